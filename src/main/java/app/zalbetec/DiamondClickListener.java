/*
 * Routes taps on the village screen's tagged elements. Each Integer tag first disables the view's
 * layout; a tag of -1 then fades the diamond icon in, and any other tag goes to
 * onSideElementSelected. Untagged taps are ignored.
 */
package app.zalbetec;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class DiamondClickListener extends AbstractView.SafeClickListener {
	
	private final VillageInactiveView villageInactiveView;

	public DiamondClickListener(VillageInactiveView villageInactiveView) {
		// SafeClickListener is an inner class of AbstractView, so its constructor needs this
		// qualified call to get an enclosing instance.
		villageInactiveView.super();
		this.villageInactiveView = villageInactiveView;
	}
	
	@Override
	public final void onSafeClick(View v) {
		Object viewTag = v.getTag();
		if(viewTag instanceof Integer) {
			int tag = (Integer) viewTag;
			villageInactiveView.disableLayout();
			if(tag == -1) {
				Animation alphaAnimation = new AlphaAnimation(0.2F, 1.0F);
				alphaAnimation.setDuration(300L);
				alphaAnimation.setAnimationListener(new DiamondAnimationListener(villageInactiveView));
				villageInactiveView.diamondIcon.startAnimation(alphaAnimation);
			}else{
				villageInactiveView.onSideElementSelected(tag);
			}
		}
	}
}
