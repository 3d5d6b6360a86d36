/*
 * Shows the player's level history as a list led by a header row, along with a horizontal strip of
 * level bonuses, a newborn bonus with a countdown, and a level progress bar. onChildLayoutReady
 * finds the header views and marks headerItem. onRefreshUi then builds levelItems from the model
 * with headerItem at index 0; loadItems hands this array out, and getItemViewTypeAt uses it to
 * pick the header or level layout. bindItemView fills each level row, and onItemClicked opens a
 * reward dialog for rows that have info items. The countdown timer is cancelled on each refresh
 * that has a bonus and in onDestroyView.
 */
package app.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.ArrayRecyclerAdapter;
import app.mvc.view.BaseTabChild;
import timer.CountdownTimer;

import java.lang.reflect.Array;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.PlayerLevelProgressBar;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils2;

/**
 * Displays historical player levels
 */
public class ProfileLevelsFragment extends BaseTabChild {
	/**
	 * Model level history with headerItem prepended; it is rebuilt on each refresh and is null
	 * until the first one.
	 */
	public MyProfileTabEntity.LevelHistoryItem[] levelItems;
	/**
	 * Placeholder row that never comes from the model; its level is set to Integer.MIN_VALUE so it
	 * can be told apart from real levels.
	 */
	public final MyProfileTabEntity.LevelHistoryItem headerItem = new MyProfileTabEntity.LevelHistoryItem();
	public PlayerLevelProgressBar levelProgressBar;
	public TextView timerText;
	public TextView bonusText;
	public View bonusDivider;
	public RecyclerView bonusRecycler;
	/**
	 * Current newborn-bonus countdown, or null if none has been started; it is replaced on each
	 * refresh that has a bonus.
	 */
	public CountdownTimer countdownTimer;

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		bonusText = (TextView) view.findViewById(R.id.header_profile_levels_tv_bonus);
		timerText = (TextView) view.findViewById(R.id.header_profile_levels_tv_timer);
		bonusDivider = view.findViewById(R.id.header_profile_levels_divider);

		bonusRecycler = (RecyclerView) view.findViewById(R.id.profile_levels_recycler_bonuses);
		// Bonuses scroll sideways in a single row, in array order.
		LinearLayoutManager llm = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
		bonusRecycler.setLayoutManager(llm);

