/*
 * Fragment that lets the user drag, pinch-zoom and rotate the image in the activity's imageView.
 * The touch listener is attached in onActivityCreated. onTouch keeps its gesture state in the
 * fields below: mode 0 means none, 1 a one-finger drag, and 2 a two-finger zoom and rotate. Every
 * move resets matrix to savedMatrix, captured when the gesture began, then applies the
 * translation, or the scale and rotation, measured from that start, and sets the result on the
 * view.
 */
package com.telreno.photoeditor.shop.studio;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class MoustacheTouchFragment extends Fragment implements View.OnTouchListener{

	ImageView touchView;

	    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The view is found in the activity's layout, so it must exist there by the time the
		// activity is created.
		touchView = (ImageView) getActivity().findViewById(R.id.imageView);
		touchView.setOnTouchListener(this);
		  }

	    /**
	     * Matrix currently shown on the image; it persists between gestures, so each new gesture
	     * starts from the last result.
	     */
	    private Matrix matrix=new Matrix();

       private	Matrix savedMatrix=new Matrix();

       private int mode=0;

       private PointF startPoint=new PointF();

       private PointF midPoint=new PointF();

       private float oldDist = 1f;

       private float startAngle=0f,angle=0f;

       /**
        * Filled at POINTER_DOWN; once non-null, two-finger moves also rotate.
        */
       private float[] lastPoints =null;

	    /**
	     * Euclidean distance between pointers 0 and 1; for example, pointers at (0, 0) and (180,
	     * 240) are 300 apart.
	     */
	    private float spacing(MotionEvent event) {
	        float x = event.getX(0) - event.getX(1);
	        float y = event.getY(0) - event.getY(1);
	        return (float) Math.sqrt(x * x + y * y);
	    }

	    private void midPoint(PointF point, MotionEvent event) {
	        float x = event.getX(0) + event.getX(1);
	        float y = event.getY(0) + event.getY(1);
	        point.set(x / 2, y / 2);
	    }
	    /**
	     * Angle in degrees, from atan2, of the line from pointer 1 to pointer 0, in the range -180
	     * to 180.
	     */
	    private float rotation(MotionEvent event) {
	        double delta_x = (event.getX(0) - event.getX(1));
	        double delta_y = (event.getY(0) - event.getY(1));
	        double radians = Math.atan2(delta_y, delta_x);
	        return (float) Math.toDegrees(radians);
	    }

		    private void logTouchEvent(MotionEvent event) {

	        String names[] = {"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE",

	                "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"};

	        // Builds one debug line: the action name, the pointer id for pointer up or down
	        // events, then each pointer's id and rounded position.
	        StringBuilder sb=new StringBuilder();

	        int action = event.getAction();

	        int actionCode = action & MotionEvent.ACTION_MASK;

	        sb.append("event ACTION_").append(names[actionCode]);

	        if(actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP) {

	            // Shifting the raw action by ACTION_POINTER_ID_SHIFT extracts the index bits of
	            // the pointer that went up or down.
	            sb.append("(pid ").append(action >> MotionEvent.ACTION_POINTER_ID_SHIFT);

	            sb.append(")");

	        }

	        sb.append("[");

	        for(int i=0;i<event.getPointerCount();i++){

	            sb.append("#").append(i);

	            sb.append("(pid ").append(event.getPointerId(i));

	            sb.append(")=").append((int)event.getX(i));

	            sb.append(",").append((int)event.getY(i));

	            if(i+1<event.getPointerCount())

	                sb.append(";");

	        }

	        sb.append("]");

	        Log.d("Touch", sb.toString());

	    }

	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
	        ImageView view = (ImageView)v;

	        view.setScaleType(ImageView.ScaleType.MATRIX);

	        logTouchEvent(event);

	       float scale;

	       // Masking strips the pointer index bits, so multi-touch events match the plain action
	       // constants.
	       int eventCode=event.getAction() & MotionEvent.ACTION_MASK;

	        switch (eventCode) {

	            case MotionEvent.ACTION_DOWN:

	                savedMatrix.set(matrix);
	                startPoint.set(event.getX(), event.getY());
	                Log.d("Touch", "mode=DRAG" );
	                mode = 1;
	                break;

	            case MotionEvent.ACTION_UP:

	            case MotionEvent.ACTION_POINTER_UP:

	                mode = 0;

	                Log.d("Touch", "mode=NONE" );

	                break;

	            case MotionEvent.ACTION_POINTER_DOWN:

	                oldDist = spacing(event);
	                // Below 10 pixels the pinch is not treated as a zoom, which keeps oldDist from
	                // being a tiny divisor.
	                if (oldDist > 10f) {
	                    savedMatrix.set(matrix);
	                    midPoint(midPoint, event);
	                    mode = 2;
	                }

	                lastPoints = new float[4];
	                lastPoints[0] = event.getX(0);
	                lastPoints[1] = event.getX(1);
	                lastPoints[2] = event.getY(0);
	                lastPoints[3] = event.getY(1);
	                startAngle = rotation(event);

	                break;

	            case MotionEvent.ACTION_MOVE:
	                if (mode == 1) {


	                  matrix.set(savedMatrix);
		                matrix.postTranslate(event.getX() - startPoint.x,event.getY() - startPoint.y);

		            }
	            else if (mode == 2) {

	                if(event.getPointerCount()==2){

	                float newDist = spacing(event);
	                matrix.set(savedMatrix);
	                if (newDist > 10f) {
	                    // Example: fingers that started 100 apart and are now 150 apart give a
	                    // scale of 1.5 about the starting midpoint.
	                    scale = newDist / oldDist;
	                    matrix.postScale(scale, scale, midPoint.x, midPoint.y);
	                }

	                if(lastPoints != null) {
	                    angle = rotation(event);

	                    float r = angle - startAngle;

	                    // Example: if the fingers started at 30 degrees and are now at 75, the
	                    // image turns 45 degrees about the view's center.
	                    matrix.postRotate(r, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);

	                }

	            }
	            }

	                break;

	        }

	        view.setImageMatrix(matrix);

	        return true;

	    }


	    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.moustaches, container, false);

		Log.e("onCreateView","onCreateView");

		return rootview;
		    }

	    @Override
	    public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    Log.e("attach","attach");
	    }

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    }

	    @Override
	    public void onDetach() {
	    super.onDetach();
	    Log.e("detach","detach");
	    }



}
