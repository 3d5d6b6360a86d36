/*
 * Shows an end-of-realm screen: a message, a diamond count, an unread-message badge and a ranked
 * table of alliances with influence and castle counts. applyParams asks the presenter to load the
 * realm data and the ignored users. onRefreshUi then fills the views from the model, and onResult
 * handles entities delivered to this fragment as the presenter's update listener. setupViews
 * creates messageView and listAdapter, so it must run before onRefreshUi. Menu items built in
 * initBottomBar carry integer tags, which onMenuItemClicked maps to presenter calls; tapping an
 * alliance row opens that alliance.
 */
package app.login;

import app.util.BundleFactory;
import app.flow.NavigationPresenter;
import app.map.holdings.HoldingsController;
import app.push.PushTokenManager;
import app.ui.adapter.ViewHolderArrayAdapter;
import app.village3.BaseVillageBarView;
import app.mvc.model.Presenter;
import app.ranking.callbacks.RankingBase;
import app.dialogs.BaseLoadingDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.IOListView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.ZalbeTecEntity;
import org.pelrirel.android.v6.mvc.entity.profile.IgnoredUserData;
import org.pelrirel.android.v6.mvc.entity.profile.IgnoredUsersEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.ViewUtils2;
import org.pelrirel.village.entity.VillageModel;
import ranking.RankingAlliancesDialog;

public class ZalbeTecFragment extends BaseVillageBarView<ZalbeTecEntity, NavigationPresenter> implements AdapterView.OnItemClickListener, HoldingsController.HoldingsResultListener {
    /**
     * Created in setupViews and refilled with the model's alliances on every onRefreshUi.
     */
    public AllianceListAdapter listAdapter;

    /**
     * Bound in setupViews and null until then.
     */
    public TextView messageView;

    /**
     * Loading is hidden and the entity's messages are shown first. If the entity has an error
     * message, only the layout is re-enabled. Otherwise an alliance ranking entity opens a ranking
     * dialog, and an ignored-users entity rebuilds the chat's ignored ids.
     */
    @Override
    public final void onResult(Bundle supportedViews, Object resultEntity) {
        hideLoading();
        BaseEntity entity = (BaseEntity) resultEntity;
        showModelMessages(entity);
        if (AbstractView.hasErrorMessage(entity)) {
            enableLayout();
        } else {
            if (resultEntity instanceof RankingAlliancesDialogEntity) {
                RankingAlliancesDialogEntity rae = (RankingAlliancesDialogEntity) resultEntity;
                RankingBase presenter = (RankingBase) PresenterAndIsometricHelpers.newPresenter(RankingAlliancesDialog.class);
                // The hosting activity must implement PresenterCallback, or this cast throws.
                presenter.callback = (Presenter.PresenterCallback) getActivity();
                BaseLoadingDialog rad = DialogFactory.createDialog(RankingAlliancesDialog.class, rae, presenter, supportedViews, null);
                rad.addDismissListener(new PlayerDialogCallback(this));
                rad.show(getFragmentManager(), "playerDialog");
            }
            if (resultEntity instanceof IgnoredUsersEntity) {
                IgnoredUsersEntity ignoredUsersEntity = (IgnoredUsersEntity) resultEntity;
                ArrayList<Integer> list = new ArrayList<>();
                // This is the inherited list itself, not a copy, so clearing and refilling it
                // changes the chat's list in place.
                ArrayList<Integer> ignoredListUser   =chatUserIds;
                // It is cleared even when the entity has no users, so a null user list leaves no
                // ignored ids.
                ignoredListUser.clear();
                if (ignoredUsersEntity.getUsers() != null) {
                    for (IgnoredUserData i : ignoredUsersEntity.getUsers()) {
                        // Only entries of type 0 are kept. For example, users with types 0, 1, 0
                        // give two ids.
                        if (i.getType() == 0) {
                            list.add(i.getUserId());
                        }
                    }
                    ignoredListUser.addAll(list);
                }
            }
        }
    }

