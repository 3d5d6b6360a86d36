/*
 * Renders a special event's reward list as a tab: a rules header first, then one row per reward
 * entry. loadItems builds the list by putting a header item in front of the model's rewards, and
 * getItemViewTypeAt maps each position to one of the three layouts of getLayoutResForViewType.
 * onChildLayoutReady clears any earlier CountdownManager, creates a new one and finds the header
 * timer views. onRefreshUi then starts the event timer under key 1 and resets spawnTimerStarted,
 * so the next bind of the header starts the spawn countdown under key 2. Subclasses supply only
 * the icon shown beside each rule.
 */
package org.pelrirel.android.v6.mvc.view.specialevent;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity;
import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity.SpecialEventRewardItem;
import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity.TimerInfo;
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity.Item;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public abstract class SpecialEventBaseView extends TabContentFragment {

	private TextView timerView;
	private TextView timerText;
	private CountdownManager countdownManager;
	protected ImageView topImage;
	/**
	 * False after each refresh. The first header bind after that starts the spawn countdown and
	 * sets this flag; later binds only move the running countdown to the newly inflated view.
	 */
	private boolean spawnTimerStarted;

	@Override
	public final void bindItemView(View view, int position, Object item) {
		SpecialEventRewardItem rewardItem = (SpecialEventRewardItem) item;
		// The header is rebuilt on every bind. The rules layout is emptied first so a recycled
		// view doesn't collect duplicate rule rows.
		if (rewardItem.isHeader) {
			LinearLayout rulesLayout = (LinearLayout) view.findViewById(R.id.special_event_rules_layout);
			rulesLayout.removeAllViews();

			View jollyInfoView = getActivity().getLayoutInflater().inflate(
					R.layout.view_jolly_camps_info,
					null);
			TextView nextSpawnView = (TextView) jollyInfoView
					.findViewById(R.id.jolly_camps_next_spawn_timer);
			if (!spawnTimerStarted) {
				// Dropping key 2 before subscribing keeps a single spawn countdown. nextSpawnIn is
				// scaled by 1000 before it is handed over, so 90 becomes 90000.
				countdownManager.unsubscribe(2);
				countdownManager
						.subscribe(new CountdownManager.Subscriber(
								((SpecialEventEntity) model).jollyInfo.nextSpawnIn * 1000L,
								2,
								nextSpawnView));
				spawnTimerStarted = true;
			} else {
				// Rebinds the running countdown to the newly inflated view
				CountdownManager.Subscriber subscriber = countdownManager.subscribers
						.get(2);
				// If no subscriber exists under key 2, the new view gets no countdown until the
				// next onRefreshUi resets spawnTimerStarted.
				if (subscriber != null) {
					// Only the weak view reference is swapped; the subscriber itself is kept, so
					// its remaining time is not restarted.
					subscriber.viewRef = new WeakReference<>(nextSpawnView);
				}
			}
			TextView destroyedCamps = (TextView) jollyInfoView
					.findViewById(R.id.destroyed_jolly_camps);
			destroyedCamps.setText(String.valueOf(((SpecialEventEntity) model).jollyInfo.killed));
			rulesLayout.addView(jollyInfoView);

			// The goal becomes the first rule row, placed below the jolly camp info and laid out
			// like the description lines that follow.
			String goal = ((SpecialEventEntity) model).goal;
			View eventRulesView = getActivity().getLayoutInflater().inflate(
					R.layout.view_special_event_rules, null);
			
			TextView goalView = (TextView) eventRulesView
					.findViewById(R.id.special_event_rule);
			int icon = getRuleIcon();
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			int margin = (int) getResources().getDimension(R.dimen.dp10);
			// Right-to-left languages mirror the icon, the margin and the gravity, so the icon
			// sits at the start of each rule in reading order.
			if (!LanguageUtils.rightToLeft) {
				goalView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
				params.setMargins(margin, 0, 0, 0);
				params.gravity = Gravity.LEFT;
				rulesLayout.setGravity(Gravity.LEFT);
			} else {
				goalView.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
				params.setMargins(0, 0, margin, 0);
				params.gravity = Gravity.RIGHT;
				rulesLayout.setGravity(Gravity.RIGHT);
			}
			goalView.setText(goal);
			goalView.setLayoutParams(params);
			
			eventRulesView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp14), 0, 0);
			rulesLayout.addView(eventRulesView);
			
			// Each description line gets its own rule row, built the same way as the goal row. An
			// empty description leaves only the jolly info and goal rows.
			for (String line : ((SpecialEventEntity) model).description) {
				View rule = getActivity().getLayoutInflater().inflate(R.layout.view_special_event_rules, null);
				
				TextView ruleView = (TextView) rule.findViewById(R.id.special_event_rule);
				ruleView.setText(line);
				int icon2 = getRuleIcon();
				LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				int margin2 = (int) getResources().getDimension(R.dimen.dp10);
				if (!LanguageUtils.rightToLeft) {
					ruleView.setCompoundDrawablesWithIntrinsicBounds(icon2, 0, 0, 0);
					params2.setMargins(margin2, 0, 0, 0);
					rulesLayout.setGravity(Gravity.LEFT);
					params2.gravity = Gravity.LEFT;
				} else {
					ruleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon2, 0);
					params2.setMargins(0, 0, margin2, 0);
					params2.gravity = Gravity.RIGHT;
					rulesLayout.setGravity(Gravity.RIGHT);
				}
				ruleView.setLayoutParams(params2);
				
				rulesLayout.addView(rule);
			}
		}

		// Runs for every item, the header included. Only types 1 and 3 bind reward content; any
		// other type leaves the row as bound above.
		switch (rewardItem.type) {
		case 1: {
			bindRewardItem(view, rewardItem);
			break;
		}
		case 3: {
			((TextView) view.findViewById(R.id.special_reward_title))
					.setText(R.string.world_boss_participation_title);
			((TextView) view.findViewById(R.id.special_reward_info))
					.setText(R.string.world_boss_participation_info);
			bindSpecialRewards(view, rewardItem.items);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public final Object[] loadItems() {
		return buildRewardList();
	}

	/**
	 * Stops the countdowns of an earlier layout before a new countdown manager takes over.
	 */
	private void resetCountdowns() {
		if (countdownManager != null) {
			countdownManager.clear();
		}
	}

	@Override
	public void onChildLayoutReady(View rootView) {
		super.onChildLayoutReady(rootView);
		resetCountdowns();
		itemsEnabled = false;
		// The expiry listener does nothing, so a countdown reaching zero triggers no reload or
		// other action here.
		countdownManager = new CountdownManager(
				new CountdownManager.ExpiryListener() {

					@Override
					public final void onExpired(int countdownKey) {
					}
				});
		topImage = (ImageView) rootView
				.findViewById(R.id.special_event_top_image);
		// The timer views are looked up in headerView, not rootView. onRefreshUi writes to them,
		// so this method must run before it.
		timerText = (TextView) headerView
				.findViewById(R.id.special_event_timer_text);
		timerView = (TextView) headerView.findViewById(R.id.special_event_timer);
	}

	private void bindRewardItem(View item, SpecialEventRewardItem rewardItem) {
		int from = rewardItem.fromRank;
		int to = rewardItem.toRank;
		TextView placeNumber = (TextView) item.findViewById(R.id.place_number);
		ImageView placeImage = (ImageView) item
				.findViewById(R.id.top_place_image);
		View reward_divider = item.findViewById(R.id.reward_divider);

		// A single rank (from equals to) shows its number and a medal: 1, 2 and 3 map to gold,
		// silver and bronze. Any other single rank, such as 7, gets resource id 0 and so shows no
		// medal. A range such as 4 to 10 shows "4-10" and hides both the image and the divider.
		if (from == to) {
			placeImage.setVisibility(View.VISIBLE);
			placeNumber.setText(String.valueOf(from));
			int imageResId = 0;
			switch (from) {
			case 1: {
				imageResId = R.drawable.reward_gold;
				break;
			}
			case 2: {
				imageResId = R.drawable.reward_silver;
				break;
			}
			case 3: {
				imageResId = R.drawable.reward_bronze;
				break;
			}
			default:
				break;
			}
			placeImage.setImageResource(imageResId);
			reward_divider.setVisibility(View.VISIBLE);
		} else {
			placeImage.setVisibility(View.GONE);
			placeNumber.setText(from + "-" + to);
			reward_divider.setVisibility(View.GONE);
		}
		Item[] rewards = rewardItem.items;
		if (rewards != null) {
			LinearLayout rewardItemsLayout = (LinearLayout) item
					.findViewById(R.id.reward_items_layout);
			// Cleared before adding so a recycled row doesn't keep the rewards of its previous
			// item. Rewards of type 6 and 7 are left out.
			rewardItemsLayout.removeAllViews();
			for (Item reward : rewards) {
				if (reward.getType() != 6 && reward.getType() != 7) {
					View rewardItemView = getActivity().getLayoutInflater()
							.inflate(R.layout.view_world_boss_place_reward, null);
					int itemType = reward.getType();
					String amount = reward.getAmount();
					TextView amountView = (TextView) rewardItemView
							.findViewById(R.id.reward_amount);
					amountView.setText(amount);
					// Only types 1 and 5 keep the amount background from the layout; every other
					// type has it removed.
					if (itemType != 1
							&& itemType != 5) {
						amountView.setBackgroundResource(0);
					}
					int rewardImageResId = IconResources.getRewardIcon(itemType, reward.getChestCategoryId());
					ImageView rewardView = (ImageView) rewardItemView
							.findViewById(R.id.reward_image);
					rewardView.setImageResource(rewardImageResId);
					rewardItemsLayout.addView(rewardItemView);
				}
			}
		}
	}

	private void bindSpecialRewards(View item, Item[] specialRewardItems) {
		LinearLayout specialRewardLayout = (LinearLayout) item
				.findViewById(R.id.special_rewards_layout);
		TextView specialRewardInfo = (TextView) item
				.findViewById(R.id.special_reward_info_text);
		// The first two children are kept. Any others were appended by an earlier call of this
		// method and are removed, so icons don't pile up on recycled rows.
		if (specialRewardLayout.getChildCount() > 2) {
			specialRewardLayout.removeViews(2, specialRewardLayout.getChildCount() - 2);
		}
		for (Item currentItem : specialRewardItems) {
			int type = currentItem.getType();
			int chestCategoryId = currentItem.getChestCategoryId();
			// A type 2 item also sets the info text. An amount of 0 shows the item's text at size
			// 11; any other amount shows the formatted number at size 22. getAmount must parse as
			// an int, or parseInt throws NumberFormatException.
			if (type == 2) {
				int amount = Integer.parseInt(currentItem.getAmount());
				if (specialRewardInfo != null) {
					if (amount == 0) {
						specialRewardInfo.setTextSize(11);
						specialRewardInfo.setText(currentItem.getText());
					} else {
						specialRewardInfo.setTextSize(22);
						specialRewardInfo.setText(NumberFormatter
								.formatString(String.valueOf(amount)));
					}
				}
			}

			// Every item, type 2 included, gets an icon appended with a start margin and centered
			// gravity.
			ImageView specialRewardImage = new ImageView(getActivity());
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(
					getResources().getDimensionPixelSize(R.dimen.dp10),
					0, 0, 0);
			layoutParams.gravity = Gravity.CENTER;
			specialRewardImage.setLayoutParams(layoutParams);
			int specialRewardIconResId = IconResources.getRewardIcon(type, chestCategoryId);
			specialRewardImage.setImageResource(specialRewardIconResId);
			specialRewardLayout.addView(specialRewardImage);
		}
	}

	@Override
	public void onRefreshUi() {
		super.onRefreshUi();
		
		TimerInfo timerInfo = ((SpecialEventEntity) model).timerInfo;
		// Without timer info, the header timer keeps whatever it showed before. With timer info,
		// key 1 is replaced so only one event countdown runs, and timeLeft is scaled by 1000, so
		// 3600 becomes 3600000.
		if (timerInfo != null) {
			timerText.setText(timerInfo.text);
			long remainingTime = timerInfo.timeLeft * 1000L;
			countdownManager.unsubscribe(1);
			countdownManager.subscribe(new CountdownManager.Subscriber(
					remainingTime, 1,
					timerView));
		}
		// Reset on every refresh so the next header bind subscribes a new spawn countdown using
		// the current model's nextSpawnIn.
		spawnTimerStarted = false;
	}

	// Prepends a header item that holds the event rules
	private SpecialEventRewardItem[] buildRewardList() {
		// rewards must not be null, since Arrays.asList needs an array. The result is one element
		// longer than rewards: with 3 rewards it holds the header at index 0 and the rewards at
		// indices 1 to 3.
		SpecialEventRewardItem[] items = ((SpecialEventEntity) model).rewards;
		List<SpecialEventRewardItem> sortedItems = new LinkedList<SpecialEventRewardItem>(
				Arrays.asList(items));
		sortedItems.add(0, new SpecialEventRewardItem(true));
		SpecialEventRewardItem[] itemArr = sortedItems
				.toArray(new SpecialEventRewardItem[sortedItems.size()]);
		return itemArr;
	}

	@Override
	public final int getLayoutResForViewType(int itemType) {
		int layoutResId;
		switch (itemType) {
		case 1: {
			layoutResId = R.layout.list_item_world_boss_special_reward;
			break;
		}
		case 2: {
			layoutResId = R.layout.list_item_special_event_rules;
			break;
		}
		default: {
			layoutResId = R.layout.list_item_world_boss_place_reward;
			break;
		}
		}
		return layoutResId;
	}

	@Override
	public final int getItemViewTypeAt(int position) {
		// The list length is rebuilt from the model on each call. Position 0 is checked first, so
		// with no rewards the single item is still the header. With 3 rewards, length is 4:
		// position 0 is type 2, positions 1 and 2 are type 0, and position 3 is type 1.
		int length = buildRewardList().length;
		if (position == 0) {
			return 2;
		} else if (position == length - 1) {
			return 1;
		}
		return 0;
	}

	@Override
	public final int getHeaderLayoutRes() {
		return R.layout.header_list_view_special_event_rewards;
	}

	@Override
	public final int getViewTypeCount2() {
		// Matches the three view types, 0, 1 and 2, returned by getItemViewTypeAt.
		return 3;
	}

	public final boolean hasDefaultBehavior() {
		return false;
	}
	
	/**
	 * Drawable resource placed beside the goal and every description line, on the left or the
	 * right depending on text direction.
	 */
	protected abstract int getRuleIcon();
}
