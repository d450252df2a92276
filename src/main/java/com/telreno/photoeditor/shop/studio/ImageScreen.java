/*
 * Shows one photo in an editing screen and carries out the editing tools that the tool panels call
 * through EditorListener: draw, text, frames, rotate and flip, stickers, crop and a transform
 * panel. Each onResume rebuilds the whole view tree. It runs setupLayout, then the portrait or
 * landscape controls, which call setupToolbar. It then loads the image named by the intent through
 * setImageFromUri or addImageToScreen, both of which store a screen-sized, EXIF-rotated decode in
 * the bitmap field. Tools such as showDraw, setFrame, showText, rotate and flip set currentTool
 * and clear applied, and they change only what imageView shows, so onBackPressed can put the
 * bitmap field back for the current tool. Back also sets returnToMain and exitOnPause, which
 * onPause acts on only when the activity is finishing; the menu and crop clear both flags first.
 */
package com.telreno.photoeditor.shop.studio;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.apache.sanselan.ImageReadException;
import org.apache.sanselan.Sanselan;
import org.apache.sanselan.common.IImageMetadata;
import org.apache.sanselan.formats.jpeg.JpegImageMetadata;
import org.apache.sanselan.formats.tiff.TiffImageMetadata;
import org.apache.sanselan.formats.tiff.constants.ExifTagConstants;

public class ImageScreen extends Activity implements CompoundButton.OnCheckedChangeListener,EditorListener {
	/**
	 * Created in onResume and handed to the TouchHandler built there.
	 */
	Handler handler; 
	ImageView imageView;
	/**
	 * Cleared by the tool calls. While it is false, onBackPressed undoes the current tool's
	 * preview; for stickers, true makes back commit them instead of discarding them.
	 */
	Boolean applied = false;
	/**
	 * Holds the sticker strip. It is a DraggableScrollView in portrait and a DragScrollView in
	 * landscape, and its id 1 is what the spacer is placed above or beside.
	 */
	FrameLayout scrollView;
	SharedPreferences preferences;
	private Button shareButton;
	private Button saveButton;
	private Button rotateClockwiseButton;
	private Button rotateCounterButton;
	private Button applyButton;
	private Button plusButton;
	private Button minusButton;
	/**
	 * Set by the tools and compared by onBackPressed. The starting value matches none of those
	 * names, so a back before any tool runs only the common cleanup.
	 */
	private String currentTool = "ars!";
	/**
	 * Base image decoded from the source. Previews for draw, rotate and flip are drawn into new
	 * bitmaps and leave this one as it is, which is why back can restore it.
	 */
	Bitmap bitmap;
	/**
	 * Rotation in degrees (0, 90, 180 or 270) from readExifRotation; decodeScaledBitmap sets it
	 * last.
	 */
	private int exifRotation;
	/**toggle states for plus minus button etc*/
	int toggleState;
	private ToggleButton rotateToggle;	
	private LinearLayout  zoomGroup;
	private LinearLayout  rotateGroup;
	private ImageView trashIcon;
	private RelativeLayout  rootLayout;
	private RelativeLayout  spacer;
	private RelativeLayout  placeholder;
	private RelativeLayout  secondaryLayout;
	/**
	 * Holds changesFragment, which the tool methods remove before they swap a panel into
	 * fragmentHolder.
	 */
	FrameLayout toolsContainer;
	int bottomBarHeight;
	private HorizontalScrollView horizontalScroll;
	/**
	 * Parent of the image view, spacer, tool strip, sticker scroll view and text box; it also gets
	 * the trash icon and the editable image view.
	 */
	CanvasLayout canvasLayout;
	/**
	 * Set by onBackPressed and cleared by crop, onResume and the options menu; onPause starts Main
	 * only when this is set and the activity is finishing.
	 */
	private boolean returnToMain = false;
	/**
	 * Same lifecycle as returnToMain; when set on a finishing pause, the process is ended.
	 */
	private boolean exitOnPause = false;
	TouchHandler touchHandler;
	int direction;
	/**
	 * Created in showDraw and rebuilt stroke by stroke by startDrawing, drawQuad and
	 * finishDrawing.
	 */
	private Path drawPath;
	/**
	 * Last point added to drawPath; drawQuad uses it as the control point and as the base for its
	 * 4 px movement threshold.
	 */
	private float lastX,lastY;
	FrameLayout fragmentHolder;
	ImageChangesFragment changesFragment;
	FragmentManager fragmentManager; 
	/**
	 * Shared by the drawing paint and the text box, so a colour picked in one tool carries over
	 * into the other.
	 */
	private int currentColor = Color.parseColor("#000000");
	private int defaultColor = Color.parseColor("#000000");
	EditText editText;
	float offsetX;
	float offsetY;

