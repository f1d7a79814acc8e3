/*
 * Base for fragments that track API jobs. The job manager, event bus and analytics are injected on
 * attach, and the fragment is registered with the event bus only between onResume and onPause, so
 * job events reach it while it is resumed. ApiStart, ApiFinish and ApiError events pass through
 * only if their job token was added with registerForApiUpdates. Matching events are then posted to
 * the UI thread and forwarded to the empty hooks that subclasses override. reload starts a loader
 * the first time and restarts it after that.
 */
package com.melvovex.showcases.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import com.melvovex.showcases.ShowcasesApp;
import com.melvovex.showcases.api.GafThrowable;
import com.melvovex.showcases.jobs.events.ApiError;
import com.melvovex.showcases.jobs.events.ApiFinish;
import com.melvovex.showcases.jobs.events.ApiStart;
import com.melvovex.showcases.util.IAnalytics;
import com.google.common.eventbus.Subscribe;
import com.path.android.jobqueue.JobManager;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public abstract class BaseFragment extends Fragment {
    @Inject
    JobManager mJobManager;

    @Inject
    EventBus mEventBus;

    @Inject
    IAnalytics mAnalytics;

    // Jobs' events are read on their threads while the UI thread adds tokens.
    private Set<String> mAcceptableActions = Collections.synchronizedSet(new HashSet<String>());

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injecting here ensures mEventBus is set before onResume registers with it.
        ShowcasesApp.get().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so events that arrive while paused are not delivered
        // to this fragment.
        mEventBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mEventBus.unregister(this);
    }

    public ActionBarActivity getActionBarActivity() {
        // The host activity has to be an ActionBarActivity, or this cast throws
        // ClassCastException.
        return (ActionBarActivity) getActivity();
    }

    public ActionBar getSupportActionBar() {
        return getActionBarActivity().getSupportActionBar();
    }

    public void reload(int loaderId, LoaderManager.LoaderCallbacks callbacks) {
        final LoaderManager lm = getLoaderManager();
        Loader l = lm.getLoader(loaderId);

        // initLoader creates the loader when none exists under this id. Otherwise restartLoader
        // discards the old loader and its data so that a fresh load runs. Both calls pass null
        // args.
        if(l == null){
            lm.initLoader(loaderId, null, callbacks);
        } else {
            lm.restartLoader(loaderId, null, callbacks);
        }
    }

    public void registerForApiUpdates(String jobToken) {
        if (mAcceptableActions == null) {
            mAcceptableActions = Collections.synchronizedSet(new HashSet<String>());
        }
        // Tokens are never removed in this class, so a token stays accepted for the fragment's
        // lifetime; adding one twice has no extra effect.
        mAcceptableActions.add(jobToken);
    }

    @Subscribe
    public void onEvent(final ApiStart event) {
        // Events can be delivered on a background thread, so the hook is posted to the UI thread
        // instead of being called directly.
        if (mAcceptableActions.contains(event.getJobToken())) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onApiStart(event.getJobToken());
                }
            });
        }
    }

    @Subscribe
    public void onEvent(final ApiFinish event) {
        // Uses the same token filter and UI-thread handoff as the ApiStart handler.
        if (mAcceptableActions.contains(event.getJobToken())) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onApiFinish(event.getJobToken());
                }
            });
        }
    }

    @Subscribe
    public void onEvent(final ApiError event) {
        // The throwable carried by the event is passed unchanged to onApiError.
        if (mAcceptableActions.contains(event.getJobToken())) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onApiError(event.getJobToken(), event.getThrowable());
                }
            });
        }
    }

    /**
     * Sub fragments may override these methods.
     */
    public void onApiStart(String jobToken) {
    }

    /**
     * Called on the UI thread once an accepted job finishes; by default it does nothing.
     */
    public void onApiFinish(String jobToken) {
    }

    /**
     * Called on the UI thread with the error's job token and throwable; by default it does
     * nothing.
     */
    public void onApiError(String jobToken, GafThrowable throwable) {
    }
}
