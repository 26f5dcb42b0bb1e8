/*
 * Holds one advert's two values; with no setters or constructor, they come only from fields
 * matched by JSON key name.
 */
package com.dalderio;

/**
 * One advert from the ads feed, as Gson reads it from the feed's JSON array: the address of its
 * image and the link that a tap on the header opens.
 */
public class HomeAdverts {

	private String imageSrc;
	private String imageLink;

	public String getImageSrc() {
		return imageSrc;
	}

	public String getImageLink() {
		return imageLink;
	}
}
