/*
 * Holds one event label; the constructor keeps only label and ignores its other four arguments.
 */
package com.common.common.statistic;

/**
 * 统计相关的label
 *
 */
public class StatisticLabel {


    public final String label;



    /**
     *
     * @param label 当前事件label
     */
    public StatisticLabel(int eventId,Class<?> eventIdClazz,String eventIdDesc,boolean needExposure,String label) {
        this.label = label;
    }
}
