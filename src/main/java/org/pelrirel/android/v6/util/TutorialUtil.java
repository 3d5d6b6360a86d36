/*
 * Places tutorial arrow images beside a target view, and maps tutorial step identifiers to the
 * data classes their payloads use. The static initializer measures eight arrow drawables once, at
 * class load, into a two-level cache keyed first by question-mark variant and then by direction,
 * so PelriRelV6App must already have an instance. getArrowPosition reads the view's screen
 * location and shifts it to a horizontal pivot. It then offsets that pivot by the cached arrow
 * size so the arrow sits above, below, left or right of the view.
 */
package org.pelrirel.android.v6.util;

import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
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
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.SpyNPCTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.TrainingTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.UserTutorialStep;

public final class TutorialUtil {

	/**
	 * Direction keys for the inner cache maps; they overlap numerically with the question-mark
	 * keys below, which index the outer map instead.
	 */
	public static final int ARROW_DOWN = 0;
	public static final int ARROW_LEFT = 1;
	public static final int ARROW_UP = 2;
	public static final int ARROW_RIGHT = 3;

	public static final int ARROW_QMARK = 0;
	public static final int ARROW_NO_QMARK = 1;

	public static final int VIEW_POSITION_START = 0;
	public static final int VIEW_POSITION_MIDDLE = 1;
	public static final int VIEW_POSITION_END = 2;

	public static class ImageDimensions {
		public int width;
		public int height;
	}

	/**
	 * The outer key is ARROW_QMARK or ARROW_NO_QMARK and the inner key an ARROW_ direction; the
	 * cache is filled once in the static block and read by getDimensions.
	 */
	public static SparseArray<SparseArray<ImageDimensions>> dimensionsCache;

	static {
		dimensionsCache = new SparseArray<SparseArray<ImageDimensions>>();

		Resources res = PelriRelV6App.getInstance().getResources();

		SparseArray<ImageDimensions> cache = new SparseArray<ImageDimensions>();
		ImageDimensions dim = getResourceDimensions(res,
				R.drawable.tutorial_arrow_down);
		cache.put(ARROW_DOWN, dim);
		dim = getResourceDimensions(res, R.drawable.tutorial_arrow_left);
		cache.put(ARROW_LEFT, dim);
		dim = getResourceDimensions(res, R.drawable.tutorial_arrow_right);
		cache.put(ARROW_RIGHT, dim);
		dim = getResourceDimensions(res, R.drawable.tutorial_arrow_up);
		cache.put(ARROW_UP, dim);
		// The tutorial_arrow_ drawables go under ARROW_QMARK, and the img_tutorial_arrow_ set
		// below goes under ARROW_NO_QMARK.
		dimensionsCache.put(ARROW_QMARK, cache);

		cache = new SparseArray<ImageDimensions>();
		dim = getResourceDimensions(res, R.drawable.img_tutorial_arrow_down);
		cache.put(ARROW_DOWN, dim);
		dim = getResourceDimensions(res, R.drawable.img_tutorial_arrow_left);
		cache.put(ARROW_LEFT, dim);
		dim = getResourceDimensions(res, R.drawable.img_tutorial_arrow_right);
		cache.put(ARROW_RIGHT, dim);
		dim = getResourceDimensions(res, R.drawable.img_tutorial_arrow_up);
		cache.put(ARROW_UP, dim);
		dimensionsCache.put(ARROW_NO_QMARK, cache);
	}

	/**
	 * Records the drawable's minimum width and height, which the arrow placement uses directly as
	 * pixel offsets.
	 */
	public static ImageDimensions getResourceDimensions(Resources res, int id) {
		Drawable drawable = res.getDrawable(id);
		ImageDimensions dim = new ImageDimensions();
		dim.height = drawable.getMinimumHeight();
		dim.width = drawable.getMinimumWidth();
		return dim;
	}

	private TutorialUtil() {
	}

	public static PointF getArrowPosition(View view, int viewPosition,
										  int arrowType, int qmarkType) {
		int[] locations = new int[2];
		// Fills locations with the view's top-left corner in screen pixels, x then y, so all later
		// math is in screen coordinates rather than parent-relative ones.
		view.getLocationOnScreen(locations);

		PointF pivotPoint = getPivotPoint(locations[0], locations[1], view,
				viewPosition);

		return getCoordsForPivot(pivotPoint, view, arrowType, viewPosition,
				qmarkType);
	}

