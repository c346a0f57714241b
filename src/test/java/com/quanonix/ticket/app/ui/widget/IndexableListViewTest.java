/*
 * Drives IndexableListView with 120 rows in sections A to D, thirty rows each. Each test touches
 * the view with down and up events, idling the main looper after each one. slotY gives the height
 * of each section's slot on the index. The tests check that only touches on the index strip scroll
 * the list. They also check that the labels are redrawn where touches land after the view shrinks,
 * and that the index fades in and then hides on a schedule.
 */
package com.quanonix.ticket.app.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IndexableListViewTest {

    private static final String[] SECTIONS = {"A", "B", "C", "D"};
    private static final int ROWS_PER_SECTION = 30;

    /** Four sections of thirty rows each. */
    private static class SectionAdapter extends ArrayAdapter<String> implements SectionIndexer {
        /**
         * Rows are named by section letter and index, so row 31 is "B31", and sections split the
         * rows into blocks of thirty.
         */
        SectionAdapter(Activity activity) {
            super(activity, android.R.layout.simple_list_item_1);
            for (int i = 0; i < SECTIONS.length * ROWS_PER_SECTION; i++) {
                add(SECTIONS[i / ROWS_PER_SECTION] + i);
            }
        }

        public Object[] getSections() {
            return SECTIONS;
        }

        public int getPositionForSection(int section) {
            // Section 2 starts at row 60, the value the jump test expects.
            return section * ROWS_PER_SECTION;
        }

        public int getSectionForPosition(int position) {
            // Row 89 maps to 89 / 30 = 1, section B.
            return position / ROWS_PER_SECTION;
        }
    }

    private IndexableListView list;

    @Before
    public void showList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new IndexableListView(activity, null);
        list.setAdapter(new SectionAdapter(activity));
        activity.setContentView(list);
        // Idling lets layout finish so that the list has a height and width before any touch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and point, so they form a tap; idling between them lets
        // posted work such as showing the index run.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The middle of a section's slot on the index, as FastScroller lays it out. */
    private float slotY(int section) {
        // The 10-unit padding is in dp, so it is scaled by density to pixels.
        float padding = 10 * list.getResources().getDisplayMetrics().density;
        float slot = (list.getHeight() - 4 * padding) / SECTIONS.length;
        // With density 1 and a height of 400, the padding is 10 and each slot is (400 − 40) / 4 =
        // 90, so section 2's middle is at 20 + 2.5 × 90 = 245.
        return 2 * padding + (section + 0.5f) * slot;
    }

    @Test
    public void touchingTheIndexJumpsToThatSection() {
        // A touch at x = 10 is far from the right-hand index, so the list stays at its top.
        touch(10, slotY(2));
        assertEquals(0, list.getFirstVisiblePosition());
        // 15 dp in from the right edge lies on the index, so the same height now jumps to section
        // 2, row 60.
        touch(list.getWidth() - 15 * list.getResources().getDisplayMetrics().density, slotY(2));
        assertEquals(2 * ROWS_PER_SECTION, list.getFirstVisiblePosition());
    }

    @Test
    public void aShrunkListDrawsEachLabelWhereATouchReachesItsSection() {
        // This first touch shows the index, so the draw below includes its labels.
        touch(10, 10);
        // Halving the height forces the index to lay its slots out again for the new size.
        list.getLayoutParams().height = list.getHeight() / 2;
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        final Map<String, Float> labelY = new HashMap<>();
        // The canvas records the y position of each text drawn, so each label's drawn height is
        // captured instead of computed.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                labelY.put(text, y);
            }
        });
        // Touching where label D was drawn must reach section D's first row, 90.
        touch(list.getWidth() - 15 * list.getResources().getDisplayMetrics().density, labelY.get("D"));
        assertEquals(3 * ROWS_PER_SECTION, list.getFirstVisiblePosition());
    }

    @Test
    public void theIndexFadesInAndHidesAfterItsDelay() {
        assertEquals(FastScroller.STATE_HIDDEN, list.scroller.state);
        touch(10, 10);
        // The fade-in finishes within 200 ms, and the index is then fully shown and already in its
        // hiding state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1.0f, list.scroller.progress, 0f);
        assertEquals(FastScroller.STATE_HIDING, list.scroller.state);
        // A further 3.5 s covers the hide delay and the fade-out, ending fully hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(FastScroller.STATE_HIDDEN, list.scroller.state);
        assertEquals(0f, list.scroller.progress, 0f);
    }
}
