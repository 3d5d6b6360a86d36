/*
 * Shows an alliance election screen with the current leader and a candidate, each with a portrait,
 * an underlined clickable name, a vote count and a vote button, plus a countdown of the time left.
 * onChildLayoutReady registers the view with its controller, starts a CountdownTimer and binds all
 * widgets. onRefreshUi then fills them from the AllianceElectionsEntity model and sets the
 * countdown tick again. When the countdown finishes, the view refreshes itself if it is visible,
 * and onDestroy cancels the timer. Name clicks and vote presses go to separate listener classes,
 * and sendVote posts a vote through an async service.
 */
package elections;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.map.holdings.HoldingsController;
import org.pelrirel.android.v6.mvc.controller.alliance.elections.AllianceElectionsController;
import allianceelections.VoteCallback;
import app.callbacks3.PlaceholderCallback;
import app.controller.BaseScreenController;
import app.controller.ScreenNavigator;
import app.factory.ControllerFactory;
import app.ranking.RankingPlayerDialog;
import timer.CountdownTimer;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.elections.AllianceElectionsAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

public class AllianceElectionsView extends AbstractView<AllianceElectionsEntity, AllianceElectionsController> implements CountdownTimer.CountdownListener, HoldingsController.HoldingsResultListener {

    // ------------------------------------------------
    // Fields
    // ------------------------------------------------

    public CountdownTimer timer;

    /**
     * Text target of the countdown tick with id 1 that onRefreshUi adds.
     */
    public TextView timeLeftView;

    public URLImageView currentLeaderImage;

    public TextView currentLeaderName;

    public TextView currentLeaderResult;

    public Button currentLeaderVote;

    public URLImageView candidateLeaderImage;

    public TextView candidateLeaderName;

    public TextView candidateLeaderResult;

    public Button candidateLeaderVote;

    /**
     * One listener instance shared by both vote buttons; it is created in the constructor, so it
     * already exists when onChildLayoutReady attaches it.
     */
    public final FooterClickListener voteListener;

    // ------------------------------------------------
    // Constructor
    // ------------------------------------------------

    public AllianceElectionsView() {
        super();
        voteListener = new FooterClickListener(this);
    }

    /**
     * Static so that listener classes can call it with the owning view; each call creates a new
     * async service whose result goes to a VoteCallback built from the controller's navigation
     * listener.
     */
    public static void sendVote(AllianceElectionsView owner, int playerId) {
        AllianceElectionsController controller = owner.controller;
        ((AllianceElectionsAsyncService) AsyncServiceFactory.createAsyncService(
                AllianceElectionsAsyncService.class,
                new VoteCallback(controller.navigationListener))).vote(playerId);
    }

    /**
     * Each of these accessors returns the same model or controller whatever its name, giving
     * helper classes access to the view's fields.
     */
    public static Serializable modelOfCurrentLeader(AllianceElectionsView owner) { return owner.model;}
    public static ScreenNavigator controllerOfCurrentLeader(AllianceElectionsView owner) { return (ScreenNavigator) owner.controller;}
    public static Serializable modelOfCandidate(AllianceElectionsView owner) { return owner.model;}
    public static ScreenNavigator controllerOfCandidate(AllianceElectionsView owner) { return (ScreenNavigator) owner.controller;}
    public static Serializable modelOfCurrentVote(AllianceElectionsView owner) { return owner.model;}
    public static Serializable modelOfCandidateVote(AllianceElectionsView owner) { return owner.model;}

    // ------------------------------------------------
    // Overriding methods
    // ------------------------------------------------

