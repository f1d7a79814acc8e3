/*
 * Lets Glide load a GafShowcaseItem directly: for each requested size, the item's file builds the
 * URL to fetch at that width and height.
 */
package com.melvovex.showcases.util;

import android.content.Context;

import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.melvovex.showcases.model.GafShowcaseItem;

public class GafUrlLoader extends BaseGlideUrlLoader<GafShowcaseItem> {
    public GafUrlLoader(Context context) {
        super(context);
    }

    @Override
    protected String getUrl(GafShowcaseItem model, int width, int height) {
        return model.getItemFile().buildUrl(width, height);
    }
}
