package com.melvovex.showcases.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TappableViewPager extends LockableViewPager {

    private View.OnClickListener mTapClickListener;

    float oldX = 0, newX = 0;
    /**
     * Horizontal movement in pixels; less than this between down and up counts as a tap.
     */
    float sens = 5;

    public TappableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction includes pointer bits, so only plain single-pointer down and up events match.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // save old X once
                oldX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                newX = event.getX();
                // Only X is compared; vertical movement is ignored. A tap still passes the up
                // event to super, which ends a drag that the down event caught mid-settle.
                if(Math.abs(oldX - newX) < sens){
                    if (mTapClickListener != null) {
                        mTapClickListener.onClick(this);
                    }
                }
                oldX = 0;
                newX = 0;
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnTapListener(View.OnClickListener listener) {
        mTapClickListener = listener;
    }

    public View.OnClickListener getOnTapListener() {
        return mTapClickListener;
    }
}
