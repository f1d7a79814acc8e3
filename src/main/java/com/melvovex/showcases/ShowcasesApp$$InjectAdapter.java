/*
 * Lets Dagger create and fill a ShowcasesApp at runtime. attach asks the linker for the JobManager
 * binding, and getDependencies reports it as a members dependency so the graph can check it.
 * injectMembers copies the resolved JobManager into the app's package-visible field. attach must
 * run before get or injectMembers, because mJobManager stays null until then.
 */
package com.melvovex.showcases;

import com.path.android.jobqueue.JobManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class for Dagger to inject our application
 */
public final class ShowcasesApp$$InjectAdapter extends Binding<ShowcasesApp> implements Provider<ShowcasesApp>, MembersInjector<ShowcasesApp> {
  private Binding<JobManager> mJobManager;

  public ShowcasesApp$$InjectAdapter() {
    super("com.melvovex.showcases.ShowcasesApp", "members/com.melvovex.showcases.ShowcasesApp", false, ShowcasesApp.class);
  }

  @Override
  public void attach(Linker linker) {
    mJobManager = (Binding<JobManager>) linker.requestBinding("com.path.android.jobqueue.JobManager", ShowcasesApp.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mJobManager);
  }

  @Override
  public ShowcasesApp get() {
    ShowcasesApp result = new ShowcasesApp();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ShowcasesApp object) {
    object.mJobManager = mJobManager.get();
  }
}