    @Override
    public final void onRefreshUi() {
        // The shared user singleton takes the model's status before updateChat runs.
        UserSingleton.getInstance().userStatus = model.getUserStatus();
        updateChat();
        if (villageView != null) {
            // The village view gets a fixed model built here, not one taken from the entity.
            VillageModel data = new VillageModel(101, 1, new LinkedList<>(), "/stage_3/b_1.jpg",false);
            villageView.applyModel(data);
        }
        String message = model.getMessage();
        messageView.setText(message);

        Integer diamonds = model.getAvailableDiamonds();
        diamondText.setText(NumberUtils.wholeFormat.format(diamonds));

        int badgeItemValue = model.getUnreadMessagesCount();
        // The badge shows only for a positive count. Zero or less sets it INVISIBLE, which still
        // keeps its space in the layout.
        if (badgeItemValue > 0) {
            badgeText.setText(String.valueOf(badgeItemValue));
            badgeText.setVisibility(View.VISIBLE);
        } else {
            badgeText.setVisibility(View.INVISIBLE);
        }

        // Replaces the adapter's rows with the model's alliances, in the model's order, which sets
        // the rank numbers.
        listAdapter.setItems(model.getAlliances());
    }

    @Override
    public final void initBottomBar(View view) {
        // add settings button
        RelativeLayout settingsBarLayout = view.findViewById(R.id.footer_global_map_layout);
        // The footer is cleared first so a repeated call does not add a second settings button.
        settingsBarLayout.removeAllViews();
        View settingsMenuItem = createBottomBarItem(R.drawable.img_menu_settings, R.string.menu_item_settings, 4);
        settingsBarLayout.addView(settingsMenuItem);

        if (DisplayUtils.isTablet(getActivity())) {
            LinearLayout bottomBarLayout = view.findViewById(R.id.bottom_bar_container);
            // Global
            View worldButton = createBottomBarItem(R.drawable.img_menu_global, R.string.menu_item_global, 4);
            // It uses tag 4, the same tag as settings, and is hidden while still taking a slot in
            // the bar.
            bottomBarLayout.addView(worldButton);
            worldButton.setVisibility(View.INVISIBLE);
            // Castles
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            View castlesItem = createBottomBarItem(R.drawable.img_menu_castles, R.string.menu_item_castles, 1);
            castlesItem.setLayoutParams(p);
            bottomBarLayout.addView(castlesItem);
            // Messages
            View messagesItem = createBottomBarItem(R.drawable.img_menu_messages, R.string.menu_item_messages, 0);
            messagesItem.setLayoutParams(p);
            bottomBarLayout.addView(messagesItem);
            // Ranking
            View rankingsItem = createBottomBarItem(R.drawable.img_menu_ranking, R.string.menu_item_rankings, 10);
            rankingsItem.setLayoutParams(p);
            bottomBarLayout.addView(rankingsItem);
            // Realm Info
            View realmInfoItem = createBottomBarItem(R.drawable.calendar_bottom_bar, R.string.menu_item_realm_info, 11);
            realmInfoItem.setLayoutParams(p);
            bottomBarLayout.addView(realmInfoItem);
            // Change Realm
            View changeRealmItem = createBottomBarItem(R.drawable.img_switch_realm, R.string.menu_item_change_realm, 2);
            changeRealmItem.setLayoutParams(p);
            bottomBarLayout.addView(changeRealmItem);
            // Help
            View helpItem = createBottomBarItem(R.drawable.img_menu_help, R.string.menu_item_help, 7);
            helpItem.setLayoutParams(p);
            bottomBarLayout.addView(helpItem);
            // Logout
            View logoutItem = createBottomBarItem(R.drawable.img_logout, R.string.menu_item_logout, 8);
            logoutItem.setLayoutParams(p);
            bottomBarLayout.addView(logoutItem);
        } else {
            // sideBarLayout is an inherited field and is set only on phones.
            sideBarLayout = view.findViewById(R.id.bottom_bar_items_container);

            // Messages
            RelativeLayout messagesItem = createBottomBarItem(R.drawable.img_menu_messages, R.string.menu_item_messages, 0);
            sideBarLayout.addView(messagesItem);
            // Ranking
            RelativeLayout rankingItem = createBottomBarItem(R.drawable.img_menu_ranking, R.string.menu_item_rankings, 10);
            sideBarLayout.addView(rankingItem);
            // Castles
            RelativeLayout castlesItem = createBottomBarItem(R.drawable.img_menu_castles, R.string.menu_item_castles, 1);
            sideBarLayout.addView(castlesItem);
            // Other
            RelativeLayout otherItem = createBottomBarItem(R.drawable.img_menu_other, R.string.menu_item_other, 3);
            sideBarLayout.addView(otherItem);

        }


    }


