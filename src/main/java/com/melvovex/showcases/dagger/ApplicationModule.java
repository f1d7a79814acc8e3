package com.melvovex.showcases.dagger;

import android.content.Context;

import com.melvovex.showcases.ShowcasesApp;

import dagger.Module;
import dagger.Provides;

/**
 * A module for Android-specific dependencies which require a {@link Context} or
 * {@link android.app.Application} to create.
 */
@Module(
        library = true
)
public class ApplicationModule {

    @ForApplication
    @Provides
    public Context provideApplicationContext() {
        // Not @Singleton, so ShowcasesApp.get() runs on every request for this Context.
        return ShowcasesApp.get();
    }
}
