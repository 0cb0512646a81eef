/*
 * Turns touch events into an image matrix. On each finger-down it saves the current matrix along
 * with the touch point or the finger distance. Every move then rebuilds the matrix from that saved
 * copy plus one translation or one scale. The mode field links the events: it goes from NONE to
 * DRAG on the first finger, to ZOOM on a second, and back to NONE when any finger lifts.
 */
package com.talriro.miswaco;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Image page that zooms with a two-finger pinch about the fingers and moves with a one-finger
 * drag; works with ScaleType.MATRIX.
 */
public class PinchImageView extends ImageView {

	/**
	 * Touch states; mode decides what ACTION_MOVE does.
	 */
	private static final int NONE = 0, DRAG = 1, ZOOM = 2;
	private int mode = NONE;
	private Matrix savedMatrix = new Matrix();
	private PointF start = new PointF();
	private PointF mid = new PointF();
	private float startDistance;

	public PinchImageView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Each gesture starts from the matrix already on screen, so later pans and zooms add
			// to earlier ones instead of replacing them.
			savedMatrix.set(getImageMatrix());
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = distance(event);
			// Fingers 10 pixels or less apart don't start a zoom and mode keeps its value. The
			// 10-pixel floor also keeps the ratio in ACTION_MOVE from dividing by a near-zero
			// distance.
			if (startDistance > 10f) {
				savedMatrix.set(getImageMatrix());
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Built from the saved matrix each time, so the change is measured from the gesture
			// start and does not compound across move events. Example: fingers 100 px apart at the
			// start and 150 px now give scale 1.5 about the saved midpoint.
			Matrix matrix = new Matrix(savedMatrix);
			if (mode == DRAG) {
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == ZOOM) {
				float scale = distance(event) / startDistance;
				matrix.postScale(scale, scale, mid.x, mid.y);
			} else {
				break;
			}
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture, so the remaining finger moves nothing until
			// every finger lifts and one touches again.
			mode = NONE;
			break;
		}
		// Claims every event, so the view keeps receiving the rest of each gesture.
		return true;
	}

	private float distance(MotionEvent event) {
		// With fewer than two pointers the saved start distance is returned, which makes the scale
		// 1.
		if (event.getPointerCount() < 2) {
			return startDistance;
		}
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
