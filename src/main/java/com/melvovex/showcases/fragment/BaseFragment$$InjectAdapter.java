/*
 * Dagger members-injection binding for BaseFragment. attach requests bindings for the analytics,
 * event bus and job manager types, getDependencies lists them, and injectMembers assigns one
 * instance of each to the fragment's fields. Unlike the loader adapters, it links no supertype
 * binding, so only these three fields are filled. attach must come before injectMembers.
 */
package com.melvovex.showcases.fragment;

import com.melvovex.showcases.util.IAnalytics;
import com.path.android.jobqueue.JobManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

/**
 * A {@code Binding<BaseFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the members of BaseFragment
 * <li>Ownership of BaseFragment's {@code @Inject} dependencies
 * </ul>
 */
public final class BaseFragment$$InjectAdapter extends Binding<BaseFragment>
                                implements MembersInjector<BaseFragment> {
  private Binding<IAnalytics> mAnalytics;
  private Binding<EventBus> mEventBus;
  private Binding<JobManager> mJobManager;

  public BaseFragment$$InjectAdapter() {
    // A null provide key means this binding only fills fields of a fragment created elsewhere;
    // false means it is not a singleton.
    super(null, "members/com.melvovex.showcases.fragment.BaseFragment", false, BaseFragment.class);
  }

  /**
   * Links dependencies.
   */
  @Override 
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mAnalytics = (Binding<IAnalytics>) linker.requestBinding("com.melvovex.showcases.util.IAnalytics", BaseFragment.class, getClass().getClassLoader());
    mEventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", BaseFragment.class, getClass().getClassLoader());
    mJobManager = (Binding<JobManager>) linker.requestBinding("com.path.android.jobqueue.JobManager", BaseFragment.class, getClass().getClassLoader());
  }

  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three serve field injection, so getBindings stays untouched.
    injectMembersBindings.add(mAnalytics);
    injectMembersBindings.add(mEventBus);
    injectMembersBindings.add(mJobManager);
  }

  @Override 
  public void injectMembers(BaseFragment object) {
    // Each call to get() on the linked binding supplies the value written into the fragment's
    // field.
    object.mAnalytics = mAnalytics.get();
    object.mEventBus = mEventBus.get();
    object.mJobManager = mJobManager.get();
  }

}