    @Override
    public final void onCountdownFinished(int i) {
        // The check keeps a hidden view from redrawing when the countdown ends.
        if (isVisible()) {
            refresh();
        }

    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.alliance_elections_title);
    }

    @Override
    public final int getViewId() {
        return R.layout.view_elections;
    }

    @Override
    public final boolean hasFooter() {
        return false;
    }

    @Override
    public final void onResult(Bundle bundle, Object o) {
        // The loader is stopped and model messages are shown for any result, which is cast to
        // BaseEntity first; only a RankingPlayersDialogEntity opens the player dialog.
        stopLoader();
        showModelMessages((BaseEntity) o);

        if (o instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) o;
            // The dialog gets its own controller, and the hosting activity is cast to its
            // navigation listener, so that activity must implement
            // ScreenNavigator.AsyncCallListener.
            BaseScreenController dialogController = (PlaceholderCallback) ControllerFactory.createViewController(RankingPlayerDialog.class);
            dialogController.navigationListener = (ScreenNavigator.AsyncCallListener) getActivity();
            DialogFactory.createEntityDialog(RankingPlayerDialog.class, entity, dialogController, bundle, null)
                    .show(getFragmentManager(), "playerDialog");
        }
    }

    @Override
    public final void onDestroy() {
        // Cancels the countdown started in onChildLayoutReady before the base teardown runs.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public final void onChildLayoutReady(View view) {
        controller.electionsView = (this);

        CountdownTimer countdownTimer;
        countdownTimer = new CountdownTimer(this);
        timer = (countdownTimer);
        // The timer starts here, but the time-left tick is added only in onRefreshUi, once model
        // data exists.
        countdownTimer.start();
        timeLeftView = (TextView) view.findViewById(R.id.time_left_timer);
        currentLeaderImage = (URLImageView) view.findViewById(R.id.current_leader_img);
        // Both names are underlined and colored as clickable player links, and each gets its own
        // click listener class.
        TextView name = (TextView) view.findViewById(R.id.current_leader_name);
        (name).setPaintFlags((name).getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        (name).setTextColor(getResources().getColor(R.color.ClickablePlayerColor));
        currentLeaderName = name;
        name.setOnClickListener(new CurrentLeaderClickListener(this));
        currentLeaderResult = (TextView) view.findViewById(R.id.current_leader_result);
        Button vote = (Button) view.findViewById(R.id.current_leader_vote);
        // Both vote buttons share voteListener.
        vote.setOnClickListener(voteListener);
        currentLeaderVote = vote;
        candidateLeaderImage = (URLImageView) view.findViewById(R.id.candidate_leader_img);
        name = (TextView) view.findViewById(R.id.candidate_leader_name);
        name.setPaintFlags(name.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        name.setTextColor(getResources().getColor(R.color.ClickablePlayerColor));
        candidateLeaderName = name;
        name.setOnClickListener(new CandidateLeaderClickListener(this));
        candidateLeaderResult = (TextView) view.findViewById(R.id.candidate_leader_result);
        vote = (Button) view.findViewById(R.id.candidate_leader_vote);
        vote.setOnClickListener(voteListener);
        candidateLeaderVote = vote;
    }

    @Override
    public final void onRefreshUi() {
        // The time left is multiplied by 1000; for example, 90 gives a 90000 ms interval for the
        // tick.
        int interval = 1000 * model.getTimeLeft();
        // Removing tick id 1 before adding it means repeated refreshes replace the time-left tick
        // instead of adding another one.
        timer.remove(1);
        CountdownTimer.CountdownTick tick = new CountdownTimer.CountdownTick(1, interval, timeLeftView);
        timer.add(tick);

        AllianceElectionsEntity.CurrentLeader leader = model.getCurrentLeader();
        String imgUrl = leader.getImageUrl();
        URLImageView view = currentLeaderImage;
        getActivity();
        view.loadImageSized(imgUrl, -1, -1, view.getContext());
        String playerName = leader.getName();
        currentLeaderName.setText(playerName);
        int votes = leader.getVotes();
        // The leader's vote count is formatted with NumberUtils.wholeFormat, and the same
        // formatter is passed in the candidate's helper call below.
        currentLeaderResult.setText(NumberUtils.wholeFormat.format(Integer.valueOf(votes)));

        AllianceElectionsEntity.CandidateLeader candidateLeader = model.getCandidateLeader();
        String imgUrlCandidate = candidateLeader.getImageUrl();
        URLImageView candidateImgView = candidateLeaderImage;
        getActivity();
        candidateImgView.loadImageSized(imgUrlCandidate, -1, -1, candidateImgView.getContext());
        String candidateName = candidateLeader.getName();
        candidateLeaderName.setText(candidateName);
        androidx.collection.b_2.f(candidateLeader.getVotes(), NumberUtils.wholeFormat, candidateLeaderResult);

        boolean votesCast = model.hasVoted();
        // Both buttons are hidden together once hasVoted is true; a false value leaves their
        // visibility as it was.
        if (votesCast) {
            currentLeaderVote.setVisibility(View.GONE);
            candidateLeaderVote.setVisibility(View.GONE);
        }

    }
}
