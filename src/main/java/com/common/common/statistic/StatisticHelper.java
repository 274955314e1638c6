/*
 * Acts as the static entry point for analytics. initStatistic wires up the backends in a fixed
 * order at application start, and lifecycle and game hooks fan out to the Umeng, Toutiao and
 * resume helpers. Simple, label, count and duration calls go to StatisticEventRouter. Map events
 * pass through reportEventMap, which pulls the att flag out of the properties, and then
 * dispatchEvent, which applies StatisticConfigHelper filtering and sends to attribution (3),
 * Firebase (4) and local storage (1) by platform code. The background and foreground hooks pair up
 * through a timestamp saved in StatisticPrefs.
 */
package com.common.common.statistic;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleySingleton;
import com.common.common.ConfigHelper;
import com.common.common.UserAppHelper;
import com.common.common.helper.SessionHelper;
import com.common.common.managers.EnterGameManager;
import com.common.common.managers.ManagerClient;
import com.common.common.statistic2.StatisticsUploader;
import com.common.common.utils.AppInfoHelper;
import com.common.common.utils.LogUtil;
import com.common.common.utils.StatisticPrefs;
import com.common.common.utils.ValueParser;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报统计事件的helper
 * */
public class StatisticHelper  {

	/**
	 * 统计的初始化
	 * @param application
	 */
	public static void initStatistic(Context application, ExecutorService executorService ) {
		// Sets up the router, uploader and storage that the report methods below use; both
		// uploaders share the Volley request queue and the given executor.
		log("统计SDK初始化(Application)");

		// 1. 初始化统计
		StatisticEventRouter.init(application, VolleySingleton.getInstance(application).getRequestQueue(), executorService);
		StatisticsUploader.init(application, VolleySingleton.getInstance(application).getRequestQueue(), executorService);
		// 2. 初始化友盟
		UmengStatisticHelper.initSdkAuto(application, executorService);
		// Huawei debug logging is switched on before the SDK is initialised below.
		if(UserAppHelper.isShowLog()) {
			HWStatisticHelper.enableLogDebug();
		}
		// 2-2. 华为 Huawei HMS SDK
		HWStatisticHelper.initHwSdk();
		// 3. 初始化支持数据联调的统计
		boolean isDelay = ConfigHelper.getBoolean("delayReportStatistic", false);
		// Attribution and Toutiao share the delayReportStatistic flag, which defaults to false;
		// these steps use UserAppHelper.curApp() rather than the passed context.
		StatisticAttributionHelper.init(UserAppHelper.curApp(), isDelay);
		ToutiaoStatisticHelper.initSdk(UserAppHelper.curApp(), isDelay);

		// 4. 初始化统计的本地存储
		StatisticStorage.init(UserAppHelper.curApp());
		// 5. 初始化前后台上报
		ResumeReporter.init(UserAppHelper.curApp());

		// 6. 初始化统计发送
		StatisticInitializer initializer = new StatisticInitializer();
        // Started after storage and ResumeReporter are set up above.
        initializer.start(application);

		// 7. 初始化归因事件上报
		AttributionEventReport.getInstance().init();
	}

	/**
	 * onactivity的统计信息
	 * @param act
	 */
	public static void onResume(Activity act) {
		log("统计SDK-onResume");
		UmengStatisticHelper.onResume(act);
		ToutiaoStatisticHelper.onResume(act);
		ResumeReporter.onResume(act);
	}

	public static void onPause(Activity act) {
		log("统计SDK-onPause");
		UmengStatisticHelper.onPause(act);
		ToutiaoStatisticHelper.onPause(act);
		ResumeReporter.onPause(act);
	}

	/**
	 * 参考： {@see UmengAnalyticManager#onPageStart(String pageId)}
	 * @param pageId
	 */
	public static void onPageStart(String pageId) {
		log("统计SDK-页面开始");
		UmengStatisticHelper.onPageStart(pageId);
	}
	/**
	 * 参考： {@see UmengAnalyticManager#onPageEnd(String pageId)}
	 * @param pageId
	 */
	public static void onPageEnd(String pageId) {
		log("统计SDK-页面结束");
		UmengStatisticHelper.onPageEnd(pageId);
	}

