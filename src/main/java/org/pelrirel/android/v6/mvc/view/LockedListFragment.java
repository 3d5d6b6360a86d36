/*
 * List fragment whose rows show text, an image and a badge, and which greys out rows whose reward
 * is locked. An optional LockedRewardsHelper from createLockedRewards supplies the reward for each
 * row. onRefreshUi copies the application's static locked-feature map into it before the base
 * refresh runs. bindItemView marks a row locked when that map has an entry for the reward's
 * numeric code. It then shows a padlock, greys the image and arrow, hands a placeholder view to
 * the helper's setupLockDialog and records the position in disabledPositions. A click disables all
 * items until onRestoreState turns them back on.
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

import app.controller.ScreenNavigator;
import wellevia.WelleViaBase;
import wellevia.WelleViaCallbacks;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.questnavigation.QuestNavigationHelper;
import org.pelrirel.android.v6.util.ViewUtils2;

public abstract class LockedListFragment<E extends Serializable, C extends ScreenNavigator>
		extends BaseListFragment<E, C, LockedListFragment.ListItem> {
	public LockedRewardsHelper lockedRewards;

	/**
	 * Immutable row data. text and imageRes are resource ids passed to setText and
	 * setImageResource, badgeCount drives the badge, and rewardId is passed to the helper's reward
	 * lookup.
	 */
	public static final class ListItem {
		public final int text;
		public final int imageRes;
		public final int badgeCount;
		public final int rewardId;

		public ListItem(int text, int imageRes, int badgeCount, int rewardId) {
			this.text = text;
			this.imageRes = imageRes;
			this.badgeCount = badgeCount;
			this.rewardId = rewardId;
		}
	}

	/**
	 * Only the locked-feature map and per-item reward lookup are used. The other WelleViaBase
	 * hooks are no-ops, and loadRewards returns null.
	 */
	public abstract class LockedRewardsHelper extends WelleViaBase {
		/**
		 * Set by applyLockedFeatures and also assigned directly by onRefreshUi. A null map means
		 * no row is treated as locked.
		 */
		public Map<String, GlobalData.LockedFeatureInfo> lockedFeatures;

		@Override // wellevia.WelleViaBase
		public final void applyLockedFeatures(Map<String, GlobalData.LockedFeatureInfo> map) {
			this.lockedFeatures = map;
		}

		@Override // wellevia.WelleViaCallbacks
		public final void init() {
		}

		@Override // wellevia.WelleViaBase
		public final void applyLockState(LevelsReward levelsReward, GlobalData.LockedFeatureInfo lockedFeatureInfo, boolean isLocked) {
		}

		@Override // wellevia.WelleViaBase
		public final LevelsReward[] loadRewards() {
			return null;
		}

		/**
		 * Called once for each bound row, and its result is turned into the key for
		 * lockedFeatures.
		 */
		public abstract LevelsReward getRewardForItem(int rewardId);
	}

	@Override // org.pelrirel.android.v6.mvc.view.BaseListFragment
	public final void setupEmptyView(View view) {
		super.setupEmptyView(view);
		updateEmptyView();
	}

	@Override // org.pelrirel.android.v6.mvc.view.BaseListFragment
	public final void bindItemView(View view, int position, ListItem listItem) {
		((TextView) ViewUtils2.findChildCached(R.id.list_item_text, view)).setText(listItem.text);
		ImageView imageView = (ImageView) ViewUtils2.findChildCached(R.id.list_item_img, view);
		imageView.setImageResource(listItem.imageRes);
		TextView textView = (TextView) ViewUtils2.findChildCached(R.id.list_item_badge, view);
		// A positive count shows the number and the value -1431421 shows "!". Zero and any other
		// negative value hide the badge.
		int badgeCount = listItem.badgeCount;
		// locked starts false. With no helper, all the lock styling below is skipped and
		// disabledPositions is left as it is.
		boolean locked = false;
		if (badgeCount > 0) {
			textView.setText(String.valueOf(badgeCount));
			textView.setVisibility(View.VISIBLE);
		} else if (badgeCount == -1431421) {
			textView.setText("!");
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
		}
		if (lockedRewards != null) {
			LevelsReward rewardForItem = lockedRewards.getRewardForItem(listItem.rewardId);
			LockedRewardsHelper lockedRewardsHelper = lockedRewards;
			if (view == null) {
				return;
			}
			// The reward becomes a numeric-code string used as the key into the locked-feature
			// map. Any entry under that key marks the row locked, whatever the entry holds.
			String featureKey = LevelsReward.toNumericCode(rewardForItem);
			Map<String, GlobalData.LockedFeatureInfo> lockedFeatures = lockedRewardsHelper.lockedFeatures;
			GlobalData.LockedFeatureInfo lockedFeatureInfo = lockedFeatures == null ? null : lockedFeatures.get(featureKey);
			if (lockedFeatureInfo != null) {
				locked = true;
			}
			// The padlock, the text and the badge all take the same locked flag, so a row is
			// switched fully one way or the other.
			WelleViaBase.setViewVisibility(ViewUtils2.findChildCached(R.id.padlock_circle, view), locked);
			WelleViaBase.applyDisabledStyle((TextView) ViewUtils2.findChildCached(R.id.list_item_text, view), locked);
			ImageView imageView2 = (ImageView) ViewUtils2.findChildCached(R.id.list_item_img, view);
			if (imageView2 != null) {
				Drawable drawable = imageView2.getDrawable();
				if (drawable != null) {
					// A locked drawable is greyed. Otherwise a colour-matrix filter from
					// saturationMatrix(1.0F) replaces whatever filter an earlier locked binding
					// left on it. mutate() keeps that filter from spreading to other drawables
					// that share the same state.
					if (locked) {
						BitmapLoader.applyGrayscale(drawable);
					} else {
						ColorMatrix colorMatrix = androidx.concurrent.futures.ConcatAndColorHelpers.saturationMatrix(1.0F);
						drawable.mutate().setColorFilter(new ColorMatrixColorFilter(colorMatrix));
					}
				}
			}
			WelleViaBase.applyDisabledStyle((TextView) ViewUtils2.findChildCached(R.id.list_item_badge, view), locked);
			ImageView imageView3 = (ImageView) ViewUtils2.findChildCached(R.id.list_item_arrow, view);
			if (imageView3 != null) {
				Drawable drawable2 = imageView3.getDrawable();
				if (drawable2 != null) {
					if (locked) {
						BitmapLoader.applyGrayscale(drawable2);
					} else {
						ColorMatrix colorMatrix2 = androidx.concurrent.futures.ConcatAndColorHelpers.saturationMatrix(1.0F);
						drawable2.mutate().setColorFilter(new ColorMatrixColorFilter(colorMatrix2));
					}
				}
			}
			// The placeholder is visible only on locked rows, after setupLockDialog has received
			// it together with the reward, the lock info and the fragment manager.
			View placeholder = ViewUtils2.findChildCached(R.id.list_item_home_placeholder, view);
			// Locked positions are added to disabledPositions and unlocked ones removed, so the
			// set follows whatever was bound last. The set is created on the first locked row.
			if (locked) {
				if (LockedListFragment.this.disabledPositions == null) {
					LockedListFragment.this.disabledPositions = new HashSet();
				}
				LockedListFragment.this.disabledPositions.add(position);
				lockedRewardsHelper.setupLockDialog(rewardForItem, lockedFeatureInfo, LockedListFragment.this.getFragmentManager(), placeholder);
				placeholder.setVisibility(View.VISIBLE);
				return;
			}
			if (LockedListFragment.this.disabledPositions != null) {
				LockedListFragment.this.disabledPositions.remove(position);
			}
			placeholder.setVisibility(View.GONE);
		}
	}

	/**
	 * By default there is no helper, so every row stays unlocked. This is called both in onCreate
	 * and by the manager factory override below, so an override that builds a new object on each
	 * call gives two separate instances.
	 */
	public LockedRewardsHelper createLockedRewards() {
		return null;
	}

	/**
	 * Plays the click sound and clears itemsEnabled. restoreState sets it back to true.
	 */
	@Override // org.pelrirel.android.v6.mvc.view.BaseListFragment
	public void onItemClicked(View view, int position, ListItem listItem) {
		playSoundFx();
		this.itemsEnabled = false;
	}

	/**
	 * Waits for a layout pass in which the row for position is on screen, then removes the
	 * listener and shows the navigation helper's arrow on that row's text. getChildAt counts only
	 * on-screen children, so the index adds the header count and subtracts the first visible
	 * position. For example, position 5 with 1 header and first visible 3 gives child 3. Until
	 * that row appears, the listener stays registered and checks again on every layout.
	 */
	public final void scrollToItem(final int position) {
		final ViewTreeObserver viewTreeObserver = this.listView.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
			public final void onGlobalLayout() {
				LockedListFragment<E, C> fragment = LockedListFragment.this;
				int headerViewsCount = fragment.listView.getHeaderViewsCount();
				int firstVisiblePosition = fragment.listView.getFirstVisiblePosition();
				int childIndex = position + headerViewsCount - firstVisiblePosition;
				View childAt = (RelativeLayout) fragment.listView.getChildAt(childIndex);
				// Wait until the row is laid out before pointing at it
				if (childAt != null) {
					TextView textView = (TextView) childAt.findViewById(R.id.list_item_text);
					viewTreeObserver.removeOnGlobalLayoutListener(this);
					fragment.navHelper.showArrow(textView, 1, 2, fragment.mCallbackSafeFragmentManager, false, true);
				}
			}
		});
	}

	@Override // org.pelrirel.android.v6.mvc.view.BaseListFragment
	public WelleViaCallbacks createWelleViaManager() {
		return createLockedRewards();
	}

	@Override // org.pelrirel.android.v6.mvc.view.BaseListFragment
	public boolean hasFooter() {
		return false;
	}

	@Override // org.pelrirel.android.v6.mvc.view.BaseListFragment, org.pelrirel.android.v6.mvc.view.AbstractView
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.lockedRewards = createLockedRewards();
		this.navHelper = new QuestNavigationHelper();
	}

	@Override // org.pelrirel.android.v6.mvc.view.BaseListFragment, org.pelrirel.android.v6.mvc.view.AbstractView
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		clearDivider();
	}

	@Override // org.pelrirel.android.v6.mvc.view.BaseListFragment, org.pelrirel.android.v6.mvc.view.AbstractView
	public void onRefreshUi() {
		// The static map is reassigned on every refresh before the base refresh runs, so any
		// binding it triggers reads the current map.
		LockedRewardsHelper lockedRewardsHelper = this.lockedRewards;
		if (lockedRewardsHelper != null) {
			lockedRewardsHelper.lockedFeatures = PelriRelV6App.lockedFeatures;
		}
		super.onRefreshUi();
	}

	@Override // org.pelrirel.android.v6.mvc.view.AbstractView
	public void onRestoreState(Bundle bundle) {
		// Turns back on the items that onItemClicked disabled, before passing control to the base
		// restore.
		this.itemsEnabled = true;
		super.onRestoreState(bundle);
	}

	@Override // org.pelrirel.android.v6.mvc.view.BaseListFragment
	public final String getEmptyMessage() {
		return "";
	}

	@Override // org.pelrirel.android.v6.mvc.view.BaseListFragment
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.list_item_home_screen;
	}
}
