/*
 * Runs the tavern ticket-buying screen: it shows the player's gold and diamonds, the tickets sold
 * and the gold reward, with one button per ticket pack. Picking a pack fills the footer with its
 * gold, diamond and item costs and shows the footer's buy buttons. Every click disables the layout
 * first, and each branch enables it again itself, through a dialog's dismiss listener, or when
 * onResult handles the purchase reply. The buy-tickets data is loaded in applyParams and loaded
 * again after each successful purchase, which brings a fresh onRefreshUi pass. The fragment sets
 * itself as the controller's updateListener.
 */
package app.tavern2;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.map.holdings.HoldingsController;
import app.mvc.view.TabChildFragment;
import app.shop.ItemDetailDialog;
import app.tavern.TavernBuyByItemCallback;
import app.tavern.TavernBuyTicketsCallback;
import app.tavern.TavernController;
import app.tavern.TavernLoadTicketsCallback;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.base.ActivityFragmentManager;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernLoadBuyTicketsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.tavern.TavernAsyncService;
import org.pelrirel.android.v6.util.AnimationsUtil;
import org.pelrirel.android.v6.util.CompoundDrawablePosition;
import org.pelrirel.android.v6.util.CompoundDrawableLoader;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.ViewWidthAnimator;
import premium.NotEnoughDiamondsDialog;

public class TavernBuyTicketsFragment extends TabChildFragment<TavernLoadBuyTicketsEntity, TavernController> implements View.OnClickListener, HoldingsController.HoldingsResultListener {

    public TextView goldText;
    public TextView diamondsText;
    public TextView soldText;
    public TextView goldRewardText;

    /**
     * Both ornament widths are set back to 0 at the start of every refresh.
     */
    public View leftOrnament;
    public int leftOrnamentWidth;
    public View rightOrnament;
    public int rightOrnamentWidth;

    public LinearLayout packsContainer;

    public TextView footerGoldText;
    public Button buyGoldButton;
    public TextView itemText;
    public Button useItemButton;
    public TextView footerDiamondsText;
    public Button buyDiamondsButton;

    /**
     * Null until a pack button is clicked; while it is null the three buy buttons only re-enable
     * the layout. selectedPackView is the button whose tag is this pack.
     */
    public TavernLoadBuyTicketsEntity.TicketPack selectedPack;
    public View selectedPackView;
    public CustomScrollView scrollView;

    public Handler handler;

    /**
     * Created in onCreate and needed by onRefreshUi to inflate pack buttons, so onCreate must run
     * before the first refresh.
     */
    public LayoutInflater inflater;

    // Gives the fragment's listener classes access to its controller.
    public static TavernController controllerOf(TavernBuyTicketsFragment fragment) {
        return fragment.controller;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // A no-argument Handler binds to the Looper of the calling thread, here the thread
        // building the layout.
        handler = new Handler();
        // The shared view container is expected to be a CustomScrollView, and the cast fails
        // otherwise.
        scrollView = (CustomScrollView) viewContainer;
        resetBackgroundPadding();
        // The footer stays hidden until a pack is selected in onClick.
        hideFooter();
        ((TavernController) controller).updateListener = this;

        ((Button) view.findViewById(R.id.tavern_info_btn)).setOnClickListener(this);
        soldText = (TextView) view.findViewById(R.id.tavern_buy_tickets_tv_sold);
        leftOrnament = view.findViewById(R.id.tavern_buy_tickets_ornament_left);
        rightOrnament = view.findViewById(R.id.tavern_buy_tickets_ornament_right);
        goldText = (TextView) view.findViewById(R.id.tavern_buy_tickets_user_gold);
        diamondsText = (TextView) view.findViewById(R.id.tavern_buy_tickets_user_diamonds);
        goldRewardText = (TextView) view.findViewById(R.id.tavern_buy_tickets_tv_gold_reward);
        packsContainer = (LinearLayout) view.findViewById(R.id.tavern_buy_tickets_buttons_container);

        footerGoldText = (TextView) view.findViewById(R.id.footer_tavern_buy_tickets_tv_gold);
        buyGoldButton = (Button) view.findViewById(R.id.footer_tavern_buy_tickets_btn_gold);
        buyGoldButton.setOnClickListener(this);

        itemText = (TextView) view.findViewById(R.id.footer_tavern_buy_tickets_tv_item);
        useItemButton = (Button) view.findViewById(R.id.footer_tavern_buy_tickets_btn_item);
        useItemButton.setOnClickListener(this);

        footerDiamondsText = (TextView) view.findViewById(R.id.footer_tavern_buy_tickets_tv_diamonds);
        buyDiamondsButton = (Button) view.findViewById(R.id.footer_tavern_buy_tickets_btn_diamonds);
        buyDiamondsButton.setOnClickListener(this);
        resetBackgroundPadding();
    }

