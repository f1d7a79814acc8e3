/*
 * Fetches one user by id through the users API handler; what becomes of the result is left to the
 * handler.
 */
package com.melvovex.showcases.jobs;

import com.path.android.jobqueue.Params;

public class GetUserJob extends BaseApiJob {
    private long mUserId;

    public GetUserJob(long userId) {
        super(new Params(PRIORITY_DEFAULT));
        mUserId = userId;
    }

    @Override
    public void runJob() {
        mUsersApiHandler.getUser(mUserId);
    }
}
