/*
 * Shows a paged list of alliance applicants and lets the user act on one applicant at a time. Each
 * row's actions button selects that candidate and fills the footer with letter, log, accept and
 * decline buttons. The fields selectedCandidate and selectedButton hold that selection, and
 * hideFooter clears both. Controller replies come back through onViewResult, which opens a log,
 * alliance or player dialog, appends a further page to the model, or shows a request's messages
 * and reloads page 1. The fields requestedPage and currentPage make sure an idle scroll near the
 * end asks for each next page only once.
 */
package org.pelrirel.android.v6.mvcfork.alliance.application;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController.MapController;
import org.pelrirel.android.v6.mvc.controller.rankings.WeldaTecController;
import org.pelrirel.android.v6.mvc.controller.rankings.PlayerProfileController;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceDialog;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import org.pelrirel.android.v6.mvcfork.controller.alliance.application.AllianceCandidatesController;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidateLogEntity;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidatesEntity;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;

public class AllianceCandidatesFragment extends
		BaseListFragment implements View.OnClickListener,
		MapController.ViewResultListener {

	/**
	 * requestedPage is the page last asked of the controller, and currentPage is the last page
	 * merged into the model. A request is sent only when requestedPage differs from currentPage +
	 * 1.
	 */
	private int requestedPage, currentPage;
	private TextView slotsHeaderView;
	/**
	 * Holds the candidate whose actions are in the footer, or null when nothing is selected.
	 * Accept, decline, log and report all read it.
	 */
	CandidatesEntity.Candidate selectedCandidate;
	/**
	 * Holds the row button shown as selected, so it can be unselected when another row is picked
	 * or the footer closes.
	 */
	private View selectedButton;
	private TwoColumnsLayout actionsLayout;

	/**
	 * Rows are recycled, so each bind works out the selected state again from selectedCandidate.
	 * Without this, a reused view would keep another candidate's highlight.
	 */
	@Override
	public void bindItemView(View view, int position, Object item) {
		final CandidatesEntity.Candidate candidate = (CandidatesEntity.Candidate) item;
		TextView userNameView = (TextView) view.findViewById(R.id.user_name);
		// The user id is stored as an int tag because onClick reads it back as an Integer for
		// openPlayer.
		userNameView.setTag((int) candidate.userId);
		userNameView.setText(candidate.userName);

		ViewUtils.setClickableStyle(getActivity(), userNameView, this, true);

		Button findButton = (Button) view.findViewById(R.id.actions);
		// The row's candidate object rides on the button tag so that onClick knows which applicant
		// was tapped.
		findButton.setTag(candidate);
		findButton.setOnClickListener(this);
		// Matching is by userId, not by object, so the highlight follows the candidate when the
		// row is bound again.
		if (selectedCandidate != null
				&& selectedCandidate.userId == candidate.userId) {
			findButton.setSelected(true);
			// Points selectedButton at the view now showing the selected candidate, so a later
			// unselect reaches the visible button.
			selectedButton = findButton;
		} else {
			findButton.setSelected(false);
		}

		TextView pointsAmount = (TextView) view
				.findViewById(R.id.points_amount);
		pointsAmount.setText(NumberFormatter.formatObject(candidate.points));

		TextView militaryPointsAmount = (TextView) view
				.findViewById(R.id.military_points_amount);
		militaryPointsAmount.setText(NumberFormatter
				.formatObject(candidate.militaryPoints));

		TextView rankingAmount = (TextView) view
				.findViewById(R.id.ranking_amount);
		rankingAmount.setText(NumberFormatter.formatObject(candidate.rank));

		TextView appliedOnAmount = (TextView) view
				.findViewById(R.id.applied_on_amount);
		appliedOnAmount.setText(candidate.date);
	}

	@Override
	public Object[] loadItems() {
		return ((CandidatesEntity) model).candidates;
	}

	@Override
	public int getLayoutResForViewType(int viewType) {
		return R.layout.alliance_candidate_item;
	}

	protected boolean shouldShowTitleBar() {
		return false;
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.my_alliance_candidates);
	}

	/**
	 * Registers this fragment for controller results, which arrive in onViewResult, and adds the
	 * scroll listener that drives paging.
	 */
	@Override
	public void onChildLayoutReady(View v) {
		super.onChildLayoutReady(v);
		((AllianceCandidatesController) controller).setUpdateListener(this);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// load the next page when the list is scrolled near its end
				if (listView.getAdapter() != null && model != null
						&& !((CandidatesEntity) model).isLastPage) {
					// Fetching starts only once scrolling has stopped close to the end. With 20
					// rows, the last visible position must be 17 or higher.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
							&& listView.getLastVisiblePosition() >= listView
									.getAdapter().getCount() - 3) {
						// While page currentPage + 1 is pending, requestedPage already equals it,
						// so further idle events send nothing. currentPage moves forward only when
						// that page is merged in onViewResult.
						if (requestedPage != currentPage + 1) {
							requestedPage = currentPage + 1;
							((AllianceCandidatesController) controller)
									.loadCandidatePage(requestedPage);
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	/**
	 * Adds a centred text view to the header. onRefreshUi fills it with the number of free member
	 * slots.
	 */
	@Override
	protected void inflateHeader(LayoutInflater inflater, ViewGroup container) {
		super.inflateHeader(inflater, container);
		slotsHeaderView = new TextView(getContext());
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		slotsHeaderView.setLayoutParams(layoutParams);
		baseViewHeader.addView(slotsHeaderView);
		showHeader();
	}

	/**
	 * The footer holds a two-column layout whose buttons are replaced each time a candidate is
	 * selected.
	 */
	@Override
	protected void inflateFooter(LayoutInflater inflater, ViewGroup container) {
		super.inflateFooter(inflater, container);
		actionsLayout = new TwoColumnsLayout(getContext());
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		baseViewFooter.addView(actionsLayout);
	}

	/**
	 * The ids given here (100 to 103) are the cases handled in onClick. A background of 0 or less
	 * keeps the default button look.
	 */
	private void addButton(List<View> buttonList, int resId, int viewId,
			int backgroundId) {
		Button button = new Button(getContext());
		button.setText(resId);
		button.setId(viewId);
		if (backgroundId > 0) {
			button.setBackgroundResource(backgroundId);
		}
		button.setOnClickListener(this);
		buttonList.add(button);
	}

	/**
	 * Clears the selection together with the footer, so the row highlight and selectedCandidate
	 * always agree with what is shown.
	 */
	@Override
	public void hideFooter() {
		super.hideFooter();
		selectedCandidate = null;
		if (selectedButton != null) {
			selectedButton.setSelected(false);
		}
		selectedButton = null;
	}

	/**
	 * On a full refresh the model holds only the first page, so paging starts again from page 1.
	 */
	@Override
	public void onRefreshUi() {
		super.onRefreshUi();
		slotsHeaderView.setText(getString(R.string.free_alliance_member_slots,
				((CandidatesEntity) model).freeSlots));
		currentPage = 1;
	}

	/**
	 * Handles taps on player names, on the footer buttons 100 to 103 and on each row's actions
	 * button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_name:
			// The layout stays disabled until the player result arrives, and the player branch of
			// onViewResult enables it again.
			disableLayout();
			int personId = (Integer) v.getTag();
			((AllianceCandidatesController) controller).openPlayer(personId);
			break;
		case 101: // log button
			((AllianceCandidatesController) controller)
					.loadCandidateLog(selectedCandidate.userId);
			break;
		case 102: // accept button
			showAcceptDialog();
			break;
		case 103: // decline button
			showDeclineDialog();
			break;
		case 100: // cover letter button
			// The cover letter dialog reuses ids 102 and 103 for accept and decline, and adds 104
			// for reporting the application.
			CoverLetterDialog coverLetterDialog = CoverLetterDialog
					.newInstance(selectedCandidate);
			coverLetterDialog
					.setButtonListener(new ConfigurableDialog.ButtonClickListener() {

						@Override
						public void onButtonClick(ConfigurableDialog dialog,
								Bundle clickArgs, int id) {
							switch (id) {
							case 102:
								showAcceptDialog();
								break;
							case 103:
								showDeclineDialog();
								break;
							case 104: // report button
								((AllianceCandidatesController) controller)
										.reportApplication((int) selectedCandidate.userId);
								hideFooter();
								break;
							}
						}
					});
			coverLetterDialog.show(getChildFragmentManager(), "cover_letter");
			break;
		case R.id.actions:
			// Tapping a different candidate, or any candidate while the footer is hidden, selects
			// it. Tapping the selected candidate's button again unselects it and hides the footer.
			CandidatesEntity.Candidate candidate = (CandidatesEntity.Candidate) v
					.getTag();
			if (isFooterHidden() || selectedCandidate == null
					|| selectedCandidate.userId != candidate.userId) {
				selectedCandidate = candidate;
				List<View> viewButtons = new ArrayList<View>();
				if (selectedCandidate != null) {
					// The letter button is added only when the applicant wrote a message, so the
					// footer shows three or four buttons.
					if (selectedCandidate.message != null
							&& !selectedCandidate.message.equals("")) {
						addButton(viewButtons, R.string.letter, 100, 0);
					}
					addButton(viewButtons, R.string.log, 101, 0);
					addButton(viewButtons, R.string.alliance_accept, 102,
							R.drawable.button_positive_selector);
					addButton(viewButtons, R.string.alliance_decline, 103,
							R.drawable.button_negative_selector);
				}
				actionsLayout.setViews(viewButtons);
				// Unselects the previous row's button before marking this one, so at most one row
				// is highlighted.
				if (selectedButton != null) {
					selectedButton.setSelected(false);
				}
				selectedButton = v;
				v.setSelected(true);
				showFooter();
			} else {
				v.setSelected(false);
				selectedCandidate = null;
				hideFooter();
			}
			break;
		}
	}

	/**
	 * Reads selectedCandidate.userName when the dialog is built, so a candidate must be selected
	 * before this is called. The confirm handler checks for null again because the selection can
	 * be cleared while the dialog is open.
	 */
	@SuppressWarnings("unchecked")
	final void showAcceptDialog() {
		ConfigurableDialog dialog = DialogFactory
				.createConfirmationTextDialog(
						getString(R.string.confirm_accept_candidate,
								selectedCandidate.userName),
						new ConfigurableDialog.ButtonClickListener() {

							@Override
							public void onButtonClick(
									ConfigurableDialog dialog, Bundle clickArgs,
									int id) {
								// 111 is the confirming button
								if (id == 111 && selectedCandidate != null) {
									((AllianceCandidatesController) controller)
											.acceptApplication((int) selectedCandidate.userId);
									hideFooter();
								}
							}
						});
		dialog.show(getChildFragmentManager(), "confirmation");
	}

	/**
	 * Works like showAcceptDialog but sends a decline for the selected candidate.
	 */
	@SuppressWarnings("unchecked")
	final void showDeclineDialog() {
		ConfigurableDialog dialog = DialogFactory
				.createConfirmationTextDialog(
						getString(R.string.confirm_decline_candidate,
								selectedCandidate.userName),
						new ConfigurableDialog.ButtonClickListener() {

							@Override
							public void onButtonClick(
									ConfigurableDialog dialog, Bundle clickArgs,
									int id) {
								// 111 is the confirming button
								if (id == 111 && selectedCandidate != null) {
									((AllianceCandidatesController) controller)
											.declineApplication((int) selectedCandidate.userId);
									hideFooter();
								}
							}
						});
		dialog.show(getChildFragmentManager(), "confirmation");
	}

	/**
	 * Dispatches on the runtime type of the result. For each type, an entity carrying messages or
	 * an error only has those messages shown.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <E extends Serializable, C extends Controller> void onViewResult(
			Object result, Bundle resultArgs) {
		if (result != null && result instanceof CandidateLogEntity) {
			final CandidateLogEntity entity = (CandidateLogEntity) result;
			if (entity.hasMessages() || entity.hasError()) {
				showModelMessages(entity);
			} else {
				AllianceLogDialog logDialog = AllianceLogDialog
						.newInstance(entity);
				logDialog
						.setButtonListener(new ConfigurableDialog.ButtonClickListener() {

							@Override
							public void onButtonClick(
									ConfigurableDialog dialog, Bundle clickArgs,
									int id) {
								switch (id) {
								// AllianceLogDialog puts the tapped alliance's id under
								// "alliance_id". Only a positive id opens the alliance.
								case R.id.alliance_name_amount:
									int allianceId = clickArgs
											.getInt("alliance_id");
									if (allianceId > 0) {
										((AllianceCandidatesController) controller)
												.openAlliance(allianceId);
									}
									break;
								case 102:
									showAcceptDialog();
									break;
								case 103:
									showDeclineDialog();
									break;
								}

							}
						});
				logDialog
						.show(getChildFragmentManager(), "candidate_log");
			}
		} else if (result != null
				&& result instanceof RankingAlliancesDialogEntity) {
			final RankingAlliancesDialogEntity entity = (RankingAlliancesDialogEntity) result;
			if (entity.hasMessages() || entity.hasError()) {
				showModelMessages(entity);
			} else {
				final RankingAlliancesDialogEntity allianceEntity = (RankingAlliancesDialogEntity) result;
				// Inside this block, the local variable named controller hides the fragment's
				// controller field.
				WeldaTecController controller = (WeldaTecController) ControllerFactory
						.createController(AllianceDialog.class);
				controller.setCallback((Controller.ControllerCallback) getActivity());
				ConfigurableDialog allianceDialog = DialogFactory
						.createModelControllerDialog(AllianceDialog.class,
								allianceEntity, controller, resultArgs, null);
				allianceDialog.show(getFragmentManager(), "playerDialog");
				onTabStarted();
				enableLayout();
			}
		} else if (result != null
				&& result instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) result;
			if (entity.hasMessages() || entity.hasError()) {
				showModelMessages(entity);
			} else {
				PlayerProfileController playerController = (PlayerProfileController) ControllerFactory
						.createController(PlayerDialog.class);
				playerController.setCallback((Controller.ControllerCallback) getActivity());
				ConfigurableDialog playerDialog = DialogFactory
						.createModelControllerDialog(PlayerDialog.class,
								entity, playerController, resultArgs, null);
				playerDialog
						.addCloseListener(new ConfigurableDialog.CloseListener() {

							// Closing the player dialog calls onTabStarted again for this
							// fragment.
							@Override
							public void onClose() {
								onTabStarted();
							}
						});
				playerDialog
						.setButtonListener(new ConfigurableDialog.ButtonClickListener() {

							@Override
							public void onButtonClick(
									ConfigurableDialog dialog, Bundle clickArgs,
									int id) {
								// 2 is the invite button
								if (id == 2) {
									// The player dialog supplies the invited user's id in
									// clickArgs under "userId".
									int userId = clickArgs.getInt("userId");
									((AllianceCandidatesController) controller)
											.invitePlayer(userId);
									dialog.dismiss();
								}
							}
						});
				playerDialog.show(mCallbackSafeFragmentManager, "playerDialog");
				onTabStarted();
				enableLayout();
			}
		} else if (result != null && result instanceof CandidatesEntity) {
			// Merges a further page into the list. Old rows come first and new rows follow, so 20
			// held plus 20 received gives 40. The new entity then becomes the model, so its
			// freeSlots and isLastPage take effect.
			CandidatesEntity entity = (CandidatesEntity) result;
			if (!entity.hasMessages() && !entity.hasError()) {

				Class<CandidatesEntity.Candidate> clazz = CandidatesEntity.Candidate.class;
				CandidatesEntity.Candidate[] candidates = ((CandidatesEntity) model).candidates;
				// If either array is null, the one that is not null is kept, and the result is
				// null only when both are null.
				if (candidates == null || entity.candidates == null) {
					candidates = candidates == null ? entity.candidates : candidates;
				} else {
					int oldLength = candidates.length;
					candidates = java.util.Arrays.copyOf(candidates, oldLength + entity.candidates.length);
					System.arraycopy(entity.candidates, 0, candidates, oldLength, entity.candidates.length);
				}
				entity.candidates = candidates;
				model = entity;

				// Remembers the first visible row so the list can scroll back near it after
				// refreshData2 rebinds the rows.
				int firstVisibleItemPosition = listView
						.getFirstVisiblePosition();
				refreshData2();
				listView.smoothScrollToPosition(firstVisibleItemPosition);
				enableLayout();
				// The page counter moves forward only after a page was merged without messages or
				// errors.
				currentPage = requestedPage;
			} else {
				showModelMessages(entity);
			}
		} else if (result != null && result instanceof RequestResultEntity) {
			// Shows the messages of a finished request, then reloads the list from page 1 through
			// loadFirstCandidatePage.
			RequestResultEntity requestResultEntity = (RequestResultEntity) result;
			showModelMessages(requestResultEntity);

			((AllianceCandidatesController) controller).loadFirstCandidatePage(1);
		}
	}

	@Override
	public final String getEmptyMessage() {
		return getStringRes(R.string.my_alliance_candidates_empty);
	}

}
