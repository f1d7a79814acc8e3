/*
 * Fills the injected fields of an UpdateFavouriteShowcaseJob for Dagger 1. attach resolves the
 * application-qualified Context binding and the BaseJob members binding. getDependencies reports
 * both. injectMembers sets the context and then passes the job to the BaseJob binding so the bus
 * and resolver are filled as well.
 */
package com.melvovex.showcases.jobs;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UpdateFavouriteShowcaseJob$$InjectAdapter extends Binding<UpdateFavouriteShowcaseJob> implements MembersInjector<UpdateFavouriteShowcaseJob> {
  private Binding<Context> mContext;
  private Binding<BaseJob> supertype;

  public UpdateFavouriteShowcaseJob$$InjectAdapter() {
    super(null, "members/com.melvovex.showcases.jobs.UpdateFavouriteShowcaseJob", false, com.melvovex.showcases.jobs.UpdateFavouriteShowcaseJob.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier as a prefix, so it matches only a Context bound
    // with that qualifier, not a plain Context binding.
    mContext = (Binding<Context>) linker.requestBinding("@com.melvovex.showcases.dagger.ForApplication()/android.content.Context", com.melvovex.showcases.jobs.UpdateFavouriteShowcaseJob.class, getClass().getClassLoader());
    supertype = (Binding<BaseJob>) linker.requestBinding("members/com.melvovex.showcases.jobs.BaseJob", com.melvovex.showcases.jobs.UpdateFavouriteShowcaseJob.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mContext);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(UpdateFavouriteShowcaseJob object) {
    object.mContext = mContext.get();
    // Without this delegation mContentResolver would stay null, and the feed update in runJob
    // depends on it.
    supertype.injectMembers(object);
  }

}
