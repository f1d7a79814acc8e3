/*
 * Fills the injected fields of a BaseApiJob for Dagger 1. attach looks up by key the users API
 * handler binding and the members binding for BaseJob. getDependencies reports both so the graph
 * can check them. injectMembers sets the handler and then passes the same object to the BaseJob
 * binding. attach has to run before injectMembers, because both binding fields are null until it
 * does.
 */
package com.melvovex.showcases.jobs;

import com.melvovex.showcases.api.IUsersApiHandler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseApiJob$$InjectAdapter extends Binding<BaseApiJob> implements MembersInjector<BaseApiJob> {
  private Binding<IUsersApiHandler> mUsersApiHandler;
  private Binding<BaseJob> supertype;

  public BaseApiJob$$InjectAdapter() {
    // The null provide key means this binding only injects members and never constructs a
    // BaseApiJob, and false marks it as not a singleton.
    super(null, "members/com.melvovex.showcases.jobs.BaseApiJob", false, com.melvovex.showcases.jobs.BaseApiJob.class);
  }

  @Override
  public void attach(Linker linker) {
    mUsersApiHandler = (Binding<IUsersApiHandler>) linker.requestBinding("com.melvovex.showcases.api.IUsersApiHandler", com.melvovex.showcases.jobs.BaseApiJob.class, getClass().getClassLoader());
    // The trailing false and true let the linker accept a superclass binding even if that class
    // has nothing of its own to inject.
    supertype = (Binding<BaseJob>) linker.requestBinding("members/com.melvovex.showcases.jobs.BaseJob", com.melvovex.showcases.jobs.BaseApiJob.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mUsersApiHandler);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BaseApiJob object) {
    object.mUsersApiHandler = mUsersApiHandler.get();
    // The delegation fills the fields declared on BaseJob, which BaseApiJob inherits.
    supertype.injectMembers(object);
  }

}
