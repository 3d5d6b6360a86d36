/*
 * Drives a tabbed nomad invasion screen with a header chosen by a flag, three tabs, a countdown
 * and a register button. The button either loads the realm the user is already registered in or
 * sends a registration request, and the replies come back through onResult(Bundle, Object). A
 * registration reply reloads the nomads page. A village reply either starts download checks or,
 * when there are no downloads, moves the app's global session to the realm and reinitializes. The
 * no-argument onResult opens the stored village, or waits in loadWhenVisible until onViewShown if
 * the fragment is hidden.
 */
package app.nomads2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.firebase_auth_api.NomadFlags;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import app.download.ResultCallback;
import app.download.ZipResourceCache;
import app.map.holdings.HoldingsController;
import nomads.ControllerResultCallback;
import nomads.ControllerResultCallbackAlt;
import nomads.NomadsController;
import app.mvc.model.Presenter;
import app.mvc.model.ViewPresenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;
import timer.CountdownTimer;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.base.ActivityFragmentManager;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.nomads.NomadsAbstractEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.nomads.NomadsAsyncService;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.ActivityDispatchRegistry;
import org.pelrirel.android.v6.util.LazyFlag;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.PreferenceHelper;

public class NomadInvasionFragment extends TabHostFragment implements CountdownTimer.CountdownListener, View.OnClickListener, HoldingsController.HoldingsResultListener, ResultCallback {

    /**
     * Created in initViewLayout with this fragment as listener, handed to the header on every
     * refresh, and cancelled in onDestroyView.
     */
    public CountdownTimer presenter;
    /**
     * Last village received from the server, kept so onResult() can open it after the download
     * check finishes.
     */
    public VillageEntity villageEntity;
    /**
     * Set when onResult() runs while the fragment is hidden; onViewShown clears it and retries.
     */
    public boolean loadWhenVisible;
    /**
     * Chosen and inflated in inflateHeader, which must run before initViewLayout attaches its
     * headerView.
     */
    public NomadsHeader contentView;

