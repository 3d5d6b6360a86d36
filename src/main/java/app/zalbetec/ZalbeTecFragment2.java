/*
 * Shows a screen with a message text, a diamond count, an unread-messages badge and a ranked list
 * of alliances, each row giving its rank, name, influence percentage and castle count. onRefresh
 * asks the controller to load data for PelriRelV6App.realmId, and onRefreshUi copies the model
 * into the views. Menu items carry numeric ids 0–8, and onSideElementSelected turns each id into
 * one controller action. Tapping an alliance row disables the layout and asks the controller for
 * that alliance; onResult then opens a dialog for a RankingAlliancesDialogEntity. onRefreshUi
 * relies on views that only initChildViews, setupFooter and setupRightPanel assign, so those must
 * run first.
 */
package app.zalbetec;

import app.map.holdings.HoldingsController;
import app.callbacks.ProfileCallback;
import app.callbacks.ScreenController;
import app.callbacks3.RankingScreenBase;
import app.controller.BaseScreenController;
import app.controller.ScreenNavigator;
import app.factory.ControllerFactory;
import app.push.PushTokenManager;
import app.ranking.AlliancesDialogScreen;
import app.ui.ObjectListAdapter;
import app.ui3.PlayerDialog;
import app.util.BundleFactory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.LinkedList;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.custom.view.IOListView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.ZalbeTecEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.ViewUtils2;
import org.pelrirel.village.entity.VillageModel;

@ViewForked(ZalbeTecFragment.class)
public class ZalbeTecFragment2 extends VillageInactiveView<ZalbeTecEntity, ScreenController> implements AdapterView.OnItemClickListener, HoldingsController.HoldingsResultListener {
    /**
     * messageView, the four tab header fields, listView and adapter are assigned only in
     * initChildViews; the header texts are set once there and never change.
     */
    public TextView messageView;
    public TextView tabNumberHeader;
    public TextView tabAllianceHeader;
    public TextView tabControlHeader;
    public TextView tabCastlesHeader;
    /**
     * messageIcon and messageBadge come from setupRightPanel; onRefreshUi writes the unread count
     * into the badge.
     */
    public ImageView messageIcon;
    public TextView messageBadge;
    /**
     * Kept from setupFooter so onRefreshUi can show or hide these two menu items according to the
     * model.
     */
    public View castlesMenuItem;
    public View changeRealmMenuItem;
    public ZalbeTecAdapter adapter;
    public IOListView listView;