    @Override
    public final void onRefreshUi() {
        // Zeroed so that the ornament listeners attached to the gold and diamond animations below
        // start from fresh values.
        leftOrnamentWidth = 0;
        rightOrnamentWidth = 0;
        AnimationsUtil.animateTextTo(goldText, model.getAvailableGold(), AnimationsUtil.shortDuration, 100, new AccelerateInterpolator(), NumberUtils.compactFormat, new LeftOrnamentAnimationListener(this));
        AnimationsUtil.animateTextTo(diamondsText, model.getAvailableDiamonds(), AnimationsUtil.shortDuration, 100, new AccelerateInterpolator(), NumberUtils.compactFormat, new RightOrnamentAnimationListener(this));
        AnimationsUtil.animateTextTo(soldText, model.getSoldTickets(), AnimationsUtil.shortDuration, 100, new AccelerateInterpolator(), NumberUtils.compactFormat, null);
        AnimationsUtil.animateTextTo(goldRewardText, model.getReward(), AnimationsUtil.shortDuration, 100, new AccelerateInterpolator(), NumberUtils.compactFormat, null);

        // Registered before the pack buttons are rebound or rebuilt, so the one-shot listener
        // fires on a layout pass that includes the new buttons.
        ViewUtils.addOnceGlobalLayoutListener(packsContainer, new ScrollToEndOnLayoutListener(this));
        TavernLoadBuyTicketsEntity.TicketPack[] packs = model.getTicketPacks();
        // The existing buttons are reused only when their number matches the packs: with 4 packs
        // and 4 children each button is rebound without selection. With 5 packs all children are
        // removed, 5 are inflated and the first is clicked.
        if (packsContainer.getChildCount() == packs.length) {
            for (int i = 0; i < packs.length; i++) {
                View child = packsContainer.getChildAt(i);
                bindPackButton(child, packs[i], false);
                // The chosen pack takes its new prices through onClick itself: the button drops a
                // click while the glow of the player's own tap still plays.
                if (child.findViewById(R.id.tavern_buy_tickets_button) == selectedPackView) {
                    onClick(selectedPackView);
                }
            }
        } else {
            packsContainer.removeAllViews();
            for (int i = 0; i < packs.length; i++) {
                TavernLoadBuyTicketsEntity.TicketPack pack = packs[i];
                View buttonView = inflater.inflate(R.layout.item_tavern_buy_tickets_button, null);
                // Only the first new button is selected on bind, through performClick, which
                // routes to onClick and sets selectedPack and the footer.
                bindPackButton(buttonView, pack, i == 0);
                packsContainer.addView(buttonView);
            }
        }

        // The item row is shown only when the model carries items, and its icon is loaded to the
        // right of the text at 25 dp.
        if (model.ioItems != null) {
            itemText.setVisibility(View.VISIBLE);
            useItemButton.setVisibility(View.VISIBLE);
            CompoundDrawableLoader.loadCompoundDrawable(getActivity(), itemText, model.ioItems.getImage(), CompoundDrawablePosition.RIGHT, R.dimen.dp25, R.dimen.dp25);
        } else {
            itemText.setVisibility(View.GONE);
            useItemButton.setVisibility(View.GONE);
        }
    }

