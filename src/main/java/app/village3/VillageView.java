/*
 * Runs the village screen's menus, side widgets and chat preview. It builds the bottom menu as one
 * weighted row on tablets or as a two-row bottom sheet on phones, and stores the created views in
 * fields. The update and refresh overrides read the model, cast to VillageEntity, and set badges,
 * icons, locks and widget visibility from it. updateModel syncs NomadFlags, runs super.updateView,
 * refreshes the chat subscription and queues tracking events. Taps reach onClick, handleAction,
 * scrollToView and navigateToMenuItem, which start async service loads or show a guide arrow. Chat
 * payloads arrive through k and are filtered against ignoredUserIds before chatMessageSwitcher
 * shows them.
 */
package app.village3;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.firebase_auth_api.NomadFlags;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.premium2.TenHoursIncomeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import quests.IgnoredUsersCallback;
import quests.QuestsLoadCallback;
import quests.VillageAsyncController;

import app.mvc.model.BasePresenter;
import app.mvc.model.NavigationRequest;

import livechat.LiveChat;

import app.social.SocialController;
import app.chat.ui.ChatTabConfig;
import app.tracking.EventTrackingCallback;
import app.tracking.WappierTracker;
import app.nomads2.NomadRealmsDialog;
import app.views.MainMenuView;
import app.wheel.WheelOfFortuneFragment;
import wellevia.WelleViaCallbacks;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.IOAnimatedImageView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.HoldingsDialog;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.profile.IgnoredUserData;
import org.pelrirel.android.v6.mvc.entity.profile.IgnoredUsersEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.wizzo.EventEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ChatServise;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;
import org.pelrirel.android.v6.mvc.service.dailyquests.WheelOfFortuneAsyncService;
import org.pelrirel.android.v6.mvc.service.economy.EconomyAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import org.pelrirel.android.v6.mvc.service.quests.QuestsAsyncService;
import org.pelrirel.android.v6.mvc.service.wizzo.WizzoService;
import org.pelrirel.android.v6.mvc.view.chat.ChatTabView;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsView;
import org.pelrirel.android.v6.mvc.view.economy.TaxesView;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.StringFormatter;
import org.pelrirel.android.v6.util.ViewUtils2;

import sdk.wappier.com.Wappier;

public class VillageView extends org.pelrirel.android.v6.mvc.view.village.VillageView implements o6.a_2 {
	/**
	 * Created by scrollToView on first use and reused for every later delayed arrow post.
	 */
	public Handler handler5;
	public View bottomBarRoot;
	public LinearLayout secondRowContainer;
	/**
	 * Assigned only in the phone branch of setupFooter and stays null on tablets, so each caller
	 * of expandBottomSheet checks DisplayUtils.isTablet first.
	 */
	public BottomSheetBehavior bottomSheetBehavior;
	public ImageView bottomBarMenuEar;
	/**
	 * Image of the government menu item, captured by createMenuItem for tag 30 so that
	 * updateBottomMenu can swap its icon when the model's government id changes.
	 */
	public IOAnimatedImageView governmentMenuImage;
	public RelativeLayout otherMenuItem;
	public RelativeLayout taxesMenuItem;
	/**
	 * Labels captured by the tag switch in createMenuItem; fillMenuItems sets their texts again
	 * and skips any label whose item was never created.
	 */
	public TextView globalLabel;
	public TextView messagesLabel;
	public TextView allianceLabel;
	public TextView inventoryLabel;
	public TextView shopLabel;
	public TextView premiumLabel;
	public TextView governmentLabel;
	public TextView rankingsLabel;
	public TextView taxesLabel;
	public TextView otherLabel;
	/**
	 * Padlock overlay and image of the taxes item; updateBottomMenu toggles the padlock and the
	 * image's click listener from the village type.
	 */
	public View padlockCircle;
	public View taxesItemImage;

	public FrameLayout wheelLayout;
	public FrameLayout tenHoursLayout;

	public FrameLayout dailyMissionsLayout;
	/**
	 * Badge inside dailyMissionsLayout; refreshVillageView sets it from the daily missions
	 * widget's notification flag.
	 */
	public TextView dailyMissionsBadge;

	public ImageView chatArrowToggle;
	public TextSwitcher chatMessageSwitcher;
	public ViewGroup chatGroup;
	/**
	 * Current live chat subscription; refreshChatState replaces it, and stopTimers and
	 * resumeVillage pass this view to it.
	 */
	public o6.k_2 chatSubscription;
	/**
	 * Last message shown from a sender who is not ignored; showChatMessage uses it to skip repeats
	 * and to show it again when an ignored user posts.
	 */
	public ChatTabView.Message lastChatMessage;
	/**
	 * Ids rebuilt by onResult from an IgnoredUsersEntity; showChatMessage checks each incoming
	 * sender against them.
	 */
	public final ArrayList ignoredUserIds = new ArrayList<>();
	/**
	 * Running hint animation, kept so that updateBottomMenu can cancel it before it starts a new
	 * one.
	 */
	public AnimatorSet hintAnimatorSet;
	public View topBarGovernmentLayout;
	public ImageView topBarGovernmentIcon;
	public ImageView upkeepIcon;
	public TextView quests_hint;
	public View upkeepLayout;
	public View youtubeMessagesLayout;

	/**
	 * Animates an int from "from" to "to" over 300 ms. BottomPanelMarginListener receives the
	 * layout params to apply each value to, and BottomArrowRotateListener receives the target
	 * value.
	 */
	public static void animateLayoutParams(VillageView villageView, LinearLayout.LayoutParams params, int from, int to) {
		ValueAnimator animator = ValueAnimator.ofInt(from, to);
		animator.addUpdateListener(new BottomPanelMarginListener(villageView, params));
		animator.setDuration(300L);
		animator.addListener(new BottomArrowRotateListener(villageView, to));
		animator.start();
	}

	public static void showUpkeepDialog(VillageView villageView) {
		// The multiplier uses the pattern %.2f, and the info text and the multiplier line are
		// joined by a blank line.
		String multiplier = StringFormatter.format("%.2f", ((VillageEntity) villageView.model).getUpkeepMultiplier());
		String text = StringFormatter.format("%s\n\n%s",
				villageView.getString(R.string.army_upkeep_info),
				villageView.getString(R.string.army_upkeep_multiplier, multiplier));
		String title = villageView.getString(R.string.upkeep_dialog_title);
		String message = String.format(text);
		int level = ((VillageEntity) villageView.model).getUpkeepMultiplierLevel();
		int upkeepImageId = R.drawable.army_green;
		// Level 2 maps to yellow, 3 to orange and 4 to red; level 1 or any other value keeps
		// green. updateResourcePanel uses the same mapping.
		switch (level) {
			case 2:
				upkeepImageId = R.drawable.army_yellow;
				break;
			case 3:
				upkeepImageId = R.drawable.army_orange;
				break;
			case 4:
				upkeepImageId = R.drawable.army_red;
				break;
			default:
				break;
		}
		DialogFactory.createMessageDialog(upkeepImageId, title, message).show(villageView.getFragmentManager(), "Info");
	}

