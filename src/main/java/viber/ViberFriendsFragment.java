/*
 * Hosts the leaderboard and invite tabs under a header with three reward chests and a progress bar
 * for accepted invitations. refreshViewContent takes the InviteProgressEntity from whichever model
 * is loaded, sizes the bar to the last step's threshold and redraws the chests. A chest tap opens
 * a dialog: an info dialog while its threshold is not reached, or a claim dialog when it is
 * reached but unclaimed, whose button calls claimReward. onResult then marks that step claimed and
 * redraws. inflateHeader must run before onChildLayoutReady, and refreshViewContent must set
 * progress before any chest is drawn or tapped.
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

import app.map.holdings.HoldingsController;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteProgressEntity;
import org.pelrirel.android.v6.mvc.entity.viber.RankingEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;

import app.controller.ForkedViewController;
import app.controller.ScreenNavigator;
import app.ui.fragment.TabContent;
import app.ui.fragment.TabHostFragment;
import viber.relay.ViberBundleRelayCallback;
import viber.relay.ViberInviteController;

public class ViberFriendsFragment extends TabHostFragment implements View.OnClickListener,
		HoldingsController.HoldingsResultListener {

	public RelativeLayout headerView;

	public ImageView tenCasketView;
	public ImageView twentyCasketView;
	public ImageView thirtyCasketView;
	public ProgressBar progressBar;
	public TextView tenFriendsText;
	public TextView twentyFriendsText;
	public TextView thirtyFriendsText;
	/**
	 * Set only in refreshViewContent; every chest method reads it and indexes at least three
	 * steps.
	 */
	public InviteProgressEntity progress;

	/**
	 * casketPosition 0, 1 and 2 pick the rare, uncommon and epic artwork. A chest that is already
	 * claimed with enough invites opens no dialog, since neither branch applies.
	 */
	public void showRewardDialog(InviteProgressEntity.Step step, final int casketPosition) {
		// Below the threshold, shows an info dialog with a closed chest and the reward text; its
		// button does nothing.
		if (progress.getAcceptedInvitationCount() < step.getStep()) {
			int resId;
			switch (casketPosition) {
				case 0:
					resId = R.drawable.close_rare;
					break;
				case 1:
					resId = R.drawable.close_uncommon;
					break;
				default:
					resId = R.drawable.close_epic;
					break;
			}
			InviteRewardDialog dialog = InviteRewardDialog.newInstance(R.string.ok, resId,
				getString(R.string.invite_reward_info, step.getReward()), new NoOpClaimListener());
			dialog.show(getFragmentManager(), "InviteRewardDialog");
		} else if (!step.isClaimed()) {
			int resId;
			MessageDialog.ButtonListener listener = null;
			// The request sends the step's chest type id, while the Bundle carries the chest's
			// position so onResult can mark the right step.
			final int rewardIndex = step.getChestTypeId();
			switch (casketPosition) {
				case 0:
					resId = R.drawable.open_rare;
					listener = new MessageDialog.ButtonListener() {
						@Override
						public void onDialogButton(MessageDialog dialog, Bundle identifier, int buttonId) {
							ViberInviteController inviteController = (ViberInviteController) controller;
							Bundle data = new Bundle();
							// "is_claim" holds the chest index, 0 to 2, and comes back in the
							// Bundle passed to onResult.
							data.putInt("is_claim", casketPosition);
							AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
								new ViberBundleRelayCallback(inviteController, inviteController.navigationListener, data))
								.claimReward(rewardIndex);
						}
					};
					break;
				case 1:
					resId = R.drawable.open_uncommon;
					listener = new MessageDialog.ButtonListener() {
						@Override
						public void onDialogButton(MessageDialog dialog, Bundle identifier, int buttonId) {
							ViberInviteController inviteController = (ViberInviteController) controller;
							Bundle data = new Bundle();
							data.putInt("is_claim", casketPosition);
							AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
								new ViberBundleRelayCallback(inviteController, inviteController.navigationListener, data))
								.claimReward(rewardIndex);
						}
					};
					break;
				default:
					resId = R.drawable.open_epic;
					listener = new MessageDialog.ButtonListener() {
						@Override
						public void onDialogButton(MessageDialog dialog, Bundle identifier, int buttonId) {
							ViberInviteController inviteController = (ViberInviteController) controller;
							Bundle data = new Bundle();
							data.putInt("is_claim", casketPosition);
							AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
								new ViberBundleRelayCallback(inviteController, inviteController.navigationListener, data))
								.claimReward(rewardIndex);
						}
					};
					break;
			}
			InviteRewardDialog dialog = InviteRewardDialog.newInstance(R.string.claim, resId,
				getString(R.string.invite_reward), listener);
			dialog.show(getFragmentManager(), "InviteRewardDialog");
		}
	}

	@Override
	public String getTitle() {
		return getString(R.string.friends);
	}

	/**
	 * Picks one of three states: closed while accepted invitations are below the step threshold,
	 * an empty open chest once claimed, and an open full chest otherwise. For example, with 15
	 * accepted and thresholds 10, 20 and 30, the first chest is open (or empty if claimed) and the
	 * other two are closed.
	 */
	public void setCasketImage(InviteProgressEntity.Step k, ImageView v, int index) {
		int imageResId;
		if (progress.getAcceptedInvitationCount() < k.getStep()) {
			switch (index) {
				case 0:
					imageResId = R.drawable.close_rare;
					break;
				case 1:
					imageResId = R.drawable.close_uncommon;
					break;
				default:
					imageResId = R.drawable.close_epic;
					break;
			}
		} else if (k.isClaimed()) {
			switch (index) {
				case 0:
					imageResId = R.drawable.open_empty_rare_d;
					break;
				case 1:
					imageResId = R.drawable.open_empty_uncommon_d;
					break;
				default:
					imageResId = R.drawable.img_chest_3_open;
					break;
			}
		} else {
			switch (index) {
				case 0:
					imageResId = R.drawable.open_rare;
					break;
				case 1:
					imageResId = R.drawable.open_uncommon;
					break;
				default:
					imageResId = R.drawable.open_epic;
					break;
			}
		}
		v.setImageResource(imageResId);
		// Every chest gets this fragment as its click handler, so onClick routes by view id.
		v.setOnClickListener(this);
	}

	public void updateCaskets() {
		// Steps 0, 1 and 2 go to the ten, twenty and thirty chests, and each label shows the
		// threshold read from that step.
		InviteProgressEntity.Step k = progress.getSteps()[0];
		setCasketImage(k, tenCasketView, 0);
		tenFriendsText.setText(String.valueOf(k.getStep()));

		k = progress.getSteps()[1];
		setCasketImage(k, twentyCasketView, 1);
		twentyFriendsText.setText(String.valueOf(k.getStep()));

		k = progress.getSteps()[2];
		setCasketImage(k, thirtyCasketView, 2);
		thirtyFriendsText.setText(String.valueOf(k.getStep()));
	}

	@Override
	public void onResult(Bundle data, Object model) {
		if (model != null && model instanceof ViberMessageEntity && data != null) {
			// -1 means the send was not a claim; otherwise the value is the chest index set in
			// showRewardDialog.
			int claimIndex = data.getInt("is_claim", -1);
			if (claimIndex != -1) {
				// Removes the key so a repeat delivery of this Bundle does not apply the claim
				// again.
				data.remove("is_claim");
				progress.getSteps()[claimIndex].setClaimed(true);
				updateCaskets();
			}
		}

	}

	@Override
	public void inflateHeader(LayoutInflater inflater, ViewGroup container) {
		super.inflateHeader(inflater, container);
		// Inflates the header without a parent, so onChildLayoutReady can add it to tabBarHeader
		// itself at index 0, before the other children.
		headerView = (RelativeLayout) inflater.inflate(R.layout.viber_friends_root_header, null);
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.ten_friends_casket) {
			showRewardDialog(progress.getSteps()[0], 0);
		} else if (id == R.id.twenty_friends_casket) {
			showRewardDialog(progress.getSteps()[1], 1);
		} else if (id == R.id.therty_friends_casket) {
			showRewardDialog(progress.getSteps()[2], 2);
		}
	}

	@Override
	public void onChildLayoutReady(View rootView) {
		super.onChildLayoutReady(rootView);
		// headerView must already be inflated by inflateHeader, or this call fails.
		tabBarHeader.addView(headerView, 0);
		((ForkedViewController) controller).updateListener = this;
		tenCasketView = (ImageView) rootView.findViewById(R.id.ten_friends_casket);
		twentyCasketView = (ImageView) rootView.findViewById(R.id.twenty_friends_casket);
		thirtyCasketView = (ImageView) rootView.findViewById(R.id.therty_friends_casket);
		progressBar = (ProgressBar) rootView.findViewById(R.id.viber_progress_bar);
		tenFriendsText = (TextView) rootView.findViewById(R.id.ten_friends_text);
		twentyFriendsText = (TextView) rootView.findViewById(R.id.twenty_friends_text);
		thirtyFriendsText = (TextView) rootView.findViewById(R.id.therty_friends_text);
	}

	@Override
	public void refreshViewContent() {
		super.refreshViewContent();

		// Either model type carries the invite progress; with neither, progress keeps its previous
		// value.
		if (model != null && model instanceof RankingEntity) {
			progress = ((RankingEntity) model).getInviteProgress();
		}

		if (model != null && model instanceof InviteFriendEntity) {
			progress = ((InviteFriendEntity) model).getInviteProgress();
		}

		// Uses the last step's threshold as the bar's maximum, so the bar is full once that many
		// invitations are accepted; thresholds 10, 20 and 30 give a maximum of 30.
		int maxProgress = progress.getSteps()[progress.getSteps().length - 1].getStep();
		progressBar.setMax(maxProgress);

		progressBar.setProgress(progress.getAcceptedInvitationCount());
		updateCaskets();

	}

	@Override
	public TabAdapter createTabAdapter() {
		// Sets the tab order, leaderboard first and then invite; createTabView titles each tab by
		// its class.
		ArrayList<TabContent<? extends Serializable, ? extends ScreenNavigator>> tabsContent = new ArrayList<TabContent<? extends Serializable, ? extends ScreenNavigator>>();
		tabsContent.add(new ViberRankingView());
		tabsContent.add(new InviteFriendsTab());
		return new TabAdapter(tabsContent) {
			@Override
			public View createTabView(TabContent<? extends Serializable, ? extends ScreenNavigator> tabContent) {
				String title = null;
				if (tabContent instanceof ViberRankingView) {
					title = getStringRes(R.string.leaderboard);
				} else if (tabContent instanceof InviteFriendsTab) {
					title = getStringRes(R.string.invite);
				}
				return createTabButton(title);
			}
		};
	}

}
