package com.telreno.photoeditor.shop.studio;

/**
 * What the toolbar and the tool panels ask of the editor screen that hosts them.
 */
interface EditorListener {
    void showDraw();

    void setPaintColor(int color);

    void setFrame(String border);

    void showText();

    void setTextColor(int color);

    void rotate(String rotation);

    void setStrokeSize(int size);

    void showMoustaches();

    void crop();

    void showBrightness();

    void flip(String status);

    void showFrames();
}
