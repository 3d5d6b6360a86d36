/*
 * Shows a screen with a message, the player's points, an unread-messages badge and a ranked
 * alliance table, plus a bottom bar whose items differ between tablets and phones. initController
 * asks the controller for the screen data and the ignored-user list, bindModel fills the views
 * from model, and onEntityReceived handles later results: an alliance entity opens a player
 * dialog, an ignored-users entity refills ignoredUserIds. bindModel needs onChildLayoutReady to
 * have run first, since only that method creates messageText and allianceAdapter. Bottom-bar taps
 * are routed to controller calls by the integer item id given to each menu item.
 */
package app.zalbetec;

import app.callbacks.ScreenController;
import app.callbacks3.RankingScreenBase;
import app.controller.BaseScreenController;
import app.controller.ScreenNavigator;
import app.events.ViewEvents;
import app.factory.ControllerFactory;
import app.push.PushTokenManager;
import app.ranking.AlliancesDialogScreen;
import app.ui.ObjectListAdapter;
import app.ui3.PlayerDialog;
import app.util.BundleFactory;
import app.login.VillageBaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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

public class ZalbeTecFragment extends VillageBaseFragment<ZalbeTecEntity, ScreenController> implements AdapterView.OnItemClickListener, ViewEvents.Listener {

    /**
     * Set in onChildLayoutReady and used in bindModel without a null check.
     */
    public TextView messageText;
    /**
     * Created in onChildLayoutReady; bindModel replaces its items with the model's alliance list.
     */
    public AllianceAdapter allianceAdapter;

    @Override
    public final void onHeaderClicked() {
        controller.openHeaderScreen();
    }

    @Override
    public final void onRefreshRequested(int requestCode) {
        // After the superclass refresh the ignored-user list is reloaded too; onEntityReceived
        // rebuilds ignoredUserIds when an IgnoredUsersEntity arrives.
        super.onRefreshRequested(requestCode);
        controller.loadIgnoredUsers();
    }

