package com.melvovex.showcases.data;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Loader that keeps its last result, delivers it again on start, and loads anew when the content
 * at {@link #getContentUri()} changes.
 */
public abstract class AsyncLoader<T> extends AsyncTaskLoader<T> {
    private T mData;
    private ForceLoadContentObserver mObserver;

    public AsyncLoader(Context context) {
        super(context);
    }

    /**
     * The content this loader watches, or null to watch nothing.
     */
    protected abstract Uri getContentUri();

    @Override
    public void deliverResult(T data) {
        if (isReset()) {
            return;
        }
        mData = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }
        Uri uri = getContentUri();
        if (mObserver == null && uri != null) {
            mObserver = new ForceLoadContentObserver();
            getContext().getContentResolver().registerContentObserver(uri, true, mObserver);
            // The provider's bulk inserts notify its base URI, which Android hands on to every
            // URI below it; watching the base as well keeps that on hosts that don't.
            getContext().getContentResolver().registerContentObserver(
                    ShowcaseContentProvider.BULK_INSERT_URI, false, mObserver);
        }
        if (takeContentChanged() || mData == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        mData = null;
        if (mObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }
}
