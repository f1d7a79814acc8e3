/*
 * Registers the root binding that the other shown modules request: the Context qualified with
 * @ForApplication, supplied by ApplicationModule.provideApplicationContext. The module is both
 * complete and a library, which fits a provider that has no dependencies of its own.
 */
package com.melvovex.showcases.dagger;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manager of modules and their services.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ApplicationModule$$ModuleAdapter() {
    // The complete flag can be true because this module's one provider needs nothing from any
    // other module.
    super(ApplicationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public ApplicationModule newModule() {
    return new ApplicationModule();
  }

  @Override public void getBindings(BindingsGroup map, ApplicationModule module) {
    // This key must match, character for character, the key that the Android, API and app-services
    // adapters pass to requestBinding.
    map.contributeProvidesBinding("@com.melvovex.showcases.dagger.ForApplication()/android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
  }

  /**
   * A binding to {@code @Provides @ForApplication android.content.Context provideApplicationContext()}.
   */
  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final ApplicationModule module;

    public ProvideApplicationContextProvidesAdapter(ApplicationModule module) {
      // false means the binding is not singleton-scoped, since the method has no @Singleton, so
      // every get calls provideApplicationContext again.
      super("@com.melvovex.showcases.dagger.ForApplication()/android.content.Context", false, "com.melvovex.showcases.dagger.ApplicationModule", "provideApplicationContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideApplicationContext();
    }
  }
}
