/*
 * Hosts the leaderboard and invite tabs under a header with a progress bar and three reward
 * caskets. refreshData takes the invite progress from a RankingEntity or InviteFriendEntity model,
 * sets the bar's maximum to the last step's required count, and redraws the caskets. Tapping a
 * casket either explains an unreached reward or, for a reached and unclaimed one, offers a claim
 * dialog whose button starts claimReward. onResult then marks that step claimed and redraws. The
 * code reads steps 0 to 2, so progress needs at least three steps.
 */
package viber;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteProgressEntity;
import org.pelrirel.android.v6.mvc.entity.viber.RankingEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;

import controllers.ClaimRewardCallback;
import controllers.ViberInviteProgressController;
import app.map.holdings.HoldingsController.HoldingsResultListener;
import app.mvc.model.Presenter;
import app.mvc.model.ViewPresenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

/**
 * Invite Progress Fragment. Controller: {@link ViberInviteProgressController}.
 */
public class ViberInviteProgressFragment extends TabHostFragment implements View.OnClickListener, HoldingsResultListener {

	// View component declarations.
	public RelativeLayout headerView;
	public ImageView tenFriendsCasket;
	public ImageView twentyFriendsCasket;
	public ImageView thirtyFriendsCasket;
	public ProgressBar progressBar;
	public TextView tenFriendsText;
	public TextView twentyFriendsText;
	public TextView thirtyFriendsText;

	// Data related.
	public InviteProgressEntity progress;

	@Override
	public final void onResult(Bundle bundle, Object model) {
		if (model != null && model instanceof ViberMessageEntity && bundle != null) {
			// -1 means this message result is not a claim.
			int scrollIndex = bundle.getInt("is_claim", -1);
			if (scrollIndex != -1) {
				// Removing the key means a repeat call with this bundle skips the step update.
				bundle.remove("is_claim");
				InviteProgressEntity.Step[] progressArray = progress.getSteps();
				progressArray[scrollIndex].setClaimed(true);
				updateCasketTexts();
			}
		}
	}

	@Override
	public final void inflateHeader(LayoutInflater inflater, ViewGroup container) {
		super.inflateHeader(inflater, container);
		// Inflated with no parent; initViewLayout then adds it as the first child of tabBarHeader,
		// so it must exist before that runs.
		headerView = (RelativeLayout) inflater.inflate(R.layout.viber_friends_root_header, null);
	}

	@Override
	public final void initViewLayout(View view) {
		super.initViewLayout(view);
		tabBarHeader.addView(headerView, 0);
		((ViewPresenter) controller).listener = this;
		tenFriendsCasket = view.findViewById(R.id.ten_friends_casket);
		twentyFriendsCasket = view.findViewById(R.id.twenty_friends_casket);
		thirtyFriendsCasket = view.findViewById(R.id.therty_friends_casket);

		progressBar = view.findViewById(R.id.viber_progress_bar);
		tenFriendsText = view.findViewById(R.id.ten_friends_text);
		twentyFriendsText = view.findViewById(R.id.twenty_friends_text);
		thirtyFriendsText = view.findViewById(R.id.therty_friends_text);
	}

	@Override
	public final void refreshData() {
		super.refreshData();
		if (model != null && model instanceof RankingEntity) {
			RankingEntity rankingEntity = (RankingEntity) model;
			progress = rankingEntity.getInviteProgress();
		}
		// If the model is neither type, progress keeps its previous value.
		if (model instanceof InviteFriendEntity) {
			InviteFriendEntity invFriendEntity = (InviteFriendEntity) model;
			progress = invFriendEntity.getInviteProgress();
		}
		// Example: steps needing 10, 20 and 30 invites, with 14 invited, give a bar at 14 of 30.
		int maxProgress = progress.getSteps()[progress.getSteps().length - 1].getRequiredCount();
		progressBar.setMax(maxProgress);
		progressBar.setProgress(progress.getInvitedCount());
		updateCasketTexts();
	}

