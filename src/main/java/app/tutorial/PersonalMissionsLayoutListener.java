/*
 * Places the personal-missions tutorial arrow once the host screen has been laid out. The target
 * layout is looked up by screen type, and the arrow's side and placement are mirrored for
 * right-to-left locales. The listener then removes itself through a registrar, so it acts on one
 * layout pass.
 */
package app.tutorial;

import android.view.View;
import android.view.ViewTreeObserver;

import app.globalmap.GlobalMapFragment;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.NPCTutorialStep;
import org.pelrirel.android.v6.mvc.view.DialogHostFragment;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.LocaleManager;
import elvevik.TouchState;
import viewtree.GlobalLayoutRegistrar;

/**
 * A {@link ViewTreeObserver.OnGlobalLayoutListener} that waits for the
 * personal missions layout to be laid out, then shows the tutorial arrow
 * and unregisters itself.
 */
public final class PersonalMissionsLayoutListener
		implements ViewTreeObserver.OnGlobalLayoutListener {

	public final TickTask owner;
	public final NPCTutorialStep step;
	public final DialogHostFragment screen;
	public final View anchorView;
	public final GlobalLayoutRegistrar observer;

	public PersonalMissionsLayoutListener(
			TickTask owner,
			NPCTutorialStep step,
			DialogHostFragment screen,
			View anchorView,
			GlobalLayoutRegistrar observer) {
		this.owner = owner;
		this.step = step;
		this.screen = screen;
		this.anchorView = anchorView;
		this.observer = observer;
	}

	@Override
	public final void onGlobalLayout() {
		View layout = resolveMissionsLayout(screen, anchorView);
		// The two values flip together: left-to-right gives side 2 and place 1, and right-to-left
		// gives side 0 and place 3.
		int side = LocaleManager.isRtl ? 0 : 2;
		int place = LocaleManager.isRtl ? 3 : 1;
		TouchState info = TutorialStepAction.buildArrowInfo(layout, side, place, false, false);
		owner.showArrowDialog(info, 0, screen, step);

		// If the stored observer is no longer alive, a registrar on the anchor's current observer
		// is used instead, because a dead ViewTreeObserver throws IllegalStateException on
		// removal.
		GlobalLayoutRegistrar registrar = observer.viewTreeObserver.isAlive()
				? observer : new GlobalLayoutRegistrar(anchorView.getViewTreeObserver());
		registrar.removeListener(this);
	}

	/**
	 * Returns null for screens that are neither the village view nor the global map.
	 */
	private static View resolveMissionsLayout(DialogHostFragment screen, View anchorView) {
		if (screen instanceof VillageView) {
			return anchorView.findViewById(R.id.village_personal_missions_layout);
		}
		if (screen instanceof GlobalMapFragment) {
			return anchorView.findViewById(R.id.global_map_personal_missions_layout);
		}
		return null;
	}
}
