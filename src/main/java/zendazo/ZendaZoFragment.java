/*
 * Shows the realms a player can enter as one scrolling list with four sections (the player's own
 * realms, new realms, babysat accounts and realms in maintenance), each later section opened by a
 * header string. refreshViewContent flattens the model's arrays into one array for RealmsAdapter
 * and records where each section ends, so that bindView can hide the divider under a section's
 * last row. Entering a realm writes session fields on PelriRelV6App and starts an async load or
 * registration; results, including GDPR email and erasure replies, return through onEntityLoaded.
 * A VillageEntity result either starts file downloads or logs in and resets the views, and
 * onRefreshUi opens the village screen at once or, while the fragment is hidden, defers it through
 * pendingRealmLoad until refresh() runs.
 */
package zendazo;

import app.util.BundleFactory;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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

import com.google.android.gms.internal.play_billing.RealmArchiveEspionageHelpers;

import host.DestroyBundleFactory;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import avatar.AvatarInfo;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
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
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.LazyFlag;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.ViewChildUtils;

import app.callbacks5.ZendaZoCallback;
import app.callbacks5.ControllerForwardCallback;
import app.callbacks5.ZalbeTecWithBundleCallback;
import app.callbacks5.ForwardResultCallback;
import app.callbacks5.GdprController;
import app.callbacks5.NewRealmCallback;
import app.callbacks5.VillageWithBundleCallback;
import app.controller.BaseScreenController;
import controller.ScreenController;
import app.login.EmailInputDialog;
import org.pelrirel.android.v6.dialog.MessageDialog;
import app.factory.ControllerFactory;
import app.ui.ObjectListAdapter;
import dialogs.ErasureDialog;

import app.download.ResultCallback;

/**
 * Expects model to be a ZendaZoEntity and controller to be a GdprController, since both are cast
 * without checks throughout.
 */
public class ZendaZoFragment extends AbstractView implements DestroyBundleFactory.AdFragmentHost, ResultCallback {
    public ListView listView;
    public RealmsAdapter adapter;
    /**
     * Read by enterPlayerRealm, which dereferences it at once, so it must be set before that
     * method runs; onEntityLoaded also reads it to decide whether to log in after a village load.
     */
    public ZendaZoEntity.PlayerRealmsItem selectedPlayerRealm;
    /**
     * Passed to enterNewRealm when a RecordEmailEntity or RequestResultEntity reply carries
     * "in_new_realm".
     */
    public ZendaZoEntity.NewRealmsItem selectedNewRealm;
    public VillageEntity villageEntity;
    /**
     * Adapter position of the last row in each section, which bindView compares against to hide
     * that row's divider. An empty section takes the previous section's end, and
     * playerRealmsEndIndex is -1 when the player has no realms.
     */
    public int playerRealmsEndIndex = 0,
            newRealmsEndIndex = 0,
            babysatRealmsEndIndex = 0,
            maintenanceRealmsEndIndex = 0;

    /**
     * Set to the current time each time refreshViewContent fills the adapter.
     */
    public long lastLoadTime;
    /**
     * True only between onChildLayoutReady and onDestroyView; refreshViewContent does nothing
     * while it is false, because listView and adapter do not exist yet or belong to a destroyed
     * view.
     */
    public boolean listReady;
    /**
     * Set when onRefreshUi() runs while the fragment is hidden, so that refresh() opens the
     * village screen once it is shown again.
     */
    public boolean pendingRealmLoad;

    // Gives the listeners of this package access to the controller
    public static ScreenController controllerOf(ZendaZoFragment fragment) {
        // Static so that helper classes holding only the fragment can reach its protected
        // controller.
        return fragment.controller;
    }

    @Override
    public final int getViewId() {
        return R.layout.choose_realm_view;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // Creates a new adapter for every new view, so the list is empty until refreshViewContent
        // runs again.
        listView = view.findViewById(R.id.choose_realm_listview);
        adapter = new RealmsAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setDivider(null);

        // On tablets the cache colour hint is set to the tablet login background colour, so
        // scrolling does not draw over a different colour.
        if (DisplayUtils.isTablet(getActivity())) {
            listView.setCacheColorHint(getResources().getColor(R.color.TabletLoginBackgroundColor));
        }

        ((GdprController) controller).view = this;
        // Set last, once the adapter is attached and the controller points back at this view, so
        // refreshViewContent never runs against a half-built list.
        listReady = true;
    }

