/*
 * Shows the daily-quests prize screen: a list of progress rows, each with its own claim button,
 * and a header with a weekly chest bar, a countdown, a claim-all button and an optional finish-all
 * item. Each refresh rebuilds the chest bar and the header from the model, and the list rows are
 * rebound from loadItems. Claims are sent through DailyQuestsAsyncService with a "claim_source"
 * code: 1 for a single row, 2 for claim all, 4 for finish all. onResult reads that code back. The
 * fields unclaimedRows and pendingClaimIds carry state between binding, scrolling and results, and
 * they decide which claim buttons animate.
 */
package app.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.collection.ArraySet;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashSet;
import java.util.Iterator;

import app.map.holdings.HoldingsController;
import app.shop.ItemDetailDialog;
import dailyquests.DailyQuestsArgsCallback;
import dailyquests.DailyQuestsBundleCallback;
import dailyquests.DailyQuestsController;
import dailyquests.DailyQuestsUpdateCallback;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.CompoundDrawablePosition;
import org.pelrirel.android.v6.util.CompoundDrawableLoader;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.ViewUtils2;

public class DailyQuestsPrizesFragment extends BaseDailyQuestsFragment
		implements HoldingsController.HoldingsResultListener, View.OnClickListener, AbsListView.OnScrollListener {

	/**
	 * Spends the first owned item on finishAll only when some item has getItemCount2() above zero and at
	 * least one progress row is still locked. Otherwise it opens the first item's detail dialog
	 * with a buy button.
	 */
	public static void handleItemClick(DailyQuestsPrizesFragment dailyQuestsPrizesFragment) {
		if (((DailyQuestsEntity) dailyQuestsPrizesFragment.model).getItems() != null) {
			for (ImperialItem imperialItem : ((DailyQuestsEntity) dailyQuestsPrizesFragment.model).getItems()) {
				if (imperialItem.getItemCount2() > 0) {
					for (DailyQuestsEntity.ProgressItem progressItem :
							((DailyQuestsEntity) dailyQuestsPrizesFragment.model).getProgressItems()) {
						if (progressItem.isLocked()) {
							DailyQuestsController dailyQuestsController =
									(DailyQuestsController) dailyQuestsPrizesFragment.controller;
							ImperialItem firstItem = imperialItem;
							Bundle bundle = new Bundle();
							// Code 4 tells onResult that this was a finish-all request, so it pops
							// the claim buttons back in on the rows in unclaimedRows.
							bundle.putInt("claim_source", 4);
							DailyQuestsUpdateCallback updateCallback = new DailyQuestsUpdateCallback(dailyQuestsController.callback,
									dailyQuestsController.updateListener, bundle);
							AsyncServiceFactory.createAsyncService(DailyQuestsAsyncService.class, updateCallback).finishAll(firstItem, 1);
							return;
						}
					}
					// Only the first item with a count above zero is checked. If no row is locked,
					// control falls through to the item dialog instead of trying later items.
					break;
				}
			}
		}
		// The dialog always shows the first item, with quantity 1, whether or not another item was
		// owned.
		ItemDetailDialog itemDialog = ItemDetailDialog.createForItem(((DailyQuestsEntity) dailyQuestsPrizesFragment.model).getItems()[0], 1);
		itemDialog.listener = new WheelDialogListener(dailyQuestsPrizesFragment);
		itemDialog.showBuyButton = true;
		itemDialog.addDismissListener(new DismissListener(dailyQuestsPrizesFragment));
		itemDialog.show(dailyQuestsPrizesFragment.getFragmentManager(), "item_dialog_tag");
	}

	/**
	 * Picks a chest icon. A locked chest always gets the closed category icon, even if it is
	 * marked opened. An unlocked, unopened chest gets the open category icon. An unlocked, opened
	 * chest gets an empty drawable: type 2 gets the rare one, type 4 the epic one, and type 1 or
	 * any other type the common one. Example: type 4, unlocked and opened gives open_epic_empty.
	 */
	public static int getChestDrawable(int type, boolean unlocked, boolean opened) {
		if (type != 1) {
			if (type != 2) {
				if (type != 4) {
					if (unlocked) {
						if (opened) {
							return R.drawable.open_common_empty;
						}
						return IconResources.getOpenChestCategoryIcon(type);
					}
					return IconResources.getClosedChestCategoryIcon(type);
				}
				if (unlocked) {
					if (opened) {
						return R.drawable.open_epic_empty;
					}
					return IconResources.getOpenChestCategoryIcon(type);
				}
				return IconResources.getClosedChestCategoryIcon(type);
			}
			if (unlocked) {
				if (opened) {
					return R.drawable.open_rare_empty;
				}
				return IconResources.getOpenChestCategoryIcon(type);
			}
			return IconResources.getClosedChestCategoryIcon(type);
		}
		if (unlocked) {
			if (opened) {
				return R.drawable.open_common_empty;
			}
			return IconResources.getOpenChestCategoryIcon(type);
		}
		return IconResources.getClosedChestCategoryIcon(type);
	}

	public View prizeGroup;

	public TextView itemText;

	public TextView weeklyPointTimer;

	/**
	 * Rebuilt on every onRefreshUi and cancelled in onDestroyView, so no more than one instance
	 * runs for this fragment.
	 */
	public CountdownTimer countDownTimer;

	public Button claimAllButton;

	public IOButton finishAllButton;

	public ProgressBar wheelProgress;

	public TextView progressText;

	public LinearLayout chestsContainer;

	public LinearLayout stepsContainer;

	/**
	 * Item views bound as locked or not yet claimable. onResult animates their claim buttons after
	 * a finish-all. Because list rows are recycled, membership follows the last bind of each view.
	 */
	public HashSet unclaimedRows;

	/**
	 * Ids of rows that were claimable but unclaimed when loadItems ran. bindItemView uses them to
	 * play the button-to-tick animation once, when such a row turns claimed.
	 */
	public ArraySet pendingClaimIds;

	/**
	 * The claim source copied from params during onRefreshUi. onScroll reads it.
	 */
	public int claimSource;

	@Override
	public final void onResult(Bundle bundle, Object o) {
		// Whichever request finished, the loader is stopped, the UI is redrawn and input is
		// enabled again before the source-specific handling below.
		stopLoader();
		onRefreshUi();
		enableLayout();
		enableViewRoot();
		if (bundle != null && bundle.containsKey("claim_source")) {
			int source = bundle.getInt("claim_source");
			final DailyQuestsEntity dailyQuestsEntity = (DailyQuestsEntity) o;
			AnimatorListenerAdapter animatorListenerAdapter = new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animator) {
					super.onAnimationEnd(animator);
					updateModel(dailyQuestsEntity);
				}
			};
			// Only finish-all results (code 4) run the animation here. Other sources get only the
			// refresh above and never call updateModel in this method.
			if (source == 4) {
				// If no row is waiting, there is nothing to animate, so the model is updated at
				// once.
				if (unclaimedRows.size() == 0) {
					updateModel(dailyQuestsEntity);
					return;
				}
				Iterator iterator = unclaimedRows.iterator();

				while (iterator.hasNext()) {
					View next = (View) iterator.next();
					Button button = (Button) ViewUtils2.findChildCached(R.id.item_daily_quests_prizes_btn_claim, next);
					// Each button starts at scale 0 and overshoots to full size over 300 ms, so it
					// visibly pops in.
					button.setScaleX(0.0F);
					button.setScaleY(0.0F);
					button.setVisibility(0);
					button.animate().scaleX(1.0F).scaleY(1.0F).setDuration(300).setInterpolator(new OvershootInterpolator()).setListener(animatorListenerAdapter);
					// Only the first row's animation carries the listener, so updateModel runs
					// once, when that animation ends.
					animatorListenerAdapter = null;
				}
			}
		}
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		// The fragment listens to scrolling so onScroll can drop pending claim animations.
		listView.setOnScrollListener(this);
		pendingClaimIds = new ArraySet();
		unclaimedRows = new HashSet();
		((DailyQuestsController) controller).updateListener = this;
		prizeGroup = view.findViewById(R.id.item_group);
		itemText = (TextView) view.findViewById(R.id.item_tv);
		finishAllButton = (IOButton) view.findViewById(R.id.finish_all);
		weeklyPointTimer = (TextView) view.findViewById(R.id.header_daily_quests_weekly_point_timer);

		claimAllButton = (Button) view.findViewById(R.id.header_daily_quests_prizes_btn_claim_all);
		claimAllButton.setOnClickListener(this);
		ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.daily_quests_prizes_bar_container);
		wheelProgress = (ProgressBar) viewGroup.findViewById(R.id.wheel_chests_progress);
		// A maximum of 1000 matches the 0..1000 scale that onRefreshUi maps weekly points onto.
		wheelProgress.setMax(1000);
		progressText = (TextView) viewGroup.findViewById(R.id.wheel_progress_tv);
		// The points label starts fully transparent.
		progressText.setAlpha(0.0F);
		chestsContainer = (LinearLayout) viewGroup.findViewById(R.id.wheel_chests_container);
		stepsContainer = (LinearLayout) viewGroup.findViewById(R.id.wheel_steps_container);
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		claimAllButton.setEnabled(((DailyQuestsEntity) model).isClaimAllEnabled());
		if (countDownTimer != null) {
			// Any earlier timer is cancelled first, so repeated refreshes never leave two
			// countdowns ticking.
			countDownTimer.cancel();
		}
		countDownTimer = new CountdownTimer(this,
				((DailyQuestsEntity) model).getWeeklyProgress().getTimeLeft() * 1000);
		countDownTimer.start();
		// The chest bar and the step labels are rebuilt only when chests exist. Otherwise the
		// views from the last refresh stay in place.
		if (((DailyQuestsEntity) model).getWeeklyProgress().getChests() != null
				&& ((DailyQuestsEntity) model).getWeeklyProgress().getChests().length != 0) {
			int points = ((DailyQuestsEntity) model).getWeeklyProgress().getPoints();
			int firstChestPoints = ((DailyQuestsEntity) model).getWeeklyProgress().getChests()[0].getPoints();
			int lastChestPoints = ((DailyQuestsEntity) model).getWeeklyProgress().getChests()[((DailyQuestsEntity) model).getWeeklyProgress().getChests().length - 1].getPoints();
			int chestCount = ((DailyQuestsEntity) model).getWeeklyProgress().getChests().length;
			// The bar is split into equal steps, one per chest, so chest k sits at k times step.
			int step = 1000 / chestCount;
			// Maps the weekly points onto the progress bar's 0..1000 scale
			float scale;
			int offset;
			// Above the first chest, points are scaled by the average point gap between chests,
			// and the offset puts the first chest on one step. At or below it, points scale
			// linearly from 0. Example with chests at 50 and 150: step 500, scale 500/100 = 5,
			// offset 500 - 250 = 250, so 100 points gives 750 and 150 gives 1000. With 50 points
			// the else branch gives scale 500/50 = 10 and a result of 500.
			if (points > firstChestPoints) {
				scale = step / ((lastChestPoints - firstChestPoints) / (chestCount - 1.0F));
				offset = step - Math.round(firstChestPoints * scale);
			} else {
				scale = step / (firstChestPoints * 1.0F);
				offset = 0;
			}

			int progressValue = Math.round(points * scale) + offset;
			progressText.setText(LocaleManager.formatLocalized("%s", ((DailyQuestsEntity) model).getWeeklyProgress().getPoints()));
			final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) progressText.getLayoutParams();
			// The bar animates from its current value to the new one, so a refresh moves it
			// instead of jumping. ProgressAnimationCallback gets the animator once wheelProgress
			// has a known size.
			final ValueAnimator animator = ValueAnimator.ofInt(wheelProgress.getProgress(), progressValue);
			animator.setDuration(600);
			animator.setInterpolator(new DecelerateInterpolator());
			animator.setStartDelay(300);
			animator.addListener(new ShowProgressOnStartListener(this));
			ViewUtils2.whenSizeKnown(wheelProgress, new ProgressAnimationCallback(this, animator, progressValue, layoutParams));
			// Both rows are cleared before rebuilding, so repeated refreshes do not stack
			// duplicate chests.
			chestsContainer.removeAllViews();
			stepsContainer.removeAllViews();
			final LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, -2, 1.0F);

			// A blank image and a "0" label fill the first slot. That gives n chests plus one
			// slot, which is why the weight sums below are length + 1.
			ImageView placeholderImage = new ImageView(getContext());
			placeholderImage.setImageResource(R.drawable.dummy);
			placeholderImage.setAdjustViewBounds(true);
			final TextView zeroStepText = new TextView(getContext());
			zeroStepText.setGravity(1);
			zeroStepText.setText("0");
			placeholderImage.setLayoutParams(itemParams);
			zeroStepText.setLayoutParams(itemParams);
			chestsContainer.setWeightSum(((DailyQuestsEntity) model).getWeeklyProgress().getChests().length + 1);
			chestsContainer.addView(placeholderImage);
			stepsContainer.setWeightSum(((DailyQuestsEntity) model).getWeeklyProgress().getChests().length + 1);
			stepsContainer.addView(zeroStepText);

			for (DailyQuestsEntity.DailyQuestRewardChest chest : ((DailyQuestsEntity) model).getWeeklyProgress().getChests()) {
				boolean unlocked = chest.isUnlocked();
				boolean opened = chest.isOpened();
				int drawable = getChestDrawable(chest.getType(), unlocked, opened);
				String stepLabel = LocaleManager.formatLocalized("%s", chest.getPoints());
				ImageView chestImage = new ImageView(getContext());
				chestImage.setImageResource(drawable);
				chestImage.setAdjustViewBounds(true);
				TextView stepText = new TextView(getContext());
				stepText.setGravity(1);
				stepText.setText(stepLabel);
				stepText.setLayoutParams(itemParams);
				// Every chest image gets the container's id so onClick can tell chest taps apart.
				// The chest itself rides in the tag.
				chestImage.setId(R.id.wheel_chests_container);
				chestImage.setOnClickListener(this);
				chestImage.setLayoutParams(itemParams);
				chestImage.setTag(chest);
				chestsContainer.addView(chestImage);
				stepsContainer.addView(stepText);
				// Only unlocked, unopened chests wobble: a rotation of -10 degrees, cycled 10
				// times over 92 ms, after a 7 s delay. SpinAfterAnimationListener receives the
				// image when the animation ends.
				if (unlocked && !opened) {
					chestImage.animate().rotationBy(-10.0F).setDuration(92L).setStartDelay(7000).setInterpolator(new CycleInterpolator(10.0F)).setListener(new SpinAfterAnimationListener(chestImage));
					chestImage.animate().start();
				}
			}
		}

		// The finish-all item group appears only when the two store constants compare equal and
		// the model has at least one item. Otherwise it is hidden and its click listener removed.
		if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS)
				&& ((DailyQuestsEntity) model).getItems() != null && ((DailyQuestsEntity) model).getItems().length > 0) {
			prizeGroup.setVisibility(0);
			finishAllButton.setOnClickListener(new ButtonClickListener(this));
			CompoundDrawablePosition position;
			// In right-to-left layouts the item icon goes on the left of the text, mirroring the
			// right-side placement used otherwise.
			if (LocaleManager.isRtl) {
				position = CompoundDrawablePosition.LEFT;
			} else {
				position = CompoundDrawablePosition.RIGHT;
			}

			CompoundDrawableLoader.loadCompoundDrawable(getActivity(), itemText, ((DailyQuestsEntity) model).getItems()[0].getImage(), position, R.dimen.dp35, R.dimen.dp35);
		} else {
			prizeGroup.setVisibility(8);
			finishAllButton.setOnClickListener(null);
		}

		refreshData2();
		// claimSource keeps its old value when params carry no code.
		if (params != null && params.containsKey("claim_source")) {
			claimSource = params.getInt("claim_source");
		}

	}

	@Override
	public final void applyParams(Bundle bundle) {
		super.applyParams(bundle);
		((DailyQuestsController) controller).loadDailyQuests();
	}

	@Override
	public final Object[] loadItems() {
		// Collects the ids of rows that are claimable but not yet claimed. A duplicate id adds
		// nothing, since the set holds each id once.
		for (DailyQuestsEntity.ProgressItem item : ((DailyQuestsEntity) model).getProgressItems()) {
			if (item.isClaimable() && !item.isClaimed()) {
				pendingClaimIds.add(item.getId());
			}
		}

		return ((DailyQuestsEntity) model).getProgressItems();
	}

	@Override
	public final int getHeaderLayoutRes() {
		return R.layout.list_header_daily_quests_prizes;
	}

	@Override
	public final int getLayoutResForViewType(int i) {
		return R.layout.item_daily_quests_prizes;
	}

	@Override
	public final void onClick(View view) {
		// Blocks further clicks until the end of this method, as DailyQuestsFragment does.
		disableViewRoot();
		disableLayout();
		long longValue;
		// Chest images share this id, set in onRefreshUi. A tap shows a reward dialog for the
		// tagged chest.
		if (view.getId() == R.id.wheel_chests_container) {
			final DailyQuestsEntity.DailyQuestRewardChest chest =
					(DailyQuestsEntity.DailyQuestRewardChest) view.getTag();
			FragmentActivity activity = getActivity();

			// The dialog is skipped when the fragment has no activity or the activity is
			// finishing.
			if (activity != null && !activity.isFinishing()) {
				FragmentManager fragmentManager = activity.getSupportFragmentManager();
				Bundle dialogArgs = androidx.constraintlayout.core.IntPairBundles.of(
						R.layout.dialog_wheel_chest,
						R.string.quests_reward,
						"layout_r_id_scrollable",
						"title_txt_id"
				);
				// The dialog gets a neutral OK button, and ChestDialogListener gets the tapped
				// chest.
				dialogArgs.putInt("neutral_btn_txt_id", R.string.ok);
				dialogArgs.putBoolean("neutral_btn", true);
				ChestDialogListener chestDialogListener = new ChestDialogListener(chest);
				DialogFactory.applyTypeDefaults(DialogScreen.DialogType.TWO_BUTTONS, dialogArgs);
				DialogFactory.createMessageDialog(dialogArgs, chestDialogListener).show(fragmentManager, "chest_dialog");
			}
		} else {
			// Code 2 marks a claim-all request. It also makes onScroll drop pending row animations
			// once onRefreshUi has read that code from params.
			if (view.getId() == R.id.header_daily_quests_prizes_btn_claim_all) {
				startLoader();
				DailyQuestsController dailyQuestsController = (DailyQuestsController) controller;
				Bundle bundle = new Bundle();
				bundle.putInt("claim_source", 2);
				DailyQuestsBundleCallback bundleCallback = new DailyQuestsBundleCallback(bundle, dailyQuestsController.callback);
				AsyncServiceFactory.createAsyncService(DailyQuestsAsyncService.class, bundleCallback).claimAllPrizes();
			} else if (view.getId() == R.id.item_daily_quests_prizes_btn_claim) {
				// The row id comes from the tag that bindItemView put on the claim button, boxed
				// as a Long.
				longValue = ((Long) view.getTag());
				startLoader();
				DailyQuestsController dailyQuestsController = (DailyQuestsController) controller;
				Bundle bundle = new Bundle();
				bundle.putInt("claim_source", 1);
				AsyncServiceFactory.createAsyncService(DailyQuestsAsyncService.class,
						new DailyQuestsArgsCallback(bundle, dailyQuestsController.callback)).claimPrize(longValue);
			}
		}
		// Input is enabled again as soon as the request is sent, not when its result arrives.
		// onResult enables it again later.
		enableViewRoot();
		enableLayout();
		onRefreshUi();
	}

	@Override
	public final void onDestroyView() {
		// Stops and drops the countdown started in onRefreshUi.
		super.onDestroyView();
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (pendingClaimIds != null) {
			if (pendingClaimIds.size() != 0) {
				// After a claim-all, any scroll clears the pending ids, so rows bound later show
				// the plain claimed tick without the button-to-image animation.
				if (claimSource == 2) {
					pendingClaimIds.clear();
				}
			}
		}

	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public final void bindItemView(View itemView, int position, Object item) {
		final DailyQuestsEntity.ProgressItem progressItem = (DailyQuestsEntity.ProgressItem) item;
		View dailyQuestsPrizesDivider = ViewUtils2.findChildCached(R.id.item_daily_quests_prizes_divider, itemView);
		View dailyQuestsPrizesTvBonus = (TextView) ViewUtils2.findChildCached(R.id.item_daily_quests_prizes_tv_bonus, itemView);
		TextView dailyQuestsPrizesTvPoints = (TextView) ViewUtils2.findChildCached(R.id.item_daily_quests_prizes_tv_points, itemView);
		ImageView resourceFlagIv = (ImageView) ViewUtils2.findChildCached(R.id.resource_flag_iv, itemView);
		TextView resourceFlagTv = (TextView) ViewUtils2.findChildCached(R.id.resource_flag_tv, itemView);
		Button dailyQuestsPrizesBtnClaim = (Button) ViewUtils2.findChildCached(R.id.item_daily_quests_prizes_btn_claim, itemView);
		ImageView dailyQuestsPrizesIvClaimed = (ImageView) ViewUtils2.findChildCached(R.id.item_daily_quests_prizes_iv_claimed, itemView);
		// A row is filled only when all seven child views are found. Otherwise it is left as it
		// was.
		if (dailyQuestsPrizesDivider != null && dailyQuestsPrizesTvBonus != null && dailyQuestsPrizesTvPoints != null &&
				resourceFlagIv != null && resourceFlagTv != null && dailyQuestsPrizesBtnClaim != null && dailyQuestsPrizesIvClaimed != null) {

			// Recycled rows can keep the zero scale left by the claim animation, so the scale is
			// reset before the row is reused.
			dailyQuestsPrizesBtnClaim.setScaleX(1.0F);
			dailyQuestsPrizesBtnClaim.setScaleY(1.0F);
			boolean isBonus = progressItem.isBonus();
			int padIndex = 0;
			// Bonus rows use the mirrored flag background and hide the points and divider.
			// Right-to-left layouts swap each background and scale type with the non-bonus case.
			if (isBonus) {
				if (LocaleManager.isRtl) {
					resourceFlagTv.setBackgroundResource(R.drawable.resource_flag_selector);
					resourceFlagIv.setScaleType(ImageView.ScaleType.FIT_START);
				} else {
					resourceFlagTv.setBackgroundResource(R.drawable.resource_flag_flipped_selector);
					resourceFlagIv.setScaleType(ImageView.ScaleType.FIT_END);
				}

				dailyQuestsPrizesTvPoints.setVisibility(4);
				dailyQuestsPrizesDivider.setVisibility(8);
				dailyQuestsPrizesTvBonus.setVisibility(0);
			} else {
				if (LocaleManager.isRtl) {
					resourceFlagTv.setBackgroundResource(R.drawable.resource_flag_flipped_selector);
					resourceFlagIv.setScaleType(ImageView.ScaleType.FIT_END);
				} else {
					resourceFlagTv.setBackgroundResource(R.drawable.resource_flag_selector);
					resourceFlagIv.setScaleType(ImageView.ScaleType.FIT_START);
				}

				dailyQuestsPrizesTvPoints.setVisibility(0);
				dailyQuestsPrizesDivider.setVisibility(0);
				dailyQuestsPrizesTvBonus.setVisibility(8);
			}

			// The flag text is disabled exactly when the row is locked.
			resourceFlagTv.setEnabled(true ^ progressItem.isLocked());
			if (progressItem.isLocked()) {
				// Locked rows get white points text (-1 is opaque white), a hidden claim button
				// and a dimmed icon. They are also kept in unclaimedRows for the finish-all
				// animation.
				dailyQuestsPrizesTvPoints.setTextColor(-1);
				dailyQuestsPrizesBtnClaim.setVisibility(4);
				dailyQuestsPrizesBtnClaim.setOnClickListener(null);
				unclaimedRows.add(itemView);
				dailyQuestsPrizesIvClaimed.setVisibility(8);
				resourceFlagIv.setAlpha(0.4F);
			} else {
				resourceFlagIv.setAlpha(1.0F);
				dailyQuestsPrizesTvPoints.setTextColor(getResources().getColor(R.color.TextColorGold));
				if (progressItem.isClaimed()) {
					unclaimedRows.remove(itemView);
					// A row that turned claimed while its id was pending shrinks its button over
					// 300 ms and hands over to ButtonToImageListener. The id is then removed so
					// the animation plays only once.
					if (pendingClaimIds.contains(progressItem.getId())) {
						Button claimButton = (Button) ViewUtils2.findChildCached(R.id.item_daily_quests_prizes_btn_claim, itemView);
						ImageView claimedImage = (ImageView) ViewUtils2.findChildCached(R.id.item_daily_quests_prizes_iv_claimed, itemView);
						claimButton.animate()
								.scaleX(0.0F)
								.scaleY(0.0F)
								.setDuration(300)
								.setInterpolator(new AnticipateInterpolator())
								.setListener(new ButtonToImageListener(claimButton, claimedImage));
						pendingClaimIds.remove(progressItem.getId());
					} else {
						// A row that was already claimed shows the tick straight away.
						dailyQuestsPrizesIvClaimed.setVisibility(0);
						dailyQuestsPrizesBtnClaim.setVisibility(4);
					}

					dailyQuestsPrizesBtnClaim.setOnClickListener(null);
				} else {
					dailyQuestsPrizesIvClaimed.setVisibility(8);
					// A claimable row shows an active button tagged with its id, which onClick
					// reads back. A row that is not yet claimable hides the button and joins
					// unclaimedRows.
					if (progressItem.isClaimable()) {
						dailyQuestsPrizesBtnClaim.setVisibility(0);
						dailyQuestsPrizesBtnClaim.setOnClickListener(this);
						dailyQuestsPrizesBtnClaim.setTag(progressItem.getId());
						unclaimedRows.remove(itemView);
					} else {
						dailyQuestsPrizesBtnClaim.setVisibility(8);
						dailyQuestsPrizesBtnClaim.setOnClickListener(null);
						unclaimedRows.add(itemView);
					}
				}
			}

			// Left-pads the points to three characters
			String pointsText = String.valueOf(progressItem.getPoints());
			// Examples: 7 becomes "  7", 45 becomes " 45", and 1200 has a padding of -1, so it
			// stays as it is.
			int padding = 3 - pointsText.length();
			if (padding > 0) {
				for (; padIndex < padding; ++padIndex) {
					pointsText = " ".concat(pointsText);
				}
			}

			dailyQuestsPrizesTvPoints.setText(pointsText);
			ViewUtils.setNumberText(progressItem.getAmount(), resourceFlagTv);
			// The flag icon is chosen from the row's reward type.
			resourceFlagIv.setImageResource(IconResources.getDailyQuestIcon(progressItem.rewardType));
		}
	}
}
