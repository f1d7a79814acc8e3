/*
 * Turns list scroll events into an end-reached callback. It installs itself as the list's scroll
 * listener and checks in onScroll whether the last item is visible, with a flag so the callback
 * fires only once. A DataSetObserver on the current adapter clears that flag. The owning list must
 * call onPreSetAdapter and onPostSetAdapter around each adapter change, and onDetachedFromWindow
 * when it is detached, so the observer stays on the current adapter only.
 */
package com.melvovex.showcases.view;

import android.database.DataSetObserver;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * Tells its listener when the list is scrolled to its last item, once for each change of the
 * adapter's data.
 */
public class EndlessListViewHelper implements AbsListView.OnScrollListener {

    public interface OnEndReachedListener {
        void onEndReached(AbsListView v);
    }

    private OnEndReachedListener mListener;
    private ListAdapter mAdapter;
    private boolean mEndReported = false;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mEndReported = false;
        }

        @Override
        public void onInvalidated() {
            mEndReported = false;
        }
    };

    public EndlessListViewHelper(AbsListView listView) {
        // This takes the list's single scroll-listener slot, so a later setOnScrollListener on the
        // list stops these reports.
        listView.setOnScrollListener(this);
    }

    public void setOnEndReachedListener(OnEndReachedListener listener) {
        mListener = listener;
    }

    public void onPreSetAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter before the switch, so that adapter's later changes no
        // longer clear the flag.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter = null;
        }
    }

    public void onPostSetAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        // A new adapter counts as new data, so its end can be reported again.
        mEndReported = false;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
    }

    public void onDetachedFromWindow() {
        onPreSetAdapter(null);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // With 40 items, the first visible at 30 and 10 visible, 30 + 10 >= 40, so the end is
        // reached. An empty list never reports.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && !mEndReported && mListener != null) {
            mEndReported = true;
            mListener.onEndReached(view);
        }
    }
}
