/*
 * Wraps a ViewTreeObserver so callers can add and remove global layout listeners without checking
 * the platform version themselves.
 */
package org.pelrirel.android.v6.custom.viewTreeObserver;

import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

import org.pelrirel.android.v6.util.VersionUtil;

/**
 * This class is a wrapper around {@link ViewTreeObserver}, with some of its
 * methods marked as deprecated.
 * 
 */
public class ViewTreeObserverCompat {
	private ViewTreeObserver vto;
	
	public ViewTreeObserverCompat(ViewTreeObserver vto) {
		if (vto == null) {
			throw new NullPointerException(
					"A not null instance of ViewTreeObserver required");
		}
		this.vto = vto;
	}
	
	public boolean isAlive() {
		return vto.isAlive();
	}

	public void addOnGlobalLayoutListener(OnGlobalLayoutListener listener) {
		vto.addOnGlobalLayoutListener(listener);
	}
	
	public void removeOnGlobalLayoutListener(OnGlobalLayoutListener victim) {
		// Jelly Bean added removeOnGlobalLayoutListener, and earlier versions only have
		// removeGlobalOnLayoutListener, so the branch calls whichever one exists.
		if(VersionUtil.hasJellyBean()) {
			vto.removeOnGlobalLayoutListener(victim);
		} else {
			vto.removeGlobalOnLayoutListener(victim);
		}
	}

}
