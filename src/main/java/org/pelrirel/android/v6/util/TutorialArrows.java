/*
 * Measures the tutorial arrow and circle images once, when the class is first initialized, and
 * uses those sizes to place an arrow image next to a view in screen coordinates. Sizes are kept by
 * a question-mark variant index (0 or 1) and a direction code (0 down, 1 left, 2 up, 3 right).
 * computeArrowPosition first picks a pivot on the view's top edge, then shifts it by the cached
 * image size to get the arrow's top-left corner. The other helpers map tutorial step names to
 * TutorialData classes and drawable ids to the same direction codes.
 */
package org.pelrirel.android.v6.util;

import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.HireTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.NPCTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.ResearchTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.TrainingTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.UserTutorialStep;

public final class TutorialArrows {

	public static final class ArrowDimensions {

		public int width;
		public int height;
	}

	/**
	 * The outer key is the question-mark variant and the inner key is the direction code; both are
	 * filled only by the static block below.
	 */
	public static SparseArray<SparseArray<ArrowDimensions>> arrowCaches = new SparseArray<SparseArray<ArrowDimensions>>();
	public static ArrowDimensions circleDimensions;

	static {
		// The application instance must already be available when this class is first used,
		// because all sizes are read here.
		Resources res = PelriRelV6App.getInstance().getResources();
		SparseArray<ArrowDimensions> cached;
		// cache 0 contains qmark; 1 contains noqmark
		// arrow types: 0 down, 1 left, 2 up, 3 right
		cached = new SparseArray<ArrowDimensions>();
		cached.put(0, loadDimensions(res, R.drawable.tutorial_arrow_down));
		cached.put(1, loadDimensions(res, R.drawable.tutorial_arrow_left));
		cached.put(3, loadDimensions(res, R.drawable.tutorial_arrow_right));
		cached.put(2, loadDimensions(res, R.drawable.tutorial_arrow_up));
		arrowCaches.put(0, cached);

		cached = new SparseArray<ArrowDimensions>();
		cached.put(0, loadDimensions(res, R.drawable.img_tutorial_arrow_down));
		cached.put(1, loadDimensions(res, R.drawable.img_tutorial_arrow_left));
		cached.put(3, loadDimensions(res, R.drawable.img_tutorial_arrow_right));
		cached.put(2, loadDimensions(res, R.drawable.img_tutorial_arrow_up));
		arrowCaches.put(1, cached);

		circleDimensions = loadDimensions(res, R.drawable.img_tutorial_circle);
	}

	/**
	 * The drawable's minimum width and height are used as the image size in pixels.
	 */
	public static ArrowDimensions loadDimensions(Resources res, int img) {
		Drawable drawable = res.getDrawable(img);
		ArrowDimensions dim = new ArrowDimensions();
		dim.height = drawable.getMinimumHeight();
		dim.width = drawable.getMinimumWidth();
		return dim;
	}

