/*
 * Declares, as abstract methods, every result the SDK can deliver to the game, so a subclass must
 * implement all of them; log is the only concrete member. Most methods return void and only carry
 * data outward. Six of them, getStatus, getState, onTypedMessageResult, formatLog, isEnabled and
 * getValueByType, return a value to whoever calls them. Parameters are plain strings, numbers and
 * lists of string maps.
 */
package com.common.game.callbacks;

import com.common.common.utils.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * The callbacks the SDK hands to the game; GameCallbackDispatcher passes each on to the engine.
 */
public abstract class CallbackBase {

    /**
     * Order lists arrive as List<Map<String, String>>, one map per entry.
     * MainGameAct.commonCallbackByList takes exactly this type when turning a list into JSON for
     * the engine.
     */
    public abstract void getFailedOrdersByPlatCallback(List<Map<String, String>> orders);
    public abstract void getFixOrdersByPlatCallback(List<Map<String, String>> orders);
    public abstract void requestGameOverBigAdsCallback(int result);
    public abstract void startRestoreStaticCallback(List<Map<String, String>> list);
    public abstract void checkCertificationedCallback(int result);
    /**
     * Carries the same int flag as afterVideo, plus a long time value.
     */
    public abstract void afterVideoWithTime(int videoFlag, long actionTime);
    public abstract void afterVideo(int videoFlag);
    /**
     * The next method has the same shape with a userId added before key and info.
     */
    public abstract void loginGetUserDataCallback(int code, String key, String info);
    public abstract void loginGetUserDataWithUserIdCallback(int code, String userId, String key, String info);
    /**
     * The login callbacks here pass an int status and, where there is one, a string with the user
     * info or key.
     */
    public abstract void loginCallback(int loginStatus, String userInfo);
    public abstract void loginUploadUserDataCallback(int loginStatus, String key);
    public abstract void loginAppServerCallback(int loginStatus, String userInfo);
    public abstract void loginGetUserInfoCallback(String userInfo);
    public abstract void platSucceedCallback(String outTradeId, String extrasParams);
    /**
     * The only purchase result with a long finishDate; sku comes last.
     */
    public abstract void payFinishCallback(String pTradeId, String output, String from, String pProductDes, long finishDate, String sku);
    public abstract void startNewOrderCallback(String orderId);
    public abstract void payFailedCallback(String outTradeId, String erroMsg);
    /**
     * The four ranklist callbacks share one shape: an int code and a result string.
     */
    public abstract void ranklistQueryRankCallback(int code, String result);
    public abstract void ranklistAddRankDataCallback(int code, String result);
    public abstract void ranklistQueryUserRankListCallback(int code, String result);
    public abstract void ranklistQueryRankListCallback(int code, String result);
    public abstract void getSubscriptionResultCallBack(String pProductID, int iStatue, String expiresDate);
    public abstract void showGDPRInAppCallback(boolean statue);
    public abstract void showGDPRInAppResultCallback(int i, int i1, String s);
    /**
     * Coordinates arrive as doubles after the place names.
     */
    public abstract void locationCallback(int code, String country, String state, String city, String subLocality, double lat, double lng);
    public abstract void locationByIpCallback(String code, String msg);
    public abstract void createQRcodeCallback(String result);
    public abstract void onlineIsoCountryCodeCallback(String result);
    public abstract void serverFileSelectorCallBack(String result);
    /**
     * The serverNoUi callbacks pass a string state. Account exit and token invalid take no
     * arguments.
     */
    public abstract void serverNoUiLoginUnBindCallBack(String state);
    public abstract void serverNoUiLoginBindCallBack(String state);
    public abstract void serverNoUiLoginCallBack(String state);
    public abstract void serverNoUiLoginAccountExitCallBack();
    public abstract void serverNoUiLoginTokenInvalidCallBack();
    public abstract void serverNoUiLoginGetUnionCodeCallBack(String state);
    public abstract void serverNoUiLoginUpdatePhoneMailCallBack(String state);
    public abstract void serverNoUiLogoutCallBack(String state);
    public abstract void serverNoUiLogoutCancelCallBack(String state);
    public abstract void serverNoUiGetCustomServerDataCallBack(String state, String key, String info);
    public abstract void serverNoUiUploadCustomServerDataCallBack(String state, String key);
    /**
     * The serverLogin callbacks: four notices without arguments, then data get and upload results
     * with an int code.
     */
    public abstract void serverLoginStateExitCallBack();
    public abstract void serverLoginStateInvalidCallBack();
    public abstract void serverLoginUserOverCallBack();
    public abstract void serverLoginUserCenterCloseCallBack();
    public abstract void serverLoginGetDataCallBack(int code, String key, String value);
    public abstract void serverLoginUploadDataCallBack(int code, String key);
    public abstract void unZipPathToPathCallback(int code, String info);
    public abstract void checkThirdSensitiveInfoCallback(String result);
    public abstract void checkSensitiveWordCallback(String word);
    /**
     * Redeem and exchange results pass both code and msg as strings, unlike the int codes of the
     * ranklist callbacks.
     */
    public abstract void redeemGetAllInfoCallback(String code, String msg);
    public abstract void redeemGetCodeCallback(String code, String msg);
    public abstract void redeemVerifyCodeCallback(String code, String msg);
    public abstract void redeemOffCodeCallback(String code, String msg);
    public abstract void exchangeCodeConfirmCallback(String code, String msg);
    public abstract void exchangeCodeVerifyCallback(String code, String msg);
    public abstract void needCertificationCallback(int result);
    public abstract void afterShareApp(int result);
    public abstract void copy2SystemDCIMCallback(int status);
    public abstract void showPhotoCameraAuthorizationCallback(int type, int result);
    public abstract void cameraAlbumPermissionCallback(boolean permission);
    public abstract void imagePickCallback(String path);
    public abstract void serverLoginResultCallBack(int type);
    public abstract void rateAppCallback();
    public abstract void certificationCallback(int result);
    public abstract void setVideoButtonStatus(int status);
    public abstract void videoShowCallback(int videoFlag);
    public abstract void onErrorCallback(int errorCode, String error);
    public abstract void gameServiceGetUserInfoCallback(int code, String userInfo);
    public abstract void checkTestModeCallback(String code);
    /**
     * Takes a callback name as a string together with an int request code.
     */
    public abstract void onRequestCallback(String callBackName, int requestCode);
    public abstract void notifyScreenSizeChanged(int width, int height);
    public abstract void setInAppMsgUrl(String clickUrl);
    public abstract void aigcAskCallback(String code, String msg);
    /**
     * Ad display notices without arguments, followed by an interstitial result as an int.
     */
    public abstract void onBannerShow();
    public abstract void onFeedAdShow();
    public abstract void showInterstitialCloseCallback();
    public abstract void showInterstitialResultCallback(int result);
    public abstract void unlockKeyCallback(int unlockKeyResult, String info);
    public abstract void unlockIapKeyCallback(int unlockIapKeyResult, String info);
    /**
     * The price is passed as a long after the product's id, name and description.
     */
    public abstract void productInfoCallback(String productId, String productName, String productDesc, long priceAmountMicros);
    public abstract void onQueryFinished();
    /**
     * From here on, most methods return a value that flows back to their caller.
     */
    public abstract int getStatus();
    public abstract int getState();
    public abstract int onTypedMessageResult(int type, String msg);
    public abstract void onTypedMessage(int type, String msg);
    public abstract void onTimedEvent(int event, String milliSecond);
    public abstract void onAdEvent(int event, int id, String adType);
    public abstract void onEventFlush();
    /**
     * Returns the text built from a level, a message and a short quantile.
     */
    public abstract String formatLog(String level, String message, short quantile);
    public abstract void onCrashEvent(int onCrash, int event, String type);
    public abstract boolean isEnabled();
    public abstract void onCodeResult(String code);
    public abstract void onReset();
    public abstract int getValueByType(int type);

    /**
     * Writes under the tag "COM-GameCallback" through LogUtil, so lines appear only while app logs
     * are shown; subclasses use it to trace the callbacks they handle.
     */
    protected void log(String msg) {
        LogUtil.log("COM-GameCallback", msg);
    }
}
