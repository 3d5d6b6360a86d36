/*
 * Lists a calendar's latest and upcoming realms and switches the app into the one the user picks.
 * Tapping a realm's button stores it in selectedRealm and either logs in or registers. Both paths
 * rewrite global app state (base URL, login flag, realm id) and start an async village request
 * through the presenter. onResult(Bundle, Object) handles an entity delivered to it: errors
 * re-enable the layout, downloads are checked, and otherwise the realm settings are applied and
 * the tab reinitialized. Opening the village screen waits until the tab is visible, with
 * pendingRefresh replaying it in onViewShown.
 */
package app.realm2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.play_billing.RealmArchiveEspionageHelpers;

import app.ui.fragment.BaseMvcFragment;
import village.VillageFragment;
import app.village2.VillageActionCallback;
import app.village2.VillageDetailsCallback;
import app.village2.VillagePresenter;
import app.village2.VillageSimpleCallback;

import app.map.holdings.HoldingsController;

import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.base.BaseActivity.SafeFragmentManager;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.calendar.CalendarEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.util.ActivityDispatchRegistry;
import org.pelrirel.android.v6.util.LazyFlag;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.StringFormatter;

import app.download.ResultCallback;

public class RealmsTab extends BaseMvcFragment<CalendarEntity, VillagePresenter> implements
        HoldingsController.HoldingsResultListener, ResultCallback {
    public RecyclerView realmList;
    public RealmAdapter adapter;
    public TextView emptyView;

    /**
     * Last village entity received in onResult; passed on to openVillageScreen.
     */
    public VillageEntity village;
    /**
     * Set when onResult() runs while the tab is hidden, so onViewShown can finish the deferred
     * navigation.
     */
    public boolean pendingRefresh;
    /**
     * Realm whose button was last tapped; its settings are applied in onResult when the village
     * answer has no downloads.
     */
    public CalendarEntity.Realm selectedRealm;

    @Override
    public final int getViewId() {
        return R.layout.realms_tab;
    }

    @Override
    public final boolean isTransparent() {
        return false;
    }

    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final void onResult(Bundle data, Object extraData) {
        // Anything that isn't a BaseEntity, including null, is ignored.
        if (extraData == null) {
            return;
        }
        if (!(extraData instanceof BaseEntity)) {
            return;
        }
        BaseEntity entity = (BaseEntity) extraData;
        showModelMessages(entity);
        // An error, or a first message of type 3, stops here with the view root and layout
        // re-enabled instead of moving on to the realm.
        if (entity.hasError() || (entity.getMessages() != null && entity.getMessages().length > 0
                && entity.getMessages()[0] != null && entity.getMessages()[0].getType() == 3)) {
            enableViewRoot();
            enableLayout();
            return;
        }
        if (extraData instanceof VillageEntity) {
            village = (VillageEntity) extraData;
            VillageEntity.DownloadItem[] downloadItems = village.getDownloads();
            stopLoader();
            if (downloadItems != null) {
                long totalSize = village.getTotalSize();
                getActivity();
                // When LazyFlag is off, the size passed to checkDownloads is scaled by 0.8 and
                // truncated back to a long: 1000 becomes 800.
                if (!LazyFlag.isEnabled()) {
                    totalSize *= 0.8f;
                }
                checkDownloads(downloadItems, totalSize);
            } else {
                // Without a tapped realm, global settings are left as they are and only
                // reinitialization happens.
                if (selectedRealm != null)
                    applyRealmSettings(entity, selectedRealm);
                reinitialize(this);
            }
        }
    }

    @Override
    public final void onChildLayoutReady(View v) {
        // Registers this tab as the presenter's update listener before the list is built.
        this.controller.updateListener = this;
        realmList = (RecyclerView) v.findViewById(R.id.recycler);
        realmList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Realms with an existing registration log in; others go through registration.
        adapter = new RealmAdapter(getActivity(), new RealmClickListener() {
            @Override
            public void onLoginClick(CalendarEntity.Realm entity) {
                stopLoader();
                selectedRealm = entity;
                if (entity.isHasReg()) {
                    loginToRealm(RealmsTab.this, entity);
                } else {
                    registerNewRealm2(RealmsTab.this, entity);
                }
            }
        });
        realmList.setAdapter(adapter);
        emptyView = (TextView) v.findViewById(R.id.empty);
    }

    /**
     * Static helper that works on the given tab rather than this. The global base URL, login flag
     * and realm id are switched before either request is made.
     */
    public static void loginToRealm(RealmsTab realmsTab, CalendarEntity.Realm entity) {
        SafeFragmentManager fragmentManager = realmsTab.mCallbackSafeFragmentManager;
        String activityTag = ActivityDispatchRegistry.getVillageClass().getCanonicalName();
        // The village fragment is looked up using its class's canonical name as the tag; when
        // found, both cloud levels are reset to -1.
        Fragment fm = fragmentManager.fragmentManager.findFragmentByTag(activityTag);
        if (fm != null && fm instanceof VillageFragment) {
            VillageFragment villageFragment = (VillageFragment) fm;
            villageFragment.cloudLevel = -1;
            villageFragment.cloudLevelAlt = -1;
        }
        int realmId = entity.getNomer();

        RealmArchiveEspionageHelpers.resetSessionState();
        PelriRelV6App.setBaseUrl(entity.getRealmUrl());
        PelriRelV6App.isLoggedIn = entity.isLoggedIn();
        PelriRelV6App.realmId = realmId;

        // Vacation-mode realms get their full settings applied first and load vacation data with
        // send_register_and_device set. Other realms keep their view config, save the realm id in
        // preferences and load the realm itself.
        if (entity.isInVacationMode()) {
            applyRealmSettings(null, entity);
            VillagePresenter controller = realmsTab.controller;
            Bundle bundle = new Bundle();
            bundle.putBoolean("send_register_and_device", true);
            AsyncServiceFactory.getVillageAsyncService(new VillageDetailsCallback(bundle, controller.navigationListener))
                    .loadVacantionMod(realmId);
        } else {
            realmsTab.viewConfig = entity.getViewConfig();
            PreferenceHelper.saveRealmId(realmId);
            VillagePresenter controller = realmsTab.controller;
            AsyncServiceFactory.getVillageAsyncService(new VillageActionCallback(controller, controller.navigationListener))
                    .loadRealm(realmId);
        }
    }

    /**
     * Switches the app globals to the realm and, when the realm has a language, its locale.
     * village may be null, as in the vacation-mode login; then lockedFeatures keeps its previous
     * value, and it is also kept when the entity carries no locked features.
     */
    public static void applyRealmSettings(BaseEntity village, CalendarEntity.Realm realm) {
        PelriRelV6App.setBaseUrl(realm.getRealmUrl());
        PelriRelV6App.isLoggedIn = realm.isLoggedIn();
        PelriRelV6App.resetSessionState();
        PelriRelV6App.realmId = realm.getNomer();

        Map<String, GlobalData.LockedFeatureInfo> lockedFeatures = null;
        if (village != null && village.getGlobalData() != null) {
            lockedFeatures = village.getGlobalData().getLockedFeatures();
        }
        if (lockedFeatures != null) {
            PelriRelV6App.lockedFeatures = lockedFeatures;
        }

        if (realm.getLang() != null) {
            String currentLanguage = realm.getLang().getCode();
            CustomLocaleUtil.setLocale(currentLanguage, realm.getGroup());
            final SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(PelriRelV6App.instance);
            SharedPreferences.Editor editor = preferences.edit();
            // The language code is persisted with commit, which writes synchronously, so it is
            // stored before this method returns.
            editor.putString("newDefaultLanguage", currentLanguage);
            editor.commit();
        }
    }

    /**
     * Unlike login, this records the realm's group and neither saves the realm id to preferences
     * nor touches the village fragment's cloud levels.
     */
    public static void registerNewRealm2(RealmsTab tab, CalendarEntity.Realm realm) {
        PelriRelV6App.setBaseUrl(realm.getRealmUrl());
        PelriRelV6App.isLoggedIn = realm.isLoggedIn();
        PelriRelV6App.realmId = realm.getNomer();
        PelriRelV6App.resetSessionState();

        RealmArchiveEspionageHelpers.resetSessionState();
        int realmId = realm.getNomer();
        PelriRelV6App.currentGroup = realm.getGroup();
        tab.viewConfig = realm.getViewConfig();
        VillagePresenter controller = tab.controller;
        AsyncServiceFactory.getVillageAsyncService(new VillageSimpleCallback(controller, controller.navigationListener))
                .registerNewRealm(realmId);
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();
        // The flag is cleared before replaying so the deferred navigation runs once per showing.
        if (pendingRefresh) {
            pendingRefresh = false;
            onResult();
        }
    }

    @Override
    public final void refreshViewContent() {
        // Both arrays go to the adapter as they are; the empty view shows only when each one is
        // null or has no items.
        adapter.setData(model.getLatestRealms(), model.getUpcomingRealms());
        if (((model.getLatestRealms() == null || model.getLatestRealms().length == 0) &&
                (model.getUpcomingRealms() == null || model.getUpcomingRealms().length == 0))) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResult() {
        // Navigates only while visible; otherwise it leaves the work to onViewShown.
        if (isVisible) {
            this.controller.openVillageScreen(village, params);
        } else {
            pendingRefresh = true;
        }
    }

    /**
     * Flattens both groups into one list. For A active and U upcoming realms, position 0 is a
     * title, 1..A are active rows, A+1 is the upcoming title, and the upcoming rows follow. With A
     * = 0, the upcoming title sits at 0. For A = 3 and U = 2 there are 7 rows: titles at 0 and 4,
     * active at 1-3, upcoming at 5-6.
     */
    public static final class RealmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public LayoutInflater inflater;
        public CalendarEntity.Realm[] activeRealms;
        public CalendarEntity.Realm[] upcomingRealms;
        public RealmClickListener listener;

        public RealmAdapter(Context context, RealmClickListener listener) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.listener = listener;
        }

        /**
         * Private but called from the enclosing RealmsTab; notifyDataSetChanged rebinds every row
         * because the positions of both groups can shift.
         */
        private void setData(CalendarEntity.Realm[] active, CalendarEntity.Realm[] upcoming) {
            this.activeRealms = active;
            this.upcomingRealms = upcoming;
            notifyDataSetChanged();
        }

        @Override
        public final int getItemViewType(int position) {
            // View type 0 is a group title, 1 a realm row.
            if (position == 0) {
                return 0;
            }
            // The upcoming title follows the active rows and their title; -1 means there is no
            // active group, so only position 0 can be a title.
            final int headerPosition = activeRealms != null && activeRealms.length > 0 ? (activeRealms.length + 1) : -1;
            return upcomingRealms != null && upcomingRealms.length > 0 && position == headerPosition ? 0 : 1;
        }

        @Override
        public final int getItemCount() {
            // Each non-empty group adds its rows plus one title, and null or empty groups add
            // nothing, so two empty groups give 0 rows.
            int count = 0;
            if (activeRealms != null && activeRealms.length > 0) {
                count += activeRealms.length + 1;
            }
            if (upcomingRealms != null && upcomingRealms.length > 0) {
                count += 1 + upcomingRealms.length;
            }
            return count;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new GroupTitleViewHolder(inflater.inflate(R.layout.realm_item_group_title, parent, false));
            } else {
                return new RealmViewHolder(inflater.inflate(R.layout.realm_item, parent, false));
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            int activeSize = activeRealms != null ? (activeRealms.length) : 0;
            // index 1 marks the upcoming group: every position when there are no active realms,
            // otherwise the positions past the active rows.
            final int index = (activeSize == 0 || position >= activeSize + 1) ? 1 : 0;
            if (holder instanceof RealmViewHolder && index != 0) {
                // Upcoming realms
                int group = activeSize > 0 ? 2 : 1;
                final CalendarEntity.Realm realm = upcomingRealms[position - group - activeSize];
                RealmViewHolder vh = (RealmViewHolder) holder;
                vh.realmNameView.setText(realm.getName());
                vh.startDateView.setText(realm.getStartDate());
                // Upcoming rows have no action: the button is hidden and any listener left over
                // from a recycled row is removed.
                vh.loginButton.setOnClickListener(null);
                vh.loginButton.setVisibility(View.INVISIBLE);
                // getUpcomingTime is divided by 86400, so seconds become whole days. 172800 gives
                // 2 and the plural string, 90000 gives 1, and anything under a day gives the today
                // string.
                int daysLeft = (int) (realm.getUpcomingTime() / (24 * 3600));
                String startsAt = daysLeft <= 0 ? holder.itemView.getContext().getString(R.string.realm_starts_today) :
                        daysLeft == 1 ? holder.itemView.getContext().getString(R.string.realm_starts_in_day, daysLeft) :
                                holder.itemView.getContext().getString(R.string.realm_starts_in_days, daysLeft);
                vh.startsInView.setText(startsAt);
            } else if (holder instanceof RealmViewHolder) {
                // Latest realms
                final CalendarEntity.Realm realm = activeRealms[position - 1];
                RealmViewHolder vh = (RealmViewHolder) holder;
                vh.realmNameView.setText(realm.getName());
                vh.startDateView.setText(realm.getStartDate());
                String loginOrRegister = realm.isHasReg() ? holder.itemView.getContext().getString(R.string.login) :
                        holder.itemView.getContext().getString(R.string.register);
                vh.loginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onLoginClick(realm);
                        }
                    }
                });
                // When isBabySitter is true, the listener set above is removed and the button
                // hidden, so the row can't be tapped.
                if (PelriRelV6App.isBabySitter()) {
                    vh.loginButton.setOnClickListener(null);
                    vh.loginButton.setVisibility(View.INVISIBLE);
                } else {
                    vh.loginButton.setText(loginOrRegister);
                    vh.loginButton.setVisibility(View.VISIBLE);
                }
                // Same whole-day arithmetic on the opened time: any value below 86400 shows the
                // started-today text.
                int daysAgo = (int) (realm.getOpenedTime() / (24 * 3600));
                String startedAt = daysAgo <= 0 ? holder.itemView.getContext().getString(R.string.realm_started_today) :
                        daysAgo == 1 ? holder.itemView.getContext().getString(R.string.realm_started_day_ago, daysAgo) :
                                holder.itemView.getContext().getString(R.string.realm_started_days_ago, daysAgo);
                vh.startsInView.setText(startedAt);
            } else {
                GroupTitleViewHolder vh = (GroupTitleViewHolder) holder;
                // index picks the title: upcoming when set, latest otherwise. Position 0 with no
                // active realms is therefore the upcoming title.
                String title = index != 0 ? holder.itemView.getContext().getString(R.string.upcoming_realms) :
                        holder.itemView.getContext().getString(R.string.latest_realms);
                vh.titleView.setText(title);
            }
        }
    }

    /**
     * Receives the realm from an active row whose button was tapped.
     */
    public interface RealmClickListener {
        void onLoginClick(CalendarEntity.Realm entity);
    }

    public static final class RealmViewHolder extends RecyclerView.ViewHolder {
        public final TextView realmNameView;
        public final TextView startsInView;
        public final TextView startDateView;
        public final IOButton loginButton;

        public RealmViewHolder(View itemView) {
            super(itemView);
            realmNameView = (TextView) itemView.findViewById(R.id.realm_name);
            startsInView = (TextView) itemView.findViewById(R.id.start);
            startDateView = (TextView) itemView.findViewById(R.id.start_date);
            loginButton = (IOButton) itemView.findViewById(R.id.login_btn);
        }
    }

    public static final class GroupTitleViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public GroupTitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
