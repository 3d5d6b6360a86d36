/*
 * Hosts a tabbed nomad realm screen. A header view, chosen by a flag, shows the event model and a
 * countdown, and three tabs show rules, rewards and schedule. Tapping the register button either
 * enters a realm the player already belongs to, by pointing the app's base URL at it and loading
 * its village, or sends a registration request. onResult applies a returned village as the new
 * session, or first checks its download items, and reloads the selected tab after a request
 * result. When the countdown ends, the selected tab is reloaded, and refreshIfVisible defers
 * opening the village until the fragment is shown again.
 */
package app.nomads;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.firebase_auth_api.NomadFlags;
import com.google.android.gms.internal.play_billing.RealmArchiveEspionageHelpers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import app.map.holdings.HoldingsController;
import app.controller.ForkedViewController;
import app.controller.ScreenNavigator;
import listeners.ResultListener;
import nomads.NomadsController;
import nomadcontroller.NomadsRegisterCallback;
import nomadcontroller.RealmLoadCallback;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.base.SafeFragmentManager;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.nomads.NomadsAbstractEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.nomads.NomadsAsyncService;
import org.pelrirel.android.v6.util.ActivityClassResolver;
import org.pelrirel.android.v6.util.LazyFlag;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.StringFormatter;
import app.ui.fragment.TabContent;
import app.ui.fragment.TabHostFragment;
import timer.CountdownTimer;
import village.VillageFragment;

public class NomadInvasionFragment extends TabHostFragment implements CountdownTimer.CountdownListener, View.OnClickListener, HoldingsController.HoldingsResultListener, ResultListener {
    /**
     * Created in inflateHeader, bound in setupView and updated on every refreshViewContent, so it
     * is null until inflateHeader has run.
     */
    public NomadView nomadView;
    /**
     * Created in setupView with this fragment as its listener and cancelled in onDestroyView; it
     * is handed to the header on each refresh.
     */
    public CountdownTimer countdownTimer;
    /**
     * Holds the last village passed to onResult; refreshIfVisible opens this value, so it stays
     * null until a village result arrives.
     */
    public VillageEntity village;
    /**
     * Set by refreshIfVisible while the fragment is hidden and consumed by onViewShown.
     */
    public boolean pendingRefresh;

    @Override
    public void onCountdownFinished(int tabIndex) {
        NomadsController controller = (NomadsController) this.controller;
        controller.reload(selectedTab);
    }

    @Override
    public String getTitle() {
        return getString(R.string.nomad_invasion_title);
    }

