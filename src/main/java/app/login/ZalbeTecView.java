/*
 * Shows the screen titled by the end_realm string. It holds the user's diamonds, a ranking
 * message, an alliance ranking list with alliance, influence percentage and castle columns, and
 * the bottom-bar menus. applyParams asks the presenter to load data for the current realm, and
 * onRefreshUi copies the model into the views and the adapter. onResult handles side results: an
 * alliance dialog entity, or the ignored-users list that feeds userIds. Row clicks open an
 * alliance by row id, bottom-bar items are dispatched by numeric tag, and refreshVillage holds the
 * tabs back behind a chat rules dialog until the rules are accepted.
 */
package app.login;

import app.ui.adapter.ViewHolderArrayAdapter;
import app.util.BundleFactory;
import app.ranking.callbacks.RankingBase;
import app.dialogs.BaseLoadingDialog;
import app.flow.NavigationPresenter;
import app.flow.NavigationTabCallback;
import app.map.holdings.HoldingsController;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import app.push.PushTokenManager;
import ranking.RankingAlliancesDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.IOListView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.ZalbeTecEntity;
import org.pelrirel.android.v6.mvc.entity.profile.IgnoredUserData;
import org.pelrirel.android.v6.mvc.entity.profile.IgnoredUsersEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.ViewUtils2;

public class ZalbeTecView extends BaseVillageFragment<ZalbeTecEntity, NavigationPresenter> implements AdapterView.OnItemClickListener, HoldingsController.HoldingsResultListener {
    public TextView diamondsAmountView;
    public TextView rankingInfoView;
    /**
     * Backs the ranking list and is refilled from the model on every refresh.
     */
    public AllianceAdapter allianceAdapter;
    public TextView allyTab; // alliance
    public TextView controlTab; // controlled
    public TextView castlesTab;

    @Override
    public int getContentLayoutId() {
        return R.layout.view_realm_over;
    }

    @Override
    public Map<String, String> getChatSettings() {
        return model.getChatSettings();
    }

    @Override
    public void onChildLayoutReady(View layoutView) {
        super.onChildLayoutReady(layoutView);
        diamondsAmountView = (TextView) layoutView.findViewById(R.id.realm_over_diamonds_amount);
        rankingInfoView = (TextView) layoutView.findViewById(R.id.realm_over_ranking_info_msg);
        // Row clicks come back to onItemClick, which works from the row id supplied by
        // AllianceAdapter.getItemId rather than from the position.
        IOListView rowList = (IOListView) layoutView.findViewById(R.id.realm_over_ranking);
        rowList.setOnItemClickListener(ZalbeTecView.this);
        LayoutInflater headerInflater = getLayoutInflater();
        // The header is inflated without a parent and added to the list as its first row, above
        // the alliance rows.
        View rowListHeader = headerInflater.inflate(R.layout.end_realm_listview_header, null, false);
        allyTab = (TextView) rowListHeader.findViewById(R.id.tab_ally);
        controlTab = (TextView) rowListHeader.findViewById(R.id.tab_control);
        castlesTab = (TextView) rowListHeader.findViewById(R.id.tab_castles);
        rowList.addHeaderView(rowListHeader);
        allianceAdapter = new AllianceAdapter(getActivity());
        rowList.setAdapter(allianceAdapter);
        rowList.setDivider(null);

        ((NavigationPresenter) controller).updateListener = this;

        // Push services are checked only when the params carry send_register_and_device and push
        // notifications are enabled, which is the default when the preference is unset.
        if (params != null && params.containsKey("send_register_and_device") && PreferenceHelper.getBoolean("is_push_Notification_enabled", true)) {
            PushTokenManager.checkPlayServices(getActivity());
        }
    }

