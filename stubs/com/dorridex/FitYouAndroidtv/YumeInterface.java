// Stand-in for the app's handle on the YuMe video ad SDK, which can't be had here: it lets the app's code run and shows no ads.
package com.dorridex.FitYouAndroidtv;

public class YumeInterface
{
	public void sdkDeInit()
	{
	}
}
