/*
 * Base for app jobs on the job queue that report their life cycle on an EventBus. Each event
 * carries a per-job UUID token so listeners can match start, error and finish. onAdded posts
 * ApiStart, and onRun calls the subclass's runJob and then posts ApiFinish. A throw is logged and
 * not retried, after which onCancel posts ApiError with whatever error a subclass stored, then
 * ApiFinish. The bus and resolver are injected and marked transient, so they stay out of the job's
 * serialized state.
 */
package com.melvovex.showcases.jobs;

import android.content.ContentResolver;

import com.melvovex.showcases.api.GafThrowable;
import com.melvovex.showcases.jobs.events.ApiError;
import com.melvovex.showcases.jobs.events.ApiFinish;
import com.melvovex.showcases.jobs.events.ApiStart;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.UUID;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class BaseJob extends Job {
    protected static final int PRIORITY_DEFAULT = 1;
    protected static final int PRIORITY_HIGH = 9000;
    protected static final int PRIORITY_LOW = 0;
    private static final int DEFAULT_RETRY_COUNT = 3;

    @Inject
    transient protected EventBus mEventBus;
    @Inject
    transient protected ContentResolver mContentResolver;

    private GafThrowable mError;
    private String mToken;

    protected BaseJob(Params params) {
        super(params);
        // A fresh random token per instance, so two jobs of the same class still post
        // distinguishable events.
        mToken = UUID.randomUUID().toString();
    }

    @Override
    public void onAdded() {
        Timber.d("Added -\tJob[%s]\tGroup[%s]", getClass().getSimpleName(), getRunGroupId());
        sendStartBroadcast();
    }

    @Override
    public void onRun() throws Throwable {
        final String jobName = getClass().getSimpleName();
        Timber.d("Running -\tJob[%s]\tGroup[%s]\tAttempt[%s]", jobName, getRunGroupId(),
                getCurrentRunCount());

        // If runJob throws, the next line is skipped and onCancel posts the finish instead, so
        // listeners see ApiFinish on both paths.
        runJob();
        sendEndBroadcast();
        Timber.d("Finished -\tJob[%s]\tGroup[%s]\tAttempt[%s]", jobName, getRunGroupId(),
                getCurrentRunCount());
    }

    @Override
    protected void onCancel() {
        Timber.d("Cancel -\tJob[%s]\tGroup[%s]", getClass().getSimpleName(), getRunGroupId());
        // mError stays null unless a subclass called setError; BaseApiJob does, but StartupJob and
        // UpdateFavouriteShowcaseJob do not, so their ApiError carries null.
        sendErrorBroadcast(mError);
        sendEndBroadcast();
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        Timber.e(throwable, "Error executing job -\tJob[%s]\tGroup[%s]\tAttempt[%s]",
                getClass().getSimpleName(), getRunGroupId(),
                getCurrentRunCount());
        // Returning false makes the queue cancel the job on its first failure, which leads
        // straight to onCancel.
        return false;
    }

    public void setError(GafThrowable e) {
        mError = e;
    }

    public String getToken() {
        return mToken;
    }

    public abstract void runJob();

    protected void sendStartBroadcast() {
        mEventBus.post(new ApiStart(getToken()));
    }

    protected void sendEndBroadcast() {
        mEventBus.post(new ApiFinish(getToken()));
    }

    protected void sendErrorBroadcast(GafThrowable e) {
        mEventBus.post(new ApiError(getToken(), e));
    }
}