    @Override
    public void onRefreshUi() {
        // update the user id
        UserSingleton.getInstance().userId = model.getUserId();

        super.onRefreshUi();

        // Diamonds are shown with NumberUtils.wholeFormat. Tablets also pass the raw count to
        // setDiamondCount.
        diamondsAmountView.setText(NumberUtils.wholeFormat.format(model.getAvailableDiamonds()));

        if(DisplayUtils.isTablet(getActivity())){
            setDiamondCount(model.getAvailableDiamonds());
        }

        String rankingInfo = model.getMessage();
        // A null message keeps whatever text the view already shows.
        if (rankingInfo != null) {
            rankingInfoView.setText(rankingInfo);
        }

        allianceAdapter.setItems(model.getAlliances());

        int messagesCount = model.getUnreadMessagesCount();
        // The badge shows only positive counts. INVISIBLE, unlike GONE, keeps its layout space, so
        // neighbours do not shift when it hides.
        if (messagesCount > 0) {
            messagesBadge.setText(String.valueOf(messagesCount));
            messagesBadge.setVisibility(View.VISIBLE);
        } else {
            messagesBadge.setVisibility(View.INVISIBLE);
        }

        resetBackgroundPadding();
    }

    @Override
    public void applyParams(Bundle params) {
        super.applyParams(params);
        // Every params update reloads data for the global PelriRelV6App.realmId, not a realm taken
        // from params.
        controller.loadZalbeTec(PelriRelV6App.realmId);
    }
    
    @Override
    public void setupSingleBottomBar(View bottomBar) {
        super.setupSingleBottomBar(bottomBar);
        // These numbers match cases in onMenuItemClicked: 8 opens rankings, 6 influence castles
        // and 15 realm info.
        RelativeLayout rankingsItem = createBottomBarItem(R.drawable.img_menu_ranking, R.string.menu_item_rankings, 8);
        this.bottomBar.addView(rankingsItem);
        RelativeLayout castlesItem = createBottomBarItem(R.drawable.img_menu_castles, R.string.menu_item_castles, 6);
        this.bottomBar.addView(castlesItem);
        RelativeLayout otherItem = createBottomBarItem(R.drawable.img_menu_other, R.string.menu_item_other, 15);
        this.bottomBar.addView(otherItem);
    }

    @Override
    public void setupGlobalBottomBar(View bottomBar) {
        super.setupGlobalBottomBar(bottomBar);
        // Width 0 with weight 1 gives each item using these params an equal share of the bar's
        // free width. One LayoutParams instance is shared by all seven items added here.
        LinearLayout.LayoutParams equalWeightLayoutParams =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

        RelativeLayout castlesItem = createBottomBarItem(R.drawable.img_menu_castles, R.string.menu_item_castles, 6);
        castlesItem.setLayoutParams(equalWeightLayoutParams);
        this.bottomBar.addView(castlesItem);
        RelativeLayout commsItem = createBottomBarItem(R.drawable.img_menu_messages, R.string.menu_item_messages, 16);
        commsItem.setLayoutParams(equalWeightLayoutParams);
        this.bottomBar.addView(commsItem);
        RelativeLayout rankingsItem = createBottomBarItem(R.drawable.img_menu_ranking, R.string.menu_item_rankings, 8);
        rankingsItem.setLayoutParams(equalWeightLayoutParams);
        this.bottomBar.addView(rankingsItem);

        // Tag 13 opens the calendar and 10 switches realm. Below, 12 opens help and 11 logs out,
        // as handled in onMenuItemClicked.
        RelativeLayout calendarItem = createBottomBarItem(R.drawable.calendar_bottom_bar, R.string.menu_item_realm_info, 13);
        calendarItem.setLayoutParams(equalWeightLayoutParams);
        this.bottomBar.addView(calendarItem);
        RelativeLayout realmItem = createBottomBarItem(R.drawable.img_switch_realm, R.string.menu_item_change_realm, 10);
        realmItem.setLayoutParams(equalWeightLayoutParams);
        this.bottomBar.addView(realmItem);
        RelativeLayout otherItem = createBottomBarItem(R.drawable.img_menu_help, R.string.menu_item_help, 12);
        otherItem.setLayoutParams(equalWeightLayoutParams);
        this.bottomBar.addView(otherItem);
        RelativeLayout logoutItem = createBottomBarItem(R.drawable.img_logout, R.string.menu_item_logout, 11);
        logoutItem.setLayoutParams(equalWeightLayoutParams);
        this.bottomBar.addView(logoutItem);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row id is the alliance id from AllianceAdapter.getItemId, narrowed from long to int,
        // so ids must fit in an int.
        int tag = (int) id;

        // Only positive ids open an alliance, and any id of zero or below is ignored with the
        // layout left enabled. The layout is disabled during the request, and onResult re-enables
        // it if an error message comes back.
        if (tag > 0) {
            disableLayout();
            controller.openAlliance(tag);
        }
    }

