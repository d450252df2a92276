/*
 * Builds the frames layout, takes the host activity as its EditorListener, and routes a tap on any
 * top-level child of the layout to setFrame with that child's tag.
 */
package com.telreno.photoeditor.shop.studio;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Frames panel: eight frames, each tagged with the name setFrame takes ("frame1" to "frame8").
 */
public class FrameFragment extends Fragment implements View.OnClickListener {

    EditorListener listener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.frames, container, false);
        // The host must implement EditorListener; any other activity makes this cast throw
        // ClassCastException.
        listener = (EditorListener) getActivity();
        for (int i = 0; i < rootView.getChildCount(); i++) {
            rootView.getChildAt(i).setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onClick(View view) {
        listener.setFrame((String) view.getTag());
    }
}