    @Override
    public final Map<String, String> getTrackingParams() {
        // Tracking parameters and the enabled flag both come straight from the model.
        return model.getTrackingParams();
    }

    @Override
    public final boolean isTrackingEnabled() {
        return model.isTrackingEnabled();
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.end_realm_view;
    }


    @Override
    public final void setupViews(View root) {
        messageView = root.findViewById(R.id.end_realm_message);

        LayoutInflater inflater = LayoutInflater.from(root.getContext());
        // Inflated without a parent because it is added as a list header below.
        View header = inflater.inflate(R.layout.end_realm_listview_header, null);
        TextView tabN = header.findViewById(R.id.tab_n);
        TextView tabAlly = header.findViewById(R.id.tab_ally);
        TextView tabControl = header.findViewById(R.id.tab_control);
        TextView tabCastles = header.findViewById(R.id.tab_castles);

        tabN.setText(R.string.end_realm_n);
        tabAlly.setText(R.string.alliance);
        tabControl.setText(R.string.end_realm_controlled);
        tabCastles.setText(R.string.end_realm_castles);

        IOListView listView = root.findViewById(R.id.end_realm_list_view);
        listView.setOnItemClickListener(this);
        // The header takes list position 0, so its row count is not part of the adapter's items.
        listView.addHeaderView(header);
        listAdapter = new AllianceListAdapter(getActivity());
        listView.setAdapter(listAdapter);
        listView.setDivider(null);

        // This fragment implements the holdings result listener, and its onResult handles the
        // replies.
        controller.updateListener = this;
        // Push setup runs only when the params contain send_register_and_device and push is
        // enabled. A push flag that was never stored counts as enabled.
        if(params!= null && params.containsKey("send_register_and_device") && PreferenceHelper.getBoolean("is_push_Notification_enabled", true)){
            PushTokenManager.checkPlayServices(getActivity());
        }
    }

    @Override
    public final void applyParams(Bundle params) {
        // The base class handles the params first. Then the data for the current realm id and the
        // ignored-user list are requested.
        super.applyParams(params);
        controller.loadZalbeTec(PelriRelV6App.realmId);
        controller.loadIgnoredUsers();
    }

    @Override
    public final void onMenuItemClicked(int tag) {
        // Any tag not listed, for example 5, only re-enables the layout.
        switch (tag) {
            case 0:
                controller.loadMessages();
                break;
            case 1:
                Bundle bundle = BundleFactory.createBundle("from_end_realm_view", true);
                controller.loadInfluenceCastles(bundle);
                break;
            case 3:
                controller.openRealmInfo();
                break;
            case 2:
                // OBB files are scanned before the realm change is loaded with the current params
                // and supported views.
                scanObbFiles();
                controller.loadZendaZo(params, supportedViews);
                break;
            case 4:
                controller.loadSettings();
                break;
            case 7:
                controller.loadHelp();
                break;
            case 8:
                logoutAndRestart(false);
                break;
            case 10:
                NavigationPresenter presenter = (NavigationPresenter) controller;
                presenter.openRankingHome();
                break;
            case 11:
                controller.loadCalendar();
                break;
            default:
                enableLayout();
        }
    }

