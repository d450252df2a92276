/*
 * Builds the colour swatch layout, takes the host activity as its EditorListener, and forwards a
 * tap on any top-level child to setTextColor as that child's background colour.
 */
package com.telreno.photoeditor.shop.studio;

import android.app.Fragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Text panel: a swatch colours the text with the swatch's own colour.
 */
public class TextFragment extends Fragment implements View.OnClickListener {

    EditorListener listener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.text_colors, container, false);
        listener = (EditorListener) getActivity();
        for (int i = 0; i < rootView.getChildCount(); i++) {
            rootView.getChildAt(i).setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Each swatch's background must be a ColorDrawable, or this cast throws; its colour is
        // passed on as an ARGB int.
        listener.setTextColor(((ColorDrawable) view.getBackground()).getColor());
    }
}
