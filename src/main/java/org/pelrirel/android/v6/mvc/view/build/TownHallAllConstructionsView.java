/*
 * Shows every holding's construction queue as one inflated row per holding, and lets the user
 * cancel an item, move it to the front, finish it at once for diamonds, or open an info dialog for
 * it. onChildLayoutReady starts one BroadcastTimer that every queue view shares, builds the footer
 * options panel and resets the selection. onRefreshUi then rebuilds all rows from the model.
 * SelectedOptionsButtonInfo records which holding, item index and queue view has its options
 * button pressed, and the options panel and footer are opened and closed to match it. When the
 * timer reports a finish, the controller reloads, but only while the fragment is attached and
 * visible.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueOptionsPanel;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueOptionsPanel.OptionsPanelListener;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueView;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueView.QueueActionListener;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.BaseDialog.DialogButtonListener;
import org.pelrirel.android.v6.dialog.BaseDialog.DialogDismissListener;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.build.AllConstructionsController;
import org.pelrirel.android.v6.mvc.entity.build.IQueueItem;
import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity.HoldingsItem;
import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity.HoldingsItem.QueueItem;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenInfoDialog.BuildingInfoDialogDismissListener;
import app.premium2.NotEnoughDiamondsDialog;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.timer.BroadcastTimer.OnBroadcastSubscriberFinished;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;

public class TownHallAllConstructionsView extends
		AbstractView<TownHallAllConstructionsEntity, AllConstructionsController>
		implements QueueActionListener, OptionsPanelListener,
		OnBroadcastSubscriberFinished, BuildingInfoDialogDismissListener {
	/**
	 * The view passes itself as a Serializable listener in the info dialog arguments, so it keeps
	 * a fixed serial version.
	 */
	private static final long serialVersionUID = -6461835429067919477L;
	/**
	 * One timer is shared by every row's queue view, and each of its finish callbacks can trigger
	 * a full reload.
	 */
	private BroadcastTimer timer;
	private LinearLayout itemsContainer;
	/**
	 * Holds the current options selection; a holding id of -1 means nothing is selected.
	 */
	private SelectedOptionsButtonInfo selectedOptionsButtonInfo;
	private BuildQueueOptionsPanel optionsPanel;

	@Override
	public void onChildLayoutReady(View view) {
		// The timer is created here so that prepareListItemQueue can give the same instance to
		// each queue view it sets up.
		timer = new BroadcastTimer(this);
		timer.start();

		initOptionsPanel();

		selectedOptionsButtonInfo = new SelectedOptionsButtonInfo();
		// A new instance holds 0 in its int fields, so clearing sets -1 and a holding with id 0 is
		// not taken as selected.
		clearSelectedOptionsButtonInfo();

		itemsContainer = (LinearLayout) view.findViewById(R.id.items_container);
		setupScrollable(R.id.items_container);
	}

	/**
	 * Called after setItems has emptied the container, so the message is the container's only
	 * child and is centred by the gravity set here.
	 */
	private void showEmptyText() {
		TextView emptyTV = new TextView(getActivity());
		LayoutParams textViewParameters = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		emptyTV.setLayoutParams(textViewParameters);
		String text = getStringRes(R.string.all_constructions_empty_text);
		emptyTV.setText(text);
		itemsContainer.setGravity(Gravity.CENTER);
		itemsContainer.addView(emptyTV);
	}

	/**
	 * The panel lives in the shared footer and starts closed. Its rules button is turned off,
	 * which matches the empty onShowRules.
	 */
	private void initOptionsPanel() {
		optionsPanel = new BuildQueueOptionsPanel(getActivity());
		baseViewFooter.addView(optionsPanel);
		optionsPanel.closeOptionsPanel();
		optionsPanel.setShowRulesAvailable(false);
		optionsPanel.setStartButtonTextId(R.string.start_building);
		optionsPanel.setCancelButtonTextId(R.string.cancel_building);
		optionsPanel.setOnOptionsPanelClickListener(this);
	}

	private void clearSelectedOptionsButtonInfo() {
		selectedOptionsButtonInfo.setHoldingId(-1);
		selectedOptionsButtonInfo.setSelectedItemIndex(-1);
		selectedOptionsButtonInfo.setQueueView(null);
	}

	@Override
	public void onRefreshUi() {
		// The selection is cleared before the rows are rebuilt, so prepareListItemQueue clears the
		// highlighted settings on every row. The panel and footer are closed to match.
		clearSelectedOptionsButtonInfo();

		optionsPanel.setCanCutShort(model.getCanCutShort());
		optionsPanel.closeOptionsPanel();
		hideFooter();

		HoldingsItem[] items = model.getHoldings();
		setItems(items);
		// A null array and an empty array both end with only the empty text in the container.
		if (items == null || items.length == 0) {
			showEmptyText();
		}
	}

	private void setItems(HoldingsItem[] holdingItems) {
		// Old rows are removed first, so each refresh gives exactly one row per holding. A null
		// array leaves the container empty.
		itemsContainer.removeAllViews();
		final LayoutInflater inflater = LayoutInflater.from(getActivity());
		if (holdingItems != null) {
			for (HoldingsItem item : holdingItems) {
				// Inflating with a null parent ignores the layout_ attributes on the row's root
				// element; each row is added before prepareItem fills it in.
				View inflatedView = inflater.inflate(
						R.layout.all_constructions_list_item, null);
				itemsContainer.addView(inflatedView);
				prepareItem(inflatedView, item);
			}
		}
	}

	protected void prepareItem(View view, HoldingsItem item) {
		String holdingName = item.getName();
		TextView holdingNameView = (TextView) view
				.findViewById(R.id.holding_name_view);
		holdingNameView.setText(holdingName);
		prepareListItemQueue(view, item);
	}

	private void prepareListItemQueue(View view, HoldingsItem item) {
		BuildQueueView queueView = (BuildQueueView) view
				.findViewById(R.id.build_queue);
		queueView.setTimer(timer);
		queueView.setItems(item.getQueue());
		int holdingId = item.getId();
		queueView.setHoldingId(holdingId);
		queueView.setQueueActionListener(TownHallAllConstructionsView.this);
		queueView.setItemImagesVoiced(true);

		// Restores the highlighted settings only on the row whose holding id matches the stored
		// selection; every other row is reset.
		if (selectedOptionsButtonInfo.getHoldingId() == holdingId) {
			int selectedItemIndex = selectedOptionsButtonInfo
					.getSelectedItemIndex();
			queueView.setItemWithSelectedSettingsIndex(selectedItemIndex);
		} else {
			queueView.clearSelectedSettings();
		}
		boolean canCutShort = model.getCanCutShort();
		// The per-item settings buttons are shown only when the model allows cutting short. The
		// same flag is passed to the options panel in onRefreshUi.
		queueView.setSettingsButtonsVisibility(canCutShort);
	}

	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	public String getTitle() {
		return getString(R.string.all_constructions);
	}

	@Override
	public int getViewId() {
		return R.layout.view_all_constructions;
	}

	@Override
	public void onTimerFinished(int key) {
		// Finishes that arrive while the fragment is detached or hidden are dropped, and the timer
		// key is not used.
		if (isAdded() && isVisible()) {
			controller.load();
		}
	}

	@Override
	public void onReduceRequested() {
		controller.reduceItem(null);
	}

	@Override
	public void onCancelItem(final int holdingId, final IQueueItem entity) {
		Bundle cancelWargs = BuildScreenCancelDialog
				.createCancelDialogArgs(entity);
		BaseDialog cancelDialog = DialogFactory.instantiateDialog(
				BuildScreenCancelDialog.class, cancelWargs,
				new DialogButtonListener() {
					@Override
					public void onDialogButtonClick(BaseDialog dialog, Bundle result,
							int which) {
						switch (which) {
						// Only result code 111 leads to a cancel; 112 and any other code just
						// close the dialog.
						case 111:
							// The model may have been reloaded while the dialog was open, so the
							// item is checked again. If it has left every queue, an error dialog
							// is shown instead of sending the cancel.
							if (containsItem(entity)) {
								int itemId = entity.getId();
								String purposeType = entity.getPurposeType();
								controller.cancel(holdingId, itemId,
										purposeType);
							} else {
								showErrorResDialog(R.string.construction_finished_text);
							}
							break;
						case 112:
						default:
							break;
						}
					}
				});
		// The layout is re-enabled on any dismissal, whichever button closed the dialog.
		cancelDialog.addDismissListener(new BaseDialog.DialogDismissListener() {
			@Override
			public void onDismissed(DialogInterface dialog) {
				enableLayout();
			}
		});
		cancelDialog.show(getFragmentManager(), "cancel item dialog");
	}

	/**
	 * Scans the queue of each holding in turn and matches with QueueItem.equals, so the result
	 * depends on how that method compares items.
	 */
	private boolean containsItem(final IQueueItem entity) {
		HoldingsItem[] holdings = model.getHoldings();
		if (holdings != null) {
			for (int i = 0; i < holdings.length; i++) {
				QueueItem[] items = holdings[i].getQueue();
				for (QueueItem queueItem : items) {
					if (queueItem.equals(entity)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onMoveToFrontItem(int holdingId, IQueueItem entity) {
		int queueId = entity.getId();
		String purposeType = entity.getPurposeType();
		controller.moveToFront(holdingId, queueId, purposeType);
	}

	@Override
	public void onCloseOptionsPanel() {
		// Acts only when a selection exists: it clears that queue view's highlight, then resets
		// the selection and hides the footer.
		if (selectedOptionsButtonInfo.getQueueView() != null) {
			selectedOptionsButtonInfo.getQueueView().clearSelectedSettings();
			clearSelectedOptionsButtonInfo();
			hideFooter();
		}
	}

	@Override
	public void onShowRules() {
	}

	@Override
	public void btnNowClicked(int holdingId, IQueueItem queueItem) {
		int availableDiamonds = model.getAvailableDiamonds();
		int cost = queueItem.getDiamondCost();
		// A cost equal to the balance is allowed. For example, 8 available against a cost of 8
		// goes to the controller, while 5 available against 8 opens the dialog.
		if (availableDiamonds >= cost) {
			int queueId = queueItem.getId();
			String purposeType = queueItem.getPurposeType();
			controller.doImmediate(holdingId, queueId, purposeType);
		} else {
			showInsufficientDiamondsDialog(availableDiamonds, cost);
		}
	}

	private void showInsufficientDiamondsDialog(int availableDiamonds, int cost) {
		Bundle args = NotEnoughDiamondsDialog.createArgs(cost, availableDiamonds);
		BaseDialog dialog = DialogFactory.instantiateDialog(
				NotEnoughDiamondsDialog.class, args, new DialogButtonListener() {
					@Override
					public void onDialogButtonClick(BaseDialog dialog, Bundle result,
							int resultCode) {
						switch (resultCode) {
						// Code 111 opens the diamond purchase flow; any other code only closes the
						// dialog.
						case 111:
							controller.openBuyDiamons();
							break;
						case 112:
						default:
							break;
						}
					}
				});

		dialog.addDismissListener(new BaseDialog.DialogDismissListener() {
			@Override
			public void onDismissed(DialogInterface dialog) {
				enableLayout();
			}
		});
		dialog.show(getFragmentManager(), "DIAMONDS");
	}

	/**
	 * Stops repeated image taps from stacking info dialogs. The dialog resets it through
	 * onBuildingInfoDialogDismiss, because this view is passed in its arguments as the dismiss
	 * listener.
	 */
	private boolean isBuildingInfoDialogShown;

	@Override
	public void onQueueItemImageClicked(IQueueItem queueItem) {
		if (!isBuildingInfoDialogShown) {
			// Open info dialog
			processQueueItemIconClick(queueItem);
			isBuildingInfoDialogShown = true;
		}
	}

	private void processQueueItemIconClick(IQueueItem queueItem) {
		Bundle args = getInfoDialogArgs(queueItem);
		BuildScreenInfoDialog infoDialog = (BuildScreenInfoDialog) DialogFactory
				.createDialog(BuildScreenInfoDialog.class, args, null);
		infoDialog.show(getFragmentManager(), "info dialog");
	}

	/**
	 * Packs the layout, the title, the development bitmap looked up by the item's type id, and the
	 * description under the keys that BuildScreenInfoDialog reads.
	 */
	private Bundle getInfoDialogArgs(IQueueItem entity) {
		Bundle args = new Bundle();
		args.putInt("layout_r_id", R.layout.base_info_dialog);
		String infoDialogTitle = getInfoDialogTitle(entity);
		args.putString("title_txt", infoDialogTitle);
		int itemId = entity.getTypeId();
		Bitmap developmentImg = ImageUtil.getDevelopmentImg(getActivity(),
				itemId, false);
		args.putParcelable("item_icon_red_id", developmentImg);
		String description = entity.getDescription();
		args.putString("item_desc", description);
		// execute dialog on dismiss listener
		args.putSerializable("building_dialog_dismiss_listener", this);
		return args;
	}

	@Override
	public void onBuildingInfoDialogDismiss() {
		isBuildingInfoDialogShown = false;
	}

	private String getInfoDialogTitle(IQueueItem entity) {
		String itemName = entity.getName();
		int level = entity.getLevel();
		// Joins the name and level; for example, a name of "Farm" at level 3 gives "Farm [3]".
		return CustomLocaleUtil.formatWithLocale("%s [%d]", itemName, level);
	}

	@Override
	public void btnOptionsClicked(int holdingId, int queueItemIndex,
			IQueueItem queueItem, BuildQueueView queueView, boolean isClicked) {
		// When the button is pressed, the previous queue view is cleared only if it belongs to
		// another holding. For example, after holding 7 item 2 was selected, pressing holding 9
		// item 0 clears holding 7's highlight and stores 9, 0 and the new view. When the button is
		// released, the panel, selection and footer are all reset.
		if (isClicked) {
			BuildQueueView previouslySelectedQueueView = selectedOptionsButtonInfo
					.getQueueView();
			if (previouslySelectedQueueView != null) {
				if (selectedOptionsButtonInfo.getHoldingId() != holdingId) {
					previouslySelectedQueueView.clearSelectedSettings();
				}
			}
			selectedOptionsButtonInfo.setHoldingId(holdingId);
			selectedOptionsButtonInfo.setSelectedItemIndex(queueItemIndex);
			selectedOptionsButtonInfo.setQueueView(queueView);
			optionsPanel.onOptionsPanelRequest(holdingId, queueItem);
			showFooter();
		} else {
			optionsPanel.closeOptionsPanel();
			clearSelectedOptionsButtonInfo();
			hideFooter();
		}
	}

	/**
	 * An inner class holding mutable selection state. It is only reset through
	 * clearSelectedOptionsButtonInfo and only filled in btnOptionsClicked.
	 */
	private class SelectedOptionsButtonInfo {
		private int holdingId;
		private int selectedItemIndex;
		private BuildQueueView queueView;

		public int getHoldingId() {
			return holdingId;
		}

		public void setHoldingId(int holdingId) {
			this.holdingId = holdingId;
		}

		public int getSelectedItemIndex() {
			return selectedItemIndex;
		}

		public void setSelectedItemIndex(int selectedItemIndex) {
			this.selectedItemIndex = selectedItemIndex;
		}

		public BuildQueueView getQueueView() {
			return queueView;
		}

		public void setQueueView(BuildQueueView queueView) {
			this.queueView = queueView;
		}

	}

}
