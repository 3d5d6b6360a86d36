/*
 * Gives an image view pressed feedback by hand. Touching dims and greys it and releasing restores
 * it, and a click fires only if the finger lifts inside the view's bounds.
 */
package app.login;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class ImageButtonTouchListener implements android.view.View.OnTouchListener
{
	public ImageButtonTouchListener(androidx.fragment.app.Fragment owner)
	{
		
	}

	public boolean onTouch( View view, MotionEvent motionevent )
	{
		switch( motionevent.getAction() )
		{
			// Press: an alpha of 215 out of 255 plus a grey multiply filter darkens the image.
			case 0: // ACTION_DOWN
				ImageView imageview = (ImageView) view;
				imageview.setImageAlpha( 215 );
				imageview.setColorFilter( Color.rgb( 123, 123, 123 ), PorterDuff.Mode.MULTIPLY );
				return true;

			case 1: // ACTION_UP
				ImageView imageview1 = (ImageView) view;
				imageview1.setImageAlpha( 255 );
				imageview1.clearColorFilter();
				// The bounds test is strict, so lifting exactly on an edge, for example at x of 0
				// or x equal to the width, does not count as a click.
				if( motionevent.getX() > 0.0F && motionevent.getX() < (float) view.getWidth()
						&& motionevent.getY() > 0.0F
						&& motionevent.getY() < (float) view.getHeight() )
				{
					view.performClick();
				}
				return true;

			// Dragging outside the bounds drops the pressed look, and dragging back inside
			// restores it.
			case 2: // ACTION_MOVE
				if( motionevent.getX() > 0.0F && motionevent.getX() < (float) view.getWidth()
						&& motionevent.getY() > 0.0F
						&& motionevent.getY() < (float) view.getHeight() )
				{
					ImageView imageview2 = (ImageView) view;
					imageview2.setImageAlpha( 215 );
					imageview2.setColorFilter( Color.rgb( 123, 123, 123 ), PorterDuff.Mode.MULTIPLY );
					return true;
				} else
				{
					ImageView imageview3 = (ImageView) view;
					imageview3.setImageAlpha( 255 );
					imageview3.clearColorFilter();
					return true;
				}
		}
		// Any other action, such as a cancel, restores the normal look. Every path returns true,
		// so the view keeps receiving the rest of the gesture.
		ImageView imageview4 = (ImageView) view;
		imageview4.setImageAlpha( 255 );
		imageview4.clearColorFilter();
		return true;
	}
}
