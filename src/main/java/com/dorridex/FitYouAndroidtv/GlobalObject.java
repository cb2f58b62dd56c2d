/*
 * Holds process-wide state in static fields: the application context, device identity, user and
 * session values, feature switches and the service endpoint URLs. When the Application is created,
 * onCreate passes itself to init. The first init call fills in the device values, builds the
 * shared helpers and the Yume instance, and appends the device id to two URLs. Every init call,
 * including repeats, restarts the notification service. Other code reads these fields directly,
 * and exitApplication de-initialises the Yume instance before ending the process.
 */
package com.dorridex.FitYouAndroidtv;

import android.app.Application;
import android.content.Context;

import com.dorridex.datamanager.DataManager;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GlobalObject extends Application 
{
	/**
	 * Null until the first init, and it also acts as the flag that lets init's setup block run
	 * only once.
	 */
	public static Context appCtx = null;
	public static String deviceId="", platformMnf="";
	
	public final static String facebookIfoodAppId = "YOUR_FACEBOOK_APP_ID";
	public static String appName = "fityou";
	public static String appTitle = "Fit You";
	public static String searchStr = "yoga";
	public static int uid = 0;
	public static String sessionId = "";
	public static String uname = "Guest";
	public static int deviceType = 0;//(mobile=1,tablet=0,tv=2)
	public static String loginMsg = "";
	public static boolean showVideoInfo = true;
	public static boolean showadvancedsearch = false;
	public static boolean showAds = false;
	public static boolean enableNotification = true;
	public static boolean showWatermark = true;
	public static String watermarkUrl = "";
	public static int notificationInterval = 24;
	public static int AdInterval = 0;
	public static int AdProbability = 0;
	public static int AdCount = 0;
	public static String yumeUrl = "";
	public static String yumeDomainId = "";

	/**
	 * The endpoint strings below are concatenated when the class loads, so changing siteId or
	 * auth_token at run time does not alter them.
	 */
	public static String siteId = "35";
	public static String auth_token = "YOUR_AUTH_TOKEN";
	/**
	 * Ends with deviceId= on purpose, because init appends the device id to this URL and to
	 * NOTIFICATION_URL.
	 */
	public static String MAIN_URL = "https://rapi.mediaportal.example/index.php?appId=4&siteId="+siteId+"&auth-token="+auth_token+"&version=sv3.0&deviceId=";
	public static String LOG_URL = "http://rapi.mediaportal.example/applogger.php?apptype=android-"+appName+"&appid=";
	public static String SEARCH_CAT_URL = "https://rapi.mediaportal.example/category.php?appId=4&siteId="+siteId+"&auth-token="+auth_token+"&version=v2.0&deviceId=";
	public static String SUGGESTION_URL = "http://rapi.mediaportal.example/getSuggestions.php?searchType=suggestion&appId=4&siteId="+siteId+"&auth-token="+auth_token+"&max-results=20&keys=";
	public static String SEARCH_URL = "http://rapi.mediaportal.example/recipes.php?searchType=search&appId=4&siteId="+siteId+"&auth-token="+auth_token+"&start-index=0&max-results=50&keys=";
	public static String VIDEO_INFO_URL = "http://rapi.mediaportal.example/recipeInfo.php?searchType=nid&appId=4&version=v5.0&siteId="+siteId+"&auth-token="+auth_token+"&nid=";
	public static String REGISTER_URL = "https://rapi.mediaportal.example/register.php?appId=4&siteId="+siteId+"&auth-token="+auth_token+"&deviceId=";
	public static String LOGIN_URL = "https://rapi.mediaportal.example/login.php?appId=4&siteId="+siteId+"&auth-token="+auth_token+"&deviceId=";
	public static String LOGOUT_URL = "https://rapi.mediaportal.example/logout.php?appId=4&siteId="+siteId+"&auth-token="+auth_token+"&deviceId=";
	public static String FAVORITE_LIST_URL = "https://rapi.mediaportal.example/getFavorites.php?appId=4&siteId="+siteId+"&version=v3.0&auth-token="+auth_token+"&deviceId=";
	public static String MARK_FAV_URL = "https://rapi.mediaportal.example/addFavorite.php?appId=4&siteId="+siteId+"&auth-token="+auth_token+"&videoId=";
	public static String RMV_FAV_URL = "https://rapi.mediaportal.example/removeFavorite.php?appId=4&siteId="+siteId+"&auth-token="+auth_token+"&videoId=";
	
	public static String NOTIFICATION_URL = "https://rapi.mediaportal.example/notification.php?appId=4&siteId="+siteId+"&auth-token="+auth_token+"&deviceId=";
	
	public static String LOGIN_STATUS_URL = "https://rapi.mediaportal.example/getLoginStatus.php?appId=4&siteId="+siteId+"&auth-token="+auth_token+"&deviceId=";
	
	/**
	 * Created eagerly at class load, unlike the helpers below, which stay null until init runs.
	 */
	public static DataManager dataManagerObj = new DataManager();
	public static Utilities utils = null;
	public static ImageLoader imageLoader = null;
	public static YumeInterface yumeInst = null;
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		init(this);
	}
	
	public static void init(Context appInst)
	{
		// appCtx is logged before it is assigned, so the first call always logs null here.
		Utilities.logDebug("GlobalObject: init(): called appinst: "  + appCtx);
		
		if(appCtx == null)
		{
			appCtx = appInst;
			utils = new Utilities();
			deviceId = Utilities.getDeviceId(appCtx);
			platformMnf = Utilities.getManufacturerString(appCtx);
			imageLoader = Utilities.initImageLoader(appCtx);
			yumeInst = utils.initYumeInst(appCtx);
			// Fixed to the TV value, so the branch below always picks "tv" for the log URL.
			deviceType = 2;
			
			GlobalObject.AdCount = 0;
			
			String str_deviceType = "phone";
			if(deviceType == 0)
				str_deviceType = "tablet";
			else if(deviceType == 2)
				str_deviceType = "tv";
			// The URL is rebuilt from its base rather than appended to, giving the form
			// android-<manufacturer>tv-fityou&appid=, with no separator between the manufacturer
			// and the device type.
			GlobalObject.LOG_URL = "http://rapi.mediaportal.example/applogger.php?apptype=android-"+
					platformMnf+str_deviceType+"-"+appName+"&appid=";
			// Only spaces are encoded, so a space inside the manufacturer string becomes %20 in
			// the query value.
			GlobalObject.LOG_URL = GlobalObject.LOG_URL.replace(" ", "%20");
			
			// Appended exactly once per process, since this block runs only while appCtx is null.
			GlobalObject.MAIN_URL = GlobalObject.MAIN_URL + deviceId;
			GlobalObject.NOTIFICATION_URL = GlobalObject.NOTIFICATION_URL + deviceId;
		}
		
		// Runs on every call, outside the one-time block, so each init call starts the
		// notification service again.
		Utilities.initNotificationService(appCtx);
	}
	
	public static Context getAppCtx()
	{
		return appCtx;	
	}

	public static void exitApplication()
	{
		Utilities.logDebug("GlobalObject: exitApplication() called");
		
		// yumeInst is null before init and may still be null after it, hence the check before
		// sdkDeInit.
		if(yumeInst != null)
			yumeInst.sdkDeInit();

		
		// Ends the whole process, so nothing after this call in the caller runs.
		System.exit(0);
	}
}
