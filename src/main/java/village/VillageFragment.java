/*
 * Runs the village home screen over the VillageEntity held in model: it builds the bottom-bar
 * menu, fills the top bar and side widgets from the model, and turns menu taps and action ids into
 * async service loads that navigate to other screens. On phones the menu is a two-row
 * BottomSheetBehavior sheet; on tablets it is one row of equal-width items. Each
 * refreshViewContent stores the model's nomad flags in the static NomadFlags, which
 * refreshResources, loadBarbarianThreat and updateViewVisibility read afterwards. The last message
 * of the active chat comes from a Firebase query that this fragment listens to itself;
 * onPauseListeners and onResumeListeners detach and reattach that listener. showChatMessage
 * filters it against ignoredUserIds, which onResultReceived fills.
 */
package village;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.firebase_auth_api.NomadFlags;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.util.BundleFactory;
import app.chat.ui.ChatTabConfig;
import app.chat.ui.ChatTabFragment;
import app.controller.BaseScreenController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.questnavigation.QuestNavigationHelper;
import app.controller.NavigationRequest;
import zenvolio.FirebaseHelper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import wellevia.WelleViaCallbacks;
import app.nomads.RealmDialog;
import org.pelrirel.android.v6.mvc.view.premium.TenHoursIncomeView;
import app.quests.PresenterResultCallback;
import app.quests.QuestsCallback;
import app.quests.ServiceRequestPresenter;
import screens.BaseVillageFragment;
import app.village.HomeMenuView;
import app.tracking.EventTracker;
import app.tracking.TrackerServiceCallback;
import app.wheel.WheelOfFortuneFragment;
import app.lannetra.LanneTraCallback;
import youtube.YoutubeMessagesCallback;
import app.village3.HideOnEndListener;
import app.village3.ShowOnStartListener;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.IOAnimatedImageView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.VillageHoldingsDialog;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.profile.IgnoredUserData;
import org.pelrirel.android.v6.mvc.entity.profile.IgnoredUsersEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.wizzo.EventEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ChatServise;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;
import org.pelrirel.android.v6.mvc.service.dailyquests.WheelOfFortuneAsyncService;
import org.pelrirel.android.v6.mvc.service.economy.EconomyAsyncService;
import org.pelrirel.android.v6.mvc.service.governments.GovernmentsAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.service.lannetra.LanneTraService;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import org.pelrirel.android.v6.mvc.service.quests.QuestsAsyncService;
import org.pelrirel.android.v6.mvc.service.wizzo.WizzoService;
import org.pelrirel.android.v6.mvc.view.chat.ChatTabView;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsFragment;
import org.pelrirel.android.v6.mvc.view.economy.EconomyView;
import org.pelrirel.android.v6.mvc.view.government.GovernmentsFragment;
import org.pelrirel.android.v6.mvc.view.inventory.ShopFragment;
import org.pelrirel.android.v6.mvcfork.service.youtubemessages.YoutubeMessagesAsyncService;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils2;
import org.pelrirel.android.v6.util.StringFormatter;

import sdk.wappier.com.Wappier;

/**
 * Implements ValueEventListener so the fragment itself can be the listener on chatMessageSource;
 * onDataChange then feeds each delivered message to showChatMessage.
 */
public class VillageFragment extends BaseVillageFragment implements ValueEventListener {
    /**
     * The sheet behavior of the phone bottom bar, set only in the phone branch of setupFooter and
     * left null on tablets. Every caller of expandBottomSheet first checks that the device is not
     * a tablet.
     */
    public BottomSheetBehavior bottomSheet;
    public RelativeLayout otherLayout;
    /**
     * Created on first use by scrollToView and reused afterwards to post the delayed tutorial
     * arrows.
     */
    public Handler handler2;
    /**
     * The taxes menu item (action id 31). navigateToMenuItem points an arrow at it, and its
     * padlock circle and icon are looked up inside it.
     */
    public RelativeLayout taxesLayout;
    public TextView dailyMissionsBadge;
    public LinearLayout secondRowContainer;
    public ImageView bottomBarEar;
    public View upkeepLayout;
    public ImageView upkeepIcon;
    public View youtubeMessagesLayout;
    public View bottomBarRoot;
    /**
     * Captured by createMenuItem when an item is built with action id 30. updateViewVisibility
     * swaps its image for the icon of the model's government id.
     */
    public IOAnimatedImageView governmentMenuIcon;
    public View taxesMenuIcon;
    /**
     * Shown by updateViewVisibility for village types 4 and 5 and for special settlement types; in
     * those cases the taxes icon also loses its click listener.
     */
    public View padlockCircle;

    public TextSwitcher chatSwitcher;
    /**
     * The last message rendered in the chat switcher. showChatMessage uses it to skip a message
     * equal to it, and renders it again in place of a message from an ignored user.
     */
    public ChatTabView.Message lastChatMessage;
    /**
     * A query over the active chat path limited to its last child. updateChatVisibility replaces
     * it, and this fragment is its value listener while resumed.
     */
    public Query chatMessageSource;

    /**
     * Each label is assigned by createMenuItem's switch on the action id, or taken from the left
     * panel for the global map. populateMenu null-checks every one because a label is set only if
     * its item was built.
     */
    public TextView globalMapLabel;
    public TextView messagesLabel;
    public TextView allianceLabel;
    public TextView inventoryLabel;
    public TextView shopLabel;
    public TextView premiumLabel;
    public TextView governmentLabel;
    public TextView rankingsLabel;
    public TextView taxesLabel;
    public TextView otherLabel;
    public TextView questsHint;
    /**
     * The running show-then-hide sequence of questsHint. updateViewVisibility cancels it before it
     * builds a new one, so two sequences never drive the hint at once.
     */
    public AnimatorSet hintAnimator;
    public FrameLayout tenHoursLayout;
    public FrameLayout wheelLayout;
    public FrameLayout dailyMissionsLayout;
    public View governmentLayout;
    public ImageView governmentIcon;

    public ViewGroup chatGroup;
    public ImageView chatArrowToggle;
    /**
     * User ids to suppress in the chat bar. onResultReceived replaces the whole list on each
     * ignored-users result.
     */
    public final ArrayList<Integer> ignoredUserIds = new ArrayList<>();
    /** The cloud levels last shown over the village; -1 (none) after a realm switch. */
    public int cloudLevel = -1;
    public int cloudLevelAlt = -1;

    /**
     * Animates an int from fromState to nextState over 300 ms. Each frame's value goes to
     * BottomSheetHeightUpdateListener with the given layout params, and
     * BottomSheetHeightEndListener receives nextState when the animation ends.
     */
    public static void animateBottomSheetHeight(VillageFragment fragment, LinearLayout.LayoutParams layoutParams,
                                                int fromState, int nextState) {
        ValueAnimator heightAnimator = ValueAnimator.ofInt(fromState, nextState);
        heightAnimator.addUpdateListener(new BottomSheetHeightUpdateListener(fragment, layoutParams));
        heightAnimator.setDuration(300);
        heightAnimator.addListener(new BottomSheetHeightEndListener(fragment, nextState));
        heightAnimator.start();
    }

    /*
     * Accessors of the fragment's controller, arguments, model and tutorial helper for the
     * listeners and callbacks of app.village, which reach them under these names.
     */
    public static Controller peekControllerA(VillageFragment f) { return f.controller; }
    public static Controller peekControllerB(VillageFragment f) { return f.controller; }
    public static Controller peekControllerG(VillageFragment f) { return f.controller; }
    public static Controller peekControllerH(VillageFragment f) { return f.controller; }
    public static Controller peekControllerI(VillageFragment f) { return f.controller; }
    public static Controller peekControllerL(VillageFragment f) { return f.controller; }
    public static Controller getControllerForViber(VillageFragment f) { return f.controller; }
    public static Controller getControllerForRegister(VillageFragment f) { return f.controller; }
    public static Controller getControllerForRealm(VillageFragment f) { return f.controller; }
    public static Controller getControllerForInventory(VillageFragment f) { return f.controller; }
    public static Controller getControllerForIncome(VillageFragment f) { return f.controller; }
    public static Bundle getParamsA(VillageFragment f) { return f.params; }
    public static Bundle getParamsB(VillageFragment f) { return f.params; }
    public static Bundle getParamsC(VillageFragment f) { return f.params; }
    public static Bundle getParamsD(VillageFragment f) { return f.params; }
    public static Bundle getParamsE(VillageFragment f) { return f.params; }
    public static void setParams(VillageFragment f, Bundle params) { f.params = params; }
    public static Serializable getModelForRealm(VillageFragment f) { return f.model; }
    public static Serializable getModelForGuestMessage(VillageFragment f) { return f.model; }
    public static Serializable getModelD(VillageFragment f) { return f.model; }
    public static QuestNavigationHelper getNavHelper(VillageFragment f) { return f.navHelper; }

