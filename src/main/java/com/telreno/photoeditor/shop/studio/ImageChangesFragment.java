/*
 * Toolbar fragment that inflates the image changes layout and attaches one click listener to each
 * of six tool icons. Each listener keeps a reference back to this fragment and calls a different
 * method on its listener field. That field holds the hosting activity cast to EditorListener, so
 * the activity decides what each tool opens.
 */
package com.telreno.photoeditor.shop.studio;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageChangesFragment extends Fragment {

    private ImageView previewView = null;
    private ImageView imageFrame = null;
    private ImageView imageMoustache = null;
    private ImageView imageText = null;
    private ImageView imageEdit = null;
    private ImageView imageOrientation = null;
    private ImageView imageCrop = null;
    private ImageView spareView = null;

    /**
     * Read by the click listener classes, so it must be set before any icon is tapped;
     * onCreateView assigns it before wiring them.
     */
    EditorListener listener=null;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("onActivityCreated", "onActivityCreated");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("onCreate", "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.image_chages, container, false);

        // Cast here rather than in onAttach; throws ClassCastException if the activity is not an
        // EditorListener.
        listener = (EditorListener)getActivity();
        imageFrame = (ImageView) rootView.findViewById(R.id.imageFrame);
        imageMoustache = (ImageView) rootView.findViewById(R.id.imageMoustache);
        imageText = (ImageView) rootView.findViewById(R.id.imageText);
        imageEdit = (ImageView) rootView.findViewById(R.id.imageEdit);
        imageOrientation = (ImageView) rootView.findViewById(R.id.imageOrientationId);
        imageCrop = (ImageView) rootView.findViewById(R.id.imageCrop);
        imageFrame.setOnClickListener(new FrameClickListener(this));
        imageText.setOnClickListener(new TextClickListener(this));
        imageEdit.setOnClickListener(new EditClickListener(this));
        // The orientation icon's listener calls showBrightness.
        imageOrientation.setOnClickListener(new OrientationClickListener(this));
        imageCrop.setOnClickListener(new CropClickListener(this));
        imageMoustache.setOnClickListener(new MoustacheClickListener(this));
        Log.e("onCreateView", "onCreateView");
        return rootView;
    }


}
