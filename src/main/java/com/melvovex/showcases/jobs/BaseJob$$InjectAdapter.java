/*
 * Fills the injected fields of a BaseJob for Dagger 1. attach resolves the EventBus binding, the
 * ContentResolver binding and the members binding for the queue's Job class. getDependencies
 * reports all three. injectMembers copies the bus and resolver onto the job and then passes it up
 * to the Job binding. Subclass adapters reach this class through their own supertype binding.
 */
package com.melvovex.showcases.jobs;

import android.content.ContentResolver;

import com.path.android.jobqueue.Job;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

public final class BaseJob$$InjectAdapter extends Binding<BaseJob> implements MembersInjector<BaseJob> {
  private Binding<EventBus> mEventBus;
  private Binding<ContentResolver> mContentResolver;
  private Binding<Job> supertype;

  public BaseJob$$InjectAdapter() {
    // With no provide key the binding can only inject an existing BaseJob, which suits an abstract
    // class that is never built by the graph.
    super(null, "members/com.melvovex.showcases.jobs.BaseJob", false, com.melvovex.showcases.jobs.BaseJob.class);
  }

  @Override
  public void attach(Linker linker) {
    mEventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", com.melvovex.showcases.jobs.BaseJob.class, getClass().getClassLoader());
    mContentResolver = (Binding<ContentResolver>) linker.requestBinding("android.content.ContentResolver", com.melvovex.showcases.jobs.BaseJob.class, getClass().getClassLoader());
    // The trailing false allows Job to have no injections of its own; injectMembers still
    // delegates to it so the chain up the class tree is complete.
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", com.melvovex.showcases.jobs.BaseJob.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mEventBus);
    injectMembersBindings.add(mContentResolver);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BaseJob object) {
    object.mEventBus = mEventBus.get();
    object.mContentResolver = mContentResolver.get();
    // The fields are set before delegating, so once this returns both are non-null if their
    // providers returned values.
    supertype.injectMembers(object);
  }

}
