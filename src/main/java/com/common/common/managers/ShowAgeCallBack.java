package com.common.common.managers;

/**
 * 年龄弹窗结束的回调
 */
public interface ShowAgeCallBack {

    /**
     * @param isAbove 用户是否在13岁以上
     * @param shown   弹窗是否展示过
     */
    void ageFinish(boolean isAbove, boolean shown);
}