    public final void bindPackButton(View buttonView, TavernLoadBuyTicketsEntity.TicketPack pack, boolean selectOnBind) {
        IOButton button = (IOButton) buttonView.findViewById(R.id.tavern_buy_tickets_button);
        // The button text is the pack's ticket amount, and the tag carries the pack itself, which
        // onClick reads back.
        button.setText(String.valueOf(pack.getAmount()));
        button.setTag(pack);
        button.setOnClickListener(this);
        button.setSkipAnimation(true);
        if (selectOnBind) {
            // Goes through onClick, so the selection also disables and then re-enables the layout.
            button.performClick();
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_tavern_buy_tickets;
    }

    @Override
    public final void applyParams(Bundle params) {
        super.applyParams(params);
        // The reply reaches the controller's callback through TavernLoadTicketsCallback.
        AsyncServiceFactory.createAsyncService(TavernAsyncService.class,
                new TavernLoadTicketsCallback(controller.callback))
                .loadBuyTickets(2);
    }

    @Override
    public final void onClick(View view) {
        // Done before any branch, so a second tap cannot start a second request or dialog while
        // one is pending.
        disableLayout();
        int viewId = view.getId();
        if (viewId == R.id.footer_tavern_buy_tickets_btn_gold) {
            if (selectedPack != null) {
                AsyncServiceFactory.createAsyncService(TavernAsyncService.class,
                        new TavernBuyTicketsCallback(controller, controller.callback))
                        .buyTickets(selectedPack.getAmount(), 1);
            } else {
                enableLayout();
            }
        } else if (viewId == R.id.footer_tavern_buy_tickets_btn_item) {
            if (selectedPack != null) {
                // If the pack needs more items than the player owns, for example a cost of 3
                // against 2 owned, a detail dialog opens instead of a request.
                if (selectedPack.getItemCountCost() > model.ioItems.getItemCount2()) {
                    ItemDetailDialog alert = ItemDetailDialog.createForItem(
                            model.ioItems,
                            selectedPack.getItemCountCost());
                    alert.listener = new MessageDialog.ButtonListener() {
                        @Override
                        public void onDialogButton(MessageDialog d, Bundle params, int which) {
                            // Only button code 111 leads to confirmItemPurchase, and any other
                            // button just closes the dialog.
                            if (which == 111) {
                                ((TavernController)controller).confirmItemPurchase();
                            }
                        }
                    };
                    alert.addDismissListener(new MessageDialog.DismissListener() {
                        @Override
                        public void onDismissed(DialogInterface dialog) {
                            // This dialog path puts the layout back when it closes, however it is
                            // closed.
                            enableLayout();
                        }
                    });
                    alert.show(getFragmentManager(), "item_dialog_tag");
                } else {
                    AsyncServiceFactory.createAsyncService(TavernAsyncService.class,
                            new TavernBuyByItemCallback(controller.callback))
                            .buyTicketsByImperialItems(model.ioItems, selectedPack.getItemCountCost());
                }
            } else {
                enableLayout();
            }
        } else if (viewId == R.id.footer_tavern_buy_tickets_btn_diamonds) {
            if (selectedPack != null) {
                // A shortfall, for example 50 available against a pack costing 80, opens a dialog
                // given both amounts. The available value is cast to int for its arguments.
                if (model.getAvailableDiamonds() < selectedPack.getDiamonds()) {
                    FragmentManager fm = getFragmentManager();
                    MessageDialog diamondsDialog = DialogFactory.createDialog(NotEnoughDiamondsDialog.class, NotEnoughDiamondsDialog.buildArguments(selectedPack.getDiamonds(), (int) model.getAvailableDiamonds()), new DiamondsPurchaseConfirmListener(this));
                    diamondsDialog.addDismissListener(new BuyTicketsDismissListener(this));
                    diamondsDialog.show(fm, "not_enought_diamonds_dialog");
                } else {
                    AsyncServiceFactory.createAsyncService(TavernAsyncService.class,
                            new TavernBuyTicketsCallback(controller, controller.callback))
                            .buyTickets(selectedPack.getAmount(), 2);
                }
            } else {
                enableLayout();
            }
        } else if (viewId == R.id.tavern_info_btn) {
            Bundle bundle = new Bundle();
            // The reward is formatted in full and put into the rules text's placeholder.
            String goldReward = NumberUtils.wholeFormat.format(model.getReward());
            String message = String.format(getStringRes(R.string.tavern_rules), goldReward);
            bundle.putInt("title_txt_id", R.string.tavern_game_of_luck_rules);
            bundle.putString("msg_txt", message);
            MessageDialog rulesDialog = DialogFactory.createDialog(MessageDialog.class, bundle, null);
            rulesDialog.addDismissListener(new RulesDialogDismissListener(this));
            rulesDialog.show(getFragmentManager(), "tavern_rules_dialog");
        } else if (viewId == R.id.tavern_buy_tickets_button) {
            // Every pack button shares one view id, so the pack is told apart by the tag that
            // bindPackButton set.
            selectedPack = (TavernLoadBuyTicketsEntity.TicketPack) view.getTag();
            // The old button is deselected first, so at most one pack button shows as selected.
            if (selectedPackView != null) {
                selectedPackView.setSelected(false);
            }
            selectedPackView = view;
            selectedPackView.setSelected(true);

            AnimationsUtil.animateTextTo(footerGoldText, selectedPack.getGold(), AnimationsUtil.shortDuration, 100, new AccelerateInterpolator(), NumberUtils.compactFormat, null);
            AnimationsUtil.animateTextTo(footerDiamondsText, selectedPack.getDiamonds(), AnimationsUtil.shortDuration, 100, new AccelerateInterpolator(), NumberUtils.compactFormat, null);
            AnimationsUtil.animateTextTo(itemText, selectedPack.getItemCountCost(), AnimationsUtil.shortDuration, 100, new AccelerateInterpolator(), NumberUtils.compactFormat, null);

            // Gold and diamond buttons share one label, the buy word followed by the pack's
            // amount.
            String buyText = LocaleManager.formatLocalized("%s %d", getStringRes(R.string.buy), selectedPack.getAmount());
            buyGoldButton.setText(buyText);
            buyDiamondsButton.setText(buyText);

            // This local itemText hides the itemText field inside this block, and only the button
            // text uses it.
            String itemText = LocaleManager.formatLocalized("%s %d", getStringRes(R.string.label_btn_use), selectedPack.getAmount());
            useItemButton.setText(itemText);

            // The footer first appears here, when a pack is first chosen.
            showFooter();
            enableLayout();
        } else {
            enableLayout();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks the tavern footer layout for this tab.
        baseFooterLayout = R.layout.footer_tavern_buy_tickets;
        inflater = LayoutInflater.from(getActivity());
    }

    @Override
    public final void onResult(Bundle additionalRequestData,
                         Object callbackExtraData) {
        notifyTabHost();
        // Re-enables the layout that a purchase click left disabled, whatever the outcome.
        enableLayout();
        // Results of any other type only notify the tab host and re-enable the layout.
        if (callbackExtraData instanceof RequestResultEntity) {
            RequestResultEntity entity = (RequestResultEntity) callbackExtraData;
            if (entity.isSuccess()) {
                // A successful purchase loads the buy-tickets data again, the same way applyParams
                // does, so the balances and packs on screen update.
                AsyncServiceFactory.createAsyncService(TavernAsyncService.class,
                        new TavernLoadTicketsCallback(controller.callback))
                        .loadBuyTickets(2);
                showModelMessages(entity);
            } else {
                // On failure, only when the first message's id is "0" is its text shown in a
                // dialog with an extra positive button. Other failures show the messages as they
                // are.
                String code = entity.getMessages()[0].getId();
                if (code.equals("0")) {
                    String text = entity.getMessages()[0].getText();
                    ActivityFragmentManager fm = mCallbackSafeFragmentManager;
                    Bundle msgArgs = new Bundle();
                    msgArgs.putString("msg_txt", text);
                    msgArgs.putInt("positive_bnt_txt_id", R.string.tavern_not_enought_dimonds_buy);
                    msgArgs.putBoolean("positive_bnt", true);
                    MessageDialog dialog = DialogFactory.createDialog(MessageDialog.class, msgArgs, new GoldPurchaseConfirmListener(this));
                    dialog.addDismissListener(new DiamondsDismissListener(this));
                    dialog.show(fm, "not_enought_diamonds_dialog");
                } else {
                    showModelMessages(entity);
                }
            }
        }
    }

    // Animates the narrower ornament through both measured widths.
    public static void animateOrnaments(TavernBuyTicketsFragment fragment, int targetLeftWidth, int targetRightWidth) {
        // When the widths are equal, the right ornament goes first. With left 40 and right 60, the
        // left ornament animates from 40 to 60.
        boolean leftFirst = targetLeftWidth < targetRightWidth;

        View firstOrnament = leftFirst ? fragment.leftOrnament : fragment.rightOrnament;
        int firstOrnamentWidth = leftFirst ? targetLeftWidth : targetRightWidth;

        int secondOrnamentWidth = leftFirst ? targetRightWidth : targetLeftWidth;

        // Ornament views are null before onChildLayoutReady binds them, and then nothing is
        // animated.
        if (firstOrnament == null) {
            return;
        }

        // When it has not been measured yet, the animation waits for the first layout pass;
        // AnimationsUtil.animateWidth runs the same 300 ms three-keyframe width animation.
        AnimationsUtil.animateWidth(firstOrnament, firstOrnamentWidth, secondOrnamentWidth);
    }
}
