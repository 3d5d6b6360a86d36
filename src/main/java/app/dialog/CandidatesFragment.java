/*
 * Shows the list of alliance applicants, with a header that states the free member slots and a
 * footer of actions for the one chosen candidate. A tap on a row's actions button builds the
 * footer buttons for that candidate, and a second tap on the same button closes the footer. The
 * footer buttons show the cover letter, ask for the candidate's log, or open an accept or decline
 * confirmation that starts an async service call. Results from those calls come back through
 * onResult, which picks a branch by the runtime type of the entity. Paging is shared between the
 * scroll listener, which asks for loadedPage + 1 and records it in requestedPage, and onResult,
 * which appends the page and then moves loadedPage forward.
 */
package app.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import ranking.RankingAlliancesDialog;

import java.util.ArrayList;

import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;

import app.dialogs.BaseLoadingDialog;
import app.ranking.callbacks.RankingBase;
import app.ranking.callbacks.RankingSubcontroller;
import app.map.holdings.HoldingsController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidateLogEntity;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidatesEntity;
import org.pelrirel.android.v6.mvcfork.service.FAllianceAplicationService;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

import recruitment.AcceptCallback;
import recruitment.CandidatesController;
import recruitment.DeclineCallback;
import recruitment.LoadCandidatesCallback;
import recruitment.LoadLogCallback;
import recruitment.LoadMoreCallback;
import recruitment.OpenPlayerCallback;

public class CandidatesFragment extends BaseListFragment implements View.OnClickListener, HoldingsController.HoldingsResultListener {
    /**
     * The actions button whose row is highlighted now; hideFooter unselects and clears it along
     * with selectedCandidate.
     */
    public View selectedActionView;
    /**
     * The candidate the footer buttons act on; bindItemView matches its userId so the highlight
     * lands on the right row after the views are recycled.
     */
    public CandidatesEntity.Candidate selectedCandidate;
    public TextView headerTextView;
    /**
     * Page number last asked for by the scroll listener; the listener only sends a request when
     * this differs from loadedPage + 1, so repeated idle events near the end do not ask for the
     * same page twice.
     */
    public int requestedPage;
    /**
     * Highest page merged into the model; onRefreshUi resets it to 1, and onResult sets it to
     * requestedPage after appending a page.
     */
    public int loadedPage;
    /**
     * Container for the footer's action buttons; onClick fills it through setViews each time a
     * candidate is chosen.
     */
    public TwoColumnsLayout actionsLayout;

    // Gives the listeners of this fragment access to its controller
    public static Presenter controllerOf(CandidatesFragment fragment) {
        return (Presenter) fragment.controller;
    }

    @Override
    public final void inflateHeader(LayoutInflater inflater, ViewGroup container) {
        super.inflateHeader(inflater, container);
        // A plain centred text view; onRefreshUi fills in its free-slots text.
        headerTextView = new TextView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        headerTextView.setLayoutParams(params);
        baseViewHeader.addView(headerTextView);
        showHeader();
    }

    @Override
    public final void hideFooter() {
        super.hideFooter();
        // Clearing the selection here means the next actions tap always builds a new footer
        // instead of closing it.
        selectedCandidate = null;
        if (selectedActionView != null) {
            selectedActionView.setSelected(false);
        }
        selectedActionView = null;
    }

