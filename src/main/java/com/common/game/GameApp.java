/*
 * Sets up the SDK when the application is created. It first registers the age dialog and privacy
 * implementations with ProviderRouter under their interfaces, then starts statistics on
 * UserAppHelper's thread pool, then initializes the sensitive-word list.
 */
package com.common.game;

import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.statistic.StatisticHelper;
import com.common.privacy.base.impl.PrivacyBaseProviderImpl;
import com.common.route.age.AgeProvider;
import com.common.route.privacy.PrivacyBaseProvider;
import com.common.sensitiveword.SensitiveWordManager;

import age.provider.AgeDialogProvider;
import router.core.ProviderRouter;

/**
 * Starts the SDK: providers, statistics and the sensitive-word list.
 */
public class GameApp extends UserApp {

    @Override
    public void onCreate() {
        // super runs first, so the base application's own setup comes before any SDK registration.
        super.onCreate();
        // Both providers are registered here, before code that asks the router for AgeProvider or
        // PrivacyBaseProvider can run.
        ProviderRouter.getInstance().register(AgeProvider.class, new AgeDialogProvider());
        ProviderRouter.getInstance().register(PrivacyBaseProvider.class, new PrivacyBaseProviderImpl());
        StatisticHelper.initStatistic(this, UserAppHelper.getThreadPool());
        SensitiveWordManager.init();
    }
}