    @Override
    public void onMenuItemClicked(int itemTag) {
        // Unrecognised tags fall to the default case, which re-enables the layout.
        switch (itemTag) {
            case 6:
                Bundle bundle6 = BundleFactory.withBoolean("from_end_realm_view", true);
                controller.loadInfluenceCastles(bundle6);
                break;
            case 8:
                controller.openRankingHome();
                break;
            case 9:
                controller.loadSettings();
                break;
            case 10:
                // The obb scan runs before the realm switch, as it does before a login in
                // JoyGameLoginView.
                scanObbFiles();
                ((NavigationPresenter) controller).loadZendaZo(this.params, this.supportedViews);
                break;
            case 11:
                logoutAndRestart(false);
                break;
            case 12:
                controller.loadHelp();
                break;
            case 13:
                controller.loadCalendar();
                break;
            case 15:
                controller.openRealmInfo();
                break;
            case 16:
                controller.loadMessages();
                break;
            default:
                enableLayout();
                break;
        }
    }

    @Override
	public boolean isChatAllowed() {
    	return model.isChatAllowed();
	}

    @Override
    public String getTitle() {
        return getStringRes(R.string.end_realm);
    }

    @Override
    public void refreshVillage() {
        // Stored globally before the check, so the global value is updated even when no dialog is
        // needed.
        VillageEntity.ChatConfirmation confirmation = model.getChatConfirmation();
        PelriRelV6App.chatConfirmation = confirmation;

        // openTabs runs only when there is no confirmation or it is already accepted. When the
        // dialog is shown, openTabs is not called from here.
        if (confirmation != null && !confirmation.isAccepted()) {
            String disclaimer = confirmation.getDisclaimer();
            String buttonText = confirmation.getButtonText();
            String privateText = confirmation.getCheckBoxText();
            BaseDialog dialog = DialogFactory.createCheckBoxDialog(
                    getString(R.string.dialog_title_notice), disclaimer, privateText, buttonText,
                    new BaseDialog.DialogButtonListener() {
                        @Override
                        public void onDialogButtonClick(BaseDialog messageDialog, Bundle bundle, int buttonCode) {
                            // Button code 113 sends acceptChatRules through a VillageAsyncService
                            // whose callback wraps this presenter and its callback. Any other code
                            // does nothing.
                            if (buttonCode == 113) {
                                NavigationPresenter presenter = (NavigationPresenter) controller;
                                VillageAsyncService service = (VillageAsyncService) AsyncServiceFactory.createAsyncService(
                                        VillageAsyncService.class, new NavigationTabCallback(
                                                presenter, presenter.callback));
                                service.acceptChatRules();
                            }
                        }
                    });
            dialog.show(getFragmentManager(), "ChatConfirmationDialogTag");
        } else {
            controller.openTabs();
        }
    }

    @Override
    public void setChatVisibility(int visibility) {
        super.setChatVisibility(visibility);
        // Each visibility change reloads the ignored users, which onResult turns into userIds.
        controller.loadIgnoredUsers();
    }

