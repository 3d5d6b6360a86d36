/*
 * Shows one imperial road tab: the first road item's costs, build time, level, trade figures and
 * title, plus a queue of pending builds, and turns clicks into controller calls.
 * onChildLayoutReady must run first, since it finds every widget, creates the countdown timer
 * shared with the queue view and tags the four clickable views 0 to 3. onRefreshUi then fills them
 * from the model, and onClick dispatches on those tags. The item and typeId captured during a
 * refresh feed the argument bundles and the controller's reduce, build, cancel and load calls, and
 * each dialog's close listener calls onTabStarted.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import timer.CountdownTimer;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.commerce.ImperialRoadController;
import org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity;
import org.pelrirel.android.v6.mvc.view.build.BuildInfoDialog;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;

public class ImperialRoadView extends TabFragment<ImperialRoadEntity, ImperialRoadController> implements
		View.OnClickListener, CountdownTimer.CountdownListener {
	private TextView itemTitle;
	private ImageView itemIcon;
	private Button constructButton;
	private TextView woodText;
	private TextView stoneText;
	private TextView ironText;
	private TextView goldText;
	private TextView timeText;
	private TextView tradePotentialText;
	private TextView actualIncomeText;
	private TextView levelText;
	private Button reduceButton;
	private Button cancelLastButton;
	private TextView noRoadMessage;
	/**
	 * Default text colours of the gold cost label, captured once so that every cost label can be
	 * restored after being shown in red.
	 */
	private ColorStateList costTextColors;

	private RoadQueueView queueView;

	private RelativeLayout outerLayout;
	/**
	 * Created with this view as its listener, so a finished countdown calls onCountdownFinished;
	 * the queue view is handed the same instance.
	 */
	private CountdownTimer timer;

	/**
	 * True from layout setup until any resource cost exceeds the stock; only the under-attack
	 * branch of onRefreshUi reads it.
	 */
	private boolean canBuild;

	/**
	 * First road item of the latest refresh; null until a refresh finds a road, and the construct
	 * and icon clicks read it.
	 */
	private ImperialRoadEntity.ItemsItem item;

	/**
	 * Road type of the latest refresh, 0 before one; createArgs sends it as ID_CONTROLLER in every
	 * argument bundle.
	 */
	int typeId;

	public ImperialRoadView() {
		baseFooterLayout = R.layout.imperial_road_footer;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);

		// canBuild is reset only here, when the layout is set up, and is never set back to true
		// during a refresh.
		canBuild = true;
		timer = new CountdownTimer(this);

		queueView = (RoadQueueView) view.findViewById(R.id.imperial_road_queue);
		queueView.setTimer(timer);

		reduceButton = (Button) view.findViewById(R.id.imperial_road_reduce_10_min);
		String reduceButtonText = getStringRes(R.string.imperial_road_reduce_10_min);
		reduceButton.setText(reduceButtonText);
		// Tags 0 to 3 on the reduce, cancel, construct and icon views are the cases onClick
		// switches on.
		reduceButton.setTag(0);
		reduceButton.setOnClickListener(this);

		cancelLastButton = (Button) view.findViewById(R.id.imperial_road_cancel_last);
		String cancelLastText = getStringRes(R.string.imperial_road_cancel_last);
		cancelLastButton.setText(cancelLastText);
		cancelLastButton.setTag(1);
		cancelLastButton.setOnClickListener(this);

		outerLayout = (RelativeLayout) view.findViewById(R.id.imperial_road_outer_layout);
		itemTitle = (TextView) view.findViewById(R.id.textViewItemTitle);
		itemIcon = (ImageView) view.findViewById(R.id.imageViewIcon);
		// The same image is loaded again and copied for the info dialog in onClick case 3.
		Bitmap bitm = ImageUtil.getDevelopmentImg(getActivity(), 41, false);
		itemIcon.setImageBitmap(bitm);
		itemIcon.setTag(3);
		itemIcon.setOnClickListener(this);

		woodText = (TextView) view.findViewById(R.id.th_wood);
		stoneText = (TextView) view.findViewById(R.id.th_stone);
		ironText = (TextView) view.findViewById(R.id.th_iron);
		goldText = (TextView) view.findViewById(R.id.th_gold);
		costTextColors = goldText.getTextColors();
		timeText = (TextView) view.findViewById(R.id.textViewTime);

		tradePotentialText = (TextView) view.findViewById(R.id.imperial_road_trade_potential_value);
		levelText = (TextView) view.findViewById(R.id.imperial_road_level_value);
		actualIncomeText = (TextView) view.findViewById(R.id.imperial_road_actual_income_value);
		noRoadMessage = (TextView) view.findViewById(R.id.no_road_msg);

		constructButton = (Button) view.findViewById(R.id.constructButton);
		constructButton.setTag(2);
		constructButton.setOnClickListener(this);
	}

	@Override
	public final void onRefreshUi() {
		ImperialRoadEntity.ItemsItem[] items = model.items;
		// With no road or no item array, only the message shows and the rest of the refresh is
		// skipped, so item and typeId keep their earlier values.
		if (!model.hasRoad || items == null) {
			outerLayout.setVisibility(View.GONE);
			noRoadMessage.setVisibility(View.VISIBLE);
			hideFooter();
			return;
		}
		outerLayout.setVisibility(View.VISIBLE);
		noRoadMessage.setVisibility(View.GONE);
		// Precondition: the item array holds at least one entry; only the first one is displayed.
		item = items[0];

		typeId = item.typeId;

		if (model.queue != null && model.queue.length > 0) {
			// Stops countdowns from the previous refresh on the shared timer before the queue view
			// receives the new entries.
			queueView.getTimer().cancel();
			queueView.setVisibility(View.VISIBLE);
			ImperialRoadEntity.QueueItem[] queue = model.queue;
			queueView.setFragmentManager(getFragmentManager());
			queueView.setController(controller);
			int availableDiamonds = model.availableDiamonds;
			queueView.setDiamonds(availableDiamonds);
			queueView.setIsUnderAttack(model.isUnderAttack);
			queueView.setItems(queue);
			showFooter();
		} else {
			queueView.setVisibility(View.GONE);
			hideFooter();
		}
		ImperialRoadEntity.AvailableResources availableResources = model.availableResources;

		// The label is upgrade if upgradable, else build, and max level replaces either; the
		// enabled state set in the max-level check is then replaced by the isAvailable check.
		String buildAsString = getStringRes(R.string.build);
		if (item.upgradable) {
			buildAsString = getStringRes(R.string.upgrade);
		}

		if (item.isMaxLevel) {
			constructButton.setEnabled(false);
			buildAsString = getStringRes(R.string.imperial_road_max_level);
		} else {
			constructButton.setEnabled(true);
		}

		if (item.isAvailable) {
			constructButton.setEnabled(true);
		} else {
			constructButton.setEnabled(false);
		}
		constructButton.setText(buildAsString);

		// Each of the four costs is compared with the matching stock: a gold cost of 500 against
		// 300 available turns the label red and calls disableConstructButton, while otherwise the
		// saved colours return.
		int item1Gold = item.gold;
		String goldAsString = String.valueOf(item1Gold);
		goldText.setText(goldAsString);
		if (item1Gold > availableResources.gold) {
			goldText.setTextColor(getResources().getColor(R.color.TextColorRed));
			disableConstructButton();
		} else {
			goldText.setTextColor(costTextColors);
		}

		int item1Wood = item.wood;
		String woodAsString = String.valueOf(item1Wood);
		woodText.setText(woodAsString);
		if (item1Wood > availableResources.wood) {
			woodText.setTextColor(getResources().getColor(R.color.TextColorRed));
			disableConstructButton();
		} else {
			woodText.setTextColor(costTextColors);
		}

		int item1Stone = item.stone;
		String stoneAsString = String.valueOf(item1Stone);
		stoneText.setText(stoneAsString);
		if (item1Stone > availableResources.stone) {
			stoneText.setTextColor(getResources().getColor(R.color.TextColorRed));
			disableConstructButton();
		} else {
			stoneText.setTextColor(costTextColors);
		}

		int item1Iron = item.iron;
		String ironAsString = String.valueOf(item1Iron);
		ironText.setText(ironAsString);
		if (item1Iron > availableResources.iron) {
			ironText.setTextColor(getResources().getColor(R.color.TextColorRed));
			disableConstructButton();
		} else {
			ironText.setTextColor(costTextColors);
		}

		timeText.setText(item.buildTime);

		String tradePotentialAsString = String.valueOf(item.tradePotential);
		tradePotentialText.setText(tradePotentialAsString);

		int level = item.level;
		String levelAsString = String.valueOf(level);
		levelText.setText(levelAsString);

		String tradeGoldIncomeAsString = String.valueOf(item.tradeGoldIncome);
		actualIncomeText.setText(tradeGoldIncomeAsString);

		String name = item.name;
		level = item.level;
		// Right-to-left languages put the level first: level 5 of an item named Road gives "[5]
		// Road", otherwise "Road [5]".
		String titleText = LanguageUtils.isRightToLeft() ? LanguageUtils.formatText("[%d] %s", new Object[] { level, name })
				: LanguageUtils.formatText("%s [%d]", new Object[] { name, level });
		itemTitle.setText(titleText);

		// Under attack the footer is hidden; the button is re-enabled only when there is no queue
		// array and canBuild is still true, and disabled whenever a queue array exists, even an
		// empty one.
		if (model.isUnderAttack) {
			hideFooter();
			if (model.queue == null && canBuild) {
				constructButton.setEnabled(true);
			} else if (model.queue != null) {
				constructButton.setEnabled(false);
			}
		}
		if (model.canCutShort) {
			reduceButton.setEnabled(true);
			// Only the "evlavia" source changes the background; other sources keep the current
			// one.
			if ("evlavia".equals(model.cutShortFrom)) {
				reduceButton.setBackgroundResource(R.drawable.button_green_selector);
			}
		} else {
			reduceButton.setEnabled(false);
		}
	}

	/**
	 * Disables construction and records it in canBuild, which the under-attack check in
	 * onRefreshUi reads.
	 */
	private void disableConstructButton() {
		constructButton.setEnabled(false);
		canBuild = false;
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.imperial_road_view;
	}

	@Override
	public void onClick(View view) {
		// Every clickable view carries an Integer tag set in onChildLayoutReady; a view without
		// one would fail this cast.
		int tag = ((Integer) view.getTag()).intValue();
		Bundle args = createArgs();
		switch (tag) {
		case 0:
			controller.reduce(typeId, args);
			break;
		case 1: {
			final ImperialRoadEntity.QueueItem[] queue = model.queue;
			// Only the last queue entry is offered for cancelling; its level, refund text and four
			// refund amounts fill the dialog arguments. Assumes a non-empty queue.
			final ImperialRoadEntity.QueueItem item = queue[(queue.length - 1)];
			Bundle b = new Bundle();
			b = ImperialRoadCancelDialog.createArguments();
			b.putInt("road_level", item.level);
			b.putString("road_message", item.refundDescription);
			b.putInt("refund_gold", item.refundGold);
			b.putInt("refund_iron", item.refundIron);
			b.putInt("refund_stone", item.refundStone);
			b.putInt("refund_wood", item.refundWood);
			ConfigurableDialog cancelRoadDialog = DialogFactory.createDialog(ImperialRoadCancelDialog.class, b,
					new ConfigurableDialog.ButtonClickListener() {
						@Override
						public void onButtonClick(ConfigurableDialog dialog, Bundle dialogResult, int buttonId) {
							Bundle args;
							switch (buttonId) {
							// Only button id 111 sends the cancel request, using the queue entry's
							// id and the current typeId.
							case 111:
								args = createArgs();
								ImperialRoadView.this.controller.cancelQueueItem(item.id,
										typeId, args);
							}
						}

					});
			cancelRoadDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
				@Override
				public void onClose() {
					// Runs when the dialog closes, whichever button was pressed.
					ImperialRoadView.this.onTabStarted();
				}

			});
			cancelRoadDialog.show(getFragmentManager(), "ImperialRoads");
			break;
		}
		case 2:
			// Shadows the typeId field with the displayed item's type so the anonymous listener
			// below can capture it.
			final int typeId = item.typeId;
			// With a queue, the user confirms building the level after the last queued one: a last
			// entry named Road at level 3 gives "Road 4" in the message. Without a queue the build
			// request goes straight to the controller.
			if (model.queue != null && model.queue.length > 0) {
				String dialogMessage = getStringRes(R.string.imperial_road_next_level_dialog);
				String name = "";
				int level = 0;
				if (model.queue != null) {
					int sizeOfQueArray = model.queue.length;
					sizeOfQueArray--;
					ImperialRoadEntity.QueueItem queueItem = model.queue[sizeOfQueArray];
					level = queueItem.level;
					level++;
					name = queueItem.name;
				}
				String nameWithLevel = name + " " + level;
				dialogMessage = LanguageUtils.formatText(dialogMessage, new Object[] { nameWithLevel });
				ConfigurableDialog newLevelDialog = DialogFactory.createConfirmationTextDialog(dialogMessage,
						new ConfigurableDialog.ButtonClickListener() {
							@Override
							public void onButtonClick(ConfigurableDialog dialog, Bundle dialogResult, int buttonId) {
								// onTabStopped runs before any button is handled, and the close
								// listener calls onTabStarted, pairing stop and start around the
								// dialog.
								onTabStopped();
								switch (buttonId) {
								case 111:
									// args was created from the typeId field when the click
									// arrived, while typeId here is the item's own type.
									ImperialRoadView.this.controller.build(typeId, args);
								}
							}

						});
				newLevelDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
					@Override
					public void onClose() {
						ImperialRoadView.this.onTabStarted();
					}

				});
				newLevelDialog.show(getFragmentManager(), "ImperialRoadView");
				break;
			}
			controller.build(typeId, args);
			break;
		case 3:
			Bundle bundle = new Bundle();
			bundle.putInt("layout_r_id", R.layout.base_info_dialog);
			// The dialog title is the label text set during the last refresh, level included.
			String title = itemTitle.getText().toString();
			bundle.putString("title_txt", title);

			Bitmap bitmap = ImageUtil.getDevelopmentImg(getActivity(), 41, false);
			// A mutable copy of the bitmap goes into the arguments as the dialog icon.
			Bitmap bitmapCopy = bitmap.copy(bitmap.getConfig(), true);
			bundle.putParcelable("item_icon_red_id", bitmapCopy);
			bundle.putString("item_desc", item.description);

			ConfigurableDialog infoDialog = DialogFactory.createDialog(BuildInfoDialog.class, bundle, null);
			infoDialog.show(getFragmentManager(), "info dialog");
		}
	}

	@Override
	public final void onCountdownFinished(int id) {
		// Reloads only while the fragment is attached and visible, so a countdown ending off
		// screen sends no request.
		if ((isAdded()) && (isVisible())) {
			Bundle args = createArgs();
			controller.load(typeId, args);
		}
	}

	/**
	 * Builds a new bundle holding typeId under ID_CONTROLLER; typeId is read at call time, so the
	 * bundle reflects the latest refresh.
	 */
	final Bundle createArgs() {
		Bundle args = new Bundle();
		args.putInt("ID_CONTROLLER", typeId);
		return args;
	}
}
