/*
 * Tutorial step that points the player at a village menu entry or, on the global map, at the
 * empire footer icon. On the village view a delayed controller action starts the step, and
 * showVillageStep calls showVillageHighlights while stepAllowed is set and buttonAdded is not. The
 * classic layout searches the horizontal menu for a visible child tagged 1 and otherwise falls
 * back to an edge arrow. The new layout targets the quests layout instead. Showing the village
 * arrows sets finished.
 */
package app.tutorial;

import android.graphics.PointF;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.TutorialStepRegistry;
import app.globalmap.GlobalMapFragment;
import elvevik.TouchState;

public final class VillageHighlightTutorial extends TutorialStepAction<TutorialData> {

	public boolean finished;

	public boolean buttonAdded;

	@Override
	public final void showStep(TutorialData data, VillageView villageView) {
		// A new marker object is stored in scrollTask, then the controller action runs 750 ms
		// later through a Handler bound to the calling thread's looper.
		villageView.scrollTask = new Object();
		new Handler().postDelayed(
				new Runnable() {
					@Override
					public void run() {
						villageView.triggerControllerAction();
					}
				},
				750
		);
	}

	@Override
	public final void onMapStep(TutorialData data, GlobalMapFragment mapFragment) {
		super.onMapStep(data, mapFragment);

		// The map arrow is skipped once buttonAdded is set; both the fragment and its root view
		// are null-checked because getView returns null when the fragment has no view.
		if (!buttonAdded) {
			dismissArrows();
			if (mapFragment != null) {
				View mapFragmentView = mapFragment.getView();
				if (mapFragmentView != null) {
					View view = mapFragmentView.findViewById(R.id.footer_left_icon_empire);
					TouchState[] arrowInfos = {buildArrowInfo((ImageView) view, 1, 0, false, false)};
					showArrows(arrowInfos, data, mapFragment);
				}
			}
		}
	}

	@Override
	public final void showVillageStep(TutorialData data, VillageView villageView, boolean stepsAfterBP) {
		super.showVillageStep(data, villageView, stepsAfterBP);

		if (stepAllowed && !buttonAdded) {
			showVillageHighlights(data, villageView);
		}
	}

	public final void showVillageHighlights(TutorialData data, VillageView villageView) {
		dismissArrows();
		if (!buttonAdded) {
			int index;

			TouchState[] arrowInfos = null;

			// isNewUI chooses between the horizontal menu strip and the quests layout as the arrow
			// target.
			boolean xray = PelriRelV6App.isNewUI();
			if (!xray) {
				ViewGroup menuItems = (ViewGroup) villageView.getView().findViewById(R.id.menu_items);
				View scrollView = (CustomHorizontalScrollView) menuItems.getParent();
				int left;
				int visibleRight = scrollView.getScrollX() + scrollView.getWidth();
				View view = null;

				// A child counts as in view when its right edge passes the scroll offset and its
				// left edge lies before the visible right edge. For example, left 300 and width
				// 120 with scrollX 400 gives 420 > 400, so it counts.
				for (index = 0; index < menuItems.getChildCount(); ++index) {
					View child = menuItems.getChildAt(index);
					if (child != null) {
						left = child.getLeft();
						boolean processedView = left + child.getWidth() > scrollView.getScrollX() && left < visibleRight;
						if (processedView && 1 == (Integer) child.getTag()) {
							view = child;
							break;
						}
					}
				}

				TouchState info = null;

				// If no visible child has tag 1, the fallback takes the first child whose right
				// edge passes scrollX. A tag above 1 puts a left-arrow drawable on that child;
				// otherwise a right-arrow drawable goes on the last child. For example, tag 3
				// gives the left arrow, and tag 0 or 1 gives the right arrow on the last child.
				if (view != null) {
					info = buildArrowInfo(view, 1, 0, false, false);
				} else {
					int resId = -1;
					PointF point = null;

					View parent = (CustomHorizontalScrollView) menuItems.getParent();
					index = 0;

					for (int count = menuItems.getChildCount(); index < count; ++index) {
						View child = menuItems.getChildAt(index);
						int scrollX = parent.getScrollX();
						left = child.getLeft();
						if (child.getWidth() + left > scrollX) {
							view = child;
							break;
						}
					}

					if (view != null) {
						int lastItemIndex = menuItems.getChildCount() - 1;
						if ((Integer) view.getTag() > 1) {
							point = TutorialStepRegistry.getArrowPosition(view, 0, 1, 1, true, false);
							resId = R.drawable.img_tutorial_arrow_left;
						} else {
							point = TutorialStepRegistry.getArrowPosition(menuItems.getChildAt(lastItemIndex), 2, 3, 1, true, false);
							resId = R.drawable.img_tutorial_arrow_right;
						}
					}

					if (point != null) {
						// The arrow is built by hand from the computed point, with the drawable id
						// stored in pointerCount; if no child passed the check, point stays null
						// and the single entry stays null.
						info = new TouchState();
						info.startX = point.x;
						info.startY = point.y;
						info.pointerCount = resId;
					}
				}
				arrowInfos = new TouchState[1];
				arrowInfos[0] = info;

			} else {
				View capitols = villageView.getView().findViewById(R.id.village_quests_layout);
				arrowInfos = new TouchState[1];
				// If the quests layout is absent, the one-element array keeps a null entry.
				if (capitols != null) {
					boolean rtl = LocaleManager.isRtl;
					// Right-to-left locales swap the placement arguments from 2 and 1 to 0 and 3.
					arrowInfos[0] = buildArrowInfo(capitols, rtl ? 0 : 2, rtl ? 3 : 1, false, false);
				}
			}

			showArrows(arrowInfos, data, villageView);

			// finished is set whenever this branch runs, even when the arrow entry is null.
			finished = true;
		}
	}
}
