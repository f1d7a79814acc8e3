/*
 * Turns screen views and user actions into tracking jobs queued on the JobManager. The two public
 * entry points each add their own key and pass through trackQTS, which stamps the current screen
 * id on the event, copies every entry into a QtsJob builder and queues the built job in the
 * background.
 */
package com.melvovex.showcases.util;

import com.melvovex.showcases.ShowcasesApp;
import com.melvovex.showcases.jobs.QtsJob;
import com.path.android.jobqueue.JobManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

public class Analytics implements IAnalytics {
    /**
     * Static, so it is shared by all instances; it is null until the first screen view.
     */
    public static String sCurrentScreenId;

    @Inject
    JobManager mJobManager;

    public Analytics() {
        ShowcasesApp.get().inject(this);
    }

    public void trackScreenView(String screenName, Map<String, String> qtsParams) {
        // A fresh random id per screen view; later actions carry it until the next view.
        sCurrentScreenId = UUID.randomUUID().toString();
        if (qtsParams == null) {
            qtsParams = new HashMap<String, String>();
        }

        qtsParams.put(QtsJob.KEY_SCREEN_NAME, screenName);
        trackQTS(QtsJob.EN_SCREEN_VIEW, qtsParams);
    }

    public void trackQTS(String type, Map<String, String> qtsParams) {
        if (qtsParams == null) {
            qtsParams = new HashMap<String, String>();
        }

        qtsParams.put(QtsJob.KEY_SCREEN_ID, sCurrentScreenId);

        QtsJob.Builder builder = QtsJob.create(type);
        for (String key : qtsParams.keySet()) {
            builder.add(key, qtsParams.get(key));
        }

        QtsJob job = builder.build();
        mJobManager.addJobInBackground(job);
    }

    public void trackAction(String action, Map<String, String> qtsParams) {
        if (qtsParams == null) {
            qtsParams = new HashMap<String, String>();
        }

        qtsParams.put(QtsJob.KEY_ACTION, action);
        trackQTS(QtsJob.EN_ACTION, qtsParams);
    }

}
