/*
 * Fills the four injected fields of a UsersApiHandler from Dagger bindings. attach must run first:
 * it asks the linker for each dependency by its class name key. getDependencies then reports those
 * bindings as member-injection dependencies, which Dagger can use to detect cycles. injectMembers
 * assigns each field from its binding's get(), so it needs attach to have filled the binding
 * fields.
 */
package com.melvovex.showcases.api;

import com.melvovex.showcases.data.dao.ShowcaseDao;
import com.melvovex.showcases.data.dao.ShowcaseItemDao;
import com.melvovex.showcases.data.dao.UserDao;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UsersApiHandler$$InjectAdapter extends Binding<UsersApiHandler> implements MembersInjector<UsersApiHandler> {
  private Binding<UsersApi> mUsersApi;
  private Binding<ShowcaseDao> mShowcaseDao;
  private Binding<UserDao> mUserDao;
  private Binding<ShowcaseItemDao> mShowcaseItemDao;

  public UsersApiHandler$$InjectAdapter() {
    // A null provide key means this binding only injects members of an existing instance rather
    // than building one, and false marks it as not a singleton.
    super(null, "members/com.melvovex.showcases.api.UsersApiHandler", false, UsersApiHandler.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mUsersApi = (Binding<UsersApi>) linker.requestBinding("com.melvovex.showcases.api.UsersApi", UsersApiHandler.class, getClass().getClassLoader());
    mShowcaseDao = (Binding<ShowcaseDao>) linker.requestBinding("com.melvovex.showcases.data.dao.ShowcaseDao", UsersApiHandler.class, getClass().getClassLoader());
    mUserDao = (Binding<UserDao>) linker.requestBinding("com.melvovex.showcases.data.dao.UserDao", UsersApiHandler.class, getClass().getClassLoader());
    mShowcaseItemDao = (Binding<ShowcaseItemDao>) linker.requestBinding("com.melvovex.showcases.data.dao.ShowcaseItemDao", UsersApiHandler.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mUsersApi);
    injectMembersBindings.add(mShowcaseDao);
    injectMembersBindings.add(mUserDao);
    injectMembersBindings.add(mShowcaseItemDao);
  }

  @Override
  public void injectMembers(UsersApiHandler object) {
    // The fields are package-private, so this class in the same package can assign them directly.
    object.mUsersApi = mUsersApi.get();
    object.mShowcaseDao = mShowcaseDao.get();
    object.mUserDao = mUserDao.get();
    object.mShowcaseItemDao = mShowcaseItemDao.get();
  }

}
