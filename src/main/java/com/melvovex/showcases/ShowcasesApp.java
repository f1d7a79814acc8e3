/*
 * Application entry point that builds a Dagger object graph from five modules, injects itself from
 * that graph and queues a StartupJob at launch. Other classes reach the graph through get() and
 * inject, and can add extra modules for a single injection. updateInjections rebuilds the graph
 * with extra modules appended after the defaults.
 */
package com.melvovex.showcases;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.melvovex.showcases.dagger.AndroidModule;
import com.melvovex.showcases.dagger.ApiModule;
import com.melvovex.showcases.dagger.AppServicesModule;
import com.melvovex.showcases.dagger.ApplicationModule;
import com.melvovex.showcases.dagger.DaoModule;
import com.melvovex.showcases.jobs.StartupJob;
import com.melvovex.showcases.util.ArrayUtils;
import com.path.android.jobqueue.JobManager;

import dagger.ObjectGraph;

import javax.inject.Inject;

import timber.log.Timber;

public class ShowcasesApp extends Application {
    private static ShowcasesApp sInstance = null;

    private ObjectGraph mObjectGraph = null;

    @Inject
    JobManager mJobManager;

    public static ShowcasesApp get() { return sInstance; }

    @Override public void onCreate() {
        super.onCreate();
        // Set first so get() already returns this instance for anything the startup steps call.
        sInstance = this;

        Crashlytics.start(this);

        Timber.plant(new Timber.DebugTree());

        // The graph must exist before injectStatics and inject, and mJobManager is non-null only
        // after inject(this), so these steps must run in this order.
        resetInjections();
        mObjectGraph.injectStatics();
        inject(this);

        mJobManager.addJobInBackground(new StartupJob());
    }

    public void inject(Object target, Object... modules) {
        // A null or empty module array uses the shared graph; otherwise a temporary extended graph
        // serves only this call, and its statics are injected as well.
        if (modules != null && modules.length != 0) {
            ObjectGraph og = mObjectGraph.plus(modules);
            og.inject(target);
            og.injectStatics();
        } else mObjectGraph.inject(target);
    }

    public void resetInjections() {
        mObjectGraph = ObjectGraph.create(getDefaultInjections());
    }

    public void updateInjections(Object[] mockInjections) {
        mObjectGraph = ObjectGraph.create(ArrayUtils.concat(getDefaultInjections(), mockInjections));
    }

    public static Object[] getDefaultInjections() {
        return new Object[] {
                new ApplicationModule(),
                new ApiModule(),
                new AndroidModule(),
                new AppServicesModule(),
                new DaoModule(),
        };
    }
}
