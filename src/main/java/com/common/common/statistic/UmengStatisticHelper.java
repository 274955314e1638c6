/*
 * Gates Umeng initialisation and forwards lifecycle, page, level and purchase calls to the
 * UmengAnalyticManager from ManagerClient. A static manualInit flag, set by enableManualInit,
 * makes initSdkAuto skip so that initSdkManually can be called instead. Both init paths require
 * GDPR consent from GdprHelper. The forwarding methods check neither the flag nor consent.
 */
package com.common.common.statistic;

import android.app.Activity;
import android.content.Context;

import com.common.common.AppType;
import com.common.common.UserAppHelper;
import com.common.common.managers.ManagerClient;
import com.common.common.managers.UmengAnalyticManager;
import com.common.common.privacy.GdprHelper;
import com.common.common.utils.AdChannelInfo;
import com.common.common.utils.AppInfoHelper;
import com.common.common.utils.LogUtil;

import java.util.concurrent.ExecutorService;

/**
 * 友盟统计帮助器
 *
 */
public class UmengStatisticHelper {

	/**
	 * 设置友盟是否手动初始化
	 */
	private static boolean manualInit = false;
	/**
	 * Only takes effect if called before initSdkAuto runs; nothing here clears the flag again.
	 */
	public static void enableManualInit() {
		manualInit = true;
	}

	/**
	 * 账号GDPR是否同意
	 * @return
	 */
	public static boolean isGdprConsent(Context context) {
		return GdprHelper.isGdprAgreed(context);
	}
	
	/**
	 * GDPR协议下的友盟初始化
	 * @see isGdprConsent(Context context) ：同意隐私政策，则调用此函数进行手动初始化
  	 */
	public static void initSdkManually(Context context, ExecutorService executorService) {
		LogUtil.log("UmengHelper", "手动初始化Umeng，即将初始化友盟...");
		// Consent is checked again here, so calling this without consent does nothing.
		if(!isGdprConsent(context)) {
			LogUtil.log("UmengHelper", "欧盟地区，用户拒接GDPR协议，不初始化友盟");
			return;
		}
		ManagerClient.getManager(UmengAnalyticManager.class).initSDK(context, executorService);
	}
	
	/**
	 * 自动初始化友盟，启用手动初始化时跳过
	 */
	public static void initSdkAuto(Context context, ExecutorService executorService) {
		// Skipped when manual init is on or consent is missing, in that order.
		if(manualInit) {
			LogUtil.log("UmengHelper", "启用手动初始化Umeng，不自动初始化友盟");
			return;
		}
		if(!isGdprConsent(context)) {
			LogUtil.log("UmengHelper", "欧盟地区，用户拒接GDPR协议，不初始化友盟");
			return;
		}
		// SDK-type apps pass the channel and app key explicitly, while other app types use the
		// executor-based init.
		if(AppType.SDK.equals(UserAppHelper.getAppType())) {
			ManagerClient.getManager(UmengAnalyticManager.class).initSDK(context, AdChannelInfo.getChannel(context), AppInfoHelper.getInstance().getAppKey());
		} else {
			ManagerClient.getManager(UmengAnalyticManager.class).initSDK(context, executorService);
		}
	}

	public static void setSessionContinueTime(long sessionContinueMillis) {
		ManagerClient.getManager(UmengAnalyticManager.class).setSessionContinueMillis(sessionContinueMillis);
	}

	public static void onAppEnterBackground(Context context) {
		ManagerClient.getManager(UmengAnalyticManager.class).onAppEnterBackground(context);
	}

	public static void onAppEnterForeground(Context context) {
		ManagerClient.getManager(UmengAnalyticManager.class).onAppEnterForeground(context);
	}

	public static void onResume(Activity act) {
		ManagerClient.getManager(UmengAnalyticManager.class).onResume(act);
	}

	public static void onPause(Activity act) {
		ManagerClient.getManager(UmengAnalyticManager.class).onPause(act);
	}

	public static void onPageStart(String pageid) {
		ManagerClient.getManager(UmengAnalyticManager.class).onPageStart(pageid);
	}

	public static void onPageEnd(String pageid) {
		ManagerClient.getManager(UmengAnalyticManager.class).onPageEnd(pageid);
	}

	public static void onLevelStart(String levelid) {
		ManagerClient.getManager(UmengAnalyticManager.class).onLevelStart(levelid);
	}

	public static void onLevelFail(String levelid) {
		ManagerClient.getManager(UmengAnalyticManager.class).onLevelFail(levelid);
	}

	public static void onKillProcess(Context context) {
		ManagerClient.getManager(UmengAnalyticManager.class).onKillProcess(context);
	}

	public static void initInGameActivity(Activity act) {
		ManagerClient.getManager(UmengAnalyticManager.class).initSDKInGameAct(act);
	}

	public static void onBuyItem(String itemName, int number, double priceInDollars) {
		ManagerClient.getManager(UmengAnalyticManager.class).onBuyItem(itemName, number, priceInDollars);
	}

	public static void onLevelFinish(String levelid) {
		ManagerClient.getManager(UmengAnalyticManager.class).onLevelFinish(levelid);
	}

	public static void setDebugMode(boolean debugMode) {
		ManagerClient.getManager(UmengAnalyticManager.class).setDebugMode(debugMode);
	}
}
