/*
 * Static helpers for debug logging, device identity and startup wiring, including setting up the
 * shared image loader and arming a repeating alarm that starts NotificationService to fetch and
 * post a message.
 */
package com.dorridex.FitYouAndroidtv;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class Utilities
{
	public static void logDebug(String msg)
	{
		// Logs only in debug builds, so release builds emit nothing.
		if(BuildConfig.DEBUG)
			Log.d(GlobalObject.appName, msg);
	}

	public static String getDeviceId(Context ctx)
	{
		return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getManufacturerString(Context ctx)
	{
		return Build.MANUFACTURER;
	}

	public static ImageLoader initImageLoader(Context ctx)
	{
		ImageLoader loader = ImageLoader.getInstance();
		loader.init(ImageLoaderConfiguration.createDefault(ctx));
		return loader;
	}

	public YumeInterface initYumeInst(Context ctx)
	{
		return new YumeInterface();
	}

	public static void initNotificationService(Context ctx)
	{
		if(!GlobalObject.enableNotification)
			return;
		// Converts hours to milliseconds. For example, 24 gives 24 × 3,600,000 = 86,400,000 ms.
		long interval = GlobalObject.notificationInterval * AlarmManager.INTERVAL_HOUR;
		// Request code 0 with the same intent matches any earlier PendingIntent, so calling this
		// again replaces the existing alarm rather than adding a second one.
		PendingIntent pi = PendingIntent.getService(ctx, 0, new Intent(ctx, NotificationService.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		// The first firing comes one full interval from now, not immediately, and RTC_WAKEUP wakes
		// the device for it.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, pi);
	}
}