    @Override
    public void onResult(Bundle params, Object data) {
        // The language is refreshed first for every result, error results included.
        onLanguageChanged();
        BaseEntity baseEntity = (BaseEntity) data;
        showModelMessages(baseEntity);
        // On an error the message has already been shown. Re-enabling the layout undoes the
        // disable done before openAlliance.
        if (AbstractView.hasErrorMessage(baseEntity)) {
            enableLayout();
            return;
        }

        if (data instanceof RankingAlliancesDialogEntity) {
            RankingAlliancesDialogEntity model = (RankingAlliancesDialogEntity) data;
            // The dialog gets a new presenter whose callback is the hosting activity, so the
            // activity must implement Presenter.PresenterCallback or the cast fails.
            BasePresenter rankingPresenter = (RankingBase) PresenterAndIsometricHelpers.newPresenter(RankingAlliancesDialog.class);
            rankingPresenter.callback = (Presenter.PresenterCallback) getActivity();
            BaseLoadingDialog dialog = DialogFactory.createDialog(
                    RankingAlliancesDialog.class, model, rankingPresenter, params, null);
            dialog.addDismissListener(new RealmDialogListener(this));
            dialog.show(getFragmentManager(), "playerDialog");
        } else if (data instanceof IgnoredUsersEntity) {
            IgnoredUsersEntity ignoredUsersEntity = (IgnoredUsersEntity) data;
            // userIds is cleared before the null check, so a null list leaves it empty. Only
            // entries with ignore type 0 are kept: types 0, 1, 0 yield two ids, collected in temp
            // and then added at once.
            ArrayList<Integer> temp = new ArrayList<>();
            userIds.clear();
            if (ignoredUsersEntity.getIgnoredUsers() != null) {
                for (IgnoredUserData ignoredUserData : ignoredUsersEntity.getIgnoredUsers()) {
                    if (ignoredUserData.getIgnoreType() == 0) {
                        temp.add(ignoredUserData.getUserId());
                    }
                }
                userIds.addAll(temp);
            }
        }
    }

    /**
     * Binds ZalbeTecEntity.AllianceItem rows and exposes each alliance id as the row id
     * onItemClick relies on.
     */
    public class AllianceAdapter extends ViewHolderArrayAdapter {

        public AllianceAdapter(FragmentActivity activity) {
            super(activity, null);
        }

        @Override
        public int getItemLayout(int groupPosition) {
            return R.layout.end_realm_list_item;
        }

        @Override
        public void bindView(View view, Object groupItem, int groupPosition, int childPosition, ViewGroup childView) {
            ZalbeTecEntity.AllianceItem item = (ZalbeTecEntity.AllianceItem) groupItem;

            View root = ViewUtils2.findChildCached(R.id.end_realm_item_root, view);
            // Even child positions get the gold tint and odd ones none, so rows 0, 2 and 4 are
            // tinted, giving stripes.
            if (childPosition % 2 == 0) {
                root.setBackgroundResource(R.color.BackgroundTransparentGold);
            } else {
                root.setBackgroundResource(0);
            }

            TextView codeField = (TextView) ViewUtils2.findChildCached(R.id.end_realm_n, view);
            // The rank is one-based: childPosition 0 displays 1.
            codeField.setText(String.valueOf(childPosition + 1));

            String allyText = item.getName();
            TextView allyField = (TextView) ViewUtils2.findChildCached(R.id.end_realm_ally, view);
            allyField.setText(allyText);
            // Alliance names always use the clickable colour, since tapping a row opens that
            // alliance.
            allyField.setTextColor(ContextCompat.getColor(ZalbeTecView.this.getActivity(), R.color.ClickableAllianceColor));

            String controlText = item.getInfluence();
            TextView controlField = (TextView) ViewUtils2.findChildCached(R.id.end_realm_control, view);
            // Influence arrives as text and only gets a percent sign appended, so "42.5" shows as
            // 42.5%.
            controlField.setText(controlText + "%");

            Integer castlesNumber = item.getCastleCount();
            // The castle count uses the same wholeFormat as the diamond total.
            String castles = NumberUtils.wholeFormat.format(castlesNumber);
            TextView castlesField = (TextView) ViewUtils2.findChildCached(R.id.end_realm_castles, view);
            castlesField.setText(castles);
        }

        @Override
        public long getItemId(int groupPosition) {
            // The value returned here becomes the id argument of onItemClick.
            long tag = Long.valueOf(((ZalbeTecEntity.AllianceItem) getItem(groupPosition)).getId());
            return tag;
        }
    }

    @Override
    public void onLocaleChanged(Locale locale) {
        super.onLocaleChanged(locale);
        // The tabs are null until onChildLayoutReady builds the header, so each is checked before
        // it is relabelled.
        if (allyTab != null) {
            allyTab.setText(getStringRes(R.string.alliance));
        }
        if (controlTab != null) {
            controlTab.setText(getStringRes(R.string.end_realm_controlled));
        }
        if (castlesTab != null) {
            castlesTab.setText(getStringRes(R.string.end_realm_castles));
        }
    }
}
