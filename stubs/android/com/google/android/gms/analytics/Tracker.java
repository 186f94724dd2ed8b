// Stand-in for Google Analytics' com.google.android.gms.analytics.Tracker: keeps every hit it is
// given, with the screen name set at that time, and sends nothing.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    public static final List<Map<String, String>> HITS = new ArrayList<>();

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> kept = new HashMap<>(hit);
        // The real tracker keeps these fields as "&tid" and "&cd".
        kept.put("tid", trackingId);
        kept.put("cd", screenName);
        synchronized (HITS) {
            HITS.add(kept);
        }
    }
}
