/*
 * Shows a barbarian chest offer, lets the player claim it with diamonds, and then turns the same
 * layout into a reward view. newInstance puts the offer and the claim listener on the instance and
 * passes the title, layout and cancel flag as arguments. onContentCreated finds the views and
 * wires the controller, and onCreateView fills in the pre-claim state and starts the countdown.
 * onViewResult takes the claimed entity from the controller and switches to the reward view. The
 * countdown closes the dialog when it runs out and is cancelled on claim or dismissal; closing
 * after a claim notifies the listener, after the chest animation or straight away.
 */
package org.pelrirel.android.v6.mvc.view.barbarian;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.animation.flashanimation.FlaAnimationCache;
import org.pelrirel.android.v6.animation.flashanimation.PlaybackControl;
import org.pelrirel.android.v6.countdown.TextCountdownTimer;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.FlaAnimationDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.barbarians.BarbarianOfferController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianSpecialOfferClaimedEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.premium.BuyDiamondsDialog;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewChildUtils;

public final class BarbarianSpecialOfferDialog extends ConfigurableDialog implements MapController.ViewResultListener {

	/**
	 * Set only by newInstance and not stored in the arguments Bundle, so an instance created any
	 * other way has it null and onCreateView dismisses at once.
	 */
	private VillageEntity.BarbarianSpecialOfferEntity offerEntity;
	BarbarianOfferController controller;
	private TextView messageTextView;
	ImageView chestImageView;
	private TextView bonusInfoTextView;
	private LinearLayout bonusesContainer;
	private TextView chestInfoTextView;
	private RelativeLayout timerContainer;
	private TextView timerTextView;
	private TextView diamondsTextView;
	private IOButton buyButton;
	private TextView woodRewardTextView;
	private TextView ironRewardTextView;
	private TextView stoneRewardTextView;
	private TextView goldRewardTextView;
	/**
	 * Called once the reward view is closed; it is never null-checked, so newInstance must be
	 * given a non-null listener.
	 */
	BarbarianOfferClaimedListener claimedListener;
	/**
	 * Null when the offer had no time left or after cancelCountdown, which is why every use is
	 * guarded.
	 */
	private TextCountdownTimer countdownTimer;