    @Override
    public boolean isSpecialFragment() {
        // Phones count as special; onCreateView adds a preloader only in that case.
        return !DisplayUtils.isTablet(getActivity());
    }

    @Override
    public final void refreshViewContent() {
        if (!listReady) {
            return;
        }
        resetSupportedViews();

        // Built in display order, so each element's index becomes its adapter position and matches
        // the end indices computed below.
        List<Serializable> data = new LinkedList<>();
        // Active
        if (((ZendaZoEntity) model).getPlayerRealms() != null && ((ZendaZoEntity) model).getPlayerRealms().length != 0) {
            // With 2 player realms the rows sit at positions 0 and 1, so the end index is 1.
            playerRealmsEndIndex = ((ZendaZoEntity) model).getPlayerRealms().length - 1;
            Collections.addAll(data, ((ZendaZoEntity) model).getPlayerRealms());
        } else {
            // -1 marks an empty section; the new-realms branch below then knows its header takes
            // position 0.
            playerRealmsEndIndex = -1;
        }
        // New
        if (((ZendaZoEntity) model).getNewRealms() != null && ((ZendaZoEntity) model).getNewRealms().length != 0) {
            // Each section starts with a String header; getItemViewType maps every String to type
            // 0, which binds as a non-clickable header row.
            data.add(getStringRes(R.string.new_realms));
            Collections.addAll(data, ((ZendaZoEntity) model).getNewRealms());
            if (playerRealmsEndIndex != -1) {
                // The +1 counts the header. Example: player end 1, then header at 2 and 3 new
                // realms at 3 to 5, giving 1 + 3 + 1 = 5. With no player realms, the header sits
                // at 0 and the rows at 1 to 3, so the end equals the length, 3.
                newRealmsEndIndex = playerRealmsEndIndex + ((ZendaZoEntity) model).getNewRealms().length + 1;
            } else {
                newRealmsEndIndex = ((ZendaZoEntity) model).getNewRealms().length;
            }
        } else {
            // An empty section adds no rows, so it inherits the previous end and later sections
            // still count from the right place.
            newRealmsEndIndex = playerRealmsEndIndex;
        }
        // Babysat
        if (((ZendaZoEntity) model).getWatchedPlayersRealms() != null && ((ZendaZoEntity) model).getWatchedPlayersRealms().length != 0) {
            data.add(getStringRes(R.string.babysat_accounts));
            Collections.addAll(data, ((ZendaZoEntity) model).getWatchedPlayersRealms());
            // Same arithmetic as above: with new-realms end 5 and 2 babysat accounts, the header
            // is at 6, the rows at 7 and 8, and the end is 5 + 2 + 1 = 8.
            babysatRealmsEndIndex = (newRealmsEndIndex + ((ZendaZoEntity) model).getWatchedPlayersRealms().length + 1);
        } else {
            babysatRealmsEndIndex = newRealmsEndIndex;
        }
        // Maintenance
        if (((ZendaZoEntity) model).getRealmsInMaintenance() != null && ((ZendaZoEntity) model).getRealmsInMaintenance().length != 0) {
            data.add(getStringRes(R.string.realms_in_maintenance));
            Collections.addAll(data, ((ZendaZoEntity) model).getRealmsInMaintenance());
            // Counts from babysatRealmsEndIndex, which already covers every earlier section, empty
            // or not.
            maintenanceRealmsEndIndex = babysatRealmsEndIndex + ((ZendaZoEntity) model).getRealmsInMaintenance().length + 1;
        }

        // Replaces the adapter's whole content; positions in the array are the positions bindView
        // receives.
        adapter.setItems(data.toArray(new Serializable[data.size()]));
        lastLoadTime = System.currentTimeMillis();
    }

