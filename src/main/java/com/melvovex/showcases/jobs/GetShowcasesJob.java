/*
 * Asks the users API handler for showcases that match a filter, starting from the given offset.
 * When the handler returns 0 it posts ShowcaseGridFragment.NoResults on the bus.
 */
package com.melvovex.showcases.jobs;

import com.melvovex.showcases.fragment.ShowcaseGridFragment;
import com.melvovex.showcases.model.ShowcaseFilter;
import com.path.android.jobqueue.Params;

public class GetShowcasesJob extends BaseApiJob {
    private ShowcaseFilter mFilter;
    private int mOffset;

    public GetShowcasesJob(ShowcaseFilter filter, int offset) {
        super(new Params(PRIORITY_DEFAULT));
        mFilter = filter;
        mOffset = offset;
    }

    @Override
    public void runJob() {
        int result = mUsersApiHandler.getShowcases(mFilter, mOffset);
        // Only an exact 0 triggers the event; any other count, negative included, posts nothing
        // here.
        if (result == 0) {
            mEventBus.post(new ShowcaseGridFragment.NoResults());
        }
    }
}
