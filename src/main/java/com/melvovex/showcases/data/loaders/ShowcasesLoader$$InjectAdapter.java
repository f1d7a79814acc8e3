/*
 * Dagger members-injection binding for ShowcasesLoader. attach asks the linker for bindings to the
 * three DAO types and to AsyncLoader's members, getDependencies reports them to the graph, and
 * injectMembers copies one instance of each DAO into the loader's package-private fields before
 * handing the object to the supertype binding. attach has to run before injectMembers, because the
 * binding fields stay null until linked.
 */
package com.melvovex.showcases.data.loaders;

import com.melvovex.showcases.data.AsyncLoader;
import com.melvovex.showcases.data.dao.ShowcaseDao;
import com.melvovex.showcases.data.dao.ShowcaseItemDao;
import com.melvovex.showcases.data.dao.UserDao;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<ShowcasesLoader>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the members of ShowcasesLoader
 * <li>Knowledge of the compile-time generated peers of ShowcasesLoader's
 *     injectable supertypes.
 * <li>Ownership of ShowcasesLoader's {@code @Inject} dependencies
 * </ul>
 */
public final class ShowcasesLoader$$InjectAdapter extends Binding<ShowcasesLoader>
                                implements MembersInjector<ShowcasesLoader> {
  private Binding<ShowcaseDao> mShowcaseDao;
  private Binding<ShowcaseItemDao> mShowcaseItemDao;
  private Binding<UserDao> mUserDao;
  private Binding<AsyncLoader> supertype;

  public ShowcasesLoader$$InjectAdapter() {
    // The provide key is null, so this binding only injects fields into an existing
    // ShowcasesLoader and never constructs one; false marks it as not a singleton.
    super(null, "members/com.melvovex.showcases.data.loaders.ShowcasesLoader", false, ShowcasesLoader.class);
  }

  /**
   * Links dependencies.
   */
  @Override 
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mShowcaseDao = (Binding<ShowcaseDao>) linker.requestBinding("com.melvovex.showcases.data.dao.ShowcaseDao", ShowcasesLoader.class, getClass().getClassLoader());
    mShowcaseItemDao = (Binding<ShowcaseItemDao>) linker.requestBinding("com.melvovex.showcases.data.dao.ShowcaseItemDao", ShowcasesLoader.class, getClass().getClassLoader());
    mUserDao = (Binding<UserDao>) linker.requestBinding("com.melvovex.showcases.data.dao.UserDao", ShowcasesLoader.class, getClass().getClassLoader());
    // mustHaveInjections false lets AsyncLoader have no injectable fields of its own, and library
    // true keeps the linker from reporting this binding as unused.
    supertype = (Binding<AsyncLoader>) linker.requestBinding("members/com.melvovex.showcases.data.AsyncLoader", ShowcasesLoader.class, getClass().getClassLoader(), /* mustHaveInjections */ false, /* library */ true);
  }

  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings because all four feed field injection; nothing
    // is needed for construction, so getBindings is left empty.
    injectMembersBindings.add(mShowcaseDao);
    injectMembersBindings.add(mShowcaseItemDao);
    injectMembersBindings.add(mUserDao);
    injectMembersBindings.add(supertype);
  }

  @Override 
  public void injectMembers(ShowcasesLoader object) {
    object.mShowcaseDao = mShowcaseDao.get();
    object.mShowcaseItemDao = mShowcaseItemDao.get();
    object.mUserDao = mUserDao.get();
    // The supertype runs last, so AsyncLoader's own members are injected after this class's
    // fields.
    supertype.injectMembers(object);
  }

}