    @Override
    public final void updateMenuLabels() {
        super.updateMenuLabels();
        // Rankings and castles items are built in both bottom-bar variants of setupBottomBar,
        // while the other labels below are null-checked because each of those items exists in only
        // one variant.
        rankingsLabel.setText(getStringRes(R.string.menu_item_rankings));
        castlesLabel.setText(getStringRes(R.string.menu_item_castles));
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
        if (realmInfoLabel != null) {
            realmInfoLabel.setText(getStringRes(R.string.menu_item_realm_info));
        }
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.end_realm);
    }

    @Override
    public final void onEntityReceived(Bundle bundle, Object data) {
        // The loader is stopped and model messages shown for every result, before the error check,
        // so error messages are still displayed.
        stopLoader();
        BaseEntity entity = (BaseEntity) data;
        showModelMessages(entity);

        if(AbstractView.hasErrorMessage(entity)){
            // onItemClick disables the layout before asking for an alliance, so an error result
            // must re-enable it here or the screen would stay locked.
            enableLayout();
            return;
        }

        // The two instanceof checks are separate ifs rather than an else-chain; an entity matching
        // neither type is simply ignored.
        if (data instanceof RankingAlliancesDialogEntity) {

            RankingAlliancesDialogEntity rankingEntity = (RankingAlliancesDialogEntity) data;

            BaseScreenController allianceDialogController = (RankingScreenBase) ControllerFactory.createViewController(AlliancesDialogScreen.class);
            // The host activity must implement ScreenNavigator.AsyncCallListener, otherwise this
            // cast throws ClassCastException.
            allianceDialogController.navigationListener = (ScreenNavigator.AsyncCallListener) getActivity();
            PlayerDialog allianceDialog = DialogFactory.createPlayerDialog(AlliancesDialogScreen.class, rankingEntity, allianceDialogController, bundle, null);
            allianceDialog.setDismissListener(new RankingDismissListener(this));
            allianceDialog.show(getFragmentManager(), "playerDialog");
        }

        if (data instanceof IgnoredUsersEntity) {
            IgnoredUsersEntity ignoredUsersEntity = (IgnoredUsersEntity) data;
            ArrayList<Integer> ignoredIdsForMessageListReload = new ArrayList<>();
            // The set is cleared first, so a missing user list leaves it empty instead of keeping
            // stale ids.
            ignoredUserIds.clear();
            if (ignoredUsersEntity.getIgnoredUsers() != null) {
                for (IgnoredUserData ignoredUserData : ignoredUsersEntity.getIgnoredUsers()) {
                    // Only entries of type 0 are kept; for users (5, type 0) and (9, type 1)
                    // ignoredUserIds ends up as just [5].
                    if (ignoredUserData.getType() == 0L) {
                        ignoredIdsForMessageListReload.add(ignoredUserData.getUserId());
                    }
                }
                ignoredUserIds.addAll(ignoredIdsForMessageListReload);
            }
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id comes from AllianceAdapter.getItemId, which returns the alliance id; the list
        // header gets a non-positive id, so aid > 0 skips it.
        int aid = (int) id;
        if (aid > 0) {
            // The layout stays disabled until something re-enables it, such as the error path in
            // onEntityReceived.
            disableLayout();
            controller.showAlliance(aid);
        }
    }

    @Override
    public final void bindModel() {
        // The realm id from the model is stored globally in the user singleton before any view is
        // filled.
        UserSingleton.getInstance().realmId = model.getRealmId();

        refreshHeader();

        if (villageView != null) {
            VillageModel villageModel;
            // The village view gets a model built from constant arguments, not from model, so it
            // shows the same scene every time.
            villageModel = new VillageModel(101, 1, new LinkedList<>(), "/stage_3/b_1.jpg", false);
            villageView.setModel(villageModel);
        }

        messageText.setText(model.getMessage());
        // Points are cast to Integer before compact formatting, so getPoints must hold an Integer
        // value.
        pointsText.setText(NumberUtils.compactFormat.format((Integer) model.getPoints()));
        int badgeCount = model.getUnreadMessagesCount();
        // A count of 3 shows "3"; zero or a negative count hides the badge with INVISIBLE, which
        // keeps its space in the layout.
        if (badgeCount > 0) {
            badgeText.setText(String.valueOf(badgeCount));
            badgeText.setVisibility(View.VISIBLE);
        } else {
            badgeText.setVisibility(View.INVISIBLE);
        }
        allianceAdapter.setItems(model.getAlliances());
    }

    @Override
    public final void initController(Bundle savedInstanceState) {
        super.initController(savedInstanceState);
        // The realm is taken from PelriRelV6App.realmId, not from the UserSingleton value that
        // bindModel writes later.
        controller.loadZalbeTec(PelriRelV6App.realmId);
        controller.loadIgnoredUsers();
    }


    @Override
    public final void setupBottomBar(View view) {

        RelativeLayout baseBottomBarContainer = view.findViewById(R.id.footer_global_map_layout);
        // Old children are removed first so repeated calls do not stack a second settings item.
        baseBottomBarContainer.removeAllViews();

        // Settings, id 4, is added to the same container on both tablets and phones.
        View view1 = createMenuItem(R.drawable.img_menu_settings, R.string.menu_item_settings, 4);
        baseBottomBarContainer.addView(view1);
        if (DisplayUtils.isTablet(getActivity())) {
            LinearLayout bottomBar = view.findViewById(R.id.bottom_bar_container);

            View globalMap = createMenuItem(R.drawable.img_menu_global, R.string.menu_item_global, 4);
            // This item is added invisible and without the shared weighted params, so it keeps its
            // place but shows nothing.
            globalMap.setVisibility(View.INVISIBLE);

            bottomBar.addView(globalMap);

            // Width 0 with weight 1.0 makes each weighted item take an equal share: the seven
            // items below each get one seventh of the width left after the global-map item.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

            View castles = createMenuItem(R.drawable.img_menu_castles, R.string.menu_item_castles, 1);
            castles.setLayoutParams(layoutParams);

            bottomBar.addView(castles);

            View messages = createMenuItem(R.drawable.img_menu_messages, R.string.menu_item_messages, 0);
            messages.setLayoutParams(layoutParams);
            bottomBar.addView(messages);

            View rankings = createMenuItem(R.drawable.img_menu_ranking, R.string.menu_item_rankings, 10);
            rankings.setLayoutParams(layoutParams);

            bottomBar.addView(rankings);
            View realmInfo = createMenuItem(R.drawable.calendar_bottom_bar, R.string.menu_item_realm_info, 11);
            realmInfo.setLayoutParams(layoutParams);

            bottomBar.addView(realmInfo);

            View changeRealm = createMenuItem(R.drawable.img_switch_realm, R.string.menu_item_change_realm, 2);
            changeRealm.setLayoutParams(layoutParams);

            bottomBar.addView(changeRealm);

            View help = createMenuItem(R.drawable.img_menu_help, R.string.menu_item_help, 7);
            help.setLayoutParams(layoutParams);

            bottomBar.addView(help);

            View logout = createMenuItem(R.drawable.img_logout, R.string.menu_item_logout, 8);
            logout.setLayoutParams(layoutParams);
            bottomBar.addView(logout);

        } else {

            // On phones only four items are built; the other id 3 leads to openFromView, while
            // help, logout, change-realm and realm-info have no bottom-bar item here.
            bottomBarItems = view.findViewById(R.id.bottom_bar_items_container);
            RelativeLayout items;
            items = createMenuItem(R.drawable.img_menu_messages, R.string.menu_item_messages, 0);
            bottomBarItems.addView(items);
            items = createMenuItem(R.drawable.img_menu_ranking, R.string.menu_item_rankings, 10);
            bottomBarItems.addView(items);
            items = createMenuItem(R.drawable.img_menu_castles, R.string.menu_item_castles, 1);
            bottomBarItems.addView(items);

            items = createMenuItem(R.drawable.img_menu_other, R.string.menu_item_other, 3);
            bottomBarItems.addView(items);
        }
    }

    @Override
    public final Map<String, String> getAnalyticsParams() {
        return model.getAnalyticsParams();
    }

    @Override
    public final int getViewId() {
        return R.layout.end_realm_view;
    }

    @Override
    public final boolean isReady() {
        // Readiness depends only on whether the model reports isOver.
        return model.isOver();
    }


    @Override
    public final void onChildLayoutReady(View view) {
        messageText = view.findViewById(R.id.end_realm_message);

        // Inflated with no parent, so the header root's layout_ attributes are not applied.
        View header = LayoutInflater.from(view.getContext()).inflate(R.layout.end_realm_listview_header, null);

        TextView header_n = header.findViewById(R.id.tab_n);
        TextView header_ally = header.findViewById(R.id.tab_ally);
        TextView header_control = header.findViewById(R.id.tab_control);
        TextView header_castles = header.findViewById(R.id.tab_castles);

        header_n.setText(R.string.end_realm_n);
        header_ally.setText(R.string.alliance);
        header_control.setText(R.string.end_realm_controlled);
        header_castles.setText(R.string.end_realm_castles);

        IOListView allianceList = view.findViewById(R.id.end_realm_list_view);

        // The click listener receives alliance ids from the adapter, filtered in onItemClick.
        allianceList.setOnItemClickListener(this);

        // The header occupies list position 0, which is why the adapter numbers rows from
        // realPosition rather than from the list position.
        allianceList.addHeaderView(header);

        allianceAdapter = new AllianceAdapter(getActivity());

        allianceList.setAdapter(allianceAdapter);
        // No divider: rows are told apart by the alternating background in bindView.
        allianceList.setDivider(null);
        ((ScreenController) controller).listener = this;

        if (params != null) {
            // The push check runs only when params carries this key and the push preference, which
            // defaults to true, is on.
            if (params.containsKey("send_register_and_device")
                    && PreferenceHelper.getBoolean("is_push_Notification_enabled", true)) {
                PushTokenManager.checkPlayServices(getActivity());
            }
        }
    }

    // Item ids are the ones passed to createMenuItem in setupBottomBar.
    @Override
    public final void onMenuItemSelected(final int itemId) {
        switch (itemId) {
            case 0:
                controller.loadMessages();
                break;
            case 1:
                // The bundle flag tells the castles screen this fragment opened it.
                Bundle b = BundleFactory.createBundle("from_end_realm_view", true);
                controller.loadInfluenceCastles(b);
                break;
            case 7:
                controller.loadHelp();
                break;
            case 10:
                controller.openRankingHome();
                break;
            case 3:
                controller.openFromView();
                break;
            case 2:
                // Reset before loadZendaZo so the fresh supportedViews list is passed on.
                scanObbFiles();
                ((ScreenController) controller).loadZendaZo(params, supportedViews);
                break;
            case 8:
                logoutAndRestart(false);
                break;
            case 4:
                controller.loadSettings();
                break;
            case 11:
                controller.loadCalendar();
                break;
            // Unknown ids just re-enable the layout, so an unhandled tap never leaves the screen
            // locked.
            default:
                enableLayout();
                break;
        }
    }


    /**
     * Binds alliance rows showing rank, name, influence percentage and castle count; its row ids
     * are the alliance ids that onItemClick uses.
     */
    public final class AllianceAdapter extends ObjectListAdapter {

        public AllianceAdapter(FragmentActivity activity) {
            super(activity, null);
        }

        @Override
        public final int getItemLayout(int position) {
            return R.layout.end_realm_list_item;
        }

        @Override
        public final void bindView(View view, Object item, int position, int realPosition, ViewGroup parent) {
            ZalbeTecEntity.AllianceItem allianceItem = (ZalbeTecEntity.AllianceItem) item;

            View root = ViewUtils2.findChildCached(R.id.end_realm_item_root, view);

            // Even rows get the gold tint and odd rows get resource 0; clearing odd rows matters
            // because recycled views would otherwise keep an earlier gold background.
            if (realPosition % 2 == 0) {
                root.setBackgroundResource(R.color.BackgroundTransparentGold);
            } else {
                root.setBackgroundResource(0);
            }

            TextView nView = (TextView) ViewUtils2.findChildCached(R.id.end_realm_n, view);
            // Rank is one-based: realPosition 0 shows "1".
            nView.setText(String.valueOf(realPosition + 1));

            String allName = allianceItem.getName();
            TextView allView = (TextView) ViewUtils2.findChildCached(R.id.end_realm_ally, view);
            allView.setText(allName);
            allView.setTextColor(ZalbeTecFragment.this.getResources().getColor(R.color.ClickableAllianceColor));

            String control = allianceItem.getInfluence();
            TextView controlView = (TextView) ViewUtils2.findChildCached(R.id.end_realm_control, view);
            // Influence arrives as a string and is shown with a percent sign appended, so "42"
            // becomes "42%".
            controlView.setText(control + "%");

            Integer castles = allianceItem.getCastleCount();
            // The castle count uses the same compact number format as the points text in
            // bindModel.
            String castlesString = NumberUtils.compactFormat.format(castles);
            TextView castlesView = (TextView) ViewUtils2.findChildCached(R.id.end_realm_castles, view);
            castlesView.setText(castlesString);
        }

        @Override
        public final long getItemId(int position) {
            ZalbeTecEntity.AllianceItem allianceItem = (ZalbeTecEntity.AllianceItem) getItem(position);
            // Returning the alliance id makes it the row id that onItemClick reads as aid.
            return Long.valueOf(allianceItem.getId());
        }
    }
}
