package com.melvovex.showcases.util;

public class AppSettings {

    /**
     * Base address of the showcase service API, with no trailing slash.
     */
    public static String getBaseUrl() {
        return "https://www.showcase-service.example/api";
    }

}
