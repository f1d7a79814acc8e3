/*
 * Connects AppServicesModule to Dagger. It lists every class whose fields the graph may inject and
 * contributes four singleton bindings: analytics, preferences, the event bus and the job manager.
 * Three of these bindings depend on the @ForApplication Context. For those three, attach resolves
 * the Context from the linker, getDependencies reports it so the graph links it first, and get
 * passes the resolved Context into the module method. The analytics binding takes no arguments and
 * delegates straight to the module. This module is not a library, which shows both in the
 * constructor and in each binding's setLibrary(false).
 */
package com.melvovex.showcases.dagger;

import android.content.Context;

import com.melvovex.showcases.util.IAnalytics;
import com.melvovex.showcases.util.PrefUtils;
import com.path.android.jobqueue.JobManager;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manager of modules and their services.
 */
public final class AppServicesModule$$ModuleAdapter extends ModuleAdapter<AppServicesModule> {
  /**
   * Each entry is members/ followed by a binary class name, mirroring the module's injects list
   * entry for entry, twenty in all. Nested classes use $, as in QtsJob$Builder.
   */
  private static final String[] INJECTS = { "members/com.melvovex.showcases.ShowcasesApp", "members/com.melvovex.showcases.activity.ShowcaseGridActivity", "members/com.melvovex.showcases.activity.ShowcaseActivity", "members/com.melvovex.showcases.activity.ShowcaseFilteredActivity", "members/com.melvovex.showcases.activity.WelcomeActivity", "members/com.melvovex.showcases.fragment.BaseFragment", "members/com.melvovex.showcases.fragment.ShowcaseGridFragment", "members/com.melvovex.showcases.fragment.NavigationDrawerFragment", "members/com.melvovex.showcases.fragment.ShowcaseImageFragment", "members/com.melvovex.showcases.fragment.ShowcaseInfoFragment", "members/com.melvovex.showcases.fragment.UserProfileFragment", "members/com.melvovex.showcases.jobs.GetShowcasesJob", "members/com.melvovex.showcases.jobs.UpdateFavouriteShowcaseJob", "members/com.melvovex.showcases.jobs.GetUserJob", "members/com.melvovex.showcases.jobs.StartupJob", "members/com.melvovex.showcases.jobs.QtsJob", "members/com.melvovex.showcases.jobs.QtsJob$Builder", "members/com.melvovex.showcases.data.loaders.ShowcasesLoader", "members/com.melvovex.showcases.data.loaders.UserLoader", "members/com.melvovex.showcases.util.Analytics", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AppServicesModule$$ModuleAdapter() {
    // complete and library are both false: the module relies on another module for its Context,
    // and its bindings are not marked as library bindings.
    super(AppServicesModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override public AppServicesModule newModule() {
    return new AppServicesModule();
  }

  /**
   * Contributes four bindings keyed by type name; overrides is false, so no other module's binding
   * for these keys is replaced.
   */
  @Override public void getBindings(BindingsGroup map, AppServicesModule module) {
    // IAnalytics is bound under its interface name, so consumers must request IAnalytics rather
    // than Analytics to receive this singleton.
    map.contributeProvidesBinding("com.melvovex.showcases.util.IAnalytics", new ProvidesAnalyticsProvidesAdapter(module));
    map.contributeProvidesBinding("com.melvovex.showcases.util.PrefUtils", new ProvidePrefUtilsProvidesAdapter(module));
    map.contributeProvidesBinding("de.greenrobot.event.EventBus", new ProvideEventBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.path.android.jobqueue.JobManager", new ProvideJobManagerProvidesAdapter(module));
  }

  /**
   * A binding to {@code @Provides @Singleton com.melvovex.showcases.util.IAnalytics providesAnalytics()}.
   */
  public static final class ProvidesAnalyticsProvidesAdapter extends ProvidesBinding<IAnalytics> implements Provider<IAnalytics> {
    private final AppServicesModule module;

    public ProvidesAnalyticsProvidesAdapter(AppServicesModule module) {
      super("com.melvovex.showcases.util.IAnalytics", true, "com.melvovex.showcases.dagger.AppServicesModule", "providesAnalytics");
      this.module = module;
      // false mirrors library = false on the module, unlike the library-flagged bindings of the
      // Android and API modules.
      setLibrary(false);
    }

    /**
     * No Context is needed here, so this adapter overrides neither attach nor getDependencies.
     */
    @Override public IAnalytics get() {
      return module.providesAnalytics();
    }
  }

  /**
   * A binding to {@code @Provides @Singleton com.melvovex.showcases.util.PrefUtils providePrefUtils(android.content.Context)}.
   */
  public static final class ProvidePrefUtilsProvidesAdapter extends ProvidesBinding<PrefUtils> implements Provider<PrefUtils> {
    private final AppServicesModule module;
    /**
     * attach resolves this field and get reads it, so linking must happen before the first get.
     */
    private Binding<Context> cxt;

    public ProvidePrefUtilsProvidesAdapter(AppServicesModule module) {
      super("com.melvovex.showcases.util.PrefUtils", true, "com.melvovex.showcases.dagger.AppServicesModule", "providePrefUtils");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // The key, qualifier prefix included, must match the key that ApplicationModule's adapter
      // registers, or the lookup fails.
      cxt = (Binding<Context>) linker.requestBinding("@com.melvovex.showcases.dagger.ForApplication()/android.content.Context", AppServicesModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Only getBindings gets an entry; the second set is for members-injection dependencies,
      // which this binding has none of.
      getBindings.add(cxt);
    }

    @Override public PrefUtils get() {
      // The module wraps the application context taken from this Context in a new PrefUtils.
      return module.providePrefUtils(cxt.get());
    }
  }

  /**
   * A binding to {@code @Provides @Singleton de.greenrobot.event.EventBus provideEventBus(android.content.Context)}.
   */
  public static final class ProvideEventBusProvidesAdapter extends ProvidesBinding<EventBus> implements Provider<EventBus> {
    private final AppServicesModule module;
    /**
     * The module method ignores its argument, but this binding still requests the Context, so the
     * event bus cannot link unless a qualified Context is bound.
     */
    private Binding<Context> cxt;

    public ProvideEventBusProvidesAdapter(AppServicesModule module) {
      super("de.greenrobot.event.EventBus", true, "com.melvovex.showcases.dagger.AppServicesModule", "provideEventBus");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      cxt = (Binding<Context>) linker.requestBinding("@com.melvovex.showcases.dagger.ForApplication()/android.content.Context", AppServicesModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(cxt);
    }

    @Override public EventBus get() {
      // The module builds a new EventBus on each call, but as a singleton binding the graph hands
      // the same instance to every consumer.
      return module.provideEventBus(cxt.get());
    }
  }

  /**
   * A binding to {@code @Provides @Singleton com.path.android.jobqueue.JobManager provideJobManager(android.content.Context)}.
   */
  public static final class ProvideJobManagerProvidesAdapter extends ProvidesBinding<JobManager> implements Provider<JobManager> {
    private final AppServicesModule module;
    /**
     * attach sets this field and get passes it on; the module builds the job manager's
     * configuration and its job injector from it.
     */
    private Binding<Context> cxt;

    public ProvideJobManagerProvidesAdapter(AppServicesModule module) {
      super("com.path.android.jobqueue.JobManager", true, "com.melvovex.showcases.dagger.AppServicesModule", "provideJobManager");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      cxt = (Binding<Context>) linker.requestBinding("@com.melvovex.showcases.dagger.ForApplication()/android.content.Context", AppServicesModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(cxt);
    }

    @Override public JobManager get() {
      // The module captures this Context in its job injector, so jobs are later injected through
      // the application object this Context resolves to.
      return module.provideJobManager(cxt.get());
    }
  }
}