    @Override
    public final void onChatClicked() {
        controller.openTabs();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int allianceId = (int) id;
        // The list's header wrapper reports id -1 for the header row. This check therefore ignores
        // header taps and any alliance whose id is 0 or below.
        if (allianceId > 0) {
            // The layout is disabled until a result arrives; onResult re-enables it when that
            // result has an error.
            disableLayout();
            controller.openAlliance(allianceId);
        }
    }

    @Override
    public final void setChatVisibility(int visibility) {
        super.setChatVisibility(visibility);
        controller.loadIgnoredUsers();
    }

    /**
     * Binds alliance items to rows. Each row's id is its alliance id, which onItemClick uses.
     */
    public final class AllianceListAdapter extends ViewHolderArrayAdapter {
        public AllianceListAdapter(FragmentActivity activity) {
            super(activity, null);
        }

        @Override
        public final int getItemLayout(int position) {
            return R.layout.end_realm_list_item;
        }

        @Override
        public final void bindView(View view, Object item, int viewType, int position, ViewGroup parent) {
            ZalbeTecEntity.AllianceItem allianceItem = (ZalbeTecEntity.AllianceItem) item;

            View root = ViewUtils2.findChildCached(R.id.end_realm_item_root, view);
            // Even positions (the first, third and so on) get the gold background. Odd ones reset
            // to 0, because a recycled view would otherwise keep the gold.
            if (position % 2 == 0) {
                root.setBackgroundResource(R.color.BackgroundTransparentGold);
            } else {
                root.setBackgroundResource(0);
            }

            TextView textView = (TextView) ViewUtils2.findChildCached(R.id.end_realm_n, view);
            // Ranks are 1-based, so position 0 shows 1.
            textView.setText(String.valueOf(position + 1));

            String allianceName = allianceItem.name;
            textView = (TextView) ViewUtils2.findChildCached(R.id.end_realm_ally, view);
            textView.setText(allianceName);
            textView.setTextColor(ZalbeTecFragment.this.getResources().getColor(R.color.ClickableAllianceColor));

            String control = allianceItem.getInfluence();
            textView = (TextView) ViewUtils2.findChildCached(R.id.end_realm_control, view);
            // The influence string gets a percent sign, so 42 shows as 42%.
            textView.setText(control + "%");
            Integer castles = allianceItem.getCastleCount();
            String castleCount = NumberUtils.wholeFormat.format(castles);
            textView = (TextView) ViewUtils2.findChildCached(R.id.end_realm_castles, view);
            textView.setText(castleCount);
        }

        @Override
        public final long getItemId(int position) {
            // The alliance id becomes the row id that onItemClick receives.
            return Long.valueOf(((ZalbeTecEntity.AllianceItem) getItem(position)).id);
        }
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.end_realm);
    }

    @Override
    public final void refreshMenuLabels() {
        super.refreshMenuLabels();
        menuItemText10.setText(getStringRes(R.string.menu_item_rankings));
        menuItemText1.setText(getStringRes(R.string.menu_item_castles));
        if (menuItemText2 != null) {
            menuItemText2.setText(getStringRes(R.string.menu_item_change_realm));
        }
        if (menuItemText3 != null) {
            menuItemText3.setText(getStringRes(R.string.menu_item_other));
        }
        if (menuItemText7 != null) {
            menuItemText7.setText(getStringRes(R.string.menu_item_help));
        }
        if (menuItemText8 != null) {
            menuItemText8.setText(getStringRes(R.string.menu_item_logout));
        }
        if (menuItemText11 != null) {
            menuItemText11.setText(getStringRes(R.string.menu_item_realm_info));
        }
    }
}
