/*
 * Shows the tavern's ticket shop: the player's gold and diamonds, tickets sold, the reward, and
 * one button per ticket pack. Choosing a pack fills the footer with that pack's gold, diamond and
 * item costs and its buy labels. The footer buttons buy through the controller. When diamonds or
 * items fall short, they open a dialog that offers more. Every click disables the layout first. It
 * is enabled again when a pack selection finishes, when a dialog closes, or when onViewResult gets
 * the purchase result. A successful purchase asks the controller to reload this screen.
 */
package org.pelrirel.android.v6.mvc.view.tavern;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.tavern.TavernController;
import org.pelrirel.android.v6.mvc.controller.update.UpdateNotifier;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernLoadBuyTicketsEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.mvc.view.inventory.ImperialItemDialog;
import org.pelrirel.android.v6.mvc.view.premium.BuyDiamondsDialog;
import org.pelrirel.android.v6.util.AnimationsUtil;
import org.pelrirel.android.v6.util.CompoundDrawablePosition;
import org.pelrirel.android.v6.util.DrawableLoader;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;

public class TavernBuyTicketsView extends
		TabFragment<TavernLoadBuyTicketsEntity, TavernController> implements
		View.OnClickListener, UpdateNotifier.ViewResultListener {
	private TextView soldTicketsView;
	private View leftOrnament;
	/**
	 * Measured ornament widths, reset to 0 on each refresh. Whichever layout callback runs second
	 * sees both widths above 0 and widens the narrower ornament.
	 */
	private int leftWidth;
	private View rightOrnament;
	private int rightWidth;
	private TextView goldView;
	private TextView diamondsView;
	private TextView rewardView;

	private LayoutInflater inflater;
	private LinearLayout packsContainer;
	private TextView footerGoldView;
	private Button goldButton;
	private TextView itemView;
	private Button itemButton;
	private TextView footerDiamondsView;
	private Button diamondsButton;

	private Button infoButton;
	/**
	 * The pack button currently marked selected. It stays set across refreshes as long as the pack
	 * buttons are reused.
	 */
	private View selectedView;

	/**
	 * Null until a pack is chosen; while null, the footer buy buttons only re-enable the layout.
	 */
	private TavernLoadBuyTicketsEntity.TicketPack selectedPack;
	private Handler handler;
	private CustomScrollView scrollView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseFooterLayout = R.layout.footer_tavern_buy_tickets;
		inflater = LayoutInflater.from(getActivity());
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.view_tavern_buy_tickets;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		// Bound to the calling thread's looper; setupPackButtons uses it to delay the scroll.
		handler = new Handler();
		scrollView = (CustomScrollView) viewContainer;
		hideFooter();
		resetBackgroundPadding();
		controller.setUpdateListener(this);

		infoButton = (Button) view.findViewById(R.id.tavern_info_btn);
		infoButton.setOnClickListener(this);

		soldTicketsView = (TextView) view.findViewById(R.id.tavern_buy_tickets_tv_sold);
		leftOrnament = view.findViewById(R.id.tavern_buy_tickets_ornament_left);
		rightOrnament = view.findViewById(R.id.tavern_buy_tickets_ornament_right);
		goldView = (TextView) view.findViewById(R.id.tavern_buy_tickets_user_gold);
		diamondsView = (TextView) view.findViewById(R.id.tavern_buy_tickets_user_diamonds);
		rewardView = (TextView) view.findViewById(R.id.tavern_buy_tickets_tv_gold_reward);
		packsContainer = (LinearLayout) view.findViewById(R.id.tavern_buy_tickets_buttons_container);

		footerGoldView = (TextView) view.findViewById(R.id.footer_tavern_buy_tickets_tv_gold);
		goldButton = (Button) view.findViewById(R.id.footer_tavern_buy_tickets_btn_gold);
		goldButton.setOnClickListener(this);

		itemView = (TextView) view.findViewById(R.id.footer_tavern_buy_tickets_tv_item);
		itemButton = (Button) view.findViewById(R.id.footer_tavern_buy_tickets_btn_item);
		itemButton.setOnClickListener(this);

		footerDiamondsView = (TextView) view.findViewById(R.id.footer_tavern_buy_tickets_tv_diamonds);
		diamondsButton = (Button) view.findViewById(R.id.footer_tavern_buy_tickets_btn_diamonds);
		diamondsButton.setOnClickListener(this);

		// The footer stays hidden until a pack is selected, when onClick shows it.
		hideFooter();
	}

	@Override
	public final void onRefreshUi() {
		leftWidth = 0;
		rightWidth = 0;
		// When the gold count finishes animating, the left ornament's width is read at its next
		// layout pass.
		AnimationsUtil.animateTextTo(goldView, model.availableGold, AnimationsUtil.shortDuration, 100, new AccelerateInterpolator(), NumberFormatter.getNumberFormat(), new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				ViewUtils.addOnceGlobalLayoutListener(leftOrnament, new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						leftWidth = leftOrnament.getWidth();
						if (rightWidth > 0) {
							// For example, with left 80 and right 120, the left ornament animates
							// from 80 to 120. With left 150 and right 100, the right one animates
							// from 100 to 150. When the widths are equal, the right one animates
							// to its own width.
							boolean leftIsLess = leftWidth < rightWidth;
							int less = leftWidth;
							int greater = rightWidth;
							AnimationsUtil.animateWidth(leftIsLess ? leftOrnament : rightOrnament, leftIsLess ? less : greater, leftIsLess ? greater : less);
						}
					}
				});
			}
		});
		AnimationsUtil.animateTextTo(diamondsView, model.availableDiamonds, AnimationsUtil.shortDuration, 100, new AccelerateInterpolator(), NumberFormatter.getNumberFormat(), new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				ViewUtils.addOnceGlobalLayoutListener(rightOrnament, new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						rightWidth = rightOrnament.getWidth();
						if (leftWidth > 0) {
							boolean leftIsLess = leftWidth < rightWidth;
							int less = leftWidth;
							int greater = rightWidth;
							AnimationsUtil.animateWidth(leftIsLess ? leftOrnament : rightOrnament, leftIsLess ? less : greater, leftIsLess ? greater : less);
						}
					}
				});
			}
		});
		AnimationsUtil.animateTextTo(soldTicketsView, model.soldTickets, AnimationsUtil.shortDuration, 100, new AccelerateInterpolator(), NumberFormatter.getNumberFormat());
		AnimationsUtil.animateTextTo(rewardView, model.reward, AnimationsUtil.shortDuration, 100, new AccelerateInterpolator(), NumberFormatter.getNumberFormat());

		setupPackButtons();

		// Without items, the item purchase row is removed entirely; the item button's click branch
		// relies on ioItems being present.
		if (model.ioItems != null) {
			itemView.setVisibility(View.VISIBLE);
			itemButton.setVisibility(View.VISIBLE);
			DrawableLoader.loadCompoundDrawable(getActivity(), itemView, model.ioItems.getImage(), CompoundDrawablePosition.RIGHT, R.dimen.dp25, R.dimen.dp25);
		} else {
			itemView.setVisibility(View.GONE);
			itemButton.setVisibility(View.GONE);
		}
	}

	private void setupPackButtons() {
		// After the pack container's next layout, the view waits 1200 ms and then scrolls to the
		// bottom.
		ViewUtils.addOnceGlobalLayoutListener(packsContainer, new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						scrollView.scrollToBottom(130);
					}
				}, 1200L);
			}
		});

		// The model must always carry a non-null pack array, since its length is read directly.
		TavernLoadBuyTicketsEntity.TicketPack[] packs = model.ticketPacks;
		// If the pack count is unchanged, the existing buttons are rebound and the selection is
		// kept. Otherwise they are rebuilt and the first pack is selected. For example, a first
		// refresh with 3 packs on an empty container inflates 3 buttons and selects pack 0.
		if (packsContainer.getChildCount() == packs.length) {
			for (int i = 0; i < packs.length; i++) {
				TavernLoadBuyTicketsEntity.TicketPack pack = packs[i];
				View container = packsContainer.getChildAt(i);
				bindPackButton(container, pack, false);
				// The chosen pack takes its new prices through onClick itself: the button drops a
				// click while the glow of the player's own tap still plays.
				if (container.findViewById(R.id.tavern_buy_tickets_button) == selectedView) {
					onClick(selectedView);
				}
			}
		} else {
			packsContainer.removeAllViews();

			for (int i = 0; i < packs.length; i++) {
				TavernLoadBuyTicketsEntity.TicketPack pack = packs[i];
				View container = inflater.inflate(R.layout.item_tavern_buy_tickets_button, null);
				bindPackButton(container, pack, i == 0);
				packsContainer.addView(container);
			}
		}
	}

	private void bindPackButton(View container, TavernLoadBuyTicketsEntity.TicketPack pack, boolean selectButton) {
		IOButton button = (IOButton) container.findViewById(R.id.tavern_buy_tickets_button);
		String amountText = String.valueOf(pack.amount);
		button.setText(amountText);
		// The tag carries the pack, so onClick can read the chosen pack back from the button.
		button.setTag(pack);
		button.setOnClickListener(this);
		button.setSkipAnimation(true);

		if (selectButton) {
			// Selecting through performClick sends the initial choice through the same onClick
			// path as a tap, which also shows the footer.
			button.performClick();
		}
	}

	@Override
	public void onClick(View v) {
		// From here, every branch must re-enable the layout: directly, in a dialog's close
		// listener, or through onViewResult after a controller request.
		disableLayout();
		int vId = v.getId();
		switch (vId) {
		case R.id.tavern_buy_tickets_button:
			selectedPack = (TavernLoadBuyTicketsEntity.TicketPack) v.getTag();
			if (selectedView != null) {
				selectedView.setSelected(false);
			}
			selectedView = v;
			selectedView.setSelected(true);
			AnimationsUtil.animateTextTo(footerGoldView, selectedPack.gold, AnimationsUtil.shortDuration, 100, new AccelerateInterpolator(), NumberFormatter.getNumberFormat());
			AnimationsUtil.animateTextTo(footerDiamondsView, selectedPack.diamonds, AnimationsUtil.shortDuration, 100, new AccelerateInterpolator(), NumberFormatter.getNumberFormat());
			AnimationsUtil.animateTextTo(itemView, selectedPack.itemCountCost, AnimationsUtil.shortDuration, 100, new AccelerateInterpolator(), NumberFormatter.getNumberFormat());

			// With a pack amount of 5, both buttons read the localized buy label followed by 5.
			String buyText = LanguageUtils.formatText("%s %d", getLocalizedString(R.string.buy), selectedPack.amount);
			goldButton.setText(buyText);
			diamondsButton.setText(buyText);

			String useText = LanguageUtils.formatText("%s %d", getLocalizedString(R.string.label_btn_use), selectedPack.amount);
			itemButton.setText(useText);
			showFooter();
			enableLayout();
			break;

		case R.id.footer_tavern_buy_tickets_btn_gold:
			if (selectedPack != null) {
				// The gold branch passes 1 and the diamonds branch passes 2. The layout stays
				// disabled until onViewResult handles the result.
				controller.buyTickets(selectedPack.amount, 1);
			} else {
				enableLayout();
			}
			break;

		case R.id.footer_tavern_buy_tickets_btn_item:
			if (selectedPack != null) {
				// With a cost of 3, holding 5 items buys directly, while holding 2 opens the item
				// dialog instead.
				if (selectedPack.itemCountCost <= model.ioItems.getItemCount2()) {
					controller.buyTicketsWithItems(model.ioItems, selectedPack.itemCountCost);
				} else {
					ImperialItemDialog dialog = ImperialItemDialog.newInstance(model.ioItems, selectedPack.itemCountCost);
					dialog.setButtonListener(new ConfigurableDialog.ButtonClickListener() {
						@Override
						public void onButtonClick(ConfigurableDialog dialog, Bundle params, int viewId) {
							switch (viewId) {
							case 111:
								// Hot offers
								controller.showHotOffers();
								break;
							}
						}
					});
					dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
						@Override
						public void onClose() {
							enableLayout();
						}
					});
					dialog.show(getFragmentManager(), ImperialItemDialog.ITEM_DIALOG_TAG);
				}
			} else {
				enableLayout();
			}
			break;

		case R.id.footer_tavern_buy_tickets_btn_diamonds:
			if (selectedPack != null) {
				// Only the diamonds balance is checked here. A shortfall opens the buy-diamonds
				// dialog rather than sending the request.
				if (model.availableDiamonds >= selectedPack.diamonds) {
					controller.buyTickets(selectedPack.amount, 2);
				} else {
					FragmentManager fm = getFragmentManager();
					ConfigurableDialog dialog = DialogFactory.createDialog(BuyDiamondsDialog.class, BuyDiamondsDialog.createBuyDiamondsArgs((int) model.availableDiamonds, selectedPack.diamonds), new ConfigurableDialog.ButtonClickListener() {
						@Override
						public void onButtonClick(ConfigurableDialog dialog, Bundle params, int viewId) {
							switch (viewId) {
							case 111:
								// buy diamonds
								((TavernController) controller).buyDiamonds();
								break;

							default:
								break;
							}
						}
					});
					dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
						@Override
						public void onClose() {
							onTabStarted();
							enableLayout();
						}
					});
					dialog.show(fm, "not_enought_diamonds_dialog");
				}
			} else {
				enableLayout();
			}
			break;

		case R.id.tavern_info_btn:
			Bundle params = new Bundle();
			String formattedReward = NumberFormatter.formatObject(model.reward);
			// The formatted reward is inserted into the localized rules text.
			String msg = String.format(getLocalizedString(R.string.tavern_rules), formattedReward);
			params.putInt("title_txt_id", R.string.tavern_game_of_luck_rules);
			params.putString("msg_txt", msg);
			ConfigurableDialog infoDialog = DialogFactory.createDialog(ConfigurableDialog.class, params, null);
			infoDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
				@Override
				public void onClose() {
					enableLayout();
				}
			});
			infoDialog.show(getFragmentManager(), "tavern_rules_dialog");
			break;

		default:
			enableLayout();
			break;
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(Object entity, Bundle params) {
		// Stopping the loader and enabling the layout come first, so any result unlocks the
		// screen, even one that is not a RequestResultEntity.
		stopLoader();
		enableLayout();
		if (entity instanceof RequestResultEntity) {
			RequestResultEntity requestResult = (RequestResultEntity) entity;
			if (requestResult.isSuccess()) {
				// Reloads the shop data so balances and sold counts reflect the purchase.
				controller.showBuyTickets();
				showModelMessages(requestResult);
			} else {
				// A failure whose first message has id "0" offers to buy diamonds. Any other
				// failure is handled by showModelMessages. At least one message is expected.
				if (requestResult.getMessages()[0].id.equals("0")) {
					String formattedMessage = requestResult.getMessages()[0].text;
					BaseActivity.SafeFragmentManager sfm = mCallbackSafeFragmentManager;

					Bundle args = new Bundle();
					args.putString("msg_txt", formattedMessage);
					// Adds a positive button labelled with the buy-diamonds text; pressing it,
					// reported as view id 111, starts the diamond purchase.
					args.putInt("positive_bnt_txt_id", R.string.tavern_not_enought_dimonds_buy);
					args.putBoolean("positive_bnt", true);

					ConfigurableDialog buyDiamondsPupup = DialogFactory
							.createDialog(
									ConfigurableDialog.class, args,
									new ConfigurableDialog.ButtonClickListener() {
										@Override
										public void onButtonClick(
												ConfigurableDialog dialog,
												Bundle params, int viewId) {
											if (viewId == 111) {
												((TavernController) controller).buyDiamonds();
											}
										}
									});

					buyDiamondsPupup.addCloseListener(new ConfigurableDialog.CloseListener() {
						@Override
						public void onClose() {
							onTabStarted();
							enableLayout();
						}
					});

					buyDiamondsPupup.show(sfm, "not_enought_diamonds_dialog");
				} else {
					showModelMessages(requestResult);
				}
			}
		}
	}
}
