/*
 * Panel of color swatches and stroke-size buttons for drawing. Once the activity exists, it looks
 * up twelve color views and nine size views in the activity's layout, not in its own inflated
 * view. It registers itself as the click handler for each of them. Each click maps the view id to
 * either a color or a stroke width and hands it to the activity, which must implement
 * EditorListener.
 */
package com.telreno.photoeditor.shop.studio;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class EditColorSizeFragment extends Fragment implements View.OnClickListener {

    /**
     * The hosting activity, set in onActivityCreated and null before then.
     */
    EditorListener listener = null;

    ImageView greenButton, redButton, blueButton, orangeButton,pinkButton,yellowButton,purpleButton,grayButton,chocolateButton,blackButton,whiteButton,limeButton;
    ImageView sizeOneButton, sizeTwoButton, sizeThreeButton, sizeFourButton, sizeFiveButton, sizeSixButton, sizeSevenButton, sizeEightButton, sizeNineButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("onActivityCreated", "onActivityCreated");
        // The cast throws ClassCastException if the activity does not implement EditorListener.
        listener = (EditorListener) getActivity();
        // Views are found through the activity, so the edit layout must already be in the
        // activity's hierarchy; a missing id gives null, and the setOnClickListener call below
        // then throws.
        greenButton = (ImageView) getActivity().findViewById(R.id.green);
        redButton = (ImageView) getActivity().findViewById(R.id.red);
        orangeButton = (ImageView) getActivity().findViewById(R.id.orange);
        blueButton = (ImageView) getActivity().findViewById(R.id.blue);
        pinkButton = (ImageView) getActivity().findViewById(R.id.pinkId);
        yellowButton = (ImageView) getActivity().findViewById(R.id.yellowId);
        purpleButton = (ImageView) getActivity().findViewById(R.id.purpleId);
        grayButton = (ImageView) getActivity().findViewById(R.id.grayId);
        chocolateButton = (ImageView) getActivity().findViewById(R.id.chocolateId);
        limeButton = (ImageView) getActivity().findViewById(R.id.limeId);
        blackButton = (ImageView) getActivity().findViewById(R.id.blackId);
        whiteButton = (ImageView) getActivity().findViewById(R.id.whiteId);


        greenButton.setOnClickListener(this);
        redButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
        orangeButton.setOnClickListener(this);
        pinkButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        purpleButton.setOnClickListener(this);
        grayButton.setOnClickListener(this);
        chocolateButton.setOnClickListener(this);
        blackButton.setOnClickListener(this);
        whiteButton.setOnClickListener(this);
        limeButton.setOnClickListener(this);



        // Size buttons are wired the same way, so one listener serves all twenty-one views and
        // onClick tells them apart by id.
        sizeOneButton = (ImageView) getActivity().findViewById(R.id.sizeone);
        sizeTwoButton = (ImageView) getActivity().findViewById(R.id.sizetwo);
        sizeThreeButton = (ImageView) getActivity().findViewById(R.id.sizethree);
        sizeFourButton = (ImageView) getActivity().findViewById(R.id.sizefour);
        sizeFiveButton = (ImageView) getActivity().findViewById(R.id.sizefive);
        sizeSixButton = (ImageView) getActivity().findViewById(R.id.sizesix);
        sizeSevenButton = (ImageView) getActivity().findViewById(R.id.sizeseven);
        sizeEightButton = (ImageView) getActivity().findViewById(R.id.sizeeight);
        sizeNineButton = (ImageView) getActivity().findViewById(R.id.sizenine);

        sizeOneButton.setOnClickListener(this);
        sizeTwoButton.setOnClickListener(this);
        sizeThreeButton.setOnClickListener(this);
        sizeFourButton.setOnClickListener(this);
        sizeFiveButton.setOnClickListener(this);
        sizeSixButton.setOnClickListener(this);
        sizeSevenButton.setOnClickListener(this);
        sizeEightButton.setOnClickListener(this);
        sizeNineButton.setOnClickListener(this);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.e("attach", "attach");
    }

    @Override
    public void onClick(View view) {

        // Zero and one mark "not chosen": a color click leaves size at 1 and a size click leaves
        // color at 0, so each click makes one listener call at most.
        int color = 0;
        int size = 1;

        switch (view.getId()) {

            case R.id.green:
                // Green, blue and orange come from color resources; the other swatches are built
                // with Color.rgb.
                color = getResources().getColor(R.color.green);
                Log.e("getSolidcolor", color + "");
                break;
            case R.id.red:
                color = Color.rgb(255, 0, 0);
                Log.e("getSolidcolor", color + "");
                break;
            case R.id.blue:
                color = getResources().getColor(R.color.blue);
                Log.e("getSolidcolor", color + "");
                break;
            case R.id.orange:
                color = getResources().getColor(R.color.orange);
                Log.e("getSolidcolor", color + "");
                break;
            case R.id.pinkId:
                color = Color.rgb(255, 105, 180);
                Log.e("getSolidcolor", color + "");
                break;
            case R.id.yellowId:
                color = Color.rgb(255, 255, 0);
                Log.e("getSolidcolor", color + "");
                break;
            case R.id.purpleId:
                color = Color.rgb(128, 0, 128);
                Log.e("getSolidcolor", color + "");
                break;
            case R.id.grayId:
                color = Color.rgb(128, 128, 128);
                Log.e("getSolidcolor", color + "");
                break;
            case R.id.chocolateId:
                color = Color.rgb(210, 105, 30);
                Log.e("getSolidcolor", color + "");
                break;
            case R.id.limeId:
                color = Color.rgb(0, 255, 0);
                Log.e("getSolidcolor", color + "");
                break;
            // Black is still sent, because Color.rgb sets alpha to 255 and gives 0xFF000000 rather
            // than zero.
            case R.id.blackId:
                color = Color.rgb(0, 0, 0);
                Log.e("getSolidcolor", color + "");
                break;
            case R.id.whiteId:
                color = Color.rgb(255, 255, 255);
                Log.e("getSolidcolor", color + "");
                break;
            // Stroke widths run from 15 to 55 in steps of 5; for example, sizefour gives 30.
            case R.id.sizeone:
                size = 15;
                break;
            case R.id.sizetwo:
                size = 20;
                break;
            case R.id.sizethree:
                size = 25;
                break;
            case R.id.sizefour:
                size = 30;
                break;
            case R.id.sizefive:
                size = 35;
                break;
            case R.id.sizesix:
                size = 40;
                break;
            case R.id.sizeseven:
                size = 45;
                break;
            case R.id.sizeeight:
                size = 50;
                break;
            case R.id.sizenine:
                size = 55;
                break;
        }
        // Example: a click on red yields 0xFFFF0000, which is non-zero, so setPaintColor runs,
        // while setStrokeSize is skipped because size stays 1.
        if (color != 0) {
            listener.setPaintColor(color);

        }

        if (size != 1) {
            listener.setStrokeSize(size);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since attachToRoot is false; the returned view is what gets
        // placed in the container.
        View rootview = inflater.inflate(R.layout.edit, container, false);

        Log.e("onCreateView", "onCreateView");

        return rootview;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("detach", "detach");
    }


}
