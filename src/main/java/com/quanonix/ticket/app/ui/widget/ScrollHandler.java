/*
 * Advances the owner's fade by one step per message according to its current state, and repaints
 * the list after each step.
 */
package com.quanonix.ticket.app.ui.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Runs one fade frame per message.
 */
class ScrollHandler extends Handler {
    final FastScroller owner;

    ScrollHandler(FastScroller fastScroller) {
        super();
        owner = fastScroller;
    }

    /**
     * SHOWING closes 20% of the gap to 1 every 10 ms, so progress is 1 - 0.8^n and passes 0.9
     * after 11 frames. The switch to VISIBLE clears the queue, but one more frame is queued right
     * after it. That frame arrives in VISIBLE and starts HIDING, so a shown index hides by itself
     * unless a touch cancels that frame.
     */
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch(owner.state) {
            case FastScroller.STATE_SHOWING:
                owner.progress += 0.2 * (1.0f - owner.progress);
                if (owner.progress > 0.9) {
                    owner.progress = 1.0f;
                    owner.setState(FastScroller.STATE_VISIBLE);
                }
                owner.listView.invalidate();
                owner.scheduleNextFrame(10);
                break;

            case FastScroller.STATE_VISIBLE:
                owner.setState(FastScroller.STATE_HIDING);
                break;

            case FastScroller.STATE_HIDING:
                // Each frame keeps 80% of the level, so after the 3000 ms hold it drops below 0.1
                // on the 11th frame.
                owner.progress -= owner.progress * 0.2;
                if (owner.progress < 0.1) {
                    owner.progress = 0.0f;
                    owner.setState(FastScroller.STATE_HIDDEN);
                }
                owner.listView.invalidate();
                // Once the state is HIDDEN, this last queued frame matches no case, and the loop
                // stops.
                owner.scheduleNextFrame(10);
                break;
        }
    }
}