    @Override
    public final void onResult(Bundle params, Object result) {
        // Only BaseEntity replies are handled; null or other objects are ignored and the layout
        // stays as it is.
        if (result != null && (result instanceof BaseEntity)) {
            final BaseEntity response = (BaseEntity) result;
            showModelMessages(response);
            boolean hasError = response.hasError();
            // An error, or a first message of type 3, re-enables the view that onClick disabled
            // and stops. The message array is checked for null, for being empty and for a null
            // first element before its type is read.
            if (hasError || (response.getMessages() != null && response.getMessages().length > 0 && response.getMessages()[0] != null && response.getMessages()[0].getType() == 3)) {
                enableViewRoot();
                enableLayout();
                return;
            }
            if (result instanceof VillageEntity) {
                this.villageEntity = (VillageEntity) result;
                VillageEntity.DownloadItem[] downloads = villageEntity.getDownloads();
                // The loader is stopped before either branch, so both the download path and the
                // session path run without it.
                stopLoader();
                if (downloads != null) {
                    final long targetSize = villageEntity.getTotalSize();
                    getActivity();
                    final long sizeWithBuffer;
                    // Space needed is the full total when LazyFlag is on, otherwise 80 percent of
                    // it: a total of 1000 becomes 800, using float math truncated to long.
                    if (LazyFlag.isEnabled()) {
                        sizeWithBuffer = targetSize;
                    } else {
                        sizeWithBuffer = (long) (targetSize * 0.8f);
                    }
                    // Returning here defers the switch; onResult later opens the
                    // village with the stored entity.
                    checkDownloads(downloads, sizeWithBuffer);
                    return;
                }
                // With no downloads, the realm data comes from the current screen model, not from
                // the village reply. Any other model type returns without further action.
                if (model instanceof NomadsAbstractEntity) {
                    NomadsAbstractEntity.RealmData realmData = ((NomadsAbstractEntity) model).getRealmData();
                    PelriRelV6App.setBaseUrlOrDefault(realmData.getRealmUrl());
                    PelriRelV6App.sessionActive = true;
                    // The session is marked active first and then its state is reset, before the
                    // realm id is stored.
                    PelriRelV6App.resetSessionState();
                    PelriRelV6App.realmId = realmData.getId();
                    // Locked features are replaced only when the reply carries a map; otherwise
                    // the earlier map is kept.
                    Map<String, GlobalData.LockedFeatureInfo> features = response.getGlobalData() == null ? null : response.getGlobalData().getLockedFeatures();
                    if (features != null) {
                        PelriRelV6App.lockedFeatures = features;
                    }
                    if (realmData.getLanguage() != null) {
                        final String languageCode = realmData.getLanguage().getCode();
                        LocaleManager.applyLanguage(realmData.getLocale(), languageCode);
                        // commit() stores the language synchronously
                        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.instance);
                        pref.edit().putString("newDefaultLanguage", languageCode).commit();
                    }
                    // Runs after the base URL, realm id, features and language are all set.
                    reinitialize(this);
                    return;
                } else {
                    return;
                }
            } else if (result instanceof RequestResultEntity) {
                // A registration reply reloads the nomads page for the selected tab, with the
                // layout kept disabled.
                disableLayout();
                disableLayout();
                ((NomadsController) controller).loadNomadsPage(selectedIndex);
            }
        }
    }

    @Override
    public final void inflateHeader(LayoutInflater inflater, ViewGroup tabBarHeader) {
        super.inflateHeader(inflater, tabBarHeader);
        // The flag picks the header variant. It is inflated with attachToRoot false so that
        // initViewLayout can insert it itself.
        if (NomadFlags.nomad) {
            contentView = new StartedHeader();
        } else {
            contentView = new RegisterHeader();
        }
        contentView.headerView = inflater.inflate(contentView.getLayoutId(), tabBarHeader, false);
    }

    @Override
    public final void initViewLayout(View view) {
        ((ViewPresenter) controller).updateListener = this;
        super.initViewLayout(view);
        // Index 0 puts the header ahead of the tab bar's other children.
        tabBarHeader.addView(contentView.headerView, 0);
        contentView.bindListeners(this);
        presenter = new CountdownTimer(this);
    }

    @Override
    public final void refreshData() {
        super.refreshData();
        // The header is rebound on every refresh with the current model and the shared countdown
        // timer.
        contentView.bindData((NomadsAbstractEntity) model, presenter);
    }

    @Override
    public final TabAdapter createTabAdapter() {
        // Tab order is rules, rewards, then schedule.
        final ArrayList<TabChild<? extends Serializable, ? extends Presenter>> children = new ArrayList<>();
        children.add(new RulesListFragment());
        children.add(new RewardsListFragment());
        children.add(new WarIncomeFragment());
        TabAdapter tabAdapter = new TabAdapter(children) {

            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tabChild) {
                // Labels are matched by type, so any other child type gets an empty label.
                String label = "";
                if (tabChild instanceof RulesListFragment) {
                    label = getString(R.string.rules);
                } else if (tabChild instanceof RewardsListFragment) {
                    label = getString(R.string.world_boss_rewards_tab);
                } else if (tabChild instanceof WarIncomeFragment) {
                    label = getString(R.string.nomad_schedule);
                }
                return createTabButton(label);
            }
        };
        return tabAdapter;
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();
        if (loadWhenVisible) {
            // Cleared before the retry; if the fragment is hidden again, onResult() sets it anew.
            loadWhenVisible = false;
            onResult();
        }
    }

    @Override
    public final void onResult() {
        // The stored village and params are opened only while the fragment is visible.
        if (isVisible) {
            final ViewPresenter presenterVi = (ViewPresenter) controller;
            presenterVi.openVillageView(villageEntity, params);
        } else {
            loadWhenVisible = true;
        }
    }

    @Override
    public final void onClick(View v) {
        // The layout is disabled up front. Paths that start no request re-enable it at once.
        // Request paths leave it disabled until onResult(Bundle, Object) handles the reply.
        disableLayout();
        disableLayout();
        if (v.getId() == R.id.register_btn) {
            if (model instanceof NomadsAbstractEntity) {
                NomadsAbstractEntity nomadsEntity = (NomadsAbstractEntity) model;
                // For a registered user, diamond levels on any existing village fragment are reset
                // to -1. That fragment is found by the village class's canonical name as its tag.
                // Cached zip files are then cleared, the app is pointed at the realm, and the
                // realm is loaded; its reply comes back as a village.
                if (nomadsEntity.isRegistered()) {
                    NomadsAbstractEntity.RealmData data = nomadsEntity.getRealmData();
                    ActivityFragmentManager fragmentManager = mCallbackSafeFragmentManager;
                    String canonicalName = ActivityDispatchRegistry.getVillageClass().getCanonicalName();
                    Fragment fragment = fragmentManager.fragmentManager.findFragmentByTag(canonicalName);
                    if (fragment != null && fragment instanceof VillageView) {
                        VillageView view = (VillageView) fragment;
                        view.diamondLevel = -1;
                        view.diamondLevelAlt = -1;
                    }
                    ZipResourceCache.clearCachedZipFiles();
                    PelriRelV6App.setBaseUrlOrDefault(data.getRealmUrl());
                    PelriRelV6App.sessionActive = true;
                    PelriRelV6App.realmId = data.getId();
                    // The view config comes from the realm data, and the realm id is saved to
                    // preferences before loading.
                    viewConfig = data.getViewConfig();
                    PreferenceHelper.saveRealmId(data.getId());
                    NomadsController nomadsController = (NomadsController) controller;
                    int realmId = data.getId();
                    AsyncServiceFactory.getVillageAsyncService(new ControllerResultCallback(nomadsController, nomadsController.callback)).loadRealm(realmId);
                } else if (nomadsEntity.canRegister()) {
                    NomadsController nomadsController = (NomadsController) controller;
                    int nomadsRealmId = nomadsEntity.getRealm();
                    AsyncServiceFactory.createAsyncService(NomadsAsyncService.class, new ControllerResultCallbackAlt(nomadsController, nomadsController.callback))
                            .registerInNomadsRealm(nomadsRealmId);
                } else {
                    enableViewRoot();
                    enableLayout();
                }
            } else {
                enableViewRoot();
                enableLayout();
            }
        } else if (v.getId() == R.id.participants_layout) {
            // The participants area only shows a toast and makes no request.
            showToastPopup(v, getString(R.string.participants));
            enableViewRoot();
            enableLayout();
        } else {
            enableViewRoot();
            enableLayout();
        }
    }

    @Override
    public final void onDestroyView() {
        // Cancelling the timer stops onCountdownFinished from reloading the page once the view is
        // gone.
        if (presenter != null) {
            presenter.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.nomad_invasion_title);
    }

    @Override
    public final void onCountdownFinished(int id) {
        // When the countdown ends, the page reloads for the current tab. The timer id is not used.
        NomadsController nomadsController = (NomadsController) controller;
        nomadsController.loadNomadsPage(this.selectedIndex);
    }
}
