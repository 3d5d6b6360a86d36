/*
 * Base class for list menu screens whose rows each show a title, an icon, an optional badge and,
 * when a lock adapter exists, a locked or unlocked look. Subclasses supply ListItem rows and may
 * override createLockAdapter to return a LockAwareAdapter that maps each row's itemId to a
 * LevelsReward feature. onCreate builds that adapter and onRefreshUi hands it the current
 * locked-feature map. bindItemView then asks it to style each row and to record locked positions
 * in disabledPositions. A click plays a sound and sets itemsEnabled false, and the next onRefresh
 * sets it true again.
 */
package org.pelrirel.android.v6.mvc.view;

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
import org.pelrirel.android.v6.lock.BaseLockedFeatureScreen;
import org.pelrirel.android.v6.lock.LockStateListener;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.questnavigation.QuestNavigationHelper;
import org.pelrirel.android.v6.util.VersionUtil;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.ViewChildUtils;

public abstract class ListScreen<E extends Serializable, C extends Controller> extends BaseListFragment<E, C, ListScreen.ListItem>
{
	/**
	 * Row data for one list entry. The three-argument constructor gives badgeCount 0, which hides
	 * the badge. itemId is the key the lock adapter's getFeature maps; it is separate from the
	 * row's position.
	 */
	public static final class ListItem
	{
		public int titleId;
		public int iconId;
		public int itemId;
		public int badgeCount;

		public ListItem(int titleId, int iconId, int badgeCount, int itemId)
        {
	        this.titleId = titleId;
	        this.iconId = iconId;
	        this.badgeCount = badgeCount;
	        this.itemId = itemId;
        }

		public ListItem(int titleId, int iconId, int itemId)
		{
			this(titleId, iconId, 0, itemId);
		}
	}
	
	/**
	 * Null unless a subclass overrides createLockAdapter. Every use checks for null, so a screen
	 * without an adapter binds rows with no lock styling.
	 */
	private LockAwareAdapter lockAdapter;
	
	@Override
	public final void bindItemView(View v, int index, ListItem item)
	{
		TextView label = (TextView) ViewChildUtils.findChildView(v, R.id.list_item_text);
		label.setText(item.titleId);
		ImageView image = (ImageView) ViewChildUtils.findChildView(v, R.id.list_item_img);
		image.setImageResource(item.iconId);
		TextView badge = (TextView) ViewChildUtils.findChildView(v, R.id.list_item_badge);
		// Positive counts show as a number and the single value -1431421 shows "!". Zero and every
		// other negative value hide the badge.
		if (item.badgeCount > 0)
		{
			badge.setText(String.valueOf(item.badgeCount));
			badge.setVisibility(View.VISIBLE);
		}
		else if (item.badgeCount == -1431421)
		{
			badge.setText("!");
			badge.setVisibility(View.VISIBLE);
		}
		else
		{
			badge.setVisibility(View.GONE);
		}
		// Lock styling runs after the text, icon and badge are set, so its locked look is applied
		// on top of them. Both the locked and the unlocked state are set on every bind, so a view
		// last bound as locked is reset when it is bound to an unlocked item.
		if (lockAdapter != null)
		{
			LevelsReward reward = lockAdapter.getFeature(item.itemId);
			lockAdapter.applyLockState(reward, v, index);
		}
	}
	
	@Override
	public LockStateListener createWelleViaManager()
	{
		// Calls createLockAdapter again instead of returning the lockAdapter field, so the caller
		// gets whatever that factory returns on this call.
		return createLockAdapter();
	}
	
	@Override
	public void onItemClicked(View view, int index, ListItem listItem)
	{
		onItemClick(view, index, listItem);
	}
	
	@Override
	public void onChildLayoutReady(View root)
	{
	    super.onChildLayoutReady(root);
	    clearDivider();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    // The adapter is built here once per creation, and bindItemView and onRefreshUi read this
	    // field. The navigation helper created here is the one highlightItem uses.
	    lockAdapter = createLockAdapter();
	    navHelper = new QuestNavigationHelper();
	}
	
	@Override
	public final void setupEmptyView(View root)
	{
	    super.setupEmptyView(root);
	    updateEmptyView();
	}
	
	@Override
	public final String getEmptyMessage()
	{
		return "";
	}
	
	// Should be overriden in child classes
	public LockAwareAdapter createLockAdapter()
	{
		return null;
	}

	@Override
	public void onRefreshUi()
	{
		if (lockAdapter != null)
		{
			// Locks are pushed into the adapter before super.onRefreshUi(), so any row that call
			// binds reads the current map.
			lockAdapter.updateLocks(PelriRelV6App.getLockedFeatures());
		}
		super.onRefreshUi();
	}

	@Override
	public void onRefresh(Bundle params)
	{
		// Clears the itemsEnabled=false that onItemClick sets.
		itemsEnabled = true;
		super.onRefresh(params);
	}

