/*
 * Screen for a realm that has ended: it shows the player's diamonds, a ranking message and a list
 * of alliances with each alliance's control share and castle count, plus menus to move on.
 * requestData asks the controller for the realm by the global realm id. updateModel then fills the
 * views from the model, and onResult handles later entities such as an alliance ranking dialog or
 * the ignored-user list. Row taps and menu selections go to the controller, which holds this view
 * as realmView.
 */
package app.zalbetec;

import app.ui.fragment.BaseMvcFragment;
import app.util.BundleFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import app.ranking.AlliancesDialogScreen;
import app.callbacks.ChatRulesCallback;
import app.callbacks.ScreenController;
import app.ui.ObjectListAdapter;
import app.map.holdings.HoldingsController;
import app.factory.ControllerFactory;
import app.callbacks3.RankingScreenBase;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.IOListView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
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
import app.controller.ScreenNavigator;
import app.ui3.PlayerDialog;
import app.push.PushTokenManager;

public class ZalbeTecView extends BaseMvcFragment<ZalbeTecEntity, ScreenController> implements
    AdapterView.OnItemClickListener, HoldingsController.HoldingsResultListener {

  /**
   * Created in onChildLayoutReady, so it is null before that.
   */
  public RealmListAdapter adapter;
  public TextView diamondsAmount;
  public TextView rankingInfo;
  /**
   * The header tabs stay null until onChildLayoutReady inflates the header, which is why
   * refreshLabels checks each one.
   */
  public TextView allyTab;
  public TextView controlTab;
  public TextView castlesTab;

  @Override
  public final void addBottomMenu(View menuView) {
    super.addBottomMenu(menuView);
    // The third createMenuItem argument is the button id later passed to onMenuItemSelected; the
    // bottom menu uses 8, 6 and 15.
    RelativeLayout item = createMenuItem(R.drawable.img_menu_ranking, R.string.menu_item_rankings, 8);
    menu.addView(item);
    item = createMenuItem(R.drawable.img_menu_castles, R.string.menu_item_castles, 6);
    menu.addView(item);
    item = createMenuItem(R.drawable.img_menu_other, R.string.menu_item_other, 15);
    menu.addView(item);
  }

  @Override
  public final void addMenuItems(View menuView) {
    super.addMenuItems(menuView);
    // A width of 0 with weight 1 makes the seven items share the row equally; the same params
    // object is reused for all of them.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    View menuItem = createMenuItem(R.drawable.img_menu_castles, R.string.menu_item_castles, 6);
    menuItem.setLayoutParams(layoutParams);
    menu.addView(menuItem);
    menuItem = createMenuItem(R.drawable.img_menu_messages, R.string.menu_item_messages, 16);
    menuItem.setLayoutParams(layoutParams);
    menu.addView(menuItem);
    menuItem = createMenuItem(R.drawable.img_menu_ranking, R.string.menu_item_rankings, 8);
    menuItem.setLayoutParams(layoutParams);
    menu.addView(menuItem);
    menuItem = createMenuItem(R.drawable.calendar_bottom_bar, R.string.menu_item_realm_info, 13);
    menuItem.setLayoutParams(layoutParams);
    menu.addView(menuItem);
    menuItem = createMenuItem(R.drawable.img_switch_realm, R.string.menu_item_change_realm, 10);
    menuItem.setLayoutParams(layoutParams);
    menu.addView(menuItem);
    menuItem = createMenuItem(R.drawable.img_menu_help, R.string.menu_item_help, 12);
    menuItem.setLayoutParams(layoutParams);
    menu.addView(menuItem);
    menuItem = createMenuItem(R.drawable.img_logout, R.string.menu_item_logout, 11);
    menuItem.setLayoutParams(layoutParams);
    menu.addView(menuItem);
  }

  @Override
  public final String getTitle() {
    return getStringRes(R.string.end_realm);
  }

  @Override
  public final void refreshLabels(Locale locale) {
    super.refreshLabels(locale);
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

  @Override
  public final int getViewId() {
    return R.layout.view_realm_over;
  }

  @Override
  public final boolean isRealmOver() {
    return model.isOver();
  }

  @Override
  public final void showChatConfirmation() {
    // The confirmation is stored globally even when null, replacing any earlier value.
    VillageEntity.ChatConfirmation chatConfirmation = model.getChatConfirmation();
    PelriRelV6App.chatConfirmation = chatConfirmation;
    // The disclaimer dialog appears only when a confirmation exists and is not yet accepted;
    // otherwise the ranking tabs are shown at once. Accepting does not show the tabs here; the
    // accept call reports to ChatRulesCallback.
    if (chatConfirmation != null && !chatConfirmation.isAccepted()) {
      String disclaimer = chatConfirmation.getDisclaimer();
      String btnText = chatConfirmation.getButtonText();
      String checkBoxText = chatConfirmation.getCheckBoxText();
      DialogFactory.createCheckBoxDialog(getString(R.string.dialog_title_notice), disclaimer,
          checkBoxText, btnText, new BaseDialog.DialogButtonListener() {
            @Override
            public final void onDialogButtonClick(BaseDialog dialog, Bundle bundle, int which) {
              // Only button code 113 sends the acceptance; other codes send nothing.
              if (which == 113) {
                ScreenController zalbeTecController = (ScreenController) controller;
                ((VillageAsyncService) AsyncServiceFactory.createAsyncService(VillageAsyncService.class,
                    new ChatRulesCallback(zalbeTecController, zalbeTecController.navigator))).acceptChatRules();
              }
            }
          }).show(mCallbackSafeFragmentManager, "ChatConfirmationDialogTag");
    } else {
      controller.showRankingTabs();
    }
  }

  @Override
  public final void onChildLayoutReady(View base) {
    super.onChildLayoutReady(base);
    diamondsAmount = (TextView) base.findViewById(R.id.realm_over_diamonds_amount);
    rankingInfo = (TextView) base.findViewById(R.id.realm_over_ranking_info_msg);
    IOListView listView = (IOListView) base.findViewById(R.id.realm_over_ranking);
    listView.setOnItemClickListener(this);

    // The header is inflated without a parent and added to the list, so it scrolls with the rows
    // and sits at list position 0, ahead of the adapter rows.
    View header = getLayoutInflater().inflate(R.layout.end_realm_listview_header, null, false);
    allyTab = (TextView) header.findViewById(R.id.tab_ally);
    controlTab = (TextView) header.findViewById(R.id.tab_control);
    castlesTab = (TextView) header.findViewById(R.id.tab_castles);

    listView.addHeaderView(header);
    adapter = new RealmListAdapter(getActivity());
    listView.setAdapter(adapter);
    // Without dividers, rows are told apart by the alternating backgrounds set in bindView.
    listView.setDivider(null);

    ((ScreenController) controller).realmView = this;
    // Push registration is checked only when the caller passed the send_register_and_device flag
    // and push notifications are enabled, which is the default when the preference is unset.
    if (params != null && params.containsKey("send_register_and_device") && Preferences
        .getBoolean("is_push_Notification_enabled", true)) {
      PushTokenManager.checkPlayServices(getActivity());
    }
  }

  @Override
  public final void updateModel() {
    // User info is published to the shared singleton before the base view update runs.
    UserSingleton.getInstance().userInfo = model.getUserInfo();
    super.updateView();
    diamondsAmount.setText(NumberUtils.wholeFormat.format(model.getAvailableDiamonds()));
    if (DisplayUtils.isTablet(getActivity())) {
      // Only tablets get the footer, which is built from the same diamond count.
      setupFooter(model.getAvailableDiamonds());
    }
    String rankingInfoText = model.getRankingInfo();
    // A null ranking message leaves the previous text in place.
    if (rankingInfoText != null) {
      rankingInfo.setText(rankingInfoText);
    }
    adapter.setItems(model.getAlliances());
    int badgeCount = model.getUnreadMessagesCount();
    // INVISIBLE rather than GONE hides a zero or negative count while keeping the badge's space in
    // the layout.
    if (badgeCount > 0) {
      badge.setText(String.valueOf(badgeCount));
      badge.setVisibility(View.VISIBLE);
    } else {
      badge.setVisibility(View.INVISIBLE);
    }
    resetBackgroundPadding();
  }

  @Override
  public final void onResult(Bundle inState, Object entity) {
    stopLoader();
    showModelMessages((BaseEntity) entity);
    // The loader is stopped and messages are shown for every result. On an error, the layout is
    // re-enabled (for example after onItemClick disabled it) and nothing else runs.
    if (AbstractView.hasErrorMessage((BaseEntity) entity)) {
      enableLayout();
      return;
    }
    if (entity instanceof RankingAlliancesDialogEntity) {
      RankingAlliancesDialogEntity entityLoaded = (RankingAlliancesDialogEntity) entity;

      // A fresh AlliancesDialogScreen controller is created for the dialog; the activity must
      // implement ScreenNavigator.AsyncCallListener, or this cast fails.
      RankingScreenBase viewController = (RankingScreenBase)
          ControllerFactory.createViewController(AlliancesDialogScreen.class);
      viewController.navigator = (ScreenNavigator.AsyncCallListener) getActivity();
      Object data = entityLoaded;
      Object callback = null;
      PlayerDialog playerDialog = DialogFactory.createPlayerDialog(AlliancesDialogScreen.class, entityLoaded, viewController, inState, null);
      playerDialog.addDismissListener(new CloseDialogListener(this));
      playerDialog.show(getFragmentManager(), "playerDialog");
    } else if (entity instanceof IgnoredUsersEntity) {
      IgnoredUsersEntity entityLoaded = (IgnoredUsersEntity) entity;
      ArrayList<Integer> ids = new ArrayList<>();
      // ignoredIds is cleared first, so a null user list leaves it empty. Only entries with ignore
      // type 0 are kept; for example, users of types 0, 1 and 0 add the first and third ids.
      ignoredIds.clear();
      if (entityLoaded.getIgnoredUsers() != null) {
        for (IgnoredUserData user : entityLoaded.getIgnoredUsers()) {
          if (user.getIgnoreType() == 0) {
            ids.add(user.getUserId());
          }
        }
        ignoredIds.addAll(ids);
      }
    }
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // The id comes from RealmListAdapter.getItemId, which returns the alliance id. Non-positive
    // ids, such as the -1 a list header reports, are ignored.
    int allianceId = (int) l;
    if (allianceId > 0) {
      disableLayout();
      controller.showAlliance(allianceId);
    }
  }

  @Override
  public final void onMenuItemSelected(int button) {
    // Cases match the ids given to createMenuItem above; any id without a case re-enables the
    // layout instead of navigating.
    switch (button) {
      case 6: {
        // The castles request carries a from_end_realm_view flag in its arguments.
        Bundle args = BundleFactory.createWithFlag("from_end_realm_view", true);
        controller.loadInfluenceCastles(args);
        break;
      }
      case 8:
        controller.openRankingHome();
        break;
      case 9:
        controller.loadSettings();
        break;
      case 10:
        // OBB files are scanned before switching realm, just as JoyGameLoginView scans them before
        // logging in.
        scanObbFiles();
        ((ScreenController) controller).loadZendaZo(params, supportedViews);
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
        controller.openFromView();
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
  public final Map<String, String> getExtraParams() {
    return model.getParams();
  }

  @Override
  public final void onPageSelected(int position) {
    super.onPageSelected(position);
    // Every page change reloads the ignored-user list, which onResult stores in ignoredIds.
    controller.loadIgnoredUsers();
  }

  @Override
  public final void requestData(Bundle bundle) {
    super.requestData(bundle);
    // The realm is chosen by the global PelriRelV6App.realmId, not by the bundle.
    controller.loadZalbeTec(PelriRelV6App.realmId);
  }

  /**
   * Adapter for the alliance rows, built with no initial items; updateModel supplies them through
   * setItems.
   */
  public final class RealmListAdapter extends ObjectListAdapter {

    public RealmListAdapter(FragmentActivity activity) {
      super(activity, null);
    }

    @Override
    public final long getItemId(int position) {
      ZalbeTecEntity.AllianceItem rankingItem = (ZalbeTecEntity.AllianceItem) getItem(position);
      // The row id is the alliance id, which onItemClick reads back from its long id argument.
      return Long.valueOf(rankingItem.getId());
    }

    @Override
    public final void bindView(View view, Object item, int viewType, int position, ViewGroup parent) {
      ZalbeTecEntity.AllianceItem rankingItem = (ZalbeTecEntity.AllianceItem) item;
      View root = ViewUtils2.findChildCached(R.id.end_realm_item_root, view);
      // Even positions get the translucent gold background and odd ones none. Resetting to 0
      // matters because ListView reuses row views, and a reused view would otherwise keep the
      // previous row's background.
      if (position % 2 == 0) {
        root.setBackgroundResource(R.color.BackgroundTransparentGold);
      } else {
        root.setBackgroundResource(0);
      }
      TextView n = (TextView) ViewUtils2.findChildCached(R.id.end_realm_n, view);
      // Rows are numbered from 1, so position 0 shows 1; the header is not counted.
      n.setText(String.valueOf(position + 1));

      String allianceName = rankingItem.getName();
      TextView allianceTv = (TextView) ViewUtils2.findChildCached(R.id.end_realm_ally, view);
      allianceTv.setText(allianceName);
      allianceTv.setTextColor(ContextCompat.getColor(ZalbeTecView.this.getActivity(), R.color.ClickableAllianceColor));

      String controlPercent = rankingItem.getInfluence();
      TextView controlTv = (TextView) ViewUtils2.findChildCached(R.id.end_realm_control, view);
      // Influence is shown as text followed by a percent sign; for example, 42.5 becomes 42.5%.
      controlTv.setText(controlPercent + "%");

      Integer castlesAmount = rankingItem.getCastleCount();
      String castlesStr = NumberUtils.wholeFormat.format(castlesAmount);
      TextView castlesTv = (TextView) ViewUtils2.findChildCached(R.id.end_realm_castles, view);
      castlesTv.setText(castlesStr);
    }

    @Override
    public final int getItemLayout(int type) {
      // Every row type uses the same layout.
      return R.layout.end_realm_list_item;
    }
  }
}
