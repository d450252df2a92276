/*
 * A horizontal strip of images that scrolls normally until a finger pressed on one image moves far
 * enough vertically. At that point it adds a DraggedImageView copy of that image to the parent
 * CanvasLayout, marks the copy as dragging, and sends every later event of the gesture to it. The
 * fields downPoint, touchedView and intercepting carry the state from one event to the next, and
 * ACTION_UP resets them.
 */
package com.telreno.photoeditor.shop.studio;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class DraggableScrollView extends HorizontalScrollView {
    private boolean intercepting = false;
    private Point downPoint = new Point();
    private LinearLayout container = null;
    private CanvasLayout canvas = null;
    private DraggedImageView touchedView;

    public DraggableScrollView(Context context) {
        super(context);
    }

    /**
     * Children get events until intercepting is set by a vertical drag or ACTION_OUTSIDE;
     * ACTION_UP clears it.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!intercepting)
            return false;
        else
            return true;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        boolean consumed = false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // touchedView is the copy after a drag, otherwise the strip image under the down
                // point or null, so the up goes to whichever it is.
                if (touchedView != null) {
                    touchedView.onTouchEvent(ev);
                }

                intercepting = false;
                touchedView = null;
                super.onTouchEvent(ev);
                break;

            case MotionEvent.ACTION_DOWN:
                consumed = true;
                // Fetched on the first down and kept; the first child must be a LinearLayout.
                if (container == null)
                    container = (LinearLayout) getChildAt(0);

                downPoint = new Point();
                downPoint.x = (int) ev.getX();
                downPoint.y = (int) ev.getY();

                // detect what image they touched
                for (int ii = 0; ii < container.getChildCount(); ii++) {
                    View v = container.getChildAt(ii);

                    // Child lefts are in content coordinates, so scrollX is subtracted. Example:
                    // scrollX 300, child left 400, width 200 matches x strictly between 100 and
                    // 300. Only x is checked, and a later match overwrites an earlier one.
                    if (downPoint.x > v.getLeft() - getScrollX() &&
                            downPoint.x < (v.getLeft() -
                                    getScrollX()) + v.getWidth()) {
                        touchedView = (DraggedImageView) v;
                    }
                }

                super.onTouchEvent(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                consumed = true;

                if (intercepting) {
                    // After the switch to dragging, moves go only to the copy, and the strip does
                    // not scroll.
                    touchedView.onTouchEvent(ev);
                } else {
                    // More than 75 pixels of vertical travel from a down point on an image turns the
                    // gesture into a drag; smaller moves, or a press between images, keep scrolling.
                    if (touchedView != null && Math.abs(ev.getY() - downPoint.y) > 75.0) {  // vertical drag?
                        intercepting = true;
                        // The parent must be a CanvasLayout, or this cast throws.
                        canvas = (CanvasLayout) this.getParent();

                        // make dragged clone
                        DraggedImageView dragView =
                                new DraggedImageView(getContext(), true);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                        dragView.setLayoutParams(params);
                        dragView.setImageDrawable(touchedView.getDrawable());

                        canvas.clearSelection();
                        canvas.addView(dragView);
                        canvas.setDragging(dragView);

                        // From here on touchedView is the copy, so later moves and the up go to
                        // it.
                        touchedView = dragView;
                        canvas.requestLayout();
                    } else {
                        super.onTouchEvent(ev);
                    }
                }
                break;

            case MotionEvent.ACTION_OUTSIDE:
                // An outside event alone turns intercepting on.
                intercepting = true;
                consumed = true;
                break;
        }
        // Down and move return true, while up and outside events return the value of consumed.
        return consumed;
    }
}