	/**
	 * Shows a guide arrow for a navigation code. For 321000, phones first expand the bottom sheet,
	 * and the arrow on the taxes item uses no delay whatever delay is passed. 421000 and 1104000
	 * honour delay. 2505000 points at tenHoursLayout with delay 3 and animations off while the
	 * ten-hours widget is shown, and otherwise calls villageView.highlight(93). Other codes do
	 * nothing.
	 */
	@Override
	public final void navigateToMenuItem(int item, int delay, boolean animationsAllowed) {
		switch (item) {
			case 321000:
				if (!DisplayUtils.isTablet(getActivity())) {
					expandBottomSheet();
				}
				navHelper.showArrow(taxesMenuItem, 0, 1, mCallbackSafeFragmentManager, animationsAllowed, false);
				break;
			case 421000:
				navHelper.showArrow(contentRoot, delay, 1, mCallbackSafeFragmentManager, animationsAllowed, false);
				break;
			case 1104000:
				navHelper.showArrow(diamondsLayout, delay, 1, mCallbackSafeFragmentManager, animationsAllowed, false);
				break;
			case 2505000:
				if (((VillageEntity) this.model).getTenHoursIncome().isShow()) {
					navHelper.showArrow(tenHoursLayout, 3, 1, mCallbackSafeFragmentManager, false, false);
				} else {
					villageView.highlight(93);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Refreshes three counters from the model's tab bar and changes nothing when there is no tab
	 * bar. The messages and inventory badges are found by the tags 101 and 102 that setupFooter
	 * gave createMenuItem. The quests badge sits in the quests layout that initLeftWidgets stored
	 * in menuItemView.
	 */
	@Override
	public final void updateTabBar() {
		final VillageEntity villageEntity = (VillageEntity) model;
		final VillageEntity.TabBar tabBar = villageEntity.getTabBar();

		if (tabBar != null) {
			final int unreadMessagesCount = tabBar.getMessageCount();
			final TextView messagesBadge = bottomBarRoot.findViewWithTag(101);

			// A count of 0 or less hides the badge with INVISIBLE, which keeps its layout space; a
			// count of 3 shows "3".
			if (unreadMessagesCount > 0) {
				messagesBadge.setText(String.valueOf(unreadMessagesCount));
				messagesBadge.setVisibility(View.VISIBLE);
			} else {
				messagesBadge.setVisibility(View.INVISIBLE);
			}
			final int earnedChestsCount = tabBar.getChestCount();
			final TextView chestsBadge = bottomBarRoot.findViewWithTag(102);

			if (earnedChestsCount > 0) {
				chestsBadge.setText(String.valueOf(earnedChestsCount));
				chestsBadge.setVisibility(View.VISIBLE);
			} else {
				chestsBadge.setVisibility(View.INVISIBLE);
			}
			TextView questsBadge = menuItemView.findViewById(R.id.quests_badge);

			if (tabBar.getQuestCount() > 0) {
				questsBadge.setVisibility(View.VISIBLE);
			} else {
				questsBadge.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * During either tutorial, or while NomadFlags.nomad is set, the quests layout is hidden.
	 * Otherwise it is shown and refreshed, and the hint may restart. The tab bar, government icon
	 * and taxes lock are updated in every case.
	 */
	@Override
	public final void updateBottomMenu() {
		if (isInTutorial || isInTutorialOne || NomadFlags.nomad) {
			menuItemView.setVisibility(View.GONE);
		} else {
			menuItemView.setVisibility(View.VISIBLE);
			updateQuestsView();
			final VillageEntity villageEntity = (VillageEntity) model;
			final VillageEntity.BottomMenuHint hint = villageEntity.getQuestHint();
			if (hint != null && quests_hint != null) {
				// A new hint run starts when the hint has no view Animation or has one that has
				// not ended. Any running AnimatorSet is cancelled, and the view is reset to gone,
				// zero X scale and transparent, so the grow-in starts from nothing.
				if (quests_hint.getAnimation() == null || !quests_hint.getAnimation().hasEnded()) {
					if (hintAnimatorSet != null) {
						hintAnimatorSet.cancel();
						hintAnimatorSet = null;
					}
					quests_hint.setVisibility(View.GONE);
					quests_hint.setScaleX(0f);
					quests_hint.setAlpha(0f);
					quests_hint.setText(hint.getText());
					// The show and hide listeners receive only a WeakReference to the hint view.
					final WeakReference<TextView> hintView = new WeakReference<>(quests_hint);
					hintAnimatorSet = new AnimatorSet();
					final ObjectAnimator in = ObjectAnimator.ofPropertyValuesHolder(quests_hint,
							PropertyValuesHolder.ofFloat(View.SCALE_X, 1f),
							PropertyValuesHolder.ofFloat(View.ALPHA, 1f)
					);
					in.addListener(new ShowOnStartListener(hintView));
					// Timeline example: a hint delay of 2 seconds gives a 2000 ms wait, a 350 ms
					// grow-in, a 4000 ms hold from out's start delay inside the sequence, and a
					// 350 ms shrink. The hint is gone about 6700 ms after start.
					in.setStartDelay(hint.getDelaySeconds() * 1000);
					in.setDuration(350);
					final ObjectAnimator out = ObjectAnimator.ofPropertyValuesHolder(quests_hint,
							PropertyValuesHolder.ofFloat(View.SCALE_X, 0f),
							PropertyValuesHolder.ofFloat(View.ALPHA, 0f)
					);
					out.setStartDelay(4000);
					out.setDuration(350);
					out.addListener(new HideOnEndListener(hintView));
					hintAnimatorSet.playSequentially(in, out);
					hintAnimatorSet.start();
				}
			}
		}
		updateTabBar();
		// governmentMenuImage stays null until an item with tag 30 has been created.
		if (governmentMenuImage != null) {
			governmentMenuImage.setImageResource(IconResources.getGovernmentIcon(((VillageEntity) model).getGovernmentId(), false));
		}
		// Village types 4 and 5 and special settlement types lock taxes: the padlock shows and the
		// image loses its click listener. Any other type hides the padlock and restores
		// clickListener.
		if (
			((VillageEntity) model).getVillageType() == 4
			|| ((VillageEntity) model).getVillageType() == 5
			|| PelriRelV6App.isSpecialSettlementType(((VillageEntity) model).getVillageType())
		) {
			padlockCircle.setVisibility(View.VISIBLE);
			taxesItemImage.setOnClickListener(null);
		} else {
			padlockCircle.setVisibility(View.GONE);
			taxesItemImage.setOnClickListener(clickListener);
		}
	}

	/**
	 * Sets each label from string resources and skips null labels; a label exists only after
	 * createMenuItem has run for its tag.
	 */
	@Override
	public final void fillMenuItems() {
		if (globalLabel != null) {
			globalLabel.setText(getStringRes(R.string.menu_item_global));
		}
		if (messagesLabel != null) {
			messagesLabel.setText(getStringRes(R.string.menu_item_messages));
		}

		if (allianceLabel != null) {
			allianceLabel.setText(getStringRes(R.string.menu_item_alliance));
		}

		if (inventoryLabel != null) {
			inventoryLabel.setText(getStringRes(R.string.menu_item_inventory));
		}

		if (shopLabel != null) {
			shopLabel.setText(getStringRes(R.string.shop));
		}
		if (premiumLabel != null) {
			premiumLabel.setText(getStringRes(R.string.menu_item_premium));
		}

		if (governmentLabel != null) {
			governmentLabel.setText(getStringRes(R.string.menu_item_government));
		}

		if (rankingsLabel != null) {
			rankingsLabel.setText(getStringRes(R.string.menu_item_rankings));
		}

		if (taxesLabel != null) {
			taxesLabel.setText(getStringRes(R.string.menu_item_taxes));
		}

		if (otherLabel != null) {
			otherLabel.setText(getStringRes(R.string.menu_item_other));
		}
	}

	/**
	 * After super, the widget shows and its animation starts only when all of these hold: a widget
	 * panel exists with no EvlaVia, no tournament and no other widgets; fyber info exists and
	 * allows viewing; and the GOOGLE_PLAY store supports AD_PLATFORM. Every other case hides the
	 * widget and stops the animation.
	 */
	@Override
	public final void updateFyberVisibility() {
		super.updateFyberVisibility();
		VillageEntity.WidgetPanel widgetPanel = ((VillageEntity) model).getWidgetPanel();
		VillageEntity.FyberInfo fyberInfo = ((VillageEntity) model).getFyberInfo();
		if (widgetPanel != null && !widgetPanel.getHasEvlaVia() && !widgetPanel.getHasTournament() && fyberInfo != null && fyberInfo.isCanView() && !widgetPanel.hasWidgets()) {
			if (!ReleaseConfigurations.Store.GOOGLE_PLAY.isFeatureSupported(ReleaseConfigurations.Feature.AD_PLATFORM)) {
				fyberLayout.setVisibility(View.GONE);
				fyberAnimation.stop();
			} else {
				fyberLayout.setVisibility(View.VISIBLE);
				fyberAnimation.start();
			}
		} else {
			fyberLayout.setVisibility(View.GONE);
			fyberAnimation.stop();
		}
	}

	/**
	 * Updates an open HoldingsDialog with the model and registers layoutHoldings with hidingHelper
	 * as id 17. Clouds and button show when the holdings are active or their province or colony is
	 * unlocked. Null holdings, a null province or a null colony count as not unlocked.
	 */
	@Override
	public final void refreshHoldingsView() {
		HoldingsDialog dialog = (HoldingsDialog) getDialog2("HoldingsDialog");
		if (dialog != null) {
			dialog.update((VillageEntity) model);
		}
		hidingHelper.register(getActivity(), layoutHoldings, 17, R.anim.item_left_enter_animation, R.anim.item_left_exit_animation);
		if (((VillageEntity) model).getHoldings() != null && (((VillageEntity) model).getHoldings().isActive() || (((VillageEntity) model).getHoldings().getProvince() != null && ((VillageEntity) model).getHoldings().getProvince().isUnlocked()) || (((VillageEntity) model).getHoldings().getColony() != null && ((VillageEntity) model).getHoldings().getColony().isUnlocked()))) {
			cloudsLayout.setVisibility(View.VISIBLE);
			buttonImage.setVisibility(View.VISIBLE);
		} else {
			cloudsLayout.setVisibility(View.GONE);
			buttonImage.setVisibility(View.GONE);
		}
		// In a tutorial the whole holdings layout is hidden, whatever the holdings state.
		if (isInTutorial) {
			layoutHoldings.setVisibility(View.GONE);
		} else {
			layoutHoldings.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Applies the side widgets from the model; each one shows only when its entry is non-null and
	 * isShow is true. The ten-hours click listener is attached only while that widget is visible.
	 * The daily missions badge is updated only when the widget itself shows.
	 */
	@Override
	public final void refreshVillageView() {
		updateChestView();
		updateLanneTraTimer();
		VillageEntity.SideWidget wheel = ((VillageEntity) model).getWheel();
		if (wheel != null && wheel.isShow()) {
			wheelLayout.setVisibility(View.VISIBLE);
		} else {
			wheelLayout.setVisibility(View.GONE);
		}
		VillageEntity.SideWidget tenhours = ((VillageEntity) model).getTenHoursIncome();
		if (tenhours != null && tenhours.isShow()) {
			tenHoursLayout.setVisibility(View.VISIBLE);
			tenHoursLayout.setOnClickListener(this);
		} else {
			tenHoursLayout.setVisibility(View.GONE);
			tenHoursLayout.setOnClickListener(null);
		}

		VillageEntity.SideWidget dailyMissions = ((VillageEntity) model).getDailyMissions();
		if (dailyMissions != null && dailyMissions.isShow()) {
			dailyMissionsLayout.setVisibility(View.VISIBLE);
			if (dailyMissions.hasNotification()) {
				this.dailyMissionsBadge.setVisibility(View.VISIBLE);
			} else {
				this.dailyMissionsBadge.setVisibility(View.GONE);
			}
		} else {
			dailyMissionsLayout.setVisibility(View.GONE);
		}
		updateFyberVisibility();
	}

	/**
	 * After super, happinessLayout loses its click listener. For nomads the top-bar government
	 * block is hidden; otherwise it shows the government icon with the variant flag true, where
	 * the bottom menu passes false. An upkeep level of 0 or less hides the upkeep block, and level
	 * 3, for example, shows the orange army icon.
	 */
	@Override
	public final void updateResourcePanel() {
		super.updateResourcePanel();
		happinessLayout.setOnClickListener(null);
		if (NomadFlags.nomad) {
			topBarGovernmentLayout.setVisibility(View.GONE);
		} else {
			topBarGovernmentIcon.setImageResource(IconResources.getGovernmentIcon(((VillageEntity) model).getGovernmentId(), true));
			topBarGovernmentLayout.setVisibility(View.VISIBLE);
		}
		int level = ((VillageEntity) model).getUpkeepMultiplierLevel();
		if (level > 0) {
			upkeepLayout.setVisibility(View.VISIBLE);
			int upkeepImageId = R.drawable.army_green;
			switch (level) {
				case 2:
					upkeepImageId = R.drawable.army_yellow;
					break;
				case 3:
					upkeepImageId = R.drawable.army_orange;
					break;
				case 4:
					upkeepImageId = R.drawable.army_red;
					break;
				default:
					break;
			}
			upkeepIcon.setImageResource(upkeepImageId);
		} else {
			upkeepLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * For an IgnoredUsersEntity, ignoredUserIds is cleared first, so a null user list leaves it
	 * empty. Only users whose expiration is 0 are kept: expirations 0, 300 and 0 keep two ids.
	 * Other result types go only to super.
	 */
	@Override
	public final void onResult(Bundle bundle, Object result) {
		super.onResult(bundle, result);
		if (result instanceof IgnoredUsersEntity) {
			IgnoredUsersEntity tempResult = (IgnoredUsersEntity) result;
			ArrayList tempIds = new ArrayList();
			ignoredUserIds.clear();
			if (tempResult.getIgnoredUsers() != null) {
				for (IgnoredUserData user : tempResult.getIgnoredUsers()) {
					if (user.getExpiration() == 0) {
						tempIds.add(user.getUserId());
					}
				}
				ignoredUserIds.addAll(tempIds);
			}
		}
	}

	/**
	 * Supplies LockedFeaturesHelper, which adds the alliance and government items to the
	 * locked-feature binding.
	 */
	@Override
	public final WelleViaCallbacks createWelleViaManager() {
		return new LockedFeaturesHelper();
	}

	/**
	 * Reuses the given bundle or creates one, then stores the current heights of the top bar and
	 * the bottom bar as minimum paddings. Heights read 0 before layout. Without a bottom bar, the
	 * bottom value is 0, so a 120 px top bar gives 120 and 0.
	 */
	@Override
	public final Bundle putPaddingBundle(Bundle paddingBundle) {
		if (paddingBundle == null) {
			paddingBundle = new Bundle();
		}
		int topPadding = getView().findViewById(R.id.village_top_bar).getHeight();
		int bottomPaddling = bottomBarRoot != null ? bottomBarRoot.getHeight() : 0;
		paddingBundle.putInt("MINIMUM_PADDING_TOP_KEY", topPadding);
		paddingBundle.putInt("MINIMUM_PADDING_BOTTOM_KEY", bottomPaddling);
		return paddingBundle;
	}

	/**
	 * Sets up the one-line chat preview when the GOOGLE_PLAY store supports GOOGLE_SERVICES.
	 * Otherwise it only looks up the chat views and hides them.
	 */
	@Override
	public final void onChildLayoutReady(View root) {
		super.onChildLayoutReady(root);
		if (ReleaseConfigurations.Store.GOOGLE_PLAY.isFeatureSupported(ReleaseConfigurations.Feature.GOOGLE_SERVICES)) {
			chatMessageSwitcher = root.findViewById(R.id.chat_msg);
			// Without the chat view the method stops here, so no listeners, animations or
			// visibility changes are applied.
			if (chatMessageSwitcher == null) {
				return;
			}
			chatMessageSwitcher.setFactory(new TextViewFactory(this));
			Animation inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.chat_msg_in);
			Animation outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.chat_msg_out);

			chatMessageSwitcher.setInAnimation(inAnim);
			chatMessageSwitcher.setOutAnimation(outAnim);
			chatMessageSwitcher.setOnClickListener(this);

			hidingHelper.register(getActivity(), chatMessageSwitcher, R.id.chat_msg, R.anim.chat_enter_animation, R.anim.chat_exit_animation);

			LiveChat.addConnectionListener(new AuthReloadListener(this));
			// Only tablets get the toggle button and a slide callback that runs once the
			// switcher's size is known.
			if (DisplayUtils.isTablet(getActivity())) {
				chatArrowToggle = root.findViewById(R.id.chat_arrow_toggle_btn);
				chatGroup = root.findViewById(R.id.chat_group);
				((ImageButton) root.findViewById(R.id.chat_toggle_btn)).setOnClickListener(new BottomPanelClickListener(this));
				ViewUtils2.whenSizeKnown(chatMessageSwitcher, new BottomPanelSlideCallback(this));
			}
			// Initial visibility follows ChatTabConfig.isLoaded; setChatVisibility also requests
			// the ignored users list.
			if (ChatTabConfig.isLoaded) {
				setChatVisibility(View.VISIBLE);
			} else {
				setChatVisibility(View.GONE);
			}
		} else {
			chatMessageSwitcher = root.findViewById(R.id.chat_msg);
			chatGroup = root.findViewById(R.id.chat_group);
			setChatVisibility(View.GONE);
		}
	}

	/**
	 * A hint with alpha above 0 has its view animation cleared and is hidden before super pauses.
	 * A hint that is already transparent is left alone, and hintAnimatorSet is not cancelled here.
	 */
	@Override
	public final void pauseView() {
		if (quests_hint != null && quests_hint.getAlpha() > 0) {
			quests_hint.clearAnimation();
			quests_hint.setAlpha(0f);
			quests_hint.setVisibility(View.GONE);
		}
		super.pauseView();
	}

	/**
	 * Builds the bottom menu. Tablets put every item in one row with equal weights, and phones
	 * split the items into two rows inside a bottom sheet. Each tag passed to createMenuItem
	 * becomes the image's tag before clickListener is attached. Badge tags 101 and 102 are the
	 * ones updateTabBar searches for.
	 */
	@Override
	public final void setupFooter(View root) {
		bottomBarRoot = root.findViewById(R.id.village_bottom_bar_root);
		hidingHelper.register(getActivity(), bottomBarRoot, 33, R.anim.footer_enter_animation_forked, R.anim.footer_exit_animation_forked);
		// contentRoot must already be set; onCreateView assigns it before bindRootView and
		// initializeUi.
		globalLabel = contentRoot.findViewById(R.id.footer_global_map_label);

		IOAnimatedImageView globalOnMap = contentRoot.findViewById(R.id.footer_global_map_image);
		globalOnMap.setTag(13);
		globalOnMap.setOnClickListener(clickListener);

		if (DisplayUtils.isTablet(getActivity())) {
			LinearLayout bottomBarContainer = bottomBarRoot.findViewById(R.id.bottom_bar_container);

			// A global item is added but kept INVISIBLE, so it holds its slot in the row; the
			// visible global button is the footer image tagged 13 above.
			RelativeLayout menuItemView = createMenuItem(
				R.drawable.img_menu_global,
				R.string.menu_item_global,
				13,
				0,
				false
			);
			bottomBarContainer.addView(menuItemView);
			menuItemView.setVisibility(View.INVISIBLE);

			shopItem = createWeightedMenuItem(R.drawable.icon_market, R.string.shop, 29, 0);
			bottomBarContainer.addView(shopItem);

			allianceView = createWeightedMenuItem(R.drawable.img_menu_ranking, R.string.menu_item_rankings, 4, 0);
			bottomBarContainer.addView(allianceView);

			allianceItem = createWeightedMenuItem(R.drawable.img_menu_alliance, R.string.menu_item_alliance, 3, 0);
			bottomBarContainer.addView(allianceItem);

			// The inventory item carries badge tag 102, which updateTabBar uses for the chest
			// count.
			bottomBarContainer.addView(createWeightedMenuItem(R.drawable.img_menu_inventory, R.string.menu_item_inventory, 6, 102));

			governmentItem = createWeightedMenuItem(R.drawable.img_menu_government_0, R.string.menu_item_government, 30, 0);
			bottomBarContainer.addView(governmentItem);

			taxesMenuItem = createWeightedMenuItem(R.drawable.img_menu_taxes, R.string.menu_item_taxes, 31, 0);
			padlockCircle = taxesMenuItem.findViewById(R.id.padlock_circle);
			taxesItemImage = taxesMenuItem.findViewById(R.id.bottom_bar_menu_item_image);
			bottomBarContainer.addView(taxesMenuItem);

			// createMenuItem also assigns menuItemView1 for tag 2, so both assignments point at
			// the same view.
			menuItemView1 = createWeightedMenuItem(R.drawable.img_menu_premium, R.string.menu_item_premium, 2, 0);
			bottomBarContainer.addView(menuItemView1);

			RelativeLayout messagesMenuItem = createWeightedMenuItem(
					R.drawable.img_menu_messages,
					R.string.menu_item_messages,
					14,
					101
			);
			bottomBarContainer.addView(messagesMenuItem);

			otherMenuItem = createWeightedMenuItem(R.drawable.img_menu_other, R.string.menu_item_other, 32, 0);
			bottomBarContainer.addView(otherMenuItem);
		} else {
			// On phones the outer layout must be a direct CoordinatorLayout child whose behavior
			// is a BottomSheetBehavior; otherwise setupFooter throws IllegalArgumentException.
			RelativeLayout outerLayout = ((CoordinatorLayout) root.findViewById(R.id.village_bottom_bar_coordinator))
					.findViewById(R.id.village_bottom_bar_outer_layout);
			FrameLayout earLayout = outerLayout.findViewById(R.id.bottom_bar_menu_ear_background);

			//noinspection RedundantCast
			bottomBarMenuEar = (ImageView) outerLayout.findViewById(R.id.bottom_bar_menu_ear);
			ViewGroup.LayoutParams outerParams = outerLayout.getLayoutParams();
			if (!(outerParams instanceof CoordinatorLayout.LayoutParams)) {
				throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
			}
			CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) outerParams;
			CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
			if (!(behavior instanceof BottomSheetBehavior)) {
				throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
			}
			bottomSheetBehavior = (BottomSheetBehavior) behavior;
			// The ear toggles the sheet through BottomSheetToggleClickListener, and
			// BottomSheetArrowCallback receives the sheet's state changes.
			earLayout.setOnClickListener(new BottomSheetToggleClickListener(this));
			// The collapsed sheet peeks at the pixel size of R.dimen.dp98.
			final int threeRowsHeight = getResources().getDimensionPixelSize(R.dimen.dp98);
			bottomSheetBehavior.setPeekHeight(threeRowsHeight);
			bottomSheetBehavior.setBottomSheetCallback(new BottomSheetArrowCallback(this));

			// First row: premium, government, rankings, taxes and other. The second row gets the
			// wide-mat padding and holds global (invisible), messages, alliance, inventory and
			// shop.
			LinearLayout firstRowContainer = outerLayout.findViewById(R.id.bottom_bar_first_row_container);

			menuItemView1 = createMenuItem(
					R.drawable.img_menu_premium,
					R.string.menu_item_premium,
					2,
					0,
					false
			);
			firstRowContainer.addView(menuItemView1);

			governmentItem = createMenuItem(
					R.drawable.img_menu_government_0,
					R.string.menu_item_government,
					30,
					0,
					false
			);
			firstRowContainer.addView(governmentItem);

			allianceView = createMenuItem(
					R.drawable.img_menu_ranking,
					R.string.menu_item_rankings,
					4,
					0,
					false
			);
			firstRowContainer.addView(allianceView);

			taxesMenuItem = createMenuItem(
					R.drawable.img_menu_taxes,
					R.string.menu_item_taxes,
					31,
					0,
					false
			);
			padlockCircle = taxesMenuItem.findViewById(R.id.padlock_circle);
			taxesItemImage = taxesMenuItem.findViewById(R.id.bottom_bar_menu_item_image);
			firstRowContainer.addView(taxesMenuItem);

			otherMenuItem = createMenuItem(
					R.drawable.img_menu_other,
					R.string.menu_item_other,
					32,
					0,
					false
			);
			firstRowContainer.addView(otherMenuItem);

			// Looked up from root, not from outerLayout like the first row.
			secondRowContainer = root.findViewById(R.id.bottom_bar_second_row_container);

			RelativeLayout menuItemView = createMenuItem(
					R.drawable.img_menu_global,
					R.string.menu_item_global,
					13,
					0,
					true
			);
			secondRowContainer.addView(menuItemView);
			menuItemView.setVisibility(View.INVISIBLE);

			RelativeLayout messagesMenuItem = createMenuItem(
					R.drawable.img_menu_messages,
					R.string.menu_item_messages,
					14,
					101,
					true
			);
			secondRowContainer.addView(messagesMenuItem);

			allianceItem = createMenuItem(
					R.drawable.img_menu_alliance,
					R.string.menu_item_alliance,
					3,
					0,
					true
			);
			secondRowContainer.addView(allianceItem);

			inventoryItem = createMenuItem(
					R.drawable.img_menu_inventory,
					R.string.menu_item_inventory,
					6,
					102,
					true
			);
			secondRowContainer.addView(inventoryItem);

			shopItem = createMenuItem(
					R.drawable.icon_market,
					R.string.shop,
					29,
					0,
					true
			);
			secondRowContainer.addView(shopItem);
		}
	}

	/**
	 * Inflates one menu item with no parent, sets its image at 0.8 scale, its click tag and its
	 * label, and tags its badge if asked. It then adjusts paddings for tablets and low-density
	 * phones and records the item's views in fields by tag. The local menuItemView hides the
	 * inherited field of the same name.
	 */
	public final RelativeLayout createMenuItem(int drawableRes, int labelRes, int tag, int badgeTag, boolean useWideMat) {
		RelativeLayout menuItemView = (RelativeLayout) getActivity()
				.getLayoutInflater()
				.inflate(R.layout.bottom_bar_menu_item_forked, null);
		IOAnimatedImageView imageView = menuItemView.findViewById(R.id.bottom_bar_menu_item_image);

		if (tag == 30) {
			governmentMenuImage = imageView;
		}
		imageView.setImageResource(drawableRes);
		imageView.setScaleX(0.8f);
		imageView.setScaleY(0.8f);
		imageView.setTag(tag);
		imageView.setOnClickListener(clickListener);

		TextView textView = menuItemView.findViewById(R.id.bottom_bar_menu_item_text);
		textView.setText(getStringRes(labelRes));

		// A badge tag of 0 leaves the badge untagged, so updateTabBar cannot find it.
		if (badgeTag > 0) {
			TextView badge = (TextView) menuItemView.findViewById(R.id.bottom_bar_menu_item_badge);
			badge.setTag(badgeTag);
		}
		// Low density buckets on phones get tighter paddings and smaller labels
		boolean squeeze = DisplayUtils.getDensityBucket() == 1
				|| DisplayUtils.getDensityBucket() == 2;
		// Tablets never squeeze: density bucket 1 on a tablet gives false.
		squeeze = !DisplayUtils.isTablet(getActivity()) && squeeze;
		// Worked cases: a wide mat on a squeezed phone gets 2 dp left and top; a wide mat
		// otherwise gets 20 dp left and 2 dp top, with right and bottom zeroed in both. Without a
		// wide mat, a squeezed phone gets 2 dp left and right and keeps the inflated top and
		// bottom.
		if (useWideMat) {
			if (squeeze) {
				menuItemView.setPadding(
					getResources().getDimensionPixelOffset(R.dimen.dp2),
					getResources().getDimensionPixelOffset(R.dimen.dp2),
					0,
					0);
			} else {
				menuItemView.setPadding(
					getResources().getDimensionPixelOffset(R.dimen.dp20),
					getResources().getDimensionPixelOffset(R.dimen.dp2),
					0,
					0);
			}
		} else if (squeeze) {
			menuItemView.setPadding(
				getResources().getDimensionPixelOffset(R.dimen.dp2),
				menuItemView.getPaddingTop(),
				getResources().getDimensionPixelOffset(R.dimen.dp2),
				menuItemView.getPaddingBottom()
			);
		}

		// On tablets this item padding replaces any padding set above. The image gets a negative
		// bottom padding of 4 dp.
		if (DisplayUtils.isTablet(getActivity())) {
			imageView.setPadding(
					getResources().getDimensionPixelOffset(R.dimen.dp12),
					0,
					0,
					-getResources().getDimensionPixelOffset(R.dimen.dp4)
			);
			textView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp3),
					0,
					0,
					0
			);
			menuItemView.setPadding(
				getResources().getDimensionPixelOffset(R.dimen.dp5),
				0,
				getResources().getDimensionPixelOffset(R.dimen.dp3),
				0);
		} else {
			if (squeeze) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
			}
			// On phones each item gets weight 1 with wrapped size; createWeightedMenuItem then
			// replaces these params with zero width.
			menuItemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		}
		// Captures label and item references used by fillMenuItems, LockedFeaturesHelper and the
		// arrow helpers. Tag 13 and any unlisted tag store nothing.
		switch (tag) {
			case 30: {
				governmentLabel = textView;
				governmentItem = menuItemView;
				break;
			}
			case 3: {
				allianceLabel = textView;
				allianceItem = menuItemView;
				break;
			}
			case 14: {
				messagesLabel = textView;
				break;
			}
			case 6: {
				inventoryLabel = textView;
				break;
			}
			case 29: {
				shopLabel = textView;
				break;
			}
			case 2: {
				premiumLabel = textView;
				menuItemView1 = menuItemView;
				break;
			}
			case 4: {
				rankingsLabel = textView;
				break;
			}
			case 32: {
				otherLabel = textView;
				break;
			}
			case 31: {
				taxesLabel = textView;
				break;
			}
			default: {
				break;
			}
		}
		return menuItemView;
	}

	/**
	 * Applies a new model. It closes a stale nomad lock dialog, syncs NomadFlags, runs
	 * super.updateView, refreshes chat, sends queued tracking events and toggles the influencer
	 * videos block.
	 */
	@Override
	public final void updateModel() {
		VillageEntity villageEntity = (VillageEntity) this.model;
		// Reads NomadFlags.nomad as the previous update left it, because it is only reassigned further down.
		// While the model is not nomad and holds no message of type 99, an open NomadRealmsDialog
		// tagged "NomadsLockDialog" is dismissed. dismissAllowingStateLoss lets this happen even
		// after the activity has saved its state.
		if (NomadFlags.nomad && villageEntity != null && !villageEntity.isNomad()) {
			try {
				FragmentActivity activity = getActivity();
				if (activity != null) {
					Message[] messages = villageEntity.getMessages();
					boolean hasNomadsMessage = false;
					// A null or empty messages array counts as having no nomad message, so the
					// dialog is dismissed.
					if (messages != null && messages.length > 0) {
						for (Message message : messages) {
							if (message.getType() == 99) {
								hasNomadsMessage = true;
								break;
							}
						}
					}
					if (!hasNomadsMessage) {
						// The activity is cast to MainGameActivity; any other activity type throws
						// ClassCastException, which the catch below prints and otherwise ignores.
						Fragment fragment = ((MainGameActivity) activity).getSupportFragmentManager()
								.findFragmentByTag("NomadsLockDialog");
						if (fragment instanceof NomadRealmsDialog) {
							((NomadRealmsDialog) fragment).dismissAllowingStateLoss();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// NomadFlags.nomad and NomadFlags.nomadLocked are set from the model before super.updateView, so whatever
		// super.updateView calls sees the current nomad state and not the previous one.
		VillageEntity updatedEntity = (VillageEntity) this.model;
		if (updatedEntity != null) {
			NomadFlags.nomad = updatedEntity.isNomad();
			NomadFlags.nomadLocked = updatedEntity.isNomadLocked();
		}
		super.updateView();
		// Chat is refreshed after super.updateView, against the model just applied.
		refreshChatState();
		VillageEntity trackedEntity = (VillageEntity) this.model;
		// Tracking runs only when the GOOGLE_PLAY store constant equals KINGDOMS, Wappier.mUUID is
		// set and a model exists.
		if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS)
				&& Wappier.mUUID != null && trackedEntity != null) {
			String trackedUserId = WappierTracker.userToken;
			ArrayList<EventEntity.Event> events = null;
			// Events are queued only when the tracker's token is non-null and matches the model's
			// user. Any other case, including a null token, asks WizzoService for track info for
			// Wappier.mUUID instead. If the user matches but the events are not loaded yet,
			// nothing happens on this pass.
			if (trackedUserId != null && trackedUserId.equals(trackedEntity.getUserId())) {
				if (WappierTracker.otherEvents != null) {
					// Each event is removed from the tracker as soon as it is queued. Both
					// checks can fire in one pass, so a single sendTrackedData call may carry up to
					// two events.
					if (trackedEntity.hasJoinedAlliance() && WappierTracker.otherEvents.containsKey("FIRST_ALLIANCE_JOINED")) {
						EventEntity.Event event = WappierTracker.otherEvents.get("FIRST_ALLIANCE_JOINED");
						if (event != null) {
							events = new ArrayList<>();
							events.add(event);
							WappierTracker.otherEvents.remove("FIRST_ALLIANCE_JOINED");
						}
					}
					if (trackedEntity.getHoldings() != null && trackedEntity.getHoldings().getProvince() != null
							&& trackedEntity.getHoldings().getProvince().isUnlocked()
							&& WappierTracker.otherEvents.containsKey("PROVINCE")) {
						EventEntity.Event event = WappierTracker.otherEvents.get("PROVINCE");
						if (event != null) {
							if (events == null) {
								events = new ArrayList<>();
							}
							events.add(event);
							WappierTracker.otherEvents.remove("PROVINCE");
						}
					}
					if (events != null) {
						WappierTracker.sendTrackedData(events);
					}
				}
			} else {
				// Requests track info keyed by Wappier.mUUID, and does so on each update while the
				// tracker token is missing or belongs to another user.
				AsyncServiceFactory.createAsyncService(WizzoService.class, new EventTrackingCallback(null)).getTrackInfo(Wappier.mUUID);
			}
		}
		if (((VillageEntity) this.model).hasInfluencerVideos()) {
			youtubeMessagesLayout.setVisibility(View.VISIBLE);
		} else {
			youtubeMessagesLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * After super, stores the quests layout in menuItemView with tag 1; updateBottomMenu,
	 * updateTabBar and onLocaleChanged read it from there. The quests layout uses clickListener,
	 * while daily missions and the ad widget use this class's onClick.
	 */
	@Override
	public final void initLeftWidgets(View root) {
		super.initLeftWidgets(root);
		menuItemView = root.findViewById(R.id.village_quests_layout);
		menuItemView.setTag(1);
		menuItemView.setOnClickListener(clickListener);
		hidingHelper.register(getActivity(), menuItemView, 1, R.anim.item_left_enter_animation, R.anim.item_left_exit_animation);

		dailyMissionsLayout = root.findViewById(R.id.daily_missions_layout);
		dailyMissionsLayout.setTag(34);
		dailyMissionsLayout.setOnClickListener(this);
		dailyMissionsBadge = dailyMissionsLayout.findViewById(R.id.daily_missions_badge);
		hidingHelper.register(getActivity(), dailyMissionsLayout, 34, R.anim.item_left_enter_animation, R.anim.item_left_exit_animation);

		fyberLayout = root.findViewById(R.id.village_fyber_widget);
		fyberLayout.setOnClickListener(this);
		// The icon's drawable must be an AnimationDrawable or the cast throws;
		// updateFyberVisibility starts and stops it.
		fyberAnimation = (AnimationDrawable) ((ImageView) fyberLayout.findViewById(R.id.village_fyber_widget_icon)).getDrawable();
	}

	/**
	 * Builds an item without the wide mat and gives it zero width with weight 1, so weighted items
	 * share the row's remaining width equally.
	 */
	public final RelativeLayout createWeightedMenuItem(int drawableRes, int labelRes, int tag, int badgeTag) {
		RelativeLayout menuItemView = createMenuItem(drawableRes, labelRes, tag, badgeTag, false);
		menuItemView.setLayoutParams(new LinearLayout.LayoutParams(
			0,
			LinearLayout.LayoutParams.WRAP_CONTENT,
			1f));
		return menuItemView;
	}

	/**
	 * Only a collapsed sheet is expanded; any other state is left as it is. bottomSheetBehavior is
	 * null on tablets.
	 */
	public final void expandBottomSheet() {
		if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
			bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
		}
	}

	/**
	 * Registers the right widget column with hidingHelper as id 20 and looks up the wheel,
	 * ten-hours, online reward and acts-of-rule views. The ten-hours layout gets its click
	 * listener later, from refreshVillageView and only while it is visible.
	 */
	@Override
	public final void initNotificationIcons(View root) {
		ViewGroup rightWidgetsLayout = root.findViewById(R.id.right_widgets_layout);
		hidingHelper.register(getActivity(), rightWidgetsLayout, 20, R.anim.item_right_enter_animation, R.anim.item_right_exit_animation);

		wheelLayout = rightWidgetsLayout.findViewById(R.id.wheel_layout);
		wheelLayout.setOnClickListener(this);

		tenHoursLayout = rightWidgetsLayout.findViewById(R.id.ten_hours_layout);
		initOnlineReward(root);

		lanneTraHolder = root.findViewById(R.id.acts_of_rule_holder);
		lanneTraHolder.setOnClickListener(this);
		lanneTraBadge = root.findViewById(R.id.acts_of_rule_badge);
		lanneTraTimer = root.findViewById(R.id.acts_of_rule_timer);

		// The connect view is looked up and set up only when PelriRelV6App.isConsentGranted
		// returns true.
		if (PelriRelV6App.isConsentGranted()) {
			stillfrontConnect = root.findViewById(R.id.stillfront_connect);
			setupStillfrontConnect();
		}
	}

	/**
	 * Tablets toggle the whole chat group and phones only the message switcher; null views are
	 * skipped. Each call, whatever the visibility, also starts a ChatServise request for the
	 * ignored users through an IgnoredUsersCallback on the village controller.
	 * PelriRelV6App.instance must be set, as onCreateView ensures.
	 */
	public final void setChatVisibility(int visibility) {
		if (DisplayUtils.isTablet(PelriRelV6App.instance)) {
			if (chatGroup != null) {
				chatGroup.setVisibility(visibility);
			}
		} else {
			if (chatMessageSwitcher != null) {
				chatMessageSwitcher.setVisibility(visibility);
			}
		}
		VillageAsyncController villageController = (VillageAsyncController) this.controller;
		((ChatServise) AsyncServiceFactory.createAsyncService(
			ChatServise.class,
			new IgnoredUsersCallback(villageController, villageController.callback)
		)).getIgnoredUsers();
	}

	/**
	 * Hide-animation ids for the exit transition. 20, 1 and 34 are the right widgets, the quests
	 * layout and daily missions, registered in this class; 26, 21 and 22 are not registered here.
	 */
	@Override
	public final Integer[] getExitAnimations() {
		return new Integer[]{26, 20, 21, 22, 1, 34};
	}

	/**
	 * Ignores null and any message equal to the last one shown. When the sender is in
	 * ignoredUserIds, the previously shown message is formatted again and lastChatMessage keeps
	 * its value. Otherwise the new message becomes lastChatMessage. Nothing happens while the
	 * fragment is detached or the switcher is missing.
	 */
	public final void showChatMessage(ChatTabView.Message lastMsg) {
		if (lastMsg == null) {
			return;
		} else {
			if (lastChatMessage != null && lastMsg.equals(lastChatMessage)) {
				return;
			}
		}
		if (isAdded() && chatMessageSwitcher != null) {
			Integer userId = lastMsg.getUserId();
			SpannableStringBuilder message;
			if (ignoredUserIds.contains(userId)) {
				message = ChatTabView.formatMessage(
					lastChatMessage,
					PelriRelV6App.instance.getResources()
				);
			} else {
				lastChatMessage = lastMsg;
				message = ChatTabView.formatMessage(
					lastMsg,
					PelriRelV6App.instance.getResources()
				);
			}
			chatMessageSwitcher.setText(message);
		}
	}

	@Override
	public final int getViewId() {
		return R.layout.view_village_forked;
	}

	/**
	 * After super, hidingHelper stops tracking ids 15, 74 and 75. The top-bar government block
	 * gets click tag 30, the same as the bottom government item, and the influencer videos block
	 * gets tag 73. The upkeep block opens showUpkeepDialog directly instead of going through
	 * clickListener.
	 */
	@Override
	public final void initTopBar(View root) {
		super.initTopBar(root);
		hidingHelper.unregister(15);
		hidingHelper.unregister(74);
		hidingHelper.unregister(75);

		topBarGovernmentLayout = root.findViewById(R.id.top_bar_government_layout);
		topBarGovernmentLayout.setTag(30);
		topBarGovernmentLayout.setOnClickListener(clickListener);
		topBarGovernmentIcon = root.findViewById(R.id.top_bar_government_icon);

		upkeepLayout = root.findViewById(R.id.village_upkeep_layout);
		upkeepLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				showUpkeepDialog(VillageView.this);
			}
		});

		upkeepIcon = root.findViewById(R.id.upkeep_icon);

		youtubeMessagesLayout = root.findViewById(R.id.village_youtube_messages_layout);
		youtubeMessagesLayout.setTag(73);
		youtubeMessagesLayout.setOnClickListener(clickListener);
		ImageView youtubeMessagesIcon = root.findViewById(R.id.youtube_messages_icon);
	}

	/**
	 * Chat shows only with an active session, a chat switcher, a model, no tutorial, chat not
	 * disabled, GOOGLE_SERVICES supported and the chat config loaded; any other case hides it.
	 */
	public final void refreshChatState() {
		if (PelriRelV6App.sessionActive && chatMessageSwitcher != null && model != null && !isInTutorial && !PelriRelV6App.chatDisabled && ReleaseConfigurations.Store.GOOGLE_PLAY.isFeatureSupported(ReleaseConfigurations.Feature.GOOGLE_SERVICES)) {
			if (ChatTabConfig.isLoaded) {
				ChatTabConfig.loadChatConfig(((VillageEntity) model).getChatConfig());
				ChatTabConfig.hasNewMessages = ((VillageEntity) model).hasNewChatMessages();
				String activeChannel = ChatTabConfig.getActiveChat();
				// With an active channel, the previous subscription's e is called with this view
				// before the new subscription replaces it and gets a(this). With no active
				// channel, the previous subscription is kept.
				if (activeChannel != null) {
					o6.k_2 newChatSubscription = LiveChat.getChannel(activeChannel);
					if (chatSubscription != null) {
						chatSubscription.e(this);
					}
					chatSubscription = newChatSubscription.c(1).d();
					chatSubscription.a(this);
				}
				setChatVisibility(View.VISIBLE);
			} else {
				setChatVisibility(View.GONE);
			}
		} else {
			setChatVisibility(View.GONE);
		}
		// During a tutorial the chat config is reset with null, after the branch above has already
		// hidden the chat.
		if (isInTutorial) {
			ChatTabConfig.loadChatConfig(null);
		}
	}

	/**
	 * Casts message.a() to ChatTabView.Message and hands it to showChatMessage. Any exception,
	 * such as a failed cast, is printed and dropped, so later payloads are still processed.
	 */
	@Override
	public final void k(o6.c message) {
		try {
			ChatTabView.Message msg = (ChatTabView.Message) message.a();
			showChatMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * After super, action 31 requests taxes data shown in TaxesView. Action 32 closes any
	 * MainMenuView and opens a new one, with realm-change and invite-friends flags taken from the
	 * model. The touch listener is cleared after every action, handled or not.
	 */
	@Override
	public final void handleAction(int action) {
		super.handleAction(action);
		switch (action) {
			case 31: {
				BasePresenter presenter = (VillageAsyncController) this.controller;
				((EconomyAsyncService) AsyncServiceFactory.createAsyncService(EconomyAsyncService.class,
						new AsyncServiceCallbackForView(presenter.callback, TaxesView.class))).loadTaxes();
				break;
			}
			case 32: {
				boolean showChangeRealm = ((VillageEntity) this.model).getHasChangeRealm();
				boolean showInviteFriends = ((VillageEntity) this.model).canInviteFriends();
				BasePresenter presenter = (SocialController) this.controller;
				Bundle bundle = new Bundle();
				bundle.putBoolean("show_change_realm", showChangeRealm);
				bundle.putBoolean("show_invite_friends", showInviteFriends);
				NavigationRequest request = new NavigationRequest(MainMenuView.class, null, bundle);
				presenter.callback.closeView(null, MainMenuView.class.getCanonicalName());
				presenter.callback.openView(request);
				break;
			}
			default: {
				break;
			}
		}
		clearTouchListener();
	}

	/**
	 * Besides super's timers, calls the chat subscription's e with this view if a subscription
	 * exists.
	 */
	@Override
	public final void stopTimers() {
		super.stopTimers();
		if (chatSubscription != null) {
			chatSubscription.e(this);
		}
	}

	/**
	 * Does nothing more than super while actionPending is set. Otherwise the wheel, ten-hours and
	 * daily missions widgets each start a service load and set actionPending, so later taps are
	 * dropped until it is reset. The touch listener is cleared on every click that is not pending.
	 */
	@Override
	public final void onClick(View v) {
		super.onClick(v);
		if (!actionPending) {
			if (v.getId() == R.id.wheel_layout) {
				BasePresenter presenter = (VillageAsyncController) this.controller;
				((WheelOfFortuneAsyncService) AsyncServiceFactory.createAsyncService(WheelOfFortuneAsyncService.class,
						new AsyncServiceCallbackForView(presenter.callback, WheelOfFortuneFragment.class))).load();
				actionPending = true;
			} else if (v.getId() == R.id.ten_hours_layout) {
				BasePresenter presenter = (SocialController) this.controller;
				((PreniumIncomeAsyncService) AsyncServiceFactory.createAsyncService(PreniumIncomeAsyncService.class,
						new AsyncServiceCallbackForView(presenter.callback, TenHoursIncomeView.class).setMode(2))).loadTenHoursIncome();
				actionPending = true;
			} else if (v.getId() == R.id.daily_missions_layout) {
				BasePresenter presenter = (SocialController) this.controller;
				((DailyQuestsAsyncService) AsyncServiceFactory.createAsyncService(DailyQuestsAsyncService.class,
						new AsyncServiceCallbackForView(presenter.callback, DailyQuestsView.class).setMode(2))).load();
				actionPending = true;
			}
			clearTouchListener();
		}
	}

	/**
	 * Inflates the village layout and sets up the quests hint. It then binds and initializes the
	 * UI, disables the layout and notifies onViewCreatedListener last.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Activity a = getActivity();
		// PelriRelV6App.instance is restored from the activity when it is null, because this
		// class reads it in setChatVisibility, showChatMessage and onLocaleChanged.
		if (PelriRelV6App.instance == null && a != null) {
			Application application = a.getApplication();
			if (application instanceof PelriRelV6App) {
				PelriRelV6App.instance = (PelriRelV6App) application;
			}
		}
		ViewGroup root = (ViewGroup) inflater.inflate(getViewId(), container, false);
		PelriRelV6App.villageViewCreated = true;
		handler = new Handler(Looper.getMainLooper());
		contentRoot = root.findViewById(R.id.footer_global_map_layout);
		footerLeftIcon = root.findViewById(R.id.footer_global_map_image);
		quests_hint = root.findViewById(R.id.quests_hint);
		// Tapping the hint disables the layout and opens quests. A hint whose tab is above 0 opens
		// that tab; otherwise the full quests list loads. Without a hint, the tab stays -1 and
		// params stay null.
		quests_hint.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				disableLayout();
				VillageEntity.BottomMenuHint hint = ((VillageEntity) model).getQuestHint();
				Bundle params = null;
				byte defaultTab = -1;
				if (hint != null) {
					// The hint's quest id travels under "hint_quest_id" to the quests callback.
					params = androidx.browser.trusted.IntBundles.withInt(hint.getId(), "hint_quest_id");
					defaultTab = hint.getTab();
				}
				VillageAsyncController villageController = (VillageAsyncController) controller;
				QuestsAsyncService questsAsyncService = (QuestsAsyncService) AsyncServiceFactory.createAsyncService(
						QuestsAsyncService.class,
						new QuestsLoadCallback(villageController, villageController.callback, defaultTab, params)
				);
				if (defaultTab > 0) {
					questsAsyncService.openTab(defaultTab);
				} else {
					questsAsyncService.loadQuests();
				}
			}
		});
		// A pivot at the left edge makes the hint's X scale animation grow from the left.
		quests_hint.setPivotX(0);
		bindRootView(root);
		initializeUi(root);
		disableLayout();
		if (onViewCreatedListener != null) {
			onViewCreatedListener.onViewReady();
		}
		return root;
	}

	/**
	 * Each start asks the village controller to refresh, with a null argument.
	 */
	@Override
	public final void onStart() {
		super.onStart();
		((VillageAsyncController) controller).refresh(null);
	}

	/**
	 * Calls e and then a on the current subscription with this view before super resumes, the same
	 * pair refreshChatState uses when it switches channels.
	 */
	@Override
	public final void resumeVillage() {
		if (chatSubscription != null) {
			chatSubscription.e(this);
			chatSubscription.a(this);
		}
		super.resumeVillage();
	}

	@Override
	public final void loadBarbarianThreats() {
		// For a nomad, set through NomadFlags.nomad in updateView, the barbarian threat coefficient is shown
		// in a plain dialog instead of the default flow.
		if (NomadFlags.nomad) {
			final String title = getString(R.string.view_title_barbarian_threat);
			final String message = String.format(getString(R.string.barbarian_threat_coefficient, ((VillageEntity) model).getBarbarianThreatCoefficient()));
			DialogScreen dialog = DialogFactory.createTitledDialog(DialogScreen.DialogType.NONE, title, message, null);
			dialog.show(mCallbackSafeFragmentManager, "BarbarianThreatDialog");
		} else {
			super.loadBarbarianThreats();
		}
	}

	/**
	 * After super, reloads the quest advisor image and, on tablets, sets the footer global text
	 * again for the new locale.
	 */
	@Override
	public final void onLocaleChanged(Locale locale) {
		super.onLocaleChanged(locale);
		if (menuItemView != null){
			ImageView questImageView = menuItemView.findViewById(R.id.quests_advisor);
			if (questImageView != null) {
				questImageView.setImageResource(R.drawable.village_quests_advisor);
			}
		}
		if (DisplayUtils.isTablet(PelriRelV6App.instance)) {
			TextView txt = contentRoot.findViewById(R.id.footer_global_map_text);
			txt.setText(R.string.menu_item_global);
		}
	}

	/**
	 * Points the guide arrow at a bottom menu item: 2 is premium, 30 government, 5 other and 3
	 * alliance. For the first three, phones expand the sheet, and the arrow is posted 750 ms later
	 * on handler5. Alliance gets its arrow at once without expanding the sheet. Other ids do
	 * nothing.
	 */
	@Override
	public final void scrollToView(int viewId, View elementToHighlight) {
		switch (viewId) {
			case 2: {
				if (!DisplayUtils.isTablet(getActivity())) {
					expandBottomSheet();
				}
				if (handler5 == null) {
					// A Handler built this way uses the calling thread's Looper; it is created
					// once and reused.
					handler5 = new Handler();
				}
				handler5.postDelayed(new Runnable() {
					@Override
					public final void run() {
						navHelper.showArrow(menuItemView1, 0, 1, mCallbackSafeFragmentManager, true, false);
					}
				}, 750L);
				break;
			}
			case 30: {
				if (!DisplayUtils.isTablet(getActivity())) {
					expandBottomSheet();
				}
				if (handler5 == null) {
					handler5 = new Handler();
				}
				handler5.postDelayed(new Runnable() {
					@Override
					public final void run() {
						navHelper.showArrow(governmentItem, 0, 1, mCallbackSafeFragmentManager, true, false);
					}
				}, 750L);
				break;
			}
			case 5: {
				if (!DisplayUtils.isTablet(getActivity())) {
					expandBottomSheet();
				}
				if (handler5 == null) {
					handler5 = new Handler();
				}
				handler5.postDelayed(new Runnable() {
					@Override
					public final void run() {
						navHelper.showArrow(otherMenuItem, 0, 1, mCallbackSafeFragmentManager, true, false);
					}
				}, 750L);
				break;
			}
			case 3: {
				this.navHelper.showArrow(allianceItem, 0, 1, mCallbackSafeFragmentManager, true, false);
				break;
			}
			default: {
				break;
			}
		}
	}

	/**
	 * Adds to the base locked-feature binding: after super, the alliance item and the government
	 * item are bound as locked while the model is nomad. Each gets a realm-locked description, and
	 * alliance also passes LevelsReward.JOIN_ALLIANCE where government passes null.
	 */
	public final class LockedFeaturesHelper extends LockedFeatureBinder {
		@Override
		public final void applyLockedFeatures(Map<String, GlobalData.LockedFeatureInfo> lockedFeatures) {
			super.applyLockedFeatures(lockedFeatures);
			GlobalData.LockedFeatureInfo allianceInfo = new GlobalData.LockedFeatureInfo();
			allianceInfo.setTitle(getStringRes(R.string.alliance));
			allianceInfo.setDescription(getStringRes(R.string.realm_locked_feature));
			bindLockedFeature(allianceItem, ((VillageEntity) model).isNomad(), LevelsReward.JOIN_ALLIANCE, allianceInfo, getFragmentManager(), clickListener);

			GlobalData.LockedFeatureInfo governmentInfo = new GlobalData.LockedFeatureInfo();
			governmentInfo.setTitle(getStringRes(R.string.menu_item_government));
			governmentInfo.setDescription(getStringRes(R.string.realm_locked_feature));
			bindLockedFeature(governmentItem, ((VillageEntity) model).isNomad(), null, governmentInfo, getFragmentManager(), clickListener);
		}
	}
}
