/*
 * Lists a player's missions as titled sections of one SectionedListAdapter and lets the player act
 * on them. Subclasses give the tab type and, in prepareViews, call addPersonalMissions,
 * addPersonalMissionList or addTransportMissionList to build sections. loadMissions sends the
 * request for the tab type, with a callback that carries the params bundle. onRefreshUi rebuilds
 * the adapter, and it schedules another load in place of showing the list when any mission with no
 * time left was filtered out. Row and button clicks start detail, finish, cancel, player or item
 * requests through the shared controller. onResult applies each answer and then reloads.
 */
package app.missiondetails;

import app.util.BundleFactory;
import app.chat.ui.RankingPlayersDialog;
import app.caldenor.CaldeNorTabFragment;
import app.dialogs.BaseLoadingDialog;
import app.items.UseItemsDialog;
import app.map.holdings.HoldingsController;
import app.missions.ControllerResultCallback;
import missions.FastBuyCallback;
import app.missions.ImperialShopController;
import app.missions.FinishMissionCallback;
import app.missions.MissionDetailsCallback2;
import app.missions.MissionDetailsUserCallback;
import app.missions.MissionFinishCallback;
import app.missions.RankingRelayAltCallback;
import app.missions.RankingRelayCallback;
import app.missions.RankingRelayThirdCallback;
import app.missions.UserIdResultCallback;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import app.mvc.view.TabChildFragment;
import app.ranking.callbacks.RankingSubcontroller;
import app.tutorial.TickTask;
import app.ui.adapter.CountdownAdapter;
import app.ui.adapter.SectionedListAdapter;
import app.ui.adapter.ViewFactory;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.firebase_auth_api.NameLookups;
import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;
import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.details.IMissionPersonalItem;
import org.pelrirel.android.v6.mvc.entity.missions.details.ITransportMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionDetailsService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

import premium.NotEnoughDiamondsDialog;

import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;

/**
 * E is the screen's entity type; C must be an ImperialShopController, and controller is cast to
 * that type throughout. The fragment is the click listener for its rows and buttons. It is also
 * registered in onChildLayoutReady as the controller's updateListener, so service results come
 * back through onResult.
 */