    @Override
    public final void inflateFooter(LayoutInflater inflater, ViewGroup container) {
        super.inflateFooter(inflater, container);
        actionsLayout = new TwoColumnsLayout(getContext(), null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        baseViewFooter.addView(actionsLayout);
    }

    @Override
    public final void onChildLayoutReady(View contentView) {
        super.onChildLayoutReady(contentView);
        ((CandidatesController) controller).view = this;
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(AbsListView absListView, int i) {
                // Requests the next page once the list comes to rest near its end
                if (listView.getAdapter() != null && model != null && !((CandidatesEntity)model).isLastPage) {
                    // The trigger needs the list at rest and the last visible row within three of
                    // the end. With 20 rows, that means a last visible position of 17 or more.
                    if (i == SCROLL_STATE_IDLE && listView.getLastVisiblePosition() >= listView.getAdapter().getCount() - 3) {
                        if (requestedPage != loadedPage + 1) {
                            requestedPage = loadedPage + 1;
                            CandidatesController candidatesController = (CandidatesController) controller;
                            // The CandidatesEntity branch of onResult appends the page that comes
                            // back and moves loadedPage forward.
                            AsyncServiceFactory.createAsyncService(FAllianceAplicationService.class,
                                    new LoadMoreCallback(candidatesController, candidatesController.callback))
                                    .loadAllianceCandidates(requestedPage);
                        }
                    }
                }
            }

            // Left empty; paging only reacts to the list coming to rest.
            @Override
            public final void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        // The header text is built from the model's free slot count, and on each refresh the model
        // is taken as page 1, so the next scroll asks for page 2.
        headerTextView.setText(getString(R.string.free_alliance_member_slots, ((CandidatesEntity) model).getFreeSlots()));
        loadedPage = 1;
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final String getEmptyMessage() {
        return getStringRes(R.string.my_alliance_candidates_empty);
    }

    @Override
    public final Object[] loadItems() {
        // Each row is one entry of the model's candidate array, which grows as pages are appended.
        return ((CandidatesEntity) model).getCandidates();
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        // Every row uses the same item layout, whatever the view type.
        return R.layout.alliance_candidate_item;
    }

    @Override
    public final void bindItemView(View view, int position, Object value) {
        final CandidatesEntity.Candidate candidate = (CandidatesEntity.Candidate)value;

        TextView nameView = (TextView)view.findViewById(R.id.user_name);
        // The userId, cast to int, is stored as the tag so onClick can read it back as an Integer
        // to open the player.
        nameView.setTag((int)candidate.userId);
        nameView.setText(candidate.userName);
        ViewUtils.setClickableStyle(getActivity(), nameView, this, true);

        Button actionsButton = (Button)view.findViewById(R.id.actions);
        actionsButton.setTag(candidate);
        actionsButton.setOnClickListener(this);
        // Rows are recycled, so the selected state must be set or cleared on every bind; otherwise
        // a reused button could keep a stale highlight.
        if (selectedCandidate != null && selectedCandidate.userId == candidate.userId) {
            actionsButton.setSelected(true);
            selectedActionView = actionsButton;
        } else {
            actionsButton.setSelected(false);
        }

        TextView pointsView = (TextView)view.findViewById(R.id.points_amount);
        // The three numeric fields use NumberUtils.wholeFormat, while the date is shown as it
        // comes.
        pointsView.setText(NumberUtils.wholeFormat.format(candidate.points));
        TextView militaryPointsView = (TextView)view.findViewById(R.id.military_points_amount);
        militaryPointsView.setText(NumberUtils.wholeFormat.format(candidate.militaryPoints));
        TextView rankingView = (TextView)view.findViewById(R.id.ranking_amount);
        rankingView.setText(NumberUtils.wholeFormat.format(candidate.rank));
        TextView appliedOnView = (TextView)view.findViewById(R.id.applied_on_amount);
        appliedOnView.setText(candidate.date);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.user_name) {
            // The layout stays disabled while the player request runs; the player-dialog branch of
            // onResult enables it again after showing the dialog.
            disableLayout();
            int userId = (Integer)v.getTag();
            CandidatesController candidatesController = (CandidatesController) controller;
            AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                    new OpenPlayerCallback(candidatesController, candidatesController.callback, userId)).openPlayer(userId);
        } else if (v.getId() == R.id.actions) {
            CandidatesEntity.Candidate candidate = (CandidatesEntity.Candidate)v.getTag();
            // The footer opens or switches when it is hidden or a different candidate is tapped. A
            // tap on the candidate already shown while the footer is visible falls to the else
            // branch and closes it.
            if (isFooterHidden() || (selectedCandidate == null || selectedCandidate.userId != candidate.userId)) {
                selectedCandidate = candidate;
                ArrayList<View> actions = new ArrayList<>();
                if (selectedCandidate != null) {
                    // The letter button is only added when the candidate sent a non-empty message,
                    // so the footer holds three or four buttons.
                    if (selectedCandidate.message != null && !selectedCandidate.message.equals("")) {
                        // Ids 100 to 103 become the buttons' view ids through addActionButton,
                        // which sends their clicks back into the later branches of this method.
                        addActionButton(R.string.letter, 100, 0, actions);
                    }
                    addActionButton(R.string.log, 101, 0, actions);
                    addActionButton(R.string.alliance_accept, 102, R.drawable.button_positive_selector, actions);
                    addActionButton(R.string.alliance_decline, 103, R.drawable.button_negative_selector, actions);
                }
                actionsLayout.setViews(actions);
                // Only one row keeps the highlight: the previous button is unselected before the
                // tapped one is selected.
                if (selectedActionView != null) {
                    selectedActionView.setSelected(false);
                }
                v.setSelected(true);
                selectedActionView = v;
                showFooter();
            } else {
                v.setSelected(false);
                selectedCandidate = null;
                hideFooter();
            }
        } else if (v.getId() == 100) {
            // The message is copied from the current selection into the dialog when it is created.
            CandidatesEntity.Candidate tappedCandidate = selectedCandidate;
            CoverLetterDialog dialog = new CoverLetterDialog();
            Bundle args = new Bundle();
            args.putInt("title_txt_id", R.string.cover_letter_title);
            dialog.setArguments(args);
            dialog.coverLetter = tappedCandidate.message;
            dialog.listener = new CandidateMenuListener(this);
            dialog.show(getChildFragmentManager(), "cover_letter");
        } else if (v.getId() == 101) {
            CandidatesController candidatesController = (CandidatesController) controller;
            // A CandidateLogEntity passed to onResult opens the history dialog, or shows its
            // messages instead.
            long candidateId = selectedCandidate.userId;
            AsyncServiceFactory.createAsyncService(FAllianceAplicationService.class,
                    new LoadLogCallback(candidatesController, candidatesController.callback)).loadCandidateLog(candidateId);
        } else if (v.getId() == 102) {
            showAcceptDialog();
        } else if (v.getId() == 103) {
            showDeclineDialog();
        }
    }

