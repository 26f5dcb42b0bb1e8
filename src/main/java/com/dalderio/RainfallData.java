/*
 * Holds one radar image's URL and time, both set only by the constructor; the time has no getter.
 */
package com.dalderio;

/**
 * One radar image of the rainfall feed: its URL and the time that the feed gives it.
 */
public class RainfallData {

	private String imageURL;
	private String time;

	public RainfallData(String imageURL, String time) {
		this.imageURL = imageURL;
		this.time = time;
	}

	public String getImageURL() {
		return imageURL;
	}
}