	protected static void log(String string) {
		LogUtil.log("COM-StatisticHelper", string);
	}

	/**
	 * 每次游戏开始的时候进行初始化
	 * @param act
	 */
	public static void initGameActivity(Activity act) {
		log("统计SDK初始化(GameAct)");
		UmengStatisticHelper.initInGameActivity(act);
	}

	/**
	 * 游戏级别开始的时候的事件统计
	 * @param levelName
	 */
	public static void onGameLevelStart(String levelName) {
		log("统计SDK-游戏等级开始");
		UmengStatisticHelper.onLevelStart(levelName);
	}

	/**
	 * 游戏级别结束的时候的事件统计
	 * @param levelName
	 */
	public static void onGameLevelFinish(String levelName) {
		log("统计SDK-游戏等级完成");
		UmengStatisticHelper.onLevelFinish(levelName);
	}

	/**
	 * 游戏级别失败的时候的事件统计
	 * @param levelName
	 */
	public static void onGameLevelFail(String levelName) {
		log("统计SDK-游戏等级失败");
		UmengStatisticHelper.onLevelFail(levelName);
	}


	/**
	 * 商品购买事件统计
	 * */
	public static void reportBuyItem(String itemId, int amount, double priceInDollars) {
		log("统计SDK-购买道具:"+itemId+", number:"+amount+", price"+priceInDollars);
		UmengStatisticHelper.onBuyItem(itemId, amount, priceInDollars);
	}

	/**
	 * 上报顺序事件
	 * @param event
	 * @param label
	 */
	public static void reportSequenceEvent(String event, String label) {
		log("统计SDK-顺序事件："+ event+",label:"+label);
		StatisticsUploader.reportEvent(event, label);
	}

	/**
	 * 根据新框架上报匹配好的固定事件
	 * @param eventid
	 * @param platforms
	 */
	public static void reportEventWithPlatforms(String eventid, int...platforms) {
		reportEventMap(eventid, new HashMap<String, Object>(), platforms);
	}

	/**
	 * 根据新框架上报事件
	 * @param eventid
	 * @param props
	 * @param platforms
	 */
	public static void reportEventMap(String eventid, HashMap<String, Object> props, int...platforms) {
		final boolean af;
		// att is read as a boolean with false as the fallback, then removed so it does not reach
		// the backends; this changes the caller's map.
		if (props != null && props.containsKey("att")) {
			af = ValueParser.parseBoolean(props.get("att"), false);
			props.remove("att");
		} else {
			af = false;
		}
		dispatchEvent(eventid, props, af, platforms);
	}

