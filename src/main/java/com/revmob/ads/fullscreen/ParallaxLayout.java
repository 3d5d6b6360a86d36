/*
 * Hosts the fullscreen ad image as one clickable ImageView inside a RelativeLayout. Without
 * parallax, the image fills the parent. With parallax, it is sized to the screen's pixel
 * dimensions and the layout is drawn shifted by translateX and translateY, which start at the
 * origin (0, 0). refresh chooses the bitmap for the current orientation and first runs once the
 * image view exists. Tapping the image reports a click through the shared FullscreenListener.
 */
package com.revmob.ads.fullscreen;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.revmob.ads.model.Advertisement;

public final class ParallaxLayout extends RelativeLayout implements Refreshable {
	
	public boolean parallaxEnabled;
	public int parallaxDelta;
	
	public int originX;
	public int originY;
	
	public int translateX;
	public int translateY;
	
	public int touchX;
	public int touchY;
	
	private int maxParallax = 28;
	private int screenWidth;
	private int screenHeight;
	private ImageView imageView;
	private Advertisement ad;
	
	public ParallaxLayout(Activity context, Advertisement ad, final FullscreenListener clickListener, boolean parallax, int parallaxDelta) {
		super(context);
		
		this.parallaxEnabled = false;
		this.parallaxDelta = 0;
		this.maxParallax = 28;
		this.touchX = -999;
		this.touchY = -999;
		this.translateY = 0;
		this.translateX = 0;
		
		this.ad = ad;
		this.parallaxEnabled = parallax;
		// The delta is capped at maxParallax: 40 becomes 28 while 10 stays 10; there is no lower
		// bound, so negative values pass through.
		this.parallaxDelta = parallaxDelta > maxParallax ? maxParallax : parallaxDelta;
		
		if(parallaxEnabled) {
			//sets up the parallax
			DisplayMetrics d = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(d);

			screenWidth  = d.widthPixels;
			screenHeight = d.heightPixels;

			originX = 0;
			originY = 0;
			translateX = originX;
			translateY = originY;
			
			// A ViewGroup skips onDraw by default; clearing this flag lets the canvas translation
			// in onDraw take effect.
			this.setWillNotDraw(false);

			RelativeLayout.LayoutParams inlayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
			this.setGravity(Gravity.TOP);
			inlayoutParams.leftMargin = 0;
			inlayoutParams.topMargin = 0;

			this.addView(createImageView(clickListener), inlayoutParams);
			
		} else {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			this.addView(createImageView(clickListener), layoutParams);
		}
		
	}
	
	@Override
	public void refresh() {
		if (this.imageView != null) {
			Configuration configuration = getResources().getConfiguration();
			final int orientation = configuration.orientation;
			
			this.imageView.setImageBitmap(this.ad.getImage(orientation));
			// Android reports portrait as 1 and landscape as 2. An ad lacking one of its two
			// orientation images and not set to portrait is cropped to fill; otherwise the bitmap
			// is stretched. For example, an ad with only a portrait image and ad.orientation 2
			// gets CENTER_CROP.
			if (!ad.hasBothOrientations() && ad.orientation != 1) {
				this.imageView.setScaleType(ScaleType.CENTER_CROP);
			} else {
				this.imageView.setScaleType(ScaleType.FIT_XY);
			}
		}
	}
	
	// set up the image view
	private View createImageView(final FullscreenListener clickListener) {		
		// imageView must be assigned before refresh runs, since refresh does nothing while the
		// field is null.
		imageView = new ImageView(getContext());
		
		refresh();
		
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				clickListener.closeAndReport();
			}
		});
		return imageView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(parallaxEnabled) {
			canvas.translate(this.translateX, this.translateY);
		}
		super.onDraw(canvas);
	}
}