public abstract class MissionsTabFragment<E extends BaseEntity, C extends ImperialShopController> extends TabChildFragment<E, C>
        implements View.OnClickListener, AdapterView.OnItemClickListener, HoldingsController.HoldingsResultListener {
    /**
     * Replaced by a new instance on every onRefreshUi. Its sections map holds title to section
     * adapter, and headerAdapter holds the titles in the order they were added.
     */
    public SectionedListAdapter missionsAdapters;
    public ListView missionsList;
    /**
     * True when the last addTransportMissionList call dropped at least one mission whose time left
     * was zero. A null or empty input sets it to false. If it stays true, onRefreshUi reloads in
     * place of showing the list.
     */
    public boolean transportListEmpty;
    /**
     * Same rule as transportListEmpty, set by addPersonalMissionList.
     */
    public boolean personalListEmpty;
    /**
     * Created on first need in onRefreshUi; onDestroy clears its pending reloads.
     */
    public Handler refreshHandler;
    public TextView footerText;
    /**
     * Replaced each time a transport section is built, so it refers to the newest section only.
     */
    public TransportSelectListener transportAdapterListener;
    public PersonalItemSelectListener personalAdapterListener;
    public TickTask loader;

    /**
     * Reloads only when the fragment is attached and visible and its activity has window focus. In
     * every other case nothing is requested. Uses the fragment's current params.
     */
    public static void refreshIfVisible(MissionsTabFragment fragment) {
        if (fragment.isAdded() && fragment.isVisible()) {
            Activity activity = fragment.getActivity();
            if (activity != null && activity.hasWindowFocus()) {
                fragment.loadMissions(fragment.params);
            }
        }
    }

    /**
     * Both the dialog and the callback get the same getIoItems array; onBuyItem later excludes
     * every type in it. The callback holds only a weak reference, so an open dialog does not keep
     * a destroyed fragment alive. The tag "UseImperialItemsDialog" is the tag that onResult and
     * onBuyItem look up in the child fragment manager.
     */
    public static void showUseItemsDialog(MissionsTabFragment fragment, IMissionPersonalItem missionItem) {
        ImperialItem[] items = missionItem.getIoItems();
        String missionTag = missionItem.getMissionTag();
        ImperialItem[] excludeItems = missionItem.getIoItems();
        UseItemCallback callback = new UseItemCallback();
        callback.fragmentRef = new WeakReference<>(fragment);
        callback.missionTag = missionTag;
        callback.items = excludeItems;
        UseItemsDialog dialog = UseItemsDialog.newInstance(items, callback, 0);
        dialog.fromMission = true;
        dialog.show(fragment.getChildFragmentManager(), "UseImperialItemsDialog");
    }

    /**
     * This accessor and the similar ones below it read the fragment's params, controller or model
     * for UseItemCallback and the delayed reload. The Presenter versions cast the controller and
     * fail with ClassCastException if it is not a Presenter.
     */
    public static Bundle paramsOf(MissionsTabFragment fragment) {
        return fragment.params;
    }

    public static Presenter controllerOf(MissionsTabFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Presenter controllerFrom(MissionsTabFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Presenter fetchController(MissionsTabFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Bundle paramsFrom(MissionsTabFragment fragment) {
        return fragment.params;
    }

    public static Presenter obtainController(MissionsTabFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Serializable modelOf(MissionsTabFragment fragment) {
        return fragment.model;
    }

    public static Serializable modelFrom(MissionsTabFragment fragment) {
        return fragment.model;
    }

    public static Serializable fetchModel(MissionsTabFragment fragment) {
        return fragment.model;
    }

    public static Presenter getControllerOf(MissionsTabFragment fragment) {
        return (Presenter) fragment.controller;
    }

    /**
     * Picks the footer layout; onRefreshUi fills tv_footer with the under-attack text or hides the
     * footer.
     */
    public MissionsTabFragment() {
        baseFooterLayout = R.layout.simple_footer;
    }

    /**
     * When true, the footer shows the under-attack message and transport rows hide their "now"
     * button.
     */
    public abstract boolean isUnderAttack();

    /**
     * Runs after onRefreshUi has made a fresh missionsAdapters; the add methods put their sections
     * into it.
     */
    public abstract void prepareViews();

    /**
     * loadMissions maps 1 to personal missions, 2 to alliance missions and 3 to the missions of
     * the player whose "userId" is in params. Type 3 also changes row clicks and hides the
     * fast-end buttons.
     */
    public abstract int getType();

    @Override
    public final int getViewId() {return R.layout.missions_tab_layout;}

    /**
     * Each time the view is shown, the list is fetched again.
     */
    @Override
    public final void onViewShown() {
        super.onViewShown();
        loadMissions(params);
    }

    /**
     * Loads with the bundle just applied, passed straight to loadMissions.
     */
    @Override
    public final void applyParams(Bundle newParams) {
        super.applyParams(newParams);
        loadMissions(newParams);
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    /**
     * The empty view is shown by the ListView whenever the adapter has no rows. A "serverMessage"
     * entity in params is shown once and removed, so a later layout pass does not show it again.
     */
    @Override
    public final void onChildLayoutReady(View root) {
        missionsList = root.findViewById(R.id.missions_list);
        missionsList.setEmptyView(root.findViewById(R.id.empty_list_item));
        missionsList.setOnItemClickListener(this);
        ((ImperialShopController) this.controller).updateListener = this;
        this.footerText = root.findViewById(R.id.tv_footer);
        if (params != null && params.containsKey("serverMessage")) {
            BaseEntity baseEntity = (BaseEntity) params.getSerializable("serverMessage");
            params.remove("serverMessage");
            showModelMessages(baseEntity);
        }
    }

    @Override
    public final void onRefreshUi() {
        // A fresh adapter must exist before prepareViews, because the add*MissionList methods
        // write their sections into missionsAdapters. Neither flag is reset here. Each keeps its
        // last value unless prepareViews calls the matching add method. The countdowns of the
        // adapter it replaces are stopped first.
        stopTimers();
        missionsAdapters = new SectionedListAdapter(getActivity());

        prepareViews();

        // Missions that already ran out are still listed by the server, so reload shortly
        if (personalListEmpty || transportListEmpty) {
            // The layout stays disabled until the reload answers. With the 1.5 s delay, the server
            // has time to stop listing missions that already ran out.
            disableLayout();
            if (refreshHandler == null) {
                refreshHandler = new Handler();
            }
            refreshHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // Reads params when the runnable runs, not when it was posted.
                    loadMissions(paramsOf(MissionsTabFragment.this));
                }
            }, 1500L);
        } else {
            // Reached only when neither flag is set. While a reload is pending, the ListView keeps
            // whatever adapter it had before.
            missionsList.setAdapter(missionsAdapters);
            missionsAdapters.notifyDataSetChanged();
            if (isUnderAttack()) {
                String footerMsg = getStringRes(R.string.missions_under_attack_footer_msg);
                footerText.setText(footerMsg);
                showFooter();
            } else {
                hideFooter();
            }
        }
    }

    /**
     * Order matters: the language refresh and message display come first, and any error message
     * ends handling with no reload. Then the entity's type picks the dialog work, a finished
     * transport may close the view, and in every other case the list is reloaded.
     */
    @Override
    public final void onResult(Bundle bundle, Object object) {
        onLanguageChanged();
        BaseEntity baseEntity = (BaseEntity) object;
        showModelMessages(baseEntity);
        if (AbstractView.hasErrorMessage(baseEntity)) {
            return;
        }
        Fragment fragment;
        if (object instanceof RankingPlayersDialogEntity) {
            final RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) object;
            // A new presenter is built for the player dialog. Its callback is the activity, which
            // must implement Presenter.PresenterCallback or the cast fails.
            BasePresenter rankingController = (RankingSubcontroller) PresenterAndIsometricHelpers.newPresenter(PlayerDialog.class);
            rankingController.callback = (Presenter.PresenterCallback) getActivity();
            BaseLoadingDialog localDialog = DialogFactory.createDialog(RankingPlayersDialog.class, entity, rankingController, bundle, null);
            localDialog.addDismissListener(new ItemDialogDismissListener(this));
            localDialog.listener = new ClaimButtonAnimationListener(this);
            localDialog.show(getFragmentManager(), "playerDialog");
        } else if (object instanceof ImperialItemsBaseEntity && (model instanceof MissionsPersonalEntity)) {
            final ImperialItemsBaseEntity useItemsEntity = (ImperialItemsBaseEntity) object;
            ((BaseEntity) model).setError(useItemsEntity.getError());
            ((BaseEntity) model).setMessages(useItemsEntity.getMessages());
            ((MissionsPersonalEntity) model).setAvailableDiamonds(useItemsEntity.getAvailableDiamonds());

            fragment = getChildFragmentManager().findFragmentByTag("UseImperialItemsDialog");
            if (fragment != null) {
                UseItemsDialog dialog = (UseItemsDialog) fragment;
                // Without an error the open dialog shows the new item list; with an error it is
                // closed. dismissAllowingStateLoss also works after the state has been saved.
                if (!((BaseEntity) model).hasError()) {
                    dialog.setItems(useItemsEntity.getImperialItems());
                } else {
                    dialog.dismissAllowingStateLoss();
                }
            }
        }
        if (bundle != null) {
            // The flag comes from the bundle that finishMissionNow hands to MissionFinishCallback.
            // It is removed so it is acted on only once. If CaldeNorTabFragment is added, this
            // view closes and no reload is sent.
            if (bundle.getBoolean("is_transport_finished", false)) {
                bundle.remove("is_transport_finished");
                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof MainGameActivity) {
                    MainGameActivity gameActivity = ((MainGameActivity) activity);
                    boolean updateDepot = gameActivity.isFragmentAdded(CaldeNorTabFragment.class);
                    if (updateDepot) {
                        disableLayout();
                        disableLayout();
                        closeView();
                        return;
                    }
                }
            }
        }
        // Reached after every result that has no error and does not close the view.
        loadMissions(params);
    }

    /**
     * Static, with a weak fragment reference, so each method does nothing once the fragment is
     * gone. missionTag and items are set by showUseItemsDialog.
     */
    public static final class UseItemCallback implements UseItemsDialog.UseItemsListener {
        public WeakReference<MissionsTabFragment> fragmentRef;
        public String missionTag;
        public ImperialItem[] items;

        @Override
        public final void onUseItem(ImperialItem item, boolean keepOpen) {
            MissionsTabFragment fragment = fragmentRef != null ? (MissionsTabFragment) fragmentRef.get() : null;
            if (fragment != null) {
                BasePresenter controller = (ImperialShopController) obtainController(fragment);
                String oldParams = missionTag;
                Bundle bundle = paramsFrom(fragment);
                ((MissionsPersonalService) AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
                        new AsyncServiceCallbackForView(controller.callback, ItemUsedView.class, bundle).setMode(2)))
                        .useItem(item, false, new MissionsPersonalService.OldParams(oldParams));
            }
        }

        @Override
        public final void onBuyItem(ImperialItem item) {
            MissionsTabFragment fragment = fragmentRef != null ? (MissionsTabFragment) fragmentRef.get() : null;
            if (fragment != null) {
                Serializable model = modelOf(fragment);
                if (model != null) {
                    Serializable useModel = modelFrom(fragment);
                    if ((useModel instanceof MissionsPersonalEntity)) {
                        int availableDiamonds = ((MissionsPersonalEntity) fetchModel(fragment)).getAvailableDiamonds();
                        if (availableDiamonds < item.getDiamondsCost()) {
                            Fragment dialogFragment = fragment.getChildFragmentManager().findFragmentByTag("UseImperialItemsDialog");
                            if (dialogFragment != null) {
                                ((UseItemsDialog) dialogFragment).dismissAllowingStateLoss();
                            }
                            fragment.showNotEnoughDiamonds(item.getDiamondsCost(), (long) availableDiamonds);
                        } else {
                            // Every item type shown in the dialog goes into the exclude list. For
                            // items of types 4 and 7 the list is [4, 7].
                            ArrayList<Integer> excludeItems = new ArrayList<>();
                            for (ImperialItem excludeItem : items) {
                                excludeItems.add(excludeItem.getType());
                            }
                            ImperialShopController controller = (ImperialShopController) getControllerOf(fragment);
                            int type = item.getType();
                            int quantity = item.getItemQuantity();
                            AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                                    new FastBuyCallback(controller, controller.callback))
                                    .fastBuy(type, 1, quantity, excludeItems);
                        }
                    }
                }
            }
        }

        @Override
        public final void onConfirm() {
            MissionsTabFragment fragment = fragmentRef != null ? (MissionsTabFragment) fragmentRef.get() : null;
            if (fragment != null) {
                ((ImperialShopController) controllerFrom(fragment)).loadHotOffers2();
            }
        }
    }

    /**
     * A row without a tag sends the user back to the dispatcher. Rows built by ItemViewFactory
     * carry their mission item as tag.
     */
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        IMissionItem missionItem;
        Object tag = view.getTag();
        if (tag == null) {
            returnToDispatcher();
            return;
        }
        missionItem = (IMissionItem) tag;

        int missionType = getType();
        // Tab type 3 needs "userId" in params and loads that player's mission details. A missing
        // bundle or key throws IllegalArgumentException.
        if (missionType == 3) {
            if (params == null || !params.containsKey("userId")) {
                throw new IllegalArgumentException("Missing params");
            }
            int userId = params.getInt("userId");
            MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
                    new MissionDetailsUserCallback(((ImperialShopController) controller).callback, params, missionItem.getId(), missionItem.getTab(),
                            missionType, userId));
            missionsService.loadAllyMissionDetails(userId, missionItem.getId());
        } else if (missionItem.getType() != 10) {
            if (params == null) {
                params = new Bundle();
            }

            MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
                    new MissionDetailsCallback2(((ImperialShopController) controller).callback, params, missionItem.getId(), missionItem.getTab(),
                            getType()));
            missionsService.loadMissionDetails(missionItem.getId());
        }
    }

    @Override
    public final void onClick(View view) {
        // The sound plays for every click, before the dispatch on view id.
        playSoundFx();
        if (view.getId() == R.id.mission_type_two_now_button || view.getId() == R.id.mission_type_one_button_now) {
            if (view.getId() == R.id.mission_type_one_button_now) {
                IMissionItem tag = (IMissionItem) view.getTag();
                // On a personal row, type 8 with direction 0 means the button was set up by
                // ItemViewFactory's isCanReturn branch, so it cancels in place of finishing.
                if (tag.getType() == 8 && tag.getDirection() == 0) {
                    cancelMission3(view);
                } else {
                    finishMissionNow(view);
                }
            } else {
                finishMissionNow(view);
            }
        } else if (view.getId() == R.id.mission_type_two_back_button) {
            cancelMission3(view);
        } else if (view.getId() == R.id.mission_from_txt_v || view.getId() == R.id.mission_to_txt_v) {
            int playerId = (Integer) view.getTag();
            ImperialShopController shopController = (ImperialShopController) controller;
            RankingAsyncService rankingService = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                    new UserIdResultCallback(shopController, shopController.callback, playerId));
            rankingService.openPlayer(playerId);
        }
    }

    /**
     * A personal item on a PersonalMissionsView is first checked against the model's diamonds. A
     * returning mission (direction 1) is priced by getEnemyHoldingType, any other by
     * getDiamondPrice. With a price of 40 and 25 diamonds available, the not-enough-diamonds
     * dialog opens and nothing is sent. Other items skip this check.
     */
    public final void finishMissionNow(View view) {
        IMissionItem missionItem = (IMissionItem) view.getTag();
        if (missionItem == null) {
            throw new IllegalArgumentException("Tag not set");
        }
        int missionId = missionItem.getId();
        String missionTab = missionItem.getTab();
        IMissionPersonalItem cancelMission = null;
        if ((this instanceof PersonalMissionsView) && (view.getTag() instanceof IMissionPersonalItem)) {
            int availableDiamonds = ((MissionsPersonalEntity) model).getAvailableDiamonds();
            cancelMission = (IMissionPersonalItem) view.getTag();
            int finishPrice;
            if (cancelMission.getDirection() == 1) {
                finishPrice = cancelMission.getEnemyHoldingType();
            } else {
                finishPrice = cancelMission.getDiamondPrice();
            }
            if (finishPrice > availableDiamonds) {
                MessageDialog notDiamondsMessage = DialogFactory.createDialog(NotEnoughDiamondsDialog.class,
                        NotEnoughDiamondsDialog.buildArguments(finishPrice, availableDiamonds), new CloseResultListener(this));
                notDiamondsMessage.addDismissListener(new AllyMissionsDismissListener(this));
                notDiamondsMessage.show(getFragmentManager(), "not_enough_diamonds");
                return;
            }
        }
        ImperialShopController shopController = (ImperialShopController) controller;
        // Returning missions use FinishMissionCallback with an empty bundle. Type 2 calls
        // finishNowMission, and every other type calls finishNowReturingMission.
        if (cancelMission != null && cancelMission.getDirection() == 1) {
            int type = cancelMission.getType();
            MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
                    new FinishMissionCallback(shopController, shopController.callback, new Bundle()));
            if (type != 2) {
                missionsService.finishNowReturingMission(missionId, missionTab);
            } else {
                missionsService.finishNowMission(missionId, missionTab);
            }

        } else {
            // This bundle flag makes onResult check whether the view must close.
            MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
                    new MissionFinishCallback(shopController, shopController.callback, BundleFactory.withBoolean("is_transport_finished", true)));
            missionsService.finishNowMission(missionId, missionTab);
        }
    }

    /**
     * Cancels the tagged mission and hands the answer to the controller's
     * ControllerResultCallback. Throws if the view has no tag.
     */
    public final void cancelMission3(View view) {
        IMissionItem tag = (IMissionItem) view.getTag();
        if (tag == null) {
            throw new IllegalArgumentException("Tag not set");
        }
        int missionId = tag.getId();
        String missionTab = tag.getTab();
        ImperialShopController shopController = (ImperialShopController) controller;
        MissionDetailsService missionDetailsService = AsyncServiceFactory.createAsyncService(MissionDetailsService.class,
                new ControllerResultCallback(shopController, shopController.callback));
        missionDetailsService.cancelMission(missionId, missionTab, false);
    }

    /**
     * The layout is disabled before the request, and the tab type picks the service call. Each
     * callback gets the bundle and the controller's callback. Type 3 needs a bundle holding
     * "userId". For any type other than 1, 2 or 3 nothing is sent.
     */
    public final void loadMissions(Bundle loadParamsBundle) {
        disableLayout();
        int missionType = getType();
        MissionsPersonalService missionsService;
        switch (missionType) {
            case 1:
                missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class, new RankingRelayCallback(loadParamsBundle, ((ImperialShopController) controller).callback));
                missionsService.loadPersonalMissions();
                break;
            case 2:
                missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class, new RankingRelayThirdCallback(loadParamsBundle, ((ImperialShopController) controller).callback));
                missionsService.loadAllianceMissions();
                break;
            case 3:
                if (!loadParamsBundle.containsKey("userId")) {
                    throw new IllegalArgumentException("Param is missing");
                }
                int userId = loadParamsBundle.getInt("userId");
                missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class, new RankingRelayAltCallback(loadParamsBundle, ((ImperialShopController) controller).callback));
                missionsService.loadAllyMissions(userId);
        }
    }

    /**
     * Countdowns and queued reloads are stopped before super.onDestroy. Without this, a posted
     * runnable could call loadMissions on a destroyed fragment.
     */
    @Override
    public final void onDestroy() {
        stopTimers();
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Does nothing before the first refresh, when no adapter exists. The section adapters are
     * copied out of the map before any countdown flag is changed, and sections that are not
     * CountdownAdapters are skipped.
     */
    private void stopTimers() {
        if (missionsAdapters != null) {
            LinkedHashMap sections = missionsAdapters.sections;
            BaseAdapter[] adapterArray = new BaseAdapter[sections.size()];
            int i = 0;
            for (Object title : sections.keySet()) {
                adapterArray[i++] = (BaseAdapter) sections.get(title);
            }

            // Stop the countdowns of the section adapters
            for (BaseAdapter baseAdapter : adapterArray) {
                if (baseAdapter != null && baseAdapter instanceof CountdownAdapter) {
                    ((CountdownAdapter) baseAdapter).running = false;
                }
            }
        }
    }

    /**
     * Resolves the title string, then hands off to addPersonalMissionList.
     */
    public final void addPersonalMissions(IMissionPersonalItem[] missions, int resId) {
        String title = getStringRes(resId);
        addPersonalMissionList(missions, title);
    }

    /**
     * Of 5 missions where 2 have zero time left, 3 are kept and personalListEmpty becomes true, so
     * onRefreshUi reloads in place of showing them. If all 5 have run out, the flag is true and no
     * section is added. Each call makes a new ItemViewFactory, so the row cache starts empty.
     */
    public final void addPersonalMissionList(IMissionPersonalItem[] missions, String tabTitle) {
        IMissionPersonalItem[] finalMissionsList = null;
        if (missions == null || missions.length == 0) {
            personalListEmpty = false;
        } else {
            // Only missions with time left are shown
            List<IMissionPersonalItem> liveMissionsList = new LinkedList<>();
            for (IMissionPersonalItem item : missions) {
                if (item.getTimeLeft() != 0) {
                    liveMissionsList.add(item);
                }
            }
            finalMissionsList = liveMissionsList.toArray(new IMissionPersonalItem[liveMissionsList.size()]);
            personalListEmpty = finalMissionsList == null || finalMissionsList.length < missions.length;
            if (finalMissionsList != null && finalMissionsList.length != 0) {
                app.ui.adapter.ViewFactory viewFactory = new ItemViewFactory();
                personalAdapterListener = new PersonalItemSelectListener(this);
                PersonalItemsAdapter adapter = new PersonalItemsAdapter(getActivity(), viewFactory, finalMissionsList, personalAdapterListener);
                // The title goes to headerAdapter, then the section goes into the map under that
                // title. The observer is registered so the section's data changes reach the
                // sectioned adapter.
                missionsAdapters.headerAdapter.add(tabTitle);
                missionsAdapters.sections.put(tabTitle, adapter);
                adapter.registerDataSetObserver(missionsAdapters.observer);
            }
        }
    }

    /**
     * Inner class because rows call the fragment's getType, strings, resources and click handler.
     * Each row is built once per position and then reused. On later calls only the time text
     * changes, and convertView is ignored.
     */
    public final class ItemViewFactory implements app.ui.adapter.ViewFactory {
        /**
         * Position to built row. A new factory is made for every section build, so a position
         * keeps the same mission for this cache's lifetime.
         */
        public final SparseArray<View> viewCache = new SparseArray<>();
        /**
         * The tab that builds these rows; their click listeners open its dialogs.
         */
        public final MissionsTabFragment tabFragment = MissionsTabFragment.this;

        @Override
        public View inflate2(LayoutInflater inflater, int position, Object listItem, View convertView, ViewGroup parent) {
            final IMissionPersonalItem missionItem = (IMissionPersonalItem) listItem;
            View itemView = (View) viewCache.get(position);
            if (itemView == null) {

                itemView = inflater.inflate(R.layout.component_missions_personal_type_one_list_item, null);
                itemView.setTag(missionItem);
                // The icon depends on direction, type, subtype, whether the holding was destroyed
                // and whether the mission is the player's own.
                int backgroundId = IconResources.getMissionIcon(missionItem.getDirection(), missionItem.getType(),
                        missionItem.getSubType(), false, missionItem.isHoldingDestroyed(), missionItem.isOwnMission());
                ((ImageView) itemView.findViewById(R.id.mission_image_view)).setImageResource(backgroundId);
                TextView fromText = itemView.findViewById(R.id.mission_from_txt_v);
                fromText.setText(missionItem.getFrom());
                // Only type 0 missions with a positive player id get a clickable "from" name;
                // onClick reads the Integer tag.
                if (missionItem.getType() == 0) {
                    int playerId = ((IMissionPersonalItem) missionItem).getFromId();
                    if (playerId > 0) {
                        fromText.setTag(playerId);
                        ViewUtils.setClickableStyle(getActivity(), fromText, MissionsTabFragment.this, true);
                    }
                }

                TextView toText = itemView.findViewById(R.id.mission_to_txt_v);
                toText.setText(missionItem.getTo());
                if (missionItem.getType() == 0) {
                    int playerId = ((IMissionPersonalItem) missionItem).getToId();
                    if (playerId > 0) {
                        toText.setTag(playerId);
                        ViewUtils.setClickableStyle(getActivity(), toText, MissionsTabFragment.this, true);
                    }
                }

                TextView type = itemView.findViewById(R.id.mission_type_txt_v);
                ((TextView) type).setText(getStringRes(NameLookups.missionNameRes(missionItem.getType(), missionItem.getSubType())));
                TextView countTxt = itemView.findViewById(R.id.mission_count_txt_v);
                ColonTextView countLblTxt = itemView.findViewById(R.id.mission_count_lbl_txt_v);
                int unitsCount;
                // Types 13 and 14 with subtype 4 show great people instead of units. This relies
                // on such items being EvlaViaMissionsItem.
                if ((missionItem.getType() == 13 || missionItem.getType() == 14) && missionItem.getSubType() == 4) {
                    countLblTxt.setText(getString(R.string.great_people));
                    unitsCount = ((MissionsPersonalEntity.EvlaViaMissionsItem) missionItem).getMeldeNorCount();
                    countTxt.setText(NumberUtils.wholeFormat.format(unitsCount));
                } else {
                    countLblTxt.setText(getString(R.string.missions_personal_mission_item_count_lbl));
                    unitsCount = missionItem.getUnitCount();
                    countTxt.setText(NumberUtils.wholeFormat.format(unitsCount));
                }

                // A population icon is shown next to the count for type 2, and for type 1 only
                // with subtype 1001 or 3001, in both direction 0 and 1.
                if (missionItem.getDirection() == 0 || missionItem.getDirection() == 1) {
                    if (missionItem.getType() == 1) {
                        if (missionItem.getSubType() == 1001 || missionItem.getSubType() == 3001) {
                            countTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.img_res_population, null), null);
                            countTxt.setCompoundDrawablePadding(10);
                        }
                    } else if (missionItem.getType() == 2) {
                        countTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.img_res_population, null), null);
                        countTxt.setCompoundDrawablePadding(10);
                    }
                }

                TextView returningMissionStatus = itemView.findViewById(R.id.mission_returning_lbl);
                if (missionItem.getDirection() == 1) {
                    returningMissionStatus.setVisibility(View.VISIBLE);
                } else {
                    returningMissionStatus.setVisibility(View.GONE);
                }

                View buttonsLayout = itemView.findViewById(R.id.missions_fast_end_layout);
                // On tab type 3 the whole fast-end area is hidden, whatever the mission offers.
                if (getType() == 3) {
                    buttonsLayout.setVisibility(View.GONE);
                } else {
                    // An item counts as available only when the array is non-null and non-empty.
                    boolean canFinishNow = missionItem.canFastEnd() || missionItem.canFastReturn();
                    boolean hasItems = missionItem.getIoItems() != null && missionItem.getIoItems().length > 0;
                    if (canFinishNow || hasItems || missionItem.getType() == 8) {
                        // With nothing to offer, type 8 missions keep the layout's current visibility
                        if (canFinishNow || hasItems) {
                            buttonsLayout.setVisibility(View.VISIBLE);
                        }

                        LinearLayout itemsLayoutContainer = itemView.findViewById(R.id.missions_item_layout);
                        LinearLayout layout2 = itemView.findViewById(R.id.missions_diamonds_layout);

                        if (canFinishNow) {
                            // A type 8 mission that cannot return fast has its diamond area
                            // hidden, even when it can end fast.
                            if (missionItem.getType() == 8 && !missionItem.canFastReturn()) {
                                layout2.setVisibility(View.GONE);
                            } else {
                                layout2.setVisibility(View.VISIBLE);

                                Button diamondsButton = (Button) itemView.findViewById(R.id.mission_type_one_button_now);
                                diamondsButton.setOnClickListener(MissionsTabFragment.this);
                                diamondsButton.setTag(missionItem);
                                TextView diamondsCostText = itemView.findViewById(R.id.mission_diamonds_now_cost);

                                // Fast end shows getDiamondPrice and fast return shows
                                // getEnemyHoldingType, the same values finishMissionNow checks. A
                                // price of 0 hides the cost and gives the button the plain small
                                // background.
                                if (missionItem.canFastEnd()) {
                                    int diamondPrice = missionItem.getDiamondPrice();
                                    if (diamondPrice != 0) {
                                        diamondsCostText.setText(NumberUtils.wholeFormat.format(diamondPrice));
                                        diamondsCostText.setVisibility(View.VISIBLE);
                                    } else {
                                        diamondsCostText.setVisibility(View.GONE);
                                        diamondsButton.setBackgroundResource(R.drawable.button_default_selector_small);
                                    }
                                } else if (missionItem.canFastReturn()) {
                                    int diamondPriceReturn = missionItem.getEnemyHoldingType();
                                    if (diamondPriceReturn != 0) {
                                        diamondsCostText.setText(NumberUtils.wholeFormat.format(diamondPriceReturn));
                                        diamondsCostText.setVisibility(View.VISIBLE);
                                    } else {
                                        diamondsCostText.setVisibility(View.GONE);
                                        diamondsButton.setBackgroundResource(R.drawable.button_default_selector_small);
                                    }
                                } else {
                                    diamondsCostText.setVisibility(View.GONE);
                                    diamondsButton.setBackgroundResource(R.drawable.button_default_selector_small);
                                }
                                // When an item button is also shown, the diamond area is aligned
                                // to the end side (LEFT for right-to-left locales, RIGHT
                                // otherwise); when it is alone it is centered.
                                if (hasItems) {
                                    layout2.setGravity((LocaleManager.isRtl ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
                                } else {
                                    layout2.setGravity(Gravity.CENTER);
                                }
                            }
                        } else {
                            layout2.setVisibility(View.GONE);
                        }

                        // Casts type 8 items to ArmyMissionsItem. If it can return while outgoing,
                        // the button is forced visible with no price, and onClick sends this case
                        // to cancelMission3.
                        if (missionItem.getType() == 8 && missionItem.getDirection() == 0 && ((MissionsPersonalEntity.ArmyMissionsItem) missionItem).isCanReturn()) {
                            buttonsLayout.setVisibility(View.VISIBLE);
                            layout2.setVisibility(View.VISIBLE);
                            layout2.setGravity(Gravity.CENTER);
                            TextView diamondCostTxt = itemView.findViewById(R.id.mission_diamonds_now_cost);
                            diamondCostTxt.setVisibility(View.GONE);

                            Button button = itemView.findViewById(R.id.mission_type_one_button_now);
                            button.setBackgroundResource(R.drawable.button_default_selector_small);
                        }

                        // Only the first item's image is shown, scaled to dp40 square. Its button
                        // opens the item flow through BootsWarningClickListener.
                        if (hasItems) {
                            itemsLayoutContainer.setVisibility(View.VISIBLE);
                            IOButton useButton = itemView.findViewById(R.id.use_item);
                            useButton.setOnClickListener(new BootsWarningClickListener(this, missionItem));
                            URLImageView itemImageUrl = itemView.findViewById(R.id.item_image);
                            ImperialItem item = missionItem.getIoItems()[0];
                            int size = MissionsTabFragment.this.getResources().getDimensionPixelSize(R.dimen.dp40);
                            String imagePath = item.getImage();
                            MissionsTabFragment.this.getContext();
                            itemImageUrl.loadImageSized(imagePath, size, size, itemImageUrl.getContext());
                            if (canFinishNow) {
                                itemsLayoutContainer.setGravity((LocaleManager.isRtl ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
                            } else {
                                itemsLayoutContainer.setGravity(Gravity.CENTER);
                            }
                        } else {
                            itemsLayoutContainer.setVisibility(View.GONE);
                        }
                    } else {
                        buttonsLayout.setVisibility(View.GONE);
                    }
                }
                ImageView arrowView = itemView.findViewById(R.id.list_item_arrow);
                // Type 7 missions of another player and type 10 missions show the arrow only when
                // details are available. INVISIBLE keeps its space in the row.
                if ((missionItem.getType() == 7 && !missionItem.isOwnMission()) || missionItem.getType() == 10) {
                    if (missionItem.isDetailsAvailable()) {
                        arrowView.setVisibility(View.VISIBLE);
                    } else {
                        arrowView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    arrowView.setVisibility(View.VISIBLE);
                }

                viewCache.put(position, itemView);
            }

            // Updated on every call, so redraws move the countdown without rebuilding the row.
            // Seconds become milliseconds: 90 left gives 90000.
            final TextView timeTxt = itemView.findViewById(R.id.mission_time_txt_v);
            timeTxt.setText(LogAndTimeFormat.formatTimeSpan(missionItem.getTimeLeft() * 1000L, false, true));

            return itemView;
        }
    }

    /**
     * Static variant for transport rows. The owning PersonalMissionsView receives button and name
     * clicks and supplies isUnderAttack. Rows are cached per position the same way as in
     * ItemViewFactory.
     */
    public static final class TransportViewFactory implements app.ui.adapter.ViewFactory {
        public final SparseArray<View> viewCache;
        public final PersonalMissionsView owner;

        public TransportViewFactory(PersonalMissionsView owner) {
            this.owner = owner;
            viewCache = new SparseArray<>();
        }

        /**
         * A count of 0 with hideIfEmpty hides the text. A count of 0 without it is shown as a
         * formatted "0" and made visible.
         */
        public static void setCountText(View view, int resId, int count, boolean hideIfEmpty) {
            TextView txtv = view.findViewById(resId);
            if (count == 0 && hideIfEmpty) {
                txtv.setVisibility(View.GONE);
            } else {
                Integer countObj = count;
                txtv.setText(NumberUtils.wholeFormat.format(countObj));
                txtv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public View inflate2(LayoutInflater inflater, int position, Object listItem, View convertView, ViewGroup parent) {
            ITransportMissionItem missionItem = (ITransportMissionItem) listItem;
            View itemView = (View) viewCache.get(position);
            if (itemView == null) {
                itemView = inflater.inflate(R.layout.component_missions_personal_type_two_list_item, null);

                TextView fromText = itemView.findViewById(R.id.mission_from_txt_v);
                fromText.setText(missionItem.getFrom());
                if (missionItem.getType() == 0) {
                    int playerId = ((ITransportMissionItem) missionItem).getFromId();
                    if (playerId > 0) {
                        fromText.setTag(playerId);
                        ViewUtils.setClickableStyle(owner.getActivity(), fromText, owner, true);
                    }
                }

                TextView toText = itemView.findViewById(R.id.mission_to_txt_v);
                toText.setText(missionItem.getTo());
                if (missionItem.getType() == 0) {
                    int playerId = ((ITransportMissionItem) missionItem).getToId();
                    if (playerId > 0) {
                        toText.setTag(playerId);
                        ViewUtils.setClickableStyle(owner.getActivity(), toText, owner, true);
                    }
                }

                // Returnable transports show gold, even 0, and hide the other three. The rest show
                // wood, stone and iron and hide gold. Null resources leave the counts as inflated.
                if (missionItem.canReturn()) {
                    setCountText(itemView, R.id.mission_gold_count_txt_v, missionItem.getGold(), false);
                    setCountText(itemView, R.id.mission_wood_count_txt_v, 0, true);
                    setCountText(itemView, R.id.mission_stone_count_txt_v, 0, true);
                    setCountText(itemView, R.id.mission_iron_count_txt_v, 0, true);
                } else {
                    MissionsPersonalEntity.TransportMissionsItem.Resources resources = missionItem.getResources();
                    if (resources != null) {
                        setCountText(itemView, R.id.mission_gold_count_txt_v, 0, true);
                        setCountText(itemView, R.id.mission_wood_count_txt_v, resources.getWood(), false);
                        setCountText(itemView, R.id.mission_stone_count_txt_v, resources.getStone(), false);
                        setCountText(itemView, R.id.mission_iron_count_txt_v, resources.getIron(), false);
                    }
                }

                boolean visibleButton = false;
                Button backButton = (Button) itemView.findViewById(R.id.mission_type_two_back_button);
                TextView returningLabel = (TextView) itemView.findViewById(R.id.mission_returning_lbl);
                boolean shouldBackButtonBeVisible;
                // For own missions not in direction 1 or 2, the back button is wired to the owner,
                // and onClick sends it to cancelMission3. Directions 1 and 2 show the returning
                // label. Missions of other players get neither.
                if (missionItem.isOwnMission()) {
                    if (missionItem.getDirection() != 1 && missionItem.getDirection() != 2) {
                        if (!missionItem.isOwnMission() && (missionItem instanceof MissionsPersonalEntity.GoldTransferMissionsItem) && ((MissionsPersonalEntity.GoldTransferMissionsItem) missionItem).getDirection() == 0) {
                            shouldBackButtonBeVisible = false;
                        } else {
                            shouldBackButtonBeVisible = true;
                        }

                        visibleButton = shouldBackButtonBeVisible;
                        // 0 and 8 are View.VISIBLE and View.GONE.
                        int visibility = shouldBackButtonBeVisible ? 0 : 8;
                        backButton.setVisibility(visibility);
                        backButton.setOnClickListener(owner);
                        backButton.setTag(missionItem);
                        returningLabel.setVisibility(8);
                    } else {
                        backButton.setVisibility(8);
                        returningLabel.setVisibility(0);
                        visibleButton = true;
                    }
                } else {
                    backButton.setVisibility(8);
                    returningLabel.setVisibility(8);
                }

                Button nowButton = itemView.findViewById(R.id.mission_type_two_now_button);
                boolean showNow;
                // The "now" button is hidden while under attack or for returnable transports.
                // Otherwise it is tagged with the item, and onClick sends it to finishMissionNow.
                if (owner.isUnderAttack() || missionItem.canReturn()) {
                    showNow = false;
                    nowButton.setVisibility(8);
                } else {
                    nowButton.setVisibility(0);
                    nowButton.setOnClickListener(owner);
                    nowButton.setTag(missionItem);
                    showNow = true;
                }

                // The button and timer area is hidden only when neither the back or returning part
                // nor the "now" button applies.
                View buttonsTimerLayout = itemView.findViewById(R.id.missions_buttons_timer_rl);
                if (visibleButton || showNow) {
                    buttonsTimerLayout.setVisibility(0);
                } else {
                    buttonsTimerLayout.setVisibility(8);
                }

                viewCache.put(position, itemView);
            }

            TextView timeTxt = itemView.findViewById(R.id.mission_time_txt_v);
            timeTxt.setText(LogAndTimeFormat.formatTimeSpan((long) (missionItem.getTimeLeft() * 1000), false, true));

            return itemView;
        }
    }

    /**
     * Uses the same zero-time filter and flag rule as addPersonalMissionList: 4 transports with 1
     * expired keep 3 and set transportListEmpty. Building a section casts this fragment to
     * PersonalMissionsView, so a subclass of another kind throws ClassCastException once a live
     * transport exists.
     */
    public final void addTransportMissionList(ITransportMissionItem[] missions, int resId) {
        if (missions == null || missions.length == 0) {
            transportListEmpty = false;
        } else {
            // Only missions with time left are shown
            List<ITransportMissionItem> liveMissionsList = new LinkedList<>();
            for (ITransportMissionItem item : missions) {
                if (item.getTimeLeft() != 0) {
                    liveMissionsList.add(item);
                }
            }
            ITransportMissionItem[] missionsList = liveMissionsList.toArray(new ITransportMissionItem[liveMissionsList.size()]);
            transportListEmpty = missionsList == null || missionsList.length < missions.length;
            if (missionsList != null && missionsList.length != 0) {
                String tabTitle = getStringRes(resId);
                PersonalMissionsView owner = (PersonalMissionsView) this;
                app.ui.adapter.ViewFactory viewFactory = new TransportViewFactory(owner);
                transportAdapterListener = new TransportSelectListener(owner);
                TransportItemsAdapter adapter = new TransportItemsAdapter(getActivity(), viewFactory, missionsList, transportAdapterListener);
                missionsAdapters.headerAdapter.add(tabTitle);
                missionsAdapters.sections.put(tabTitle, adapter);
                adapter.registerDataSetObserver(missionsAdapters.observer);
            }
        }
    }
}
