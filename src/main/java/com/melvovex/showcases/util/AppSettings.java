package com.melvovex.showcases.util;

public class AppSettings {

    /**
     * Base address of the showcase service API, with no trailing slash. The system property
     * showcases.base_url points it elsewhere.
     */
    public static String getBaseUrl() {
        return System.getProperty("showcases.base_url", "https://www.showcase-service.example/api");
    }

    /**
     * Address of the tracking pixel; the system property showcases.qts_url points it elsewhere.
     */
    public static String getQtsUrl() {
        return System.getProperty("showcases.qts_url", "http://t.tracking.example/1px.gif");
    }

}