	@Override
	public final TabAdapter createTabAdapter() {
		List<TabChild<? extends Serializable, ? extends Presenter>> tabFragments = new ArrayList<>();
		tabFragments.add(new ViberRankingFragment());
		tabFragments.add(new ViberInviteFriendsFragment());
		// Buttons are titled by tab type; any other tab type gets a null title.
		return new TabAdapter(tabFragments) {
			@Override
			public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> fragment) {
				String title = null;
				if (fragment instanceof ViberRankingFragment) {
					title = getStringRes(R.string.leaderboard);
				} else if (fragment instanceof ViberInviteFriendsFragment) {
					title = getStringRes(R.string.invite);
				}
				return createTabButton(title);
			}
		};
	}

	@Override
	public final void onClick(View view) {
		if (view.getId() == R.id.ten_friends_casket) {
			onCasketClicked(progress.getSteps()[0], 0);
		} else if (view.getId() == R.id.twenty_friends_casket) {
			onCasketClicked(progress.getSteps()[1], 1);
		} else if (view.getId() == R.id.therty_friends_casket) {
			onCasketClicked(progress.getSteps()[2], 2);
		}
	}

	@Override
	public final String getTitleText() {
		return getString(R.string.friends);
	}

	public final void onCasketClicked(InviteProgressEntity.Step step, final int index) {
		// A reached step that is already claimed opens no dialog.
		if (progress.getInvitedCount() < step.getRequiredCount()) {
			InviteRewardDialog infoDialog = InviteRewardDialog.newInstance(R.string.ok, getReward(index),
					getString(R.string.invite_reward_info, Integer.valueOf(step.getRewardAmount())), new NoOpListener());
			infoDialog.show(getFragmentManager(), "InviteRewardDialog");
		} else if (!step.isClaimed()) {
			// Captured before the dialog opens, so the claim uses this step's reward id.
			final int rewardId = step.getRewardId();
			InviteRewardDialog claimDialog = InviteRewardDialog.newInstance(R.string.claim, getOpenCasket(index),
					getString(R.string.invite_reward), new MessageDialog.ButtonListener() {
						@Override
						public final void onDialogButton(MessageDialog dialog, Bundle bundle, int button) {
							ViberInviteProgressController controller =
									(ViberInviteProgressController) ViberInviteProgressFragment.this.controller;
							Bundle claimBundle = new Bundle();
							// onResult marks the step whose index it finds under 'is_claim'.
							claimBundle.putInt("is_claim", index);
							AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
									new ClaimRewardCallback(controller, controller.callback, claimBundle))
									.claimReward(rewardId);
						}
					});
			claimDialog.show(getFragmentManager(), "InviteRewardDialog");
		}
	}

	/**
	 * Closed casket per step: index 0 rare, 1 uncommon, anything else epic.
	 */
	@DrawableRes
	private int getReward(int index) {
		switch (index) {
		case 0:
			return R.drawable.close_rare;
		case 1:
			return R.drawable.close_uncommon;
		default:
			return R.drawable.close_epic;
		}
	}

	/**
	 * Open casket per step, with the same index mapping as getReward.
	 */
	@DrawableRes
	private int getOpenCasket(int index) {
		switch (index) {
		case 0:
			return R.drawable.open_rare;
		case 1:
			return R.drawable.open_uncommon;
		default:
			return R.drawable.open_epic;
		}
	}

	/**
	 * Locked steps show the closed casket, reached unclaimed steps the open casket, and claimed
	 * steps the empty casket. The click listener is set only here, so casket taps work only after
	 * the first updateCasketTexts.
	 */
	public final void updateCasketImage(InviteProgressEntity.Step step, ImageView image, int index) {
		@DrawableRes
		int rewardId;
		if (progress.getInvitedCount() < step.getRequiredCount()) {
			rewardId = getReward(index);
		} else {
			rewardId = step.isClaimed() ? getEmptyCasket(index) : getOpenCasket(index);
		}
		image.setImageResource(rewardId);
		image.setOnClickListener(this);
	}

	/**
	 * Redraws all three caskets and labels each with its step's required count.
	 */
	public final void updateCasketTexts() {
		InviteProgressEntity.Step step0 = progress.getSteps()[0];
		updateCasketImage(step0, tenFriendsCasket, 0);
		tenFriendsText.setText(String.valueOf(step0.getRequiredCount()));

		InviteProgressEntity.Step step1 = progress.getSteps()[1];
		updateCasketImage(step1, twentyFriendsCasket, 1);
		twentyFriendsText.setText(String.valueOf(step1.getRequiredCount()));

		InviteProgressEntity.Step step2 = progress.getSteps()[2];
		updateCasketImage(step2, thirtyFriendsCasket, 2);
		thirtyFriendsText.setText(String.valueOf(step2.getRequiredCount()));
	}

	/**
	 * Empty casket shown after a claim; index 2 and above share one drawable.
	 */
	@DrawableRes
	private int getEmptyCasket(int index) {
		switch (index) {
		case 0:
			return R.drawable.open_empty_rare_d;
		case 1:
			return R.drawable.open_empty_uncommon_d;
		case 2:
		default:
			return R.drawable.img_chest_3_open;
		}
	}

	/**
	 * Button listener for the info dialog; pressing it triggers no further action here.
	 */
	public static final class NoOpListener implements MessageDialog.ButtonListener {
		@Override
		public final void onDialogButton(MessageDialog dialog, Bundle bundle, int button) {
			// Nothing to do here.
		}
	}
}