    @Override
    public final void onResult(Bundle bundle, Object o) {
        // Each branch shows the entity's messages in place of its normal action when the entity
        // has messages or an error. A null result matches no branch and is ignored.
        if (o != null && o instanceof CandidateLogEntity) {
            CandidateLogEntity entity = (CandidateLogEntity)o;
            if (entity.hasMessages() || entity.hasError()) {
                showModelMessages(entity);
            } else {
                AllianceHistoryDialog dialog = new AllianceHistoryDialog();
                Bundle args = new Bundle();
                args.putInt("title_txt_id", R.string.log);
                dialog.setArguments(args);
                dialog.candidate = entity;
                dialog.listener = new AllianceOpenListener(this);
                dialog.show(getChildFragmentManager(), "candidate_log");
            }
        } else if (o != null && o instanceof RankingAlliancesDialogEntity) {
            RankingAlliancesDialogEntity entity = (RankingAlliancesDialogEntity)o;
            if (entity.hasMessages() || entity.hasError()) {
                showModelMessages(entity);
            } else {
                // The new presenter's callback is the hosting activity, so the activity must
                // implement PresenterCallback or the cast fails. The dialog is shown on the parent
                // fragment manager, not the child one.
                BasePresenter presenter = (RankingBase) PresenterAndIsometricHelpers.newPresenter(RankingAlliancesDialog.class);
                presenter.callback = (Presenter.PresenterCallback)getActivity();
                DialogFactory.createDialog(RankingAlliancesDialog.class, entity, presenter, bundle, null).show(getFragmentManager(), "playerDialog");
                enableViewRoot();
                enableLayout();
            }
        } else if (o != null && o instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity)o;
            if (entity.hasMessages() || entity.hasError()) {
                showModelMessages(entity);
            } else {
                BasePresenter presenter = (RankingSubcontroller) PresenterAndIsometricHelpers.newPresenter(PlayerDialog.class);
                presenter.callback = (Presenter.PresenterCallback) getActivity();
                BaseLoadingDialog dialog = DialogFactory.createDialog(PlayerDialog.class, entity, presenter, bundle, null);
                // Player dialogs also get a dismiss listener and an invite result listener that
                // both hold this fragment.
                dialog.addDismissListener(new DismissListener(this));
                dialog.listener = new InviteResultListener(this);
                dialog.show(getFragmentManager(), "playerDialog");
                enableViewRoot();
                enableLayout();
            }
        } else if (o != null && o instanceof CandidatesEntity) {
            CandidatesEntity entity = (CandidatesEntity)o;
            if (entity.hasMessages() || entity.hasError()) {
                showModelMessages(entity);
            } else {
                // The incoming page's candidates are added after the ones already loaded, and the
                // incoming entity then replaces the model. Its other fields, such as isLastPage,
                // therefore come from the newest page.
                entity.setCandidates((CandidatesEntity.Candidate[]) org.pelrirel.android.v6.util.ArrayUtils.concat(CandidatesEntity.Candidate.class,
                        ((CandidatesEntity)model).getCandidates(), new CandidatesEntity.Candidate[][]{entity.getCandidates()}));
                model = entity;
                // The first visible position is saved before refreshData2 and scrolled back to
                // afterwards, so the user keeps their place after the append.
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                refreshData2();
                listView.smoothScrollToPosition(firstVisiblePosition);
                enableLayout();
                // This happens only when the page arrives without messages or errors.
                loadedPage = requestedPage;
            }
        } else if (o != null && o instanceof RequestResultEntity) {
            RequestResultEntity requestResultEntity = (RequestResultEntity)o;
            // After an accept or decline result, its messages are shown and the list is loaded
            // again from page 1.
            showModelMessages(requestResultEntity);
            CandidatesController candidatesController = (CandidatesController) controller;
            AsyncServiceFactory.createAsyncService(FAllianceAplicationService.class,
                    new LoadCandidatesCallback(candidatesController.callback)).loadAllianceCandidates(1);
        }
    }

    public final void showDeclineDialog() {
        // Reads selectedCandidate straight away; this is only reached from a footer button, and
        // the footer only holds buttons while a candidate is selected.
        String title = getString(R.string.confirm_decline_candidate, selectedCandidate.userName);
        MessageDialog.ButtonListener listener = new MessageDialog.ButtonListener() {
            @Override
            public final void onDialogButton(MessageDialog dialog, Bundle bundle, int whichButton) {
                // The selection is checked again because the footer may have closed while the
                // confirmation was open. Only button code 111 sends the decline.
                if (whichButton == 111 && selectedCandidate != null) {
                    CandidatesController candidatesController = (CandidatesController) controller;
                    int candidateId = (int)selectedCandidate.userId;
                    AsyncServiceFactory.createAsyncService(FAllianceAplicationService.class,
                            new DeclineCallback(candidatesController, candidatesController.callback))
                            .declineApplication(candidateId, 1, false);
                    // The footer is closed once the request is sent, which also clears the
                    // selection.
                    hideFooter();
                }
            }
        };
        MessageDialog dialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.CONFIRMATION, title, listener);
        dialog.show(getChildFragmentManager(), "confirmation");
    }

    public final void showAcceptDialog() {
        String title = getString(R.string.confirm_accept_candidate, selectedCandidate.userName);
        MessageDialog.ButtonListener listener = new MessageDialog.ButtonListener() {
            @Override
            public final void onDialogButton(MessageDialog dialog, Bundle bundle, int whichButton) {
                if (whichButton == 111 && selectedCandidate != null) {
                    // Unlike decline, the accept callback gets only the presenter's callback and
                    // not the controller.
                    BasePresenter presenter = (CandidatesController) controller;
                    int candidateId = (int)selectedCandidate.userId;
                    AsyncServiceFactory.createAsyncService(FAllianceAplicationService.class,
                            new AcceptCallback(presenter.callback)).acceptApplication(candidateId, 1, true);
                    hideFooter();
                }
            }
        };
        MessageDialog dialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.CONFIRMATION, title, listener);
        dialog.show(getChildFragmentManager(), "confirmation");
    }

    /**
     * The tag becomes the view id so onClick can route the click. A background of 0 or less leaves
     * the default button background.
     */
    public final void addActionButton(@StringRes int titleRes, int tag, @DrawableRes int backgroundRes, ArrayList<View> actions) {
        Button actionButton = new Button(getContext());
        actionButton.setText(titleRes);
        actionButton.setId(tag);
        if (backgroundRes > 0) {
            actionButton.setBackgroundResource(backgroundRes);
        }
        actionButton.setOnClickListener(this);
        actions.add(actionButton);
    }

    @Override
    public final String getTitle() {
        // The title is a fixed string resource.
        return getStringRes(R.string.my_alliance_candidates);
    }
}
