/*
 * Shows a message and a ranked table of alliances, with each one's influence percentage and castle
 * count, above a village scene and a bottom menu. onInit asks the controller for the current
 * realm's data, and updateViews copies the loaded model into the views and the alliance adapter.
 * Tapping an alliance row disables the layout and asks the controller to open that alliance; the
 * reply arrives in onViewResult, which shows an AllianceDialog and re-enables the layout when it
 * closes. initBottomBar builds the menu items, each tagged with an integer code that
 * onMenuItemSelected switches on, and the tablet and phone layouts get different sets of items.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.adapter.ViewStateAdapter;
import org.pelrirel.android.v6.custom.view.IOListView;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import org.pelrirel.android.v6.mvc.controller.rankings.WeldaTecController;
import org.pelrirel.android.v6.mvc.controller.login.GameMenuController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.ZalbeTecEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceDialog;
import app.login.BaseVillageView;
import org.pelrirel.android.v6.pushnotification.PushRegistrar;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewChildUtils;
import org.pelrirel.village.entity.VillageModel;

public class ZalbeTecForkView extends BaseVillageView<ZalbeTecEntity, GameMenuController>  implements
        AdapterView.OnItemClickListener, MessageActionsController.ViewResultListener {

    /**
     * Holds model.message; filled in updateViews.
     */
    private TextView messageView;
    /**
     * Created in setupViews and filled in updateViews, so setupViews must run before the first
     * update.
     */
    private AllianceAdapter allianceAdapter;

    @Override
    public final int getViewId() {
        return R.layout.end_realm_view;
    }

    @Override
    public final void setupViews(View view) {
        messageView = (TextView) view.findViewById(R.id.end_realm_message);

        // The header is inflated with no parent and added to the list, so it scrolls with the rows
        // and takes list position 0.
        View header = getLayoutInflater(null).inflate(R.layout.end_realm_listview_header, null);
        TextView nColumnView = (TextView) header.findViewById(R.id.tab_n);
        TextView allianceColumnView = (TextView) header.findViewById(R.id.tab_ally);
        TextView controlColumnView = (TextView) header.findViewById(R.id.tab_control);
        TextView castlesColumnView = (TextView) header.findViewById(R.id.tab_castles);
        nColumnView.setText(R.string.end_realm_n);
        allianceColumnView.setText(R.string.alliance);
        controlColumnView.setText(R.string.end_realm_controlled);
        castlesColumnView.setText(R.string.end_realm_castles);

        IOListView allianceListView = (IOListView) view.findViewById(R.id.end_realm_list_view);
        allianceListView.setOnItemClickListener(this);
        // The header is added before the adapter is set, which older Android versions require.
        allianceListView.addHeaderView(header);
        allianceAdapter = new AllianceAdapter(getActivity());
        allianceListView.setAdapter(allianceAdapter);
        // Dividers are removed; bindView separates the rows with alternating backgrounds instead.
        allianceListView.setDivider(null);

        controller.setUpdateListener(this);

        // Push registration runs only when the entry params carry this key and push is enabled for
        // the activity; plain entry with null params skips it.
        if ((params != null) && params.containsKey("send register and device")
                && (PushRegistrar.isPushEnabled(getActivity()))) {
            PushRegistrar.getInstance(getActivity()).register();
        }
    }

    @Override
    protected final void initBottomBar(View bottomBarContainer) {
        RelativeLayout globalMapLayout = (RelativeLayout) bottomBarContainer.findViewById(R.id.footer_global_map_layout);
        // Cleared first, so repeated calls do not stack settings items; only the settings entry,
        // code 4, goes in this slot.
        globalMapLayout.removeAllViews();

        globalMapLayout.addView(createMenuItem(R.drawable.img_menu_settings, R.string.menu_item_settings, 4));
        // Tablets get the full row of items; phones get only messages, rankings, castles and
        // other.
        if (DisplayUtils.isTablet(getActivity())) {
            LinearLayout bottomBarContainerNoMap = (LinearLayout) bottomBarContainer
                    .findViewById(R.id.bottom_bar_container);
            RelativeLayout globalMapItem = createMenuItem(R.drawable.img_menu_global, R.string.menu_item_global, 4);
            bottomBarContainerNoMap.addView(globalMapItem);
            // INVISIBLE keeps the item's space in the row while hiding it, and an invisible view
            // takes no taps.
            globalMapItem.setVisibility(View.INVISIBLE);

            // Width 0 with weight 1 splits the row's width equally among the items given these
            // params.
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);

            RelativeLayout castlesItem = createMenuItem(R.drawable.img_menu_castles, R.string.menu_item_castles, 1);
            castlesItem.setLayoutParams(itemLayoutParams);
            bottomBarContainerNoMap.addView(castlesItem);

            RelativeLayout messagesItem = createMenuItem(R.drawable.img_menu_messages, R.string.menu_item_messages, 0);
            messagesItem.setLayoutParams(itemLayoutParams);
            bottomBarContainerNoMap.addView(messagesItem);

            RelativeLayout rankingItem = createMenuItem(R.drawable.img_menu_ranking, R.string.menu_item_rankings, 10);
            rankingItem.setLayoutParams(itemLayoutParams);
            bottomBarContainerNoMap.addView(rankingItem);

            RelativeLayout changeRealmItem = createMenuItem(R.drawable.img_switch_realm,
                    R.string.menu_item_change_realm, 2);
            changeRealmItem.setLayoutParams(itemLayoutParams);
            bottomBarContainerNoMap.addView(changeRealmItem);
            RelativeLayout helpItem = createMenuItem(R.drawable.img_menu_help, R.string.menu_item_help, 7);
            helpItem.setLayoutParams(itemLayoutParams);
            bottomBarContainerNoMap.addView(helpItem);

            RelativeLayout logoutItem = createMenuItem(R.drawable.img_logout, R.string.menu_item_logout, 8);
            logoutItem.setLayoutParams(itemLayoutParams);
            bottomBarContainerNoMap.addView(logoutItem);
        } else {
            // Stores the phone container in the inherited field, which only this branch sets here.
            bottomBarItemsContainer = (LinearLayout) bottomBarContainer.findViewById(R.id.bottom_bar_items_container);
            RelativeLayout messagesItem = createMenuItem(R.drawable.img_menu_messages, R.string.menu_item_messages, 0);
            bottomBarItemsContainer.addView(messagesItem);

            RelativeLayout rankingItem = createMenuItem(R.drawable.img_menu_ranking,
                    R.string.menu_item_rankings, 10);
            bottomBarItemsContainer.addView(rankingItem);

            RelativeLayout castlesItem = createMenuItem(R.drawable.img_menu_castles, R.string.menu_item_castles, 1);
            bottomBarItemsContainer.addView(castlesItem);

            RelativeLayout otherItem = createMenuItem(R.drawable.img_menu_other, R.string.menu_item_other, 3);
            bottomBarItemsContainer.addView(otherItem);
        }
    }

    @Override
    protected final void refreshMenuLabels() {
        super.refreshMenuLabels();
        rankingsLabel.setText(getStringRes(R.string.menu_item_rankings));
        castlesLabel.setText(getStringRes(R.string.menu_item_castles));
        // These labels are null-checked because an item may not exist in the layout that was
        // built, while the rankings and castles labels are set unconditionally.
        if (changeRealmLabel != null) {
            changeRealmLabel.setText(getStringRes(R.string.menu_item_change_realm));
        }
        if (otherLabel != null) {
            otherLabel.setText(getStringRes(R.string.menu_item_other));
        }
        if (helpLabel != null) {
            helpLabel.setText(getStringRes(R.string.menu_item_help));
        }
        if (logoutLabel != null) {
            logoutLabel.setText(getStringRes(R.string.menu_item_logout));
        }
    }

    @Override
    protected final void onRetry() {
        controller.showChat();
    }

    @Override
    protected final Map<String, String> getAvailableChats() {
        return model.availableChats;
    }

    @Override
    protected final void onMenuItemSelected(int menuItem) {
        // This local Bundle hides the params field, so case 2 must use this.params to pass on the
        // view's own entry params.
        Bundle params = null;
        switch (menuItem) {
            case 8:
                handleLoginReset(false);
                break;
            case 0:
                controller.showMessages();
                break;
            case 1:
                // The flag tells the castles screen it was opened from here.
                params = new Bundle();
                params.putBoolean("from_end_realm_view", true);
                controller.showInfluenceCastles(params);
                break;
            case 10:
                controller.showRankingPlayers();
                break;
            case 3:
                controller.showVillage();
                break;
            case 4:
                controller.showSettings();
                break;
            case 7:
                controller.showHelp();
                break;
            case 2:
                scanObbFiles();
                controller.showZendaZo(this.params, supportedViews);
                break;
            default:
                // Any code without a case only re-enables the layout.
                enableLayout();
        }
    }

    @Override
    protected final void updateViews() {
        // Set before super.updateViews(), so anything the base reads from UserSingleton already
        // has this model's user id.
        UserSingleton.getInstance().userId = model.userId;
        super.updateViews();
        if (villageView != null) {
            // The village view always shows this fixed model with constant values and an empty
            // list, not data from the loaded model.
            VillageModel villageModel = new VillageModel(101, 1, new LinkedList<>(), "/stage_3/b_1.jpg", false);
            villageView.applyModel(villageModel);
        }
        String message = model.message;
        messageView.setText(message);
        setAvailableDiamonds(model.availableDiamonds);
        int unreadMessages = model.unreadMessagesCount;
        // The badge appears only for a positive count, e.g. 3 shows "3"; 0 hides it with
        // INVISIBLE, so the layout keeps its space.
        if (unreadMessages > 0) {
            messagesBadge.setText(String.valueOf(unreadMessages));
            messagesBadge.setVisibility(View.VISIBLE);
        } else {
            messagesBadge.setVisibility(View.INVISIBLE);
        }
        allianceAdapter.setItems(model.alliances);
    }

    @Override
    public final void onInit(Bundle params) {
        super.onInit(params);
        int realmId = PelriRelV6App.getRealmId();
        // The realm id comes from the app, not from the params.
        controller.showZalbeTec(realmId);
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.end_realm);
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(
            Object result, Bundle params) {
        // Every reply first stops the loader and shows its messages; the cast means each result
        // must be a BaseEntity.
        stopLoader();
        showModelMessages((BaseEntity) result);
        if (hasErrorMessage((BaseEntity) result)) {
            // An error re-enables the layout that onItemClick disabled, so the list can be tapped
            // again.
            enableLayout();
        } else {
            // Only the alliance dialog entity is handled here; other replies without errors change
            // nothing further in this method.
            if (result instanceof RankingAlliancesDialogEntity) {
                RankingAlliancesDialogEntity model = (RankingAlliancesDialogEntity) result;
                WeldaTecController playerDialogController = (WeldaTecController) ControllerFactory
                        .createController(AllianceDialog.class);
                // The hosting activity must implement ControllerCallback, or this cast throws.
                playerDialogController.setCallback((Controller.ControllerCallback) getActivity());
                ConfigurableDialog dialog = DialogFactory
                        .createModelControllerDialog(AllianceDialog.class, model,
                                playerDialogController, params, null);
                // Closing the dialog is the other place the layout is re-enabled after a row tap.
                dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                    @Override
                    public void onClose() {
                        enableLayout();
                    }
                });
                dialog.show(getFragmentManager(), "playerDialog");
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id comes from AllianceAdapter.getItemId; a ListView header row reports -1, so taps
        // on the header fail the check below and do nothing.
        int allianceId = (int) id;
        if (allianceId > 0) {
            // The layout stays disabled until onViewResult reports an error or the dialog closes,
            // so further taps send no more requests.
            disableLayout();
            controller.openAlliance(allianceId);
        }
    }

    /**
     * Binds each AllianceItem to a row; positions here count alliance rows only, not the list
     * header.
     */
    private final class AllianceAdapter extends ViewStateAdapter {
        AllianceAdapter(Context context) {
            super(context);
        }

        @Override
        public final int getLayoutResId(int type) {
            return R.layout.end_realm_list_item;
        }

        @Override
        public final void bindView(View view, Object item, int type, int position, ViewGroup parent) {
            ZalbeTecEntity.AllianceItem allianceItem = (ZalbeTecEntity.AllianceItem) item;
            View itemRootView =  ViewChildUtils.findChildView(view, R.id.end_realm_item_root);
            // Even positions get the gold background and odd ones clear it with resource 0, e.g.
            // rows 0 and 2 are gold and row 1 is plain.
            if (position % 2 == 0) {
                itemRootView.setBackgroundResource(R.color.BackgroundTransparentGold);
            } else {
                itemRootView.setBackgroundResource(0);
            }

            TextView numberView = (TextView) ViewChildUtils.findChildView(view, R.id.end_realm_n);
            // The rank shown is one more than the position, so the first alliance reads "1"; the
            // ranking follows the order of model.alliances.
            String number = String.valueOf(position + 1);
            numberView.setText(number);

            String allianceName = allianceItem.name;
            TextView allianceView = (TextView) ViewChildUtils.findChildView(view, R.id.end_realm_ally);
            allianceView.setText(allianceName);
            int clickableColor = ZalbeTecForkView.this.getResources().getColor(R.color.ClickableAllianceColor);
            // Every alliance name gets the clickable color, since any row can be tapped.
            allianceView.setTextColor(clickableColor);

            String control = allianceItem.influence;
            TextView controlView = (TextView) ViewChildUtils.findChildView(view, R.id.end_realm_control);
            // The doubled percent sign prints a literal "%", so influence "42" shows as "42%".
            controlView.setText(String.format("%s%%", control));

            String castles = NumberFormatter.formatObject(Integer.valueOf(allianceItem.castleCount));
            TextView castlesView = (TextView) ViewChildUtils.findChildView(view, R.id.end_realm_castles);
            castlesView.setText(castles);
        }

        @Override
        public final long getItemId(int position) {
            ZalbeTecEntity.AllianceItem item = (ZalbeTecEntity.AllianceItem) getItem(position);
            // The item's id becomes the row id that onItemClick receives.
            return Long.valueOf(item.id);
        }
    }
}
