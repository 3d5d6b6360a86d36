/*
 * Runs a render loop on its own thread at about 10 frames per second. Each tick locks and posts
 * the surface canvas, asks the view to invalidate, and advances view animations by the
 * milliseconds elapsed. It then sleeps out the rest of the tick. requestRedraw makes the inner
 * loop exit, so the outer loop can call prepareForRendering before drawing resumes. stopDrawing
 * clears both flags, which ends both loops.
 */
package org.pelrirel.android.v6.custom.view.isometricMap;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

public class DrawThread extends Thread{
	
	private static final String TAG = "DrawThread";
	private IsometricMapView<?,?> view;
	private SurfaceHolder holder;
	private volatile boolean isThreadStarted;
	private volatile boolean isDrawingStarted;
	private volatile boolean redrawRequested;
	
	private long lastUpdate;
	private long currentTime;

	private long nextTick;
	private long sleepTime;
	private long deltaTime;
	
	private static final int FPS = 10;
	/**
	 * 1000 / 10 gives 100 ms per tick.
	 */
	private static final int SKIP_TICKS = 1000 / FPS;
	
	public DrawThread(IsometricMapView<?,?> view, SurfaceHolder holder) {
		this.view = view;
		this.holder = holder;
		isThreadStarted = false;
		isDrawingStarted = false;
		redrawRequested = false;
	}
	
	@Override
	public void run() {
		lastUpdate = System.currentTimeMillis();
		while (isThreadStarted) {
			if (redrawRequested) {
				redrawRequested = false;
				view.prepareForRendering();
			}
			while (isDrawingStarted) {
				render();
				
		        currentTime = System.currentTimeMillis();
				// The delta spans a whole cycle, including render and the previous sleep.
				deltaTime = currentTime - lastUpdate;
		        view.updateAnimations(deltaTime);
		        lastUpdate = currentTime;
		        nextTick = currentTime + SKIP_TICKS;
		        // Only the time spent in updateAnimations is deducted, because currentTime was
		        // read after render; if that call takes 30 ms, the thread sleeps 70 ms.
		        sleepTime = nextTick - System.currentTimeMillis();  
		          
		        if(sleepTime >= 0){
		        	 try {
		        		 Thread.sleep(sleepTime);
		        	 } catch (InterruptedException e) {
		        		 Log.d(TAG, "Draw thread interrupted");
		        	 }
		        }
		        // isDrawingStarted is still true, so after the outer loop runs prepareForRendering
		        // it re-enters this loop.
		        if (redrawRequested) {
		        	break;
		        }
			}
		}
	}
	
	private void render() {
		Canvas c = null;
        try {
            // Nothing is drawn on c here; postInvalidate schedules the view's own redraw on the UI
            // thread.
            c = holder.lockCanvas(null);
            synchronized (holder) {
                view.postInvalidate();
            }
        } finally {
           if (c != null) {
        	   holder.unlockCanvasAndPost(c);

           }
        }
	}

	@Override
	public synchronized void start() {
		// Both flags are set before super.start so the loops in run see them as true on their
		// first check.
		isThreadStarted = true;
		isDrawingStarted = true;
		super.start();

	}
	
	public synchronized void stopDrawing() {
		isThreadStarted = false;
		isDrawingStarted = false;
	}
	
	public synchronized void requestRedraw() {
		redrawRequested = true;
	}
}
