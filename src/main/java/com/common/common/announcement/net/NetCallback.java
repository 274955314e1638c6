/*
 * Result callback for network calls: either one parsed reply, or a string code with a message.
 */
package com.common.common.announcement.net;

/**
 * 网络请求回调
 */
public interface NetCallback<T> {

    void onSuccess(T response);

    void onFailed(String code, String errorMsg);
}
