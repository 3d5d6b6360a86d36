/*
 * Renders home-screen style list rows from ListItem entries and marks a row as locked when its
 * reward's code appears in the locked feature map. onCreate builds the lock helper through
 * createLockedFeatureHelper, which subclasses override. onRefreshUi copies the app-wide locked
 * feature map into that helper before calling the base refresh, and bindItemView looks up each
 * row's reward code in it. Locked rows are grayed, show a padlock and a lock dialog placeholder,
 * and their positions are added to disabledPositions. Row taps and selectItem both end in the
 * ListItem overload of onItemClicked, which plays a sound and clears itemsEnabled.
 */
package org.pelrirel.android.v6.mvc.view;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.questnavigation.QuestNavigationHelper;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.ViewUtils2;

import wellevia.WelleViaBase;
import wellevia.WelleViaCallbacks;
import app.mvc.model.Presenter;

public abstract class BaseListFragment2<E extends Serializable, C extends Presenter> extends BaseListFragment<E, C, Object> {

	/**
	 * Class for configuring the feature lock functionality of this fragment.
	 */
	public abstract class LockedFeatureHelper extends WelleViaBase {
		/**
		 * Keyed by LevelsReward.toNumericCode of a reward; while it is null no row is treated as
		 * locked. It is assigned by applyLockedFeatures and by onRefreshUi.
		 */
		public Map<String, GlobalData.LockedFeatureInfo> lockedFeatures;

		/**
		 * The base hooks for loading rewards, applying lock state and init are final no-ops here,
		 * so subclasses supply rewards only through getReward.
		 */
		@Override
		public final LevelsReward[] loadRewards() {
			return null;
		}

		@Override
		public final void applyLockState(LevelsReward reward, GlobalData.LockedFeatureInfo lockInfo,
				boolean hasLock) {
		}

		@Override
		public final void init() {
		}

		@Override
		public final void applyLockedFeatures(Map<String, GlobalData.LockedFeatureInfo> map) {
			// Only the reference is stored; bindItemView reads the map when a row is bound, so
			// rows bound earlier keep their old lock state until they are bound again.
			lockedFeatures = map;
		}

		/**
		 * Returns the reward for the given reward index of a list item.
		 *
		 * @return level reward
		 */
		public abstract LevelsReward getReward(int N);
	}

	/**
	 * A home screen list entry; rewardIndex selects its reward for the feature lock.
	 */
	public static final class ListItem {
		public final int textRes;
		public final int iconRes;
		/**
		 * A positive badge shows its number, the value -1431421 shows "!", and zero or any other
		 * negative hides the badge.
		 */
		public final int badge;
		public final int rewardIndex;

		public ListItem(int textRes, int iconRes, int badge, int rewardIndex) {
			this.textRes = textRes;
			this.iconRes = iconRes;
			this.badge = badge;
			this.rewardIndex = rewardIndex;
		}
	}

	public BaseListFragment2<E, C>.LockedFeatureHelper lockedFeatureHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Init of the feature lock helper
		lockedFeatureHelper = createLockedFeatureHelper();

