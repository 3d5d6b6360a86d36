/*
 * Drives a realm chooser screen: it builds a sectioned list from the ZendaZoEntity model, lets the
 * user pick a realm, and turns the choice into requests whose results come back through
 * onResult(Bundle, Object). onRefreshUi flattens player, new, watched-player and maintenance
 * realms into one array with String section headers, and records each section's last position so
 * RealmListAdapter can hide the divider under the last row. Picking a realm ends in
 * registerNewRealm or enterPlayerRealm, which point the static PelriRelV6App session at that realm
 * and start the load. GDPR results may first ask for an e-mail address, and a VillageEntity result
 * either starts download checks or applies the realm and opens the village. Opening is deferred
 * through pendingLoad when the fragment is hidden, and runs on onViewShown.
 */
package app.zendazo;

import app.download.ZipResourceCache;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.zendaZo.RealmPlayerStatus;
import app.callback2.ZendaZoCallback;
import app.callback2.ZalbeTecBundleCallback;
import app.callback2.GdprController;
import app.callback2.NewRealmCallback;
import app.callback2.NullBundleCallback;
import app.callback2.VillageBundleCallback;
import app.dialogs.ErasureTimerDialog;
import app.download.ResultCallback;
import app.login.EmailInputDialog;
import app.map.holdings.HoldingsController.HoldingsResultListener;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import app.ui.adapter.ViewHolderArrayAdapter;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.gdpr.RecordEmailEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.zendaZo.ZendaZoAsyncService;
import org.pelrirel.android.v6.mvc.service.gdpr.GDPRService;
import org.pelrirel.android.v6.mvc.service.login.ZalbeTecAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.ViewUtils2;

public class ZendaZoFragment extends AbstractView implements HoldingsResultListener, ResultCallback {

