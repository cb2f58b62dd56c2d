/*
 * Robolectric tests of app start-up and the notification path. They check the static values
 * GlobalObject holds once the application starts, and that a boot broadcast arms the repeating
 * alarm only when notifications are enabled. They also check that firing the alarm starts
 * NotificationService, which posts whatever a local HTTP server answers. Static state outlives
 * each test while the application is rebuilt, so it is reset afterwards.
 */
package com.dorridex.FitYouAndroidtv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalObjectTest
{
	private final Context app = RuntimeEnvironment.getApplication();
	private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@After
	public void endProcess()
	{
		GlobalObject.appCtx = null;
		// Strips the appended device id so MAIN_URL ends with "deviceId=" again, ready for the
		// next start-up to append it.
		GlobalObject.MAIN_URL = GlobalObject.MAIN_URL.replace("deviceId=" + GlobalObject.deviceId, "deviceId=");
	}

	@Test
	public void appStartSetsUpAndArmsNotifications()
	{
		assertSame(app, GlobalObject.getAppCtx());
		assertEquals(2, GlobalObject.deviceType);
		assertEquals("http://rapi.mediaportal.example/applogger.php?apptype=android-"
				+ Build.MANUFACTURER.replace(" ", "%20") + "tv-fityou&appid=", GlobalObject.LOG_URL);
		assertTrue(GlobalObject.MAIN_URL.endsWith("sv3.0&deviceId=" + GlobalObject.deviceId));
		assertTrue(GlobalObject.MAIN_URL.startsWith("https://"));
		assertTrue(GlobalObject.imageLoader.isInited());
		assertNotNull(GlobalObject.yumeInst);
		// Start-up must already have armed the alarm, with a 24-hour repeat.
		assertEquals(24 * AlarmManager.INTERVAL_HOUR, shadowOf(alarms).peekNextScheduledAlarm().getIntervalMs());
	}

	@Test
	public void bootArmsNotificationsUnlessDisabled()
	{
		// Cancels the start-up alarm so the following checks see only what the boot broadcast
		// schedules.
		alarms.cancel(shadowOf(alarms).peekNextScheduledAlarm().operation);
		GlobalObject.enableNotification = false;
		boot();
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());
		GlobalObject.enableNotification = true;
		boot();
		assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
	}

	@Test
	public void alarmShowsPortalAnswer() throws Exception
	{
		fireAlarm(200, "Yoga at 7");
		Notification shown = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(GlobalObject.appTitle, shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Yoga at 7", shown.extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void emptyOrFailedFetchShowsNothing() throws Exception
	{
		// An empty answer makes openStream succeed with no token, and a 404 makes it throw, so
		// neither posts anything.
		fireAlarm(200, "");
		fireAlarm(404, "Not Found");
		assertEquals(0, shadowOf(notifications).size());
	}

	private void boot()
	{
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast is delivered on the main looper, and idling it runs the receiver now.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void fireAlarm(int status, String answer) throws Exception
	{
		// Port 0 lets the system pick a free port, which is read back when building the URL.
		HttpServer portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		portal.createContext("/", exchange ->
		{
			// A length of -1 tells the server to send no body at all.
			exchange.sendResponseHeaders(status, answer.isEmpty() ? -1 : answer.length());
			exchange.getResponseBody().write(answer.getBytes());
			exchange.close();
		});
		portal.start();
		GlobalObject.NOTIFICATION_URL = "http://127.0.0.1:" + portal.getAddress().getPort() + "/";
		// Sends the alarm's PendingIntent as a real firing would. Robolectric only records the
		// started service, so it is built and run directly below.
		shadowOf(alarms).peekNextScheduledAlarm().operation.send();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(NotificationService.class, started).create().get().onHandleIntent(started);
		portal.stop(0);
	}
}
