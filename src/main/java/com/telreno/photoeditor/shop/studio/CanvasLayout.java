package com.telreno.photoeditor.shop.studio;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * The editing area: holds the photo, the trash icon and the stickers placed on it, and keeps
 * track of the sticker that is selected; a removed sticker is no longer selected.
 */
public class CanvasLayout extends RelativeLayout {
    /**
     * The photo the stickers are placed on.
     */
    private ImageView editable;
    private DraggedImageView selected;
    /**
     * Stickers placed since the sticker tool was last committed or discarded.
     */
    private final ArrayList<DraggedImageView> placed = new ArrayList<DraggedImageView>();

    public CanvasLayout(Context context) {
        super(context);
    }

    void setEditable(ImageView photo) {
        editable = photo;
    }

    void setTrashIcon(ImageView icon) {
        addView(icon);
    }

    /**
     * Selects the sticker (null selects none); a new one counts as placed.
     */
    void setDragging(DraggedImageView sticker) {
        clearSelection();
        selected = sticker;
        if (sticker != null) {
            if (!placed.contains(sticker)) {
                placed.add(sticker);
            }
            sticker.setBackgroundColor(Color.argb(96, 128, 216, 255));
        }
    }

    DraggedImageView getSelectedImage() {
        return selected;
    }

    void clearSelection() {
        if (selected != null) {
            selected.setBackground(null);
        }
        selected = null;
    }

    /**
     * Direction 0 grows (or, with a negative amount, shrinks) the selected sticker's width and
     * height by amount pixels; direction 1 turns it by amount degrees.
     */
    void nudgeSelected(int direction, int amount) {
        if (selected == null) {
            return;
        }
        if (direction == 0) {
            ViewGroup.LayoutParams params = selected.getLayoutParams();
            params.width = Math.max(1, selected.getWidth() + amount);
            params.height = Math.max(1, selected.getHeight() + amount);
            selected.setLayoutParams(params);
        } else {
            selected.setRotation(selected.getRotation() + amount);
        }
    }

    /**
     * Keeps the placed stickers where they are; they no longer move or select.
     */
    void commitStickers() {
        clearSelection();
        for (DraggedImageView sticker : placed) {
            sticker.setEnabled(false);
        }
        placed.clear();
    }

    void discardStickers() {
        clearSelection();
        for (DraggedImageView sticker : placed) {
            removeView(sticker);
        }
        placed.clear();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == selected) {
            selected = null;
        }
    }
}