	/**
	 * Returns the arrow image's top-left corner. For ARROW_DOWN with pivot (100, 200), a 31 by 40
	 * arrow and a 20 pixel margin, width / 2 is integer division giving 15, so x is 85 and y is
	 * 200 - 40 - 20 = 140. Only ARROW_DOWN adds the margin; ARROW_UP starts at the view's bottom
	 * edge, and side arrows are centred vertically on the view.
	 */
	private static PointF getCoordsForPivot(PointF pivot, View view,
			int arrowType, int viewPosition, int qmarkType) {
		float x;
		float y;

		ImageDimensions dim = getDimensions(arrowType, qmarkType);
		switch (arrowType) {
		case ARROW_DOWN:
			x = pivot.x - dim.width / 2;
			y = pivot.y - dim.height - getArrowMargin();
			break;
		case ARROW_LEFT:
			// A left-pointing arrow starts at the pivot, while a right-pointing one ends at it.
			x = pivot.x;
			y = pivot.y + (view.getHeight() - dim.height) / 2;
			break;
		case ARROW_RIGHT:
			x = pivot.x - dim.width;
			y = pivot.y + (view.getHeight() - dim.height) / 2;
			break;
		case ARROW_UP:
			x = pivot.x - dim.width / 2;
			y = pivot.y + view.getHeight();
			break;
		default:
			throw new IllegalArgumentException("Invalid arrow type");
		}

		return new PointF(x, y);
	}

	/**
	 * Converts 10 dp to pixels for the current display density, for example 15 pixels at density
	 * 1.5.
	 */
	public static float getArrowMargin() {
		Resources res = PelriRelV6App.getInstance().getResources();
		DisplayMetrics displayMetrics = res.getDisplayMetrics();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				displayMetrics);
	}

	/**
	 * Throws IllegalArgumentException when either key has no entry, so an unsupported variant or
	 * direction fails at once instead of yielding null.
	 */
	private static ImageDimensions getDimensions(int arrowType, int qmarkType) {
		SparseArray<ImageDimensions> cache = dimensionsCache.get(qmarkType);
		if (cache == null) {
			throw new IllegalArgumentException("Invalid question mark type");
		}

		ImageDimensions dim = cache.get(arrowType);
		if (dim == null) {
			throw new IllegalArgumentException("Invalid image type");
		}

		return dim;
	}

	/**
	 * Only x moves: to the start, the horizontal centre (width / 2 in integer division) or the
	 * right edge of the view. y stays at the view's top edge.
	 */
	private static PointF getPivotPoint(float x, float y, View view,
			int viewPosition) {
		float pivotX;
		switch (viewPosition) {
		case VIEW_POSITION_START:
			pivotX = x;
			break;
		case VIEW_POSITION_MIDDLE:
			pivotX = x + view.getWidth() / 2;
			break;
		case VIEW_POSITION_END:
			pivotX = x + view.getWidth();
			break;
		default:
			throw new IllegalArgumentException("Invalid view position");
		}

		return new PointF(pivotX, y);
	}

	/**
	 * Expects a drawable resource id, not an ARROW_ constant, and is true for the left and right
	 * images of both variants.
	 */
	public static boolean isHorizontal(int image) {
		return image == R.drawable.img_tutorial_arrow_left
				|| image == R.drawable.img_tutorial_arrow_right
				|| image == R.drawable.tutorial_arrow_left
				|| image == R.drawable.tutorial_arrow_right;
	}

	/**
	 * Identifiers are matched exactly and case-sensitively; BeginTutorial, End, null and any
	 * unknown identifier all give TutorialData.class. The cast is unchecked, so T is not verified
	 * against the chosen class.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends TutorialData> Class<T> getStepDataClass(
			String stepIdentifier) {
		Class<T> clazz = (Class<T>) TutorialData.class;
		if ("BeginTutorial".equals(stepIdentifier)) {
			clazz = (Class<T>) TutorialData.class;
		} else if ("FindUserAndSeeHisProfile".equals(stepIdentifier)) {
			clazz = (Class<T>) UserTutorialStep.class;
		} else if ("BuildPalaceAndMeetMeldeNor".equals(stepIdentifier)
				|| "BuildArcherBarracks".equals(stepIdentifier)) {
			clazz = (Class<T>) BuildTutorialStep.class;
		}  else if ("HirePopulation".equals(stepIdentifier)) {
			clazz = (Class<T>) HireTutorialStep.class;
		} else if ("ResearchMedicineOrArchitecture".equals(stepIdentifier)
				|| "ResearchMeleAttackOrArmor".equals(stepIdentifier)) {
			clazz = (Class<T>) ResearchTutorialStep.class;
		} else if ("RecruitSwordsmanOrBatteringRam".equals(stepIdentifier)) {
			clazz = (Class<T>) TrainingTutorialStep.class;
		} else if ("MobilizeArmyAndAttackNpc".equals(stepIdentifier)) {
			clazz = (Class<T>) NPCTutorialStep.class;
		} else if ("SpyNpc".equals(stepIdentifier)) {
			clazz = (Class<T>) SpyNPCTutorialStep.class;
		} else if ("GarissonArmy".equals(stepIdentifier)
				||"SelectEmperorSkill".equals(stepIdentifier)) {
			clazz = (Class<T>) BuildTutorialStep.class;
		} else if ("End".equals(stepIdentifier)) {
			clazz = (Class<T>) TutorialData.class;
		}
		return clazz;
	}
}
