/*
 * Read-only banner bean: id for the click event, title for the caption, imageUrl for the page
 * image, link opened on tap.
 */
package com.galmetra.android.defaults.home.model.domain;

/**
 * 首页推广栏的一条宣传（banner）
 */
public class PopularizeInfo {
	private String id;
	private String title;
	private String imageUrl;
	private String link;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLink() {
		return link;
	}
}