    @Override
    public void onResult(Bundle bundle, Object result) {
        // Null results and results that are not a BaseEntity are ignored, and the layout is left
        // in its current state.
        if (result != null && result instanceof BaseEntity) {
            BaseEntity baseEntity = (BaseEntity) result;
            showModelMessages(baseEntity);
            // Continues only when the entity has no error and its first message, if present, is
            // not of type 3; every other outcome restarts the tab and re-enables the layout in the
            // else branch.
            if (!baseEntity.hasError() && (baseEntity.getMessages() == null || baseEntity.getMessages().length <= 0 || baseEntity.getMessages()[0] == null || baseEntity.getMessages()[0].getType() != 3)) {
                if (result instanceof VillageEntity) {
                    village = (VillageEntity) result;
                    VillageEntity.DownloadItem[] items = village.getDownloads();
                    stopLoader();
                    // A village without download items is applied at once; otherwise the files are
                    // checked and downloaded first.
                    if (items == null) {
                        // The realm data comes from the current screen model, not from the village
                        // result, so nothing is applied when the model is another entity type.
                        if (model instanceof NomadsAbstractEntity) {
                            NomadsAbstractEntity.RealmData realmData = ((NomadsAbstractEntity) model).getRealmData();
                            PelriRelV6App.setBaseUrl(realmData.getBaseUrl());
                            PelriRelV6App.isLoggedIn = true;
                            PelriRelV6App.reset();
                            PelriRelV6App.lastVillageId = realmData.getId();
                            // The locked features map is replaced only when the result carries
                            // one; missing global data keeps the previous map.
                            Map<String, GlobalData.LockedFeatureInfo> lockedFeatures = baseEntity.getGlobalData() == null ? null : baseEntity.getGlobalData().getLockedFeatures();
                            if (lockedFeatures != null) {
                                PelriRelV6App.lockedFeatures = lockedFeatures;
                            }
                            // The formatter language changes and the code is saved only when the
                            // realm defines a language; commit() writes the preference
                            // synchronously.
                            if (realmData.getLanguage() != null) {
                                String code = realmData.getLanguage().getCode();
                                StringFormatter.setLanguage(realmData.getName(), code);
                                // store the realm's language as the new default
                                SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.appContext);
                                SharedPreferences.Editor ed = mPrefs.edit();
                                ed.putString("newDefaultLanguage", code);
                                ed.commit();
                            }
                            resetViewsAndNotify(this);
                        }
                    } else {
                        // Unless LazyFlag is enabled, the size passed on is scaled down, so a
                        // total of 1000 becomes 800.
                        long size = village.getTotalSize();
                        checkAndDownloadFiles(LazyFlag.isEnabled() ? size : (long) (size * 0.8f), items);
                    }
                } else if (result instanceof RequestResultEntity) {
                    // The layout stays locked while the selected tab reloads after a request
                    // result.
                    disableLayout();
                    disableLayout();
                    NomadsController controller = (NomadsController) this.controller;
                    controller.reload(selectedTab);
                }
            } else {
                // On failure, the tab is restarted and the layout is unlocked so the user can act
                // again.
                onTabStarted();
                enableLayout();
            }
        }
    }

    @Override
    public void onViewShown() {
        super.onViewShown();
        // refreshIfVisible sets pendingRefresh when the fragment is hidden. The next showing
        // clears it and runs refreshIfVisible once.
        if (pendingRefresh) {
            pendingRefresh = false;
            refreshIfVisible();
        }
    }

    @Override
    public void inflateHeader(LayoutInflater inflater, ViewGroup container) {
        super.inflateHeader(inflater, container);
        // The inflated header is not attached here; setupView adds it to the tab bar header.
        if (NomadFlags.nomad) {
            nomadView = new NewNomadView();
        } else {
            nomadView = new LegacyNomadView();
        }
        nomadView.view = inflater.inflate(nomadView.getLayoutId(), container, false);
    }

    @Override
    public void onClick(View view) {
        // The layout is locked before dispatch. Each branch that does not start an asynchronous
        // request unlocks it again with onTabStarted and enableLayout.
        disableLayout();
        disableLayout();
        if (view.getId() == R.id.register_btn) {
            if (model instanceof NomadsAbstractEntity) {
                NomadsAbstractEntity nomadsEntity = (NomadsAbstractEntity) model;
                // A registered player enters the realm directly; otherwise registration is
                // requested when canRegister allows it.
                if (nomadsEntity.isRegistered()) {
                    NomadsAbstractEntity.RealmData realmData = nomadsEntity.getRealmData();
                    SafeFragmentManager fm = mCallbackSafeFragmentManager;
                    // The village fragment is looked up by the canonical name of the resolved
                    // village class, and its scroll positions are set to -1 before the realm
                    // switch.
                    Fragment currentVillageFragment = fm.fragmentManager.findFragmentByTag(ActivityClassResolver.getVillageClass().getCanonicalName());
                    if (currentVillageFragment != null && currentVillageFragment instanceof VillageFragment) {
                        VillageFragment villageFragment = (VillageFragment) currentVillageFragment;
                        villageFragment.lastScrollX = -1;
                        villageFragment.lastScrollY = -1;
                    }
                    // Session state is reset, and the base URL, login flag, village id, view
                    // config and saved realm id all point at the realm before its village is
                    // loaded.
                    RealmArchiveEspionageHelpers.resetSessionState();
                    PelriRelV6App.setBaseUrl(realmData.getBaseUrl());
                    PelriRelV6App.isLoggedIn = true;
                    PelriRelV6App.lastVillageId = realmData.getId();
                    viewConfig = realmData.getViewConfig();
                    PreferenceHelper.saveRealmId(realmData.getId());
                    NomadsController controller1 = (NomadsController) controller;
                    // The realm load runs asynchronously with a callback built from the controller
                    // and its listener, and the layout stays locked in the meantime.
                    AsyncServiceFactory.getVillageAsyncService(new RealmLoadCallback(controller1, controller1.listener)).loadRealm(realmData.getId());
                } else if (nomadsEntity.canRegister()) {
                    NomadsController controller2 = (NomadsController) controller;
                    AsyncServiceFactory.createAsyncService(NomadsAsyncService.class, new NomadsRegisterCallback(controller2, controller2.listener))
                            .registerInNomadsRealm(nomadsEntity.getNomadsRealmId());
                } else {
                    onTabStarted();
                    enableLayout();
                }
            } else {
                onTabStarted();
                enableLayout();
            }
        } else if (view.getId() == R.id.participants_layout) {
            // Tapping the participants area only shows a tip and then unlocks the layout.
            showPopupTip(view, getString(R.string.participants));
            onTabStarted();
            enableLayout();
        } else {
            onTabStarted();
            enableLayout();
        }
    }

    @Override
    public void onDestroyView() {
        // The timer is null if setupView never ran, so the check avoids a crash when the view is
        // torn down early.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void setupView(View root) {
        // The host is assigned before super.setupView runs, so any use of the host during base
        // setup finds this fragment.
        ForkedViewController controller = (ForkedViewController) this.controller;
        controller.host = this;

        super.setupView(root);

        // Index 0 makes the header the first child of tabBarHeader.
        tabBarHeader.addView(nomadView.view, 0);
        nomadView.bind(this);
        countdownTimer = new CountdownTimer(this);
    }

    @Override
    public void refreshViewContent() {
        super.refreshViewContent();
        // The model is cast without a check, so this screen assumes a NomadsAbstractEntity model
        // whenever it refreshes.
        nomadView.update((NomadsAbstractEntity) model, countdownTimer);
    }

    @Override
    public TabAdapter createTabAdapter() {
        // The order of insertion fixes the tab positions: rules, rewards, then schedule.
        ArrayList<TabContent<? extends Serializable, ? extends ScreenNavigator>> tabs = new ArrayList<>();
        tabs.add(new RulesTab());
        tabs.add(new RewardsTab());
        tabs.add(new ScreenViewImpl());

        return new TabAdapter(tabs) {
            @Override
            public View createTabView(TabContent<? extends Serializable, ? extends ScreenNavigator> tab) {
                // Titles are chosen by tab class, and any other tab type gets an empty title.
                String title = tab instanceof RulesTab ? getString(R.string.rules) :
                        tab instanceof RewardsTab ? getString(R.string.world_boss_rewards_tab) :
                                tab instanceof ScreenViewImpl ? getString(R.string.nomad_schedule) : "";

                return createTabButton(title);
            }
        };
    }

    @Override
    public void refreshIfVisible() {
        // While hidden, the request is recorded and replayed once by onViewShown instead of
        // opening the village now.
        if (isVisible) {
            ForkedViewController controller = (ForkedViewController) this.controller;
            controller.openVillageScreen(village, params);
        } else {
            pendingRefresh = true;
        }
    }
}
