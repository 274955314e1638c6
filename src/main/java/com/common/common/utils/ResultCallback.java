/*
 * One-method callback that hands an asynchronous result back, as WelcomeGameAct does with the
 * Boolean from the online config fetch.
 */
package com.common.common.utils;

public interface ResultCallback<T> {

    void onResult(T result);
}
