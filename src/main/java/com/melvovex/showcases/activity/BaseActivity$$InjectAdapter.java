/*
 * Dagger binding for BaseActivity. attach resolves the EventBus binding through the linker,
 * getDependencies declares it as a members-injection dependency, and injectMembers assigns it to
 * the activity's mEventBus field. The binding is keyed by class name and by the members/ prefixed
 * name and is not a singleton, so get() builds a fresh BaseActivity on every call.
 */
package com.melvovex.showcases.activity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class for Dagger to handle BaseActivity injections.
 */
public final class BaseActivity$$InjectAdapter extends Binding<BaseActivity> implements Provider<BaseActivity>, MembersInjector<BaseActivity> {
  private Binding<EventBus> mEventBus;

  public BaseActivity$$InjectAdapter() {
    super("com.melvovex.showcases.activity.BaseActivity", "members/com.melvovex.showcases.activity.BaseActivity", false, BaseActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mEventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", BaseActivity.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mEventBus);
  }

  @Override
  public BaseActivity get() {
    BaseActivity result = new BaseActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BaseActivity object) {
    object.mEventBus = mEventBus.get();
  }
}
