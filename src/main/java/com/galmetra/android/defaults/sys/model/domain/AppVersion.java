/*
 * Plain holder for the server's latest client version: the version string, the download address
 * and the release notes, each set and read through accessors.
 */
package com.galmetra.android.defaults.sys.model.domain;

/** 服务器上的最新客户端版本 */
public class AppVersion {
	private String version;
	private String url;
	private String releaseNotes;

	public String getVersion() { return version; }
	public void setVersion(String version) { this.version = version; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getReleaseNotes() { return releaseNotes; }
	public void setReleaseNotes(String releaseNotes) { this.releaseNotes = releaseNotes; }
}