    @Override
    public final boolean isEmptyAllowed() {
        return false;
    }

    @Override
    public final void closeView() {
    }

    @Override
    public final void refresh() {
        // Runs the base refresh first, then replays a village-screen opening that onRefreshUi
        // deferred while the fragment was hidden.
        super.refresh();
        if (pendingRealmLoad) {
            onRefreshUi();
        }
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.choose_realm);
    }

    @Override
    public final void updateLoadingState() {
        // The list is hidden while loading is true and shown again when it is false; this does
        // nothing before the list exists.
        super.updateLoadingState();
        if (listView != null) {
            if (loading) {
                listView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // Adds the preloader only on phones, the same test isSpecialFragment uses.
        if (isSpecialFragment()) {
            initPreloader(v);
        }
        return v;
    }

    @Override
    public final void onDestroyView() {
        // Clears the flag so refreshViewContent stops touching the old list after the view is
        // gone.
        super.onDestroyView();
        listReady = false;
    }

    @Override
    public final void onFailure() {
        // A failed load resets state and re-enables the layout that enterPlayerRealm or
        // enterNewRealm disabled.
        resetState();
        enableLayout();
    }

    @Override
    public final void onEntityLoaded(Bundle params, Object result) {
        // A null params leaves the stored params unchanged.
        if (params != null) {
            // Kept as a copy, so later changes to the caller's bundle do not reach the params used
            // by onRefreshUi().
            this.params = new Bundle(params);
        }
        // A successful email reply continues into the realm: the new realm when params carry
        // "in_new_realm", otherwise the selected player realm.
        if (result instanceof RecordEmailEntity) {
            if (((RecordEmailEntity) result).isSuccess() && params.getBoolean("in_new_realm")) {
                enterNewRealm(selectedNewRealm);
            } else if (((RecordEmailEntity) result).isSuccess()) {
                enterPlayerRealm();
            }
        } else if (result instanceof RequestResultEntity) {
            // A successful erasure cancel reloads the realm list through ZendaZoAsyncService, and
            // the controller's listener receives the new list.
            if (params.getBoolean("cancel_erasure") && ((RequestResultEntity) result).isSuccess()) {
                BaseScreenController realmController = (GdprController) controller;
                AsyncServiceFactory.createAsyncService(ZendaZoAsyncService.class,
                        new ZendaZoCallback(realmController.listener)).load(supportedViews);
            } else if (((RequestResultEntity) result).isSuccess()) {
                // For any other successful request, a model whose GDPR info requires an email
                // shows the email dialog first; realm entry then waits for the RecordEmailEntity
                // reply handled above.
                boolean newRealm = params.getBoolean("in_new_realm");
                if (((ZendaZoEntity) model).getGdprInfo() != null
                        && ((ZendaZoEntity) model).getGdprInfo().isEmailRequired()) {
                    showEmailDialog(newRealm);
                } else if (newRealm) {
                    enterNewRealm(selectedNewRealm);
                } else {
                    enterPlayerRealm();
                }
            }
        }
        // Messages are shown for every BaseEntity reply, not only for village loads.
        if (result != null && result instanceof BaseEntity) {
            BaseEntity resultEntity = (BaseEntity) result;
            showModelMessages(resultEntity);
            if (result instanceof VillageEntity) {
                villageEntity = (VillageEntity) result;
                VillageEntity.DownloadItem[] downloads = villageEntity.getDownloads();

                // Progress is shown before either branch, the download path or the direct login.
                showProgress();
                if (downloads != null) {
                    // The space to check is the entity's total size, cut to 80% when LazyFlag is
                    // off; a total of 1000 becomes 800.
                    long requiredSpace = villageEntity.getTotalSize();
                    getActivity();
                    if (!LazyFlag.isEnabled()) {
                        requiredSpace = (long) (requiredSpace * 0.8f);
                    }
                    checkAndDownloadFiles(requiredSpace, downloads);
                } else {
                    // Login runs only when a player realm is selected; the views are reset and
                    // notified in both cases.
                    if (selectedPlayerRealm != null) {
                        loginToPlayerRealm(resultEntity, selectedPlayerRealm);
                    }
                    resetViewsAndNotify(this);
                }
            }
        }
    }

    @Override
    public final void onRefreshUi() {
        // Opens the village screen at once when visible; otherwise it only sets the flag, and
        // refresh() calls back here once the fragment is shown.
        if (isVisible) {
            pendingRealmLoad = false;
            ((GdprController) controller).openVillageScreen(villageEntity, params);
        } else {
            pendingRealmLoad = true;
        }
    }

    @Override
    public final void onDataReceived(Serializable data) {
        // The cast throws ClassCastException for anything that is not a ZendaZoEntity.
        ZendaZoEntity zendaZoEntity = (ZendaZoEntity) data;
    }

    /**
     * Static so callers holding only the fragment can open it; both listeners receive the
     * fragment, and the dialog carries the realm id to act on.
     */
    public static void showErasureConfirmDialog(ZendaZoFragment fragment, long realmId) {
        ErasureDialog erasureDialog = new ErasureDialog();
        // Builds the base arguments from the dialog's layout and title resources under the given
        // keys; yes and no buttons are added after that.
        Bundle args = androidx.constraintlayout.core.IntPairBundles.of(R.layout.erasure_request_confirm_dialog,
                R.string.dialog_title_notice, "layout_r_id_scrollable", "title_txt_id");
        args.putBoolean("positive_bnt", true);
        args.putInt("positive_bnt_txt_id", R.string.yes);
        args.putBoolean("negative_bnt", true);
        args.putInt("negative_btn_txt_id", R.string.no);
        erasureDialog.setArguments(args);
        erasureDialog.realmId = realmId;
        erasureDialog.buttonListener = new ErasureButtonListener(fragment);
        erasureDialog.addDismissListener(new ErasureDismissListener(fragment, erasureDialog));
        erasureDialog.show(fragment.getSafeFragmentManager(), ControllerFactory.simpleNameOf(fragment));
        // Runs right after show() is requested, clearing "terms_dialog_showed" whichever button is
        // later pressed.
        PreferenceHelper.putBoolean("terms_dialog_showed", false);
    }

    /**
     * The inNewRealm flag travels with the email request, so the reply can tell onEntityLoaded
     * which kind of realm to enter.
     */
    public final void showEmailDialog(final boolean inNewRealm) {
        Bundle args = BundleFactory.create(R.string.dialog_title_notice, "title_txt_id");
        args.putString("info_txt_key", getString(R.string.enter_valid_email));
        args.putString("additional_txt_key", getString(R.string.register_mail_note));
        // The note text under the input is set to 12 sp.
        args.putInt("additional_txt_size_sp", 12);
        args.putBoolean("positive_bnt", true);
        args.putInt("positive_bnt_txt_id", R.string.help_submit_button_text);
        EmailInputDialog dialog = EmailInputDialog.newInstance(args, null);
        dialog.listener = new MessageDialog.ButtonListener() {
            @Override
            public final void onDialogButton(MessageDialog dialog, Bundle params, int buttonId) {
                // Only button id 111 sends the email and closes the dialog; any other button id
                // leaves it open.
                if (buttonId == 111) {
                    String email = params.getString("entered_mail");
                    GdprController gdprController = (GdprController) controller;
                    ((GDPRService) AsyncServiceFactory.createAsyncService(GDPRService.class,
                            new ForwardResultCallback(gdprController, gdprController.listener, inNewRealm)))
                            .sendEmail(email);
                    dialog.dismiss();
                }
            }
        };
        dialog.show(mCallbackSafeFragmentManager, ControllerFactory.simpleNameOf(this));
    }

    /**
     * Offered when the chosen realm is a legacy realm; the button leads the player to the separate
     * legacy app.
     */
    public final void showLegacyRealmDialog() {
        Bundle args = androidx.constraintlayout.core.IntPairBundles.of(R.string.legacy_realm_message, R.string.legacy_realm_title,
                "msg_txt_id", "title_txt_id");
        args.putBoolean("positive_bnt", true);
        args.putInt("positive_bnt_txt_id", R.string.legacy_realm_button_text);
        BaseDialog legacyDialog = DialogFactory.createDialog(args, new BaseDialog.DialogButtonListener() {
            @Override
            public final void onDialogButtonClick(BaseDialog dialog, Bundle params, int buttonId) {
                Intent intent = new Intent();
                intent.setClassName("org.pelrirel.android", "org.pelrirel.android.SplashActivity");
                PackageManager packageManager = getActivity().getPackageManager();
                if (packageManager.queryIntentActivities(intent, 0).size() > 0) {
                    startActivity(intent);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=org.pelrirel.android"));
                    startActivity(intent);
                }
            }
        });
        // Closing the dialog undoes the disableLayout call made by enterPlayerRealm or
        // enterNewRealm, so the list becomes usable again.
        legacyDialog.addDismissListener(new BaseDialog.DialogDismissListener() {
            @Override
            public final void onDismissed(DialogInterface dialogInterface) {
                resetState();
                enableLayout();
            }
        });
        legacyDialog.show(getFragmentManager(), "LegacyRealm");
    }

    public final void enterPlayerRealm() {
        // Disables the layout before any request; onFailure, the legacy dialog's dismiss listener
        // and later view resets re-enable it.
        disableLayout();

        int realmId = selectedPlayerRealm.getId();
        // Session state, base URL, login flag and realm id are set before the branch, so every
        // path, including the legacy dialog, sees the chosen realm.
        RealmArchiveEspionageHelpers.resetSessionState();
        PelriRelV6App.setBaseUrl(selectedPlayerRealm.getUrl());
        PelriRelV6App.isLoggedIn = selectedPlayerRealm.getIsSessionActive();
        PelriRelV6App.realmId = realmId;

        if (selectedPlayerRealm.getIsLegacyRealm()) {
            showLegacyRealmDialog();
        } else if (selectedPlayerRealm.isRealmEnded()) {
            PelriRelV6App.realmId = realmId;
            loginToPlayerRealm(null, selectedPlayerRealm);
            BaseScreenController realmController = (GdprController) controller;
            Bundle bundle = new Bundle();
            bundle.putBoolean("send_register_and_device", true);
            AsyncServiceFactory.createAsyncService(ZalbeTecAsyncService.class,
                    new ZalbeTecWithBundleCallback(bundle, realmController.listener)).load(realmId);
        } else if (selectedPlayerRealm.getIsInVacationMode()) {
            loginToPlayerRealm(null, selectedPlayerRealm);
            BaseScreenController realmController = (GdprController) controller;
            Bundle bundle = new Bundle();
            bundle.putBoolean("send_register_and_device", true);
            AsyncServiceFactory.getVillageAsyncService(
                    new VillageWithBundleCallback(bundle, realmController.listener)).loadVacantionMod(realmId);
        } else {
            // A normal realm keeps its view config, stores its id in preferences and loads the
            // realm; login happens later in onEntityLoaded, when the village reply has no
            // downloads.
            viewConfig = selectedPlayerRealm.getViewConfig();
            PreferenceHelper.saveRealmId(selectedPlayerRealm.getId());
            GdprController realmController = (GdprController) controller;
            AsyncServiceFactory.getVillageAsyncService(
                    new ControllerForwardCallback(realmController, realmController.listener)).loadRealm(realmId);
        }
    }

    /**
     * Takes the realm as an argument rather than reading selectedNewRealm, though onEntityLoaded
     * always passes that field.
     */
    public final void enterNewRealm(ZendaZoEntity.NewRealmsItem newRealm) {
        disableLayout();
        if (newRealm.getIsLegacyRealm()) {
            showLegacyRealmDialog();
        } else {
            // Unlike enterPlayerRealm, the session fields are set only when the realm is not
            // legacy.
            PelriRelV6App.setBaseUrl(newRealm.getRealmUrl());
            PelriRelV6App.isLoggedIn = newRealm.isLoggedIn();
            PelriRelV6App.resetSessionState();
            PelriRelV6App.realmId = newRealm.getId();
            RealmArchiveEspionageHelpers.resetSessionState();

            int newRealmId = newRealm.getId();
            // Stores the realm's group and view config before registering, so both are in place
            // when the registration reply arrives.
            PelriRelV6App.currentGroup = newRealm.getGroup();
            viewConfig = newRealm.getViewConfig();
            GdprController realmController = (GdprController) controller;
            AsyncServiceFactory.getVillageAsyncService(
                    new NewRealmCallback(realmController, realmController.listener)).registerNewRealm(newRealmId);
        }
    }

    /**
     * Static so it can be called without a fragment instance; it switches the app's global session
     * to the realm and applies the realm's language.
     */
    public static void loginToPlayerRealm(BaseEntity entity, ZendaZoEntity.PlayerRealmsItem realm) {
        PelriRelV6App.setBaseUrl(realm.getUrl());
        PelriRelV6App.isLoggedIn = realm.getIsSessionActive();
        PelriRelV6App.resetSessionState();
        PelriRelV6App.realmId = realm.getId();
        Map<String, GlobalData.LockedFeatureInfo> lockedFeatures;
        // Locked features are replaced only when the entity's global data supplies a non-null map;
        // a null entity or map keeps the previous value.
        if (entity != null && entity.getGlobalData() != null) {
            lockedFeatures = entity.getGlobalData().getLockedFeatures();
        } else {
            lockedFeatures = null;
        }
        if (lockedFeatures != null) {
            PelriRelV6App.lockedFeatures = lockedFeatures;
        }
        // getLanguageInfo() is dereferenced without a check, so a realm without language info
        // throws here.
        String language = realm.getLanguageInfo().getCode();
        LanguageUtils.applyLanguage(realm.getLanguageInfo(), language);
        // The language code is also saved as "newDefaultLanguage" in the default shared
        // preferences; apply() writes it in the background.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.instance).edit();
        editor.putString("newDefaultLanguage", language);
        editor.apply();
    }

    /**
     * Row types: 0 header text, 1 player realm, 2 new realm, 3 realm in maintenance, 4 babysat
     * player; getItemViewType picks the type and getItemLayout the layout for it.
     */
    public final class RealmsAdapter extends ObjectListAdapter {

        public RealmsAdapter(FragmentActivity activity) {
            super(activity, null);
        }

        @Override
        public final void bindView(View v, Object item, int type, int position, ViewGroup parent) {
            Serializable object = (Serializable) item;
            switch (type) {
                case 0: {
                    // Section divider
                    v.setClickable(false);
                    TextView sectionText = ViewChildUtils.findChildView(v, R.id.list_item_section_text);
                    sectionText.setText((String) object);
                    break;
                }
                case 1: {
                    // Realm info
                    final ZendaZoEntity.PlayerRealmsItem realm = (ZendaZoEntity.PlayerRealmsItem) object;
                    TextView realmName = ViewChildUtils.findChildView(v, R.id.player_realm_name);
                    realmName.setText(realm.getName());
                    TextView speed = ViewChildUtils.findChildView(v, R.id.player_realm_speed);
                    speed.setText(realm.getSpeed());
                    // Last login
                    TextView lastLoginDate = ViewChildUtils.findChildView(v, R.id.player_realm_login_date);
                    lastLoginDate.setText(realm.getLastLogin());
                    // Login button
                    Button loginRealm = ViewChildUtils.findChildView(v, R.id.player_realm_login);
                    // The click listener is made fresh on each bind, so a recycled row never logs
                    // into the realm it showed before.
                    View.OnClickListener clickListener = new PlayerRealmLoginClickListener(this, realm);
                    loginRealm.setOnClickListener(clickListener);
                    // Avatar
                    int id[] = new int[4];
                    id[0] = R.id.player_realm_avatar;
                    id[1] = R.id.player_realm_avatar_image;
                    id[2] = R.id.player_realm_avatar_2;
                    id[3] = R.id.player_realm_avatar_3;
                    bindAvatar(id, v, realm);

                    View divider = ViewChildUtils.findChildView(v, R.id.player_realm_divider);
                    // Only the section's last row drops its divider; GONE also removes the
                    // divider's space.
                    if (position == playerRealmsEndIndex) {
                        divider.setVisibility(View.GONE);
                    } else {
                        divider.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 2: {
                    // New realm info
                    final ZendaZoEntity.NewRealmsItem realm;
                    realm = (ZendaZoEntity.NewRealmsItem) object;
                    TextView realmName = ViewChildUtils.findChildView(v, R.id.new_realm_name);
                    realmName.setText(realm.getName());
                    TextView speed = ViewChildUtils.findChildView(v, R.id.new_realm_speed);
                    speed.setText(realm.getSpeed());
                    TextView startDate = ViewChildUtils.findChildView(v, R.id.new_realm_start_date);
                    startDate.setText(realm.getDateStarted());
                    // Login button
                    Button loginRealm = ViewChildUtils.findChildView(v, R.id.new_realm_register);
                    View.OnClickListener clickListener = new NewRealmRegisterClickListener(this, realm);
                    loginRealm.setOnClickListener(clickListener);
                    View divider = ViewChildUtils.findChildView(v, R.id.new_realm_divider);
                    if (position == newRealmsEndIndex) {
                        divider.setVisibility(View.GONE);
                    } else {
                        divider.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 3: {
                    ZendaZoEntity.RealmsInMaintenanceItem realm;
                    realm = (ZendaZoEntity.RealmsInMaintenanceItem) object;
                    TextView realmName = ViewChildUtils.findChildView(v, R.id.maintenance_realm_name);
                    realmName.setText(realm.getName());
                    TextView realmRestart = ViewChildUtils.findChildView(v, R.id.maintenance_realm_restart);
                    realmRestart.setText(realm.getRestartDate());
                    TextView realmSpeed = ViewChildUtils.findChildView(v, R.id.maintenance_realm_speed);
                    realmSpeed.setText(realm.getSpeed());
                    View divider = ViewChildUtils.findChildView(v, R.id.maintenance_realm_divider);
                    // Maintenance rows use INVISIBLE, so the last row keeps the divider's space
                    // while not drawing it.
                    if (position == maintenanceRealmsEndIndex) {
                        divider.setVisibility(View.INVISIBLE);
                    } else {
                        divider.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 4: {
                    // Babysat
                    final ZendaZoEntity.WatchedPlayersRealmsItem player = (ZendaZoEntity.WatchedPlayersRealmsItem) object;
                    TextView playerName = ViewChildUtils.findChildView(v, R.id.babysat_player_name);
                    playerName.setText(player.getUserName());
                    TextView realmName = ViewChildUtils.findChildView(v, R.id.babysat_player_world);
                    realmName.setText(player.getName());
                    String speed = player.getSpeed();
                    TextView speedTextView = ViewChildUtils.findChildView(v, R.id.babysat_player_world_speed);
                    speedTextView.setText(speed);
                    Button loginRealm = ViewChildUtils.findChildView(v, R.id.babysat_realm_login);
                    // Babysat rows get their own login listener built from the watched player
                    // entry.
                    View.OnClickListener clickListener = new BabysatLoginClickListener(this, player);
                    loginRealm.setOnClickListener(clickListener);
                    // Avatar
                    int id[] = new int[4];
                    id[0] = R.id.babysat_player_avatar;
                    id[1] = R.id.babysat_player_avatar_image;
                    id[2] = R.id.babysat_player_avatar_2;
                    id[3] = R.id.babysat_player_avatar_3;
                    bindAvatar(id, v, player);

                    View divider = ViewChildUtils.findChildView(v, R.id.babysat_player_divider);
                    // The end index includes the babysat header, so the comparison matches the
                    // last account's adapter position.
                    if (position == babysatRealmsEndIndex) {
                        divider.setVisibility(View.GONE);
                    } else {
                        divider.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
        }

        /**
         * Starts with the image hidden, so a recycled row never shows another player's picture;
         * only the hasAvatarImage branch shows it again.
         */
        public final void bindAvatar(int id[], View v, AvatarInfo player) {
            RelativeLayout avatarLayout = ViewChildUtils.findChildView(v, id[0]);
            URLImageView avatarImage = ViewChildUtils.findChildView(v, id[1]);
            avatarImage.setVisibility(View.GONE);
            ImageView strip = ViewChildUtils.findChildView(v, id[2]);
            ImageView playerStatus = ViewChildUtils.findChildView(v, id[3]);
            // The dp55 size is used both for the fixed background boxes and for loading the avatar
            // image.
            int defaultAvatarSize = getResources().getDimensionPixelSize(R.dimen.dp55);

            // A banned avatar gets the ban background at the fixed size and no image, even when an
            // image exists.
            if (player.isAvatarBanned()) {
                ViewGroup.LayoutParams layoutParams = avatarLayout.getLayoutParams();
                layoutParams.width = defaultAvatarSize;
                layoutParams.height = defaultAvatarSize;
                avatarLayout.setBackgroundResource(R.drawable.img_avatar_personal_ban_small);
            } else if (player.hasAvatarImage()) {
                avatarImage.setVisibility(View.VISIBLE);
                String url = player.getAvatarUrl();
                getActivity();
                avatarImage.loadImageSized(url, defaultAvatarSize, defaultAvatarSize, getContext());
            } else {
                ViewGroup.LayoutParams layoutParams = avatarLayout.getLayoutParams();
                layoutParams.width = defaultAvatarSize;
                layoutParams.height = defaultAvatarSize;
                avatarLayout.setBackgroundResource(R.drawable.img_avatar_personal_small);
            }

            // The first true check of blocked, silenced, banned and vacation picks the status
            // icon; when none is true, both the status icon and the strip are cleared and the
            // method returns early.
            if (player.isBlocked()) {
                playerStatus.setImageResource(R.drawable.img_user_block);
            } else if (player.isSilenced()) {
                playerStatus.setImageResource(R.drawable.img_user_silent);
            } else if (player.isBanned()) {
                playerStatus.setImageResource(R.drawable.img_user_ban);
            } else if (player.isVacation()) {
                playerStatus.setImageResource(R.drawable.img_user_vacation);
            } else {
                playerStatus.setImageResource(0);
                strip.setImageResource(0);
                return;
            }
            // With a status icon shown, a banned avatar's ban background is replaced by the plain
            // avatar background.
            if (player.isAvatarBanned()) {
                avatarLayout.setBackgroundResource(R.drawable.img_avatar_personal_small);
            }
            strip.setImageResource(R.drawable.img_user_strip);
        }

        @Override
        public final int getItemLayout(int type) {
            // Each type matches a value from getItemViewType; any other type falls through to 0.
            switch (type) {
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
            }
            return 0;
        }

        @Override
        public final int getItemViewType(int position) {
            // Any object that is not one of the four realm item classes, such as a header String,
            // maps to type 0.
            final Serializable object = (Serializable) getItem(position);
            if (object instanceof ZendaZoEntity.RealmsInMaintenanceItem) {
                return 3;
            } else if (object instanceof ZendaZoEntity.PlayerRealmsItem) {
                return 1;
            } else if (object instanceof ZendaZoEntity.NewRealmsItem) {
                return 2;
            } else if (object instanceof ZendaZoEntity.WatchedPlayersRealmsItem) {
                return 4;
            } else {
                return 0;
            }
        }

        @Override
        public final int getViewTypeCount() {
            // Must cover types 0 to 4, so it stays in step with getItemViewType and getItemLayout.
            return 5;
        }
    }

    public static void showTermsOfUseDialog(ZendaZoFragment fragment, String text, Object selectedItem) {
        Bundle args = new Bundle();
        args.putInt("title_txt_id", R.string.terms_of_use);
        args.putString("msg_txt", text);
        args.putBoolean("neutral_btn", true);
        args.putInt("neutral_btn_txt_id", R.string.i_agree);
        args.putBoolean("canceable", false);
        BaseDialog d = DialogFactory.instantiateDialog(BaseDialog.class, args,
                new TermsDialogListener(fragment, selectedItem));
        d.show(fragment.getSafeFragmentManager(), "dialog");
    }
}
