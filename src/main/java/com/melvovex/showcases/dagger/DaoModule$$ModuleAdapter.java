/*
 * Registers DaoModule's three DAO providers with Dagger's object graph. The constructor hands the
 * graph the module's metadata: no injectable entry types, ModelUtil for static injection, and no
 * included modules. newModule creates the module instance, and getBindings registers one provides
 * binding per DAO, keyed by the DAO's fully qualified class name. Each binding keeps the module
 * and forwards get() to the matching provide method. Each binding passes a singleton flag to its
 * superclass, so the graph reuses the first instance it gets.
 */
package com.melvovex.showcases.dagger;

import com.melvovex.showcases.data.dao.ShowcaseDao;
import com.melvovex.showcases.data.dao.ShowcaseItemDao;
import com.melvovex.showcases.data.dao.UserDao;
import com.melvovex.showcases.util.ModelUtil;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provide} methods for {@link com.melvovex.showcases.dagger.DaoModule}.
 * Contains an adapter for each binding and the necessary {@link dagger.internal.ModuleAdapter
 * Module adapter}.
 */
@SuppressWarnings("all")
public final class DaoModule$$ModuleAdapter extends ModuleAdapter<DaoModule> {
  private static final String[] INJECTS = {

  };
  /**
   * ModelUtil is listed so that its static fields are filled when the graph runs static injection.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {
      ModelUtil.class,
  };
  private static final Class<?>[] INCLUDES = {

  };


  public DaoModule$$ModuleAdapter() {
    // In order, the booleans mark the module as not overriding other bindings, as complete, and as
    // a library, which matches the flags on DaoModule's own annotation.
    super(DaoModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public DaoModule newModule() {
    return new DaoModule();
  }

  @Override
  public void getBindings(BindingsGroup bindings, DaoModule module) {
    // Each key string must equal the name that injection sites resolve for the type, or the
    // binding is not found.
    bindings.contributeProvidesBinding("com.melvovex.showcases.data.dao.ShowcaseDao", new ProvideShowcaseDaoProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.melvovex.showcases.data.dao.UserDao", new ProvideUserDaoProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.melvovex.showcases.data.dao.ShowcaseItemDao", new ProvideShowcaseItemDaoProvidesAdapter(module));
  }

  public static final class ProvideShowcaseDaoProvidesAdapter extends ProvidesBinding<ShowcaseDao> implements Provider<ShowcaseDao> {
    private final DaoModule module;

    public ProvideShowcaseDaoProvidesAdapter(DaoModule module) {
      // The true argument marks the binding as a singleton, so one graph calls provideShowcaseDao
      // at most once and reuses the result.
      super("com.melvovex.showcases.data.dao.ShowcaseDao", true, "com.melvovex.showcases.dagger.DaoModule", "provideShowcaseDao");
      this.module = module;
      // As a library binding it is not reported as unused when the graph is validated; the other
      // two adapters set the same flag.
      setLibrary(true);
    }

    @Override
    public ShowcaseDao get() {
      return module.provideShowcaseDao();
    }
  }

  public static final class ProvideUserDaoProvidesAdapter extends ProvidesBinding<UserDao> implements Provider<UserDao> {
    private final DaoModule module;

    public ProvideUserDaoProvidesAdapter(DaoModule module) {
      super("com.melvovex.showcases.data.dao.UserDao", true, "com.melvovex.showcases.dagger.DaoModule", "provideUserDao");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public UserDao get() {
      return module.provideUserDao();
    }
  }

  public static final class ProvideShowcaseItemDaoProvidesAdapter extends ProvidesBinding<ShowcaseItemDao> implements Provider<ShowcaseItemDao> {
    private final DaoModule module;

    public ProvideShowcaseItemDaoProvidesAdapter(DaoModule module) {
      super("com.melvovex.showcases.data.dao.ShowcaseItemDao", true, "com.melvovex.showcases.dagger.DaoModule", "provideShowcaseItemDao");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ShowcaseItemDao get() {
      return module.provideShowcaseItemDao();
    }
  }
}
