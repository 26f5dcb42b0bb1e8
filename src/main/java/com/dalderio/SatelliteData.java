/*
 * Holds a single satellite image URL string, stored exactly as the constructor or setter receives
 * it.
 */
package com.dalderio;

public class SatelliteData
{
	/**
	 * Public, so other code can read or change it without the getter and setter.
	 */
	public String satelliteImgURL;
	
	public SatelliteData(String aURL)
	{
		satelliteImgURL = aURL;	
	}

	public String getSatelliteImgURL()
	{
		return satelliteImgURL;
	}

	public void setSatelliteImgURL(String satelliteImgURL)
	{
		this.satelliteImgURL = satelliteImgURL;
	}
	
	
}