		// Init the navigation helper
		navHelper = new QuestNavigationHelper();
	}

	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		clearDivider();
	}

	@Override
	public final String getEmptyMessage() {
		return "";
	}

	@Override
	public final void setupEmptyView(View emptyView) {
		super.setupEmptyView(emptyView);
		updateEmptyView();
	}

	public BaseListFragment2<E, C>.LockedFeatureHelper createLockedFeatureHelper() {
		return null;
	}

	@Override
	public void applyParams(Bundle params) {
		// Set before the base call so it is true again after onItemClicked has cleared it.
		itemsEnabled = true;
		super.applyParams(params);
	}

	@Override
	public WelleViaCallbacks createWelleViaManager() {
		return createLockedFeatureHelper();
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		// Every view type uses the same row layout, so bindItemView can look up the same child ids
		// on any row.
		return R.layout.list_item_home_screen;
	}

	@Override
	public final void bindItemView(View itemView, int position, Object item) {
		ListItem listItem = (ListItem) item;

		TextView label = (TextView) ViewUtils2.findChildCached(R.id.list_item_text, itemView);
		label.setText(listItem.textRes);

		ImageView image = (ImageView) ViewUtils2.findChildCached(R.id.list_item_img, itemView);
		image.setImageResource(listItem.iconRes);

		TextView badge = (TextView) ViewUtils2.findChildCached(R.id.list_item_badge, itemView);
		// For example, a badge of 3 shows "3" and a badge of 0 is hidden.
		if (listItem.badge > 0) {
			badge.setText(String.valueOf(listItem.badge));
			badge.setVisibility(View.VISIBLE);
		} else if (listItem.badge == -1431421) {
			badge.setText("!");
			badge.setVisibility(View.VISIBLE);
		} else {
			badge.setVisibility(View.GONE);
		}

		if (lockedFeatureHelper != null) {
			LevelsReward reward = lockedFeatureHelper.getReward(listItem.rewardIndex);
			if (itemView != null) {
				// A row counts as locked exactly when the map has an entry under its reward's
				// numeric code.
				String featureKey = LevelsReward.toNumericCode(reward);
				Map<String, GlobalData.LockedFeatureInfo> lockedFeatures = lockedFeatureHelper.lockedFeatures;
				GlobalData.LockedFeatureInfo info = lockedFeatures == null ? null : lockedFeatures.get(featureKey);
				boolean locked = info != null;
				WelleViaBase.setViewVisibility(ViewUtils2.findChildCached(R.id.padlock_circle, itemView), locked);
				WelleViaBase.applyDisabledStyle(
						(TextView) ViewUtils2.findChildCached(R.id.list_item_text, itemView), locked);
				ImageView icon = (ImageView) ViewUtils2.findChildCached(R.id.list_item_img, itemView);
				if (icon != null) {
					Drawable drawable = icon.getDrawable();
					if (drawable != null) {
						// Unlocked rows get a full-saturation matrix, which undoes grayscale left
						// from an earlier locked bind of a recycled row. Calling mutate first
						// keeps the filter off other views that share the same drawable state.
						if (locked) {
							BitmapLoader.applyGrayscale(drawable);
						} else {
							ColorMatrix matrix = androidx.print.ColorMatrices.withSaturation(1.0F);
							drawable.mutate().setColorFilter(new ColorMatrixColorFilter(matrix));
						}
					}
				}
				WelleViaBase.applyDisabledStyle(
						(TextView) ViewUtils2.findChildCached(R.id.list_item_badge, itemView), locked);
				ImageView arrow = (ImageView) ViewUtils2.findChildCached(R.id.list_item_arrow, itemView);
				if (arrow != null) {
					Drawable drawable = arrow.getDrawable();
					if (drawable != null) {
						if (locked) {
							BitmapLoader.applyGrayscale(drawable);
						} else {
							ColorMatrix matrix = androidx.print.ColorMatrices.withSaturation(1.0F);
							drawable.mutate().setColorFilter(new ColorMatrixColorFilter(matrix));
						}
					}
				}
				View placeholder = ViewUtils2.findChildCached(R.id.list_item_home_placeholder, itemView);
				if (locked) {
					// The set is created on the first locked bind, and a position is removed from
					// it when its row is later bound unlocked.
					if (disabledPositions == null) {
						disabledPositions = new HashSet<>();
					}
					disabledPositions.add(position);
					lockedFeatureHelper.setupLockDialog(reward, info, getFragmentManager(), placeholder);
					placeholder.setVisibility(View.VISIBLE);
					// Returning here skips the code below that hides the placeholder.
					return;
				}
				if (disabledPositions != null) {
					disabledPositions.remove(position);
				}
				placeholder.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onRefreshUi() {
		if (lockedFeatureHelper != null) {
			// Copied before calling the base refresh, so any rows bound during that refresh see
			// the current map.
			lockedFeatureHelper.lockedFeatures = PelriRelV6App.lockedFeatures;
		}
		super.onRefreshUi();
	}

	@Override
	public boolean shouldHandleBack() {
		return false;
	}

	@Override
	public void onItemClicked(View v, int position, Object item) {
		onItemClicked(v, position, (ListItem) item);
	}

	public void onItemClicked(View v, int position, ListItem item) {
		playSoundFx();
		// itemsEnabled stays false until applyParams sets it back to true.
		itemsEnabled = false;
	}

	/**
	 * Opens the entry at the position as a tap on its row would (there is no row view).
	 */
	public final void selectItem(int position) {
		// The position indexes items directly with no header offset, unlike highlightItemAt, and
		// the row view passed on is null.
		onItemClicked(null, position, items[position]);
	}

	public final void highlightItemAt(final int position) {
		final ViewTreeObserver observer = listView.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// ListView children cover only the rows on screen, so the data position is shifted
				// by the header count and the first visible position. With 1 header, first visible
				// 2 and position 4, childIndex is 4 + 1 - 2 = 3.
				int headerPadding = listView.getHeaderViewsCount();
				int index = listView.getFirstVisiblePosition();
				int childIndex = position + headerPadding - index;
				View view = (RelativeLayout) listView.getChildAt(childIndex);

				// While the row is off screen the listener stays registered and tries again on the
				// next layout. It is removed only when the row is found, so the arrow is shown
				// once.
				if (view == null) {
					return;
				} else {
					TextView targetView = (TextView) view.findViewById(R.id.list_item_text);
					observer.removeOnGlobalLayoutListener(this);
					navHelper.showArrow(targetView, 1, 2, mCallbackSafeFragmentManager, false, true);
				}
			}
		});
	}
}
