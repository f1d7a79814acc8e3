/*
 * Tells the graph how to build two app-wide Android services, a LocalBroadcastManager and a
 * ContentResolver, each as a singleton. Both are built from the Context qualified with
 * @ForApplication, which another module has to bind because complete is false.
 */
package com.melvovex.showcases.dagger;

import android.content.ContentResolver;
import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(complete = false, library = true)
public class AndroidModule {
    @Provides
    @Singleton
    public LocalBroadcastManager provideLocalBroadcastManager(
            @ForApplication Context context) {
        return LocalBroadcastManager.getInstance(context);
    }

    @Provides
    @Singleton
    public ContentResolver providerContentResolver(
            @ForApplication Context cxt) {
        // Going through getApplicationContext ties the resolver to the application context rather
        // than to the bound Context object itself.
        return cxt.getApplicationContext().getContentResolver();
    }
}
