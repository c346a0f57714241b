/*
 * Draws a translucent column of section labels at the right of a ListView, picks a section from a
 * touch's vertical position, and scrolls the list to that section through the adapter's
 * SectionIndexer. The state and progress fields form a small fade machine: setState starts or
 * stops frames, ScrollHandler advances progress on each frame and invalidates the list, and draw
 * scales both alphas by progress. The owning view forwards onSizeChanged, draw and onTouchEvent to
 * it. bounds exists only after onSizeChanged, so that call must come before drawing or touching in
 * any state other than hidden. ScrollHandler is built with the default Handler constructor, so
 * frames run on the thread that created this object.
 */
package com.quanonix.ticket.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.quanonix.ticket.common.util.LogUtil;

/**
 * Draws a section index along the right edge of a ListView and jumps to the
 * section under the finger. The index fades in when shown and fades out a
 * few seconds after it stops being touched.
 */
public class FastScroller {
    private static final String TAG = FastScroller.class.getSimpleName();

    /**
     * Fade level from 0, which is transparent, to 1, which is opaque. It is written by setState
     * and by ScrollHandler on each frame.
     */
    float progress;

    /**
     * Holds one of the four STATE_ constants. Change it only through setState, so that frames are
     * queued or cancelled to match.
     */
    int state = STATE_HIDDEN;

    static final int STATE_HIDDEN = 0;
    static final int STATE_SHOWING = 1;
    static final int STATE_VISIBLE = 2;
    static final int STATE_HIDING = 3;

    /**
     * Index into sections of the highlighted label, or -1 when no label is highlighted. It is set
     * by touches and by updateSectionForPosition.
     */
    private int currentSection = -1;

    private float scaledDensity;
    private float density;

    /**
     * True from an ACTION_DOWN inside the track until the next ACTION_UP. MOVE events change the
     * selection only while it is true.
     */
    private boolean dragging = false;

    /**
     * Track rectangle in view pixels. It is built in onSizeChanged and is null until then.
     */
    private RectF bounds;
    private int maxWidth;
    private int maxHeight;

    /**
     * These sizes scale with density. At density 2 the track is 40 px wide and padding is 20 px.
     */
    private float trackWidth;
    private float padding;
    private float margin;

    ListView listView = null;
    private Typeface iconTypeface;

    private SectionIndexer sectionIndexer = null;
    private String[] sections = null;

    // Drives the fade animation; message 0 advances one frame.
    private Handler handler = new ScrollHandler(this);

    private Context context;

    /**
     * Reads the list's current adapter immediately. If the list gets its adapter later, call
     * setAdapter again to pick up the sections.
     */
    public FastScroller(Context context, ListView listView) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
        this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

        this.listView = listView;
        setAdapter(this.listView.getAdapter());

