/*
 * Scroll view whose rows can be pulled sideways onto the parent canvas as free image copies. A
 * down event records the touch point and picks the row under it. Vertical moves scroll as usual.
 * Once the finger travels more than 75 pixels sideways, a DraggedImageView with the row's drawable
 * is added to the parent CanvasLayout, and later moves go to that copy. Lifting the finger passes
 * the up event to the copy and resets the drag state.
 */
package com.telreno.photoeditor.shop.studio;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class DragScrollView extends ScrollView {

    /**
     * True from the moment a copy is created until the next ACTION_UP; while set, moves drive the
     * copy instead of scrolling.
     */
    private boolean dragging = false;
    private Point downPoint = new Point();
    private LinearLayout content = null;
    private CanvasLayout container = null;
    private DraggedImageView selectedChild;

    public DragScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Don't intercept touch events once they're dragging
        return !dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean isHandle = false;
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_OUTSIDE:
                dragging = true;
                isHandle = true;
                break;
            case MotionEvent.ACTION_DOWN:
                if (content == null) {
                    // Cached on the first down; the first child must be a LinearLayout holding one
                    // view per row.
                    content = (LinearLayout) getChildAt(0);
                }

                downPoint = new Point();

                downPoint.x = (int) ev.getX();
                downPoint.y = (int) ev.getY();

                for (int i = 0; i < content.getChildCount(); i++) {
                    View child = content.getChildAt(i);
                    //getBottom() and getTop() are relative to parent
                    if (downPoint.y < child.getBottom() - getScrollY() && downPoint.y > child.getTop() - getScrollY()) {
                        // Every row is cast to DraggedImageView. If no row spans the touch,
                        // selectedChild keeps its earlier value, which is null after an UP, and
                        // the gesture only scrolls.
                        selectedChild = (DraggedImageView) child;
                    }
                }

                isHandle = true;
                // Passing the down to ScrollView lets a normal scroll start if no drag follows.
                super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    selectedChild.onTouchEvent(ev);
                } else {
                    // Check if exceeded drag sensitivity threshold in X axis (so do normal scroll otherwise)
                    if (selectedChild != null && Math.abs(ev.getX() - downPoint.x) > 75) {
                        dragging = true;
                        // Example: a down at x=100 then a move at x=180 differs by 80, above 75,
                        // so the copy is created; a move at x=160 keeps scrolling.
                        container = (CanvasLayout) getParent();
                        DraggedImageView imageDrag = new DraggedImageView(getContext(), true);
                        imageDrag.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                        imageDrag.setImageDrawable(selectedChild.getDrawable());
                        container.clearSelection();
                        container.addView(imageDrag);
                        container.setDragging(imageDrag);
                        // From here the copy, not the row, receives the remaining moves and the
                        // final up.
                        selectedChild = imageDrag;
                        container.requestLayout();

                        isHandle = true;
                    } else {
                        super.onTouchEvent(ev);
                        isHandle = true;
                    }
                }
                isHandle = true;
                break;
            case MotionEvent.ACTION_UP:
                // On finger lift, release
                if (selectedChild != null) {
                    selectedChild.onTouchEvent(ev);
                }
                dragging = false;
                selectedChild = null;
                super.onTouchEvent(ev);
                break;
        }

        return isHandle;
    }


}
