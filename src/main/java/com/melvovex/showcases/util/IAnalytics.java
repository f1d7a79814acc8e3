/*
 * Contract for tracking screen views, actions and raw events, each with optional string
 * parameters.
 */
package com.melvovex.showcases.util;

import java.util.Map;

public interface IAnalytics {
    void trackScreenView(String screen, Map<String, String> qtsParams);

    void trackQTS(String type, Map<String, String> qtsParams);

    void trackAction(String action, Map<String, String> qtsParams);
}