        trackWidth = 20 * density;
        padding = 10 * density;
        margin = 5 * density;

    }

    /**
     * Paints nothing while hidden. Otherwise the background alpha runs from 0 to 64 and the text
     * alpha from 0 to 255 with progress, so at progress 0.5 they are 32 and 127.
     */
    public void draw(Canvas canvas) {
        if (state == STATE_HIDDEN) {
            return;
        }
        Paint sliderPaint = new Paint();
        sliderPaint.setColor(Color.BLACK);
        sliderPaint.setAlpha((int) (64 * progress));
        sliderPaint.setAntiAlias(true);
        canvas.drawRoundRect(bounds, 5 * density, 5 * density, sliderPaint);

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAlpha((int) (255 * progress));
        paint.setAntiAlias(true);
        paint.setTextSize(12 * scaledDensity);
        // The icon font is loaded on the first draw. If loading throws, iconTypeface stays null,
        // the labels use the default face, and the next draw tries again.
        if (iconTypeface == null) {
            try {
                iconTypeface = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
        paint.setTypeface(iconTypeface);
        // Labels split the track evenly, as getSectionIndexAt does. With a track 760 px high,
        // padding 20 px and 10 sections, each slot is (760 - 40) / 10 = 72 px.
        float sectionHeight = (bounds.height() - 2 * padding) / sections.length;
        // Centres one line of text vertically in its slot. With a 72 px slot and a text height
        // (descent minus ascent) of 32 px, yOffset is 20. Subtracting ascent, which is negative,
        // then moves from the top of the text down to its baseline.
        float yOffset = (sectionHeight - (paint.descent() - paint.ascent())) / 2f;

        for (int i=0; i<sections.length; i++) {
            String section = sections[i];
            // Centres each label horizontally within the track width.
            float xOffset = (trackWidth - paint.measureText(section)) / 2f;
            // The current section is drawn in blue, then the paint is set back to white so the
            // following labels stay white.
            if(i==currentSection){
                paint.setColor(Color.parseColor("#3399ff"));
                canvas.drawText(section, xOffset + bounds.left, bounds.top + padding + i * sectionHeight + yOffset - paint.ascent(), paint);
                paint.setColor(Color.WHITE);
            }else{
                canvas.drawText(section, xOffset + bounds.left, bounds.top + padding + i * sectionHeight + yOffset - paint.ascent(), paint);
            }
        }
    }

    /**
     * A point counts as inside when it lies at or to the right of the track's left edge and
     * between its top and bottom.
     */
    private boolean isInsideThumb(float x, float y) {
        return x >= bounds.left &&
                y >= bounds.top && y <= bounds.top + bounds.height();
    }

    /**
     * Maps y to a section index using the same slot division as draw. A y above the first slot
     * clamps to 0 and a y below the last clamps to the final index. Example: bounds.top 20, height
     * 1240, padding 20 and 25 sections give 48 px slots, and y 200 yields (200 - 20 - 20) / 48 =
     * 3.33, truncated to 3.
     */
    private int getSectionIndexAt(float y) {
        if (sections == null || sections.length == 0) {
            return 0;
        }

        if (y < bounds.top + padding) {
            return 0;
        }

        if (y >= bounds.top + bounds.height() - padding) {
            return sections.length-1;
        }

        return (int)((y-bounds.top-padding)/((bounds.height()-2*padding)/sections.length));
    }

    /**
     * Returns true only for a DOWN that starts a drag and for MOVEs during a drag, so the caller
     * can treat those events as consumed. UP always returns false.
     */
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touches are ignored while hidden. Entering VISIBLE cancels queued frames, so the
                // fade stops at its current level while the finger is down.
                if (state != STATE_HIDDEN && isInsideThumb(e.getX(), e.getY())) {
                    setState(STATE_VISIBLE);
                    dragging = true;
                    currentSection = getSectionIndexAt(e.getY());
                    // Scrolls the list to the position the indexer returns for that section.
                    listView.setSelection(sectionIndexer.getPositionForSection(currentSection));
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                }
                // Lifting the finger starts the hide cycle: progress snaps to 1, and fading begins
                // 3000 ms later.
                if (state == STATE_VISIBLE) {
                    setState(STATE_HIDING);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // A move outside the track keeps the drag going but leaves the selection
                    // unchanged.
                    if (isInsideThumb(e.getX(), e.getY())) {
                        currentSection = getSectionIndexAt(e.getY());
                        listView.setSelection(sectionIndexer.getPositionForSection(currentSection));
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Lets the owner keep the highlight in step with ordinary scrolling. It neither redraws nor
     * changes state, and it does nothing when there is no indexer.
     */
    public void updateSectionForPosition(int position){
        if (sectionIndexer != null) {
            currentSection = sectionIndexer.getSectionForPosition(position);
        }
    }

    /**
     * With w 720, h 1280, padding 20 and trackWidth 40, the track spans x from 660 to 700 and y
     * from 20 to 1260.
     */
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        maxWidth = w > oldw ? w : oldw;
        maxHeight = h > oldh ? h : oldh;

        bounds = new RectF(w-padding-trackWidth, padding, w-padding, h-padding);
    }

    /**
     * From hidden, this fades the index in. During HIDING it calls setState again, which resets
     * progress to 1 and restarts the 3000 ms hold. SHOWING and VISIBLE are left as they are.
     */
    public void show() {
        if (state == STATE_HIDDEN) {
            setState(STATE_SHOWING);
        } else if (state == STATE_HIDING) {
            setState(STATE_HIDING);
        }
    }

    /**
     * Only a VISIBLE index starts hiding here; an index that is SHOWING keeps fading in.
     */
    public void hide() {
        if (state == STATE_VISIBLE) {
            setState(STATE_HIDING);
        }
    }

    /**
     * An adapter that is not a SectionIndexer leaves the previous indexer and sections in place.
     */
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof SectionIndexer) {
            sectionIndexer = (SectionIndexer)adapter;
            sections = (String[]) sectionIndexer.getSections();
        }
    }

    /**
     * Values outside 0 to 3 are ignored. SHOWING and HIDING set the starting level and queue a
     * frame, either at once or after 3000 ms. VISIBLE and HIDDEN cancel any queued frame.
     */
    final void setState(int state) {
        if (state < STATE_HIDDEN || state > STATE_HIDING) {
            return;
        }
        this.state = state;
        switch (this.state) {
            case STATE_SHOWING:
                progress = 0.0f;
                scheduleNextFrame(0);
                break;

            case STATE_VISIBLE:
                handler.removeMessages(0);
                break;

            case STATE_HIDING:
                progress = 1.0f;
                scheduleNextFrame(3000);
                break;

            case STATE_HIDDEN:
                handler.removeMessages(0);
                break;
        }
    }

    /**
     * Drops any pending frame before queuing the next, so frames never pile up. The delay is in
     * ms from now.
     */
    void scheduleNextFrame(long delay) {
        handler.removeMessages(0);
        handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
    }

}
