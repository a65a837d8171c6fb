package com.galmetra.android.defaults.anywhere.model.domain;

/**
 * A beacon activity found for the user; resourceType "LINK" opens url.
 */
public class BeaconActivityInfo {

	private String resourceType;
	private String subTitle;
	private String url;

	public String getResourceType() {
		return resourceType;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getUrl() {
		return url;
	}
}
