/*
 * Shows a tab that lists game realms in two groups, started and upcoming, and lets the user log in
 * to or register on a started realm. The fragment copies the model's two arrays into a
 * RecyclerView adapter, which lays group headings and realm rows out as one flat list. Tapping a
 * row's button disables the layout, records the realm and calls enterRealm or registerRealm. Both
 * of those write the realm's URL, session flag and id into app-wide static fields before starting
 * an async request. Replies arrive in onResult(Bundle, Object), which re-enables the layout on
 * error, or else checks downloads or applies the realm settings and reinitializes.
 */
package app.realms;

import app.download.ResultCallback;
import app.download.ZipResourceCache;
import app.map.holdings.HoldingsController;
import app.mvc.view.TabChildFragment;
import calendar.RealmLoadListener;
import app.realminfo.controller.RealmsController;
import calendar.RegisterRealmListener;
import calendar.VacationModeListener;
import app.mvc.model.BasePresenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.base.ActivityFragmentManager;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.calendar.CalendarEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.ActivityDispatchRegistry;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.PreferenceHelper;

/**
 * Acts as two listeners: the no-argument onResult asks for a realm reload, and onResult(Bundle,
 * Object) receives the results of the async realm requests.
 */
public class RealmsFragment extends TabChildFragment<CalendarEntity, RealmsController>
        implements HoldingsController.HoldingsResultListener, ResultCallback {
    public RecyclerView recyclerView;
    public TextView emptyView;

    public RealmsAdapter adapter;
    /**
     * Holds the last VillageEntity received in onResult(Bundle, Object) and is passed to
     * controller.loadRealms, so it stays null until such a result has arrived.
     */
    public VillageEntity village;
    /**
     * Set when a reload is asked for while the tab is hidden; onViewShown consumes it and replays
     * the reload once.
     */
    public boolean pendingRefresh;
    /**
     * The realm whose button was tapped last; its settings are applied when the loaded village
     * comes back with no downloads.
     */
    public CalendarEntity.Realm selectedRealm;

    @Override
    public int getViewId() {
        return R.layout.realms_tab;
    }

    /**
     * Loads only while the tab is visible; a hidden tab just remembers the request so that no load
     * is fired in the background.
     */
    @Override
    public void onResult() {
        if (isVisible) {
            controller.loadRealms(village, params);
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    public void onChildLayoutReady(View view) {
        // Binds the controller back to this view before the list is built; the adapter gets the
        // activity's inflater and a back reference to this fragment, which its click handlers
        // read.
        controller.view = this;
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Context activity = getActivity();
        adapter = new RealmsAdapter();
        adapter.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter.fragment = this;
        recyclerView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.empty);
    }

    @Override
    public boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public void onRefreshUi() {
        // Hands both model arrays to the adapter and redraws every row; the empty view shows only
        // when both arrays are null or empty, e.g. started = {} and upcoming = null.
        adapter.startedRealms = model.getLatestRealms();
        adapter.upcomingRealms = model.getUpcomingRealms();
        adapter.notifyDataSetChanged();
        if ((model.getLatestRealms() == null || model.getLatestRealms().length == 0)
                && (model.getUpcomingRealms() == null || model.getUpcomingRealms().length == 0)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldHandleBack() {
        return false;
    }

    @Override
    public void onViewShown() {
        super.onViewShown();
        if (pendingRefresh) {
            // The flag is cleared before the replay, so each deferred request triggers exactly one
            // reload.
            pendingRefresh = false;
            onResult();
        }
    }

    /**
     * Flattens two arrays into one list: the started heading, the started rows, the upcoming
     * heading, then the upcoming rows. A group's heading is left out when its array is null or
     * empty. Example: 2 started and 3 upcoming give position 0 as a heading, 1–2 as started rows,
     * 3 as a heading and 4–6 as upcoming rows.
     */
    public static final class RealmsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static final int VIEW_TYPE_TITLE = 0;
        static final int VIEW_TYPE_REALM = 1;

        public LayoutInflater inflater;
        public CalendarEntity.Realm[] startedRealms;
        public CalendarEntity.Realm[] upcomingRealms;
        public RealmsFragment fragment;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                          int viewType) {
            switch (viewType) {
                case VIEW_TYPE_TITLE:
                    return new GroupTitleViewHolder(
                            inflater.inflate(R.layout.realm_item_group_title, parent, false));
                default:
                    return new RealmViewHolder(
                            inflater.inflate(R.layout.realm_item, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // For startedRealms, upcomingRealms determine whether a given position corresponds to
            // an upcoming realm or to a started one.
            int startedRealmsSize = (startedRealms == null) ? 0 : startedRealms.length;
            // With no started realms, every position belongs to the upcoming group. Otherwise a
            // position is upcoming only past the started heading and its rows: with 2 started,
            // positions 3 and up are upcoming, and heading position 0 gets the latest_realms text.
            boolean isUpcoming = (startedRealmsSize == 0) || (position >= startedRealmsSize + 1);

            Context c = viewHolder.itemView.getContext();
            if (viewHolder instanceof GroupTitleViewHolder) {
                GroupTitleViewHolder holder = (GroupTitleViewHolder) viewHolder;

                holder.titleView.setText(c.getString(isUpcoming ? R.string.upcoming_realms :
                        R.string.latest_realms));
            } else if (viewHolder instanceof RealmViewHolder) {
                RealmViewHolder holder = (RealmViewHolder) viewHolder;

                TextView startLabel = holder.startLabel;
                TextView startDate = holder.startDate;
                TextView realmName = holder.realmName;
                IOButton loginButton = holder.loginButton;

                if (isUpcoming) {
                    // The index into upcomingRealms subtracts both headings when the started group
                    // exists, and one heading otherwise. With 2 started, position 4 gives 4-2-2 =
                    // 0; with none started, position 1 gives 1-1-0 = 0.
                    int titlesCount = (startedRealmsSize > 0) ? 2 : 1;
                    final CalendarEntity.Realm realm = upcomingRealms[position
                            - titlesCount - startedRealmsSize];
                    realmName.setText(realm.getName());
                    startDate.setText(realm.getStartDate());
                    // A recycled holder may still carry a listener and a visible button from a
                    // started row, so both are cleared for upcoming rows.
                    loginButton.setOnClickListener(null);
                    loginButton.setVisibility(View.INVISIBLE);

                    // 86400 seconds in a day
                    int days = (int) (realm.getUpcomingTime() / 86400L);
                    String label;
                    if (days <= 0) {
                        label = c.getString((R.string.realm_starts_today));
                    } else if (days == 1) {
                        label = c.getString(R.string.realm_starts_in_day, days);
                    } else {
                        label = c.getString(R.string.realm_starts_in_days, days);
                    }
                    startLabel.setText(label);
                } else {
                    // Subtracting 1 skips the started heading, which always sits at position 0
                    // when this branch runs.
                    final CalendarEntity.Realm realm = startedRealms[position - 1];
                    realmName.setText(realm.getName());
                    startDate.setText(realm.getStartDateText());

                    String loginButtonText = realm.isHasReg() ?
                            c.getString(R.string.login):
                            c.getString(R.string.register);
                    // The listener captures this row's realm and reads the fragment at click time,
                    // so a click does nothing once the fragment reference is null. The layout is
                    // disabled before the async call, and onResult(Bundle, Object) re-enables it
                    // on error.
                    loginButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RealmsFragment f = fragment;
                            if (f != null) {
                                f.disableLayout();
                                f.selectedRealm = realm;
                                if (realm.isHasReg()) {
                                    enterRealm(f, realm);
                                } else {
                                    registerRealm(f, realm);
                                }
                            }
                        }
                    });
                    // When the app-wide arabicServer flag is set, the listener just attached is
                    // removed and the button hidden, so started rows then offer neither login nor
                    // register.
                    if (PelriRelV6App.arabicServer) {
                        loginButton.setOnClickListener(null);
                        loginButton.setVisibility(View.INVISIBLE);
                    } else {
                        loginButton.setText(loginButtonText);
                        loginButton.setVisibility(View.VISIBLE);
                    }

                    // 86400 seconds in a day
                    int days = (int) (realm.getOpenedTime() / 86400L);
                    String label;
                    if (days <= 0) {
                        label = c.getString(R.string.realm_started_today);
                    } else if (days == 1) {
                        label = c.getString(R.string.realm_started_day_ago, days);
                    } else {
                        label = c.getString(R.string.realm_started_days_ago, days);
                    }
                    startLabel.setText(label);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Two items for the two headings and then one item for each realm, from each set.
            return (startedRealms != null && startedRealms.length > 0 ?
                    startedRealms.length + 1 : 0)
                    + (upcomingRealms != null && upcomingRealms.length > 0 ?
                    upcomingRealms.length + 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always a heading, that of whichever group comes first. A second
            // heading exists only when both groups are non-empty, at startedRealms.length + 1:
            // with 2 started, position 3.
            if (position == 0) {
                return VIEW_TYPE_TITLE;
            } else if ((startedRealms == null || startedRealms.length <= 0) ||
                       (upcomingRealms == null || upcomingRealms.length <= 0) ||
                       // +1 for the started realms headline
                       (position != startedRealms.length + 1)) {
                return VIEW_TYPE_REALM;
            } else {
                return VIEW_TYPE_TITLE;
            }
        }
    }

    /**
     * Holds the single text view of a group heading row.
     */
    public static final class GroupTitleViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public GroupTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.name);
        }
    }

    /**
     * Caches the four views of a realm row so onBindViewHolder can fill them without lookups.
     */
    public static final class RealmViewHolder extends RecyclerView.ViewHolder {
        public final TextView realmName;
        public final TextView startLabel;
        public final TextView startDate;
        public final IOButton loginButton;

        public RealmViewHolder(@NonNull View itemView) {
            super(itemView);
            realmName = itemView.findViewById(R.id.realm_name);
            startLabel = itemView.findViewById(R.id.start);
            startDate = itemView.findViewById(R.id.start_date);
            loginButton = itemView.findViewById(R.id.login_btn);
        }
    }

    /**
     * Switches the app to a realm the user is already registered on. An existing village view has
     * its saved X and Y positions set to -1. In vacation mode, settings are applied at once with a
     * null entity, and the vacation service is asked with a flag bundle whose answer goes to
     * controller.callback. Otherwise the realm's view config is stored, the realm id is saved to
     * preferences and the realm is loaded through RealmLoadListener.
     */
    public static void enterRealm(RealmsFragment f, CalendarEntity.Realm realm) {
        ActivityFragmentManager fragmentMan = f.mCallbackSafeFragmentManager;
        // reset the saved state of an already existing village view
        String villageTag = ActivityDispatchRegistry.getVillageClass().getCanonicalName();
        Fragment villageFragment = fragmentMan.fragmentManager.findFragmentByTag(villageTag);
        if (villageFragment instanceof VillageView) {
            VillageView villageView = (VillageView) villageFragment;
            villageView.savedPositionX = -1;
            villageView.savedPositionY = -1;
        }
        int realmId = realm.getNomer();
        // Cached zip files are dropped before the app-wide base URL, session flag and realm id are
        // switched to this realm.
        ZipResourceCache.clearCachedZipFiles();
        // setting baseUrl
        PelriRelV6App.setBaseUrlOrDefault(realm.getRealmUrl());
        PelriRelV6App.sessionActive = realm.isSessionActive();
        PelriRelV6App.realmId = realmId;
        if (realm.isInVacationMode()) {
            applyRealmSettings(null, realm);
            BasePresenter controller = f.controller;
            Bundle bundle = new Bundle();
            bundle.putBoolean("send_register_and_device", true);
            AsyncServiceFactory.getVillageAsyncService(new VacationModeListener(bundle, controller.callback))
                    .loadVacantionMod(realmId);
        } else {
            f.viewConfig = realm.getViewConfig();
            PreferenceHelper.saveRealmId(realmId);
            RealmsController controller = f.controller;
            AsyncServiceFactory.getVillageAsyncService(new RealmLoadListener(controller, controller.navigationListener))
                    .loadRealm(realmId);
        }
    }

    /**
     * Performs the same app-wide switch as enterRealm, but also resets session state and sets the
     * default type from the realm, then asks the service to register. Unlike enterRealm, it
     * neither checks vacation mode nor saves the realm id to preferences.
     */
    public static void registerRealm(RealmsFragment f, CalendarEntity.Realm realm) {
        // setting baseUrl
        PelriRelV6App.setBaseUrlOrDefault(realm.getRealmUrl());
        PelriRelV6App.sessionActive = realm.isSessionActive();
        PelriRelV6App.realmId = realm.getNomer();
        // cleanup state
        PelriRelV6App.resetSessionState();
        ZipResourceCache.clearCachedZipFiles();

        int realmId = realm.getNomer();
        PelriRelV6App.defaultType = realm.getType();
        f.viewConfig = realm.getViewConfig();
        RealmsController controller = f.controller;
        AsyncServiceFactory.getVillageAsyncService(new RegisterRealmListener(controller, controller.navigationListener))
                .registerNewRealm(realmId);
    }

    /**
     * Repeats the base URL, session flag and realm id switch, and resets session state. The
     * app-wide locked features are replaced only when the entity carries a non-null map, so a null
     * entity, as on the vacation path, keeps the previous map.
     */
    public static void applyRealmSettings(BaseEntity baseEntity, CalendarEntity.Realm realm) {
        // setting baseUrl
        PelriRelV6App.setBaseUrlOrDefault(realm.getRealmUrl());
        PelriRelV6App.sessionActive = realm.isSessionActive();
        PelriRelV6App.resetSessionState();

        PelriRelV6App.realmId = realm.getNomer();

        Map<String, GlobalData.LockedFeatureInfo> lockedFeatures = null;
        if (baseEntity != null && baseEntity.getGlobalData() != null) {
            lockedFeatures = baseEntity.getGlobalData().getLockedFeatures();
        }
        if (lockedFeatures != null) {
            PelriRelV6App.lockedFeatures = lockedFeatures;
        }

        // When the realm has a language, it is applied for the realm's type and stored under
        // "newDefaultLanguage"; commit() writes it synchronously rather than in the background.
        if (realm.getLang() != null) {
            String lang = realm.getLang().getLanguage();
            LocaleManager.applyLanguage(realm.getType(), lang);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                    PelriRelV6App.instance).edit();
            editor.putString("newDefaultLanguage", lang);
            editor.commit();
        }
    }

    @Override
    public void onResult(Bundle results, Object model) {
        if (model != null && model instanceof BaseEntity) {
            BaseEntity entity = (BaseEntity) model;
            showModelMessages(entity);

            if (entity.hasError() || entity.getMessages() != null
                    && entity.getMessages().length > 0
                    && entity.getMessages()[0] != null
                    && entity.getMessages()[0].getType() == 3) {
                enableViewRoot();
                enableLayout();
            } else {
                // Successful results other than a VillageEntity change nothing here.
                if (model instanceof VillageEntity) {
                    village = (VillageEntity) model;
                    VillageEntity.DownloadItem[] downloads = village.getDownloads();
                    showProgress();
                    if (downloads != null) {
                        // On devices not flagged as low-memory, the size handed to checkDownloads
                        // is scaled to 80%, e.g. 100000000 becomes 80000000.
                        long actualDownloadSize = village.getTotalSize();
                        getActivity();
                        if (!PelriRelV6App.isLowMemoryDevice()) {
                            actualDownloadSize = (long) (actualDownloadSize * 0.8f);
                        }
                        checkDownloads(downloads, actualDownloadSize);
                    } else {
                        // With no downloads, the selected realm's settings are applied together
                        // with the entity's locked features before reinitializing. If no realm was
                        // selected, the fragment only reinitializes.
                        if (selectedRealm != null) {
                            applyRealmSettings(entity, selectedRealm);
                        }
                        reinitialize(this);
                    }
                }
            }
        }
    }
}
