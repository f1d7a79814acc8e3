/*
 * Reports a failed API job: the event carries the job token plus the GafThrowable passed at
 * construction.
 */
package com.melvovex.showcases.jobs.events;

import com.melvovex.showcases.api.GafThrowable;

public class ApiError extends BaseApiEvent {

    private GafThrowable mThrowable;

    public ApiError(String jobToken, GafThrowable throwable) {
        super(jobToken);
        mThrowable = throwable;
    }

    public GafThrowable getThrowable() {
        return mThrowable;
    }
}