    @Override
    public final void updateMenuLabels(HorizontalScrollMenu panel) {
        super.updateMenuLabels(panel);
        panel.setItemText(R.string.menu_item_castles, 1);
        panel.setItemText(R.string.menu_item_profile, 2);
        panel.setItemText(R.string.menu_item_rankings, 3);
        panel.setItemText(R.string.menu_item_realm_info, 8);
        panel.setItemText(R.string.menu_item_change_realm, 5);
        panel.setItemText(R.string.menu_item_logout, 6);
        panel.setItemText(R.string.menu_item_help, 7);
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.end_realm);
    }

    @Override
    public final void onResult(Bundle inState, final Object result) {
        stopLoader();
        BaseEntity entity = (BaseEntity) result;
        showModelMessages(entity);
        if (AbstractView.hasErrorMessage(entity)) {
            enableLayout();
            return;
        }
        if(result instanceof RankingAlliancesDialogEntity){
            RankingAlliancesDialogEntity entityy = (RankingAlliancesDialogEntity) result;
            BaseScreenController dialogController = (RankingScreenBase) ControllerFactory.createController(AlliancesDialogScreen.class);
            // The hosting activity must implement ScreenNavigator.AsyncCallListener, or this cast
            // throws.
            dialogController.navigationListener = (ScreenNavigator.AsyncCallListener) getActivity();
            PlayerDialog dialog = DialogFactory.createPlayerDialog(AlliancesDialogScreen.class, entityy, dialogController, inState, null);

            dialog.addDismissListener(new CloseDialogListener(this));
            dialog.show(getFragmentManager(), "playerDialog");
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int allianceId = (int) id;
        if (allianceId > 0) {
            disableLayout();
            controller.showAlliance(allianceId);
        }
    }

    @Override
    public final void onRefreshUi() {
        UserSingleton.getInstance().userData = model.getUserData();

        if (villageView != null) {
            // Built from constant arguments and an empty list, so the village image does not
            // depend on the loaded model.
            VillageModel item = new VillageModel(101, 1, new LinkedList(), "/stage_3/b_1.jpg", false);

            villageView.showVillage(item);
        }

        String longMessage = model.getMessage();
        messageView.setText(longMessage);
        // GONE removes the item from the footer layout entirely, rather than leaving an empty
        // slot.
        if (model.hasCastles()) {
            castlesMenuItem.setVisibility(View.VISIBLE);
        } else {
            castlesMenuItem.setVisibility(View.GONE);
        }
        if (model.isHasChangeRealm()) {
            changeRealmMenuItem.setVisibility(View.VISIBLE);
        } else {
            changeRealmMenuItem.setVisibility(View.GONE);
        }
        int diamonds = model.getAvailableDiamonds();
        diamondText.setText(String.valueOf(diamonds));
        int unreadMailsCount = model.getUnreadMessagesCount();
        // A count of 3 shows "3". Zero or less hides the badge with INVISIBLE, which keeps its
        // space, unlike the GONE used for the menu items.
        if (unreadMailsCount > 0) {
            messageBadge.setText(String.valueOf(unreadMailsCount));
            messageBadge.setVisibility(View.VISIBLE);
        } else {
            messageBadge.setVisibility(View.INVISIBLE);
        }
        // Replaces the whole row list. Row numbering is recomputed from positions in bindView.
        adapter.setItems(model.getAlliances());
    }

    @Override
    public final void onRefresh(Bundle inState) {
        // Lets the parent refresh first, then requests the screen data for the realm currently
        // stored in PelriRelV6App.realmId.
        super.onRefresh(inState);
        controller.loadZalbeTec(PelriRelV6App.realmId);
    }

    @Override
    public final int getInactiveContentLayoutId() {
        return R.layout.end_realm_view;
    }

    @Override
    public final void initChildViews(View view) {
        messageView = (TextView) view.findViewById(R.id.end_realm_message);

        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        // Inflated with no parent. The header becomes list position 0, so list positions run one
        // ahead of adapter positions.
        View header = inflater.inflate(R.layout.end_realm_listview_header, null);
        tabNumberHeader = (TextView) header.findViewById(R.id.tab_n);
        tabAllianceHeader = (TextView) header.findViewById(R.id.tab_ally);
        tabControlHeader = (TextView) header.findViewById(R.id.tab_control);
        tabCastlesHeader = (TextView) header.findViewById(R.id.tab_castles);
        tabNumberHeader.setText(R.string.end_realm_n);
        tabAllianceHeader.setText(R.string.alliance);
        tabControlHeader.setText(R.string.end_realm_controlled);
        tabCastlesHeader.setText(R.string.end_realm_castles);
        listView = (IOListView) view.findViewById(R.id.end_realm_list_view);
        listView.setOnItemClickListener(this);
        // The header is added before setAdapter; older Android ListView versions reject
        // addHeaderView after an adapter is set.
        listView.addHeaderView(header);
        adapter = new ZalbeTecAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setDivider(null);
        ((ScreenController) controller).host = this;
        // Push registration is done only when the caller asked for it and the user allows notifications
        if (params != null && params.containsKey("send_register_and_device") && PreferenceHelper.getBoolean("is_push_Notification_enabled", true)) {
            PushTokenManager.checkPlayServices(getActivity());
        }
    }

    @Override
    public final void setupLeftPanel(View footer, DiamondClickListener fragmentClickListener) {
        TextView settings = (TextView) footer.findViewById(R.id.label_panel_left);
        settings.setText(R.string.menu_item_settings);
        settings.setVisibility(View.VISIBLE);
        ImageView settingsIcon = (ImageView) footer.findViewById(R.id.footer_left_icon);
        settingsIcon.setVisibility(View.VISIBLE);
        settingsIcon.setImageResource(R.drawable.img_menu_settings);
        // Tag 4 is the number onSideElementSelected maps to loading the settings.
        settingsIcon.setTag(Integer.valueOf(4));
        settingsIcon.setOnClickListener(fragmentClickListener);
        settingsIcon.setOnTouchListener(new ButtonTouchListener(this));
    }

    @Override
    public final void setupFooter(HorizontalScrollMenu footer, DiamondClickListener fragmentClickListener) {
        // Items are added in display order, with help (7) before logout (6), so the ids do not
        // follow footer order. Only the castles and change-realm items are kept, because only
        // those are toggled later.
        castlesMenuItem = footer.addMenuItem(R.string.menu_item_castles, R.drawable.img_menu_castles, 1, fragmentClickListener);
        footer.addMenuItem(R.string.menu_item_profile, R.drawable.img_menu_profile, 2, fragmentClickListener);
        footer.addMenuItem(R.string.menu_item_rankings, R.drawable.img_menu_ranking, 3, fragmentClickListener);
        footer.addMenuItem(R.string.menu_item_realm_info, R.drawable.calendar_bottom_bar, 8, fragmentClickListener);
        changeRealmMenuItem = footer.addMenuItem(R.string.menu_item_change_realm, R.drawable.img_switch_realm, 5, fragmentClickListener);
        footer.addMenuItem(R.string.menu_item_help, R.drawable.img_menu_help, 7, fragmentClickListener);
        footer.addMenuItem(R.string.menu_item_logout, R.drawable.img_logout, 6, fragmentClickListener);
    }

    @Override
    public final void setupRightPanel(View footer, DiamondClickListener fragmentClickListener) {
        messageIcon = (ImageView) footer.findViewById(R.id.footer_right_icon_msg);
        // Tag 0 is the number onSideElementSelected maps to loading messages.
        messageIcon.setTag(Integer.valueOf(0));
        messageIcon.setOnClickListener(fragmentClickListener);
        messageIcon.setOnTouchListener(new ButtonTouchListener(this));
        messageBadge = (TextView) footer.findViewById(R.id.messages_badge);
    }

    @Override
    public final void onSideElementSelected(int menuId) {
        // Example: id 1 passes a bundle with "from_end_realm_view" set to true when loading
        // castles. Id 5 scans for OBB files before loading with this screen's params and
        // supportedViews. Any id outside 0–8 only re-enables the layout.
        switch (menuId) {
            case 0:
                controller.loadMessages();
                break;
            case 1:
                Bundle args = BundleFactory.withBoolean("from_end_realm_view", true);
                controller.loadInfluenceCastles(args);
                break;
            case 2:
                ((ProfileAsyncService) AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                        new ProfileCallback(controller.navigationListener))).loadMyProfile();
                break;
            case 3:
                controller.openRankingHome();
                break;
            case 4:
                controller.loadSettings();
                break;
            case 5:
                scanObbFiles();
                controller.loadZendaZo(params, supportedViews);
                break;
            case 6:
                logoutAndRestart(false);
                break;
            case 7:
                controller.loadHelp();
                break;
            case 8:
                controller.loadCalendar();
                break;
            default:
                enableLayout();
        }
    }

    /**
     * Rows hold ZalbeTecEntity.AllianceItem objects. Positions start at 0 and do not count the
     * list header.
     */
    public final class ZalbeTecAdapter extends ObjectListAdapter {
        /**
         * Items arrive later through setItems in onRefreshUi.
         */
        public ZalbeTecAdapter(FragmentActivity activity) {
            super(activity, null);
        }

        @Override
        public final int getItemLayout(int position) {
            return R.layout.end_realm_list_item;
        }

        @Override
        public final void bindView(View view, Object item, int viewType, int position, ViewGroup parent) {
            ZalbeTecEntity.AllianceItem alliance = (ZalbeTecEntity.AllianceItem) item;
            View zalbeTecRoot = ViewUtils2.findChildCached(R.id.end_realm_item_root, view);
            if (position % 2 == 0) {
                zalbeTecRoot.setBackgroundResource(R.color.BackgroundTransparentGold);
            } else {
                zalbeTecRoot.setBackgroundResource(0);
            }
            TextView n = (TextView) ViewUtils2.findChildCached(R.id.end_realm_n, view);
            n.setText(String.valueOf(position + 1));
            String allianceName = alliance.getName();
            TextView allianceTextView = (TextView) ViewUtils2.findChildCached(R.id.end_realm_ally, view);
            allianceTextView.setText(allianceName);
            allianceTextView.setTextColor(ZalbeTecFragment2.this.getResources().getColor(R.color.ClickableAllianceColor));
            String controlled = alliance.getInfluence();
            TextView ctrlTextView = (TextView) ViewUtils2.findChildCached(R.id.end_realm_control, view);
            // The influence is already a string; "42" becomes "42%".
            ctrlTextView.setText(controlled + "%");
            Integer castles = alliance.getCastleCount();
            // The castle count is formatted with the shared NumberUtils.compactFormat rather than
            // printed as is.
            String formattedCastles = NumberUtils.compactFormat.format(castles);
            TextView castlesTextView = (TextView) ViewUtils2.findChildCached(R.id.end_realm_castles, view);
            castlesTextView.setText(formattedCastles);
        }

        @Override
        public final long getItemId(int position) {
            ZalbeTecEntity.AllianceItem alliance = (ZalbeTecEntity.AllianceItem) getItem(position);
            return Long.valueOf(alliance.getId());
        }
    }

}
