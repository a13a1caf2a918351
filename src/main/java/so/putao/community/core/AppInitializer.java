/*
 * A single shared entry point for start-up work. getInstance returns one object built in advance,
 * and init hands the Application to AnalyticsAgent.init.
 */
package so.putao.community.core;

import android.app.Application;

import com.analytics.sdk.AnalyticsAgent;

/**
 * Process-wide start-up work that runs before CommunityHelper exists: starts the analytics agent.
 */
public class AppInitializer {
    /**
     * Built when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final AppInitializer instance = new AppInitializer();

    public static AppInitializer getInstance() {
        return instance;
    }

    /**
     * There is no guard, so each call runs AnalyticsAgent.init again with the given application.
     */
    public void init(Application application) {
        AnalyticsAgent.init(application);
    }
}
