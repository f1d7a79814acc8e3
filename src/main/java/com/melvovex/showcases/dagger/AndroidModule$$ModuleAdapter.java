/*
 * Connects AndroidModule to Dagger's object graph. The adapter creates the module, then registers
 * one binding per @Provides method under a string key. When the graph is linked, each binding's
 * attach looks up the @ForApplication Context, and getDependencies reports that Context to the
 * graph. Later, get calls the matching module method with the resolved Context. Both bindings are
 * marked singleton, so the graph reuses the object that get returns.
 */
package com.melvovex.showcases.dagger;

import android.content.ContentResolver;
import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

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
public final class AndroidModule$$ModuleAdapter extends ModuleAdapter<AndroidModule> {
  /**
   * The three empty arrays mean the module declares no members-injection entry points, no static
   * injections and no included modules.
   */
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AndroidModule$$ModuleAdapter() {
    // The last two flags mirror complete = false and library = true on AndroidModule, so its
    // Context dependency may be supplied by another module.
    super(AndroidModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public AndroidModule newModule() {
    return new AndroidModule();
  }

  @Override public void getBindings(BindingsGroup map, AndroidModule module) {
    // Keys are fully qualified type names, and a request only finds this binding if it spells
    // exactly the same string.
    map.contributeProvidesBinding("android.support.v4.content.LocalBroadcastManager", new ProvideLocalBroadcastManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.ContentResolver", new ProviderContentResolverProvidesAdapter(module));
  }

  /**
   * A binding to {@code @Provides @Singleton android.support.v4.content.LocalBroadcastManager provideLocalBroadcastManager(android.content.Context)}.
   */
  public static final class ProvideLocalBroadcastManagerProvidesAdapter extends ProvidesBinding<LocalBroadcastManager> implements Provider<LocalBroadcastManager> {
    private final AndroidModule module;
    /**
     * attach fills this field and get dereferences it, so get must not run before the linker has
     * attached this binding.
     */
    private Binding<Context> context;

    public ProvideLocalBroadcastManagerProvidesAdapter(AndroidModule module) {
      // The true argument marks the binding singleton, matching @Singleton on
      // provideLocalBroadcastManager; the module and method names identify where the binding comes
      // from.
      super("android.support.v4.content.LocalBroadcastManager", true, "com.melvovex.showcases.dagger.AndroidModule", "provideLocalBroadcastManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // The text before the slash is the @ForApplication qualifier, so only a Context bound with
      // that qualifier satisfies this request, not an unqualified Context.
      context = (Binding<Context>) linker.requestBinding("@com.melvovex.showcases.dagger.ForApplication()/android.content.Context", AndroidModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the Context binding lets the graph check and link it before this binding is
      // used.
      getBindings.add(context);
    }

    @Override public LocalBroadcastManager get() {
      return module.provideLocalBroadcastManager(context.get());
    }
  }

  /**
   * A binding to {@code @Provides @Singleton android.content.ContentResolver providerContentResolver(android.content.Context)}.
   */
  public static final class ProviderContentResolverProvidesAdapter extends ProvidesBinding<ContentResolver> implements Provider<ContentResolver> {
    private final AndroidModule module;
    private Binding<Context> cxt;

    public ProviderContentResolverProvidesAdapter(AndroidModule module) {
      super("android.content.ContentResolver", true, "com.melvovex.showcases.dagger.AndroidModule", "providerContentResolver");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // This is the same qualified Context lookup the LocalBroadcastManager binding makes; each
      // adapter keeps its own reference to the result.
      cxt = (Binding<Context>) linker.requestBinding("@com.melvovex.showcases.dagger.ForApplication()/android.content.Context", AndroidModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(cxt);
    }

    @Override public ContentResolver get() {
      // The module asks this Context for its application context before taking the
      // ContentResolver, so the resolver does not depend on which Context object was bound.
      return module.providerContentResolver(cxt.get());
    }
  }
}
