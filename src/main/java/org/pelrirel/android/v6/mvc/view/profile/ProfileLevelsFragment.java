/*
 * Shows the player's level history as a list whose first row is a placeholder header. It also
 * fills a header area with the current level progress, a horizontal strip of level bonuses and,
 * when present, a newborn bonus with a countdown. onChildLayoutReady finds the header views and
 * marks the placeholder. onRefreshUi then rebuilds items from the model, runs the base refresh and
 * fills the header. The base list reads the shared items array through loadItems,
 * getItemViewTypeAt, getLayoutResForViewType and bindItemView. Tapping a level row or a bonus
 * opens a DialogFactory dialog that carries its own list adapter.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Array;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.countdown.CountdownManager.ExpiryListener;
import org.pelrirel.android.v6.countdown.CountdownManager.Subscriber;
import org.pelrirel.android.v6.custom.adapter.ArrayRecyclerAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewStateAdapter;
import org.pelrirel.android.v6.custom.view.PlayerLevelProgressBar;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.ConfigurableDialog.ViewCreatedListener;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ac.SocialProfileController;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity.LevelBonusInfoItem;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity.LevelBonusInfoItem.LevelItem;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity.LevelHistoryItem;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity.LevelInfoItem;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity.NewbornBonus;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewChildUtils;

public class ProfileLevelsFragment
		extends
		TabContentFragment {

	private TextView bonusLabel;
	private TextView timerLabel;
	private CountdownManager countdownTimer;
	private View divider;
	private RecyclerView recyclerView;
	private PlayerLevelProgressBar progressBar;

	/**
	 * Rows behind the list: index 0 is headerItem and index i + 1 is the model's history entry i.
	 * It stays null until the first onRefreshUi, and getItemViewTypeAt reads it without a null
	 * check.
	 */
	private MyProfileTabEntity.LevelHistoryItem[] items;

	/**
	 * Placeholder for the header row. onChildLayoutReady sets its level to Integer.MIN_VALUE, and
	 * getItemViewTypeAt and fillItemView use that value to tell it apart from real levels.
	 */
	private LevelHistoryItem headerItem = new LevelHistoryItem();

	@Override
	public void bindItemView(View view, int index, Object obj) {
		LevelHistoryItem item = (LevelHistoryItem) obj;
		// The header placeholder has no level widgets to fill, so its row is left exactly as
		// inflated.
		if (item != null && item.getLevel() == Integer.MIN_VALUE) {
			return;
		}
		View lblSeeReward = ViewChildUtils.findChildView(view,
				R.id.list_item_profile_levels_lbl_see_reward);
		View rightDivider = ViewChildUtils.findChildView(view,
				R.id.list_item_profile_levels_iv_right_divider);
		View rightArrow = ViewChildUtils.findChildView(view,
				R.id.list_item_profile_levels_iv_arrow);
		// Rows above level 1 show the see-reward label, divider and arrow. Level 1 and below hide
		// them with INVISIBLE, which keeps their space in the row layout.
		int visibility = View.INVISIBLE;
		if (item.getLevel() > 1) {
			visibility = View.VISIBLE;
		}
		lblSeeReward.setVisibility(visibility);
		rightDivider.setVisibility(visibility);
		rightArrow.setVisibility(visibility);
		TextView levelTv = (TextView) ViewChildUtils.findChildView(view,
				R.id.profile_levels_tv_level);
		levelTv.setText(String.valueOf(item.getLevel()));
		String experienceStr = NumberFormatter
				.formatParsedString(String.valueOf(item.getExperience()));
		TextView experienceTv = (TextView) ViewChildUtils.findChildView(view,
				R.id.profile_levels_tv_experience);
		experienceTv.setText(experienceStr);
		// Every bound row also pushes the model's current experience, experience to next level and
		// level into the header progress bar, so the bar shows the latest model values after any
		// row is bound.
		progressBar.updateProgress(((MyProfileTabEntity) model).getLevelInfo().experience,
				((MyProfileTabEntity) model).getLevelInfo().experienceToNextLevel);
		progressBar.setLevel(((MyProfileTabEntity) model).getLevelInfo().level);
		View dimmer = ViewChildUtils.findChildView(view, R.id.profile_levels_dim);
		// Locked levels get the dim overlay; unlocked ones remove it with GONE.
		dimmer.setVisibility(item.isLocked() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClicked(View v, final int position, Object obj) {
		final LevelHistoryItem item = (MyProfileTabEntity.LevelHistoryItem) obj;
		// The base handling runs first. The reward dialog opens only for items that carry at least
		// one info item, so the header and levels without rewards stop here.
		super.onItemClicked(v, position, obj);
		if (item == null || item.getInfoItems() == null || item.getInfoItems().length == 0 ||item == null) {
			return;
		}
		Bundle arguments = new Bundle();
		arguments.putInt("title_txt_id",
				R.string.dialog_title_profile_level_reward);
		arguments.putInt("layout_r_id_scrollable",
				R.layout.dialog_profile_level_reward);
		// The dialog takes its title and scrollable layout from the arguments, and its list is
		// filled in onViewCreated2 once the dialog's view exists.
		final ConfigurableDialog dialog = DialogFactory.createDialog(ConfigurableDialog.class, arguments,
				new ViewCreatedListener() {

					@Override
					public void onViewCreated2(View view) {
						ListView list = (ListView) view
								.findViewById(R.id.dialog_profile_level_reward_lv);
						list.setAdapter(new ViewStateAdapter(getActivity(),
								item.getInfoItems()) {

							@Override
							public void bindView(View view, Object obj,
									int position, int viewType,
									ViewGroup parent) {
								LevelInfoItem item = (LevelInfoItem) obj;
								// A null info entry hides its row instead of reaching the casts
								// and setters below.
								if (item == null) {
									view.setVisibility(View.GONE);
									return;
								}

								TextView heading = (TextView) ViewChildUtils
										.findChildView(view,
												R.id.item_profile_level_reward_tv_heading);
								heading.setText(item.getTitle());
								ImageView iv = (ImageView) ViewChildUtils
										.findChildView(view,
												R.id.item_profile_level_reward_iv);
								iv.setImageResource(IconResources
										.getLevelsRewardIconByCode(item.getId()));
								TextView description = (TextView) ViewChildUtils
										.findChildView(view,
												R.id.item_profile_level_reward_tv_description);
								description.setText(item.getDescription());
							}

							@Override
							public int getLayoutResId(int viewType) {
								return R.layout.item_profile_level_reward;
							}

							// Reward rows are only for display, so none can be selected.
							@Override
							public boolean isEnabled(int position) {
								return false;
							}
						});
					}

					// No button action: this dialog only lists rewards.
					@Override
					public void onButtonClick(ConfigurableDialog dialog,
							Bundle resultBundle, int buttonId) {
					}
				});
		dialog.show(getFragmentManager(), "dialog_tag_level_rewards");
	}

	@Override
	public int getViewTypeCount2() {
		// 0 is the header placeholder and 1 is a level row. This must stay in step with
		// getItemViewTypeAt and getLayoutResForViewType.
		return 2;
	}

	@Override
	public int getItemViewTypeAt(int position) {
		// Relies on items having been built by onRefreshUi; the sentinel level picks view type 0
		// for the placeholder.
		LevelHistoryItem item = items[position];
		if (item.getLevel() == Integer.MIN_VALUE) {
			return 0;
		}
		return 1;
	}

	@Override
	public int getLayoutResForViewType(int viewType) {
		// Any view type other than 0 or 1 falls back to the level row layout.
		int layoutId = R.layout.list_item_profile_levels;
		switch (viewType) {
		case 0:
			layoutId = R.layout.list_item_profile_levels_header;
			break;
		case 1:
			layoutId = R.layout.list_item_profile_levels;
			break;
		}
		return layoutId;
	}

	@Override
	public int getHeaderLayoutRes() {
		return R.layout.sticky_header_profile_levels;
	}

	@Override
	public Object[] loadItems() {
		return items;
	}

	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);

		bonusLabel = (TextView) view
				.findViewById(R.id.header_profile_levels_tv_bonus);
		timerLabel = (TextView) view
				.findViewById(R.id.header_profile_levels_tv_timer);
		divider = view.findViewById(R.id.header_profile_levels_divider);
		
		recyclerView = (RecyclerView) view
				.findViewById(R.id.profile_levels_recycler_bonuses);
		
		// Lays the bonuses out in one horizontal, non-reversed row.
		LinearLayoutManager llm = new org.solovyev.android.views.llm.LinearLayoutManager(getActivity(),
				LinearLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(llm);

		progressBar = (PlayerLevelProgressBar) view
				.findViewById(R.id.header_profile_levels_progress);
		// Sets the sentinel level on the placeholder; until this runs the placeholder is not
		// recognised as the header.
		headerItem.setLevel(Integer.MIN_VALUE);
	}

	@Override
	public void onRefreshUi() {
		
		// the header placeholder goes first, followed by the level history
		MyProfileTabEntity.LevelHistoryItem[] historyItems = ((MyProfileTabEntity) model).getLevelHistoryItems();
		LevelHistoryItem header = headerItem;
		// A missing history array or placeholder aborts the refresh with NullPointerException
		// before any view is touched.
		if (historyItems == null) {
			throw new NullPointerException("Array is null");
		}
		if (header == null) {
			throw new NullPointerException("Item is null");
		}
		if (historyItems.length < 0) {
			throw new IllegalArgumentException("Position is out of bounds");
		}
		// Array.newInstance with the placeholder's class yields a real LevelHistoryItem[] at run
		// time, which the cast below needs; a plain Object[] would fail it with
		// ClassCastException. For example, 3 history entries give a length-4 array with the header
		// at 0 and the entries at 1 to 3.
		Object[] merged = (Object[]) Array.newInstance(header.getClass(), historyItems.length + 1);
		merged[0] = header;
		for (int i = 0; i < historyItems.length; i++) {
			merged[i + 1] = historyItems[i];
		}
		items = (MyProfileTabEntity.LevelHistoryItem[]) merged;
		// items is assigned before the base refresh runs, so anything it reads through loadItems
		// sees the new rows.
		super.onRefreshUi();
		// A fresh BonusAdapter built from the model's level bonuses replaces the old one on every
		// refresh.
		recyclerView.setAdapter(new BonusAdapter(((MyProfileTabEntity) model).getLevelBonuses()));
		
		NewbornBonus bonus = ((MyProfileTabEntity) model).getNewbornBonus();
		// With no newborn bonus, the label, divider and timer are all hidden. With one, they are
		// all shown and the timer label is driven by a countdown.
		if (((MyProfileTabEntity) model).getNewbornBonus() == null) {
			bonusLabel.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
			timerLabel.setVisibility(View.GONE);
		} else {
			bonusLabel.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
			timerLabel.setVisibility(View.VISIBLE);
			bonusLabel.setText(bonus.getDescription());
			// When the countdown expires, the controller reloads the profile with the same params.
			ExpiryListener listener = new ExpiryListener() {

				@Override
				public void onExpired(int id) {
					((SocialProfileController) controller)
							.loadMyProfile(params);
				}
			};
			countdownTimer = new CountdownManager(listener);
			countdownTimer.unsubscribe(215);
			// The time left is multiplied by 1000L in long arithmetic, so large values cannot
			// overflow int. For example, 3,000,000 becomes 3,000,000,000, which is above
			// Integer.MAX_VALUE of 2,147,483,647.
			countdownTimer.subscribe(new Subscriber(bonus.getTimeLeft() * 1000L,
					215, timerLabel));
		}
		
		int level = ((MyProfileTabEntity) model).getLevelInfo().level;
			// Only positive levels scroll. The header sits at position 0, so if history starts
			// with level 1 at index 1, the position equals the level. The 150 is the pixel offset
			// from the top of the list.
			if (level > 0 ) {
				listView.smoothScrollToPositionFromTop(level, 150);
			}
		
	}

	/**
	 * Feeds the horizontal bonus strip: each LevelBonusInfoItem shows its current level and reward
	 * icon, and a tap opens a dialog with the bonus details and its per-level list.
	 */
	public final class BonusAdapter
			extends
			ArrayRecyclerAdapter {

		public BonusAdapter(LevelBonusInfoItem[] myDataset) {
			super(myDataset);
		}

		@Override
		public int getItemLayoutId() {
			return R.layout.item_profile_bonus;
		}

		@Override
		public RecyclerView.ViewHolder createViewHolder(View v) {
			return new BonusViewHolder(v);
		}

		@Override
		public void bindViewHolder(RecyclerView.ViewHolder holder, Object obj, int position) {
			BonusViewHolder bHolder = (BonusViewHolder) holder;
			final LevelBonusInfoItem item = (LevelBonusInfoItem) obj;
			
			String levelValue = String.valueOf(item.getCurrentLevel());
			bHolder.levelText.setText(levelValue);

			int icon = IconResources.getLevelsRewardIcon(LevelsReward.fromCode(item.getId()));
			bHolder.icon.setImageResource(icon);

			// A new click listener is set on each bind, so a recycled holder opens the dialog for
			// the item it currently shows, not for one it showed earlier.
			bHolder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle arguments = new Bundle();
					arguments.putInt("layout_r_id_scrollable",
							R.layout.dialog_profile_level_bonus);
					final ConfigurableDialog dialog = DialogFactory
							.createDialog(ConfigurableDialog.class, arguments, new ViewCreatedListener() {

								@Override
								public void onViewCreated2(View view) {
									TextView heading = (TextView) view
											.findViewById(R.id.dialog_level_bonus_tv_heading);
									ImageView imageView = (ImageView) view
											.findViewById(R.id.profile_level_bonus_ìv);
									TextView levelTv = (TextView) view
											.findViewById(R.id.dialog_level_bonus_tv_level);
									TextView description = (TextView) view
											.findViewById(R.id.dialog_level_bonus_tv_description);
									ListView listView = (ListView) view
											.findViewById(R.id.profile_level_bonus_lv);
									heading.setText(item.getTitle());
									description.setText(item.getDescription());
									int code = IconResources
											.getLevelsRewardIconByCode(item.getId());
									imageView.setImageResource(code);
									
									String level = String.valueOf(item.getCurrentLevel());
									levelTv.setText(level);
									listView.setAdapter(new ViewStateAdapter(
											getActivity(), item.getLevelItems()) {

										@Override
										public void bindView(View view,
												Object obj, int position,
												int viewType, ViewGroup parent) {
											LevelItem levelItem = (LevelItem) obj;
											// A null level entry hides its row.
											if (levelItem == null) {
												view.setVisibility(View.GONE);
												return;
											}
											TextView txt = (TextView) ViewChildUtils
													.findChildView(view,
															R.id.item_profile_level_bonus_tv_level);
											txt.setText(levelItem.getText() + ":");
											TextView txtValue = (TextView) ViewChildUtils
													.findChildView(view,
															R.id.item_profile_level_bonus_tv_value);
											txtValue.setText(levelItem.getValue());

											ImageView iv = (ImageView) ViewChildUtils
													.findChildView(view,
															R.id.item_profile_level_bonus_iv);
											int resId = R.drawable.daily_quests_icon_locked;
											// Levels up to and including the bonus's current level
											// get the checked icon and the rest get the locked
											// one. With a current level of 3, levels 1 to 3 are
											// checked and level 4 is locked.
											if (levelItem.getLevel() <= item.getCurrentLevel()) {
												resId = R.drawable.daily_quests_icon_checked;
											}
											iv.setImageResource(resId);
										}

										@Override
										public int getLayoutResId(int viewType) {
											return R.layout.item_profile_level_bonus;
										}

										// Level rows are only for display.
										@Override
										public boolean isEnabled(int position) {
											return false;
										}
									});
								}

								@Override
								public void onButtonClick(
										ConfigurableDialog dialog,
										Bundle resultBundle, int buttonId) {
								}
							});

					dialog.show(getFragmentManager(), "dialog_tag_bonus_info");
				}
			});
		}

		/**
		 * Holds the level text and icon found once when the holder is created, so bindViewHolder
		 * can set them without searching the view again.
		 */
		public final class BonusViewHolder
				extends
				RecyclerView.ViewHolder {
			public TextView levelText;
			public ImageView icon;

			public BonusViewHolder(View v) {
				super(v);
				final TextView tvTitle = (TextView) v
						.findViewById(R.id.profile_bonus_tv_level);
				final ImageView imageView = (ImageView) v
						.findViewById(R.id.profile_bonus_iv_image);
				this.levelText = tvTitle;
				this.icon = imageView;
			}

		}

	}

	/**
	 * Answers false when asked whether the header is sticky.
	 */
	public boolean isHeaderSticky() {
		return false;
	}

}
