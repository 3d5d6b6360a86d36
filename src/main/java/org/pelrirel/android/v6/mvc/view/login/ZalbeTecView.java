/*
 * Builds an end-of-realm screen with a message, a ranked table of alliances (rank, name, influence
 * percent, castle count), a bottom menu and two footer buttons. applyParams asks the controller
 * for this screen's data for the app's current realm id, and setupViews registers the view as the
 * controller's update listener. onRefreshUi reads the model into the views and hands the alliance
 * list to the inner adapter, so setupViews and setupBottomMenu must have run first. Menu and
 * footer buttons carry integer tags that onSideButtonClicked dispatches on. Tapping an alliance
 * row disables the layout until onViewResult shows an alliance dialog or reports an error.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.adapter.ViewStateAdapter;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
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
import org.pelrirel.android.v6.pushnotification.PushRegistrar;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewChildUtils;
import org.pelrirel.village.entity.VillageModel;
import app.login.BaseVillageView;
import app.login.SideButtonClickListener;

public class ZalbeTecView extends BaseVillageView<ZalbeTecEntity, GameMenuController> implements
        AdapterView.OnItemClickListener, MessageActionsController.ViewResultListener {

    private TextView messageView;
    private TextView nColumnView;
    private TextView allianceColumnView;
    private TextView controlColumnView;
    private TextView castlesColumnView;
    private ImageView messagesIcon;
    private TextView messagesBadge;
    /**
     * Held so onRefreshUi can show or hide it from model.hasAlliance; it stays null until
     * setupBottomMenu runs.
     */
    private View allianceMenuItem;
    /**
     * Held so onRefreshUi can show or hide it from model.hasChangeRealm.
     */
    private View changeRealmMenuItem;
    private AllianceAdapter allianceAdapter;
    private IOListView allianceListView;

    @Override
    public final int getLayoutId3() {
        return R.layout.end_realm_view;
    }

    @Override
    public final void setupViews(View view) {
        messageView = (TextView) view.findViewById(R.id.end_realm_message);

        // The header is inflated without a parent and its column titles are set here in code
        // rather than taken from the header layout.
        View header = getLayoutInflater(null).inflate(R.layout.end_realm_listview_header,
                null);
        nColumnView = (TextView) header.findViewById(R.id.tab_n);
        allianceColumnView = (TextView) header.findViewById(R.id.tab_ally);
        controlColumnView = (TextView) header.findViewById(R.id.tab_control);
        castlesColumnView = (TextView) header.findViewById(R.id.tab_castles);
        nColumnView.setText(R.string.end_realm_n);
        allianceColumnView.setText(R.string.alliance);
        controlColumnView.setText(R.string.end_realm_controlled);
        castlesColumnView.setText(R.string.end_realm_castles);

        allianceListView = (IOListView) view.findViewById(R.id.end_realm_list_view);
        allianceListView.setOnItemClickListener(this);
        // The header is added before setAdapter, so it sits above the first alliance row.
        allianceListView.addHeaderView(header);
        allianceAdapter = new AllianceAdapter(getActivity());
        allianceListView.setAdapter(allianceAdapter);
        allianceListView.setDivider(null);

        controller.setUpdateListener(this);

        // Push registration runs only when the incoming params carry this key and push is enabled
        // for the activity; a null params skips it.
        if ((params != null) && (params.containsKey("send register and device"))
                && (PushRegistrar.isPushEnabled(getActivity()))) {
            PushRegistrar.getInstance(getActivity()).register();
        }
    }

    @Override
    public final void setupBottomMenu(HorizontalScrollMenu hsMenu,
            SideButtonClickListener onMenuItemClickeListener) {
        // Each tag passed here (1, 2, 3, 5, 7, 6) must match a case in onSideButtonClicked and an
        // entry in setFooterLabels, or the button falls to the default branch and its label is not
        // refreshed.
        allianceMenuItem = hsMenu.addMenuItem(R.string.menu_item_castles,
                R.drawable.img_menu_castles, 1,
                onMenuItemClickeListener);
        hsMenu.addMenuItem(R.string.menu_item_profile, R.drawable.img_menu_profile,
                2, onMenuItemClickeListener);
        hsMenu.addMenuItem(R.string.menu_item_rankings, R.drawable.img_menu_ranking,
                3, onMenuItemClickeListener);
        changeRealmMenuItem = hsMenu.addMenuItem(R.string.menu_item_change_realm,
                R.drawable.img_switch_realm, 5,
                onMenuItemClickeListener);
        hsMenu.addMenuItem(R.string.menu_item_help,
                R.drawable.img_menu_help, 7,
                onMenuItemClickeListener);

        // Logout is added last, so it shows at the end of the menu, but its tag is 6, not 8.
        hsMenu.addMenuItem(R.string.menu_item_logout, R.drawable.img_logout,
                6, onMenuItemClickeListener);
    }

    @Override
    public final void setupLeftPanel(View settingsContainer,
            SideButtonClickListener onMenuItemListener) {
        TextView settingsLabel = (TextView) settingsContainer
                .findViewById(R.id.label_panel_left);
        settingsLabel.setText(R.string.menu_item_settings);
        settingsLabel.setVisibility(View.VISIBLE);

        ImageView settingsItem = (ImageView) settingsContainer
                .findViewById(R.id.footer_left_icon);
        settingsItem.setVisibility(View.VISIBLE);
        settingsItem.setImageResource(R.drawable.img_menu_settings);
        // Tag 4 routes this footer icon to the settings case in onSideButtonClicked.
        settingsItem.setTag(4);
        settingsItem.setOnClickListener(onMenuItemListener);
        setupFooterIcon(settingsItem);
    }

    @Override
    public final void setupRightPanel(View messagesContainer,
            SideButtonClickListener onMenuItemListener) {
        messagesIcon = (ImageView) messagesContainer.findViewById(R.id.footer_right_icon_msg);
        // Tag 0 routes the messages icon to the messages case.
        messagesIcon.setTag(0);
        messagesIcon.setOnClickListener(onMenuItemListener);
        setupFooterIcon(messagesIcon);
        messagesBadge = (TextView) messagesContainer.findViewById(R.id.messages_badge);
    }

    @Override
    public final void onSideButtonClicked(int menuItem) {
        // This local variable hides the params field; case 5 reads the field through this.params
        // on purpose, while case 1 builds a fresh bundle.
        Bundle params = null;
        switch (menuItem) {
        case 6:
            handleLoginReset(false);
            break;
        case 0: {
            controller.showMessages();
            break;
        }
        case 1:
            params = new Bundle();
            // The flag tells the castles screen that it was opened from this end-of-realm view.
            params.putBoolean("from_end_realm_view", true);
            controller.showInfluenceCastles(params);
            break;
        case 3:
            controller.showRankingPlayers();
            break;
        case 4:
            controller.showSettings();
            break;
        case 7:
            controller.showHelp();
            break;
        case 5:
            // The OBB files are scanned before the realm switcher opens.
            scanObbFiles();
            controller.showZendaZo(this.params, supportedViews);
            break;
        case 2:
            controller.showMyProfile();
            break;
        // A tag with no case only re-enables the layout.
        default:
            enableLayout();
        }
    }

    @Override
    public final void onRefreshUi() {
        // The model's user id is stored in the shared singleton before the base refresh runs.
        UserSingleton.getInstance().userId = model.userId;
        super.onRefreshUi();
        if (villageView != null) {
            // The village view always gets the same fixed model built from literal values,
            // whatever the screen data holds.
            VillageModel villageModel = new VillageModel(101, 1, new LinkedList<>(), "/stage_3/b_1.jpg", false);
            villageView.applyModel(villageModel);
        }

        messageView.setText(model.message);

        if (model.hasAlliance) {
            allianceMenuItem.setVisibility(View.VISIBLE);
        } else {
            allianceMenuItem.setVisibility(View.GONE);
        }
        if (model.hasChangeRealm) {
            changeRealmMenuItem.setVisibility(View.VISIBLE);
        } else {
            changeRealmMenuItem.setVisibility(View.GONE);
        }

        setAvailableDiamonds(model.availableDiamonds);

        int unreadMessages = model.unreadMessagesCount;
        // The badge appears only for a count above zero; INVISIBLE rather than GONE keeps its
        // space in the footer.
        if (unreadMessages > 0) {
            messagesBadge.setText(String.valueOf(unreadMessages));
            messagesBadge.setVisibility(View.VISIBLE);
        } else {
            messagesBadge.setVisibility(View.INVISIBLE);
        }

        // The adapter is given the whole alliance list on every refresh, so its rows always follow
        // the latest model.
        allianceAdapter.setItems(model.alliances);
    }

    @Override
    public final void applyParams(Bundle params) {
        super.applyParams(params);
        // The realm id is read from the app each time params are applied, so the request always
        // targets the realm currently selected.
        int realmId = PelriRelV6App.getRealmId();
        controller.showZalbeTec(realmId);
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.end_realm);
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(
            Object result, Bundle params) {
        stopLoader();
        // The result is cast to BaseEntity without a check, so any other type throws
        // ClassCastException here.
        showModelMessages((BaseEntity) result);
        // On error the layout that onItemClick disabled is re-enabled at once; a successful result
        // of any other type leaves it disabled.
        if (hasErrorMessage((BaseEntity) result)) {
            enableLayout();
        } else {
            if (result instanceof RankingAlliancesDialogEntity) {
                RankingAlliancesDialogEntity model = (RankingAlliancesDialogEntity) result;
                WeldaTecController playerDialogController = (WeldaTecController) ControllerFactory
                        .createController(AllianceDialog.class);
                // The dialog controller reports back through the hosting activity, which must
                // implement ControllerCallback or this cast throws.
                playerDialogController.setCallback((Controller.ControllerCallback) getActivity());
                ConfigurableDialog dialog = DialogFactory
                        .createModelControllerDialog(AllianceDialog.class, model,
                                playerDialogController, params, null);
                // Closing the dialog re-enables the layout that was disabled when the row was
                // tapped.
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
        // The row id is the alliance id from AllianceAdapter.getItemId; the cast to int keeps only
        // the low 32 bits of the long.
        int allianceId = (int) id;
        // A row whose id is zero or negative opens nothing and leaves the layout enabled.
        if (allianceId > 0) {
            disableLayout();
            controller.openAlliance(allianceId);
        }
    }

    // Re-applies the labels of the menu items this view adds.
    @Override
    public final void setFooterLabels(HorizontalScrollMenu hsMenu) {
        super.setFooterLabels(hsMenu);
        // The tags here must match those used in setupBottomMenu for each label to land on the
        // right item.
        hsMenu.setItemText(R.string.menu_item_castles, 1);
        hsMenu.setItemText(R.string.menu_item_profile, 2);
        hsMenu.setItemText(R.string.menu_item_rankings, 3);
        hsMenu.setItemText(R.string.menu_item_change_realm, 5);
        hsMenu.setItemText(R.string.menu_item_logout, 6);
        hsMenu.setItemText(R.string.menu_item_help, 7);
    }

    /**
     * Binds each alliance item to one row layout, used for every view type.
     */
    private final class AllianceAdapter extends ViewStateAdapter {
        public AllianceAdapter(Context context) {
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
            // Rows alternate: positions 0, 2 and 4 get the gold tint, while odd rows reset to
            // resource 0 so a recycled row does not keep the tint.
            if (position % 2 == 0) {
                itemRootView.setBackgroundResource(R.color.BackgroundTransparentGold);
            } else {
                itemRootView.setBackgroundResource(0);
            }

            TextView numberView = (TextView) ViewChildUtils.findChildView(view, R.id.end_realm_n);
            // The rank shown is the position plus one, so the first alliance shows "1".
            String number = String.valueOf(position + 1);
            numberView.setText(number);

            String allianceName = allianceItem.name;
            TextView allianceView = (TextView) ViewChildUtils.findChildView(view, R.id.end_realm_ally);
            allianceView.setText(allianceName);
            // Every name takes the clickable color, since tapping any row opens its alliance; the
            // color is looked up again on each bind.
            int clickableColor = ZalbeTecView.this.getResources().getColor(R.color.ClickableAllianceColor);
            allianceView.setTextColor(clickableColor);

            String control = allianceItem.influence;
            TextView controlView = (TextView) ViewChildUtils.findChildView(view, R.id.end_realm_control);
            // The doubled percent sign prints a literal "%", so an influence of "42" shows as
            // "42%".
            controlView.setText(String.format("%s%%", control));

            // The castle count becomes an Integer and then goes through the app's number formatter
            // before it is shown.
            String castles = NumberFormatter.formatObject(Integer.valueOf(allianceItem.castleCount));
            TextView castlesView = (TextView) ViewChildUtils.findChildView(view, R.id.end_realm_castles);
            castlesView.setText(castles);
        }

        @Override
        public final long getItemId(int position) {
            ZalbeTecEntity.AllianceItem item = (ZalbeTecEntity.AllianceItem) getItem(position);
            // This id becomes the row id that onItemClick passes to controller.openAlliance.
            return Long.valueOf(item.id);
        }
    }
}
