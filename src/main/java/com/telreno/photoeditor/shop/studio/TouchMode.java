package com.telreno.photoeditor.shop.studio;

/**
 * ZoomTouchListener keeps its mode as ints 0, 1 and 2 in this order rather than using this enum.
 */
enum TouchMode {
    // Whether we are doing nothing, dragging or zooming

      NONE, DRAG, ZOOM
}