	float [] lastPoints;
	/**
	 * Starting text for each new text box; showText reads it back from the box after setting it.
	 */
	String text = "Enter Text Here";	
	/**
	 * Wraps the copy made in showDraw and stays null until then. finishDrawing, setPaintColor and
	 * setStrokeSize all need showDraw to have run first, because paint is also created only there.
	 */
	private Canvas drawCanvas = null;
	private Paint paint = null;
	String filePath = null;
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	int rotationOffset = 0;
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float currentScale = 1f;
	float startAngle, angle;
	/**
	 * Divisor used by zoomText. It starts at 1, and zoomText itself never changes it.
	 */
	float previousSpacing = 1f;
	int textTouchState;
	int moveFlag;
	Uri imageUri = null; 
	/**
	 * Stroke width in pixels for the drawing paint; setStrokeSize replaces it with the progress
	 * value.
	 */
	int strokeSize = 10;
	float textSize = 20.5f;
	int screenWidth;
	int screenHeight;
	TouchMode touchMode = TouchMode.NONE;
	Point downPoint = new Point();
	Point savedPoint = new Point();
	Point currentPoint = new Point();
	/**
	 * Twenty sticker images. setupMoustaches turns them into views in this order, with ids 0 to
	 * 19.
	 */
	private static final int [] stickerDrawables = new int [] {R.drawable.loveimage,
			R.drawable.birthdaysticker2,R.drawable.tiarasticker,R.drawable.tiarasticker2,
			R.drawable.tie,R.drawable.tie2,R.drawable.smoke,
			R.drawable.heart,R.drawable.lips1,R.drawable.mouth1,R.drawable.mouth2,R.drawable.headphones,
			R.drawable.pinkhat,R.drawable.hat2,
			R.drawable.hat3,R.drawable.moustache1,R.drawable.moustache2,
			R.drawable.moustache5,R.drawable.glasses2,
			R.drawable.glasses3
	};
	/**
	 * Row or column of sticker views. setupToolbar recreates it on each resume and onPause sets it
	 * to null, so setupMoustaches must run after setupToolbar.
	 */
	private LinearLayout moustacheGroup;
	int zoomCount = 0;
	float originX = 0,originY = 0,startX = 0,startY = 0;
	/**
	 * Distance between the first two pointers, so the event must carry at least two. For example,
	 * pointers at (0,0) and (3,4) give 5.
	 */
	float spacing(MotionEvent motionEvent) {
		float x = motionEvent.getX(0) - motionEvent.getX(1);
		float y = motionEvent.getY(0) - motionEvent.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Makes a text-less button with the given background, layout params and view id; setupToolbar
	 * uses it for the four zoom and rotate buttons.
	 */
	private Button createButton(int drawable, LinearLayout.LayoutParams layoutParams,int id) {
		Button button = new Button(this);
		button.setBackgroundResource(drawable);
		button.setLayoutParams(layoutParams);
		button.setId(id);
		return button;
	}
	/**method to save the changes made to the image*/
	String saveBitmap(Bitmap bitmap) {
		
		// Writes the bitmap into the media store, finds that entry's file through getFilePath, and
		// copies its bytes into the Infi folder under a new name. It registers the copy's path and
		// returns that path; it returns null if the copy fails.
		Log.e("HEIGHT OF SCROLLVIEW",""+scrollView.getHeight());
		// If storage is not mounted, a toast is shown but the same folder path is still used.
		File imagesFolder = new File(Environment.getExternalStorageDirectory()+ "/Infi");
		String sd = Environment.getExternalStorageState();
		if (sd.equals(Environment.MEDIA_MOUNTED)) {
			 imagesFolder = new File(Environment.getExternalStorageDirectory()+ "/Infi");
		} else {
			//Display suitable popup message to user
			Toast.makeText(ImageScreen.this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
		}
		if (!imagesFolder.exists()) {
			imagesFolder.mkdirs();
		}
		
		
		SimpleDateFormat currentDateFormat = new SimpleDateFormat("MM-dd-yyyy");
		String date = currentDateFormat.format(new Date()).replace("-", "");
		// The name is the date digits as month, day and year with no separators, then a random
		// number below 10000, then .jpg. It is stored in the shared fileName field, which
		// copyUriToFile and crop also overwrite.
		fileName = date + new Random().nextInt(10000) + ".jpg";
		Log.e("imagesFolder", "" + imagesFolder);
		File f = new File(imagesFolder   + "/" + fileName);
		// An existing file with the generated name is kept; another number is drawn.
		while(f.exists()) {
			fileName = date + new Random().nextInt(10000) + ".jpg";
			f = new File(imagesFolder   + "/" + fileName);
		}
		// insertImage returns a content uri string, and getFilePath turns it into the file path
		// that the copy reads from.
		String uri = MediaStore.Images.Media.insertImage(getContentResolver(),
				bitmap, null, null);
		
		Uri uri2 = Uri.parse(uri);
		Log.e("uri",""+uri2);
		String path = getFilePath(uri2);
		Toast.makeText(ImageScreen.this, path, 2000);
		// A failed copy is logged and returns null; the file is not registered.
		try (FileChannel src = new FileInputStream(path).getChannel();
			 FileChannel dst = new FileOutputStream(f).getChannel()) {
			// Copies the whole media store file in one transfer; both channels are closed by the
			// try block.
			dst.transferFrom(src, 0, src.size());
		} catch (IOException e) {

			e.printStackTrace();
			return null;
		}

		// Adds the copied file to the media store by its path so that it appears as its own entry.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA,
				f.getAbsolutePath());
		getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		String uriString = f.getAbsolutePath();
		if (uriString == null) {
			Log.e("Photo editor","Save failed");
			Toast.makeText(ImageScreen.this, "Save failed", 2000);
			uriString = null;
		}

	
		return uriString;
	}
	/**method to start drawing*/
	void startDrawing(float x, float y) {
		// Starts a new stroke at the touch point. Any path left unfinished from before is dropped
		// by the reset.
		drawPath.reset();
		drawPath.moveTo(x, y);
		lastX = x;
		lastY = y;
	}

	/**
	 * Adds a curve only after the finger has moved at least 4 px in x or y. The curve uses the
	 * last point as its control and ends at the midpoint, which smooths the stroke. For example,
	 * going from (10,10) to (16,12) gives dx 6, a control at (10,10) and an end at (13,11).
	 */
	final void drawQuad(float x, float y) {
		float dx = Math.abs(x - lastX);
		float dy = Math.abs(y - lastY);
		if (dx >= 4 || dy >= 4) {
			drawPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			lastX = x;
			lastY = y;
		}
	}
	/**Finish the drawing*/
	final void finishDrawing() {
		// Joins the path to the last touched point and draws it onto drawCanvas, the copy shown in
		// imageView; the reset readies the path for the next stroke.
		drawPath.lineTo(lastX, lastY);
		drawCanvas.drawPath(drawPath, paint);
		drawPath.reset();
	}
	/**midpoint function which determine the midpoint between 2 points*/
	void midPoint(PointF point, MotionEvent motionEvent) {
		// Sums the first two pointers' coordinates and halves them into the given point; the event
		// needs two pointers.
		float x = motionEvent.getX(0) + motionEvent.getX(1);
		float y = motionEvent.getY(0) + motionEvent.getY(1);
		point.set(x / 2, y / 2);
	}
	/**
	 * Angle in degrees, from -180 to 180, of the line from pointer 1 to pointer 0. For example,
	 * pointer 0 at (0,10) and pointer 1 at (0,0) give atan2(10,0), which is 90.
	 */
	float angleBetween(MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}
	/**Set image from uri*/
	private void setImageFromUri(Uri uri) {
		// Reads the file path and description columns for the uri and keeps the uri in imageUri,
		// which crop later uses as its source.
		String[] projection = {MediaStore.Images.Media.DATA,MediaStore.Images.Media.DESCRIPTION};
		Cursor cursor = getContentResolver().query(uri, projection, null, null,
				null);
		cursor.moveToFirst();
		imageUri = uri;
		int columnIndex = cursor.getColumnIndex(projection[0]);
		// For uris from these two gallery providers the bytes are copied to a local file and the
		// copy's path is used; for any other uri the path comes from the DATA column.
		if(uri.toString().startsWith("content://com.sec.android.gallery3d.provider") ||uri.toString().startsWith("content://com.android.gallery3d.provider") ){
			filePath = copyUriToFile(uri);
		}else {
			filePath = cursor.getString(columnIndex);
		}
		Log.e("imageURI",""+uri);
		Log.e("filePath",""+filePath);
		int idx = cursor.getColumnIndex(projection[1]);
		// Media store entries with this description are loaded whole through MediaStore into the
		// bitmap field. On this early return the touch listener is not set here.
		if (cursor.getString(idx) != null
				&& cursor.getString(idx).equals("Photo Editor Ars!")) {
			bitmap = null;
			try {
				bitmap = MediaStore.Images.Media.getBitmap(
						getContentResolver(), uri);
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
					imageView.invalidate();
					return;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached when the description does not match or the MediaStore load gave nothing; the
		// path is then decoded at screen size.
		cursor.close();
		// With no path, bitmap keeps whatever it held before and that is what is shown.
		if(filePath != null)
			bitmap = decodeScaledBitmap(filePath);
		imageView.setImageBitmap(bitmap);
		// onResume sets a ZoomTouchListener right after this method returns, so this listener is
		// replaced.
		imageView.setOnTouchListener(new ImageScreenTouchListener(this));
		imageView.invalidate();
	}
	/**Setup tool bar with required params*/
	private void setupToolbar(LayoutParams params,
			android.widget.LinearLayout.LayoutParams layoutParams,
			android.widget.LinearLayout.LayoutParams params2,
			android.widget.LinearLayout.LayoutParams layoutParams1,
			LayoutParams params3, LayoutParams params4,
			LayoutParams params5,boolean isToBeResized) {
		// The parameters are: params for the trash icon, layoutParams for the minus and
		// anticlockwise buttons, params2 for the toggle, layoutParams1 for the plus and clockwise
		// buttons, then params3, params4 and params5 for save, share and apply. For example, the
		// portrait call passes saveParams, params3 and params4, so share sits top-centre and apply
		// at the right.
		float padding;
		
		// This transaction only puts changesFragment into toolsContainer; it is committed once
		// that container has its id.
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	
	
		trashIcon = new ImageView(this);
		trashIcon.setLayoutParams(params);
		trashIcon.setImageResource(R.drawable.trash1);
		trashIcon.setId(30);
		// canvasLayout keeps its own reference to the icon.
		canvasLayout.setTrashIcon(trashIcon);
		trashIcon.setMaxHeight(65);
		// Portrait pads the icon on the right and landscape pads it at the bottom, both by the
		// same dimension.
		if(isToBeResized == true) {
			padding = getResources().getDimension(R.dimen.five);
			trashIcon.setPadding(0, 0, (int)padding,0);
		}else {
			padding = getResources().getDimension(R.dimen.five);
			trashIcon.setPadding(0, 0, 0,(int)padding);
		}
		trashIcon.setOnClickListener(new TrashClickListener(this));
		
		minusButton = createButton(R.drawable.imageminus,layoutParams,15);
		minusButton.setText("");
		minusButton.setMaxHeight(65);
		minusButton.setOnTouchListener(new MinusTouchListener( ImageScreen.this));

		plusButton = createButton(R.drawable.imageplus, layoutParams1,20);
		plusButton.setText("");
		plusButton.setMaxHeight(65);
		plusButton.setOnTouchListener(new PlusTouchListener(this));
		
		rotateClockwiseButton = createButton(R.drawable.imagerotateclk,layoutParams1,25);
		rotateClockwiseButton.setText("");
		rotateClockwiseButton.setMaxHeight(65);
		rotateClockwiseButton.setOnTouchListener(new ClickTouchListener(this));
		
		rotateCounterButton = createButton(R.drawable.imagerotatecounterclk,layoutParams,30);
		rotateCounterButton.setText("");
		rotateCounterButton.setMaxHeight(65);
		rotateCounterButton.setOnTouchListener(new AntiClickTouchListener(this));
	
		rotateToggle = new ToggleButton(this);
		if (isToBeResized == true) 
				rotateToggle.setPadding(0, 0, 0, 0);
		
		rotateToggle.setMaxHeight(65);
		rotateToggle.setLayoutParams(params2);
		rotateToggle.setBackgroundResource(R.drawable.rotatems);
		rotateToggle.setTextOff("");
		rotateToggle.setTextOn("");
		// Starts checked, and toggleState 0 matches the state that onCheckedChanged gives for
		// checked.
		rotateToggle.setChecked(true);
		rotateToggle.setId(10);
		rotateToggle.setOnCheckedChangeListener(this);
		toggleState = 0;

		saveButton = new Button(this);
		saveButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		saveButton.setText("SAVE");
		saveButton.setTextColor(Color.parseColor("#80D8FF"));
		saveButton.setLayoutParams(params3);
		saveButton.setId(25);
		saveButton.setOnClickListener(new SaveClickListener(ImageScreen.this));
		shareButton = new Button(this);
		shareButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		shareButton.setText("SHARE");
		shareButton.setTextColor(Color.parseColor("#80D8FF"));
		shareButton.setLayoutParams(params4);
		shareButton.setOnClickListener(new ShareClickListener(this));
		applyButton = new Button(this);
		applyButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		applyButton.setText("APPLY");
		applyButton.setTextColor(Color.parseColor("#80D8FF"));
		applyButton.setLayoutParams(params5);
		applyButton.setOnClickListener(new FlagClickListener(ImageScreen.this));
		moustacheGroup = new LinearLayout(this);
		secondaryLayout = new RelativeLayout(this);
		toolsContainer = new FrameLayout(this);
		fragmentHolder = new FrameLayout(this);
		// Id of the panel slot that showDraw, showText, showFrames and showBrightness fill with
		// replace.
		fragmentHolder.setId(6);
	
		toolsContainer.setId(5);
		horizontalScroll = new HorizontalScrollView(this);
		changesFragment = new ImageChangesFragment();
		// Adding by container id means toolsContainer must get its id before this line; commit
		// runs the transaction later, not at once.
		fragmentTransaction.add(toolsContainer.getId(), changesFragment);
		fragmentTransaction.commit();
		RelativeLayout.LayoutParams toolsFrameParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		toolsFrameParams.bottomMargin = 8;
		toolsFrameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		toolsContainer.setLayoutParams(toolsFrameParams);
		toolsContainer.setBackgroundColor(Color.rgb(64,64,64));
		canvasLayout.addView(toolsContainer);
		// Portrait gets a DraggableScrollView and landscape gets a DragScrollView; both are
		// aligned to the bottom with wrap-content size.
		if(isToBeResized == true) {
			scrollView = new DraggableScrollView(this);
		}else {
			scrollView = new DragScrollView(this);
		}
		scrollView.setId(1);
		LayoutParams scrollViewParams1;
		if(isToBeResized == true) {
			scrollViewParams1 =new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			scrollViewParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		}else {
			scrollViewParams1 =new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			scrollViewParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		}
		// One params object, bottom-aligned and 200 px tall, is shared by fragmentHolder and
		// secondaryLayout.
		LayoutParams panelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		panelParams.bottomMargin = 2;
		panelParams.height = 200;
		panelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		fragmentHolder.setLayoutParams(panelParams);
		fragmentHolder.setBackgroundColor(Color.rgb(64,64,64));
		secondaryLayout.setLayoutParams(panelParams);
		secondaryLayout.setBackgroundColor(Color.rgb(64,64,64));
		scrollView.setLayoutParams(scrollViewParams1);
		// rootLayout already holds canvasLayout from setupLayout, so the panel slot and the three
		// text buttons added here draw over it.
		rootLayout.addView(fragmentHolder);
		rootLayout.addView(applyButton);
		rootLayout.addView(shareButton);
		rootLayout.addView(saveButton);
		canvasLayout.addView(scrollView);
		RelativeLayout.LayoutParams moustacheParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		moustacheGroup.setLayoutParams(moustacheParams);
		moustacheGroup.setBackgroundColor(Color.rgb(64,64,64));
		// The sticker group is laid out vertically in landscape and keeps LinearLayout's default
		// horizontal order in portrait.
		if(isToBeResized == false) {
			moustacheGroup.setOrientation(LinearLayout.VERTICAL);
		}
		
	}
	/**Method to setup the drawing tool*/
	@Override
	public void showDraw() {
		// Needs a loaded bitmap, because its size and config set the size of the drawing copy.
		currentTool = "draw";
		applied = false;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		drawPath = new Path();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		Log.e("draw", "draw");
		// Strokes go into this copy, with the base image drawn in first, so the bitmap field stays
		// unmarked and back can show it again.
		Bitmap newBitmap = Bitmap.createBitmap(width, height,
				bitmap.getConfig());
		drawCanvas = new Canvas(newBitmap);
		paint = new Paint();
		paint.setColor(currentColor);
		paint.setStrokeWidth(strokeSize);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		
		// An identity matrix draws the base at (0,0) at full size.
		Matrix matrix = new Matrix();

		drawCanvas.drawBitmap(bitmap, matrix, paint);
		imageView.setImageBitmap(newBitmap);
		if (newBitmap != null) {
			imageView.setOnTouchListener(new DrawTouchListener(this));
		}

		// Swaps the tool list for the colour and size panel. The back stack entry lets back
		// reverse this swap, while onBackPressed restores the image.
		fragmentTransaction.remove(changesFragment);
	
		EditColorSizeFragment editColorSizeFragment = new EditColorSizeFragment();
		fragmentTransaction.replace(fragmentHolder.getId(),
				editColorSizeFragment, "BR");
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

	@Override
	public void setPaintColor(int color) {
		// Needs showDraw to have run, because paint is created only there. The colour is also kept
		// for the text tool.
		applied = false;
		currentColor = color;
		Log.e("bgcolor", "bgcolor" + currentColor);
		paint.setColor(color);
	}
	@Override
	public void setFrame(String border) {
		// The 50 px padding leaves room for the frame drawable set as the background to show
		// around the image. A name other than frame1 to frame8 keeps the padding but leaves the
		// background unchanged.
		currentTool = "frames";
		applied = false;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		imageView.setAdjustViewBounds(true);
		imageView.setPadding(50, 50, 50, 50);
		if(border.equals("frame1")) {
			imageView.setBackgroundResource(R.drawable.frame1);
		}else if(border.equals("frame2")) {
			imageView.setBackgroundResource(R.drawable.frame2);
		}else if(border.equals("frame3")) {
			imageView.setBackgroundResource(R.drawable.frame3);
		}else if(border.equals("frame4")) {
			imageView.setBackgroundResource(R.drawable.frame4);
		}else if(border.equals("frame5")) {
			imageView.setBackgroundResource(R.drawable.frame5);
		}else if(border.equals("frame6")) {
			imageView.setBackgroundResource(R.drawable.frame6);
		}else if(border.equals("frame7")) {
			imageView.setBackgroundResource(R.drawable.frame7);
		}else if(border.equals("frame8")) {
			imageView.setBackgroundResource(R.drawable.frame8);
		}
	}
	/**Method to setup the text tool*/
	@Override
	public void showText() {
		// Each call adds a new EditText to canvasLayout; back disables it and clears its
		// background but does not remove it.
		currentTool = "text";
		applied = false;
		
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		Log.e("text", "text");

		editText = new EditText(this);
		editText.setId(14);
		editText.setText(text);
		editText.setTextColor(currentColor);
		editText.setTypeface(editText.getTypeface(), Typeface.ITALIC);
		editText.setTextSize(textSize);
		editText.setMinHeight(100);
		editText.setMinWidth(200);
		editText.setMaxHeight(900);
		// Reads back the text that was just set, so the field keeps its value.
		text = editText.getText().toString();
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		params2.topMargin = 100;
		params2.leftMargin = 100;
		params2.rightMargin = 100;
		editText.setText(text);
		editText.setSelection(editText.getText().length());
		editText.setLayoutParams(params2);
		editText.setBackground(getResources().getDrawable(R.drawable.textborder));
		canvasLayout.addView(editText);
		editText.setOnClickListener(new TextEditClickListener(this));
		editText.setOnFocusChangeListener(new TextFocusChangeListener(this));
		// The text box and the image each get their own touch handling while the text tool is
		// open.
		editText.setOnTouchListener(new TextTouchListener(this));
		imageView.setOnTouchListener(new TextPhotoTouchListener(this));
		// Swaps the tool list for the text panel, with a back stack entry that back reverses.
		fragmentTransaction.remove(changesFragment);
		TextFragment textFragment = new TextFragment();
		fragmentTransaction.replace(fragmentHolder.getId(),
				textFragment, "BR");
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	
	}

    /**
     * Ignores spreads of 10 px or less. Otherwise each event grows the size by 10% or shrinks it
     * by 5%, whatever the ratio. The new size is kept inside 40 to 150 px, or taken if it moves
     * back toward that band. For example, 136 grows to 149.6, but 145 would reach 159.5 and is
     * refused; 160 shrinks to 152.
     */
    void zoomText(MotionEvent event) {
		float newDistance = spacing(event);
		if (newDistance > 10f) {
			float scale = newDistance / previousSpacing;
			if(scale > 1) {
				scale = 1.10f;
			}else if(scale < 1) {
				scale = 0.95f;
			}
			float curSize = editText.getTextSize() * scale;
			if((curSize < 150 && curSize > 40) || (curSize >= 150 && scale < 1) ||(curSize <= 40 && scale > 1)) {
				// getTextSize returns pixels, so the size is set back in pixels too.
				editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, curSize);
			}
		}
	}
    @Override
	public void setTextColor(int color) {
		// Needs showText to have run, because editText is created there. The colour is also kept
		// for drawing.
		currentColor = color;
		editText.setTextColor(currentColor);
	}

	/**
	 * Decodes the file at screen size, scaling up or down by the ratio to the screen, and rotates
	 * it by the EXIF angle. If the EXIF read fails, orientation stays 0, which is ExifInterface's
	 * undefined value rather than NORMAL, so the second set of branches is used.
	 */
	private Bitmap decodeScaledBitmap(String path) {
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		int deviceWidth = metrics.widthPixels;
		int deviceHeight = metrics.heightPixels;
		Log.e("deviceWidth", ""+deviceWidth);
		Log.e("deviceHeight", ""+deviceHeight);
		int targetWidth = deviceWidth;
		int targetHeight = deviceHeight;
		Log.e("targetWidth", ""+targetWidth);
		Log.e("targetHeight", ""+targetHeight);
		int sourceWidth = 0;
		int sourceHeight = 0;
		int width = 0;
		int height = 0;
		Bitmap bmp = null;
		int orientation = 0;
		try {			
			ExifInterface exif = new ExifInterface(path);
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
		} catch (Exception e) {
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With this flag set, only the bounds are read into options; no pixels are decoded.
		options.inJustDecodeBounds = true;
		Log.e("filepath in picture ",""+path);
		BitmapFactory.decodeFile(path, options);
		if(path != null) {
			exifRotation = readExifRotation(path);
		}

		Log.e("mOrientation",""+exifRotation);
		sourceWidth = options.outWidth;
		sourceHeight = options.outHeight;
		Log.e("sourceWidth",""+sourceWidth);
		Log.e("sourceHeight",""+sourceHeight);
		
		if(orientation == ExifInterface.ORIENTATION_NORMAL) {
		// The image fits the screen. The if picks the smaller of the two ratios, so it fits, and
		// then height is raised to the screen height. For example, 540x720 on a 1080x1920 screen
		// gives ratios 2 and 2.67, so 1080x1440, then 1080x1920.
		if(sourceWidth <= deviceWidth && sourceHeight <= deviceHeight) {
			bmp = BitmapFactory.decodeFile(path);
			float multi = Math.max((float)targetWidth/bmp.getWidth(), (float)targetHeight/bmp.getHeight());
			float multi1 =	Math.min((float)targetWidth/bmp.getWidth(), (float)targetHeight/bmp.getHeight());
			float multi2;
			
			if(multi1 > multi) {
				multi2 = multi;
			}else {
				multi2 = multi1;
			}
			Log.e("targetWidth",""+targetWidth);
			Log.e("targetHeight",""+targetHeight);
			width = (int) (bmp.getWidth() *multi2);
			height =(int) (bmp.getHeight() * multi2);
			if(height < targetHeight) {
				int h = targetHeight - height;
				height = height + h; 
			}
			Log.e("bmp",""+width);
			Log.e("bmp",""+height);
			
		}else {			
			// The image is larger than the screen. The sample size is the whole part of the larger
			// ratio, and the smaller ratio multiplies the decoded size. For example, 2160x2880 on
			// 1080x1920 gives ratios 2 and 1.5, a decode of 1080x1440 and then 1620x2160, which is
			// over the limit, so the source size divided by 1.5 gives 1440x1920.
			float multiWidth=(float)sourceWidth/targetWidth;
			float multiHeight = (float)sourceHeight/targetHeight;
			float multi = Math.max(multiWidth,multiHeight);
			float multi2;
			
			if(multiHeight > multiWidth) {
				multi2 = multiWidth;
			}else{
				multi2 = multiHeight;
			}
			
			options.inJustDecodeBounds = false;
			options.inSampleSize = (int)multi;

			Bitmap initialBm = BitmapFactory.decodeFile(path, options);
			width = (int) (initialBm.getWidth()*multi2);
			height = (int) (initialBm.getHeight() * multi2);
			if(height > targetHeight || width > targetWidth) {
				height=  (int) (sourceHeight/multi2);
				width = (int) (sourceWidth/multi2);
				Log.e("height",""+height);
			}
			if(height < targetHeight) {
				int h = targetHeight-height;
				height = height + h;
			}
			
			
			Log.e("bm width",""+width);
			Log.e("height",""+height);
			
			bmp = initialBm;  
		}
	}else{
	// Same fitting rule as the normal-orientation case above.
	if(sourceWidth <= deviceWidth && sourceHeight <= deviceHeight) {
		bmp = BitmapFactory.decodeFile(path);
		Log.e("targetWidth",""+targetWidth);
		Log.e("targetHeight",""+targetHeight);
		float multi = Math.max((float)targetWidth/bmp.getWidth(), (float)targetHeight/bmp.getHeight());
		float multi1 =	Math.min((float)targetWidth/bmp.getWidth(), (float)targetHeight/bmp.getHeight());
		float multi2;
	
		if(multi1 > multi) {
			multi2 = multi;
		}else {
			multi2 = multi1;
		}
		width = (int) (bmp.getWidth() *multi2);
		height =(int) (bmp.getHeight() * multi2);
		if(height < targetHeight) {
			int h = targetHeight - height;
			height = height + h; 
		}
		Log.e("bmp",""+width);
		Log.e("bmp",""+height);
	}else {					
		// Same sample size as above. Afterwards, height is raised to at least 1162. If that is
		// taller than the screen, height becomes the decoded height multiplied by the smaller of
		// the width ratio and the source height divided by the current height.
		float multiWidth=(float)sourceWidth/targetWidth;
		float multiHeight = (float)sourceHeight/targetHeight;
		float multi = Math.max(multiWidth,multiHeight);
		float multi2;
		if(multiHeight > multiWidth) {
			multi2 = multiWidth;
		}else{
			multi2 = multiHeight;
		}			
		options.inJustDecodeBounds = false;
		options.inSampleSize = (int)multi;
		Bitmap initialBm = BitmapFactory.decodeFile(path, options);
		width = (int) (initialBm.getWidth()*multi2);
		height = (int) (initialBm.getHeight()*multi2);			
		if(height < 1162) {
			int h = 1162- height;
			height = height + h;
		}
		if(height > targetHeight) {
			float factor = (float)sourceHeight/height;
			float mult;
			if(factor > multiWidth) {
				mult = multiWidth;
			}else {
				mult = factor;
			}
					height=  (int) (initialBm.getHeight()*mult);
		}
	
		Log.e("0 width",""+width);
		Log.e("height",""+height);
		
		
		bmp = initialBm;
	}
	}
		exifRotation = readExifRotation(path);
		// rotated by 270 degrees: the device's dimensions are used swapped
		if((orientation != ExifInterface.ORIENTATION_NORMAL) && (exifRotation == 270)) {
			width = deviceHeight;
			height = deviceWidth;
		}
		Bitmap mainBitmap = null;
		exifRotation = readExifRotation(path);
		// With no rotation the image is only scaled; otherwise it is scaled and then rotated, so a
		// 90 or 270 result has width and height swapped.
		if (exifRotation== 0){
			Log.e("mOrientation",""+exifRotation);
			Log.e("width",""+width);
			Log.e("height",""+height);
			mainBitmap = Bitmap.createScaledBitmap(bmp, width, height, true);
		} else {
			Bitmap tempBitmap = Bitmap.createScaledBitmap(bmp, width, height, true);
			Matrix matrix = new Matrix();
			matrix.postRotate(exifRotation);
			Log.e("mOrientation",""+exifRotation);
			Log.e("bm width",""+width);
			Log.e("height",""+height);
			mainBitmap = Bitmap.createBitmap(tempBitmap, 0, 0,
					width, height, matrix, true);
			// The scaled bitmap is no longer needed once the rotated one exists.
			tempBitmap.recycle();
		}
		return mainBitmap;
	}

	/**Reads the rotation in degrees from the image's EXIF data or from the media store*/
	private int readExifRotation(String path) {
		// Only JPEG metadata is checked for the EXIF orientation tag. Without it, the content
		// resolver is asked for an orientation column on the file's uri, and if nothing is found
		// the value is 0.
		try {
			IImageMetadata metadata = Sanselan.getMetadata(new File(path));
			TiffImageMetadata exif;
			if (metadata instanceof JpegImageMetadata) {
				exif = ((JpegImageMetadata) metadata).getExif();
			} else {
				exif = null;
			}
			Log.e("data", " " + exif);
			int orientation;
			if (exif != null && exif.findField(ExifTagConstants.EXIF_TAG_ORIENTATION) != null) {
				orientation = exif.findField(ExifTagConstants.EXIF_TAG_ORIENTATION).getIntValue();
				Log.e("orientation in Exif", " " + orientation);
			} else {
				String[] projection = {"orientation"};
				Cursor cursor = getContentResolver().query(Uri.fromFile(new File(path)), projection, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					orientation = cursor.getInt(0);
					Log.e("orientation projection", " " + orientation);
					cursor.close();
				} else {
					orientation = 0;
				}
			}
			// The value from either source goes through this one switch, which maps EXIF
			// orientation codes to degrees. For example, ROTATE_90 gives 90, and any other value
			// gives 0; a read error also gives 0.
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (ImageReadException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}


	private void setupLayout(int orientation) {
		// Needs setContentView with the layout that holds the root id; onResume calls it just
		// before this.
		rootLayout = (RelativeLayout) findViewById(R.id.root);
		rootLayout.setBackgroundColor(Color.rgb(42, 42, 42));
		canvasLayout = new CanvasLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		canvasLayout.setLayoutParams(params);
		rootLayout.addView(canvasLayout);
		fragmentManager = getFragmentManager();

		imageView = new ImageView(this);
		imageView.setId(R.id.imageView);
		RelativeLayout.LayoutParams imagevParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// Portrait centres the image vertically with a 100 px top margin and a 200 px bottom
		// margin; landscape centres it horizontally.
		imagevParams.addRule(RelativeLayout.BELOW, 140);
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			imagevParams.addRule(RelativeLayout.CENTER_VERTICAL);
			imagevParams.topMargin = 100;
			imagevParams.bottomMargin = 200;
		} else {
			imagevParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
		imageView.setLayoutParams(imagevParams);
		spacer = new RelativeLayout(this);
		LayoutParams p;
		// In portrait the spacer is a full-width strip 65 px high sitting above view id 1, the
		// sticker scroll view; in landscape it is a 65 px wide column to the left of it.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.e("Max height: ", "" + 65);
			p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,65);
			p.bottomMargin = 200;
			p.addRule(RelativeLayout.ABOVE, 1);
		} else {
			p = new RelativeLayout.LayoutParams(65,LayoutParams.MATCH_PARENT);
			p.rightMargin = 10;
			p.addRule(RelativeLayout.LEFT_OF, 1);
		}
		spacer.setMinimumHeight(55);
		spacer.setLayoutParams(p);
		canvasLayout.addView(spacer);
		canvasLayout.addView(imageView);
		// The image view is added after the spacer and then passed to canvasLayout as its editable
		// view.
		canvasLayout.setEditable(imageView);
	}
    private void setupPortraitControls() {
    	DisplayMetrics deviceDisplayMetrics = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(deviceDisplayMetrics);
    	// Screen width in pixels, used below to place the zoom and rotate groups on either side of
    	// the centre.
    	int deviceWidth = deviceDisplayMetrics.widthPixels;
    	float trashIconLeftMargin;
		Resources resources = getResources();
		LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		trashIconLeftMargin = resources.getDimension(R.dimen.three);
	    params.leftMargin = (int) trashIconLeftMargin;
		// The trash icon is 250x250 px, aligned left with a small dimension margin.
		params.width = 250;
		params.height = 250;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		float minusbuttonLeftMargin = resources.getDimension(R.dimen.five);
	    layoutParams.rightMargin = (int) minusbuttonLeftMargin;
		layoutParams.width = 60;
		layoutParams.height = 60;

		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		float toggleButtonLeftMargin = resources.getDimension(R.dimen.five);
	    layoutParams1.leftMargin = (int) toggleButtonLeftMargin;
		layoutParams1.rightMargin = 10;
		layoutParams1.width = 60;
		layoutParams1.height = 60;
	
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params2.width = 200;
		params2.height = 250;
	

		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	
		params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		params3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	
		params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams saveParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		saveParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		params5.topMargin = 10;
		params5.leftMargin = 10;
		params5.height = 150;
		params5.width = 200;

		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		params6.topMargin = 10;
		params6.leftMargin = 10;
		params6.height = 150;
		params6.width = 200;

		RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		params7.topMargin = 10;
		params7.leftMargin = 10;
		params7.height = 150;
		params7.width = 200;
		params7.topMargin = 30;

		RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		params8.topMargin = 10;
		params8.leftMargin = 10;
		params8.height = 150;
		params8.width = 200;

		RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		params9.topMargin = 10;
		params9.leftMargin = 10;
		params9.height = 150;
		params9.width = 200;

		
		RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params10.topMargin = 10;
		params10.leftMargin = 10;
		params10.height = 150;
		params10.width = 200;
	
		RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params11.topMargin = 10;
		params11.leftMargin = 10;
		params11.height = 150;
		params11.width = 200;


		
		zoomGroup = new LinearLayout(this);
		RelativeLayout.LayoutParams zoomParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		zoomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		zoomParams.topMargin = 30;
		// Both groups are inset half the screen width plus 80 px, from the right and from the
		// left. For example, on a 1080 px wide screen both margins are 620 px.
		zoomParams.rightMargin = ((deviceWidth/2) + 80);
		
		rotateGroup = new LinearLayout(this);
		RelativeLayout.LayoutParams rotateParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		rotateParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rotateParams.topMargin = 30;
		rotateParams.leftMargin = ((deviceWidth/2) + 80);
		
		zoomGroup.setLayoutParams(zoomParams);
		rotateGroup.setLayoutParams(rotateParams);
		
		// setupToolbar creates the buttons, so the groups can be filled only after this call.
		setupToolbar(params, layoutParams, params2, layoutParams1, saveParams, params3,params4, true);
		zoomGroup.addView(minusButton);
		zoomGroup.addView(plusButton);
		rotateGroup.addView(rotateClockwiseButton);
		rotateGroup.addView(rotateCounterButton);
	}

	private void setupLandscapeControls() {
		Resources resources = getResources();
		LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		layoutParams.width = 100;
		layoutParams.height = 100;
		layoutParams.topMargin = resources.getDimensionPixelOffset(R.dimen.five);

		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		layoutParams1.width = 60;
		layoutParams1.height = 60;
		layoutParams1.bottomMargin = resources.getDimensionPixelOffset(R.dimen.five);


		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		float left = resources.getDimension(R.dimen.three);
	    params5.bottomMargin = (int) left;
		params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params5.width = 200;
		params5.height = 250;
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		float right = resources.getDimension(R.dimen.four);
	    params6.rightMargin = (int) right;
		params6.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params7.topMargin = 10;
		params7.leftMargin = 10;
		params7.height = 100;
		params7.width = 100;

		RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params8.topMargin = 10;
		params8.leftMargin = 10;
		params8.height = 150;
		params8.width = 200;

		RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params9.topMargin = 10;
		params9.leftMargin = 10;
		params9.height = 150;
		params9.width = 200;

		RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params10.topMargin = 10;
		params10.leftMargin = 10;
		params10.height = 150;
		params10.width = 200;

		RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params11.topMargin = 10;
		params11.leftMargin = 10;
		params11.height = 150;
		params11.width = 200;

		RelativeLayout.LayoutParams params12 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params12.topMargin = 10;
		params12.leftMargin = 10;
		params12.height = 150;
		params12.width = 200;

		// In landscape, zoomGroup is a centred vertical column holding plus, the toggle and minus;
		// the rotate buttons are created but not put into rotateGroup.
		LinearLayout studioControls = new LinearLayout(this);
		RelativeLayout.LayoutParams studioControllsparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		studioControllsparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		studioControls.setLayoutParams(studioControllsparams);
		studioControls.setOrientation(LinearLayout.VERTICAL);
		 LinearLayout moustacheControls = new LinearLayout(this);
		 RelativeLayout.LayoutParams moustacheControllsparams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		moustacheControllsparams1.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Both columns share the same centred params object.
		moustacheControls.setLayoutParams(studioControllsparams);
		moustacheControls.setOrientation(LinearLayout.VERTICAL);
		zoomGroup = studioControls;
		rotateGroup = moustacheControls;
		

	    // As in portrait, the buttons exist only after this call, so they are added to the column
	    // afterwards.
	    setupToolbar(params, layoutParams, params2, layoutParams1, params3, params4,params5, false);
		
		studioControls.addView(plusButton);
		studioControls.addView(rotateToggle);
		studioControls.addView(minusButton);

	}
	@Override
	public void showFrames() {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		Log.e("frames", "frames");
		// Swaps the tool list for the frame panel, which then calls setFrame; back reverses the
		// swap.
		fragmentTransaction.remove(changesFragment);
		FrameFragment frameFragment = new FrameFragment();
		fragmentTransaction.replace(
				fragmentHolder.getId(), frameFragment, "BR");
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("onStop", "stop");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All view setup is done in onResume, so the screen is rebuilt each time it comes back,
		// for example after the crop activity returns.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("onDestroy", "onDestroy");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		// Needs an action bar; getActionBar returns null without one.
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.rgb(96, 96, 96)));
		return true;
	}
	@Override
	public void rotate(String rotation) {
		applied = false;
		// The angle builds up across calls and is applied to the unrotated bitmap each time: the
		// first call shows 90, the second 180. Anticlockwise takes 90 off the same counter, so
		// clockwise then anticlockwise shows 90 and then 0.
		rotationAngle = rotationAngle + (rotation.equals("anticlock") ? -90 : 90);
		// The rotation is always applied to a same-size copy of the unrotated base bitmap, and the
		// pivot is its bottom-right corner. createBitmap sizes the output to fit the rotated
		// bounds, so a 90 result of a 400x300 image is 300x400. A value other than clock or
		// anticlock still adds 90 to the counter but shows an unrotated copy.
		int bmHeight = bitmap.getHeight();
		int bmWidth = bitmap.getWidth();
		currentTool = "orientation";
		Bitmap bm = Bitmap.createScaledBitmap(bitmap,bmWidth,bmHeight	, true);
		Matrix matrix = new Matrix();
		Log.e("orn","orn"+rotationAngle);
		if (rotation.equals("clock")) {
			matrix.postRotate(rotationAngle,bmWidth,bmHeight);
		} else if (rotation.equals("anticlock")) {
			matrix.preRotate(rotationAngle, bmWidth, bmHeight);
		}  
		Bitmap rotateBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
		imageView.setImageBitmap(rotateBm);
		
	}
	@Override
	public void setStrokeSize(int progress) {
		// Needs showDraw to have run, because paint is created only there.
		applied = false;
		strokeSize = progress;
		Log.e("size", "size" + strokeSize);
		paint.setStrokeWidth(strokeSize);
	}
	
	
	
	public void addImageToScreen(File file) {
		Log.e("file", " " + file + " addImageToScreen");
		// Replaces the base bitmap and sets imageUri to the file's uri, which crop will then use.
		bitmap = decodeScaledBitmap(file.getAbsolutePath());
		imageUri = Uri.fromFile(file);
		Log.e("bm  ", " " + bitmap);
		imageView.setImageBitmap(bitmap);
		imageView.invalidate();
	}
	private void setupMoustaches() {
		// The group keeps id 200, and each sticker view takes its index from the array as its id.
		moustacheGroup.setId(200);
		int i = 0;
		for (int drawable : stickerDrawables) {
			DraggedImageView stickerView = new DraggedImageView(this);
			stickerView.setImageResource(drawable);
			stickerView.setId(i++);
			moustacheGroup.addView(stickerView,new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));		
		}
		Log.e("mMoustacheGroup",""+moustacheGroup.getHeight());
	}
	/**Calls the moustache tool*/
	@Override
	public void showMoustaches() {
		// The transaction removes changesFragment and adds the touch fragment without a container
		// (the sticker ids 0 to 19 would clash with fragmentHolder's 6). The back stack entry lets
		// back restore it, and onBackPressed removes the views added here.
		currentTool = "moustache";
		applied = false;
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		Log.e("moustaches", "moustaches");
		MoustacheTouchFragment moustacheTouchFragment = new MoustacheTouchFragment();
		fragmentTransaction.remove(changesFragment);
		fragmentTransaction.add(moustacheTouchFragment, "moustache");
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
        // A view can have only one parent, so each call needs onBackPressed in between, which
        // removes these two groups and the sticker group.
        rootLayout.addView(zoomGroup);
        rootLayout.addView(rotateGroup);
        Toast.makeText(getApplicationContext(), "Please Drag and Drop the Images", Toast.LENGTH_SHORT).show();
		scrollView.addView(moustacheGroup); 
		
	}

	private StudioPlaceholder log1 = null;
	/**
	 * Handler bound to this activity.
	 */
	protected Handler processHandler = new ScreenHandler(this);
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("requestCode",""+requestCode);
		// Request 1 is the crop started by crop. On success, a new ImageScreen is opened with the
		// crop's output file name, and its onResume finds that file in the ars folder.
		if (requestCode== 1 && resultCode == Activity.RESULT_OK){
			Log.e("request",""+requestCode);
			Uri imageUri = data.getData();
			Log.e("imageUri"," "+imageUri);
			Log.e("fileName"," "+fileName);
			if(imageUri != null) {
				Intent intent = new Intent(ImageScreen.this,ImageScreen.class);
				intent.putExtra("fileName", fileName);
				startActivity(intent);
			}
		}else if (requestCode != 1) {
				// Any other request ends the process; a cancelled crop returns to the editor.
				System.exit(0);
				Log.e("result","BAD");
		    }
		}
	/**
	 * Copies the uri's bytes into a new randomly named jpg in the ars folder and returns its path,
	 * or null if anything fails. The name also goes into the shared fileName field.
	 */
	private String copyUriToFile(Uri uri) {
		Log.e("imageURI",""+uri);
		File imagesFolder = new File(Environment.getExternalStorageDirectory()
				+ "/ars");
		String sdCard = Environment.getExternalStorageState();
		if (sdCard.equals(Environment.MEDIA_MOUNTED)) {
			imagesFolder = new File(Environment.getExternalStorageDirectory()
					+ "/ars");
		}
		if (!imagesFolder.exists()) {
			imagesFolder.mkdirs();
		}
		SimpleDateFormat currentDateFormat = new SimpleDateFormat("MM-dd-yyyy");
		String date = currentDateFormat.format(new Date()).replace("-", "");
		fileName = date + new Random().nextInt(10000) + ".jpg";
		Log.e("imagesFolder", "" + imagesFolder);
		File f = new File(imagesFolder + "/" + fileName);
		while(f.exists()) {
			fileName = date + new Random().nextInt(10000) + ".jpg";
			f = new File(imagesFolder + "/" + fileName);
		}
		String result = null;
		try {
			InputStream is = null;
			// Gallery uris are opened through the content resolver; any other uri string is opened
			// as a URL stream.
			if (uri.toString().startsWith("content://com.sec.android.gallery3d")
					||uri.toString().startsWith("content://com.android.gallery3d") ) {
				is = getContentResolver().openInputStream(uri);
				Log.e("is","");
			} else {
				is = new URL(uri.toString()).openStream();
			}
			try (InputStream in = is; OutputStream os = new FileOutputStream(f)) {
				// Copies in 2024-byte chunks until read returns -1. Both streams are closed by the
				// try block, even when a write fails.
				byte[] buffer = new byte[2024];
				int len;
				for (; (len = in.read(buffer)) != -1;) {
					os.write(buffer, 0, len);
				}
			}
			Log.e("f.getAbsolutePath()",""+f.getAbsolutePath());
			result = f.getAbsolutePath();
		} catch (FileNotFoundException e) {
			System.err.println("FileStreamsTest: " + e);
			result = null;
		} catch (Exception e) {
			Log.d(getClass().getName(), "Exception: " + e.getMessage());
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	/**Looks up the file path of a media store uri*/
	private String getFilePath(Uri uri) {
		// managedQuery ties the cursor to the activity's lifecycle. The path comes from the first
		// row's _data column.
		Cursor cursor = managedQuery(uri, new String[] {"_data"}, null, null, null);
		int columnIndex = cursor.getColumnIndexOrThrow("_data");
		cursor.moveToFirst();
		return cursor.getString(columnIndex);
	}
	/**method to crop and image in imagescreen*/
	String fileName = null;
	/**
	 * Crop target file in the ars folder, passed to the crop activity as its output.
	 */
	Uri outputUri = null;
	@Override
	public void crop() {
		// Clearing both flags stops the pause caused by the crop activity from ending the process
		// or starting Main.
		exitOnPause = false;
		applied = false;
		returnToMain = false;
		Intent intent;
		Log.e("crop",""+imageUri);
		File imagesFolder = new File(Environment.getExternalStorageDirectory() + "/ars");
		SimpleDateFormat currentDateFormat = new SimpleDateFormat("MM-dd-yyyy");
		String date = currentDateFormat.format(new Date()).replace("-", "");
		// The crop target name, date digits plus a random number below 10000, is stored in
		// fileName, which onActivityResult forwards to the new screen.
		fileName = date + new Random().nextInt(10000) + ".jpg";
		Log.e("fileName",""+fileName);
		if (!imagesFolder.exists()) {
			imagesFolder.mkdirs();
		}
		outputUri = Uri.fromFile(new File(imagesFolder + "/" + fileName));
		
		// With no loaded uri, the crop is pointed at its own output file.
		if(imageUri == null && outputUri != null) {
			imageUri = outputUri;
		}
		Log.e("uri",""+imageUri);
		intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("crop", "true");
		// Equal aspect values ask the crop activity for a square crop; return-data false plus
		// output asks it to write the file rather than return a bitmap.
		intent.putExtra("aspectX", 2);
		intent.putExtra("aspectY", 2);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", false);
		intent.putExtra("output", outputUri);
		this.startActivityForResult(intent, 1);
		
	}
	/**Method to be called on app resume*/
	@Override
	protected void onResume() { 
		super.onResume();
		returnToMain = false;
		handler = new Handler();
		preferences = getSharedPreferences("image_edit", Context.MODE_PRIVATE);
		// Replaces the previous content, so the views from the last resume are discarded and
		// everything below is created fresh.
		setContentView(R.layout.nothing);
		int orientation = getResources().getConfiguration().orientation;
		// The order matters: setupLayout creates canvasLayout and imageView, then the controls
		// call setupToolbar, then the image is loaded, and only then are the stickers added to the
		// freshly made moustacheGroup.
		setupLayout(orientation);
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			setupPortraitControls();
		} else {
			setupLandscapeControls();
		}
		Intent intent = getIntent();
		Uri imageURI = null;
		Log.e("URI:",""+intent.getData());
    	// A shared image comes from EXTRA_STREAM, a viewed one from the intent data, and otherwise
    	// from the image extra.
    	if (intent.getAction() != null
				&& intent.getAction().equals(Intent.ACTION_SEND)) {
			Bundle extras = intent.getExtras();
			if (extras.containsKey(Intent.EXTRA_STREAM)) {
				imageURI = (Uri)extras.getParcelable(Intent.EXTRA_STREAM);
			}
		} else if (intent.getAction() != null
				&& intent.getAction().equals(Intent.ACTION_VIEW)) {
			imageURI = intent.getData();
		} else {

			imageURI = (Uri) intent.getParcelableExtra("image");
		}
		Uri uri = intent.getData();
		String fileName = intent.getStringExtra("fileName");
		String pathName = intent.getStringExtra("imagePath");

		File imagesFolder = new File(Environment.getExternalStorageDirectory()
				.toString() + "/ars/");
		Log.e("file", "" + imagesFolder);
		// Looks for the named file in the ars folder; this is how a cropped image is passed back
		// in.
		if (fileName != null) {
			for (File f : imagesFolder.listFiles()) {
				if (f.getName().equals(fileName)) {
					imagesFolder = f;
					break;
				}
			}
		}
		String path = null;
		if (uri != null) {
			path = UriResolver.getPath(this, uri);

			// When the data uri has no file path, the stream is decoded and stored through
			// UriResolver.getImageUri, and that new uri is resolved to a path.
			if (path == null) {
				InputStream is = null;
				try {
					is = getContentResolver().openInputStream(uri);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				path = UriResolver
						.getPath(this, UriResolver.getImageUri(this,
								BitmapFactory.decodeStream(is)));
				try {
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		Log.e("fileName", "" + fileName);
		Log.e("imageURI ", "" + imageURI);
		Log.e("pathName ", "" + pathName);

		// Image sources in order of precedence: the uri found above, then the named ars file, then
		// the imagePath extra, then the path resolved from the data uri. If none is present,
		// nothing is loaded.
		if (imageURI != null) {
			setImageFromUri(imageURI);
		} else if (fileName != null) {

			addImageToScreen(imagesFolder);

		} else if (pathName != null) {
			File imgFile = new File(pathName);
			addImageToScreen(imgFile);
		} else if (path != null) {
			File imgFile = new File(path);
			addImageToScreen(imgFile);
		}

		setupMoustaches();
		touchHandler = new TouchHandler(canvasLayout,handler);
		
		// Replaces whatever touch listener setImageFromUri set.
		imageView.setOnTouchListener(new ZoomTouchListener(this));
		
		imageView.invalidate();
	
	}

	static String tag = "editor";
	private static boolean isActive = false;
		
	@Override
	protected void onPause() {
		// Both views are rebuilt on the next onResume; anything using them between pause and
		// resume gets null.
		imageView = null;
		moustacheGroup = null;
		super.onPause();
		Log.e("onPause","onPause");
		Log.e("isFinish",""+exitOnPause);
		Log.e("isResumed",""+returnToMain);
		// Only the pause of a finishing screen acts on the flags, not one after a Back that closed a
		// panel. The Main intent is started before the process exit, so both can happen on one pause.
		if(returnToMain && isFinishing()) {
			Intent intent = new Intent(getApplicationContext(),Main.class);
			startActivity(intent);
		}if(exitOnPause && isFinishing()) {
			System.exit(0);
		}
	}
	/**
	 * Logs the masked action name and, for pointer down and up, the pointer index taken from the
	 * action bits, then each pointer's id and position. For example: event ACTION_POINTER_DOWN(pid
	 * 1)[#0(pid 0)=120,340;#1(pid 1)=400,500].
	 */
	void logTouchEvent(MotionEvent motionEvent) {
		String[] motionNames = { "DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?",
				"9?" };
		StringBuilder eventInfo = new StringBuilder();
		int action = motionEvent.getAction();
		int motionType = action & MotionEvent.ACTION_MASK;
		eventInfo.append("event ACTION_").append(motionNames[motionType]);
		if (motionType == MotionEvent.ACTION_POINTER_DOWN || motionType == MotionEvent.ACTION_POINTER_UP) {
			eventInfo.append("(pid ").append(action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
			eventInfo.append(")");
		}
		eventInfo.append("[");
		for (int i = 0; i < motionEvent.getPointerCount(); i++) {
			eventInfo.append("#").append(i);
			eventInfo.append("(pid ").append(motionEvent.getPointerId(i));
			eventInfo.append(")=").append((int) motionEvent.getX(i));
			eventInfo.append(",").append((int) motionEvent.getY(i));
			if (i + 1 < motionEvent.getPointerCount())
				eventInfo.append(";");
		}
		eventInfo.append("]");
		Log.d("Touch Events ---------", eventInfo.toString());
	}

	
	int zoomMode;
	@Override
	public void onBackPressed() {
		// The super call runs first: it pops the last fragment transaction, or finishes the
		// activity when the back stack is empty.
		super.onBackPressed();
		if (currentTool.equals("brightness") && applied == false) {
			imageView.setImageBitmap(bitmap);
		} else if (currentTool.equals("frames") && applied == false) {
			imageView.setBackgroundResource(0);
		} else if (currentTool.equals("redeye") && applied == false) {
			imageView.setImageBitmap(bitmap);
		} else if (currentTool.equals("draw") && applied == false) {
			imageView.setImageBitmap(bitmap);
		} else if (currentTool.equals("text")) {
			// The text branch runs whether or not applied is set. It always freezes the box, and
			// it blanks the text only when the text was not applied.
			editText.setFocusable(false);
			editText.setEnabled(false);
			editText.setCursorVisible(false);
			editText.setKeyListener(null);
			editText.setBackgroundColor(Color.TRANSPARENT);
			if(applied == false){
				editText.setText(" ");
			}
		} else if (currentTool.equals("orientation") && applied == false) {
			imageView.setImageBitmap(bitmap);
			// Resetting the counters makes the next rotate or flip start from the base image
			// again.
			rotationAngle = 0;
			flipScaleX = 1;
			flipScaleY = 1;
		} else if (currentTool.equals("moustache") && applied == false) {
			// Unapplied stickers are discarded and applied ones are committed by canvasLayout.
			canvasLayout.discardStickers();
			imageView.setImageBitmap(bitmap);
		} else if(currentTool.equals("moustache") && applied == true){
			canvasLayout.commitStickers();		
		}
		
		// Removing a view that is not a child does nothing, so these lines also run after tools
		// that never added the groups.
		rootLayout.removeView(zoomGroup);
		rootLayout.removeView(rotateGroup);
		
		scrollView.removeView(moustacheGroup);
		// With both flags set, the onPause of leaving the screen starts Main and then ends the process.
		returnToMain = true;
		exitOnPause = true;
		canvasLayout.removeView(placeholder);
	
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Clears both flags so that a pause caused by the menu does not end the process or start
		// Main.
		exitOnPause = false;
		returnToMain = false;
		if (item.getItemId() == R.id.review) {
			// Opens the app's store page; with no app to handle the market uri, the click does
			// nothing.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked restores the default plus, minus and toggle backgrounds and sets toggleState 0;
		// unchecked sets only toggleState 1.
		if (isChecked) {

			minusButton.setBackgroundResource(R.drawable.imageminus);
			plusButton.setBackgroundResource(R.drawable.imageplus);
			rotateToggle.setBackgroundResource(R.drawable.rotatems);
			toggleState = 0;

		} else {
			toggleState = 1;
		}
	}

	@Override
	public void showBrightness() {
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// Swaps the tool list for the transform panel. currentTool and applied keep their previous
		// values.
		fragmentTransaction.remove(changesFragment);
		TransformPanel transformPanel = new TransformPanel();
		fragmentTransaction.replace(fragmentHolder.getId(),
				transformPanel, "BR");
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

	
	@Override
	public void flip(String status) {
		// Like rotate, a flip is an orientation change that back reverts until it is applied.
		applied = false;
		currentTool = "orientation";
		// Each call toggles one axis' sign and applies both axes to the unflipped bitmap. Two
		// vertical flips give the original back, and a horizontal flip after a vertical one shows
		// both. Any other status shows an unchanged copy.
		Matrix m = new Matrix();
		if(status.equals("vertical")){
			flipScaleY = flipScaleY * -1;
			m.preScale(flipScaleX,flipScaleY);
		}else if(status.equals("horizontal")) {
			flipScaleX = flipScaleX * -1;
			m.preScale(flipScaleX,flipScaleY);
		}else {
			imageView.setImageBitmap(bitmap);
		}

		// m is an identity matrix for any status other than vertical or horizontal, so the copy
		// shown just after the base image looks the same.
		Bitmap fp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		imageView.setImageBitmap(fp);
	}
	/**
	 * Running rotation in degrees for rotate; onBackPressed sets it back to 0.
	 */
	int rotationAngle = 0;
	/**
	 * Axis signs for flip, 1 or -1; onBackPressed sets both back to 1.
	 */
	float flipScaleX = 1;
	float flipScaleY = 1;
}
