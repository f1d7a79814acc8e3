/*
 * GridView that funnels scroll callbacks through one delegate and passes adapter and detach events
 * to an EndlessListViewHelper, which reports through an end-reached listener. The delegate is
 * installed once in the constructor, and later scroll listeners are added to it rather than
 * replacing it.
 */
package com.melvovex.showcases.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

public class EndlessGridView extends GridView {

    private OnScrollListenerDelegate mScrollDelegate = new OnScrollListenerDelegate();
    private EndlessListViewHelper mEndlessHelper;

    public EndlessGridView(Context context) {
        this(context, null);
    }

    public EndlessGridView(Context context, AttributeSet attrs) {
        //noinspection ResourceType
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public EndlessGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // super is called here because the override below only adds to the delegate; going through
        // it would never register the delegate with GridView itself.
        super.setOnScrollListener(mScrollDelegate);
        mEndlessHelper = new EndlessListViewHelper(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The helper sees the adapter both before and after GridView takes it, so its pre step
        // runs while the old adapter is still set.
        mEndlessHelper.onPreSetAdapter(adapter);
        super.setAdapter(adapter);
        mEndlessHelper.onPostSetAdapter(adapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        mEndlessHelper.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Each call adds another listener to the delegate instead of replacing the previous one.
        mScrollDelegate.add(l);
    }

    public void setOnEndReachedListener(EndlessListViewHelper.OnEndReachedListener listener) {
        mEndlessHelper.setOnEndReachedListener(listener);
    }
}
