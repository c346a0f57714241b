/*
 * ListView that hands scrolling, drawing, touch, size and adapter changes to a FastScroller it
 * owns, so the index is drawn on top of the list and takes touches first.
 */
package com.quanonix.ticket.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView with a section index drawn by FastScroller. Its adapter implements SectionIndexer.
 */
public class IndexableListView extends ListView {

    final FastScroller scroller;

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new FastScroller(context, this);
        // This sets the list's single scroll listener; another call to setOnScrollListener would
        // replace it and stop the index updates.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE) {
                    // Every scroll state except idle shows the index.
                    scroller.show();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The index section follows the first visible position on each scroll.
                scroller.updateSectionForPosition(firstVisibleItem);
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after the list, so the index sits on top of the rows.
        scroller.draw(canvas);
    }

    /**
     * A touch shows the index and goes to it first; one it consumes goes no further.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        scroller.show();
        return scroller.onTouchEvent(event) || super.dispatchTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The scroller gets the new size after the list has been laid out at that size.
        scroller.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The same adapter goes to the scroller, which needs it as a SectionIndexer.
        scroller.setAdapter(adapter);
    }
}
