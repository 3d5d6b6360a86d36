/*
 * Applies the lock state to a single bottom-bar menu item, found through its image, text and
 * padlock child ids. A locked item is greyed, its label is disabled and its padlock is shown, and
 * both the padlock and the icon open the lock dialog. When unlocked, the icon gets back the
 * caller's default click listener.
 */
package org.pelrirel.android.v6.lock;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.util.LevelsReward;

public abstract class BottomBarLockHandler extends BaseLockedFeatureScreen {

	public final void applyMenuItemLock(View menuItem, boolean isLocked, final LevelsReward feature, GlobalData.LockedFeatureInfo featureInfo
			, final androidx.fragment.app.FragmentManager fm, final View.OnClickListener defaultOnClickListener) {
		if (menuItem != null) {
			ImageView icon = (ImageView) menuItem.findViewById(R.id.bottom_bar_menu_item_image);
			setImageLocked(icon, isLocked);
			TextView text = (TextView) menuItem.findViewById(R.id.bottom_bar_menu_item_text);
			setTextLocked(text, isLocked);
			View padlock = menuItem.findViewById(R.id.padlock_circle);
			setPadlockVisible(padlock, isLocked);
			// Listeners are rebound only when the icon exists, so an item without an icon never
			// gets the dialog, even on its padlock.
			if (icon != null) {
				if (isLocked) {
					bindLockDialog(feature, featureInfo, fm, padlock, icon);
					// Turns a release inside the icon's bounds into a click
					icon.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// Only a release strictly inside the bounds clicks: on a 100×100 icon,
							// x = 0 or x = 100 does nothing.
							if (event.getAction() == MotionEvent.ACTION_UP && event.getX() > 0 && event.getX() < v.getWidth() && event.getY() > 0 && event.getY() < v.getHeight()) {
								v.performClick();
							}
							// Every touch event is consumed, so the icon's own press handling
							// never runs while it is locked.
							return true;
						}
					});
				} else {
					icon.setOnClickListener(defaultOnClickListener);
				}
			}
		}
	}
}
