package com.galmetra.android.defaults.vm.model.enums;

/** 
 * <p>Application describing： 视频会议常量类</p> 
 */
public class VmConstants {
	/**手机版红杉树会议apk包名**/
	public static final String infowarelabPckName_phone = "com.infowarelab.conference";
	/**平板版红杉树会议apk包名**/
	public static final String infowarelabPckName_pad = "com.infowarelab.conference.ui4hd";
	
	/**手机版红杉树会议apk下载路径**/
	public static final String infowarelabDownloadUrl_phone = "http://180.153.93.43/imtt.dd.qq.com/16891/16E4F92A795652AF4A0F4FDE48E7DD52.apk?mkey=57d8d8a1717dc490&f=b110&c=0&fsname=com.infowarelab.conference_5.5.5.1_18.apk&hsr=4d5s&p=.apk&n";
	
	/**平板版红杉树会议apk下载路径**/
	public static final String infowarelabDownloadUrl_pad = "http://180.153.105.141/imtt.dd.qq.com/16891/CF3BEA1AC9CE5351554BACCB92CF4C66.apk?mkey=57d8d85d717dc490&f=d410&c=0&fsname=com.infowarelab.conferenceHD_5.5.5_17.apk&hsr=4d5s&p=.apk";

}