   /**
    * Points the app-wide state in PelriRelV6App at the chosen realm: base URL, both session flags,
    * a session reset, then the realm id. It then applies the realm's locale and language and
    * stores the language code under "newDefaultLanguage". baseEntity may be null, as the vacation
    * and ended-realm paths pass, but selectedRealm must not be, because getLanguageInfo() is
    * dereferenced.
    */
   public static void applyPlayerRealm(BaseEntity baseEntity, ZendaZoEntity.PlayerRealmsItem selectedRealm) {
      PelriRelV6App.setBaseUrlOrDefault(selectedRealm.getRealmUrl());
      // The chained assignment gives sessionActive and isLoggedIn the same value.
      PelriRelV6App.sessionActive = PelriRelV6App.isLoggedIn = selectedRealm.isSessionActive();
      PelriRelV6App.resetSessionState();
      PelriRelV6App.realmId = selectedRealm.getId();

      Map<String, GlobalData.LockedFeatureInfo> lockedFeatureInfoMap = null;
      if (baseEntity != null && baseEntity.getGlobalData() != null) {
         lockedFeatureInfoMap = baseEntity.getGlobalData().getLockedFeatures();
      }
      // When the entity carries no locked-feature map, the previously stored
      // PelriRelV6App.lockedFeatures is kept instead of being cleared.
      if (lockedFeatureInfoMap != null) {
         PelriRelV6App.lockedFeatures = lockedFeatureInfoMap;
      }

      String language = selectedRealm.getLanguageInfo().code;
      LocaleManager.applyLanguage(selectedRealm.getLocale(), language);
      final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.instance);
      final SharedPreferences.Editor editor = sharedPrefs.edit();
      editor.putString("newDefaultLanguage", language);
      // apply() writes the preference in the background and does not report failure.
      editor.apply();
   }

   /*
      Gives listeners outside this class access to the presenter.
   */
   public static Presenter termsController(ZendaZoFragment fragment) {
      // Throws ClassCastException if the fragment's controller is not a Presenter.
      return (Presenter) fragment.controller;
   }

   @Override
   public boolean isSpecialRoute() {
      // True on phones and false on tablets; onCreateView calls setupSpecialRoute only when this
      // is true.
      return !DisplayUtils.isTablet(getActivity());
   }

   public ListView listView;
   public ZendaZoFragment.RealmListAdapter adapter;
   public VillageEntity village;
   public ZendaZoEntity.PlayerRealmsItem selectedPlayerRealm;
   public ZendaZoEntity.NewRealmsItem selectedNewRealm;
   /**
    * Last list positions of each section, set by onRefreshUi, or -1 when no rows precede that
    * section's end. bindView compares row positions with them to hide the divider under the last
    * row of a section.
    */
   public int playerRealmsEnd, newRealmsEnd = 0, babysatRealmsEnd = 0, maintenanceRealmsEnd = 0;
   /**
    * Wall-clock milliseconds of the last completed list rebuild in onRefreshUi.
    */
   public long lastRefreshTime;
   /**
    * True from onChildLayoutReady until onDestroyView. onRefreshUi does nothing while it is false,
    * because listView and adapter are only set in onChildLayoutReady.
    */
   public boolean viewReady;
   /**
    * Set when onResult() runs while the fragment is not visible, so that onViewShown repeats the
    * call.
    */
   public boolean pendingLoad;
   
   @Override
   public final void closeView() {
   }

   @Override
   public final void onViewShown() {
      super.onViewShown();
      // Replays a village opening that was requested while the fragment was hidden.
      if (pendingLoad) {
         onResult();
      }
   }

   @Override
   public final boolean isStateTransitionEnabled() {
      return false;
   }
   
   /**
    * Opens the village kept by onResult. If the fragment is not visible, pendingLoad defers
    * this until onViewShown.
    */
   @Override
   public final void onResult() {
      if (isVisible) {
         // Cleared before opening so a later onViewShown does not open the same village again.
         pendingLoad = false;
         ((GdprController) controller).openVillageView(village, params);
         return;
      }
      pendingLoad = true;
   }

   @Override
   public final boolean shouldHandleBack() {
      return false;
   }

   @Override
   public final void onResult(Bundle bundle, Object result) {
      // A copy of the bundle replaces params, which openVillageView receives later. A null bundle
      // keeps the previous params.
      if (bundle != null) {
         params = new Bundle(bundle);
      }
      // The GDPR and request-result branches read flags from bundle, so they expect a non-null
      // bundle. A successful e-mail record resumes the action chosen by "in_new_realm": register
      // the new realm or enter the player realm.
      if (result instanceof RecordEmailEntity) {
         if (((RecordEmailEntity) result).isSuccess()) {
            if (bundle.getBoolean("in_new_realm")) {
               registerNewRealm(selectedNewRealm);
            } else {
               enterPlayerRealm();
            }
         }
      } else if (result instanceof RequestResultEntity) {
         RequestResultEntity requestResult = (RequestResultEntity) result;
         // A successful erasure cancellation reloads the realm list. It uses ZendaZoAsyncService
         // with supportedViews, and the result is routed to the presenter's callback.
         if (bundle.getBoolean("cancel_erasure") && requestResult.isSuccess()) {
            BasePresenter presenter = (GdprController) this.controller;
            Map<String, Map<String, String>> supportedViews = this.supportedViews;
            AsyncServiceFactory.createAsyncService(ZendaZoAsyncService.class, new ZendaZoCallback(presenter.callback))
                    .load(supportedViews);
         } else if (requestResult.isSuccess()) {
            // For any other successful request, an e-mail address is asked for first if the
            // model's GDPR actions require one. Otherwise the chosen realm is entered or
            // registered right away.
            boolean inNewRealm = bundle.getBoolean("in_new_realm");
            if (((ZendaZoEntity) model).getGdprActions() != null && ((ZendaZoEntity) model).getGdprActions().isEmailRequired()) {
               showEmailDialog(inNewRealm);
            } else if (inNewRealm) {
               registerNewRealm(selectedNewRealm);
            } else {
               enterPlayerRealm();
            }
         }
      }
      // Every BaseEntity result refreshes global data before the VillageEntity handling below.
      if (result != null && result instanceof BaseEntity) {
         BaseEntity entity = (BaseEntity) result;
         updateGlobalData(entity);
         if (result instanceof VillageEntity) {
            village = (VillageEntity) result;
            VillageEntity.DownloadItem[] downloadItems = village.getDownloads();
            // The loader is stopped on both the download path and the direct-open path.
            stopLoader();
            if (downloadItems != null) {
               long downloadSize = village.getTotalSize();
               getActivity();
               // On devices that are not high-res, the download size passed on is 80% of the
               // total, for example 1,000,000 bytes becomes (long)(1,000,000 × 0.8F) = 800,000.
               // This path returns, so applyPlayerRealm and the village opening below are skipped.
               checkDownloads(downloadItems, !DeviceUtils.isHighResDevice() ? (long) (downloadSize * 0.8F) : downloadSize);
               return;
            }
            // Without downloads, the selected player realm is applied with this entity, which
            // supplies its locked features, and the village is then opened, or deferred if the
            // view is hidden.
            ZendaZoEntity.PlayerRealmsItem selectedRealm = this.selectedPlayerRealm;
            if (selectedRealm != null) {
               applyPlayerRealm(entity, selectedRealm);
            }
            onResult();
         }
      }
   }

   public static void showTermsDialog(final ZendaZoFragment targetFragment, final String text, final Object model) {
      final Bundle args = new Bundle();
      args.putInt("title_txt_id", R.string.terms_of_use);
      args.putString("msg_txt", text);
      args.putBoolean("neutral_btn", true);
      args.putInt("neutral_btn_txt_id", R.string.i_agree);
      args.putBoolean("canceable", false);
      final MessageDialog dialog =
              DialogFactory.createDialog(MessageDialog.class, args, new TermsAgreeListener(targetFragment, model));
      dialog.show(targetFragment.mCallbackSafeFragmentManager, "dialog");
   }

   @Override
   public final void updateModel(Serializable model) {
      super.updateModel(model);
      // The cast throws ClassCastException for any non-null model that is not a ZendaZoEntity.
      ZendaZoEntity zendaZoEntity = (ZendaZoEntity) model;
   }

   @Override
   public final void onChildLayoutReady(View view) {
      // Wires the list to a fresh adapter and registers this fragment as the controller's
      // updateListener. viewReady is set last, so onRefreshUi only starts filling rows once the
      // adapter exists.
      listView = (ListView) view.findViewById(R.id.choose_realm_listview);
      adapter = new ZendaZoFragment.RealmListAdapter(getActivity());
      listView.setAdapter(adapter);
      listView.setDivider(null);
      if (DisplayUtils.isTablet(getActivity())) {
         // On tablets the scroll cache colour matches the tablet login background.
         listView.setCacheColorHint(getResources().getColor(R.color.TabletLoginBackgroundColor));
      }
      ((GdprController) controller).updateListener = this;
      viewReady = true;
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
      if (isSpecialRoute()) {
         setupSpecialRoute(rootView);
      }
      return rootView;
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // After this, onRefreshUi stops touching the destroyed view's list and adapter.
      viewReady = false;
   }

   @Override
   public final void onFailure() {
      // Re-enables the view root and layout so the user can pick again after a failed request.
      enableViewRoot();
      enableLayout();
   }

   @Override
   public final void onRefreshUi() {
      if (!viewReady) {
         return;
      }
      scanObbFiles();
         LinkedList items = new LinkedList();
         // Player realms come first and have no header; each later non-empty section adds a header
         // row. Example: 2 player, 3 new, 0 watched and 1 maintenance realm give rows P P H N N N
         // H M, so the ends are 1, 5, 5 and 7. With no player realms, 3 new realms end at position
         // 3, after the header at 0.
         if (((ZendaZoEntity) model).getPlayerRealms() == null || ((ZendaZoEntity) model).getPlayerRealms().length == 0) {
            playerRealmsEnd = -1;
         }
         else {
            Collections.addAll(items, ((ZendaZoEntity) model).getPlayerRealms());
            playerRealmsEnd = ((ZendaZoEntity) model).getPlayerRealms().length - 1;
         }
         if (((ZendaZoEntity) model).getNewRealms() == null || ((ZendaZoEntity) model).getNewRealms().length == 0) {
            // An empty new-realm section inherits the previous end, so later sections still count
            // from the last real row, or from -1 when the list is empty so far.
            if (playerRealmsEnd != -1) {
               newRealmsEnd = playerRealmsEnd;
            }
            else {
               newRealmsEnd = -1;
            }
         }
         else {
            items.add(getStringRes(R.string.new_realms));
            Collections.addAll(items, ((ZendaZoEntity) model).getNewRealms());
            if (playerRealmsEnd != -1) {
               newRealmsEnd = playerRealmsEnd + ((ZendaZoEntity) model).getNewRealms().length + 1;
            }
            else {
               newRealmsEnd = ((ZendaZoEntity) model).getNewRealms().length;
            }
         }
         if (((ZendaZoEntity) model).getWatchedPlayersRealms() == null || ((ZendaZoEntity) model).getWatchedPlayersRealms().length == 0) {
            babysatRealmsEnd = newRealmsEnd;
         }
         else {
            items.add(getStringRes(R.string.babysat_accounts));
            Collections.addAll(items, ((ZendaZoEntity) model).getWatchedPlayersRealms());
            babysatRealmsEnd = newRealmsEnd + ((ZendaZoEntity) model).getWatchedPlayersRealms().length + 1;
         }
         // When there are no maintenance realms, maintenanceRealmsEnd keeps its earlier value. It
         // is only compared for maintenance rows, and none exist in that case.
         if (((ZendaZoEntity) model).getRealmsInMaintenance() != null && ((ZendaZoEntity) model).getRealmsInMaintenance().length != 0) {
            items.add(getStringRes(R.string.realms_in_maintenance));
            Collections.addAll(items, ((ZendaZoEntity) model).getRealmsInMaintenance());
            maintenanceRealmsEnd = babysatRealmsEnd + ((ZendaZoEntity) model).getRealmsInMaintenance().length + 1;
         }
         // Headers are Strings and realms are entity items. The adapter's getItemViewType tells
         // them apart by type.
         adapter.setItems((Serializable[]) items.toArray(new Serializable[items.size()]));
         lastRefreshTime = System.currentTimeMillis();
   }

   /**
    * Renders the flattened realm list in five view types, using the fragment's section-end fields
    * for dividers and per-row click listeners that receive this adapter and the row's item.
    */
   public final class RealmListAdapter extends ViewHolderArrayAdapter {
      /** The realm chooser this adapter fills; the row click listeners act on it. */
      public final ZendaZoFragment fragment = ZendaZoFragment.this;

      @Override
      public final int getItemViewType(int position) {
         // The checks run in the order shown, so an item matching several types gets the first
         // one. Anything that is none of the four realm types is treated as a header, type 0, and
         // bindView casts it to String.
         Serializable item = (Serializable) getItem(position);
         if (item instanceof ZendaZoEntity.RealmsInMaintenanceItem) {
            return 3;
         }
         else if (item instanceof ZendaZoEntity.PlayerRealmsItem) {
            return 1;
         }
         else if (item instanceof ZendaZoEntity.NewRealmsItem) {
            return 2;
         }
         else if (item instanceof ZendaZoEntity.WatchedPlayersRealmsItem) {
            return 4;
         }
         else return 0;
      }

      @Override
      public final int getItemLayout(int viewType) {
         switch (viewType) {
            case 0:
               return R.layout.list_item_choose_realm_header;
            case 1:
               return R.layout.list_item_player_realms;
            case 2:
               return R.layout.list_item_new_realms;
            case 3:
               return R.layout.list_item_realms_in_maintenance;
            case 4:
               return R.layout.list_item_watched_players;
            default:
               return 0;
         }
      }

      public RealmListAdapter(FragmentActivity activity) {
         // Starts with no items; onRefreshUi supplies them through setItems.
         super(activity, null);
      }

      @Override
      public final void bindView(View view, Object item, int viewType, int position, ViewGroup parent) {
         switch (viewType) {
            case 0:
               // Header rows are made non-clickable and show the section title string.
               view.setClickable(false);
               ((TextView) ViewUtils2.findChildCached(R.id.list_item_section_text, view))
                  .setText((String) item);
               break;
            case 1:
               ZendaZoEntity.PlayerRealmsItem realmsItem = (ZendaZoEntity.PlayerRealmsItem) item;
               ((TextView) ViewUtils2.findChildCached(R.id.player_realm_name, view))
                  .setText(realmsItem.getName());
               ((TextView) ViewUtils2.findChildCached(R.id.player_realm_speed, view))
                  .setText(realmsItem.getSpeed());
               ((TextView) ViewUtils2.findChildCached(R.id.player_realm_login_date, view))
                  .setText(realmsItem.getLastLogin());

               Button playerRealmLogin = (Button) ViewUtils2.findChildCached(R.id.player_realm_login, view);
               // A new listener is set on every bind, so a recycled row never keeps the previous
               // item's listener.
               playerRealmLogin.setOnClickListener(new PlayerRealmClick(this, realmsItem));

               // The id order matters to bindAvatar: avatar container, URL image, outer stripe,
               // inner stripe.
               bindAvatar(new int[] {
                  R.id.player_realm_avatar,
                  R.id.player_realm_avatar_image,
                  R.id.player_realm_avatar_2,
                  R.id.player_realm_avatar_3
               }, view, realmsItem);

               // The divider is hidden under the last player realm, which is followed by a header
               // or by the end of the list.
               ViewUtils2.findChildCached(R.id.player_realm_divider, view)
                  .setVisibility(position == playerRealmsEnd ? View.GONE : View.VISIBLE);

               break;
            case 2:
               ZendaZoEntity.NewRealmsItem newRealmsItem = (ZendaZoEntity.NewRealmsItem) item;
               ((TextView) ViewUtils2.findChildCached(R.id.new_realm_name, view))
                  .setText(newRealmsItem.getName());
               ((TextView) ViewUtils2.findChildCached(R.id.new_realm_speed, view))
                  .setText(newRealmsItem.getSpeed());
               ((TextView) ViewUtils2.findChildCached(R.id.new_realm_start_date, view))
                  .setText(newRealmsItem.getDateStarted());
               Button register = (Button) ViewUtils2.findChildCached(R.id.new_realm_register, view);
               register.setOnClickListener(new NewRealmClick(this, newRealmsItem));
               ViewUtils2.findChildCached(R.id.new_realm_divider, view)
                  .setVisibility(position == newRealmsEnd ? View.GONE : View.VISIBLE);
               break;
            case 3:
               ZendaZoEntity.RealmsInMaintenanceItem realmsInMaintenanceItem =
                  (ZendaZoEntity.RealmsInMaintenanceItem) item;
               ((TextView) ViewUtils2.findChildCached(R.id.maintenance_realm_name, view))
                  .setText(realmsInMaintenanceItem.getName());
               ((TextView) ViewUtils2.findChildCached(R.id.maintenance_realm_restart, view))
                  .setText(realmsInMaintenanceItem.dateRestarted);
               ((TextView) ViewUtils2.findChildCached(R.id.maintenance_realm_speed, view))
                  .setText(realmsInMaintenanceItem.getSpeed());
               ViewUtils2.findChildCached(R.id.maintenance_realm_divider, view)
                  .setVisibility(position == maintenanceRealmsEnd ? View.INVISIBLE : View.VISIBLE);
               break;
            case 4:
                  ZendaZoEntity.WatchedPlayersRealmsItem watchedPlayersRealmsItem = (ZendaZoEntity.WatchedPlayersRealmsItem) item;
                  ((TextView) ViewUtils2.findChildCached(R.id.babysat_player_name, view))
                    .setText(watchedPlayersRealmsItem.getUserName());
                ((TextView) ViewUtils2.findChildCached(R.id.babysat_player_world, view))
                    .setText(watchedPlayersRealmsItem.getName());
                ((TextView) ViewUtils2.findChildCached(R.id.babysat_player_world_speed, view))
                    .setText(watchedPlayersRealmsItem.getSpeed());

                Button babyRealmLogin = (Button) ViewUtils2.findChildCached(R.id.babysat_realm_login, view);
                babyRealmLogin.setOnClickListener(new WatchedRealmClick(this, watchedPlayersRealmsItem));

                bindAvatar(new int[] {
                  R.id.babysat_player_avatar,
                  R.id.babysat_player_avatar_image,
                  R.id.babysat_player_avatar_2,
                  R.id.babysat_player_avatar_3
                }, view, watchedPlayersRealmsItem);
                // Hides the divider under the last watched-player row, whose position onRefreshUi
                // stored in babysatRealmsEnd.
                ViewUtils2.findChildCached(R.id.babysat_player_divider, view)
                    .setVisibility(position == babysatRealmsEnd ? View.GONE : View.VISIBLE);
                break;
         }
      }

      /**
       * ids needs at least four entries, in the order container, URL image, outer stripe, inner
       * stripe. In the own-avatar case the container keeps its current size and background, and
       * only the image is loaded.
       */
      public final void bindAvatar(int[] ids, View view, RealmPlayerStatus item) {
         final RelativeLayout avatarLayout = (RelativeLayout) ViewUtils2.findChildCached(ids[0], view);
         final URLImageView imageView = (URLImageView) ViewUtils2.findChildCached(ids[1], view);
         // Hidden first so a reused row never shows the previous item's image; only the hasAvatar
         // branch shows it again.
         imageView.setVisibility(View.GONE);
         final ImageView externalStipe = (ImageView) ViewUtils2.findChildCached(ids[2], view);
         final ImageView internalStipe = (ImageView) ViewUtils2.findChildCached(ids[3], view);

         // The dp55 pixel size is used both for the fixed avatar box and for the loaded image.
         int size = getResources().getDimensionPixelSize(R.dimen.dp55);
         // A blocked avatar takes precedence over an own avatar: a fixed background is used and no URL
         // image is loaded.
         if (item.isAvatarBlocked()) {
            avatarLayout.getLayoutParams().width = size;
            avatarLayout.getLayoutParams().height = size;
            avatarLayout.setBackgroundResource(R.drawable.img_avatar_personal_ban_small);
         } else {
            if (item.hasAvatar()) {
               imageView.setVisibility(View.VISIBLE);
               // The avatar URL is loaded, sized to the dp55 dimension on both sides.
               String avatarUrl = item.getAvatarUrl();
               getActivity();
               imageView.loadImageSized(avatarUrl, size, size, imageView.getContext());
            } else {
               avatarLayout.getLayoutParams().width = size;
               avatarLayout.getLayoutParams().height = size;
               avatarLayout.setBackgroundResource(R.drawable.img_avatar_personal_small);
            }
         }
         // At most one status image is shown, in the order blocked, silenced, banned, on vacation.
         // With none, both stripes are cleared and the background set above is kept.
         if (item.isBlocked()) {
            internalStipe.setImageResource(R.drawable.img_user_block);
         } else if (item.isSilenced()) {
            internalStipe.setImageResource(R.drawable.img_user_silent);
         } else if (item.isBanned()) {
            internalStipe.setImageResource(R.drawable.img_user_ban);
         } else if (item.isInVacationMode()) {
            internalStipe.setImageResource(R.drawable.img_user_vacation);
         } else {
            internalStipe.setImageResource(0);
            externalStipe.setImageResource(0);
            return;
         }
         // With a status stripe, a blocked avatar switches from the ban background to the plain
         // personal one.
         if (item.isAvatarBlocked()) {
            // Replaces the ban background set earlier in this method.
            avatarLayout.setBackgroundResource(R.drawable.img_avatar_personal_small);
         }
         externalStipe.setImageResource(R.drawable.img_user_strip);
      }

      @Override
      public final int getViewTypeCount() {
         // Must equal the number of types getItemViewType returns, 0 to 4.
         return 5;
      }
   }

   @Override
   public final void updateLoadingState() {
      super.updateLoadingState();
      // listView is null until onChildLayoutReady, and the list is hidden while loading is set.
      if (listView != null) {
         if (loading) {
            listView.setVisibility(View.GONE);
         } else {
            listView.setVisibility(View.VISIBLE);
         }
      }
   }

   @Override
   public final int getViewId() {
      return R.layout.choose_realm_view;
   }

   @Override
   public final String getTitle() {
      return getStringRes(R.string.choose_realm);
   }

   /**
    * Shows a message dialog for legacy realms. Its button launches the other app's splash activity
    * when a matching activity is installed, and otherwise opens that app's store page.
    */
   public final void showLegacyRealmDialog() {
      Bundle args = new Bundle();
      args.putInt("msg_txt_id", R.string.legacy_realm_message);
      args.putInt("title_txt_id", R.string.legacy_realm_title);
      args.putBoolean("positive_bnt", true);
      args.putInt("positive_bnt_txt_id", R.string.legacy_realm_button_text);

      MessageDialog dialog = DialogFactory.createMessageDialog(args, new MessageDialog.ButtonListener() {
         @Override
         public final void onDialogButton (MessageDialog dialog, Bundle params,
                                    int clickedButtonId) {
            Intent intent = new Intent();
            intent.setClassName("org.pelrirel.android",
                    "org.pelrirel.android.SplashActivity");
            List<ResolveInfo> matchingActivities = getActivity().getPackageManager()
                    .queryIntentActivities(intent, 0);

            // queryIntentActivities is checked first so that startActivity is only given the
            // explicit component when the package manager resolves it.
            if (matchingActivities.size() > 0) {
               startActivity(intent);
            } else {
               intent = new Intent(Intent.ACTION_VIEW);
               intent.setData(Uri.parse("market://details?id=org.pelrirel.android"));
               startActivity(intent);
            }
         }
      });

      // Dismissing the dialog re-enables the view root and layout, as onFailure does, because the
      // legacy branches return without starting a request.
      dialog.addDismissListener(new MessageDialog.DismissListener() {
         @Override
         public final void onDismissed (DialogInterface dialog) {
            enableViewRoot();
            enableLayout();
         }
      });

      dialog.show(getFragmentManager(), "LegacyRealm");
   }

   /*
       Show the confirm/cancel dialog.
   */ 
   public static void showErasureConfirmDialog(final ZendaZoFragment fragment, long collectUserDataEndTime) {
      // Builds a yes/no erasure notice with a scrollable layout. timeLeft receives the end time of
      // user-data collection, and separate listeners handle the button press and dismissal.
      ErasureTimerDialog erasureConfirmDialog = new ErasureTimerDialog();
      Bundle args = new Bundle();
      args.putInt("layout_r_id_scrollable", R.layout.erasure_request_confirm_dialog);
      args.putInt("title_txt_id", R.string.dialog_title_notice);
      args.putBoolean("positive_bnt", true);
      args.putInt("positive_bnt_txt_id", R.string.yes);
      args.putBoolean("negative_bnt", true);
      args.putInt("negative_btn_txt_id", R.string.no);
      erasureConfirmDialog.setArguments(args);
      
      erasureConfirmDialog.timeLeft = collectUserDataEndTime;
      erasureConfirmDialog.listener = new ErasureConfirmListener(fragment);
      erasureConfirmDialog.addDismissListener(new ErasureDismissListener(fragment, erasureConfirmDialog));
      erasureConfirmDialog.show(fragment.mCallbackSafeFragmentManager, ZipResourceCache.getSimpleClassName(fragment));
      // The "terms_dialog_showed" preference is reset to false each time this dialog is shown.
      PreferenceHelper.putBoolean("terms_dialog_showed", false);
   }

   //------------------new realm method--------------------------

   public final void registerNewRealm(ZendaZoEntity.NewRealmsItem selectedRealm) {
      // Pending requests are cancelled first. A legacy realm then only shows its dialog and
      // returns before any app-wide state is changed.
      cancelRequests();
      if (selectedRealm.getIsLegacyRealm()) {
         showLegacyRealmDialog();
         return;
      }
      // Unlike applyPlayerRealm, this path sets no language and copies no locked features. It also
      // stores the realm's registration type and view configuration.
      PelriRelV6App.setBaseUrlOrDefault(selectedRealm.getRealmUrl());
      PelriRelV6App.sessionActive = PelriRelV6App.isLoggedIn = selectedRealm.isSessionActive();
      PelriRelV6App.resetSessionState();
      PelriRelV6App.realmId = selectedRealm.getId();
      ZipResourceCache.clearCachedZipFiles();
      int realmId = selectedRealm.getId();
      PelriRelV6App.registrationType = selectedRealm.getRegistrationType();
      viewConfig = selectedRealm.getViewConfig();
      GdprController presenter = (GdprController) controller;
      // The new-realm registration request goes through the village async service, and its result
      // is delivered to the presenter's callback.
      AsyncServiceFactory.getVillageAsyncService(new NullBundleCallback(presenter, presenter.callback)).registerNewRealm(realmId);
   }

    /*
     Asks for an e-mail address and sends it to the GDPR service.
    */
    public final void showEmailDialog(final boolean newRealmsReg) {
        // Builds an e-mail input dialog with a notice title, an explanatory note in 12sp text and
        // a submit button.
        Bundle args = new Bundle();
        args.putInt("title_txt_id", R.string.dialog_title_notice);
        args.putString("info_txt_key", getString(R.string.enter_valid_email));
        args.putString("additional_txt_key", getString(R.string.register_mail_note));
        args.putInt("additional_txt_size_sp", 12);
        args.putBoolean("positive_bnt", true);
        args.putInt("positive_bnt_txt_id", R.string.help_submit_button_text);
        EmailInputDialog dialog = EmailInputDialog.newInstance(args,
                null);
        
        dialog.listener = new MessageDialog.ButtonListener() {
            @Override
            public final void onDialogButton(MessageDialog dialog, Bundle params, int button) {
               switch (button) {
                  // Only button id 111 sends the address; any other button id does nothing here.
                  case 111:
                     String userEmailAddress = params.getString("entered_mail");
                     GdprController presenter = (GdprController) controller;
                     GDPRService asyncService = (GDPRService) AsyncServiceFactory
                             .createAsyncService(GDPRService.class, new NewRealmCallback(presenter, presenter.callback, newRealmsReg));
                     asyncService.exportPrivateData(userEmailAddress);
                     // The dialog is closed right after the request is started, without waiting
                     // for its result.
                     dialog.dismiss();
               }
            }
         };
         dialog.show(mCallbackSafeFragmentManager,
                 ZipResourceCache.getSimpleClassName(this));
   }

   //------------------player realm method-----------------------

   public final void enterPlayerRealm() {
      // Requires selectedPlayerRealm to be set. Unlike registerNewRealm, the base URL, session
      // flags and realm id are set before the legacy check, so a legacy realm leaves the app
      // pointed at it.
      cancelRequests();
      int realmId = selectedPlayerRealm.getId();
      ZipResourceCache.clearCachedZipFiles();
      PelriRelV6App.setBaseUrlOrDefault(selectedPlayerRealm.getRealmUrl());
      PelriRelV6App.sessionActive = PelriRelV6App.isLoggedIn = selectedPlayerRealm.isSessionActive();
      PelriRelV6App.realmId = realmId;

      if (selectedPlayerRealm.getIsLegacyRealm()) {
         showLegacyRealmDialog();
         return;
      }
      // Ended realms are applied without an entity and load through ZalbeTecAsyncService with
      // "send_register_and_device" set in the callback bundle.
      if (selectedPlayerRealm.isRealmEnded()) {
         PelriRelV6App.realmId = realmId;
         // Passing null keeps the current locked features, while the locale, language and session
         // reset still apply.
         applyPlayerRealm(null, selectedPlayerRealm);
         BasePresenter presenter = (GdprController) this.controller;
         Bundle bundle = new Bundle();
         bundle.putBoolean("send_register_and_device", true);
         AsyncServiceFactory.createAsyncService(ZalbeTecAsyncService.class, new ZalbeTecBundleCallback(bundle, presenter.callback)).load(realmId);
         return;
      }
      // Realms in vacation mode go through loadVacantionMod instead of the normal realm load.
      if (selectedPlayerRealm.isInVacationMode()) {
         applyPlayerRealm(null, selectedPlayerRealm);
         BasePresenter presenter = (GdprController) this.controller;
         Bundle bundle = new Bundle();
         bundle.putBoolean("send_register_and_device", true);
         AsyncServiceFactory.getVillageAsyncService(new VillageBundleCallback(bundle, presenter.callback)).loadVacantionMod(realmId);
         return;
      }
      // Only the normal path sets viewConfig and saves the realm id in preferences; the ended and
      // vacation paths return before this. The realm then loads through the village async service.
      viewConfig = selectedPlayerRealm.getViewConfig();
      PreferenceHelper.saveRealmId(selectedPlayerRealm.getId());
      GdprController presenter = (GdprController) this.controller;
      AsyncServiceFactory.getVillageAsyncService(new NullBundleCallback(presenter, presenter.callback)).loadRealm(realmId);
   }
}
