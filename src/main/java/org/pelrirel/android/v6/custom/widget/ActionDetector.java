/*
 * Turns raw touch events into tap, double tap, scroll, fling and zoom callbacks on a single
 * OnActionListener. Each event passed to onTouch goes to a ScaleGestureDetector and a gesture
 * detector. While a pinch is in progress, scroll and fling are suppressed, using both the scale
 * detector's own state and a flag that is set between scale begin and scale end. Pinch zoom is
 * reported as a fixed step in or out, scaled by the device's maximum fling velocity rather than by
 * the size of the pinch.
 */
package org.pelrirel.android.v6.custom.widget;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

public class ActionDetector {
	
	private final static int BASE_VELOCITY = 96000;
	private float flingVelocityFactor;
	private float dScaleZoomIn;
	private float dScaleZoomOut;
	
    protected GestureDetectorCompat gestureDetector;
    protected ScaleGestureDetector scaleDetector;
    private boolean scaleInProgress;
    private Context context;
    
    protected OnActionListener onActionListener;
    
	public ActionDetector(Context context) {
		init(context);
	}
	
	public void setOnActionListener(
			OnActionListener onActionListener) {
		this.onActionListener = onActionListener;
	}
	
	private void init(Context context) {
		gestureDetector = new GestureDetectorCompat(context, gestureListener);
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
		this.context = context;
		
		int velocity = ViewConfiguration.get(context)
				.getScaledMaximumFlingVelocity();
		// Integer division truncates: a maximum fling velocity of 8000 gives 12, so each zoom step
		// is 0.108, while 10000 gives 9 and a step of 0.081.
		flingVelocityFactor = BASE_VELOCITY / velocity;
		dScaleZoomIn = 0.009f * flingVelocityFactor;
		dScaleZoomOut = -0.009f * flingVelocityFactor;
	}
	
	public boolean onTouch(MotionEvent event) {
		// Because of the short-circuit, the gesture detector sees the event only when the scale
		// detector returns true.
		return scaleDetector.onTouchEvent(event) && gestureDetector.onTouchEvent(event);
	}

	private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
	
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if(onActionListener != null) {
				float x = e.getX();
				float y = e.getY();
				onActionListener.onTap(x, y);
			}
			return true;
		}
		
		@Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Scroll is ignored while either the detector or the begin/end flag reports a pinch.
			if (!scaleDetector.isInProgress() && !scaleInProgress) {
				if(onActionListener != null) {
					onActionListener.onScroll(distanceX, distanceY);
				}
			}
            return true;
        }
		
		@Override
		public boolean onDoubleTap(MotionEvent event) {
			if(onActionListener != null) {
				float x = event.getX();
				float y = event.getY();
				onActionListener.onDoubleTap(x, y);
			}
			return true;
		}
		
		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true here makes the gesture detector report the down event as handled.
			return true;
		}
		
		@Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, 
        		float velocityX, float velocityY) {
			if (!scaleDetector.isInProgress() && !scaleInProgress) {
				if(onActionListener != null) {
					onActionListener.onFling(velocityX, velocityY);
				}
			}
            return true;
        }
		
	};
		
	private final ScaleGestureDetector.OnScaleGestureListener scaleListener = 
                                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
        	scaleInProgress = true;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
        	if(onActionListener != null) {
        		fireOnScale(detector);
        	}
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        	scaleInProgress = false;
        }
    };
    
    private void fireOnScale(ScaleGestureDetector detector) {
    	float scaleFactor = detector.getScaleFactor();
    	float dScale = 0.0f;
    	boolean handled = false;
    	// Only the direction counts: any factor above 1, such as 1.02 or 1.5, gives the same
    	// zoom-in step, and a factor of exactly 1 sends nothing.
    	if (scaleFactor > 1) {
    		handled = true;
    		dScale = dScaleZoomIn;
    	}
    	if (scaleFactor < 1) {
    		handled = true;
    		dScale = dScaleZoomOut;
    	}
    	
    	if (handled) {
    		onActionListener.onZoom(dScale);
    	}
    }

    /**
     * Tap positions come from the event in view pixels, scroll and fling values come straight from
     * the gesture detector, and zoom arrives as a signed step.
     */
    public interface OnActionListener {
    	void onTap(float x, float y);
    	void onDoubleTap(float x, float y);
    	void onScroll(float distanceX, float distanceY);
    	void onFling(float velocityX, float velocityY);
    	void onZoom(float dScale);
    }
}