		levelProgressBar = (PlayerLevelProgressBar) view.findViewById(R.id.header_profile_levels_progress);
		// Marks the header row
		headerItem.setLevel(Integer.MIN_VALUE);
	}

	@Override
	public final void onRefreshUi() {
		// A null history stops the refresh with a NullPointerException rather than showing an
		// empty list.
		MyProfileTabEntity.LevelHistoryItem[] history = ((MyProfileTabEntity) model).getLevelHistory();
		if(history == null) {
			throw new NullPointerException("Array is null");
		}
		MyProfileTabEntity.LevelHistoryItem header = headerItem;
		if(header == null) {
			throw new NullPointerException("Item is null");
		}
		if(history.length < 0) {
			throw new IllegalArgumentException("Position is out of bounds");
		}
		// Puts the header item in front of the level history
		Object[] withHeader = (Object[]) Array.newInstance(header.getClass(), history.length + 1);
		withHeader[0] = header;
		for(int i = 0; i < history.length; i++) {
			withHeader[i + 1] = history[i];
		}
		// The array was created with headerItem's runtime class, LevelHistoryItem, so this cast
		// succeeds; a plain new Object[] would throw ClassCastException here. For a history of 3
		// items the result has 4: the header at 0 and history[0..2] at 1..3.
		levelItems = (MyProfileTabEntity.LevelHistoryItem[]) withHeader;
		// levelItems is assigned before the base refresh runs; loadItems returns this same array.
		super.onRefreshUi();
		// A new bonus adapter is set on every refresh, using the model's current bonuses.
		BonusAdapter bonusAdapter = new BonusAdapter(((MyProfileTabEntity) model).getLevelBonuses());
		bonusRecycler.setAdapter(bonusAdapter);

		MyProfileTabEntity.NewbornBonus bonus = ((MyProfileTabEntity) model).getNewbornBonus();
		// Without a newborn bonus the text, divider and timer are all hidden; with one, all three
		// are shown together.
		if(((MyProfileTabEntity) model).getNewbornBonus() == null) {
			bonusText.setVisibility(View.GONE);
			bonusDivider.setVisibility(View.GONE);
			timerText.setVisibility(View.GONE);
		} else {
			bonusText.setVisibility(View.VISIBLE);
			bonusDivider.setVisibility(View.VISIBLE);
			timerText.setVisibility(View.VISIBLE);
			bonusText.setText(bonus.getDescription());
			// The old timer is cancelled before its reference is replaced, because afterwards it
			// could no longer be reached to stop it.
			if(countdownTimer != null) {
				countdownTimer.cancel();
			}
			countdownTimer = new CountdownTimer(new ProfileReloadCallback(this));
			// The same key is removed and then added, so only one tick for the bonus is held under
			// it. The time left is scaled by 1000L in long arithmetic, so a large value does not
			// overflow int: 90 becomes 90000.
			countdownTimer.remove(215);
			countdownTimer.add(new CountdownTimer.CountdownTick(215, bonus.getTimeLeft() * 1000L, timerText));
		}

		int bookmarkPos = ((MyProfileTabEntity) model).getLevelInfo().getLevel();
		// The player's current level is used as a list position. A level of 0 or below causes no
		// scroll; otherwise the list scrolls to that position with an offset of 150.
		if(bookmarkPos > 0) {
			listView.smoothScrollToPositionFromTop(bookmarkPos, 150);
		}
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final void onItemClicked(View view, int position, Object data) {
		MyProfileTabEntity.LevelHistoryItem levelHistoryItem = (MyProfileTabEntity.LevelHistoryItem) data;
		// Only items with at least one info item open the reward dialog; null data, or null or
		// empty info items, do nothing.
		if(levelHistoryItem != null && levelHistoryItem.getInfoItems() != null && levelHistoryItem.getInfoItems().length != 0) {
			DialogFactory.createMessageDialog(androidx.constraintlayout.core.IntPairBundles.of(R.string.dialog_title_profile_level_reward,
					R.layout.dialog_profile_level_reward, "title_txt_id", "layout_r_id_scrollable"),
					new LevelRewardDialogCallback(this, levelHistoryItem)).show(getFragmentManager(), "dialog_tag_level_rewards");
		}
	}

	@Override
	public final Object[] loadItems() {
		return levelItems;
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		// Type 0 is the header row; any other type gets the level row layout.
		if(viewType == 0) {
			return R.layout.list_item_profile_levels_header;
		}
		return R.layout.list_item_profile_levels;
	}

	@Override
	public final int getHeaderLayoutRes() {
		return R.layout.sticky_header_profile_levels;
	}

	@Override
	public final void onDestroyView() {
		// Cancels any running countdown before the base view teardown.
		if(countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroyView();
	}

	@Override
	public final int getViewTypeCount2() {
		return 2;
	}

	@Override
	public final int getItemViewTypeAt(int position) {
		// The sentinel header gets type 0 and every other item type 1. This must stay in line with
		// getViewTypeCount2 and getLayoutResForViewType.
		return levelItems[position].getLevel() == Integer.MIN_VALUE ? 0 : 1;
	}

	@Override
	public final void bindItemView(View view, int position, Object item) {
		MyProfileTabEntity.LevelHistoryItem levelHistoryItem = (MyProfileTabEntity.LevelHistoryItem) item;
		// The header row has no level fields to fill, so it is left as inflated.
		if(levelHistoryItem != null && levelHistoryItem.getLevel() == Integer.MIN_VALUE) {
			return;
		}

		View tvSeeReward = ViewUtils2.findChildCached(R.id.list_item_profile_levels_lbl_see_reward, view);
		View ivRightDivider = ViewUtils2.findChildCached(R.id.list_item_profile_levels_iv_right_divider, view);
		View ivArrow = ViewUtils2.findChildCached(R.id.list_item_profile_levels_iv_arrow, view);
		// The reward label, divider and arrow show only above level 1, so level 1 hides them and
		// level 2 shows them. INVISIBLE rather than GONE keeps their space, so rows stay aligned.
		int seeRewardsVisibility = levelHistoryItem.getLevel() > 1 ? View.VISIBLE : View.INVISIBLE;
		tvSeeReward.setVisibility(seeRewardsVisibility);
		ivRightDivider.setVisibility(seeRewardsVisibility);
		ivArrow.setVisibility(seeRewardsVisibility);

		TextView tvLevel = (TextView) ViewUtils2.findChildCached(R.id.profile_levels_tv_level, view);
		tvLevel.setText(String.valueOf(levelHistoryItem.getLevel()));

		TextView tvExperience = (TextView) ViewUtils2.findChildCached(R.id.profile_levels_tv_experience, view);
		// The experience goes through its string form into a long before it is abbreviated for
		// display.
		String experience = NumberUtils.formatAbbreviated(Long.parseLong(String.valueOf(levelHistoryItem.getExperience())));
		tvExperience.setText(experience);

		// The shared header progress bar is set from the model's current level info on every row
		// bind, not from this row's item.
		levelProgressBar.updateProgress(((MyProfileTabEntity) model).getLevelInfo().experience,
				((MyProfileTabEntity) model).getLevelInfo().experienceToNextLevel);
		levelProgressBar.setLevel(((MyProfileTabEntity) model).getLevelInfo().getLevel());

		View dimFilter = ViewUtils2.findChildCached(R.id.profile_levels_dim, view);
		// Locked levels get the dim overlay. Unlocked ones have it set to GONE, which also clears
		// it from recycled views.
		dimFilter.setVisibility(levelHistoryItem.isLocked() ? View.VISIBLE : View.GONE);
	}

	public final class BonusAdapter extends ArrayRecyclerAdapter {
		/** The fragment showing this adapter's rows (its click listeners open dialogs on it). */
		public final ProfileLevelsFragment outer = ProfileLevelsFragment.this;

		/**
		 * Items are stored as given, and their order is the order of the strip.
		 */
		public BonusAdapter(MyProfileTabEntity.LevelBonusInfoItem[] items) {
			this.items = items;
		}

		@Override
		public final int getLayoutResId() {
			return R.layout.item_profile_bonus;
		}

		@Override
		public final RecyclerView.ViewHolder createViewHolder(View v) {
			// Views are looked up once per holder and kept on it for binding.
			BonusViewHolder holder = new BonusViewHolder(v);
			holder.levelText = (TextView) v.findViewById(R.id.profile_bonus_tv_level);
			holder.bonusIcon = (ImageView) v.findViewById(R.id.profile_bonus_iv_image);
			return holder;
		}

		@Override
		public final void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
			BonusViewHolder bonusViewHolder = (BonusViewHolder) holder;
			MyProfileTabEntity.LevelBonusInfoItem levelBonusInfoItem = (MyProfileTabEntity.LevelBonusInfoItem) item;
			String level = String.valueOf(levelBonusInfoItem.getCurrentLevel());
			bonusViewHolder.levelText.setText(level);

			// The bonus id is turned into a LevelsReward, which selects the icon resource.
			int bonusIconRes = IconResources.getLevelsRewardIcon(LevelsReward.fromCode(levelBonusInfoItem.getId()));
			bonusViewHolder.bonusIcon.setImageResource(bonusIconRes);

			// Each bind sets a new listener tied to this item, so a recycled view never keeps an
			// older item's click.
			bonusViewHolder.itemView.setOnClickListener(new LevelBonusClickListener(this, levelBonusInfoItem));
		}

		public final class BonusViewHolder extends RecyclerView.ViewHolder {
			public TextView levelText;
			public ImageView bonusIcon;

			public BonusViewHolder(View itemView) {
				super(itemView);
			}
		}
	}
}
