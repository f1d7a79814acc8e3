/*
 * Fans one AbsListView scroll listener out to many. Listeners are kept in the order they were
 * added, and each callback goes to every one of them in that order. Nothing removes a listener,
 * and add accepts duplicates, which then receive each callback twice.
 */
package com.melvovex.showcases.view;

import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * One scroll listener that hands every callback on to each listener added to it.
 */
public class OnScrollListenerDelegate implements AbsListView.OnScrollListener {
    private final List<AbsListView.OnScrollListener> mListeners = new ArrayList<>();

    public void add(AbsListView.OnScrollListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        for (AbsListView.OnScrollListener listener : mListeners) {
            listener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        for (AbsListView.OnScrollListener listener : mListeners) {
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
