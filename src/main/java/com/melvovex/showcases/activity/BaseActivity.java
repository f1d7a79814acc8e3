/*
 * Base activity that injects its dependencies from the application graph in onCreate, so mEventBus
 * is set once a subclass's call to super.onCreate returns.
 */
package com.melvovex.showcases.activity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBarActivity;

import com.melvovex.showcases.ShowcasesApp;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class BaseActivity extends ActionBarActivity {

    @Inject EventBus mEventBus;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShowcasesApp.get().inject(this);
    }

    public void reload(final int loaderId, LoaderManager.LoaderCallbacks callbacks) {
        LoaderManager lm = getSupportLoaderManager();
        Loader loader = lm.getLoader(loaderId);

        // Creates the loader the first time and restarts it on later calls, so each call reloads
        // data instead of reusing a cached result.
        if (loader == null) {
            lm.initLoader(loaderId, null, callbacks);
        } else {
            lm.restartLoader(loaderId, null, callbacks);
        }
    }
}
