// Stand-in for TalkingData's mission events (the SDK is not served): records each one in events.
package com.tendcloud.tenddata;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls are only recorded here; TalkingData's class sends these to its service.
 */
public class TDGAMission {
    public static final List<String> events = new ArrayList<>();

    public static synchronized void onBegin(String missionId) {
        events.add("onBegin:" + missionId);
    }

    public static synchronized void onCompleted(String missionId) {
        events.add("onCompleted:" + missionId);
    }

    public static synchronized void onFailed(String missionId, String cause) {
        events.add("onFailed:" + missionId + "," + cause);
    }
}
