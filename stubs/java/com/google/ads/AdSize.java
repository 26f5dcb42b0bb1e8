/*
 * Stand-in for the AdMob banner sizes (com.google.ads.AdSize): only the BANNER size that the app
 * asks for.
 */
package com.google.ads;

public class AdSize {

	/**
	 * Holds no dimensions, unlike the real BANNER of 320 by 50 dp.
	 */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
