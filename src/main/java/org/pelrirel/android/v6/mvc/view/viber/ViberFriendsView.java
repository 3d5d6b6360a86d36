/*
 * Shows a friends screen with two tabs, a leaderboard and an invite list, under a header that
 * displays invitation progress as a bar and three reward chests. Each refresh takes the progress
 * from whichever tab model is current, sets the bar, and redraws the chests from how many
 * invitations were accepted and whether each reward was claimed. Tapping a chest opens an
 * InviteRewardDialog that either describes the reward or offers to claim it through the
 * controller. When a claim result comes back, the matching step is marked claimed locally and the
 * chests are redrawn without a new fetch.
 */
package org.pelrirel.android.v6.mvc.view.viber;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.controller.viber.ViberController;
import org.pelrirel.android.v6.mvc.controller.callback.ViewCallbacks.ViewResultListener;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteProgressEntity;
import org.pelrirel.android.v6.mvc.entity.viber.RankingEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;

public class ViberFriendsView extends
		TabHostFragment implements
        View.OnClickListener, ViewResultListener {

    /**
     * Progress shared by the header, the click handler and claim results; replaced on each refresh
     * and changed in place when a claim is confirmed.
     */
    private InviteProgressEntity inviteProgress;
	private RelativeLayout headerView;
    private ImageView tenFriendsCasket;
    private ImageView twentyFriendsCasket;
    private ImageView thirtyFriendsCasket;
    private ProgressBar progressBar;
    private TextView tenFriendsText;
    private TextView twentyFriendsText;
    private TextView thirtyFriendsText;

    @Override
    public final String getTitle() {
        return getString(R.string.friends);
    }

	@Override
	public final void inflateHeader(LayoutInflater inflater, ViewGroup view) {
		super.inflateHeader(inflater, view);
		// Inflated without a parent here and attached to the tab bar header later in
		// onChildLayoutReady, so the two calls must run in that order.
		headerView = (RelativeLayout) inflater.inflate(
				R.layout.viber_friends_root_header, null);
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);

		// Index 0 places the progress header before any other child of the tab bar header, and
		// registering this view as the update listener lets claim results reach onViewResult.
		tabBarHeader.addView(headerView, 0);

		((TabHostController) controller).setUpdateListener((ViewResultListener) this);

		tenFriendsCasket = (ImageView) view.findViewById(R.id.ten_friends_casket);
		twentyFriendsCasket = (ImageView) view.findViewById(R.id.twenty_friends_casket);
		thirtyFriendsCasket = (ImageView) view.findViewById(R.id.therty_friends_casket);
		progressBar = (ProgressBar) view.findViewById(R.id.viber_progress_bar);
		tenFriendsText = (TextView) view.findViewById(R.id.ten_friends_text);
		twentyFriendsText = (TextView) view.findViewById(R.id.twenty_friends_text);
		thirtyFriendsText = (TextView) view.findViewById(R.id.therty_friends_text);
	}

	/**
	 * A RankingEntity or an InviteFriendEntity model, whichever tab is showing, supplies the
	 * progress; with any other model the previous value is kept, so one of those must have been
	 * seen before.
	 */
	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
        if (model != null && model instanceof RankingEntity) {
            inviteProgress = ((RankingEntity) model).inviteProgress;
        }
        if (model != null && model instanceof InviteFriendEntity) {
            inviteProgress = ((InviteFriendEntity) model).inviteProgress;
        }
        // The last step's threshold is the bar maximum: with steps of 10, 20 and 30 and 15
        // accepted invitations, the bar runs to 30 and is half full.
        int max = inviteProgress.steps[inviteProgress.steps.length - 1].step;
        progressBar.setMax(max);
        progressBar.setProgress(inviteProgress.acceptedInvitationCount);
        attachTabListeners();
	}

    /**
     * Binds the three chest views to steps 0, 1 and 2 in order, so the progress needs at least
     * three steps; the chest index also serves as the image type, and each label shows its step's
     * threshold.
     */
    private void attachTabListeners() {
        final InviteProgressEntity.Step step10 = inviteProgress.steps[0];
        bindChest(step10, tenFriendsCasket, 0);
        tenFriendsText.setText(String.valueOf(step10.step));

        final InviteProgressEntity.Step step20 = inviteProgress.steps[1];
        bindChest(step20, twentyFriendsCasket, 1);
        twentyFriendsText.setText(String.valueOf(step20.step));
        final InviteProgressEntity.Step step30 = inviteProgress.steps[2];
        bindChest(step30, thirtyFriendsCasket, 2);
        thirtyFriendsText.setText(String.valueOf(step30.step));
    }

    /**
     * Picks one of three looks per chest: closed while accepted invitations are below the step
     * threshold, open once the threshold is reached but the reward is unclaimed, and open-empty
     * after claiming. With 15 accepted and thresholds 10, 20 and 30, the first chest is open or
     * open-empty depending on its claimed flag, and the other two are closed. Every chest shares
     * this view as its click listener, so onClick tells them apart by view id.
     */
    private void bindChest(InviteProgressEntity.Step step, ImageView casket, int type) {
        int resId = 0;
        int currentProgress = inviteProgress.acceptedInvitationCount;
        if (currentProgress < step.step) {
            resId = getClosedChestImage(type);
        } else {
            if (!step.isRewardClaimed) {
                resId = getOpenChestImage(type);
            } else {
                // Types 0 and 1 have their own empty images; any other type falls back to the
                // third chest's image.
                switch (type) {
                    case 0:
                        resId = R.drawable.open_empty_rare_d;
                        break;
                    case 1:
                        resId = R.drawable.open_empty_uncommon_d;
                        break;
                    default:
                        resId = R.drawable.img_chest_3_open;
                }
            }
        }
        casket.setImageResource(resId);
        casket.setOnClickListener(this);
    }

    /**
     * Maps a chest type to its closed image, with any value other than 0 or 1 getting the third
     * image; onChestClicked reuses it for the info dialog.
     */
    private static int getClosedChestImage(int type) {
        int imageId;
        switch (type) {
            case 0:
                imageId = R.drawable.close_rare;
                break;
            case 1:
                imageId = R.drawable.close_uncommon;
                break;
            default:
                imageId = R.drawable.close_epic;
        }
        return imageId;
    }


    /**
     * Same type mapping as getClosedChestImage, but for the open, unclaimed image.
     */
    private static int getOpenChestImage(int type) {
        int imageId;
        switch (type) {
            case 0:
                imageId = R.drawable.open_rare;
                break;
            case 1:
                imageId = R.drawable.open_uncommon;
                break;
            default:
                imageId = R.drawable.open_epic;
        }
        return imageId;
    }

    /**
     * Maps each chest view id back to its step index, in the same order used in
     * attachTabListeners; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ten_friends_casket: {
                InviteProgressEntity.Step step = inviteProgress.steps[0];
                onChestClicked(step, 0);
                break;
            }
            case R.id.twenty_friends_casket: {
                InviteProgressEntity.Step step = inviteProgress.steps[1];
                onChestClicked(step, 1);
                break;
            }
            case R.id.therty_friends_casket: {
                InviteProgressEntity.Step step = inviteProgress.steps[2];
                onChestClicked(step, 2);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Chooses the dialog using the same thresholds as bindChest: below the threshold it shows the
     * step's reward as information, and once reached but unclaimed it offers a claim. After
     * claiming, a tap opens nothing.
     */
    private void onChestClicked(InviteProgressEntity.Step step, final int stepPos) {
        int resId;
        String message;
        int currentProgress = inviteProgress.acceptedInvitationCount;
        if (currentProgress < step.step) {
            resId = R.string.ok;
            message = getString(R.string.invite_reward_info, step.reward);
            InviteRewardDialog dialog = InviteRewardDialog.newInstance(resId, message, false, getClosedChestImage(stepPos),
                    new ConfigurableDialog.ButtonClickListener() {
                        @Override
                        public final void onButtonClick(ConfigurableDialog dialog, Bundle data, int buttonId) {

                        }
                    });
            dialog.show(getFragmentManager(), "InviteRewardDialog");
        } else if (!step.isRewardClaimed) {
            resId = R.string.claim;
            message = getString(R.string.invite_reward);
            // Copied to a final local so the listener below can pass this chest type and the step
            // index to the controller's claim call.
            final int chestTypeId = step.chestTypeId;
            InviteRewardDialog dialog = InviteRewardDialog.newInstance(resId, message, true, getOpenChestImage(stepPos),
                    new ConfigurableDialog.ButtonClickListener() {
                        @Override
                        public final void onButtonClick(ConfigurableDialog dialog, Bundle data, int buttonId) {
                            ((ViberController) ViberFriendsView.this.controller).claimChestReward(chestTypeId, stepPos);
                        }
                    });
            dialog.show(getFragmentManager(), "InviteRewardDialog");
        }
    }

	/**
	 * Tab order is leaderboard then invite, and each tab button's title is chosen from the tab's
	 * class.
	 */
	@Override
	public final TabAdapter createTabAdapter() {
		List<PopupView<?, ?>> tabs = new ArrayList<PopupView<?, ?>>();
		tabs.add(new ViberRankingView());
		tabs.add(new ViberInviteTab());

		TabAdapter adapter = new TabAdapter(tabs) {
			@Override
			public final View createTabView(PopupView<? extends Serializable, ? extends Controller> item) {
				String tabTitle = null;

				if (item instanceof ViberRankingView) {
					tabTitle = getStringRes(R.string.leaderboard);
				} else if (item instanceof ViberInviteTab) {
					tabTitle = getStringRes(R.string.invite);
				}
				Button tab = createTabButton(tabTitle);

				return tab;
			}
		};

		return adapter;
	}

    /**
     * Only claim results matter here: a ViberMessageEntity whose data carries an is_claim step
     * index. The key is removed from the Bundle so the same data is not read as a new claim again.
     * That step is then flagged claimed and the chests are rebound, which turns its open chest
     * into the empty image.
     */
    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(Object model, Bundle data) {
        if (model != null && model instanceof ViberMessageEntity && data != null) {
            // -1 is the default when the key is absent, meaning the result was not a claim.
            int claimedStep = data.getInt("is_claim", -1);
            if (claimedStep != -1) {
                data.remove("is_claim");
                final InviteProgressEntity.Step step = inviteProgress.steps[claimedStep];
                step.isRewardClaimed = true;
                attachTabListeners();
            }
        }
    }
}
