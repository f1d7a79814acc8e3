package com.melvovex.showcases.data.loaders;

import com.melvovex.showcases.data.AsyncLoader;
import com.melvovex.showcases.data.dao.UserDao;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<UserLoader>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the members of UserLoader
 * <li>Knowledge of the compile-time generated peers of UserLoader's
 *     injectable supertypes.
 * <li>Ownership of UserLoader's {@code @Inject} dependencies
 * </ul>
 */
public final class UserLoader$$InjectAdapter extends Binding<UserLoader>
                                implements MembersInjector<UserLoader> {
  private Binding<UserDao> mUserDao;
  private Binding<AsyncLoader> supertype;

  public UserLoader$$InjectAdapter() {
    // No provider key: this only injects members into an existing UserLoader, and false marks it
    // non-singleton.
    super(null, "members/com.melvovex.showcases.data.loaders.UserLoader", false, UserLoader.class);
  }

  /**
   * Links dependencies.
   */
  @Override 
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mUserDao = (Binding<UserDao>) linker.requestBinding("com.melvovex.showcases.data.dao.UserDao", UserLoader.class, getClass().getClassLoader());
    // AsyncLoader's member binding is requested as library code that need not have injections, so
    // linking succeeds whether or not the superclass has any.
    supertype = (Binding<AsyncLoader>) linker.requestBinding("members/com.melvovex.showcases.data.AsyncLoader", UserLoader.class, getClass().getClassLoader(), /* mustHaveInjections */ false, /* library */ true);
  }

  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mUserDao);
    injectMembersBindings.add(supertype);
  }

  @Override 
  public void injectMembers(UserLoader object) {
    object.mUserDao = mUserDao.get();
    // The superclass is injected after mUserDao is set.
    supertype.injectMembers(object);
  }

}