    /**
     * Builds the upkeep info dialog from the model. The multiplier percent is printed with two
     * decimals, so 1.5 becomes "1.50", and that text is inserted into the army_upkeep_multiplier
     * string under the general upkeep description. The model is cast to VillageEntity, so it must
     * already be loaded.
     */
    public static void showUpkeepDialog(VillageFragment fragment) {
        double upkeepCoef = ((VillageEntity) fragment.model).getUpkeepMultiplierPercent();
        String value = StringFormatter.format("%.2f", upkeepCoef);
        String description = fragment.getString(R.string.army_upkeep_info);
        String upkeepLevel = fragment.getString(R.string.army_upkeep_multiplier, value);
        String description2 = StringFormatter.format("%s\n\n%s", description, upkeepLevel);
        String title = fragment.getString(R.string.upkeep_dialog_title);

        int drawableRes = R.drawable.army_green;

        // Upkeep levels 2, 3 and 4 pick the yellow, orange and red army drawables. Any other
        // level, such as 1 or 5, keeps the green default.
        switch (((VillageEntity) fragment.model).getUpkeepMultiplierLevel()) {
            case 2:
                drawableRes = R.drawable.army_yellow;
                break;
            case 3:
                drawableRes = R.drawable.army_orange;
                break;
            case 4:
                drawableRes = R.drawable.army_red;
                break;
        }

        // The dialog is shown through getFragmentManager under the tag "Info".
        DialogFactory.createMessageDialog(drawableRes, title, String.format(description2))
                .show(fragment.getFragmentManager(), "Info");
    }

    /**
     * Returns a new array of the same six fixed values on every call.
     */
    @Override
    public final Integer[] getAnimationOffsets() {
        return new Integer[] {26, 20, 21, 22, 1, 34};
    }

    /**
     * Supplies the LockedFeaturesLoader inner class, so applying locked features also locks the
     * alliance and government items of this fragment's bottom bar.
     */
    @Override
    public final WelleViaCallbacks createWelleViaManager() {
        return new LockedFeaturesLoader();
    }

    /**
     * After the base handling, only an IgnoredUsersEntity result is processed here. Only entries
     * with ignore type 0 are kept; for example, users 5 (type 0) and 7 (type 1) leave the list as
     * [5].
     */
    @Override
    public final void onResultReceived(Bundle extras, Object result) {
        super.onResultReceived(extras, result);
        if (result instanceof IgnoredUsersEntity) {
            IgnoredUsersEntity entity = (IgnoredUsersEntity) result;
            ArrayList<Integer> ids = new ArrayList<>();
            // The list is cleared before the null check, so a result with no ignored-users array
            // empties the list instead of keeping the old ids.
            ignoredUserIds.clear();
            if (entity.getIgnoredUsers() != null) {
                for (IgnoredUserData userData : entity.getIgnoredUsers()) {
                    if (userData.getIgnoreType() == 0) {
                        ids.add(userData.getUserId());
                    }
                }
                ignoredUserIds.addAll(ids);
            }
        }
    }