	/**
	 * The base version plays the click sound and turns itemsEnabled off; it stays off until
	 * onRefresh.
	 */
	public void onItemClick(View view, int index, ListItem listItem)
	{
		playSoundFx();
		itemsEnabled = false;
	}

	@Override
	public boolean isSettlementView()
    {
        return false;
    }
	
	/**
	 * An inner class rather than a static one, so applyLockState can write
	 * ListScreen.this.disabledPositions. Subclasses only supply getFeature, which maps a row's
	 * itemId to the feature that gates it.
	 */
	public abstract class LockAwareAdapter extends BaseLockedFeatureScreen
	{
		private Map<String, GlobalData.LockedFeatureInfo> lockedFeatures;
		
		@Override
		public final void clearLocks()
		{
			// Lock state is applied per list item in applyLockState
		}
		
		@Override
		public final void applyWelleVia(LevelsReward feature, GlobalData.LockedFeatureInfo lockInfo, boolean enableDialogs)
		{
			// Lock state is applied per list item in applyLockState
		}
		
		@Override
		public final void updateLocks(Map<String, GlobalData.LockedFeatureInfo> features)
		{
			// Keeps the map as given; applyLockState reads it on each bind. A null map leaves
			// every row unlocked.
			this.lockedFeatures = features;
		}
		
		protected final void applyLockState(LevelsReward feature, View itemView, int index)
		{
			if (itemView != null) 
			{
				// The map is keyed by the feature's numeric code string, so a row counts as locked
				// exactly when that code has an entry.
				String featureNumber = LevelsReward.toNumericCode(feature);
				GlobalData.LockedFeatureInfo info = lockedFeatures == null ? null : lockedFeatures.get(featureNumber);
				boolean locked = info != null;
				View padlock = ViewChildUtils.findChildView(itemView, R.id.padlock_circle);
				setPadlockVisible(padlock, locked);
				TextView text = ViewChildUtils.findChildView(itemView, R.id.list_item_text);
				setTextLocked(text, locked);
				ImageView img = ViewChildUtils.findChildView(itemView, R.id.list_item_img);
				setImageLocked(img, locked);
				TextView badge = ViewChildUtils.findChildView(itemView, R.id.list_item_badge);
				setTextLocked(badge, locked);
				ImageView arrow = ViewChildUtils.findChildView(itemView, R.id.list_item_arrow);
				setImageLocked(arrow, locked);
				View clicker = ViewChildUtils.findChildView(itemView, R.id.list_item_home_placeholder);
				// A locked row adds its index to disabledPositions, which is created on first
				// need. Its placeholder overlay is bound by bindLockDialog to the feature and its
				// lock info, then made visible. An unlocked row is removed from the set and its
				// overlay is hidden.
				if (locked)
				{
					if (ListScreen.this.disabledPositions == null)
					{
						ListScreen.this.disabledPositions = new HashSet<>();
					}
					ListScreen.this.disabledPositions.add(index);
					bindLockDialog(feature, info, ListScreen.this.getFragmentManager(), clicker);
					clicker.setVisibility(View.VISIBLE);
				}
				else
				{
					if (ListScreen.this.disabledPositions != null)
					{
						ListScreen.this.disabledPositions.remove(index);
					}
					clicker.setVisibility(View.GONE);
				}
			}
		}
		
		public abstract LevelsReward getFeature(int itemId);
		
		@Override
		public final LevelsReward[] getFeatures()
		{
			return null;
		}
	}

	@Override
	public final int getLayoutResForViewType(int index)
	{
		return R.layout.list_item_home_screen;
	}

	public final void highlightItem(final int itemIdx)
	{
		// Defers the highlight until the list has laid out, since row views may not exist before
		// that.
		final ViewTreeObserver listViewVto = listView.getViewTreeObserver();
		listViewVto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public final void onGlobalLayout()
			{
				// itemIdx is an adapter position, and subtracting the first visible position gives
				// the child index: item 7 with first visible 5 is child 2. A row that is off
				// screen gives null, and the listener then stays registered and retries on the
				// next layout.
				final RelativeLayout listItemLayout = (RelativeLayout) listView.getChildAt(itemIdx - listView.getFirstVisiblePosition());
				if (listItemLayout != null)
				{
					TextView listItemLabel = (TextView) listItemLayout.findViewById(R.id.list_item_text);
					// removeOnGlobalLayoutListener exists only from API 16, so older versions need
					// the deprecated name. The listener is removed only once the row is found, so
					// each call shows the arrow at most once.
					if (VersionUtil.hasJellyBean())
					{
						listViewVto.removeOnGlobalLayoutListener(this);
					}
					else
					{
						listViewVto.removeGlobalOnLayoutListener(this);
					}
					navHelper.showArrow(
							listItemLabel, 
							1, 
							2,
							mCallbackSafeFragmentManager,
							false,
							true);
				}
			}
		});
	}
}