	public static PointF computeArrowPosition(View view, int viewPosition,
			int arrowType, int qmarkType) {
		int[] coordinates = new int[2];
		// Gives the view's top-left corner in screen pixels, so the point returned is in screen
		// coordinates too.
		view.getLocationOnScreen(coordinates);
		float viewX, viewY;
		viewX = coordinates[0];
		viewY = coordinates[1];

		PointF point = null;
		// view positions: 0 left, 1 horizontal centre, 2 right
		switch (viewPosition) {
		case 0:
			point = new PointF(//
					viewX + view.getPaddingLeft(),//
					viewY);
			break;
		// The pivot is the centre of the padded content area. Example: x=100, width 200, paddings
		// 20 and 40 give 100+20+(200-20-40)/2 = 190; the halving uses integer division.
		case 1:
			point = new PointF(//
					viewX + view.getPaddingLeft()
							+ (view.getWidth() - view.getPaddingLeft() - view
									.getPaddingRight()) / 2,//
					viewY);
			break;
		case 2:
			point = new PointF(//
					viewX + view.getWidth() - view.getPaddingRight(),//
					viewY);
			break;
		default:
			throw new IllegalArgumentException("Invalid view position");
		}

		// The variant and direction are checked only after the pivot is built, so a bad
		// viewPosition is reported before a bad variant or arrow type.
		SparseArray<ArrowDimensions> cache = arrowCaches.get(qmarkType);
		if (cache == null) {
			throw new IllegalArgumentException("Invalid question mark type");
		}
		ArrowDimensions dim = cache.get(arrowType);
		if (dim == null) {
			throw new IllegalArgumentException("Invalid image type");
		}
		switch (arrowType) {
		case 1:
			// left arrow: starts at the pivot, vertically centred on the view
			viewX = point.x;
			// Example: a view 100 tall and an arrow 40 tall move the arrow down by (100-40)/2 =
			// 30. If the arrow is taller than the view, the offset is negative.
			viewY = point.y + (view.getHeight() - dim.height) / 2;
			point = new PointF(viewX, viewY);
			break;
		case 3:
			// right arrow: ends at the pivot, vertically centred on the view
			viewX = point.x - dim.width;
			viewY = point.y + (view.getHeight() - dim.height) / 2;
			point = new PointF(viewX, viewY);
			break;
		case 2:
			// up arrow: centred on the pivot, below the view
			viewX = point.x - dim.width / 2;
			viewY = point.y + view.getHeight();
			point = new PointF(viewX, viewY);
			break;
		case 0:
			// down arrow: centred on the pivot, 10dp above the view
			viewX = point.x - dim.width / 2;
			// Converts 10dp to pixels with the current display metrics, so the gap above the view
			// grows with screen density.
			viewY = point.y - dim.height
					- TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
							10, PelriRelV6App.getInstance().getResources()
									.getDisplayMetrics());
			point = new PointF(viewX, viewY);
			break;
		default:
			throw new IllegalArgumentException("Invalid arrow type");
		}
		return point;
	}

	@SuppressWarnings("unchecked")
	public static <T extends TutorialData> Class<T> getTutorialDataClass(
			String step) {
		// Unknown or null names stay TutorialData, since equals on a literal is false for null.
		// Each later check can overwrite cls, but the names are distinct, so at most one matches,
		// and matching is case-sensitive.
		Class<?> cls = TutorialData.class;
		if ("BeginTutorial".equals(step) || "End".equals(step)) {
			cls = TutorialData.class;
		}
		if ("HirePopulation".equals(step)) {
			cls = HireTutorialStep.class;
		}
		if ("BuildPalaceAndMeetMeldeNor".equals(step)
				|| "BuildArcherBarracks".equals(step)) {
			cls = BuildTutorialStep.class;
		}

		if ("ResearchMedicineOrArchitecture".equals(step)
				|| "ResearchMeleAttackOrArmor".equals(step)) {
			cls = ResearchTutorialStep.class;
		}
		if ("RecruitSwordsmanOrBatteringRam".equals(step)) {
			cls = TrainingTutorialStep.class;
		}
		if ("MobilizeArmyAndAttackNpc".equals(step)) {
			cls = NPCTutorialStep.class;
		}
		if ("GarissonArmy".equals(step) || "SelectEmperorSkill".equals(step)) {
			cls = BuildTutorialStep.class;
		}
		if ("FindUserAndSeeHisProfile".equals(step)) {
			cls = UserTutorialStep.class;
		}
		return (Class<T>) cls;
	}

	/**
	 * True for the left and right images of both variants.
	 */
	public static boolean isSideArrow(int drawable) {
		return (drawable == R.drawable.img_tutorial_arrow_left)
				|| (drawable == R.drawable.img_tutorial_arrow_right)
				|| (drawable == R.drawable.tutorial_arrow_left)
				|| (drawable == R.drawable.tutorial_arrow_right);
	}

	/**
	 * Returns the same codes used as inner cache keys, so the result can be passed as arrowType;
	 * any other id gives -1, which computeArrowPosition rejects.
	 */
	public static int getArrowDirection(int drawable) {
		switch (drawable) {
		case R.drawable.img_tutorial_arrow_left:
		case R.drawable.tutorial_arrow_left:
			return 1;
		case R.drawable.img_tutorial_arrow_down:
		case R.drawable.tutorial_arrow_down:
			return 0;
		case R.drawable.img_tutorial_arrow_right:
		case R.drawable.tutorial_arrow_right:
			return 3;
		case R.drawable.img_tutorial_arrow_up:
		case R.drawable.tutorial_arrow_up:
			return 2;
		}
		return -1;
	}
}
