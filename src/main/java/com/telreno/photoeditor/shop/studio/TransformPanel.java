/*
 * Inflates the orientation layout, takes the host activity as its EditorListener and gives each of
 * its four buttons its own listener object built on this fragment.
 */
package com.telreno.photoeditor.shop.studio;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Orientation panel: rotate clockwise or anticlockwise, flip horizontally or vertically.
 */
public class TransformPanel extends Fragment {

    EditorListener listener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.transform_panel, container, false);
        // This is set before the listeners are made, so the fragment they are handed already holds
        // the editor; the host must implement EditorListener or the cast throws.
        listener = (EditorListener) getActivity();
        rootView.findViewById(R.id.rotateClockwise).setOnClickListener(new RotateClockwiseListener(this));
        rootView.findViewById(R.id.rotateAnticlockwise).setOnClickListener(new RotateAnticlockwiseListener(this));
        rootView.findViewById(R.id.flipHorizontal).setOnClickListener(new FlipHorizontalListener(this));
        rootView.findViewById(R.id.flipVertical).setOnClickListener(new FlipVerticalListener(this));
        return rootView;
    }
}
