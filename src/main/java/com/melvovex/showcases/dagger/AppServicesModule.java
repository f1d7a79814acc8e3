/*
 * Declares app-wide services shared by activities, fragments, jobs and loaders: analytics,
 * preferences, an event bus and a background job manager, each a singleton. The injects list names
 * every class that may request field injection through the graph. complete = false lets the
 * @ForApplication Context come from another module. The job manager is configured so that each job
 * it handles is injected through the application object and logs through Timber.
 */
package com.melvovex.showcases.dagger;

import android.content.Context;

import com.melvovex.showcases.ShowcasesApp;
import com.melvovex.showcases.activity.ShowcaseActivity;
import com.melvovex.showcases.activity.ShowcaseFilteredActivity;
import com.melvovex.showcases.activity.ShowcaseGridActivity;
import com.melvovex.showcases.activity.WelcomeActivity;
import com.melvovex.showcases.data.loaders.ShowcasesLoader;
import com.melvovex.showcases.data.loaders.UserLoader;
import com.melvovex.showcases.fragment.BaseFragment;
import com.melvovex.showcases.fragment.NavigationDrawerFragment;
import com.melvovex.showcases.fragment.ShowcaseGridFragment;
import com.melvovex.showcases.fragment.ShowcaseImageFragment;
import com.melvovex.showcases.fragment.ShowcaseInfoFragment;
import com.melvovex.showcases.fragment.UserProfileFragment;
import com.melvovex.showcases.jobs.GetShowcasesJob;
import com.melvovex.showcases.jobs.GetUserJob;
import com.melvovex.showcases.jobs.QtsJob;
import com.melvovex.showcases.jobs.StartupJob;
import com.melvovex.showcases.jobs.UpdateFavouriteShowcaseJob;
import com.melvovex.showcases.util.Analytics;
import com.melvovex.showcases.util.IAnalytics;
import com.melvovex.showcases.util.PrefUtils;
import com.path.android.jobqueue.BaseJob;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;
import com.path.android.jobqueue.di.DependencyInjector;
import com.path.android.jobqueue.log.CustomLogger;

import dagger.Module;
import dagger.Provides;

import de.greenrobot.event.EventBus;

import javax.inject.Singleton;

import timber.log.Timber;

@Module(
        injects = {
        ShowcasesApp.class,

        ShowcaseGridActivity.class,
        ShowcaseActivity.class,
        ShowcaseFilteredActivity.class,
        WelcomeActivity.class,

        BaseFragment.class,
        ShowcaseGridFragment.class,
        NavigationDrawerFragment.class,
        ShowcaseImageFragment.class,
        ShowcaseInfoFragment.class,
        UserProfileFragment.class,

        GetShowcasesJob.class,
        UpdateFavouriteShowcaseJob.class,
        GetUserJob.class,
        StartupJob.class,
        QtsJob.class,
        QtsJob.Builder.class,

        ShowcasesLoader.class,
        UserLoader.class,

        Analytics.class
        },
        complete = false,
        library = false
)
public class AppServicesModule {

    @Provides
    @Singleton
    public IAnalytics providesAnalytics() {
        return new Analytics();
    }

    @Provides
    @Singleton
    public PrefUtils providePrefUtils(@ForApplication Context cxt) {
        return new PrefUtils(cxt.getApplicationContext());
    }

    @Provides
    @Singleton
    public EventBus provideEventBus(@ForApplication Context cxt) {
        // This is a new EventBus, not the library's default instance, so subscribers and posters
        // must use this injected bus to reach each other. The Context argument is not used.
        return new EventBus();
    }

    @Provides
    @Singleton
    public JobManager provideJobManager(@ForApplication final Context cxt) {
        // Used for injection in jobs
        DependencyInjector injector = new DependencyInjector() {
            @Override
            public void inject(BaseJob job) {
                // The application object must be a ShowcasesApp; otherwise this cast throws
                // ClassCastException when the first job is injected.
                ShowcasesApp app = (ShowcasesApp) cxt.getApplicationContext();
                // Fills the job's injected fields from the app's graph, which is why the job
                // classes appear in the injects list above.
                app.inject(job);
            }
        };

        CustomLogger logger = new CustomLogger() {
            @Override
            public boolean isDebugEnabled() {
                // Always returns true, so the job queue passes its debug messages to d(); what
                // Timber then prints depends on which trees are planted.
                return true;
            }

            @Override
            public void d(String s, Object... objects) {
                Timber.d(s, objects);
            }

            @Override
            public void e(Throwable throwable, String s, Object... objects) {
                Timber.e(throwable, s, objects);
            }

            @Override
            public void e(String s, Object... objects) {
                Timber.e(s, objects);
            }
        };

        // The injector and logger are fixed into this configuration, which the JobManager receives
        // together with the same Context.
        Configuration config = new Configuration.Builder(cxt)
                .injector(injector)
                .customLogger(logger)
                .build();

        return new JobManager(cxt, config);
    }

}
