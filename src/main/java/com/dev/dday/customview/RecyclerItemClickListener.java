/*
 * Turns touches on a RecyclerView into row clicks. A GestureDetector decides when a single tap has
 * ended, and onInterceptTouchEvent then reports the row under the finger with its adapter position
 * and claims the event.
 */
package com.dev.dday.customview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

// reports a single tap on a row with the row's view and adapter position
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    OnItemClickListener listener;
    GestureDetector detector;
    public RecyclerItemClickListener(Context ctx, OnItemClickListener listener){
        this.listener=listener;
        detector=new GestureDetector(ctx, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Only this callback answers true, so only the lifting event of a tap counts and
                // drags are not reported.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View row=view.findChildViewUnder(e.getX(),e.getY());
        if(row!=null&&detector.onTouchEvent(e)){
            // This can be RecyclerView.NO_POSITION after an adapter change that has not been laid
            // out yet; it is passed on as is.
            listener.onItemClick(row,view.getChildAdapterPosition(row));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
