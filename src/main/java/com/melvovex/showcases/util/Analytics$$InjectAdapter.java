/*
 * Dagger binding that supplies Analytics instances and fills their JobManager field. The Linker
 * calls attach first to look up the JobManager binding; only after that can get or injectMembers
 * run, since both read mJobManager.
 */
package com.melvovex.showcases.util;

import com.path.android.jobqueue.JobManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class Analytics$$InjectAdapter extends Binding<Analytics> implements Provider<Analytics>, MembersInjector<Analytics> {
    private Binding<JobManager> mJobManager;

    public Analytics$$InjectAdapter() {
        // Arguments are the provide key, the members-injection key, false for non-singleton, and
        // the class that requires the binding.
        super("com.melvovex.showcases.util.Analytics", "members/com.melvovex.showcases.util.Analytics", false, Analytics.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mJobManager = (Binding<JobManager>) linker.requestBinding("com.path.android.jobqueue.JobManager", Analytics.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mJobManager);
    }

    @Override
    public Analytics get() {
        // Each call builds a fresh Analytics, whose own constructor also asks the app to inject
        // it, and then sets the field here.
        Analytics result = new Analytics();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(Analytics object) {
        object.mJobManager = mJobManager.get();
    }

}
