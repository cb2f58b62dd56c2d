/*
 * Fetches a text message from the notification URL each time the service is started and posts it
 * as a system notification. The whole response body becomes the text, while an empty body or a
 * failed fetch posts nothing.
 */
package com.dorridex.FitYouAndroidtv;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import java.net.URL;
import java.util.Scanner;

public class NotificationService extends IntentService
{
	public NotificationService()
	{
		super("NotificationService");
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		String msg = null;
		// The \\A delimiter makes the whole stream a single token, so next() returns the entire
		// body, and try-with-resources closes the stream.
		try(Scanner in = new Scanner(new URL(GlobalObject.NOTIFICATION_URL).openStream(), "UTF-8").useDelimiter("\\A"))
		{
			if(in.hasNext())
				msg = in.next();
		}
		catch(Exception e)
		{
			Utilities.logDebug("NotificationService: fetch failed: " + e);
		}
		if(msg == null)
			return;

		// The fixed id 1 makes each new message replace the one already shown.
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(android.R.drawable.stat_notify_more)
				.setContentTitle(GlobalObject.appTitle)
				.setContentText(msg)
				.build();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(1, notification);
	}
}
