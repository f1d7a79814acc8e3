/*
 * Base for jobs that call the users API handler, which they get by injection. On any failure it
 * converts the throwable to a GafThrowable and stores it on the job, so the cancel path in BaseJob
 * can post it.
 */
package com.melvovex.showcases.jobs;

import com.melvovex.showcases.api.GafThrowable;
import com.melvovex.showcases.api.IUsersApiHandler;
import com.path.android.jobqueue.Params;

import javax.inject.Inject;

public abstract class BaseApiJob extends BaseJob {
    @Inject
    IUsersApiHandler mUsersApiHandler;

    protected BaseApiJob(Params params) {
        super(params);
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // TIP Convert exception to something we publicly understand.
        GafThrowable e = GafThrowable.generate(throwable);

        // TIP Carry the error forwards.
        setError(e);

        // BaseJob logs the error and answers false, so an API job is never retried and onCancel
        // broadcasts the error stored just above.
        return super.shouldReRunOnThrowable(throwable);
    }
}
