/*
 * Forwards platform callbacks to the running game activity. Each override packs its arguments into
 * a fresh HashMap under fixed keys, or passes a list straight through, and tags it with a fixed
 * name string. sendMapCallback or sendListCallback then fetches the current agent from
 * ActLifecycleManager, casts it to MainGameAct and calls commonCallbackByMap or
 * commonCallbackByList. The only shared state is the lazily built singleton. Every dispatch needs
 * the agent to be a MainGameAct at that moment. Some overrides only log, some are empty, and the
 * rest return fixed values without reading their arguments.
 */
package com.common.game.callbacks;

import com.common.common.act.v2.ActLifecycleManager;
import com.common.game.MainGameAct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The name strings passed to sendMapCallback and sendListCallback are what the receiving act sees,
 * and they do not always equal the Java method name. onlineIsoCountryCodeCallback sends
 * "OnlineIsoCountryCodeCallback", and rateAppCallback sends "afterShareApp", so a receiver must
 * match the string literals.
 */
public class GameCallbackDispatcher extends CallbackBase {

    /**
     * volatile is what makes the double-checked locking in getInstance sound: without it another
     * thread could see a non-null reference before the constructor's writes are visible.
     */
    private static volatile GameCallbackDispatcher instance = null;

    /**
     * The constructor is private, so getInstance is the only way to obtain a dispatcher, and at
     * most one is built per class loader.
     */
    private GameCallbackDispatcher() {
        super();
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * class lock, stops two threads that both passed the first check from each creating a
     * dispatcher. After the first call, every call returns the same object.
     */
    public static GameCallbackDispatcher getInstance() {
        if (instance == null) {
            synchronized (GameCallbackDispatcher.class) {
                if (instance == null) {
                    instance = new GameCallbackDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * The agent is looked up on every call rather than cached, so a callback arriving after the
     * act changes goes to the current agent. A non-MainGameAct agent throws ClassCastException at
     * the cast. A null agent passes the cast but throws NullPointerException at the method call.
     * The list reference is handed over as received.
     */
    public static void sendListCallback(String method, List<Map<String, String>> arr) {
        MainGameAct mainGameAct = (MainGameAct) ActLifecycleManager.getInstance().getAgent();
        mainGameAct.commonCallbackByList(method, arr);
    }

    /**
     * Callers must build a HashMap, because the parameter is typed HashMap rather than Map. Values
     * are boxed objects (Integer, Long, Double, Boolean or String), so the receiver must cast by
     * key.
     */
    public static void sendMapCallback(String method, HashMap<String, Object> arg) {
        MainGameAct mainGameAct = (MainGameAct) ActLifecycleManager.getInstance().getAgent();
        mainGameAct.commonCallbackByMap(method, arg);
    }

    @Override
    public void getFailedOrdersByPlatCallback(List<Map<String, String>> orders) {
        // The order list is forwarded unchanged, under the same name as this method. No logging
        // happens on the list path.
        sendListCallback("getFailedOrdersByPlatCallback", orders);
    }

    @Override
    public void getFixOrdersByPlatCallback(List<Map<String, String>> orders) {
        sendListCallback("getFixOrdersByPlatCallback", orders);
    }

    @Override
    public void requestGameOverBigAdsCallback(int result) {
        // The int result is autoboxed to Integer under "result". checkCertificationedCallback,
        // needCertificationCallback and certificationCallback use the same one-key shape.
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("result", result);
        sendMapCallback("requestGameOverBigAdsCallback", arg);
    }

    @Override
    public void startRestoreStaticCallback(List<Map<String, String>> list) {
        // This list is also forwarded as is. All three list callbacks skip the map path entirely.
        sendListCallback("startRestoreStaticCallback", list);
    }

    @Override
    public void checkCertificationedCallback(int result) {
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("result", result);
        sendMapCallback("checkCertificationedCallback", arg);
    }

    @Override
    public void afterVideoWithTime(int videoFlag, long actionTime) {
        // Both video paths dispatch under the same name "afterVideo", so the receiver tells them
        // apart by content. For example, afterVideo(3) sends {videoFlag=3, result=1}, while
        // afterVideoWithTime(3, 1000L) sends {videoFlag=3, result=0, actionTime=1000}.
        onVideoPlayedWithTime(videoFlag, 0, actionTime);
    }

    @Override
    public void afterVideo(int videoFlag) {
        onVideoPlayed(videoFlag, 1);
    }

    /**
     * onVideoPlayed is public, so other code can report any result value itself. afterVideo always
     * passes 1 here.
     */
    public void onVideoPlayed(int videoFlag, int result) {
        log("视频播放回调, videoFlag:" + videoFlag + ",result:" + result);
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("videoFlag", videoFlag);
        arg.put("result", result);
        sendMapCallback("afterVideo", arg);
    }

    /**
     * This is the timed variant. It adds "actionTime" as a boxed Long on top of the same two keys,
     * and it logs the same text as onVideoPlayed, so the log does not show the time.
     */
    public void onVideoPlayedWithTime(int videoFlag, int result, long actionTime) {
        log("视频播放回调, videoFlag:" + videoFlag + ",result:" + result);
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("videoFlag", videoFlag);
        arg.put("result", result);
        arg.put("actionTime", actionTime);
        sendMapCallback("afterVideo", arg);
    }

    @Override
    public void loginGetUserDataCallback(int code, String key, String info) {
        // The log line carries key and info in full, so anything in info also ends up in the log
        // output.
        log("loginGetUserDataCallback, code:" + code + ",key:" + key + ",info:" + info);
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("code", code);
        arg.put("key", key);
        arg.put("info", info);
        sendMapCallback("loginGetUserDataCallback", arg);
    }

    @Override
    public void loginGetUserDataWithUserIdCallback(int code, String userId, String key, String info) {
        log("loginGetUserDataCallback, code:" + code + ",userId:" + userId + ",key:" + key + ",info:" + info);
        HashMap<String, Object> arg = new HashMap<>();
        // This is the same map as loginGetUserDataCallback plus "userId", sent under its own name.
        arg.put("code", code);
        arg.put("userId", userId);
        arg.put("key", key);
        arg.put("info", info);
        sendMapCallback("loginGetUserDataWithUserIdCallback", arg);
    }

    @Override
    public void loginCallback(int loginStatus, String userInfo) {
        log("游戏登入回调, code:" + loginStatus + ",userInfo:" + userInfo);
        HashMap<String, Object> arg = new HashMap<>();
        // loginStatus goes under "code", the key the other login callbacks also use for their
        // status.
        arg.put("code", loginStatus);
        arg.put("userInfo", userInfo);
        sendMapCallback("loginCallback", arg);
    }

    @Override
    public void loginUploadUserDataCallback(int loginStatus, String key) {
        log("loginUploadUserDataCallback, code:" + loginStatus + ",key:" + key);
        HashMap<String, Object> arg = new HashMap<>();
        // The parameter is called loginStatus, but the receiver reads it as "code", next to the
        // data "key".
        arg.put("code", loginStatus);
        arg.put("key", key);
        sendMapCallback("loginUploadUserDataCallback", arg);
    }

    @Override
    public void loginAppServerCallback(int loginStatus, String userInfo) {
        log("loginAppServerCallback, code:" + loginStatus + ",userInfo:" + userInfo);
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("code", loginStatus);
        arg.put("userInfo", userInfo);
        sendMapCallback("loginAppServerCallback", arg);
    }

    @Override
    public void loginGetUserInfoCallback(String userInfo) {
        log("loginGetUserInfoCallback---userInfo:" + userInfo);
        HashMap<String, Object> arg = new HashMap<>();
        // userInfo is the only key here, so the receiver gets no status code with it.
        arg.put("userInfo", userInfo);
        sendMapCallback("loginGetUserInfoCallback", arg);
    }

    @Override
    public void platSucceedCallback(String outTradeId, String extrasParams) {
        log("platSucceedCallback, orderId:" + outTradeId + ",json:" + extrasParams);
        HashMap<String, Object> arg = new HashMap<>();
        // The map keys differ from the parameter names: outTradeId arrives as "orderId" and
        // extrasParams as "json".
        arg.put("orderId", outTradeId);
        arg.put("json", extrasParams);
        sendMapCallback("platSucceedCallback", arg);
    }

    @Override
    public void payFinishCallback(String pTradeId, String output, String from, String pProductDes, long finishDate, String sku){
        log("Pay finishDate:" + finishDate);
    }

    @Override
    public void startNewOrderCallback(String orderId) {
        log("startNewOrderCallback, orderId:" + orderId);
        HashMap<String, Object> arg = new HashMap<>();
        // The new order id is sent under "orderId", the same key platSucceedCallback and
        // payFailedCallback use.
        arg.put("orderId", orderId);
        sendMapCallback("startNewOrderCallback", arg);
    }

    @Override
    public void payFailedCallback(String outTradeId, String erroMsg) {
        log("payFailedCallback, orderId:" + outTradeId + ",erroMsg:" + erroMsg);
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("orderId", outTradeId);
        // erroMsg is sent under "msg", so the receiver reads the failure text from that key.
        arg.put("msg", erroMsg);
        sendMapCallback("payFailedCallback", arg);
    }

    @Override
    public void ranklistQueryRankCallback(int code, String result) {
        log("ranklistQueryRankCallback, code:" + code + ",result:" + result);
        // The four ranklist callbacks send the same shape, an Integer "code" and a String
        // "result", and differ only in the dispatched name.
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("code", code);
        arg.put("result", result);
        sendMapCallback("ranklistQueryRankCallback", arg);
    }

    @Override
    public void ranklistAddRankDataCallback(int code, String result) {
        log("ranklistAddRankDataCallback, code:" + code + ",result:" + result);
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("code", code);
        arg.put("result", result);
        sendMapCallback("ranklistAddRankDataCallback", arg);
    }

    @Override
    public void ranklistQueryUserRankListCallback(int code, String result) {
        log("ranklistQueryUserRankListCallback, code:" + code + ",result:" + result);
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("code", code);
        arg.put("result", result);
        sendMapCallback("ranklistQueryUserRankListCallback", arg);
    }

    @Override
    public void ranklistQueryRankListCallback(int code, String result) {
        log("ranklistQueryRankListCallback, code:" + code + ",result:" + result);
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("code", code);
        arg.put("result", result);
        sendMapCallback("ranklistQueryRankListCallback", arg);
    }

    @Override
    public void getSubscriptionResultCallBack(String pProductID, int iStatue, String expiresDate) {
        log("getSubscriptionResultCallBack, pProductID:" + pProductID + ",iStatue:" + iStatue + ",expiresDate:" + expiresDate);
        HashMap<String, Object> arg = new HashMap<>();
        // The keys keep the parameter spellings exactly, including "iStatue", and the receiver
        // must use these spellings. iStatue is boxed to Integer and expiresDate stays a String.
        arg.put("pProductID", pProductID);
        arg.put("iStatue", iStatue);
        arg.put("expiresDate", expiresDate);
        sendMapCallback("getSubscriptionResultCallBack", arg);
    }

    @Override
    public void showGDPRInAppCallback(boolean statue) {
        // Nothing is dispatched; the boolean is ignored and only a fixed message is logged.
        log("showGDPRInAppCallback, 暂无需求，暂不实现");
    }

    @Override
    public void showGDPRInAppResultCallback(int i, int i1, String s) {
        // Like showGDPRInAppCallback this only logs, and with the same text, so the log does not
        // show which of the two was called.
        log("showGDPRInAppCallback, 暂无需求，暂不实现");
    }

    @Override
    public void locationCallback(int code, String country, String state, String city, String subLocality, double lat, double lng) {
        log("locationCallback, code:" + code + ",country:" + country + ",state:" + state + ",city:" + city + ",subLocality:" + subLocality + ",lat:" + lat + ",lng:" + lng);
        HashMap<String, Object> arg = new HashMap<>();
        // The location map has seven keys. code is an Integer, the place names are Strings, and
        // lat and lng are boxed Doubles.
        arg.put("code", code);
        arg.put("country", country);
        arg.put("state", state);
        arg.put("city", city);
        arg.put("subLocality", subLocality);
        arg.put("lat", lat);
        arg.put("lng", lng);
        sendMapCallback("locationCallback", arg);
    }

    @Override
    public void locationByIpCallback(String code, String msg) {
        log("locationByIpCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> arg = new HashMap<>();
        // Here "code" holds a String, while other callbacks put an Integer under "code", so the
        // value type depends on the dispatched name.
        arg.put("code", code);
        arg.put("msg", msg);
        sendMapCallback("locationByIpCallback", arg);
    }

    @Override
    public void createQRcodeCallback(String result) {
        log("获取二维码的回调, path:" + result);
        HashMap<String, Object> arg = new HashMap<>();
        // The result string is sent under "path", matching what the log line calls it.
        arg.put("path", result);
        sendMapCallback("createQRcodeCallback", arg);
    }

    @Override
    public void onlineIsoCountryCodeCallback(String result) {
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("result", result);
        // The dispatched name begins with a capital O, unlike this method's name, and this method
        // writes nothing to the log.
        sendMapCallback("OnlineIsoCountryCodeCallback", arg);
    }

    @Override
    public void serverFileSelectorCallBack(String result) {
        log("serverFileSelectorCallBack");
        HashMap<String, Object> arg = new HashMap<>();
        // The result is sent under "path". Only the method name is logged, not the path itself.
        arg.put("path", result);
        sendMapCallback("serverFileSelectorCallBack", arg);
    }

    @Override
    public void serverNoUiLoginUnBindCallBack(String state) {
        log("serverNoUiLoginUnBindCallBack");
        HashMap<String, Object> arg = new HashMap<>();
        // Each no-UI bind, login and logout callback sends a single String "state" under its own
        // name and logs only its name.
        arg.put("state", state);
        sendMapCallback("serverNoUiLoginUnBindCallBack", arg);
    }

    @Override
    public void serverNoUiLoginBindCallBack(String state) {
        log("serverNoUiLoginBindCallBack");
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("state", state);
        sendMapCallback("serverNoUiLoginBindCallBack", arg);
    }

    @Override
    public void serverNoUiLoginCallBack(String state) {
        log("serverNoUiLoginCallBack");
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("state", state);
        sendMapCallback("serverNoUiLoginCallBack", arg);
    }

    @Override
    public void serverNoUiLoginAccountExitCallBack() {
        log("serverNoUiLoginAccountExitCallBack");
        HashMap<String, Object> arg = new HashMap<>();
        // Callbacks with no arguments still send an empty map rather than none, so the receiver
        // always gets a map.
        sendMapCallback("serverNoUiLoginAccountExitCallBack", arg);
    }

    @Override
    public void serverNoUiLoginTokenInvalidCallBack() {
        log("serverNoUiLoginTokenInvalidCallBack");
        HashMap<String, Object> arg = new HashMap<>();
        sendMapCallback("serverNoUiLoginTokenInvalidCallBack", arg);
    }

    @Override
    public void serverNoUiLoginGetUnionCodeCallBack(String state) {
        log("serverNoUiLoginGetUnionCodeCallBack");
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("state", state);
        sendMapCallback("serverNoUiLoginGetUnionCodeCallBack", arg);
    }

    @Override
    public void serverNoUiLoginUpdatePhoneMailCallBack(String state) {
        log("serverNoUiLoginUpdatePhoneMailCallBack");
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("state", state);
        sendMapCallback("serverNoUiLoginUpdatePhoneMailCallBack", arg);
    }

    @Override
    public void serverNoUiLogoutCallBack(String state) {
        log("serverNoUiLogoutCallBack");
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("state", state);
        sendMapCallback("serverNoUiLogoutCallBack", arg);
    }

    @Override
    public void serverNoUiLogoutCancelCallBack(String state) {
        log("serverNoUiLogoutCancelCallBack");
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("state", state);
        sendMapCallback("serverNoUiLogoutCancelCallBack", arg);
    }

    @Override
    public void serverNoUiGetCustomServerDataCallBack(String state, String key, String info) {
        log("serverNoUiGetCustomServerDataCallBack");
        HashMap<String, Object> arg = new HashMap<>();
        // This map carries state, key and info; its upload counterpart below drops info.
        arg.put("state", state);
        arg.put("key", key);
        arg.put("info", info);
        sendMapCallback("serverNoUiGetCustomServerDataCallBack", arg);
    }

    @Override
    public void serverNoUiUploadCustomServerDataCallBack(String state, String key) {
        log("serverNoUiUploadCustomServerDataCallBack");
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("state", state);
        arg.put("key", key);
        sendMapCallback("serverNoUiUploadCustomServerDataCallBack", arg);
    }

    @Override
    public void serverLoginStateExitCallBack() {
        log("serverLoginStateExitCallBack");
        HashMap<String, Object> arg = new HashMap<>();
        // Like the other argument-less server callbacks, this sends an empty map under its own
        // name.
        sendMapCallback("serverLoginStateExitCallBack", arg);
    }

    @Override
    public void serverLoginStateInvalidCallBack() {
        // The log text here is "serverLoginResultCallBack", the same text
        // serverLoginResultCallBack logs further down. Only the dispatched name tells the two
        // apart in the game.
        log("serverLoginResultCallBack");
        HashMap<String, Object> arg = new HashMap<>();
        sendMapCallback("serverLoginStateInvalidCallBack", arg);
    }

    @Override
    public void serverLoginUserOverCallBack() {
        log("serverLoginUserOverCallBack");
        HashMap<String, Object> arg = new HashMap<>();
        sendMapCallback("serverLoginUserOverCallBack", arg);
    }

    @Override
    public void serverLoginUserCenterCloseCallBack() {
        log("serverLoginUserCenterCloseCallBack");
        HashMap<String, Object> arg = new HashMap<>();
        sendMapCallback("serverLoginUserCenterCloseCallBack", arg);
    }

    @Override
    public void serverLoginGetDataCallBack(int code, String key, String value) {
        log("serverLoginGetDataCallBack");
        HashMap<String, Object> arg = new HashMap<>();
        // Unlike the no-UI variant, code here is an Integer and the data goes under "value" rather
        // than "info".
        arg.put("code", code);
        arg.put("key", key);
        arg.put("value", value);
        sendMapCallback("serverLoginGetDataCallBack", arg);
    }

    @Override
    public void serverLoginUploadDataCallBack(int code, String key) {
        log("serverLoginUploadDataCallBack");
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("code", code);
        // This is the upload counterpart with the same Integer code plus the key that was
        // uploaded.
        arg.put("key", key);
        sendMapCallback("serverLoginUploadDataCallBack", arg);
    }

    @Override
    public void unZipPathToPathCallback(int code, String info) {
        log("unZipPathToPathCallback");
        HashMap<String, Object> arg = new HashMap<>();
        // The unzip outcome goes out as an Integer "code" plus an "info" string. Only the method
        // name is logged.
        arg.put("code", code);
        arg.put("info", info);
        sendMapCallback("unZipPathToPathCallback", arg);
    }

    @Override
    public void checkThirdSensitiveInfoCallback(String result) {
        log("checkThirdSensitiveInfoCallback---result:" + result);
        HashMap<String, Object> arg = new HashMap<>();
        // The result is logged in full before dispatch and sent under "result".
        arg.put("result", result);
        sendMapCallback("checkThirdSensitiveInfoCallback", arg);
    }

    @Override
    public void checkSensitiveWordCallback(String word) {
        log("checkSensitiveWordCallback---word:" + word);
        HashMap<String, Object> arg = new HashMap<>();
        // The word under check is sent under "word".
        arg.put("word", word);
        sendMapCallback("checkSensitiveWordCallback", arg);
    }

    @Override
    public void redeemGetAllInfoCallback(String code, String msg) {
        log("redeemGetAllInfoCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> arg = new HashMap<>();
        // The redeem and exchange-code callbacks all send String "code" and "msg" under their own
        // names and log both values.
        arg.put("code", code);
        arg.put("msg", msg);
        sendMapCallback("redeemGetAllInfoCallback", arg);
    }

    @Override
    public void redeemGetCodeCallback(String code, String msg) {
        log("redeemGetCodeCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("code", code);
        arg.put("msg", msg);
        sendMapCallback("redeemGetCodeCallback", arg);
    }

    @Override
    public void redeemVerifyCodeCallback(String code, String msg) {
        log("redeemVerifyCodeCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("code", code);
        arg.put("msg", msg);
        sendMapCallback("redeemVerifyCodeCallback", arg);
    }

    @Override
    public void redeemOffCodeCallback(String code, String msg) {
        log("redeemOffCodeCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("code", code);
        arg.put("msg", msg);
        sendMapCallback("redeemOffCodeCallback", arg);
    }

    @Override
    public void exchangeCodeConfirmCallback(String code, String msg) {
        log("exchangeCodeConfirmCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("code", code);
        arg.put("msg", msg);
        sendMapCallback("exchangeCodeConfirmCallback", arg);
    }

    @Override
    public void exchangeCodeVerifyCallback(String code, String msg) {
        log("exchangeCodeVerifyCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("code", code);
        arg.put("msg", msg);
        sendMapCallback("exchangeCodeVerifyCallback", arg);
    }

    @Override
    @Deprecated
    public void needCertificationCallback(int result) {
        // This is marked deprecated but still forwards its result like the live callbacks, so any
        // receiver of this name keeps working.
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("result", result);
        sendMapCallback("needCertificationCallback", arg);
    }

    @Override
    public void afterShareApp(int result) {
        HashMap<String, Object> arg = new HashMap<>();
        // The int parameter, named result, goes under the key "platType".
        arg.put("platType", result);
        sendMapCallback("afterShareApp", arg);
    }

    @Override
    public void copy2SystemDCIMCallback(int status) {
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("status", status);
        sendMapCallback("copy2SystemDCIMCallback", arg);
    }

    @Override
    public void showPhotoCameraAuthorizationCallback(int type, int result) {
        // The log line puts no separator between type and "result:", so both numbers run together
        // in the log text.
        log("图片相册和拍照获取成功的回调, type:" + type + "result:" + result);
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("type", type);
        arg.put("result", result);
        sendMapCallback("showPhotoCameraAuthorizationCallback", arg);
    }

    @Override
    public void cameraAlbumPermissionCallback(boolean permission) {
        log("图片相册和拍照获取成功的回调, permission:" + permission);
        HashMap<String, Object> arg = new HashMap<>();
        // The boolean is boxed to Boolean under "permission".
        arg.put("permission", permission);
        sendMapCallback("cameraAlbumPermissionCallback", arg);
    }

    @Override
    public void imagePickCallback(String path) {
        log("图片相册和拍照获取成功的回调, path:" + path);
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("path", path);
        sendMapCallback("imagePickCallback", arg);
    }

    @Override
    public void serverLoginResultCallBack(int type) {
        log("serverLoginResultCallBack---type:" + type);
        HashMap<String, Object> arg = new HashMap<>();
        // type is the only value forwarded and is sent as an Integer.
        arg.put("type", type);
        sendMapCallback("serverLoginResultCallBack", arg);
    }

    @Override
    public void rateAppCallback() {
        log("好评回调了");
        HashMap<String, Object> arg = new HashMap<>();
        // This dispatches under "afterShareApp" with an empty map, so the receiver sees the same
        // name as afterShareApp but without the "platType" key.
        sendMapCallback("afterShareApp", arg);
    }

    @Override
    public void certificationCallback(int result) {
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("result", result);
        sendMapCallback("certificationCallback", arg);
    }

    @Override
    public void setVideoButtonStatus(int status) {
        log("设置激励视频按钮状态, status:" + status);
        HashMap<String, Object> arg = new HashMap<>();
        // The status is both logged and forwarded under "status" with the same name as this
        // method.
        arg.put("status", status);
        sendMapCallback("setVideoButtonStatus", arg);
    }

    @Override
    @Deprecated
    public void videoShowCallback(int videoFlag) {
        log("视频展示回调, videoFlag:" + videoFlag);
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("videoFlag", videoFlag);
        // actionTime is not supplied by the caller. It is read from System.currentTimeMillis when
        // forwarding, so it is the dispatch time in epoch milliseconds, and the map is sent as
        // "videoShow".
        arg.put("actionTime", System.currentTimeMillis());
        sendMapCallback("videoShow", arg);
    }

    /**
     * The body is empty, so error codes and messages are neither logged nor forwarded.
     */
    @Override
    public void onErrorCallback(int errorCode, String error) {

    }

    @Override
    public void gameServiceGetUserInfoCallback(int code, String userInfo) {
        log("gameServiceGetUserInfoCallback---code:" + code + ",userInfo:" + userInfo);
        HashMap<String, Object> arg = new HashMap<>();
        // This is the same Integer code and userInfo shape as loginCallback, under a separate
        // name.
        arg.put("code", code);
        arg.put("userInfo", userInfo);
        sendMapCallback("gameServiceGetUserInfoCallback", arg);
    }

    @Override
    public void checkTestModeCallback(String code) {
        log("checkTestModeCallback---code:" + code);
        HashMap<String, Object> arg = new HashMap<>();
        // code is a String here and is logged before dispatch.
        arg.put("code", code);
        sendMapCallback("checkTestModeCallback", arg);
    }

    /**
     * The body is empty; the callback name and request code are dropped.
     */
    @Override
    public void onRequestCallback(String callBackName, int requestCode) {

    }

    @Override
    public void notifyScreenSizeChanged(int width, int height) {
        // The width and height are sent as Integers. Nothing is logged, so resize events leave no
        // trace in the log.
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("width", width);
        arg.put("height", height);
        sendMapCallback("notifyScreenSizeChanged", arg);
    }

    @Override
    public void setInAppMsgUrl(String clickUrl) {
        log("setInAppMsgUrl---clickUrl:" + clickUrl);
        HashMap<String, Object> arg = new HashMap<>();
        // The click URL is logged and forwarded under "clickUrl".
        arg.put("clickUrl", clickUrl);
        sendMapCallback("setInAppMsgUrl", arg);
    }

    @Override
    public void aigcAskCallback(String code, String msg) {
        log("aigcAskCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("code", code);
        // The aigc reply arrives as String code and msg and is forwarded unchanged.
        arg.put("msg", msg);
        sendMapCallback("aigcAskCallback", arg);
    }

    @Override
    public void onBannerShow() {
        log("onBannerShow");
        HashMap<String, Object> arg = new HashMap<>();
        // This sends an empty map, so the receiver gets the event name only.
        sendMapCallback("onBannerShow", arg);
    }

    @Override
    public void onFeedAdShow() {
        log("onFeedAdShow");
        HashMap<String, Object> arg = new HashMap<>();
        sendMapCallback("onFeedAdShow", arg);
    }

    @Override
    public void showInterstitialCloseCallback() {
        log("插屏广告关闭回调 showInterstitialCloseCallback");
        HashMap<String, Object> arg = new HashMap<>();
        // The dispatched name drops the "Callback" suffix, and the receiver must listen for
        // "showInterstitialClose".
        sendMapCallback("showInterstitialClose", arg);
    }

    @Override
    public void showInterstitialResultCallback(int result) {
        log("插屏广告展示回调 showInterstitialResultCallback---result:" + result);
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("result", result);
        // As in videoShowCallback, the timestamp is taken at forwarding time, not when the ad
        // finished. The name sent is "showInterstitialResult".
        arg.put("actionTime", System.currentTimeMillis());
        sendMapCallback("showInterstitialResult", arg);
    }

    /**
     * This body and the other empty ones up to onQueryFinished drop their data; no unlock, product
     * price or query-finished event reaches the game act.
     */
    @Override
    public void unlockKeyCallback(int unlockKeyResult, String info) {

    }

    @Override
    public void unlockIapKeyCallback(int unlockIapKeyResult, String info) {

    }

    @Override
    public void productInfoCallback(String productId, String productName, String productDesc, long priceAmountMicros) {

    }

    @Override
    public void onQueryFinished() {

    }

    @Override
    public int getStatus() {
        // This returns 0 on every call and reads no state, since the class keeps none besides the
        // singleton.
        return 0;
    }

    @Override
    public int getState() {
        // Like getStatus, this returns a fixed 0.
        return 0;
    }

    @Override
    public int onTypedMessageResult(int type, String msg) {
        // The result is 0 for any type and message, and neither argument is read.
        return 0;
    }

    /**
     * The typed-message, timed, ad, flush and crash event hooks below have empty bodies, so those
     * events stop here.
     */
    @Override
    public void onTypedMessage(int type, String msg) {

    }

    @Override
    public void onTimedEvent(int event, String milliSecond) {

    }

    @Override
    public void onAdEvent(int event, int id, String adType) {

    }

    @Override
    public void onEventFlush() {

    }

    @Override
    public String formatLog(String level, String message, short quantile) {
        // This returns the empty string for any input; level, message and quantile are ignored.
        return "";
    }

    @Override
    public void onCrashEvent(int onCrash, int event, String type) {

    }

    @Override
    public boolean isEnabled() {
        // This always reports enabled, with no condition checked.
        return true;
    }

    /**
     * The code result is discarded.
     */
    @Override
    public void onCodeResult(String code) {

    }

    /**
     * Nothing is reset; the only state, the singleton instance, is left in place.
     */
    @Override
    public void onReset() {

    }

    @Override
    public int getValueByType(int type) {
        // This returns 0 for every type value.
        return 0;
    }
}
