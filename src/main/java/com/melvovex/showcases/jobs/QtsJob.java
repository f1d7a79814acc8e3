/*
 * Records app events such as screen views and actions by sending them as query parameters of a GET
 * request to the URL from AppSettings. Builder seeds a map with the account id, a random value,
 * the app version, device details, the event name and a session id. Callers add their own keys and
 * then build the job. The job needs network, is persisted, and shares a group with other QtsJobs
 * so they send one at a time. Any failure during the send leads to another attempt.
 */
package com.melvovex.showcases.jobs;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.melvovex.showcases.BuildConfig;
import com.melvovex.showcases.ShowcasesApp;
import com.melvovex.showcases.util.Api;
import com.melvovex.showcases.util.AppSettings;
import com.melvovex.showcases.util.PrefUtils;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import javax.inject.Inject;

import timber.log.Timber;

public class QtsJob extends Job {
    public static final String EN_SCREEN_VIEW = "app_screen_view";
    public static final String EN_ACTION = "app_action";

    public static final String KEY_SCREEN_ID = "screen_id";
    public static final String KEY_SCREEN_NAME = "screen_name";

    public static final String KEY_ACTION = "action";

    /**
     * Stores all the parameters for the call
     */
    private HashMap<String, String> mParameters;

    public static Builder create(String eventName) {
        return new Builder(eventName);
    }

    private QtsJob(HashMap<String, String> params) {
        // Priority 0 places these behind the app's other jobs, which use 1 or 9000.
        super(new Params(0)
                .requireNetwork()
                .persist()
                .setGroupId(QtsJob.class.getSimpleName()));

        // The map is kept as given; HashMap is serializable, so the parameters survive
        // persistence.
        mParameters = params;
    }

    @Override
    public void onAdded() {
        // Don't care.
    }

    @Override
    public void onRun() throws Throwable {
        Uri.Builder uriBuilder = Uri.parse(AppSettings.getQtsUrl()).buildUpon();

        // With no map the request goes to the bare URL.
        if (mParameters != null) {
            // HashMap iteration order is unspecified, so the order of query parameters can differ
            // between runs.
            for (String key : mParameters.keySet()) {
                uriBuilder.appendQueryParameter(key, mParameters.get(key));
            }
        }

        Request request = new Request.Builder()
                .url(uriBuilder.toString())
                .build();

        OkHttpClient client = new OkHttpClient();

        Timber.d("Sending Qts request: %s", request.url());
        // execute blocks the queue's worker thread until the response arrives. Closing the body
        // releases the connection. Any IOException propagates to the queue, which asks
        // shouldReRunOnThrowable.
        client.newCall(request).execute().body().close();
    }

    @Override
    protected void onCancel() {
        Timber.e("Failed to send QTS event");
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Always true, so a failed send is tried again until the queue's retry limit; then
        // onCancel logs the loss.
        return true;
    }

    public static class Builder {
        private static final String KEY_ACCT = "acct";
        private static final String KEY_T = "t";
        private static final String KEY_APP_NAME = "app_name";
        private static final String KEY_APP_VERSION = "app_version";
        private static final String KEY_EVENT_NAME = "en";
        private static final String KEY_DEVICE_NAME = "device_name";
        private static final String KEY_DEVICE_VERSION = "device_version";
        private static final String KEY_SESSION_ID = "session_id";
        private static final String KEY_USER_ID = "user_id";

        private HashMap<String, String> mParams;
        private Random mRandom;

        @Inject
        PrefUtils sPrefs;

        private Builder(String eventName) {
            // Injection must come first, because getSessionId below reads sPrefs.
            ShowcasesApp.get().inject(this);

            mParams = new HashMap<>();
            mRandom = new Random();

            add(KEY_ACCT, BuildConfig.APPLICATION_ID);

            // A new random long per builder, so two otherwise identical events still produce
            // different URLs.
            add(KEY_T, mRandom.nextLong());

            add(KEY_APP_VERSION, BuildConfig.VERSION_NAME);
            add(KEY_DEVICE_VERSION, Api.LEVEL);
            add(KEY_EVENT_NAME, eventName);
            add(KEY_DEVICE_NAME, getDeviceName());

            add(KEY_SESSION_ID, getSessionId());
        }

        public Builder add(String key, int value) {
            return add(key, String.valueOf(value));
        }

        public Builder add(String key, long value) {
            return add(key, String.valueOf(value));
        }

        public Builder add(String key, float value) {
            return add(key, String.valueOf(value));
        }

        public Builder add(String key, double value) {
            return add(key, String.valueOf(value));
        }

        public Builder add(String key, boolean value) {
            return add(key, String.valueOf(value));
        }

        /**
         * String.valueOf turns a null Object into the text "null" and anything else into its
         * toString.
         */
        public Builder add(String key, Object value) {
            return add(key, String.valueOf(value));
        }

        public Builder add(String key, String value) {
            // put replaces an earlier value, so a caller can overwrite a seeded key such as en;
            // the last add wins.
            mParams.put(key, value);
            return this;
        }

        public QtsJob build() {
            // The job receives this same map, not a copy, so adds made after build still change
            // that job's parameters.
            return new QtsJob(mParams);
        }

        private static String getPackageName() {
            return ShowcasesApp.get().getPackageName();
        }

        /**
         * Examples: MANUFACTURER "Acme" with MODEL "Acme X1" gives "Acme X1", because the model
         * starts with the maker. "Acme" with "Phone 2" gives "Acme_Phone_2". Only that last branch
         * replaces spaces. If both are empty, the empty manufacturer is returned.
         */
        private static String getDeviceName() {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            if (TextUtils.isEmpty(model)) {
                return manufacturer;
            } else if (TextUtils.isEmpty(manufacturer)) {
                return model;
            } else if (model.startsWith(manufacturer)) {
                return model;
            } else {
                return (manufacturer + " " + model).replaceAll(" ", "_");
            }
        }

        private String getSessionId() {
            // The id is stored in preferences the first time, so every later builder reuses it
            // until that preference is cleared or emptied.
            String sessionId = sPrefs.get("session_id", null);

            if (TextUtils.isEmpty(sessionId)) {
                sessionId = UUID.randomUUID().toString();

                sPrefs.set("session_id", sessionId);
            }

            Timber.i("QTS using session id [%s]", sessionId);

            return sessionId;
        }
    }
}