    /**
     * Refreshes the screen in a fixed order: the nomad-lock dialog check on the previous flags,
     * then the new flags, then the base refresh, chat visibility, install tracking and the
     * video-messages widget.
     */
    @Override
    public final void refreshViewContent() {
        // NomadFlags.nomad is read here before it is reassigned below, so this check sees the nomad flag
        // stored by the previous refresh, not the flag of the model now held.
        if (NomadFlags.nomad) {
            VillageEntity model = (VillageEntity) this.model;

            // Entered only when the previous refresh stored nomad and the current model is not
            // nomad, that is, when leaving the nomad state.
            if (model != null && !model.isNomad()) {
                try {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        boolean hasNomadLockMessage = false;
                        Message[] messages = model.getMessages();
                        if (messages != null && messages.length > 0) {
                            for (Message message : messages) {
                                // A message of type 99 marks that the lock dialog should stay. The
                                // scan stops at the first one found.
                                if (message.getType() == 99) {
                                    hasNomadLockMessage = true;
                                    break;
                                }
                            }
                        }

                        // With no such message, the dialog tagged "NomadsLockDialog" is closed if
                        // it is a RealmDialog. dismissAllowingStateLoss does not throw when the
                        // activity state has already been saved. Any exception, such as a failed
                        // cast of the activity to MainGameActivity, is only printed.
                        if (!hasNomadLockMessage) {

                            // We aren't supposed to show nomad lock dialog
                            // so we must dismiss it.
                            Fragment nomadLockDialog = ((MainGameActivity) activity).getSupportFragmentManager()
                                    .findFragmentByTag("NomadsLockDialog");
                            if (nomadLockDialog instanceof RealmDialog) {
                                ((RealmDialog) nomadLockDialog).dismissAllowingStateLoss();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        VillageEntity model = (VillageEntity) this.model;
        if (model != null) {
            // The flags are stored before super.refreshViewContent() runs, so the base refresh and
            // every later check of NomadFlags.nomad in this class see the current model.
            NomadFlags.nomad = model.isNomad();
            NomadFlags.nomadLocked = model.isNomadLocked();
            UserSingleton.getInstance().userId = model.getUserId(); // the own profile knows itself by it, as on the other villages
        }

        // The base refresh runs after the flags are stored. updateChatVisibility follows it
        // because it reads the model's chat list and admin flag.
        super.refreshViewContent();
        updateChatVisibility();
        // Reads this.model again, so the tracking and widget checks below use whatever the field
        // holds after the base refresh.
        model = (VillageEntity) this.model;

        // The tracking block needs this store comparison to hold, plus a non-null static UUID and
        // a loaded model.
        if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS)) {
            if (Wappier.mUUID != null && model != null) {
                // If no tracking id is known yet, or it differs from the model's, the track info
                // for the UUID is requested through WizzoService, and no pending events are sent
                // on this pass.
                if (EventTracker.trackingId == null || !EventTracker.trackingId.equals(model.getTrackingId())) {
                    WizzoService wizzoService = AsyncServiceFactory.createAsyncService(
                            WizzoService.class,
                            new TrackerServiceCallback(null));
                    wizzoService.getTrackInfo(Wappier.mUUID);
                } else {
                    // Otherwise, with tracking enabled and pending events present, each pending
                    // event whose condition the model now meets is collected. Each one is passed
                    // to trackAction2 by its key, and all are sent together in one sendEvents
                    // call.
                    if (EventTracker.pendingEvents != null && EventTracker.trackingEnabled) {
                        ArrayList<EventEntity.Event> eventsToRecord = null;
                        // The alliance event qualifies once the model reports an alliance and the
                        // pending map has a non-null entry under that key.
                        if (model.getHasAlliance() && EventTracker.pendingEvents.containsKey("FIRST_ALLIANCE_JOINED")) {
                            EventEntity.Event firstAllianceEvent =
                                    EventTracker.pendingEvents.get("FIRST_ALLIANCE_JOINED");
                            if (firstAllianceEvent != null) {
                                eventsToRecord = new ArrayList<>();
                                eventsToRecord.add(firstAllianceEvent);
                                EventTracker.trackAction2("FIRST_ALLIANCE_JOINED");
                            }
                        }

                        // The province event qualifies once the personal holdings report any
                        // holdings. For example, with an alliance and holdings and both keys
                        // pending, two events go out in a single sendEvents call.
                        if (model.getHoldings() != null && model.getHoldings().getPersonal() != null
                                && model.getHoldings().getPersonal().hasAnyHoldings()
                                && EventTracker.pendingEvents.containsKey("PROVINCE")) {
                            EventEntity.Event provinceEvent = EventTracker.pendingEvents.get("PROVINCE");
                            if (provinceEvent != null) {
                                if (eventsToRecord == null) {
                                    eventsToRecord = new ArrayList<>();
                                }
                                eventsToRecord.add(provinceEvent);
                                EventTracker.trackAction2("PROVINCE");
                            }
                        }

                        // The list stays null when no event qualified, so nothing is sent.
                        if (eventsToRecord != null) {
                            EventTracker.sendEvents(eventsToRecord);
                        }
                    }
                }

            }
        }
        // The video-messages widget is shown only while the model reports messages, and it is
        // removed from the layout otherwise.
        if (model.hasYoutubeMessages()) {
            youtubeMessagesLayout.setVisibility(View.VISIBLE);
        } else {
            youtubeMessagesLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Removing the listener before adding it back keeps the fragment registered on the chat query
     * no more than once across repeated resumes.
     */
    @Override
    public final void onResumeListeners() {
        super.onResumeListeners();
        if (chatMessageSource != null) {
            chatMessageSource.removeEventListener(this);
            chatMessageSource.addValueEventListener(this);
        }
    }

    /**
     * Detaches from the chat query before the base pause, so no chat update reaches the switcher
     * while paused. The query itself is kept for the next resume.
     */
    @Override
    public final void onPauseListeners() {
        if (chatMessageSource != null) {
            chatMessageSource.removeEventListener(this);
        }
        super.onPauseListeners();
    }

    /**
     * Builds the bottom-bar menu. On phones, five items go in the first row and five in the second
     * row of a bottom sheet; on tablets, ten equal-width items share one row. Items carry their
     * action id as tag, and messages and inventory carry badge tags 101 and 102.
     */
    @Override
    public final void setupFooter(View rootView) {
        bottomBarRoot = rootView.findViewById(R.id.village_bottom_bar_root);
        uiHidingHelper.register(33, bottomBarRoot, R.anim.footer_enter_animation_forked, R.anim.footer_exit_animation_forked, getActivity());
        globalMapLabel = leftPanelView.findViewById(R.id.footer_global_map_label);
        // The phone layout must place the outer layout directly in a CoordinatorLayout with a
        // BottomSheetBehavior; the checks below throw IllegalArgumentException otherwise.
        if (!DisplayUtils.isTablet(getActivity())) {
            RelativeLayout outerLayout = ((CoordinatorLayout) rootView.findViewById(R.id.village_bottom_bar_coordinator))
                    .findViewById(R.id.village_bottom_bar_outer_layout);

            FrameLayout bottomBarMenuEarBackground = outerLayout.findViewById(R.id.bottom_bar_menu_ear_background);
            bottomBarEar = outerLayout.findViewById(R.id.bottom_bar_menu_ear);


            ViewGroup.LayoutParams layoutParams = outerLayout.getLayoutParams();
            if (!(layoutParams instanceof CoordinatorLayout.LayoutParams))
                throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");

            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
            if (!(behavior instanceof BottomSheetBehavior))
                throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");

            bottomSheet = (BottomSheetBehavior) behavior;
            bottomBarMenuEarBackground.setOnClickListener(new BottomBarEarClickListener(this));

            // When collapsed, the sheet peeks by the R.dimen.dp98 size. expandBottomSheet opens it
            // fully when a tutorial arrow needs an item.
            final int secondRowHeight = getResources().getDimensionPixelSize(R.dimen.dp98);
            bottomSheet.setPeekHeight(secondRowHeight);
            bottomSheet.setBottomSheetCallback(new BottomSheetStateCallback(this));
            LinearLayout firstRowContainer = outerLayout.findViewById(R.id.bottom_bar_first_row_container);

            View premium = createMenuItem(R.drawable.img_menu_premium, R.string.menu_item_premium,
                    2, 0, false);
            firstRowContainer.addView(premium);

            View government = createMenuItem(R.drawable.img_menu_government_0, R.string.menu_item_government,
                    30, 0, false);
            firstRowContainer.addView(government);

            RelativeLayout rankings = createMenuItem(R.drawable.img_menu_ranking, R.string.menu_item_rankings,
                    4, 0, false);
            // The rankings item becomes dimView in both layouts.
            dimView = rankings;
            firstRowContainer.addView(rankings);

            RelativeLayout taxes = createMenuItem(R.drawable.img_menu_taxes, R.string.menu_item_taxes,
                    31, 0, false);
            taxesLayout = taxes;
            // The padlock and the icon are looked up inside the taxes item, so
            // updateViewVisibility can lock the item without searching the bar again.
            padlockCircle = taxesLayout.findViewById(R.id.padlock_circle);
            taxesMenuIcon = taxesLayout.findViewById(R.id.bottom_bar_menu_item_image);
            firstRowContainer.addView(taxes);

            RelativeLayout other = createMenuItem(R.drawable.img_menu_other, R.string.menu_item_other,
                    32, 0, false);
            otherLayout = other;
            firstRowContainer.addView(other);

            // second row
            secondRowContainer = rootView.findViewById(R.id.bottom_bar_second_row_container);

            // Marked INVISIBLE rather than GONE, so the hidden item keeps its share of the row and
            // the other items do not shift.
            View globalMap = createMenuItem(R.drawable.img_menu_global, R.string.menu_item_global,
                    13, 0, true);
            secondRowContainer.addView(globalMap);
            // this is invisible because the button is populated in the very common header
            globalMap.setVisibility(View.INVISIBLE);


            View message = createMenuItem(R.drawable.img_menu_messages, R.string.menu_item_messages,
                    14, 101, true);
            secondRowContainer.addView(message);

            // The left panel's global map image gets tag 13, the same action id as the hidden menu
            // item, and the shared clickListener, so both lead to the same action.
            IOAnimatedImageView globalMapImage = leftPanelView.findViewById(R.id.footer_global_map_image);
            globalMapImage.setTag(13);
            globalMapImage.setOnClickListener(clickListener);

            allianceItem = createMenuItem(R.drawable.img_menu_alliance, R.string.menu_item_alliance,
                    3, 0, true);
            secondRowContainer.addView(allianceItem);

            inventoryView = createMenuItem(R.drawable.img_menu_inventory, R.string.menu_item_inventory,
                    6, 102, true);
            secondRowContainer.addView(inventoryView);

            gameSettingsView = createMenuItem(R.drawable.icon_market, R.string.shop,
                    29, 0, true);
            secondRowContainer.addView(gameSettingsView);
        } else {
            IOAnimatedImageView globalMapImage = leftPanelView.findViewById(R.id.footer_global_map_image);
            globalMapImage.setTag(13);
            globalMapImage.setOnClickListener(clickListener);
            LinearLayout firstRowContainer = bottomBarRoot.findViewById(R.id.bottom_bar_container);


            View globalMap = createMenuItem(R.drawable.img_menu_global, R.string.menu_item_global,
                    13, 0, false);
            firstRowContainer.addView(globalMap);
            // this is invisible because the button is populated in the very common header
            globalMap.setVisibility(View.INVISIBLE);

            // The tablet order is global map (hidden), shop, rankings, alliance, inventory,
            // government, taxes, premium, messages, other.
            RelativeLayout shop = createWeightedMenuItem(R.drawable.icon_market, R.string.shop,
                    29, 0);
            gameSettingsView = shop;
            firstRowContainer.addView(shop);

            RelativeLayout rankings = createWeightedMenuItem(R.drawable.img_menu_ranking, R.string.menu_item_rankings,
                    4, 0);
            dimView = rankings;
            firstRowContainer.addView(rankings);

            RelativeLayout alliance = createWeightedMenuItem(R.drawable.img_menu_alliance, R.string.menu_item_alliance,
                    3, 0);
            firstRowContainer.addView(alliance);


            RelativeLayout inventory = createWeightedMenuItem(R.drawable.img_menu_inventory, R.string.menu_item_inventory,
                    6, 102);
            firstRowContainer.addView(inventory);

            RelativeLayout government = createWeightedMenuItem(R.drawable.img_menu_government_0, R.string.menu_item_government,
                    30, 0);
            firstRowContainer.addView(government);

            RelativeLayout taxes = createWeightedMenuItem(R.drawable.img_menu_taxes, R.string.menu_item_taxes,
                    31, 0);
            taxesLayout = taxes;
            padlockCircle = taxesLayout.findViewById(R.id.padlock_circle);
            taxesMenuIcon = taxesLayout.findViewById(R.id.bottom_bar_menu_item_image);
            firstRowContainer.addView(taxes);

            RelativeLayout premium = createWeightedMenuItem(R.drawable.img_menu_premium, R.string.menu_item_premium,
                    2, 0);
            firstRowContainer.addView(premium);

            RelativeLayout message = createWeightedMenuItem(R.drawable.img_menu_messages, R.string.menu_item_messages,
                    14, 101);
            firstRowContainer.addView(message);

            RelativeLayout other = createWeightedMenuItem(R.drawable.img_menu_other, R.string.menu_item_other,
                    32, 0);
            otherLayout = other;
            firstRowContainer.addView(other);
        }
    }

    /**
     * Re-applies each label text through getStringById, so every label built by createMenuItem
     * shows the current string for its resource.
     */
    @Override
    public final void populateMenu() {
        if (globalMapLabel != null)
            globalMapLabel.setText(getStringById(R.string.menu_item_global));
        if (messagesLabel != null)
            messagesLabel.setText(getStringById(R.string.menu_item_messages));
        if (allianceLabel != null)
            allianceLabel.setText(getStringById(R.string.menu_item_alliance));
        if (inventoryLabel != null)
            inventoryLabel.setText(getStringById(R.string.menu_item_inventory));
        if (shopLabel != null)
            shopLabel.setText(getStringById(R.string.shop));
        if (premiumLabel != null)
            premiumLabel.setText(getStringById(R.string.menu_item_premium));
        if (governmentLabel != null)
            governmentLabel.setText(getStringById(R.string.menu_item_government));
        if (rankingsLabel != null)
            rankingsLabel.setText(getStringById(R.string.menu_item_rankings));
        if (taxesLabel != null)
            taxesLabel.setText(getStringById(R.string.menu_item_taxes));
        if (otherLabel != null)
            otherLabel.setText(getStringById(R.string.menu_item_other));
    }

    /**
     * Inflates one menu item with no parent, so it has no layout params until set here or by the
     * caller, who adds it to a row. The icon is tagged with the action id for clickListener, and
     * the badge gets badgeTag only when it is positive. For example, (messages, 14, 101, true) on
     * a normal-size phone gets badge tag 101, dp2 left and top padding, 9sp text and is stored as
     * messagesLabel.
     */
    public final RelativeLayout createMenuItem(int menIconId, int menuTitleResId,
                                               int actionId, int badgeTag, boolean isSecondRowItems) {
        RelativeLayout menuItem = (RelativeLayout) getActivity().getLayoutInflater()
                .inflate(R.layout.bottom_bar_menu_item_forked, null);

        IOAnimatedImageView menuImage = menuItem.findViewById(R.id.bottom_bar_menu_item_image);
        if (actionId == 30) {
            governmentMenuIcon = menuImage;
        }
        menuImage.setImageResource(menIconId);
        menuImage.setScaleX(0.8f);
        menuImage.setScaleY(0.8f);
        menuImage.setTag(actionId);
        menuImage.setOnClickListener(clickListener);

        TextView menuText = menuItem.findViewById(R.id.bottom_bar_menu_item_text);
        menuText.setText(getStringById(menuTitleResId));
        // A badge tag of 0 leaves the badge untagged, so updateTabBarBadges, which searches by
        // tag, never finds it.
        if (badgeTag > 0) {
            TextView badge = menuItem.findViewById(R.id.bottom_bar_menu_item_badge);
            badge.setTag(badgeTag);
        }

        // Masking screenLayout with SCREENLAYOUT_SIZE_MASK extracts the size class. Small labels
        // apply to non-tablets whose size class is normal or small.
        int deviceSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean isPhone = deviceSize == Configuration.SCREENLAYOUT_SIZE_NORMAL;
        boolean isTablet = DisplayUtils.isTablet(getActivity());
        boolean useSmallLabelSize = !isTablet && (isPhone
                || deviceSize == Configuration.SCREENLAYOUT_SIZE_SMALL);
        // Second-row items get a top padding of dp2 and a left padding of dp2 on small-label
        // devices or dp20 otherwise. First-row items only get dp2 side padding on small-label
        // devices.
        if (isSecondRowItems) {
            if (useSmallLabelSize) {
                menuItem.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp2),
                        getResources().getDimensionPixelOffset(R.dimen.dp2), 0, 0);
            } else {
                menuItem.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp20),
                        getResources().getDimensionPixelOffset(R.dimen.dp2), 0, 0);
            }
        } else {
            if (useSmallLabelSize) {
                menuItem.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp2),
                        menuItem.getPaddingTop(), getResources().getDimensionPixelOffset(R.dimen.dp2),
                        menuItem.getPaddingBottom());
            }
        }