	/**
	 * Only the title, layout and cancel flag go into the arguments; the offer and listener are
	 * assigned straight to the instance fields.
	 */
	public static BarbarianSpecialOfferDialog newInstance(VillageEntity.BarbarianSpecialOfferEntity offerEntity,
														  BarbarianOfferClaimedListener listener) {
		BarbarianSpecialOfferDialog dialog = new BarbarianSpecialOfferDialog();
		dialog.offerEntity = offerEntity;
		dialog.claimedListener = listener;
		Bundle args = new Bundle();
		args.putInt("title_txt_id", R.string.barbarian_offer_title);
		args.putInt("layout_r_id", R.layout.dialog_barbarian_offer);
		args.putBoolean("canceable", false);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public void onContentCreated(View contentView) {
		super.onContentCreated(contentView);
		applyContentPadding();

		// The hosting activity must implement Controller.ControllerCallback, or this cast throws
		// ClassCastException.
		controller = new BarbarianOfferController();
		// Registering this dialog as the update listener is what routes the claim result back into
		// onViewResult.
		controller.setUpdateListener(this);
		controller.setCallback((Controller.ControllerCallback) getActivity());

		messageTextView = contentView.findViewById(R.id.message_text_view);

		chestImageView = contentView.findViewById(R.id.chest_image_view);

		bonusInfoTextView = contentView.findViewById(R.id.bonus_info_text_view);

		bonusesContainer = contentView.findViewById(R.id.bonuses_container);

		chestInfoTextView = contentView.findViewById(R.id.chest_info_text_view);

		timerContainer = contentView.findViewById(R.id.timer_container);
		timerTextView = contentView.findViewById(R.id.timer_text_view);

		diamondsTextView = contentView.findViewById(R.id.diamonds_text_view);

		buyButton = contentView.findViewById(R.id.barbarian_offer_buy_button);
		buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: with 60 diamonds available and a price of 50 the claim request goes to
				// the controller; with 40 available the buy-diamonds dialog is shown instead.
				if (offerEntity.getAvailableDiamonds() >= offerEntity.getPrice()) {
					controller.claimOffer(offerEntity.getChestId());
				} else {
					DialogFactory.createDialog(
							BuyDiamondsDialog.class,
							BuyDiamondsDialog.createBuyDiamondsArgs((int) offerEntity.getAvailableDiamonds(), offerEntity.getPrice()),
							new ButtonClickListener() {
								@Override
								public void onButtonClick(ConfigurableDialog dialog, Bundle args, int buttonId) {
									// This dismiss() resolves to the enclosing offer dialog, so
									// the offer closes before the diamond purchase flow starts.
									dismiss();
									controller.buyDiamonds();
								}
							}
					).show(getFragmentManager(), "not_enough_diamonds");
				}
			}
		});

		woodRewardTextView = createRewardView(contentView, R.id.wood_reward, DailyQuestsEntity.ProgressItem.RewardType.WOOD);
		ironRewardTextView = createRewardView(contentView, R.id.iron_reward, DailyQuestsEntity.ProgressItem.RewardType.IRON);
		stoneRewardTextView = createRewardView(contentView, R.id.stone_reward, DailyQuestsEntity.ProgressItem.RewardType.STONE);
		goldRewardTextView = createRewardView(contentView, R.id.gold_reward, DailyQuestsEntity.ProgressItem.RewardType.GOLD);
	}

	/**
	 * Sets the resource icon inside the reward block with the given id and returns that block's
	 * text view, whose amount onViewResult fills in after a claim.
	 */
	private static TextView createRewardView(View subViewContainer, int id, DailyQuestsEntity.ProgressItem.RewardType type) {
		View topParent = subViewContainer.findViewById(id);

		// Set reward icon
		ImageView rewardIcon = (ImageView) ViewChildUtils.findChildView(topParent, R.id.resource_flag_iv);
		rewardIcon.setScaleType(ImageView.ScaleType.FIT_START);
		rewardIcon.setImageResource(IconResources.getDailyQuestIcon(type));

		return (TextView) ViewChildUtils.findChildView(topParent, R.id.resource_flag_tv);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view fields used below must already be assigned by onContentCreated when
		// super.onCreateView returns, or they are null here.
		View dialogView = super.onCreateView(inflater, container, savedInstanceState);

		if (offerEntity == null) {
			dismiss();
		} else {
			// INVISIBLE rather than GONE keeps the reward rows' space in the layout, so the dialog
			// does not resize when they appear after the claim.
			bonusesContainer.setVisibility(View.INVISIBLE);
			bonusInfoTextView.setVisibility(View.INVISIBLE);

			messageTextView.setText(R.string.barbarian_offer_message);

			buyButton.setText(R.string.claim);

			diamondsTextView.setText(NumberFormatter.formatObject(offerEntity.getPrice()));

			if (LanguageUtils.rightToLeft) {
				chestInfoTextView.setGravity(Gravity.END);
			} else {
				chestInfoTextView.setGravity(Gravity.START);
			}

			chestImageView.setImageResource(R.drawable.img_barbarian_chest_closed);

			// Time left is in seconds and the timer takes milliseconds, so 90 becomes 90000; at
			// zero or below no timer is created and the dialog is not closed automatically.
			long timeLeft = offerEntity.getTimeLeft();
			if (timeLeft > 0) {
				countdownTimer = new TextCountdownTimer(timeLeft * 1000, new TextCountdownTimer.FinishListener() {
					@Override
					public void onFinished() {
						dismiss();
					}
				});
				countdownTimer.bindView(timerTextView);
				countdownTimer.start();
			}

			// The "up to N" phrase is built on its own so it can be found again in the formatted
			// message and highlighted by its start and end index.
			String maxMultiplier = getString(R.string.temple_up_to) + " " + offerEntity.getMaxMultiplier();
			String message = LanguageUtils.formatText(getString(R.string.barbarian_offer_info), maxMultiplier);

			highlightText(message, message.indexOf(maxMultiplier), message.indexOf(maxMultiplier) + maxMultiplier.length(), chestInfoTextView);
		}

		return dialogView;
	}

	@Override
	public <E extends Serializable, C extends Controller> void onViewResult(Object input, Bundle extraData) {
		// Only a claimed-offer result switches the dialog to the reward view; any other result is
		// ignored.
		if (input != null && input instanceof BarbarianSpecialOfferClaimedEntity) {

			// Cancelled first so the countdown cannot dismiss the dialog while the rewards are
			// being shown.
			cancelCountdown();

			BarbarianSpecialOfferClaimedEntity claimedEntity = (BarbarianSpecialOfferClaimedEntity) input;

			// GONE removes the pre-claim parts from the layout entirely, unlike the INVISIBLE used
			// before the claim.
			timerContainer.setVisibility(View.GONE);
			diamondsTextView.setVisibility(View.GONE);
			chestInfoTextView.setVisibility(View.GONE);

			bonusesContainer.setVisibility(View.VISIBLE);
			bonusInfoTextView.setVisibility(View.VISIBLE);

			messageTextView.setText("");
			buyButton.setText(R.string.ok);
			buyButton.setBackgroundResource(R.drawable.button_default_selector_small);
			// Replaces the claim handler, so the same button now only closes the dialog and cannot
			// claim again.
			buyButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (AnimationSettings.isAnimationAllowed()) {
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								AnimationFactory.AnimationBuilder builder = new AnimationFactory.AnimationBuilder(R.raw.hoard_chest_claim);
								// The animation is sized to the chest image and placed at its
								// on-screen position, so it plays over the chest.
								int[] location = new int[2];
								chestImageView.getLocationOnScreen(location);
								builder.setSize(chestImageView.getWidth(), chestImageView.getHeight());
								builder.setPosition(location[0], location[1]);
								builder.frameRate = 30;
								FlaAnimationDialog claimRewardAnimationDialog = FlaAnimationDialog.newInstance(builder,
										new PlaybackControl.PlaybackListener() {
											@Override
											public void onAnimationFinished() {
												// Dismissing and notifying wait for the animation to
												// finish; without animations the else branch does
												// both at once.
												dismiss();
												claimedListener.onClaimed();
											}

											@Override
											public void onAnimationLooped() {
											}
										}
										, FlaAnimationCache.getAnimation(R.raw.hoard_chest_claim));
								claimRewardAnimationDialog.show(getFragmentManager(), "ClaimRewardAnimationDialog");
							}
						}, 80);
					} else {
						dismiss();
						claimedListener.onClaimed();
					}
				}
			});

			chestImageView.setImageResource(R.drawable.img_barbarian_chest_open);

			woodRewardTextView.setText(NumberFormatter.formatObject(claimedEntity.woodReward));
			ironRewardTextView.setText(NumberFormatter.formatObject(claimedEntity.ironReward));
			stoneRewardTextView.setText(NumberFormatter.formatObject(claimedEntity.stoneReward));
			goldRewardTextView.setText(NumberFormatter.formatObject(claimedEntity.goldReward));

			String bonusInfo = getString(R.string.barbarian_offer_reward_message);

			bonusInfo = LanguageUtils.formatText(bonusInfo, claimedEntity.multiplier);

			// Highlights the last two characters of the formatted text; for example, if the text
			// ends with "x3", exactly those two characters are styled.
			highlightText(bonusInfo, bonusInfo.length() - 2, bonusInfo.length(), bonusInfoTextView);

			// Asks the dialog to lay out again after the visibility changes above.
			dialogLayout.requestLayout();
		}
	}

	/**
	 * Applies white colour and bold to the characters from indexOfStart up to, but not including,
	 * indexOfEnd, then sets the styled text on target.
	 */
	private static void highlightText(String message, int indexOfStart, int indexOfEnd, TextView target) {
		SpannableStringBuilder string = new SpannableStringBuilder(message);

		ForegroundColorSpan foreColorSpan = new ForegroundColorSpan(Color.WHITE);
		StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

		int spanFlag = Spanned.SPAN_INCLUSIVE_INCLUSIVE;

		string.setSpan(foreColorSpan, indexOfStart, indexOfEnd, spanFlag);
		string.setSpan(boldSpan, indexOfStart, indexOfEnd, spanFlag);

		target.setText(string);
	}

	/**
	 * Safe to call more than once: clearing the field after cancelling turns later calls into
	 * no-ops.
	 */
	private void cancelCountdown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Stops a running countdown so it does not keep ticking against a closed dialog.
		cancelCountdown();
	}

	/**
	 * Notified once, after the claimed rewards have been shown and the dialog has closed.
	 */
	public interface BarbarianOfferClaimedListener {
		void onClaimed();
	}
}
