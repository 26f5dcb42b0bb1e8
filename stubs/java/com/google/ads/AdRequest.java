/*
 * Stand-in for the AdMob ad request (com.google.ads.AdRequest): it carries nothing, as the
 * stand-in AdView loads no advert.
 */
package com.google.ads;

public class AdRequest {
}