	/**
	 * 是否需要上报到指定平台，未指定平台（为空或仅为0）时视为全部平台
	 * @param platform
	 * @param platforms
	 */
	public static boolean containsPlatform(int platform, int...platforms) {
		// Null, empty, or a single 0 means all platforms. For example, (4, {1,4}) is true and (3,
		// {1,4}) is false. (3, {0}) is true, but (3, {0,1}) is false because 0 only widens the
		// match when it stands alone.
		if (platforms != null && platforms.length != 0 && (platforms.length != 1 || platforms[0] != 0)) {
			for (int item : platforms) {
				if (platform == item) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	public static void dispatchEvent(String eventid, HashMap<String, Object> props, boolean af, int...platforms) {
		// A null map is replaced by an empty one through reportEventWithPlatforms, so attribution
		// is off for that event.
		if(props == null) {
			log("统计SDK-新统计参数为空，执行onNewEvent(eventId, platforms)函数");
			reportEventWithPlatforms(eventid, platforms);
			return;
		}

		// When StatisticConfigHelper rejects the event, nothing below runs.
		boolean needReport  = StatisticConfigHelper.getInstance().shouldReport(eventid, props, platforms);
		if(!needReport) {
			log("统计SDK-新统计："+eventid + " [SET FILTER], properties:" + props.toString());
			return;
		}
		log("统计SDK-新统计："+eventid + ", properties:" + props.toString()+". isAttribute:"+af);
		// game_name is read by serialising the map to JSON. A missing key throws JSONException,
		// which is only printed, and the dispatch below still runs.
		if("start".equals(eventid)) {
			// 进入游戏统计
			try {
				JSONObject json = new JSONObject(new Gson().toJson(props));
				String game_name = json.getString("game_name");
				ManagerClient.getManager(EnterGameManager.class).onEnterGame(game_name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Attribution and Firebase only see events flagged with att, and only when platform code 3
		// or 4 respectively is included.
		if(af) {
			// 需要记录特殊的attribution事件
			if(containsPlatform(3, platforms)) {
				StatisticAttributionHelper.logEvent(eventid, props);
			}
			if(containsPlatform(4, platforms)) {
				FirebaseStatisticHelper.logEventMap(eventid, props);
			}
		}
		// 上报统计
		if(containsPlatform(1, platforms)) {
			StatisticStorage.saveEvent(eventid, new Gson().toJson(props));
			AttributionEventReport.getInstance().onEvent(eventid, props);
		}
	}

	/**
	 * 上报简单事件
	 * @param context
	 * @param event
	 */
	public static void reportSimpleEvent(Context context, String event) {
		log("统计SDK-事件统计："+ event);
		StatisticEventRouter.reportEvent(event);
	}

	/**
	 * 上报时长事件
	 * @param context
	 * @param event
	 */
	public static void reportDuration(Context context, String event, String label, int amount, int ms) {
		log("统计SDK-时长统计："+ event+",label:"+label+",ms:"+ms);
		StatisticEventRouter.reportDuration(event, label, amount, ms);
	}
	public static void reportCountEvent(Context context, String event, int amount) {
		log("统计SDK-事件统计："+ event+",n:"+amount);
		StatisticEventRouter.reportCount(event, amount);
	}

	/**
	 * 上报带label的事件
	 * @param context
	 * @param event
	 */
	public static void reportLabel(Context context, String event, String label) {
		log("统计SDK-事件统计："+ event+",label:"+label);
		StatisticEventRouter.reportLabel(event, label);
	}

	/**
	 * 上报带label和次数的事件
	 * @param context
	 * @param event
	 * @param label
	 */
	public static void reportLabelEvent(Context context, String event, String label, int amount) {
		log("统计SDK-事件统计："+ event+",label:"+label+",n:"+amount);
		StatisticEventRouter.reportLabelCount(event, label, amount);
	}

	/**
	 * 上报时长事件
	 * @param context
	 * @param event
	 * @param ms
	 */
	public static void reportDurationSimple(Context context, String event, int ms) {
		log("统计SDK-时长统计："+ event+",ms:"+ms);
		StatisticEventRouter.reportDurationSimple(event, ms);
	}

	/**
	 * 以json字符串作为参数上报事件
	 * @param eventname
	 * @param jsonString
	 */
	public static void reportJsonEvent(String eventname, String jsonString, int...platforms) {
		// Copies each top-level key into the map, so nested objects stay JSONObject values; any
		// parse failure is printed and the event is not reported.
		try {
			HashMap<String, Object> propMap = new HashMap<String, Object>();
			JSONObject jsonobj = new JSONObject(jsonString);
			Iterator<String> keys = jsonobj.keys();
			while(keys.hasNext()){
					String key = keys.next();
					propMap.put(key, jsonobj.get(key));
			}
			reportEventMap(eventname, propMap, platforms);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传Map形式的table
	 * @param context
	 * @param event
	 * @param props
	 */
	public static void reportMapEvent(Context context, String event, HashMap<String, Object> props) {
		log("统计SDK-事件统计："+ event+",param:"+props);
		Gson gson = new Gson();
		// Writes straight to storage, bypassing the filter and att handling in dispatchEvent; a
		// null map reports nothing.
		if(props != null) {
			StatisticStorage.saveEvent(event, gson.toJson(props));
		}
	}

	/**
	 * 上报购买信息
	 * @param value
	 * @param contentType
	 * @param content_id
	 * @param currency
	 */
	public static void reportPurchaseInfo(Float value, String contentType, String content_id, String currency) {
		// Attribution gets the purchase only in non-debug builds whose store channel does not
		// contain google; Toutiao gets it in all cases.
		log("统计SDK-上报购买信息："+value+",contentType:"+contentType+",contentId:"+content_id+",currency:"+currency);
		// 对于研发模式的包，不上报af统计
		if(!LogUtil.isDebug()) {
			// Google play渠道不上报AF事件
			String chl = AppInfoHelper.getInstance().getStoreChannel();
			if(!TextUtils.isEmpty(chl) && chl.contains("google")) {
				LogUtil.log("COM-StatisticHelper", "google play not report af event");
			} else {
				StatisticAttributionHelper.reportPurchase(value, contentType, content_id, currency);
			}
		}

		// 上报头条订阅信息
		ToutiaoStatisticHelper.reportPurchase(value, contentType, content_id, currency);
	}

	/**
	 * 上报app使用时常
	 * @param duration
	 */
	public static void reportAppUsageTime(Long duration,int minutes) {
		log("统计SDK-获取App使用时长："+duration);
		// 上报attribution信息
		StatisticAttributionHelper.reportOnlineTime(duration,minutes);

		// 上报头条App使用时长信息
		ToutiaoStatisticHelper.reportOnlineTime(duration,minutes);
	}

	public static void setDebugMode(boolean isDebugMode) {
		log("设置Debug模式:"+isDebugMode);
		UmengStatisticHelper.setDebugMode(isDebugMode);
	}

	public static void reportRetention(Context context) {
		log("统计SDK-上报留存");
		RetentionReporter.reportRetention(context);
		StatisticAttributionHelper.reportRetention(context);
		SessionHelper.getInstance().reportRetention(context);
	}

	public static void reportAppLevel(int level) {
		log("统计SDK-App使用时长等级:"+level);
		RetentionReporter.reportAppLevel(level);
		StatisticAttributionHelper.reportAppLevel(level);
		SessionHelper.getInstance().reportAppLevel(level);

		HashMap<String, Object> props = new HashMap<String, Object>();
		props.put("level", level);

		// Calls dispatchEvent directly with attribution on, sending to platforms 1 and 4.
		dispatchEvent("app_run_level", props, true, 1, 4);
	}

	/***
	 * 进入后台时上报app_background事件，参数中带上最近一次上报的事件信息
	 */
	public static void onAppEnterBackground(Context context) {
		log("统计SDK进入后台");
		// Events are persisted and the uploader is notified before the background event is built.
		StatisticEventRouter.getInstance().persistEvents();
		StatisticsUploader.getInstance().onAppBackground();
		// Umeng上报
		UmengStatisticHelper.onAppEnterBackground(context);
		HashMap<String, Object> props = new HashMap<String, Object>();
		// The app_background event carries the last event name with its properties merged at the
		// top level; with no last event it is sent with an empty map, and platform 0 means all
		// platforms.
		String lastEvent = StatisticConfigHelper.getInstance().getLastEvent();
		HashMap<String, Object> lastEventProps = StatisticConfigHelper.getInstance().getLastEventProps();
		if(lastEvent != null) {
			props.put("last_event", lastEvent);
			if(lastEventProps != null) {
				props.putAll(lastEventProps);
			}
		}
		StatisticHelper.reportEventMap("app_background", props, 0);

		// After this label, the background time is saved so that onAppEnterForeground can measure
		// the time spent away.
		StatisticHelper.reportLabel(context, "app", "app_background");
		// 记录进入后台的时间
		StatisticPrefs.getInstance().saveTime("app_background", System.currentTimeMillis());
	}

	public static void onAppEnterForeground(Context context) {
		log("统计SDK进入前台");
		// Retention is reported on foreground only when onAppEnterForegroundReportDayStart is set.
		if(ConfigHelper.getBoolean("onAppEnterForegroundReportDayStart", false)) {
			StatisticHelper.reportRetention(UserAppHelper.curApp());
		}
		UmengStatisticHelper.onAppEnterForeground(context);
		// Null when no background time is stored; app_foreground is then sent without
		// background_duration.
		Long duration = StatisticPrefs.getInstance().getDuration("app_background");
		HashMap<String, Object> props = new HashMap<String, Object>();
		if(duration != null) {
			props.put("background_duration", duration);
			StatisticHelper.reportEventMap("app_foreground", props, 0);
		} else {
			StatisticHelper.reportEventWithPlatforms("app_foreground", 0);
		}

		StatisticHelper.reportLabel(context, "app", "app_foreground");
	}

}
