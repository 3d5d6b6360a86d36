/*
 * Shows an alliance leadership vote between the current leader and one candidate, with a countdown
 * to the end of voting. onChildLayoutReady must run first: it registers this view with the
 * controller, creates the countdown and looks up every widget. onRefreshUi then fills those
 * widgets from the model on each refresh and restarts the countdown from the model's remaining
 * seconds. Tapping a name asks the controller for that player's profile, which comes back through
 * onViewResult and opens as a player dialog. A vote button sends the chosen leader's id to the
 * controller, and both buttons are hidden once the model says the player has voted.
 */
package org.pelrirel.android.v6.mvc.view.alliance.elections;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import org.pelrirel.android.v6.mvc.controller.alliance.elections.AllianceElectionsController;
import org.pelrirel.android.v6.mvc.controller.rankings.PlayerProfileController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import org.pelrirel.android.v6.util.NumberFormatter;

public class AllianceElectionsView
        extends
        AbstractView<AllianceElectionsEntity, AllianceElectionsController>
        implements CountdownManager.ExpiryListener,
        MessageActionsController.MapController.ViewResultListener {

    // Top view
    private CountdownManager timer;
    private TextView timeLeftView;

    // Leader views
    private URLImageView currentLeaderImage;
    private TextView currentLeaderName;
    private TextView currentLeaderResult;
    private Button currentLeaderVoteButton;
    private URLImageView candidateLeaderImage;
    private TextView candidateLeaderName;
    private TextView candidateLeaderResult;
    private Button candidateLeaderVoteButton;

    /**
     * Both vote buttons share this listener, and the clicked button's id picks whose userId is
     * sent, so the buttons must keep these layout ids.
     */
    private ViewClickListener voteClickListener = new ViewClickListener() {

        @Override
        public void onInnerClick(View view) {
            switch (view.getId()) {
                case R.id.current_leader_vote:
                    controller.vote(model.currentLeader.userId);
                    break;
                case R.id.candidate_leader_vote:
                    controller.vote(model.candidateLeader.userId);
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * onRefreshUi, onExpired and onDestroy all use the timer and widgets set up here, so they rely
     * on this running before them.
     */
    @Override
    public void onChildLayoutReady(View layout) {
        controller.setUpdateListener(this);

        timer = new CountdownManager(this);
        timer.scheduleTick();
        timeLeftView = (TextView) layout
                .findViewById(R.id.time_left_timer);
        currentLeaderImage = (URLImageView) layout
                .findViewById(R.id.current_leader_img);
        currentLeaderName = (TextView) layout
                .findViewById(R.id.current_leader_name);
        // The underline and the clickable-player colour mark the name as a link to that player's
        // profile.
        currentLeaderName.setPaintFlags(currentLeaderName.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        currentLeaderName.setTextColor(getResources().getColor(
                R.color.ClickablePlayerColor));
        currentLeaderName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSoundFx();
                // The id is read at click time, so the click follows whatever model the last
                // refresh left rather than the one present when the listener was attached.
                int userId = model.currentLeader.userId;
                controller.showPlayer(userId);
            }
        });
        currentLeaderResult = (TextView) layout
                .findViewById(R.id.current_leader_result);
        currentLeaderVoteButton = (Button) layout
                .findViewById(R.id.current_leader_vote);
        currentLeaderVoteButton.setOnClickListener(voteClickListener);
        candidateLeaderImage = (URLImageView) layout
                .findViewById(R.id.candidate_leader_img);
        candidateLeaderName = (TextView) layout
                .findViewById(R.id.candidate_leader_name);
        candidateLeaderName.setPaintFlags(candidateLeaderName.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        candidateLeaderName.setTextColor(getResources().getColor(
                R.color.ClickablePlayerColor));
        candidateLeaderName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSoundFx();
                int userId = model.candidateLeader.userId;
                controller.showPlayer(userId);
            }
        });
        candidateLeaderResult = (TextView) layout
                .findViewById(R.id.candidate_leader_result);
        candidateLeaderVoteButton = (Button) layout
                .findViewById(R.id.candidate_leader_vote);
        candidateLeaderVoteButton.setOnClickListener(voteClickListener);
    }

    @Override
    public void onRefreshUi() {
        // Timer
        long voteTimeLeft = model.voteTimeLeft;
        // Removes the subscription under key 1 before a new one is added, so repeated refreshes
        // replace the countdown on timeLeftView instead of adding more.
        timer.unsubscribe(1);
        // The model gives seconds and the subscriber takes milliseconds. The cast applies to
        // voteTimeLeft before multiplying, so 90 seconds becomes 90 * 1000 = 90000.
        CountdownManager.Subscriber subscriber = new CountdownManager.Subscriber(
                (int)voteTimeLeft * 1000, 1, timeLeftView);
        timer.subscribe(subscriber);

        // Current Leader
        AllianceElectionsEntity.CurrentLeader currentLeader = model.currentLeader;
        String avatarUrl = currentLeader.avatarUrl;
        currentLeaderImage.loadImage(avatarUrl, getActivity(), true);
        String userName = currentLeader.userName;
        currentLeaderName.setText(userName);
        int voteCount = currentLeader.voteCount;
        currentLeaderResult.setText(NumberFormatter.formatObject(voteCount));

        // Candidate Leader
        AllianceElectionsEntity.CandidateLeader candidateLeader = model.candidateLeader;
        avatarUrl = candidateLeader.avatarUrl;
        candidateLeaderImage.loadImage(avatarUrl, getActivity(), true);
        userName = candidateLeader.userName;
        candidateLeaderName.setText(userName);
        voteCount = candidateLeader.voteCount;
        candidateLeaderResult.setText(NumberFormatter.formatObject(voteCount));

        // The buttons are only ever hidden here and never made visible again, so until the player
        // votes their visibility comes from the layout.
        if (model.hasVoted) {
            currentLeaderVoteButton.setVisibility(View.GONE);
            candidateLeaderVoteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    public String getTitle() {
        String title = getStringRes(R.string.alliance_elections_title);
        return title;
    }

    @Override
    public int getViewId() {
        return R.layout.view_elections;
    }

    /**
     * Runs when a countdown reaches zero. The key is not checked, and the view closes only if it
     * is visible, through closeViewIfIdle.
     */
    @Override
    public void onExpired(int key) {
        if (isVisible()) {
            closeViewIfIdle();
        }
    }

    /**
     * Clears the countdown before the view is torn down, so its subscription is not left running.
     */
    @Override
    public void onDestroy() {
        timer.clear();
        super.onDestroy();
    }

    /**
     * Receives the reply to showPlayer. Every result is cast to BaseEntity so its messages can be
     * shown, but only a RankingPlayersDialogEntity opens the profile dialog.
     */
    @Override
    public <E extends Serializable, C extends Controller> void onViewResult(
            Object result, Bundle bundle) {
        stopLoader();
        BaseEntity model = (BaseEntity) result;
        showModelMessages(model);
        if (result instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity playerModel = (RankingPlayersDialogEntity) result;
            // A new PlayerProfileController is made for each dialog, and its callback is the host
            // activity, which must therefore implement ControllerCallback or the cast fails.
            PlayerProfileController playerController = (PlayerProfileController) ControllerFactory
                    .createController(PlayerDialog.class);
            playerController.setCallback((Controller.ControllerCallback) getActivity());
            DialogFactory.createModelControllerDialog(
                    PlayerDialog.class,
                    playerModel,
                    playerController,
                    bundle, null).show(getFragmentManager(), "playerDialog");
        }
    }
}
