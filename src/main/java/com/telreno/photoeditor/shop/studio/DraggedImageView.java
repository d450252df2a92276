package com.telreno.photoeditor.shop.studio;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * A sticker. In the strip it is a plain image; a copy placed on the CanvasLayout follows the
 * finger, stays where it is let go and selects itself when touched.
 */
public class DraggedImageView extends ImageView {
    private final boolean placed;
    /**
     * Where the finger holds the sticker, from its top left corner.
     */
    private float grabX, grabY;

    public DraggedImageView(Context context) {
        this(context, false);
    }

    public DraggedImageView(Context context, boolean placed) {
        super(context);
        this.placed = placed;
    }

    /**
     * Also gets the events the strip hands on while a copy is pulled out, in the strip's
     * coordinates, so the finger is located by its raw screen position.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!placed || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        View canvas = (View) getParent();
        int[] origin = new int[2];
        canvas.getLocationOnScreen(origin);
        float x = event.getRawX() - origin[0];
        float y = event.getRawY() - origin[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                grabX = x - getX();
                grabY = y - getY();
                ((CanvasLayout) canvas).setDragging(this);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                setX(x - grabX);
                setY(y - grabY);
                break;
        }
        return true;
    }
}
