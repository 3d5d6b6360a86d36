/*
 * Shows the tavern purchase tab: a count of sold tickets and a grid of ticket packs, with diamond
 * and gold packs alternating, each with a buy button. A pack click sends its id to the controller
 * and disables every pack button, and the result comes back through updateReceived. A returned
 * ticket code fades out the grid and reveals the code one character slot at a time, then enables a
 * buy-more button that reloads the tavern. A failure shows either a not-enough-diamonds dialog or
 * the model's messages. onChildLayoutReady must run before onRefreshUi, because onRefreshUi uses
 * the views it finds and resets the tab to its purchase state.
 */
package org.pelrirel.android.v6.mvc.view.tavern;

import org.pelrirel.android.v6.util.NumberFormatter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.tavern.TavernController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.IPacks;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernBuyTicketsEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernLoadBuyTicketsEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class TavernBuyTicketsTabView extends
		TabView<TavernLoadBuyTicketsEntity, TavernController> implements
		View.OnClickListener, GlobalMapController.OnUpdateReceivedListener {

	private static final String EMPTY_TEXT_VIEW = "";
	/**
	 * Message id that selects the not-enough-diamonds dialog instead of the generic message
	 * display.
	 */
	private static final String NOT_ENOUGHT_DIOMONDS_MSG_ID = "0";
	/**
	 * Milliseconds per animation step; each fade's duration and delay are this value times
	 * counter.
	 */
	private static final int DURATION_TIME = 500;
	private static final String TAVERN_RULES_DIALOG = "tavern_rules_dialog";
	private static final String NOT_ENOUGHT_DIAMONDS_DIALOG = "not_enought_diamonds_dialog";

	private TextView eightCharView;
	private TextView seventhCharView;
	private TextView sixthCharView;
	private TextView fifthCharView;
	private TextView fourthCharView;
	private TextView thirdCharView;
	private TextView secondCharView;
	private TextView firstCharView;
	private TextView soldTicketsView;
	/**
	 * Every pack button the grid creates, so a purchase can disable all of them at once and an
	 * error can turn them back on; being a set, it never holds a recycled button twice.
	 */
	private Set<Button> btnSet = new HashSet<Button>();
	private Button buyMoreTicketsBtn;
	private ImageView activeTicketView;
	/**
	 * The eight code slots in display order, with index 0 holding the first character.
	 */
	private TextView[] textViewArray = new TextView[8];
	private ImageButton informationBtn;
	private ExpandableHeightGridView ticketsGrid;
	private View.OnClickListener clickListener;
	/**
	 * Position of the next view in the reveal sequence, starting at 1; startAnimation resets it
	 * after each reveal.
	 */
	private int counter = 1;

	@Override
	public int getViewId() {
		return R.layout.view_tavern_buy_tickets;
	}

	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		// Assigned before the init methods below, because they register clickListener on their
		// buttons.
		clickListener = this;
		controller.setUpdateReceivedListener(this);
		ticketsGrid = (ExpandableHeightGridView) view
				.findViewById(R.id.tavern_grid_view);
		initInfoBtn(view);
		soldTicketsView = (TextView) view.findViewById(R.id.tavern_sold_tickets);
		activeTicketView = (ImageView) view
				.findViewById(R.id.tavern_ticket_number_active);
		initCodeViews(view);
		initBuyMoreTicketsBtn(view);
	}

	private void initInfoBtn(View view) {
		informationBtn = (ImageButton) view.findViewById(R.id.tavern_info_btn);
		informationBtn.setOnClickListener(clickListener);
	}

	private void initBuyMoreTicketsBtn(View view) {
		buyMoreTicketsBtn = (Button) view
				.findViewById(R.id.tavern_buy_more_tickets);
		buyMoreTicketsBtn.setOnClickListener(clickListener);

	}

	private void initCodeViews(View view) {
		firstCharView = (TextView) view.findViewById(R.id.tavern_first_ticket_char);
		textViewArray[0] = firstCharView;
		secondCharView = (TextView) view.findViewById(R.id.tavern_second_ticket_char);
		textViewArray[1] = secondCharView;
		thirdCharView = (TextView) view.findViewById(R.id.tavern_third_ticket_char);
		textViewArray[2] = thirdCharView;
		fourthCharView = (TextView) view.findViewById(R.id.tavern_fourth_ticket_char);
		textViewArray[3] = fourthCharView;
		fifthCharView = (TextView) view.findViewById(R.id.tavern_fifth_ticket_char);
		textViewArray[4] = fifthCharView;
		sixthCharView = (TextView) view.findViewById(R.id.tavern_sixth_ticket_char);
		textViewArray[5] = sixthCharView;
		seventhCharView = (TextView) view.findViewById(R.id.tavern_seventh_ticket_char);
		textViewArray[6] = seventhCharView;
		eightCharView = (TextView) view.findViewById(R.id.tavern_eight_ticket_char);
		textViewArray[7] = eightCharView;

	}

	/**
	 * Returns the tab to its purchase state: grid shown, buy-more hidden and disabled, code slots
	 * blank, and btnSet emptied because the new adapter adds its buttons again.
	 */
	@Override
	public void onRefreshUi() {
		ticketsGrid.setVisibility(View.VISIBLE);
		buyMoreTicketsBtn.setVisibility(View.GONE);
		activeTicketView.setVisibility(View.INVISIBLE);
		for (int i = 0; i < textViewArray.length; i++) {
			textViewArray[i].setText(EMPTY_TEXT_VIEW);
		}
		buyMoreTicketsBtn.setEnabled(false);
		btnSet.clear();
		addSoldTickets();
		addTicketsPacks();
	}

	private void addTicketsPacks() {
		TavernLoadBuyTicketsEntity.TicketPacks ticketPacks = model.getTicketPacks();
		addDataInTheGrid(ticketPacks);
	}

	private void addSoldTickets() {
		int soldTickets = model.getSoldTickets();
		String soldTicketsText = String.format(
				getStringRes(R.string.tavern_sold_tickets), soldTickets);
		soldTicketsView.setText(soldTicketsText);
	}

	/**
	 * Pairs entries by index from the diamond array and reads the gold array at the same index, so
	 * gold needs at least as many entries. Example: diamonds [D1, D2] and gold [G1, G2] give D1,
	 * G1, D2, G2 in the grid.
	 */
	private void addDataInTheGrid(TavernLoadBuyTicketsEntity.TicketPacks ticketPacks) {
		List<IPacks> packsList = new ArrayList<IPacks>();
		// Diamond and gold packs alternate in the grid
		for (int i = 0; i < ticketPacks.getDiamonds().length; i++) {
			packsList.add(ticketPacks.getDiamonds()[i]);
			packsList.add(ticketPacks.getGold()[i]);
		}
		IPacks[] packsArray = packsList.toArray(new IPacks[packsList.size()]);

		PacksProvider provider = new PacksProvider();

		ViewProviderAdapter<IPacks> adapter = new ViewProviderAdapter<IPacks>(getActivity(),
				provider, packsArray);
		ticketsGrid.setAdapter(adapter);
	}

	/**
	 * Any view other than the info and buy-more buttons is taken as a pack button, whose tag holds
	 * the Integer pack id set by PacksProvider; all pack buttons stay disabled until a result
	 * re-enables them.
	 */
	@Override
	public void onClick(View v) {
		if (v.equals(informationBtn)) {
			showRules();
		} else if (v.equals(buyMoreTicketsBtn)) {
			controller.reloadTavern();
		} else {
			int packId = (Integer) v.getTag();
			controller.buyTicket(packId);
			for (Button button : btnSet) {
				button.setEnabled(false);
			}
		}
	}

	private void showRules() {
		BaseDialog dialog = DialogFactory.createDialog(BaseDialog.class, getRulesArgs(), null);
		dialog.show(getFragmentManager(), TAVERN_RULES_DIALOG);
	}

	private Bundle getRulesArgs() {
		Bundle args = new Bundle();
		String reward = NumberFormatter.formatObject(model.getReward());
		// The formatted reward amount is inserted into the rules text shown in the dialog.
		String message = String.format(getStringRes(R.string.tavern_rules), reward);
		args.putInt("title_txt_id", R.string.tavern_game_of_luck_rules);
		args.putString("msg_txt", message);
		return args;
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		// The loading dialog is hidden for any update, but only a ticket purchase result is acted
		// on; a non-null ticket code means the purchase succeeded.
		hideLoadingDialog();
		if (update instanceof TavernBuyTicketsEntity) {
			TavernBuyTicketsEntity result = (TavernBuyTicketsEntity) update;
			String ticketCode = result.getTicketCode();
			if (ticketCode != null) {
				showTicketCode(ticketCode);
			} else {
				showErrorMessages(update, result);
			}
		}
	}

	private void showErrorMessages(Object update,
			TavernBuyTicketsEntity result) {
		// Only the first message decides the path. For id "0" the pack buttons stay disabled while
		// the dialog is open, and its dismiss listener calls enableLayout. For any other id the
		// messages are shown and the buttons are re-enabled right away.
		if (result.getMessages()[0].getId().equals(
				NOT_ENOUGHT_DIOMONDS_MSG_ID)) {
			String message = result.getMessages()[0].getText();
			showNotEnoughtDiamondsDialog(message);
		} else {
			showModelMessages((BaseEntity) update);
			for (Button button : btnSet) {
				button.setEnabled(true);
			}
		}
	}

	private void showNotEnoughtDiamondsDialog(String message) {
		BaseDialog dialog = DialogFactory.createDialog(BaseDialog.class,
				getDiamondsArgs(message), new BaseDialog.DialogButtonListener() {
					@Override
					public void onDialogButtonClick(BaseDialog dialog, Bundle p2,
							int whichButton) {
						// Only this button value opens the diamond purchase screen; other button
						// values do nothing here.
						if (whichButton == 111) {
							((TavernController) controller).openBuyDiamons();
						}
					}
				});
		dialog.addDismissListener(new BaseDialog.DialogDismissListener() {

			@Override
			public void onDismissed(DialogInterface dialog) {
				enableLayout();

			}
		});

		dialog.show(getFragmentManager(), NOT_ENOUGHT_DIAMONDS_DIALOG);
	}

	private Bundle getDiamondsArgs(String message) {
		Bundle args = new Bundle();
		args.putString("msg_txt", message);
		// Gives the dialog a positive button labeled with the buy-diamonds string.
		args.putInt("positive_bnt_txt_id",
				R.string.tavern_not_enought_dimonds_buy);
		args.putBoolean("positive_bnt", true);
		return args;
	}

	private void showTicketCode(String ticketCode) {
		hideViews();
		prepareAnimation(ticketCode);
	}

	private void hideViews() {
		// The 2000 ms fade is started, and then the grid is set GONE at once.
		Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setDuration(2000);
		ticketsGrid.startAnimation(fadeOut);
		ticketsGrid.setVisibility(View.GONE);
	}

	private void prepareAnimation(String ticketCode) {
		char[] ticketCodeArray = ticketCode.toCharArray();
		// Character i goes into slot i; slots past the code's length keep the blank text set by
		// onRefreshUi.
		for (int i = 0; i < ticketCodeArray.length; i++) {
			textViewArray[i].setText(new StringBuilder().append(ticketCodeArray[i]).toString());
		}
		startAnimation(textViewArray);
	}

	/**
	 * Each showAnimation call takes the next counter value. With 8 slots, the last character is
	 * step 1, the six middle ones are steps 2 to 7, the first character is step 8, the ticket
	 * image is 9 and the buy-more button is 10, which starts after 5000 ms and fades for another
	 * 5000 ms. Resetting counter afterwards makes the next reveal start from step 1 again.
	 */
	private void startAnimation(TextView[] textViewArray) {
		// Last char first, middle chars in random order, first char last
		showAnimation(textViewArray[textViewArray.length - 1]);
		List<Integer> numbers = new ArrayList<Integer>();
		for (int i = 1; i < textViewArray.length - 1; i++) {
			numbers.add(i);
		}

		Collections.shuffle(numbers);
		for (int number : numbers) {
			showAnimation(textViewArray[number]);
		}
		showAnimation(textViewArray[0]);
		activeTicketView.setVisibility(View.VISIBLE);
		showAnimation(activeTicketView);
		buyMoreTicketsBtn.setVisibility(View.VISIBLE);
		showAnimation(buyMoreTicketsBtn);
		counter = 1;
	}

	/**
	 * Both duration and start offset grow with counter, so later views start later and fade more
	 * slowly; for example, counter 3 gives a 1500 ms fade that starts after 1500 ms.
	 */
	private void showAnimation(final View view) {
		Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setInterpolator(new DecelerateInterpolator());
		fadeIn.setDuration(counter * DURATION_TIME);
		fadeIn.setStartOffset(counter * DURATION_TIME);
		// Only the buy-more button gets a listener, so it becomes clickable exactly when its fade
		// ends.
		if (view.equals(buyMoreTicketsBtn)) {
			fadeIn.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation p1) {
				}

				@Override
				public void onAnimationRepeat(Animation p1) {
				}

				@Override
				public void onAnimationEnd(Animation p1) {
					buyMoreTicketsBtn.setEnabled(true);
				}
			});
		}
		view.startAnimation(fadeIn);
		counter++;

	}

	/**
	 * Builds each grid cell, reusing convertView when one is given. Each call adds its button to
	 * btnSet, sets the button's tag to the pack id that onClick reads, and labels it with the buy
	 * string followed by the quantity, such as the label then 5.
	 */
	private class PacksProvider implements ItemViewProvider<IPacks> {

		@Override
		public View getView(LayoutInflater layoutInflater, int position, IPacks item,
				View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.grid_item_tavern, parent,
						false);
			}
			Button quantityBtn = (Button) convertView
					.findViewById(R.id.item_tavern_buy_btn);
			String buyStr = getStringRes(R.string.tavern_buy_button);
			String numberOfTicketsToBuy = String.format("%s %d", buyStr,
					item.getQuantity());
			quantityBtn.setText(numberOfTicketsToBuy);
			quantityBtn.setTag(item.getId());
			quantityBtn.setOnClickListener(clickListener);
			btnSet.add(quantityBtn);
			String priceStr = NumberFormatter.formatObject(item
					.getPrice());
			TextView price = (TextView) convertView.findViewById(R.id.item_tavern_price);
			price.setText(priceStr);
			// Diamond packs get the diamond icon and any other pack gets the gold icon, placed
			// left of the price in right-to-left layouts and right of it otherwise.
			if(CustomLocaleUtil.isRTL()){
				if (item instanceof TavernLoadBuyTicketsEntity.TicketPacks.DiamondsItem) {
					price.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_diamonds_small, 0, 0, 0);
				} else {
					price.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_gold, 0,0, 0);
				}
			}else{
				if (item instanceof TavernLoadBuyTicketsEntity.TicketPacks.DiamondsItem) {
					price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_diamonds_small, 0);
				} else {
					price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_gold, 0);
				}
			}
			return convertView;
		}

	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Requests fresh tavern data each time the tab resumes.
		controller.reloadTavern();

	}
}
