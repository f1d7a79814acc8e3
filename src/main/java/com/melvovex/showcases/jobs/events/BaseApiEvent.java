/*
 * Carries the job token shared by the start, finish and error event subclasses.
 */
package com.melvovex.showcases.jobs.events;

public abstract class BaseApiEvent {
    private String mJobToken;

    public BaseApiEvent(String jobToken) {
        mJobToken = jobToken;
    }

    public String getJobToken() {
        return mJobToken;
    }
}
