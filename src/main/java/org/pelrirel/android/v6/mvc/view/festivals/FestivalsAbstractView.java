/*
 * Shows a list of provinces in which a festival can be started, with a footer that holds a
 * combined price, a Start Everywhere button and a Rules button. Subclasses pick the currency icon,
 * the instant or gradual mode and the list title through the protected setters, and these values
 * drive both the row rendering and the footer totals. updateUI recomputes the footer from the
 * model, while prepareItem fills each row and stores the province id and price on its Start button
 * for the shared click listener. A click either starts festivals, which rebuilds the adapter so
 * timers restart, or opens a diamond purchase or rules dialog, whose dismissal calls enableLayout.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import android.content.DialogInterface;
import org.pelrirel.android.v6.dialog.DialogScreen;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.TimerItemAdapter;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.festivals.FestivalsController;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;
import app.premium2.NotEnoughDiamondsDialog;
import org.pelrirel.android.v6.mvc.view.tab.TabTimerListView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DateUtils;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public abstract class FestivalsAbstractView
		extends
		TabTimerListView<FestivalsEntity, FestivalsController, FestivalsEntity.ProvincesItem> {

	protected static final int SMALL_INSTANT_FESTIVAL = 0;
	protected static final int SMALL_GRADUAL_FESTIVAL = 1;
	protected static final int BIG_INSTANT_FESTIVAL = 2;
	protected static final int BIG_GRADUAL_FESTIVAL = 3;

	private TextView tvPrice;
	private TextView tvTotalPrice;
	private Button bStarEverywhere;
	private Button bRules;
	/**
	 * Drawable resource id of the currency icon; comparing it with the gold icon id also decides
	 * whether gold or diamonds are checked against prices.
	 */
	private int currency;
	private String listTitle;
	private int red;
	private int black;
	/**
	 * Set by updateUI and read on Start Everywhere clicks, so the click acts on the state of the
	 * last refresh.
	 */
	private Boolean buyDiamondsDialog;
	/**
	 * Combined price shown in the footer, kept so the Start Everywhere click can compare it with
	 * the diamond balance.
	 */
	private int totalCost;
	private boolean isRTL;
	private int green;
	private Boolean isInstant;

	@Override
	public void initUI(View view) {
		super.initUI(view);
		isRTL = CustomLocaleUtil.isRTL();
		listTitle = "";
		red = getResources().getColor(R.color.TextColorRed);
		black = getResources().getColor(R.color.TextColorInDefaultBackground);
		green = getResources().getColor(R.color.TextColorGreen);
		// Rows are rendered with items disabled, so only their Start buttons take input.
		setItemsEnabled(false);
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		FestivalsEntity.ProvincesItem[] items = model.getProvinces();
		if (items == null) {
			return;
		}
		int total = 0;
		int counter = 0;
		boolean canStart;
		// Counts the provinces whose timer has run out. In instant mode, those at maximum
		// happiness with a timer at or below 0 are taken back out, because their Start button is
		// hidden.
		for (int i = 0, n = items.length; i < n; ++i) {
			FestivalsEntity.ProvincesItem currentItem = items[i];
			int price = currentItem.getPrice();
			canStart = currentItem.getTimeLeft() <= 0;
			if (canStart) {
				total += price;
				counter++;
			}

			boolean isMaxHappyness = getIsMaxHappiness(items[i]);
			boolean isInstant = getIsInstant();
			boolean isTimerZero = currentItem.getTimeLeft() <= 0;

			if (isInstant && isMaxHappyness && isTimerZero) {
				total -= price;
				counter--;
			}
		}

		if (isRTL) {
			tvTotalPrice.setCompoundDrawablesWithIntrinsicBounds(currency, 0, 0,
					0);
		} else {
			tvTotalPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					currency, 0);
		}

		// The combined price is half the sum of ready rows; for rows priced 100, 60 and 40, total
		// is 200 and totalCost is 100, and integer division turns a total of 5 into 2.
		totalCost = total / 2;
		// Clamped so the instant-mode subtractions can never show a negative price.
		totalCost = totalCost < 0 ? 0 : totalCost;
		tvTotalPrice.setText(NumberFormatter.formatObject(totalCost));
		boolean enoughResources = areResourcesEnough(totalCost);
		int textColor = enoughResources ? black : red;
		// Starting everywhere needs at least two ready provinces; with one, the row button does
		// the same job.
		boolean isCounterGreaterThenOne = counter > 1;
		boolean enabled = enoughResources && isCounterGreaterThenOne;
		tvTotalPrice.setTextColor(textColor);
		bStarEverywhere.setEnabled(enabled);

		// With diamonds, the button stays enabled even when the balance is short, so the click can
		// offer the purchase dialog instead of doing nothing.
		buyDiamondsDialog = isCounterGreaterThenOne
				&& currency == R.drawable.img_res_diamonds;
		if (buyDiamondsDialog) {
			bStarEverywhere.setEnabled(true);
		}

		// Lists of zero or one province hide the total and the combined button; otherwise the
		// Rules button gets weight 1 to share the footer row.
		if (items.length <= 1) {
			tvTotalPrice.setVisibility(View.GONE);
			bStarEverywhere.setVisibility(View.GONE);
		} else {
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			bRules.setLayoutParams(buttonParams);
			tvTotalPrice.setVisibility(View.VISIBLE);
			bStarEverywhere.setVisibility(View.VISIBLE);
		}
		bRules.setVisibility(View.VISIBLE);
		// Reapplied on each refresh so rows never show a press highlight.
		listView.setSelector(R.drawable.listitem_non_selectable);
	}

	private boolean getIsMaxHappiness(FestivalsEntity.ProvincesItem item) {
		int currentHappiness = item.getCurrentHappiness();
		int maxHappiness = item.getMaxHappiness();
		return currentHappiness == maxHappiness;
	}

	/**
	 * Holding exactly totalCost counts as enough, as it does for each row.
	 */
	private boolean areResourcesEnough(int totalCost) {
		return currency == R.drawable.img_res_gold ? model.getGold() >= totalCost
				: model.getDiamonds() >= totalCost;
	}

	private AbstractOnClickListener listener = new AbstractOnClickListener() {

		int diamondsOwn;

		@Override
		protected void onClickInternal(View v) {
			switch (v.getId()) {
			case R.id.startt:
				// Both tags were put on the button by prepareStartButton and preparePrice while
				// the row was bound.
				int provinceId = (Integer) v.getTag(R.id.np__increment);
				diamondsOwn = model.getDiamonds();
				int price = (Integer) v.getTag(R.id.np__decrement);
				// Owning exactly the price is enough. The gold case never gets here short,
				// since preparePrice disables that button.
				boolean enoughDiamands = diamondsOwn >= price;
				boolean currencyDiamonds = getCurrency() == R.drawable.img_res_diamonds;
				if (!enoughDiamands && currencyDiamonds) {
					createNotEnoughDiamondsDialog(diamondsOwn, price);
					return;
				}
				setButtonStart(provinceId);
				break;
			case R.id.start_everywhere:
				// Compares against totalCost from the last updateUI; with gold, or with enough
				// diamonds, it starts directly.
				if (buyDiamondsDialog && (model.getDiamonds() < totalCost)) {
					diamondsOwn = model.getDiamonds();
					createNotEnoughDiamondsDialog(diamondsOwn, totalCost);
				} else {
					setButtonStartEverywhere();
				}
				break;
			case R.id.rules:
				createRulesDialog();
				break;
			}
		}
	};

	@Override
	protected void prepareItem(View view, int position, FestivalsEntity.ProvincesItem item) {
		// Order matters: preparePrice stores this row's price view in tvPrice, and prepareTimer
		// then changes that same view's visibility, so swapping the two would act on another row's
		// price.
		Button bStart = (Button) view.findViewById(R.id.startt);
		prepareStartButton(view, item, bStart);
		prepareProvinceName(view, item);
		prepareFestivalBonus(view, item);
		preparePrice(view, item, bStart);
		prepareCurrentHappiness(view, item);
		prepareTimer(view, item, bStart);
	}

	private void prepareStartButton(View view, FestivalsEntity.ProvincesItem item, Button bStart) {
		bStart.setTag(R.id.np__increment, item.getId());
		bStart.setOnClickListener(listener);
	}

	/**
	 * A ready province at maximum happiness in instant mode shows a green max-happiness label
	 * instead of the Start button and price; in gradual mode it can still be started; a running
	 * timer hides the button and shows the countdown.
	 */
	protected void prepareTimer(View view, FestivalsEntity.ProvincesItem item, Button bStart) {
		TextView tvTimer = (TextView) view.findViewById(R.id.timer);
		int currentHappiness = item.getCurrentHappiness();
		int maxHappiness = item.getMaxHappiness();
		if (item.getTimeLeft() <= 0) {
			if (currentHappiness == maxHappiness) {
				if (isInstant) {
					bStart.setVisibility(View.GONE);
					tvTimer.setVisibility(View.VISIBLE);
					tvTimer.setTextColor(green);
					tvTimer.setText(getStringRes(R.string.festivals_maxhappiness));
					tvPrice.setVisibility(View.GONE);
				} else {
					bStart.setVisibility(View.VISIBLE);
					tvTimer.setVisibility(View.GONE);
					tvTimer.setTextColor(black);
					tvPrice.setVisibility(View.VISIBLE);
				}
				
			} else {
				bStart.setVisibility(View.VISIBLE);
				tvTimer.setVisibility(View.GONE);
			}
		} else {
			bStart.setVisibility(View.GONE);
			tvTimer.setVisibility(View.VISIBLE);
			// Time left is held in seconds and converted to milliseconds for the timer string, so
			// 90 seconds becomes 90000.
			int timeLeft = item.getTimeLeft() * 1000;
			String timeLeftAsString = DateUtils.getTimerString(timeLeft, true);
			tvTimer.setText(timeLeftAsString);
		}
	}

	/**
	 * Boxed value read by updateUI, prepareTimer and getMessage; a subclass must set it before
	 * those run.
	 */
	protected Boolean getIsInstant() {
		return isInstant;
	}

	protected void setIsInstant(Boolean isInstant) {
		this.isInstant = isInstant;
	}

	private void prepareCurrentHappiness(View view, FestivalsEntity.ProvincesItem item) {
		TextView tvCurrentHappines = (TextView) view
				.findViewById(R.id.current_happiness);
		int currentHappiness = item.getCurrentHappiness();
		int maxHappiness = item.getMaxHappiness();
		int iconType = item.getIconType();
		int image = IconResources.getHappinessIcon(iconType);
		// In right-to-left layouts the icon moves to the left and the numbers are passed reversed,
		// so current 3 of max 5 is built as "5/3" and reads current-first from the right.
		if (isRTL) {
			tvCurrentHappines.setCompoundDrawablesWithIntrinsicBounds(image, 0,
					0, 0);
			tvCurrentHappines.setText(CustomLocaleUtil.formatWithLocale(
					"%d/%d", maxHappiness, currentHappiness));
		} else {
			tvCurrentHappines.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					image, 0);
			tvCurrentHappines.setText(CustomLocaleUtil.formatWithLocale(
					"%d/%d", currentHappiness, maxHappiness));
		}
		// Green marks a full province, red any province still below its maximum.
		if (item.getCurrentHappiness() == item.getMaxHappiness()) {
			tvCurrentHappines.setTextColor(green);
		} else {
			tvCurrentHappines.setTextColor(red);
		}
	}

	private void preparePrice(View view, FestivalsEntity.ProvincesItem item, Button bStart) {
		tvPrice = ((TextView) view.findViewById(R.id.festival_price));
		// The price only shows while the timer has run out, matching when the Start button can
		// appear.
		boolean canStart = item.getTimeLeft() <= 0;
		int visibility = canStart ? View.VISIBLE : View.GONE;
		tvPrice.setVisibility(visibility);
		if (isRTL) {
			tvPrice.setCompoundDrawablesWithIntrinsicBounds(getCurrency(), 0,
					0, 0);
		} else {
			tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, getCurrency(),
					0);
		}
		int price = item.getPrice();
		String formatedPrice = NumberFormatter.formatObject(price);
		tvPrice.setText(formatedPrice);
		bStart.setTag(R.id.np__decrement, price);

		// With gold a short balance disables the button outright; with diamonds the button stays
		// enabled and only the red text warns, so the click can open the purchase dialog.
		if (currency == R.drawable.img_res_gold) {
			if (model.getGold() < price) {
				tvPrice.setTextColor(red);
				bStart.setEnabled(false);
			} else {
				tvPrice.setTextColor(black);
				bStart.setEnabled(true);
			}
		} else {
			if (model.getDiamonds() < price) {
				tvPrice.setTextColor(red);
				bStart.setEnabled(true);
			} else {
				tvPrice.setTextColor(black);
				bStart.setEnabled(true);
			}
		}
	}

	protected int getCurrency() {
		return currency;
	}

	protected void setCurrency(int currency) {
		this.currency = currency;
	}

	private void prepareProvinceName(View view, FestivalsEntity.ProvincesItem item) {
		TextView tvName = ((TextView) view.findViewById(R.id.province_name));
		tvName.setText(item.getName());
	}

	private void prepareFestivalBonus(View view, FestivalsEntity.ProvincesItem item) {
		TextView tvBonusHappiness = ((TextView) view
				.findViewById(R.id.bonus_from_festival));
		// Every row uses the same happiness icon for the bonus, unlike the current-happiness icon
		// chosen by icon type.
		int image = R.drawable.img_res_happiness_1;
		if (isRTL) {
			tvBonusHappiness.setCompoundDrawablesWithIntrinsicBounds(image, 0,
					0, 0);
		} else {
			tvBonusHappiness.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					image, 0);
		}
		int bonusHappiness = item.getBonusHappiness();
		tvBonusHappiness.setText(CustomLocaleUtil.formatWithLocale("+%d",
				bonusHappiness));
	}

	@Override
	protected int getListHeaderViewLayoutId() {
		return R.layout.view_festival_header;
	}

	@Override
	protected void setListHeaderListeners(View view) {
		super.setListHeaderListeners(view);
		TextView tvTitle = (TextView) view.findViewById(R.id.title);
		// Reads listTitle at header setup, so setListTitle must run before the header is built or
		// the title stays empty.
		tvTitle.setText(getListTitle());
	}

	protected String getListTitle() {
		return listTitle;
	}

	protected void setListTitle(String listTitle) {
		this.listTitle = listTitle;
	}

	@Override
	protected int getFooterViewLayoutId() {
		return R.layout.view_festival_footer;
	}

	@Override
	protected void setFooterListeners(View view) {
		super.setFooterListeners(view);
		// The footer views are looked up here, so updateUI relies on the footer being set up
		// before it runs.
		bRules = (Button) view.findViewById(R.id.rules);
		bRules.setOnClickListener(listener);
		bStarEverywhere = (Button) view.findViewById(R.id.start_everywhere);
		bStarEverywhere.setOnClickListener(listener);
		tvTotalPrice = (TextView) view.findViewById(R.id.total_price);
	}

	private void createNotEnoughDiamondsDialog(int diamondsOwn, int cost) {
		Class<NotEnoughDiamondsDialog> dialogClass = NotEnoughDiamondsDialog.class;
		// Arguments go in as cost first, then the diamonds owned.
		Bundle args = NotEnoughDiamondsDialog.createArgs(cost, diamondsOwn);
		BaseDialog notEnoughDiamondsDialog = DialogFactory.instantiateDialog(
				dialogClass, args, new BaseDialog.DialogButtonListener() {
					@Override
					public void onDialogButtonClick(BaseDialog baseDialog, Bundle bundle,
							int which) {
						// The dialog button asks the controller to buy diamonds with argument 1.
						controller.buyDiamonds(1);
					}
				});
		notEnoughDiamondsDialog
				.addDismissListener(new BaseDialog.DialogDismissListener() {
					@Override
					public void onDismissed(DialogInterface dialog) {
						// Restores input to the layout when the dialog closes, however it is
						// closed.
						enableLayout();
					}
				});
		notEnoughDiamondsDialog.show(getFragmentManager(),
				"not_enough_diamonds");
	}

	/**
	 * Subclasses may override these; here both only rebuild the list through resetTimers.
	 */
	protected void setButtonStart(int provinceId) {
		resetTimers();
	}

	protected void setButtonStartEverywhere() {
		resetTimers();
	}

	public void resetTimers() {
		((TimerItemAdapter) adapter).stopTimer();
		// A fresh adapter rebinds every row, so buttons, prices and timers reflect the model after
		// a start.
		adapter = createListAdapter();
		listView.setAdapter(adapter);
		listView.setSelector(R.drawable.listitem_non_selectable);
	}

	private void createRulesDialog() {
		// The rules text follows the mode: instant or gradual.
		String dialogMessage = getMessage();
		String dialogTitle = getStringRes(R.string.rules);
		BaseDialog rulesDialog = DialogFactory.createTitledDialog(DialogScreen.DialogType.SETTINGS, 
				dialogTitle, dialogMessage, new BaseDialog.DialogButtonListener() {
					@Override
					public void onDialogButtonClick(BaseDialog baseDialog, Bundle bundle,
							int yes) {
					}
				});
		rulesDialog
				.addDismissListener(new BaseDialog.DialogDismissListener() {
					@Override
					public void onDismissed(DialogInterface dialog) {
						enableLayout();
					}
				});
		rulesDialog.show(getFragmentManager(), "RULES");
	}

	private String getMessage() {
		return isInstant ? getStringRes(R.string.festivals_instant_message)
				: getStringRes(R.string.festivals_gradual_message);
	}

	@Override
	protected FestivalsEntity.ProvincesItem[] getItems() {
		return model.getProvinces();
	}

	@Override
	protected int getListItemViewLayoutId() {
		return R.layout.view_festival_item;
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getStringRes(R.string.festivals);
	}

	@Override
	protected void setTimeLeftForItem(FestivalsEntity.ProvincesItem item,
			long secondsLeft) {
		// Seconds are narrowed from long to int to fit the item's field.
		item.setTimeLeft((int) secondsLeft);
	}

	@Override
	protected long getTimeLeftForItem(FestivalsEntity.ProvincesItem item) {
		return item.getTimeLeft();
	}

	@Override
	protected boolean isItemTimerActive(FestivalsEntity.ProvincesItem item) {
		// Active means more than zero seconds remain, the exact complement of the
		// time-left-at-or-below-zero test used for ready rows.
		return item.getTimeLeft() > 0;
	}

	@Override
	public void onPause() {
		// Stops the countdown while the screen is paused.
		super.onPause();
		((TimerItemAdapter) adapter).stopTimer();
	}

}
