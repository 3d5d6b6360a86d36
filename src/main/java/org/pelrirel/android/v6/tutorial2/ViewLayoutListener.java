/*
 * One-shot global-layout listener, registered by NpcTutorialHelper.highlightMissionsView on the
 * host's root view. On the first layout pass it finds the personal-missions layout for a village
 * or global map host and has the helper show an arrow there. It then removes itself. If the stored
 * observer is no longer alive, the removal goes through the view's current observer instead.
 */
package org.pelrirel.android.v6.tutorial2;

import android.view.View;
import android.view.ViewTreeObserver;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.e.LayoutListenerRegistrar;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.NPCTutorialStep;
import org.pelrirel.android.v6.mvc.view.DialogHostFragment;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.tutorial.ArrowInfo;
import org.pelrirel.android.v6.util.LanguageUtils;

final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final NpcTutorialHelper helper;
	final NPCTutorialStep data;
	final DialogHostFragment host;
	final View layoutView;
	final LayoutListenerRegistrar registrar;
	
	ViewLayoutListener(
            NpcTutorialHelper helper, NPCTutorialStep npcTutorialStep,
            DialogHostFragment hostFragment, View layoutView, LayoutListenerRegistrar registrar) {
		this.helper = helper;
		data = npcTutorialStep;
		host = hostFragment;
		this.layoutView = layoutView;
		this.registrar = registrar;
	}
	
	@Override
	public void onGlobalLayout() {
		// For any other host type, view stays null and is still passed to createArrow.
		View view = null;
		if (host instanceof VillageFragment) {
			view = layoutView.findViewById(R.id.village_personal_missions_layout);
		} else if (host instanceof GlobalMapView) {
			view = layoutView.findViewById(R.id.global_map_personal_missions_layout);
		}
		// Right-to-left layouts mirror the arrow: arrow 3 anchored at 0 instead of arrow 1
		// anchored at 2.
		int arrowPosition = LanguageUtils.rightToLeft ? 3 : 1;
		int anchoringPosition = LanguageUtils.rightToLeft ? 0 : 2;
		ArrowInfo arrowInfo = helper.createArrow(view, anchoringPosition, arrowPosition);
		helper.showArrow(arrowInfo, 0, host, data);
		LayoutListenerRegistrar localRegistrar;
		// A ViewTreeObserver can stop being alive, and using a dead one throws
		// IllegalStateException, so a dead one is replaced by the view's current observer.
		if (registrar.observer.isAlive()) {
			localRegistrar = registrar;
		} else {
			localRegistrar = new LayoutListenerRegistrar(layoutView.getViewTreeObserver());
		}
		// Removal follows the arrow, so each registration shows the arrow once.
		localRegistrar.removeListener(this);
	}
	
}
