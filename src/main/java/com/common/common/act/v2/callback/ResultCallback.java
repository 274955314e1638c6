/*
 * Callback that produces a value of type T each time get is called.
 */
package com.common.common.act.v2.callback;

/**
 * @Description 用于执行返回的结果的回调函数
 */
public interface ResultCallback<T> {

    T get();
}
