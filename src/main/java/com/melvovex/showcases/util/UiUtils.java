/*
 * Small view helpers. One defers work until a view has a size, and one sets a TextView's text and
 * hides it when that text is empty.
 */
package com.melvovex.showcases.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class UiUtils {

    public static void onMeasured(final View measured, final Runnable runnable) {
        measured.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        // Layout passes where both sides are still zero are skipped and the
                        // listener stays registered. If the view never gets a size, the runnable
                        // never runs.
                        if (measured.getHeight() != 0 || measured.getWidth() != 0) {
                            runnable.run();
                            // The runnable runs before removal, so an exception it throws leaves
                            // the listener attached. Removing the listener after the first run
                            // keeps later layouts from running it again.
                            measured.getViewTreeObserver().removeOnGlobalLayoutListener(
                                    this
                            );
                        }
                    }
                });
    }

    public static void setTextOrHide(TextView tv, CharSequence text) {
        if (tv != null) {
            tv.setText(text);
            // The text is set even when empty, so the view is cleared as well as GONE. GONE also
            // frees its layout space, unlike INVISIBLE.
            if (TextUtils.isEmpty(text)) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
            }
        }
    }

}
