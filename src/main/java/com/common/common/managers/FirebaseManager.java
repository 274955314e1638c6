/*
 * Analytics contract for events given as a map or a Bundle, plus user properties; ManagerClient
 * supplies the implementation.
 */
package com.common.common.managers;

import android.os.Bundle;

import java.util.Map;

/**
 * Firebase统计
 */
public interface FirebaseManager {

    void onEventMap(String eventName, Map<String, Object> map);

    void onEventBundle(String eventName, Bundle bundle);

    void setUserProperty(String property, String value);
}
