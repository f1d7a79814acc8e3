/*
 * Subclass of AsyncLoader typed to a single GafShowcase; the constructor keeps neither argument
 * beyond the context, and both the content URI and the background load return null.
 */
package com.melvovex.showcases.data.loaders;

import android.content.Context;
import android.net.Uri;

import com.melvovex.showcases.data.AsyncLoader;
import com.melvovex.showcases.model.GafShowcase;

public class ShowcaseLoader extends AsyncLoader<GafShowcase> {
    public ShowcaseLoader(Context context, long showcaseId) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return null;
    }

    @Override
    public GafShowcase loadInBackground() {
        return null;
    }
}