        // Tablets get fixed image, text and item paddings, including a negative bottom padding on
        // the image. Non-tablets instead get wrap-content params with weight 1, which
        // createWeightedMenuItem replaces.
        if (isTablet) {
            menuImage.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp12), 0, 0,
                    -getResources().getDimensionPixelOffset(R.dimen.dp4));
            menuText.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp3), 0, 0, 0);
            menuItem.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp5), 0,
                    getResources().getDimensionPixelOffset(R.dimen.dp3), 0);
        } else {
            if (useSmallLabelSize) {
                menuText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            }
            LinearLayout.LayoutParams linearLayoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            menuItem.setLayoutParams(linearLayoutParams);
        }
        // Stores the label for populateMenu and, for some ids, the item itself: 2 becomes
        // leftPanel, 30 becomes activityLogView, and 3 becomes allianceItem. scrollToView and
        // LockedFeaturesLoader use these as arrow targets and lock targets. Ids 13 and any
        // unlisted id store nothing.
        switch (actionId) {
            case 2:
                premiumLabel = menuText;
                leftPanel = menuItem;
                break;
            case 30:
                governmentLabel = menuText;
                activityLogView = menuItem;
                break;
            case 4:
                rankingsLabel = menuText;
                break;
            case 31:
                taxesLabel = menuText;
                break;
            case 32:
                otherLabel = menuText;
                break;
            case 14:
                messagesLabel = menuText;
                break;
            case 3:
                allianceLabel = menuText;
                allianceItem = menuItem;
                break;
            case 29:
                shopLabel = menuText;
                break;
            case 6:
                inventoryLabel = menuText;
                break;
        }
        return menuItem;
    }

    /**
     * Fills the top bar from the model after the base refresh and disables the top bar button's
     * click. It relies on topBarFigures, which initViews2 fills.
     */
    @Override
    public final void refreshResources() {
        super.refreshResources();
        topBarButton.setOnClickListener(null);
        VillageEntity village = (VillageEntity) model;
        topBarFigures[0].setText(village.getName());
        VillageEntity.Resources resources = village.getResources();
        // Without resources, only the name is updated. Otherwise figures 1 to 5 get compact
        // numbers for wood, iron, stone, gold and population, and figure 6 gets the diamonds.
        if (resources != null) {
            long[] values = {resources.getWood(), resources.getIron(), resources.getStone(), resources.getGold(),
                    resources.getPopulation()};
            for (int i = 0; i < values.length; i++) {
                topBarFigures[i + 1].setText(NumberFormatter.formatCompact(values[i]));
            }
            topBarFigures[6].setText(NumberFormatter.formatObject(resources.getAvailableDiamonds()));
        }

        if (NomadFlags.nomad) {
            // When NomadFlags.nomad is set, the government indicator in the top bar is hidden. Otherwise its
            // icon is refreshed from the model's government id.
            governmentLayout.setVisibility(View.GONE);
        } else {
            governmentIcon.setImageResource(IconResources.getGovernmentIcon(((VillageEntity) model).getGovernmentId(), true));
            governmentLayout.setVisibility(View.VISIBLE);
        }

        // Any upkeep level above zero shows the indicator: 2, 3 and 4 map to yellow, orange and
        // red, and any other positive level, such as 1, shows green. A level of zero or less hides
        // it.
        int level = ((VillageEntity) model).getUpkeepMultiplierLevel();
        if (level > 0) {
            upkeepLayout.setVisibility(View.VISIBLE);
            int drawableRes = R.drawable.army_green;
            switch (level) {
                case 4:
                    drawableRes = R.drawable.army_red;
                    break;
                case 3:
                    drawableRes = R.drawable.army_orange;
                    break;
                case 2:
                    drawableRes = R.drawable.army_yellow;
                    break;
            }
            upkeepIcon.setImageResource(drawableRes);
        } else {
            upkeepLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the top and bottom bar heights under the two padding keys, reusing the given bundle
     * or creating one for null. A view reports height 0 before its first layout pass, and a
     * missing bottom bar also gives 0.
     */
    @Override
    public final Bundle addPaddingExtras(Bundle extras) {
        Bundle result = extras == null ? new Bundle() : extras;
        int MINIMUM_PADDING_TOP = getView().findViewById(R.id.village_top_bar).getHeight();
        // bottomBarRoot is assigned only in setupFooter, hence the null check.
        int MINIMUM_PADDING_BOTTOM = bottomBarRoot != null ? bottomBarRoot.getHeight() : 0;

        result.putInt("MINIMUM_PADDING_TOP_KEY", MINIMUM_PADDING_TOP);
        result.putInt("MINIMUM_PADDING_BOTTOM_KEY", MINIMUM_PADDING_BOTTOM);

        return result;
    }

    /**
     * After the base locale change, the quests advisor image and, on tablets, the global map text
     * are set again so they are reloaded from the new locale's resources.
     */
    @Override
    public final void onLocaleChanged(Locale locale) {
        super.onLocaleChanged(locale);
        if (questsItem != null) {
            ImageView questsAdvisor = questsItem.findViewById(R.id.quests_advisor);
            if (questsAdvisor != null) {
                questsAdvisor.setImageResource(R.drawable.village_quests_advisor);
            }
        }
        if (DisplayUtils.isTablet(PelriRelV6App.instance)) {
            TextView textView = leftPanelView.findViewById(R.id.footer_global_map_text);
            textView.setText(R.string.menu_item_global);
        }
    }

    @Override
    public final void loadBarbarianThreat() {
        // When NomadFlags.nomad is set, the threat coefficient is shown in a local dialog. Otherwise the
        // base loader runs.
        if (NomadFlags.nomad) {
            // The coefficient comes from the model and is placed into the
            // barbarian_threat_coefficient string. The dialog goes through getSafeFragmentManager
            // under the tag "BarbarianThreatDialog".
            DialogFactory.createTitledDialog(DialogScreen.DialogType.NONE,
                    getString(R.string.view_title_barbarian_threat),
                    String.format(getString(R.string.barbarian_threat_coefficient, ((VillageEntity) model).getNomadAttackCoef())),
                    null).show(getSafeFragmentManager(), "BarbarianThreatDialog");

        } else {
            super.loadBarbarianThreat();
        }

    }

    /**
     * Points a tutorial arrow at a menu item. For ids 2, 5 and 30, phones first expand the sheet,
     * and the arrow at leftPanel, otherLayout or activityLogView is posted 750 ms later. Id 3
     * shows the alliance arrow at once without expanding, and any other id does nothing.
     */
    @Override
    public final void scrollToView(int itemId, View view) {
        switch (itemId) {
            case 2:
                if (!DisplayUtils.isTablet(getActivity())) {
                    expandBottomSheet();
                }
                // The no-argument Handler binds to the calling thread's Looper. It is created once
                // and reused by all three delayed cases.
                if (handler2 == null) {
                    handler2 = new Handler();
                }
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navHelper.showArrow(leftPanel, 0, 1, getSafeFragmentManager(), true, false);
                    }
                }, 750);
                break;
            case 3:
                navHelper.showArrow(allianceItem, 0, 1, getSafeFragmentManager(), true, false);
                break;
            case 5:
                if (!DisplayUtils.isTablet(getActivity())) {
                    expandBottomSheet();
                }

                if (handler2 == null) {
                    handler2 = new Handler();
                }
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navHelper.showArrow(otherLayout, 0, 1, getSafeFragmentManager(), true, false);
                    }
                }, 750);
                break;
            case 30:
                if (!DisplayUtils.isTablet(getActivity())) {
                    expandBottomSheet();
                }
                if (handler2 == null) {
                    handler2 = new Handler();
                }
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navHelper.showArrow(activityLogView, 0, 1, getSafeFragmentManager(), true, false);
                    }
                }, 750);
                break;
        }
    }

    /**
     * Handles tutorial navigation ids. 321000 expands the sheet on phones and points at taxes;
     * 421000 and 1104000 point at the left panel and the menu anchor with the given extra id.
     * 2505000 points at the ten-hours widget when the model shows it, and otherwise asks the
     * village view for tutorial arrow 93. Other ids do nothing.
     */
    @Override
    public final void navigateToMenuItem(int uiId, int extraId, boolean isAlreadyInView) {
        switch (uiId) {
            case 321000:
                if (!DisplayUtils.isTablet(getActivity())) {
                    expandBottomSheet();
                }
                navHelper.showArrow(taxesLayout, 0, 1, getSafeFragmentManager(), isAlreadyInView, false);
                break;
            case 421000:
                navHelper.showArrow(leftPanelView, extraId, 1, getSafeFragmentManager(), isAlreadyInView, false);
                break;
            case 1104000:
                navHelper.showArrow(menuAnchorView, extraId, 1, getSafeFragmentManager(), isAlreadyInView, false);
                break;
            case 2505000:
                if (((VillageEntity) model).getTenHoursIncome().isShow()) {
                    navHelper.showArrow(tenHoursLayout, 3, 1, getSafeFragmentManager(), false, false);
                } else {
                    villageView.showTutorialArrows(93);
                }
                break;
        }
    }

    /**
     * Binds the quests item (tag 1, shared clickListener) and the daily missions item (tag 34,
     * routed to this fragment's onClick), and registers both with the hiding helper under ids 1
     * and 34.
     */
    @Override
    public final void bindAttackViews(View rootView) {
        super.bindAttackViews(rootView);
        questsItem = rootView.findViewById(R.id.village_quests_layout);
        questsItem.setTag(1);
        questsItem.setOnClickListener(clickListener);
        uiHidingHelper.register(1, questsItem, R.anim.item_left_enter_animation, R.anim.item_left_exit_animation, getActivity());

        dailyMissionsLayout = rootView.findViewById(R.id.daily_missions_layout);
        dailyMissionsLayout.setTag(34);
        dailyMissionsLayout.setOnClickListener(this);

        dailyMissionsBadge = dailyMissionsLayout.findViewById(R.id.daily_missions_badge);

        uiHidingHelper.register(34, dailyMissionsLayout, R.anim.item_left_enter_animation, R.anim.item_left_exit_animation, getActivity());

        container = rootView.findViewById(R.id.village_fyber_widget);
        container.setOnClickListener(this);
        ImageView base = container.findViewById(R.id.village_fyber_widget_icon);
        // The ad widget icon's drawable must be an AnimationDrawable; updateFyberAd starts and
        // stops it.
        fyberAnimation = (AnimationDrawable) base.getDrawable();
    }

    /** The top bar's name, wood, iron, stone, gold, population and diamonds, in that order. */
    private static final int[] TOP_BAR_FIGURES = {R.id.village_name, R.id.village_wood, R.id.village_iron,
            R.id.village_stone, R.id.village_gold, R.id.village_population, R.id.village_diamonds};
    /**
     * Parallel to TOP_BAR_FIGURES: slot i holds the view found for the id at index i.
     */
    private final TextView[] topBarFigures = new TextView[TOP_BAR_FIGURES.length];

    /**
     * Returns the same layout that onCreateView inflates.
     */
    @Override
    public final int getViewId() {
        return R.layout.view_village_forked;
    }

    /**
     * After the base setup, removes hiding-helper ids 15, 74 and 75, then wires the government
     * indicator, the upkeep indicator and the video-messages widget. It also collects the top bar
     * views and hides every other view of the shared village layout.
     */
    @Override
    public final void initViews2(View rootView) {
        super.initViews2(rootView);
        uiHidingHelper.unregister(15);
        uiHidingHelper.unregister(74);
        uiHidingHelper.unregister(75);

        governmentLayout = rootView.findViewById(R.id.top_bar_government_layout);
        // The government indicator carries tag 30, the same action id as the government menu item,
        // so both start the governments load in handleAction.
        governmentLayout.setTag(30);
        governmentLayout.setOnClickListener(clickListener);
        governmentIcon = rootView.findViewById(R.id.top_bar_government_icon);
        upkeepLayout = rootView.findViewById(R.id.village_upkeep_layout);
        upkeepLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpkeepDialog(VillageFragment.this);
            }
        });
        upkeepIcon = rootView.findViewById(R.id.upkeep_icon);

        youtubeMessagesLayout = rootView.findViewById(R.id.village_youtube_messages_layout);
        // Tag 73 matches the handleAction case that loads the video messages.
        youtubeMessagesLayout.setTag(73);
        youtubeMessagesLayout.setOnClickListener(clickListener);
        ImageView youtubeMessagesIcon = rootView.findViewById(R.id.youtube_messages_icon);

        // The layout includes the mvc village's views (under its root) for the forked village; of those this
        // village shows its 3D village and the top bar with the name and resources only.
        ViewGroup mvcViews = rootView.findViewById(R.id.view_root);
        // The figures are looked up before the siblings are hidden. The lookup searches the whole
        // subtree, and the top bar stays visible.
        for (int i = 0; i < TOP_BAR_FIGURES.length; i++) {
            topBarFigures[i] = mvcViews.findViewById(TOP_BAR_FIGURES[i]);
        }
        // Only direct children of view_root are checked. Every child except the 3D village and the
        // top bar becomes GONE, so nested views are hidden together with their parent.
        for (int i = 0; i < mvcViews.getChildCount(); i++) {
            View child = mvcViews.getChildAt(i);
            int id = child.getId();
            if (id != R.id.village_main_view_3d && id != R.id.village_top_bar) {
                child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the right-side widgets, registered as one group under hiding-helper id 20, the online
     * reward views and the acts-of-rule holder.
     */
    @Override
    public final void bindNotificationViews(View rootView) {
        LinearLayout rightWidgetsLayout = rootView.findViewById(R.id.right_widgets_layout);
        uiHidingHelper.register(20, rightWidgetsLayout, R.anim.item_right_enter_animation, R.anim.item_right_exit_animation, getActivity());
        wheelLayout = rightWidgetsLayout.findViewById(R.id.wheel_layout);
        // The wheel responds at once, but the ten-hours widget gets its click listener only in
        // refreshVillageState, and only while the model shows it.
        wheelLayout.setOnClickListener(this);
        tenHoursLayout = rightWidgetsLayout.findViewById(R.id.ten_hours_layout);

        bindOnlineRewardViews(rootView);

        actsOfRuleHolder = rootView.findViewById(R.id.acts_of_rule_holder);
        actsOfRuleHolder.setOnClickListener(this);
        actsOfRuleBadge = rootView.findViewById(R.id.acts_of_rule_badge);
        actsOfRuleTimer = rootView.findViewById(R.id.acts_of_rule_timer);

        // The partner connect icon is looked up and set up only when consent is granted; otherwise
        // the field keeps its previous value.
        if (PelriRelV6App.isConsentGranted()) {
            partnerConnectIcon = rootView.findViewById(R.id.stillfront_connect);
            setupPartnerConnect();
        }
    }

    /**
     * Runs the base click first, then this fragment's own widgets unless clickLocked is set. Each
     * branch casts the controller to ServiceRequestPresenter, so the controller must be one.
     */
    @Override
    public final void onClick(View view) {
        super.onClick(view);
        if (!clickLocked) {
            if (view.getId() == R.id.wheel_layout) {
                BaseScreenController controller = (ServiceRequestPresenter) this.controller;
                AsyncServiceFactory.createAsyncService(WheelOfFortuneAsyncService.class,
                        new AsyncServiceCallbackForView(controller.navigationListener, WheelOfFortuneFragment.class)).load();
                // Each branch that starts a service load sets clickLocked, so further taps are
                // ignored until something clears the flag. The chat branch does not set it.
                clickLocked = true;
            } else if (view.getId() == R.id.ten_hours_layout) {
                BaseScreenController controller = (ServiceRequestPresenter) this.controller;
                AsyncServiceFactory.createAsyncService(PreniumIncomeAsyncService.class,
                        new AsyncServiceCallbackForView(controller.navigationListener, TenHoursIncomeView.class)
                                .setMode(2)).loadTenHoursIncome();
                clickLocked = true;
            } else if (view.getId() == R.id.daily_missions_layout) {
                BaseScreenController controller = (ServiceRequestPresenter) this.controller;
                AsyncServiceFactory.createAsyncService(DailyQuestsAsyncService.class,
                        new AsyncServiceCallbackForView(controller.navigationListener, DailyQuestsFragment.class)
                                .setMode(2)).load();
                clickLocked = true;
            } else if (view.getId() == R.id.chat_msg) {
                // The chat bar opens the chat without data, on the chat last read.
                int tab = ChatTabConfig.getActiveChatType();
                BaseScreenController controller = (ServiceRequestPresenter) this.controller;
                // A stored chat type of 0 opens the chat with no extras; any other type is passed
                // under "arg_selected_tab". The start call is followed by a NavigationRequest for
                // the same fragment class.
                controller.navigationListener.onStartWithData(tab != 0 ? BundleFactory.withInt(tab, "arg_selected_tab") : null,
                        ChatTabFragment.class.getCanonicalName());
                controller.navigationListener.onResult(new NavigationRequest(ChatTabFragment.class, null, null));
            } else if (view.getId() == R.id.acts_of_rule_holder) {
                BaseScreenController controller = (ServiceRequestPresenter) this.controller;
                AsyncServiceFactory.createAsyncService(LanneTraService.class,
                        new LanneTraCallback(controller.navigationListener)).loadLanneTra(1);
                clickLocked = true;
            }
            // Runs after any click that is not locked, including ids that match no branch here.
            clearScrollListeners();
        }
    }

    /**
     * Inflates the screen, binds the left panel and the quests hint, then runs initRootView,
     * initUi and disableLayout in that order, and finally notifies onModelReady if a listener is
     * set.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        // Later code reads PelriRelV6App.instance, for tablet checks and chat resources, so
        // it is filled in from the activity if it is still unset.
        if (PelriRelV6App.instance == null && activity != null) {
            Application application = activity.getApplication();
            if (application instanceof PelriRelV6App) {
                PelriRelV6App.instance = (PelriRelV6App) application;
            }
        }

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.view_village_forked, container, false);
        PelriRelV6App.isWebViewEnabled = true;

        // The handler is bound to the main looper, so its work runs on the UI thread whichever
        // thread posts it.
        handler = new Handler(Looper.getMainLooper());
        leftPanelView = rootView.findViewById(R.id.footer_global_map_layout);
        buildingsIcon = rootView.findViewById(R.id.footer_global_map_image);
        questsHint = rootView.findViewById(R.id.quests_hint);
        questsHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableLayout();
                VillageEntity.BottomMenuHint hint = ((VillageEntity) model).getQuestHint();
                Bundle extras = null;
                // Without a hint, the action stays -1 and the quests list loads. With a hint, its
                // id goes in under "hint_quest_id" and its tab, if positive, is opened directly;
                // for example, a hint with tab 2 calls openTab(2).
                byte action = (byte) -1;
                if (hint != null) {
                    extras = BundleFactory.createIntBundle(hint.getId(), "hint_quest_id");
                    action = hint.getTab();
                }
                ServiceRequestPresenter controller = (ServiceRequestPresenter) VillageFragment.this.controller;
                QuestsCallback callback = new QuestsCallback(controller,
                        controller.navigationListener, action, extras);
                QuestsAsyncService service = AsyncServiceFactory.createAsyncService(QuestsAsyncService.class, callback);
                if (action > 0) {
                    service.openTab(action);
                } else {
                    service.loadQuests();
                }
            }
        });
        // A pivot of 0 makes the hint's scale-x animation in updateViewVisibility grow from and
        // shrink to its left edge.
        questsHint.setPivotX(0);

        initRootView(rootView);
        initUi(rootView);
        disableLayout();
        if (onViewCreatedListener != null) {
            onViewCreatedListener.onModelReady();
        }
        return rootView;
    }

    /**
     * Every start asks the presenter to load the current village again with no extras.
     */
    @Override
    public final void onStart() {
        super.onStart();
        ((ServiceRequestPresenter) controller).loadCurrentVillage4(null);
    }

    /**
     * Sets up the chat bar only when the store supports Google services; otherwise it finds the
     * chat views and hides them.
     */
    @Override
    public final void initViews(View view) {
        super.initViews(view);
        if (ReleaseConfigurations.Store.GOOGLE_PLAY.isFeatureSupported(ReleaseConfigurations.Feature.GOOGLE_SERVICES)) {
            chatSwitcher = view.findViewById(R.id.chat_msg);

            if (chatSwitcher != null) {
                chatSwitcher.setFactory(new ChatViewFactory(this));
                Animation inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.chat_msg_in);
                Animation outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.chat_msg_out);
                chatSwitcher.setInAnimation(inAnim);
                chatSwitcher.setOutAnimation(outAnim);
                chatSwitcher.setOnClickListener(this);
                // The switcher is registered with the hiding helper under its own view id. Its
                // clicks go to the chat branch of onClick.
                uiHidingHelper.register(R.id.chat_msg, chatSwitcher, R.anim.chat_enter_animation, R.anim.chat_exit_animation, getActivity());

                // Firebase auth starts here, and ChatAuthCallback receives the result.
                FirebaseHelper.initAuth(new ChatAuthCallback(this));

                // On tablets, the chat group toggle button is wired, and a swipe listener is
                // attached once the switcher's size is known.
                if (DisplayUtils.isTablet(getActivity())) {
                    chatArrowToggle = view.findViewById(R.id.chat_arrow_toggle_btn);
                    chatGroup = view.findViewById(R.id.chat_group);
                    ImageButton chatToggleBtn = view.findViewById(R.id.chat_toggle_btn);
                    chatToggleBtn.setOnClickListener(new ChatToggleClickListener(this));

                    ViewUtils2.whenSizeKnown(chatSwitcher, new ChatSwipeListener(this));
                }
                // The first visibility follows whether the chat config is already loaded;
                // updateChatVisibility revises it on each refresh.
                if (ChatTabConfig.isLoaded) {
                    setChatVisibility(View.VISIBLE);
                } else {
                    setChatVisibility(View.GONE);
                }
            }
        } else {
            chatSwitcher = view.findViewById(R.id.chat_msg);
            chatGroup = view.findViewById(R.id.chat_group);
            setChatVisibility(View.GONE);
        }
    }

    /**
     * Tablets toggle the whole chat group, phones only the switcher. Each call, including one that
     * hides the chat, also starts a request for the ignored-users list.
     */
    public final void setChatVisibility(int visibility) {
        if (DisplayUtils.isTablet(PelriRelV6App.instance)) {
            if (chatGroup != null) {
                chatGroup.setVisibility(visibility);
            }
        } else {
            if (chatSwitcher != null) {
                chatSwitcher.setVisibility(visibility);
            }
        }
        ServiceRequestPresenter presenter = (ServiceRequestPresenter) controller;
        ChatServise chatServise = AsyncServiceFactory.createAsyncService(ChatServise.class,
                new PresenterResultCallback(presenter, presenter.navigationListener));
        chatServise.getIgnoredUsers();
    }

    /**
     * Updates the message and chest badges, found by tags 101 and 102 under the bottom bar, and
     * the quests badge. A count of 3 shows "3"; a count of zero or less makes the badge INVISIBLE,
     * so the item keeps its size. Without a tab bar in the model, all badges stay as they are.
     */
    @Override
    public final void updateTabBarBadges() {
        VillageEntity.TabBar tabBar = ((VillageEntity) model).getTabBar();

        if (tabBar != null) {
            int messagesCount = tabBar.getMessageCount();

            TextView badge = bottomBarRoot.findViewWithTag(101);
            if (messagesCount > 0) {
                badge.setText(String.valueOf(messagesCount));
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.INVISIBLE);
            }

            int chestsCount = tabBar.getChestCount();

            badge = bottomBarRoot.findViewWithTag(102);
            if (chestsCount > 0) {
                badge.setText(String.valueOf(chestsCount));
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.INVISIBLE);
            }

            // The quests badge shows no number; it is only made visible when the quest count is
            // positive.
            badge = questsItem.findViewById(R.id.quests_badge);
            int hasQuests = tabBar.getQuestCount();

            badge.setVisibility(hasQuests  > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Adds two bottom-bar locks after the base handler applies the locked features: one on the
     * alliance item and one on the government item. Each gets a locally built title and the
     * realm-locked description, and both depend on whether the model is nomad.
     */
    public final class LockedFeaturesLoader extends LockedFeatureHandler {
        public LockedFeaturesLoader() {
            super();
        }

        @Override
        public final void applyLockedFeatures(Map<String, GlobalData.LockedFeatureInfo> features) {
            super.applyLockedFeatures(features);
            GlobalData.LockedFeatureInfo lockedInfo;

            // alliance
            lockedInfo = new GlobalData.LockedFeatureInfo();
            lockedInfo.setTitle(getStringById(R.string.alliance));
            lockedInfo.setDescription(getStringById(R.string.realm_locked_feature));
            // The alliance lock also gets LevelsReward.JOIN_ALLIANCE, while the government lock
            // gets null in that position.
            applyBottomBarLock(allianceItem, ((VillageEntity) model).isNomad(),
                    LevelsReward.JOIN_ALLIANCE, lockedInfo, getFragmentManager(), clickListener);

            // government
            lockedInfo = new GlobalData.LockedFeatureInfo();
            lockedInfo.setTitle(getStringById(R.string.menu_item_government));
            lockedInfo.setDescription(getStringById(R.string.realm_locked_feature));
            applyBottomBarLock(activityLogView, ((VillageEntity) model).isNomad(), null, lockedInfo,
                    getFragmentManager(), clickListener);
        }
    }


    /**
     * After the base handling, the action ids handled here each start a load or a navigation: 31
     * loads taxes for EconomyView, 32 opens the home menu, 30 loads governments, 29 loads the
     * shop's hot offers and 73 loads video messages. Any other id gets only the base handling.
     */
    @Override
    public final void handleAction(int action) {
        super.handleAction(action);
        switch (action) {
            case 31:
                BaseScreenController presenter = (ServiceRequestPresenter) this.controller;
                EconomyAsyncService economyAsyncService = AsyncServiceFactory.createAsyncService(
                        EconomyAsyncService.class,
                        new AsyncServiceCallbackForView(
                                presenter.navigationListener,
                                EconomyView.class));
                economyAsyncService.loadTaxes();
                break;
            // The home menu receives the model's change-realm and invite flags as booleans; for
            // example, a model with invites but no realm change gives show_invite_friends true and
            // show_change_realm false.
            case 32:
                boolean showChangeRealm = ((VillageEntity) model).getHasChangeRealm();
                boolean showInviteFriends = ((VillageEntity) model).getHasInvites();
                BaseScreenController homeController = (ServiceRequestPresenter) this.controller;
                Bundle bundle = new Bundle();
                bundle.putBoolean("show_change_realm", showChangeRealm);
                bundle.putBoolean("show_invite_friends", showInviteFriends);
                NavigationRequest request = new NavigationRequest(HomeMenuView.class, null, bundle);
                homeController.navigationListener.onStartWithData(null, HomeMenuView.class.getCanonicalName());
                homeController.navigationListener.onResult(request);
                break;
            // The current government id travels under "currentGovernment" to GovernmentsFragment.
            case 30:
                BaseScreenController governments = (ServiceRequestPresenter) this.controller;
                AsyncServiceFactory.createAsyncService(GovernmentsAsyncService.class, new AsyncServiceCallbackForView(
                        governments.navigationListener, GovernmentsFragment.class, BundleFactory.createIntBundle(
                                ((VillageEntity) model).getGovernmentId(), "currentGovernment"))).loadGovernments();
                break;
            case 29:
                BaseScreenController shop = (ServiceRequestPresenter) this.controller;
                AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                        new AsyncServiceCallbackForView(shop.navigationListener, ShopFragment.class)).loadHotOffers();
                break;
            case 73:
                BaseScreenController videos = (ServiceRequestPresenter) this.controller;
                AsyncServiceFactory.createAsyncService(YoutubeMessagesAsyncService.class,
                        new YoutubeMessagesCallback(videos.navigationListener)).loadYoutubeMessages();
                break;
        }
        // Scroll listeners are cleared after every action, including ids not handled here.
        clearScrollListeners();
    }

    @Override
    public final void onDataChange(DataSnapshot refreshNeeded) {
        try {
            // The event holds the chat's last message as its one child. A bad payload or a render
            // failure is only logged and does not reach the caller.
            for (DataSnapshot last : refreshNeeded.getChildren()) {
                showChatMessage(last.getValue(ChatTabView.Message.class));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the chat bar only with an active session, a bound switcher, a loaded model, chat
     * enabled, no tutorial and Google services support. In every other case it hides the bar, and
     * during the tutorial it also resets the chat config with null.
     */
    public final void updateChatVisibility() {
        if (PelriRelV6App.sessionActive && chatSwitcher != null && model != null &&
                !isInTutorial && !PelriRelV6App.chatDisabled
                && ReleaseConfigurations.Store.GOOGLE_PLAY.isFeatureSupported(ReleaseConfigurations.Feature.GOOGLE_SERVICES)) {
            // With the config loaded, it is rebuilt from the model's available chats, and the
            // model's chat-admin flag is stored in hasNewMessages.
            if (ChatTabConfig.isLoaded) {
                ChatTabConfig.loadChatConfig(((VillageEntity) model).getAvailableChats());
                ChatTabConfig.hasNewMessages = ((VillageEntity) model).isChatAdmin();
                String path = ChatTabConfig.getActiveChat();
                // A null active path leaves any earlier query and its listener in place.
                if (path != null) {
                    Query reference = FirebaseHelper.getDatabaseReference(path);
                    if (chatMessageSource != null) {
                        chatMessageSource.removeEventListener(this);
                    }
                    // The old query's listener is removed first, so only the new path delivers.
                    // limitToLast(1) restricts each delivery to the newest message.
                    chatMessageSource = reference.limitToLast(1);
                    chatMessageSource.addValueEventListener(this);
                }
                setChatVisibility(View.VISIBLE);
            } else {
                setChatVisibility(View.GONE);
            }
        } else {
            setChatVisibility(View.GONE);
            if (isInTutorial) {
                ChatTabConfig.loadChatConfig(null);
            }
        }
    }

    /**
     * Renders a chat message in the switcher, skipping null messages, messages equal to the last
     * one shown, and calls made while the fragment is not added.
     */
    public final void showChatMessage(ChatTabView.Message message) {
        if (message != null) {
            if (lastChatMessage == null || !message.equals(lastChatMessage)) {
                if (isAdded() && chatSwitcher != null) {
                    SpannableStringBuilder builder;
                    // For an ignored sender, the previous message is rendered again and
                    // lastChatMessage stays unchanged, so the next comparison is still made
                    // against the last message that was shown.
                    if (ignoredUserIds.contains(message.getUserId())) {
                        builder = ChatTabView.buildMessageText(lastChatMessage, PelriRelV6App.instance.getResources());
                    } else {
                        lastChatMessage = message;
                        builder = ChatTabView.buildMessageText(message, PelriRelV6App.instance.getResources());
                    }
                    chatSwitcher.setText(builder);
                }
            }
        }
    }

    /**
     * Refreshes an open holdings dialog with the model and registers the left widgets group again
     * under hiding-helper id 17.
     */
    @Override
    public final void updateHoldingsWidget() {
        VillageHoldingsDialog holdingsDialog = (VillageHoldingsDialog) findDialog("HoldingsDialog");
        if (holdingsDialog != null) {
            holdingsDialog.applyEntity((VillageEntity) model);
        }
        // Holdings badge and indicator appear only when the personal holdings report any holdings.
        // The whole group is hidden during the tutorial.
        uiHidingHelper.register(17, leftWidgetsGroup, R.anim.item_left_enter_animation, R.anim.item_left_exit_animation, getActivity());
        VillageEntity village = (VillageEntity) model;
        if (village.getHoldings() != null && village.getHoldings().getPersonal() != null
                && village.getHoldings().getPersonal().hasAnyHoldings()) {
            holdingsBadge.setVisibility(View.VISIBLE);
            holdingsIndicator.setVisibility(View.VISIBLE);
        } else {
            holdingsBadge.setVisibility(View.GONE);
            holdingsIndicator.setVisibility(View.GONE);
        }
        if (isInTutorial) {
            leftWidgetsGroup.setVisibility(View.GONE);
        } else {
            leftWidgetsGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the side widgets from the model: the wheel, ten-hours and daily-missions widgets
     * appear only when their entry exists and is set to show. It then refreshes the ad widget.
     */
    @Override
    public final void refreshVillageState() {
        updateLanneTra();
        updateRewardChest();
        final VillageEntity model = (VillageEntity) this.model;
        VillageEntity.SideWidget wheelWidget = model.getWheelOfFortune();
        if (wheelWidget != null && wheelWidget.isShow()) {
            wheelLayout.setVisibility(View.VISIBLE);
        } else {
            wheelLayout.setVisibility(View.GONE);
        }

        VillageEntity.SideWidget tenHoursIncome = model.getTenHoursIncome();
        // The ten-hours click listener is attached only while the widget is shown and removed when
        // it is hidden.
        if (tenHoursIncome != null && tenHoursIncome.isShow()) {
            tenHoursLayout.setVisibility(View.VISIBLE);
            tenHoursLayout.setOnClickListener(this);
        } else {
            tenHoursLayout.setVisibility(View.GONE);
            tenHoursLayout.setOnClickListener(null);
        }
        VillageEntity.SideWidget dailyMissions = model.getDailyMissions();
        if (dailyMissions != null && dailyMissions.isShow()) {
            dailyMissionsLayout.setVisibility(View.VISIBLE);
            // The daily-missions badge follows the widget's notification flag, and only while the
            // widget is shown.
            if (dailyMissions.getHasNotification()) {
                dailyMissionsBadge.setVisibility(View.VISIBLE);
            } else {
                dailyMissionsBadge.setVisibility(View.GONE);
            }
        } else {
            dailyMissionsLayout.setVisibility(View.GONE);
        }
        updateFyberAd();
    }

    /**
     * Drops the building name textures the village holds, so they are made again with the current
     * settings (names shown or hidden) the next time the village draws them.
     */
    public final void reloadTextures() {
        if (villageView != null && villageView.village != null) {
            villageView.village.clearBuildingsNames();
        }
    }

    /**
     * The ad widget appears only when the widget panel exists and has the ad neither hidden,
     * ad-free nor completed, the model's info allows viewing, and the store supports an ad
     * platform. Every other case hides it and stops its drawable animation.
     */
    @Override
    public final void updateFyberAd() {
        super.updateFyberAd();
        final VillageEntity model = (VillageEntity) this.model;
        VillageEntity.WidgetPanel widgetPanel = model.getWidgetPanel();
        VillageEntity.FyberInfo fyberInfo = model.getFyberInfo();

        if (widgetPanel != null && !widgetPanel.isFyberHidden() && !widgetPanel.isAdFree() && fyberInfo != null &&
                fyberInfo.isCanView() && !widgetPanel.isFyberCompleted()) {
            if (ReleaseConfigurations.Store.GOOGLE_PLAY.isFeatureSupported(ReleaseConfigurations.Feature.AD_PLATFORM)) {
                container.setVisibility(View.VISIBLE);
                fyberAnimation.start();
            } else {
                container.setVisibility(View.GONE);
                fyberAnimation.stop();
            }
        } else {
            container.setVisibility(View.GONE);
            fyberAnimation.stop();
        }
    }

    /**
     * Sets the quests entry, the quest hint animation, the badges, the government menu icon and
     * the taxes lock from the model.
     */
    @Override
    public final void updateViewVisibility() {
        // The quests entry is hidden during either tutorial and whenever NomadFlags.nomad is set.
        if (isInTutorial || isInTutorialOne || NomadFlags.nomad) {
            questsItem.setVisibility(View.GONE);
        } else {
            questsItem.setVisibility(View.VISIBLE);
            runLayoutCallback();
            VillageEntity.BottomMenuHint hint = ((VillageEntity) model).getQuestHint();
            // A new hint animation starts only when the model has a hint and the hint view has no
            // view animation or one that has not ended.
            if (hint != null &&
                    questsHint != null && (questsHint.getAnimation() == null ||
                    !questsHint.getAnimation().hasEnded())) {
                // The previous sequence is cancelled, and the hint is reset to hidden, zero width
                // scale and transparent before the new goal text is set.
                if (hintAnimator != null) {
                    hintAnimator.cancel();
                    hintAnimator = null;
                }
                questsHint.setVisibility(View.GONE);
                questsHint.setScaleX(0);
                questsHint.setAlpha(0);
                questsHint.setText(hint.getGoal());
                // The start and end listeners hold the view only weakly, so a pending animation
                // does not keep a detached hint view alive.
                WeakReference<TextView> textViewWeakReference = new WeakReference<>(questsHint);
                hintAnimator = new AnimatorSet();
                ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(questsHint,
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 1),
                        PropertyValuesHolder.ofFloat(View.ALPHA, 1));
                scaleAnimator.addListener(new ShowOnStartListener(textViewWeakReference));
                // The hint appears after showAfter seconds. With 2, it starts growing at 2 s and
                // is full at 2.35 s; the hide animation, played after it with a further 4000 ms
                // delay, starts at 6.35 s and ends at 6.7 s.
                scaleAnimator.setStartDelay(hint.getShowAfter() * 1000);
                scaleAnimator.setDuration(350);
                ObjectAnimator secondAnimator = ObjectAnimator.ofPropertyValuesHolder(questsHint,
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 0),
                        PropertyValuesHolder.ofFloat(View.ALPHA, 0));
                secondAnimator.setStartDelay(4000);
                secondAnimator.setDuration(350);
                secondAnimator.addListener(new HideOnEndListener(textViewWeakReference));
                hintAnimator.playSequentially(scaleAnimator, secondAnimator);
                hintAnimator.start();
            }
        }
        // Badges are refreshed on every call, whether or not the quests entry is shown.
        updateTabBarBadges();

        // The menu icon uses the false variant of the government icon, and the top bar uses the
        // true variant.
        if (governmentMenuIcon != null) {
            int governmentId = ((VillageEntity) model).getGovernmentId();
            int govIconRes = IconResources.getGovernmentIcon(governmentId, false);
            governmentMenuIcon.setImageResource(govIconRes);
        }

        // Village types 4 and 5 and special settlement types lock taxes: the padlock shows and the
        // icon loses its click listener. All other types show no padlock and restore the shared
        // clickListener.
        int villageType = ((VillageEntity) model).getVillageType();
        if (villageType == 4 || villageType == 5
                || PelriRelV6App.isSpecialSettlementType(((VillageEntity) model).getVillageType())) {
            padlockCircle.setVisibility(View.VISIBLE);
            taxesMenuIcon.setOnClickListener(null);
        } else {
            padlockCircle.setVisibility(View.GONE);
            taxesMenuIcon.setOnClickListener(clickListener);
        }
    }

    /**
     * Expands only from the collapsed state; dragging, settling or expanded sheets are left alone.
     * It reads bottomSheet, which is set only on phones.
     */
    public final void expandBottomSheet() {
        BottomSheetBehavior bottomSheet = this.bottomSheet;
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Builds a first-row item and replaces its layout params with width 0 and weight 1, so the
     * row's width is split equally; for example, ten items in a 1000-pixel row get 100 pixels
     * each.
     */
    public final RelativeLayout createWeightedMenuItem(int menIconId, int menuTitleResId,
                                                       int actionId, int badgeTag) {
        RelativeLayout menuItem = createMenuItem(menIconId, menuTitleResId, actionId, badgeTag, false);
        LinearLayout.LayoutParams randomAccessLayoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        randomAccessLayoutParams.weight = 1f;
        menuItem.setLayoutParams(randomAccessLayoutParams);
        return menuItem;
    }

    /**
     * A visible quest hint, meaning alpha above 0, is hidden at once before the base back handling
     * runs.
     */
    @Override
    public final void onBack() {
        if (questsHint != null) {
            if (questsHint.getAlpha() > 0) {
                questsHint.clearAnimation();
                questsHint.setAlpha(0f);
                questsHint.setVisibility(View.GONE);
            }
        }
        super.onBack();
    }
}
