/*
 * Registers ApiModule's two providers with Dagger and names UsersApiHandler as a type whose
 * members the graph may inject. The handler binding resolves the qualified application Context
 * during linking and passes it to the module when get is called. The UsersApi binding needs no
 * input, so it skips attach and getDependencies and calls the module directly. Both are singleton
 * bindings.
 */
package com.melvovex.showcases.dagger;

import android.content.Context;

import com.melvovex.showcases.api.IUsersApiHandler;
import com.melvovex.showcases.api.UsersApi;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manager of modules and their services.
 */
public final class ApiModule$$ModuleAdapter extends ModuleAdapter<ApiModule> {
  /**
   * The members/ prefix makes this a members-injection key, matching injects =
   * UsersApiHandler.class on the module.
   */
  private static final String[] INJECTS = { "members/com.melvovex.showcases.api.UsersApiHandler", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ApiModule$$ModuleAdapter() {
    // The flags mirror complete = false and library = true; overrides is false, so these bindings
    // do not replace others under the same key.
    super(ApiModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public ApiModule newModule() {
    return new ApiModule();
  }

  @Override public void getBindings(BindingsGroup map, ApiModule module) {
    // The handler is bound under its interface name, so injection points must ask for
    // IUsersApiHandler, not the concrete class.
    map.contributeProvidesBinding("com.melvovex.showcases.api.IUsersApiHandler", new ProvideUsersApiHandlerProvidesAdapter(module));
    map.contributeProvidesBinding("com.melvovex.showcases.api.UsersApi", new ProvidesUsersApiProvidesAdapter(module));
  }

  /**
   * A binding to {@code @Provides @Singleton com.melvovex.showcases.api.IUsersApiHandler provideUsersApiHandler(android.content.Context)}.
   */
  public static final class ProvideUsersApiHandlerProvidesAdapter extends ProvidesBinding<IUsersApiHandler> implements Provider<IUsersApiHandler> {
    private final ApiModule module;
    /**
     * attach sets this field, and get needs it to be non-null.
     */
    private Binding<Context> cxt;

    public ProvideUsersApiHandlerProvidesAdapter(ApiModule module) {
      super("com.melvovex.showcases.api.IUsersApiHandler", true, "com.melvovex.showcases.dagger.ApiModule", "provideUsersApiHandler");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      cxt = (Binding<Context>) linker.requestBinding("@com.melvovex.showcases.dagger.ForApplication()/android.content.Context", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(cxt);
    }

    @Override public IUsersApiHandler get() {
      // The module casts this Context to ShowcasesApp, so the @ForApplication binding must yield
      // that type or get throws ClassCastException.
      return module.provideUsersApiHandler(cxt.get());
    }
  }

  /**
   * A binding to {@code @Provides @Singleton com.melvovex.showcases.api.UsersApi providesUsersApi()}.
   */
  public static final class ProvidesUsersApiProvidesAdapter extends ProvidesBinding<UsersApi> implements Provider<UsersApi> {
    private final ApiModule module;

    public ProvidesUsersApiProvidesAdapter(ApiModule module) {
      super("com.melvovex.showcases.api.UsersApi", true, "com.melvovex.showcases.dagger.ApiModule", "providesUsersApi");
      this.module = module;
      setLibrary(true);
    }

    /**
     * The provider method has no parameters, so nothing is requested from the linker and get
     * simply delegates to the module.
     */
    @Override public UsersApi get() {
      return module.providesUsersApi();
    }
  }
}
