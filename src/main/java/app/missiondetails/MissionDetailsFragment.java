/*
 * Shows one mission's details and runs the actions a player can take on it. applyParams reads the
 * mission type and calls loadDetails, which asks the personal missions service for ally or own
 * mission details through the controller's callback. onRefreshUi then writes the model into the
 * header fields, the army grid, the great-people list and a footer of buttons built at run time.
 * onClick sends each button to a service or the controller, and onResult handles cancel, spy,
 * finish and item-purchase results. One CountdownTimer is shared by onRefreshUi, the use-item
 * click and onCountdownFinished. onChildLayoutReady must run before onRefreshUi, because it binds
 * every view and creates that timer.
 */
package app.missiondetails;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.internal.firebase_auth_api.NameLookups;

import app.ui.adapter.GenericArrayAdapter;
import app.ui.adapter.ViewFactory;

import app.tutorial.TickTask;

import timer.CountdownTimer;
import timer.CountdownTimer.CountdownListener;
import timer.CountdownTimer.CountdownTick;

import app.map.holdings.HoldingsController.HoldingsResultListener;

import app.missions.ForwardToViewTertiaryCallback;
import missions.InfiltrateSpiesCallback;
import app.missions.ItemsCallback;
import app.missions.MissionDetailsCallback;
import app.missions.MissionDetailsSecondaryCallback;
import app.missions.MissionsController;
import app.missions.SendSpiesCallback;
import missions.SimulatorCallback;

import app.items.UseItemsDialog;
import app.items.UseItemsDialog.UseItemsListener;

import app.drawable.WeakCallbackBitmapDrawable;

import evlavia.GreatPersonAdapter;

import build.AdvisorGuideDialog;

import premium.NotEnoughDiamondsDialog;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.custom.view.ExpandableHeightRecyclerView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionCancelEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionDetailsService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.NumberUtils;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The fragment is its own holdings, click, countdown and use-items listener, so one instance
 * receives button clicks, timer ends and item dialog callbacks, and each reads the same model and
 * params.
 */
public class MissionDetailsFragment extends AbstractView<MissionDetailsEntity, MissionsController> implements HoldingsResultListener, View.OnClickListener, CountdownListener, UseItemsListener {
    public TwoColumnsLayout footerButtons;
    public TextView returningLabel;
    /**
     * Mission kind copied from the params. Value 3 sends loadDetails to the ally request, keeps
     * the diamond row hidden and leaves the footer without action buttons.
     */
    public int missionType;
    public ImageView missionImage;
    public TextView fromText;
    public TextView toText;
    public TextView typeText;
    public TextView countText;
    public TextView timeText;
    public ColonTextView countLabel;
    public TextView moraleText;
    public TextView cargoText;
    public View cargoLabel;
    public TextView diamondsCostText;
    public GridView armyGrid;
    public View resourcesGroup;
    public View moraleLabel;
    public View diamondsLayout;
    /**
     * Backs the great-people recycler, not the army grid. onRefreshUi puts the model's great
     * people into it.
     */
    public GreatPersonAdapter armyAdapter;
    public TextView armyTitle;
    /**
     * One renderer is shared by every army grid adapter that onRefreshUi creates.
     */
    public ArmyItemRenderer armyRenderer;
    public URLImageView itemImage;
    public View itemLayout;
    /**
     * Created in onChildLayoutReady with this fragment as listener. closeView and onDestroy cancel
     * it.
     */
    public CountdownTimer countdownTimer;
    /**
     * Key of this view's only countdown tick. onRefreshUi replaces the tick under it and the
     * use-item click reads it back to get the time left.
     */
    private static final int TICK = 1;
    /**
     * onCountdownFinished cancels this task when it is set.
     */
    public TickTask tickTask;


    {
        // The instance initializer sets the footer layout id, so the id is already in place when
        // inflateFooter runs.
        baseFooterLayout = R.layout.component_mission_details_footer;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_mission_details;
    }

    @Override
    public final void inflateFooter(LayoutInflater inflater, ViewGroup viewGroup) {
        super.inflateFooter(inflater, viewGroup);
        // These lookups come after the super call, which receives the same viewGroup.
        footerButtons = (TwoColumnsLayout) viewGroup.findViewById(R.id.mission_details_footer_buttons);
        returningLabel = (TextView) viewGroup.findViewById(R.id.returning_lbl);
    }

    @Override
    public final void onChildLayoutReady(View viewLayout) {
        missionImage = (ImageView) viewLayout.findViewById(R.id.mission_image_view);
        fromText = (TextView) viewLayout.findViewById(R.id.mission_from_txt_v);
        toText = (TextView) viewLayout.findViewById(R.id.mission_to_txt_v);
        typeText = (TextView) viewLayout.findViewById(R.id.mission_type_txt_v);
        countLabel = (ColonTextView) viewLayout.findViewById(R.id.mission_count_lbl_txt_v);
        countText = (TextView) viewLayout.findViewById(R.id.mission_count_txt_v);
        timeText = (TextView) viewLayout.findViewById(R.id.mission_time_txt_v);
        moraleText = (TextView) viewLayout.findViewById(R.id.mission_morale_txt_v);
        moraleLabel = viewLayout.findViewById(R.id.mission_morale_lbl_txt_v);
        cargoText = (TextView) viewLayout.findViewById(R.id.mission_cargo_txt_v);
        cargoLabel = viewLayout.findViewById(R.id.mission_cargo_lbl_txt_v);
        diamondsCostText = (TextView) viewLayout.findViewById(R.id.mission_diamonds_now_cost);
        resourcesGroup = viewLayout.findViewById(R.id.res_group);
        armyGrid = (GridView) viewLayout.findViewById(R.id.army_grid_view);
        diamondsLayout = viewLayout.findViewById(R.id.missions_diamonds_layout);
        ExpandableHeightRecyclerView recyclerView = (ExpandableHeightRecyclerView) viewLayout.findViewById(R.id.great_people_recycler);
        // With nested scrolling off, the list moves with the surrounding page instead of scrolling
        // on its own.
        recyclerView.setNestedScrollingEnabled(false);
        // Lays the great people out in a vertical grid of three columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        // The adapter starts with no items; onRefreshUi fills them.
        armyAdapter = new GreatPersonAdapter(null);
        recyclerView.setAdapter(armyAdapter);
        itemImage = (URLImageView) viewLayout.findViewById(R.id.item_image);
        IOButton use = (IOButton) viewLayout.findViewById(R.id.use_item);
        use.setOnClickListener(this);
        itemLayout = viewLayout.findViewById(R.id.missions_item_layout);
        armyTitle = (TextView) viewLayout.findViewById(R.id.army_title);
        armyRenderer = new ArmyItemRenderer();
        // Registers this instance as the controller's view before any load or action is started.
        controller.view = this;
        // The tick's key is passed back to onCountdownFinished when its time runs out.
        countdownTimer = new CountdownTimer(this);
    }

    @Override
    @SuppressLint("NewApi")
    public final void onRefreshUi() {
        // Fails fast instead of rendering with a default type of 0 when the caller left out the
        // type.
        if (!params.containsKey("missionType")) {
            throw new IllegalArgumentException("Missing param");
        }
        missionType = params.getInt("missionType");
        // Ally missions (type 3) are marked as own before the image is picked, because
        // isOwnMission() feeds getMissionIcon; reordering would change the image.
        if (missionType == 3) {
            model.setOwnMission(true);
        }
        // The icon depends on direction, type, subtype, destroyed holding and the own-mission flag
        // set just above.
        int drawableId = IconResources.getMissionIcon(model.getDirection(), model.getType(),
                model.getSubType(), false, model.isHoldingDestroyed(), model.isOwnMission());
        missionImage.setImageResource(drawableId);
        String fromText = model.getFrom();
        this.fromText.setText(fromText);
        String toText = model.getTo();
        this.toText.setText(toText);
        String missionText = getStringRes(NameLookups.missionNameRes(model.getType(), model.getSubType()));
        this.typeText.setText(missionText);
        // The count row shows the unit count unless the type is 13 or 14 and the subtype is 4. For
        // example, type 13 with subtype 2 shows units, while type 14 with subtype 4 shows the
        // great-people count and renames the army title.
        if (((model.getType() != 13 && model.getType() != 14) || model.getSubType() != 4)) {
            countLabel.setText(getString(R.string.missions_personal_mission_item_count_lbl));
            String countText = NumberUtils.wholeFormat.format(model.getUnitCount());
            this.countText.setText(countText);
        } else {
            int meldeNorCount = model.getMeldeNorCount();
            countLabel.setText(getString(R.string.great_people));
            countText.setText(NumberUtils.wholeFormat.format(meldeNorCount));
            armyTitle.setText(getString(R.string.great_people));
        }
        // Only for direction 0 or 1: type 1 with subtype 1001 or 3001, and type 2 with any
        // subtype, get a population icon to the right of the count, padded by 10 px.
        if (model.getDirection() == 0 || model.getDirection() == 1) {
            if (model.getType() == 1) {
                if (model.getSubType() == 1001 || model.getSubType() == 3001) {
                    Drawable lootedResourcesDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.img_res_population, null);
                    countText.setCompoundDrawablesWithIntrinsicBounds(null, null, lootedResourcesDrawable, null);
                    countText.setCompoundDrawablePadding(10);
                }
            } else if (model.getType() == 2) {
                Drawable lootedResourcesDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.img_res_population, null);
                countText.setCompoundDrawablesWithIntrinsicBounds(null, null, lootedResourcesDrawable, null);
                countText.setCompoundDrawablePadding(10);
            }
        }
        String timeLeftString = model.getTimeLeft();
        // The server sends seconds as text, turned into milliseconds here: "90" becomes 90000.
        // Text that is not numeric throws NumberFormatException.
        if (timeLeftString != null) {
            int timeLeft = Integer.parseInt(timeLeftString) * 1000;
            // Removing the old tick first keeps a refresh from leaving two ticks under the same
            // key.
            countdownTimer.remove(TICK);
            CountdownTick countdownTick = new CountdownTick(TICK, timeLeft, timeText);
            countdownTimer.add(countdownTick);
        }
        int cargoCapacity = model.getCargoCapacity();
        // A capacity of 0 hides both the cargo value and its label. Any other value is shown
        // abbreviated.
        if (cargoCapacity != 0) {
            String cargoCapacityString = NumberUtils.formatAbbreviated(cargoCapacity);
            cargoText.setText(cargoCapacityString);
            cargoText.setVisibility(View.VISIBLE);
            cargoLabel.setVisibility(View.VISIBLE);
        } else {
            cargoText.setVisibility(View.GONE);
            cargoLabel.setVisibility(View.GONE);
        }
        int morale = model.getArmyMorale();
        // A morale of 0 hides the morale row.
        if (morale != 0) {
            String moraleText = String.valueOf(morale);
            this.moraleText.setText(moraleText);
            moraleLabel.setVisibility(View.VISIBLE);
            this.moraleText.setVisibility(View.VISIBLE);
        } else {
            moraleLabel.setVisibility(View.GONE);
            this.moraleText.setVisibility(View.GONE);
        }
        // The diamond row needs fast end or fast return, and is never shown for ally missions or
        // for type 8. Fast end takes precedence over fast return. The return price is used only
        // when fast end is off, direction is 1 and fast return is allowed.
        if ((model.canFastEnd() || model.canFastReturn()) && missionType != 3) {
            if (model.getType() == 8) {
                diamondsLayout.setVisibility(View.GONE);
            } else {
                diamondsLayout.setVisibility(View.VISIBLE);
                Button fastButton = (Button) diamondsLayout.findViewById(R.id.mission_details_button_now);
                fastButton.setOnClickListener(this);
                if (model.canFastEnd()) {
                    int diamondPrice = model.getDiamondPrice();
                    // A price of 0 hides the cost text and gives the button the small default
                    // background, so the button has no diamond amount on it.
                    if (diamondPrice != 0) {
                        diamondsCostText.setText(NumberUtils.wholeFormat.format(diamondPrice));
                        diamondsCostText.setVisibility(View.VISIBLE);
                    } else {
                        diamondsCostText.setVisibility(View.GONE);
                        fastButton.setBackgroundResource(R.drawable.button_default_selector_small);
                    }
                } else if (model.getDirection() == 1 && model.canFastReturn()) {
                    int priceDiamondReturn = model.getDiamondPriceReturn();
                    if (priceDiamondReturn != 0) {
                        diamondsCostText.setText(NumberUtils.wholeFormat.format(priceDiamondReturn));
                        diamondsCostText.setVisibility(View.VISIBLE);
                    } else {
                        diamondsCostText.setVisibility(View.GONE);
                        fastButton.setBackgroundResource(R.drawable.button_default_selector_small);
                    }
                }
            }
        } else {
            diamondsLayout.setVisibility(View.GONE);
        }
        MissionDetailsEntity.LootedResources lootedResources = model.getLootedResources();
        // Null looted resources hide the whole group. Otherwise the group shows four abbreviated
        // counts.
        if (lootedResources == null) {
            resourcesGroup.setVisibility(View.GONE);
        } else {
            setResourceCount(R.id.wood_count, lootedResources.getWood());
            setResourceCount(R.id.stone_count, lootedResources.getStone());
            setResourceCount(R.id.iron_count, lootedResources.getIron());
            setResourceCount(R.id.gold_count, lootedResources.getGold());
            resourcesGroup.setVisibility(View.VISIBLE);
        }
        // Only the first item's image is shown, at a 40dp square. A null or empty item array hides
        // the item row.
        if (model.getIoItems() != null && model.getIoItems().length > 0) {
            ImperialItem item = model.getIoItems()[0];
            int itemSize = getResources().getDimensionPixelSize(R.dimen.dp40);
            itemImage.loadImageSized(item.getImage(), itemSize, itemSize, itemImage.getContext());
            itemLayout.setVisibility(View.VISIBLE);
        } else {
            itemLayout.setVisibility(View.GONE);
        }
        // A new adapter is built on every refresh over the model's current army array.
        GenericArrayAdapter<MissionDetailsEntity.ArmyItem> armyAdapter = new GenericArrayAdapter<>(getActivity(), armyRenderer, model.getArmy());
        armyGrid.setAdapter(armyAdapter);
        if (model.getMeldeNor() != null) {
            GreatPersonAdapter meldeNorAdapter = this.armyAdapter;
            SelectGeneralInDefenseEntity.MeldeNorItem[] meldeNor = model.getMeldeNor();
            // The great people replace the adapter's items with the first one selected. Selection
            // is turned off so taps cannot change it.
            if (meldeNor != null) {
                meldeNorAdapter.items = meldeNor;
                meldeNorAdapter.selectedPosition = 0;
                meldeNorAdapter.selectionEnabled = false;
                meldeNorAdapter.notifyDataSetChanged();
            }
        }
        // INVISIBLE keeps the title's space in the layout. The title is hidden only when both the
        // army and the great-people arrays are null or empty.
        if ((model.getArmy() == null || model.getArmy().length == 0) && (model.getMeldeNor() == null || model.getMeldeNor().length == 0)) {
            armyTitle.setVisibility(View.INVISIBLE);
        } else {
            armyTitle.setVisibility(View.VISIBLE);
        }
        // Type 8 changes both the footer state chosen below and which return button rule applies.
        boolean errorHolding = model.getType() == 8;
        LinkedList<View> views = new LinkedList<>();
        if (model.getTimeLeft() != null) {
            Integer.parseInt(model.getTimeLeft());
        }
        // There are three footer states. A returning mission that is not type 8 shows only the
        // returning label. A returning type 8 mission without fast return hides the footer.
        // Everything else gets the action buttons built below.
        if (isReturningMission() && !errorHolding) {
            returningLabel.setVisibility(View.VISIBLE);
            footerButtons.setVisibility(View.GONE);
            showFooter();
        } else if (isReturningMission() && errorHolding && !model.canFastReturn()) {
            hideFooter();
        } else {
            returningLabel.setVisibility(View.GONE);
            footerButtons.setVisibility(View.VISIBLE);
            // Ally missions skip every button, so the list stays empty and the footer is hidden.
            if (missionType != 3) {
                if (model.canSpy()) {
                    IOButton spyButton = new IOButton(getActivity());
                    spyButton.setId(BuyClickListener.SPY);
                    spyButton.setText(getStringRes(R.string.mission_details_footer_button_spy));
                    spyButton.setOnClickListener(this);
                    views.add(spyButton);
                }
                // The return button appears when the mission can return or is type 8, and never
                // during the tutorial.
                if ((model.canReturn() || (model.getType() == 8 && !model.canReturn()))
                        && !isInTutorial) {
                    IOButton returnButton = new IOButton(getActivity());
                    returnButton.setId(BuyClickListener.RETURN);
                    returnButton.setText(getStringRes(R.string.mission_details_footer_button_return));
                    returnButton.setOnClickListener(this);
                    views.add(returnButton);
                }
                int footerLocationId = model.getHoldingId();
                int subType = model.getSubType();
                // Going to the location needs a nonzero holding id and a subtype other than 3 or
                // 4.
                if (!(footerLocationId == 0 || subType == 3 || subType == 4)) {
                    IOButton location = new IOButton(getActivity());
                    location.setId(BuyClickListener.LOCATION);
                    location.setText(getStringRes(R.string.mission_details_footer_button_go_to_location));
                    location.setOnClickListener(this);
                    views.add(location);
                }
                if (model.canSimulate() && !isInTutorial) {
                    IOButton button = new IOButton(getActivity());
                    button.setId(BuyClickListener.SIMULATE);
                    button.setText(getStringRes(R.string.simulate));
                    button.setOnClickListener(this);
                    views.add(button);
                }
            }
            // The list is set even when it is empty, so buttons from an earlier refresh are
            // replaced.
            footerButtons.setViews(views);
            if (views.isEmpty()) {
                hideFooter();
            } else {
                showFooter();
            }
        }
    }

    /**
     * A destroyed holding counts as returning whatever the direction is. Otherwise only direction
     * 1 counts.
     */
    public final boolean isReturningMission() {
        if (model.isHoldingDestroyed()) {
            return true;
        }
        return model.getDirection() == 1;
    }

    /**
     * The id is looked up inside resourcesGroup, and the count is shown in abbreviated form.
     */
    public final void setResourceCount(int id, int count) {
        TextView textView = (TextView) resourcesGroup.findViewById(id);
        textView.setText(NumberUtils.formatAbbreviated(count));
    }

    @Override
    public final void applyParams(Bundle params) {
        super.applyParams(params);
        // Null params keep the earlier missionType. loadDetails reads the params field, not this
        // argument.
        if (params != null) {
            missionType = params.getInt("missionType");
        }
        loadDetails();
    }

    /**
     * Both branches use the personal missions service. An ally mission (type 3) needs userId and
     * missionId and goes through the secondary callback. Any other type needs only missionId. A
     * missing key throws IllegalArgumentException before any request is sent.
     */
    public final void loadDetails() {
        Class iface;
        Bundle callbackParams;
        if (missionType == 3) { // Ally mission
            if (params == null || !params.containsKey("userId")) {
                throw new IllegalArgumentException("Missing param");
            }
            int userId = params.getInt("userId");
            iface = MissionsPersonalService.class;
            callbackParams = params;
            MissionsPersonalService allyService = (MissionsPersonalService) AsyncServiceFactory.createAsyncService(
                    iface, new MissionDetailsSecondaryCallback(callbackParams, controller.callback));
            if (callbackParams == null || !callbackParams.containsKey("missionId")) {
                throw new IllegalArgumentException("Missing param");
            }
            int missionId = callbackParams.getInt("missionId");
            allyService.loadAllyMissionDetails(userId, missionId);
            return;
        }
        iface = MissionsPersonalService.class;
        callbackParams = params;
        MissionsPersonalService personalService = (MissionsPersonalService) AsyncServiceFactory.createAsyncService(
                iface, new MissionDetailsCallback(callbackParams, controller.callback));
        if (callbackParams == null || !callbackParams.containsKey("missionId")) {
            throw new IllegalArgumentException("Missing param");
        }
        int missionId = callbackParams.getInt("missionId");
        personalService.loadMissionDetails(missionId);
    }

    @Override
    public final void onResult(Bundle data, Object result) {
        stopLoader();
        BaseEntity entity = (BaseEntity) result;
        showModelMessages(entity);
        if (!AbstractView.hasErrorMessage(entity)) {
            // The type checks come before the isMissionFinish flag, so a cancel or spy result
            // ignores that flag. The item result is reached only when the flag is absent or false.
            if (result instanceof MissionCancelEntity) {
                openDispatcherView(MissionsFragment.class, params);
            } else if (result instanceof InfiltrateSpiesEntity) {
                // After a successful infiltration the enemy holding type picks the code passed to
                // openZennoVo: 7 gives 3, 8 gives 4, 21 or 22 give 1, and any other type gives 2.
                // A failed infiltration falls back to sending new spies.
                if (((InfiltrateSpiesEntity) result).getIsSuccessfull()) {
                    int missionId = model.getSpyMissionId();
                    int holdingType = model.getEnemyHoldingType();
                    if (holdingType == 7) {
                        controller.openZennoVo(missionId, 3, new Bundle());
                    } else if (holdingType == 8) {
                        controller.openZennoVo(missionId, 4, new Bundle());
                    } else if (holdingType == 21 || holdingType == 22) {
                        controller.openZennoVo(missionId, 1, new Bundle());
                    } else {
                        controller.openZennoVo(missionId, 2, new Bundle());
                    }
                } else {
                    sendSpies();
                }
            } else if (data != null && data.getBoolean("isMissionFinish")) {
                closeView();
            } else if (result instanceof ImperialItemsBaseEntity) {
                ImperialItemsBaseEntity entity1 = (ImperialItemsBaseEntity) result;
                // Copies the error, messages and new diamond balance onto the model, so later
                // price checks in onClick and onBuyItem use the updated balance.
                model.setError(entity1.getError());
                model.setMessages(entity1.getMessages());
                model.setAvailableDiamonds(entity1.getAvailableDiamonds());
                // The tag matches the one set in showUseItemDialog. With no error the open dialog
                // and the model get the new items. With an error the dialog is dismissed, allowing
                // state loss in case the state was already saved.
                Fragment dialogFragment = getChildFragmentManager().findFragmentByTag("UseImperialItemsDialog");
                if (dialogFragment != null) {
                    UseItemsDialog dialog = (UseItemsDialog) dialogFragment;
                    if (!model.hasError()) {
                        dialog.setItems(entity1.getImperialItems());
                        model.setIoItems(entity1.getImperialItems());
                    } else {
                        dialog.dismissAllowingStateLoss();
                    }
                }
            }
        }
    }

    /**
     * Sends spies at the enemy holding. The bundle gives SendSpiesCallback the holding type and
     * user name, and marks the request as coming from the global map.
     */
    public final void sendSpies() {
        MissionsController controller = this.controller;
        int destinationId = model.getUserId();
        String destinationName = model.getUserName();
        int type = model.getEnemyHoldingType();
        int typeId = model.getEnemyHoldingId();
        Bundle bundle = new Bundle();
        bundle.putInt("holdingType", type);
        bundle.putString("userName", destinationName);
        bundle.putBoolean("attack_from_global_map", true);
        SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
                new SendSpiesCallback(bundle, controller.callback));
        // The holding type picks the request. Types 1 and 2 use the user id. Types 7, 8, 21 and 22
        // use the holding id with their own call. Any other type sends both the user id and the
        // holding id.
        switch (type) {
            case 1:
            case 2:
                service.loadSendSpies(destinationId);
                break;
            case 7:
                service.loadSendSpiesNPC(typeId, 0, 0);
                break;
            case 8:
                service.loadSendSpiesBarbarianCamp(typeId);
                break;
            case 21:
                service.loadSendSpiesRallyPoint(typeId, 0, 0);
                break;
            case 22:
                service.loadSendSpiesCastle(typeId, 0, 0);
                break;
            default:
                service.loadSendSpies(destinationId, typeId);
                break;
        }
    }

    @Override
    public final void onClick(View v) {
        // The sound plays for every click, before any branch runs.
        playSoundFx();
        if (v.getId() == BuyClickListener.SPY) {
            if (params == null || !params.containsKey("missionType")) {
                throw new IllegalArgumentException("Parameter not set");
            }
            // For mission type 1, spying is refused with an error while the current village type
            // is 21 or 22.
            if (params.getInt("missionType") == 1) {
                if (PelriRelV6App.currentVillageType == 22
                        || PelriRelV6App.currentVillageType == 21) {
                    showErrorWithListener(
                            getStringRes(R.string.missions_details_cannot_spy_from_alliance_msg),
                            null
                    );
                    return;
                }
            }
            int missionId = model.getSpyMissionId();
            // An existing spy mission id is infiltrated. An id of 0 sends new spies instead.
            if (missionId != 0) {
                AsyncServiceFactory.createAsyncService(MissionDetailsService.class,
                        new InfiltrateSpiesCallback(controller, controller.callback)).infiltrateSpies(missionId);
            } else {
                sendSpies();
            }

        } else if (v.getId() == BuyClickListener.RETURN) {
            // Subtypes 1001 to 1005 ask for confirmation first. onNoticeConfirmed then runs
            // cancelMission2, the same step that other subtypes reach directly.
            if (model.getSubType() >= 1001 && model.getSubType() <= 1005) {
                showConfirmDialog(null, getStringRes(R.string.missin_details_return_mission_confirm_msg));
            } else {
                cancelMission2();
            }
        } else if (v.getId() == BuyClickListener.LOCATION) {
            int goToMapType = model.getHoldingType();
            int villageType;
            // Holding types 21 and 22 load the village with type 2. Every other holding type uses
            // 1.
            if (goToMapType != 0 && (goToMapType == 22 || goToMapType == 21)) {
                villageType = 2;
            } else {
                villageType = 1;
            }
            int locationId = model.getHoldingId();
            AsyncServiceFactory.getVillageAsyncService(new MissionsController.VillageCallback(controller.callback))
                    .load(locationId, villageType);
        } else if (v.getId() == R.id.mission_details_button_now) {
            // Fast finish needs missionId and missionTab in the params.
            if (params == null || !params.containsKey("missionId") || !params.containsKey("missionTab")) {
                throw new IllegalArgumentException("Parameter not set");
            }
            int diamondPrice;
            // The price follows direction: 1 uses the return price, others the end price. With a
            // price of 50 and 30 diamonds available, the not-enough dialog opens with both
            // numbers. With 60 available, finishMission runs instead.
            if (model.getDirection() == 1) {
                diamondPrice = model.getDiamondPriceReturn();
            } else {
                diamondPrice = model.getDiamondPrice();
            }
            int availableDiamonds = model.getAvailableDiamonds();
            if (diamondPrice > availableDiamonds) {
                MessageDialog dialog = DialogFactory.createDialog(NotEnoughDiamondsDialog.class,
                        NotEnoughDiamondsDialog.buildArguments(diamondPrice, availableDiamonds), new ConfirmResultListener(this));
                // The fragment reloads when the not-enough dialog is dismissed.
                dialog.addDismissListener(new ReloadOnDismissListener(this));
                dialog.show(getFragmentManager(), "not_enough_diamonds");
            } else {
                int missionId = params.getInt("missionId");
                String missionTab = params.getString("missionTab");
                // The last argument tells finishMission whether the mission is returning.
                if (model.getDirection() == 1) { // returning mission
                    controller.finishMission(missionId, model.getType(), missionTab, true);
                } else {
                    controller.finishMission(missionId, model.getType(), missionTab, false);
                }
            }
        } else if (v.getId() == BuyClickListener.SIMULATE) {
            // The default of -1 makes a missing mission id do nothing.
            int missionId = params.getInt("missionId", -1);
            if (model.canSimulate() && missionId > 0) {
                AsyncServiceFactory.createAsyncService(SimulatorAsyncService.class,
                        new SimulatorCallback(controller.callback)).loadSimulatorWithAttackId(missionId);
            }
        } else if (v.getId() == R.id.use_item && model != null) {
            // Time left is the tick's end time minus the elapsed real time. With no timer or no
            // tick it stays 0, so the warning branch runs.
            long millisCountDown = 0L;
            if (countdownTimer != null) {
                CountdownTick tick = countdownTimer.ticks.get(TICK, null);
                if (tick != null) {
                    millisCountDown = tick.endTime - SystemClock.elapsedRealtime();
                }
            }
            // For example, 90 seconds left opens the items dialog, while 45 seconds shows the
            // warning.
            if (millisCountDown > 60000L) {
                showUseItemDialog();
            } else {
                // A minute or less left: show a warning instead of the items dialog
                final String advisorGuideMessage = model.getBoosterWarning();
                FragmentManager fragmentManager = getChildFragmentManager();
                // A null or empty booster warning falls back to the default warning string.
                AdvisorGuideDialog dialog = AdvisorGuideDialog.newInstance(
                        advisorGuideMessage == null || advisorGuideMessage.equals("")
                                ? getString(R.string.use_item_boots_warning) : advisorGuideMessage,
                        getString(R.string.ok),
                        0,
                        new RepairResultListener(this)
                );
                dialog.show(fragmentManager, "dialog");
            }
        }
    }

    public final void showUseItemDialog() {
        // The tag "UseImperialItemsDialog" is what onResult and onBuyItem use to find this dialog.
        UseItemsDialog dialog = UseItemsDialog.newInstance(model.getIoItems(), this, 0);
        // Keeping the dialog open after a buy lets onResult update its items in place.
        dialog.keepOpenOnBuy = true;
        dialog.show(getChildFragmentManager(), "UseImperialItemsDialog");
    }

    public final void cancelMission2() {
        // Both missionId and missionTab are required, or IllegalArgumentException is thrown.
        if (params == null || !params.containsKey("missionId") || !params.containsKey("missionTab")) {
            throw new IllegalArgumentException("Parameter not set");
        }
        int missionId = params.getInt("missionId");
        String missionTab = params.getString("missionTab");
        // Types 2 and 6 cancel with the flag set to true. A type 8 mission with direction 1 is
        // finished through the controller as returning. Every other case cancels with the flag set
        // to false.
        switch (model.getType()) {
            case 2:
            case 6: {
                MissionDetailsService service = AsyncServiceFactory.createAsyncService(
                        MissionDetailsService.class,
                        new ForwardToViewTertiaryCallback(controller, controller.callback)
                );
                service.cancelMission(missionId, missionTab, true);
                break;
            }
            default:
                if (model.getType() == 8 && model.getDirection() == 1) {
                    controller.finishMission(missionId, model.getType(), missionTab, true);
                } else {
                    MissionDetailsService service = AsyncServiceFactory.createAsyncService(
                            MissionDetailsService.class,
                            new ForwardToViewTertiaryCallback(controller, controller.callback)
                    );
                    service.cancelMission(missionId, missionTab, false);
                }
                break;

        }
    }

    @Override
    public final void onNoticeConfirmed(MessageDialog dialog) {
        // Runs after the return confirmation that onClick shows for subtypes 1001 to 1005.
        cancelMission2();
    }

    @Override
    public final void onHoldingsResult() {
        // Hands the holdings result to the controller, which opens the holdings.
        controller.openHoldings();
    }

    @Override
    public final boolean shouldHandleBack() {
        // Returning false leaves the back press to the default handling.
        return false;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.mission_details_title);
    }

    /**
     * These ids are set on the footer buttons built in onRefreshUi and compared in onClick. They
     * must stay distinct from each other and from use_item and mission_details_button_now, or one
     * button would run another's branch.
     */
    private static final class BuyClickListener {
        static final int SPY = 20;
        static final int RETURN = 37;
        static final int LOCATION = 19;
        static final int SIMULATE = 42;

        /**
         * The private constructor means this holder of id constants is never instantiated.
         */
        private BuyClickListener() {
        }
    }

    @Override
    public final void onBuyItem(ImperialItem item) {
        // The buy goes ahead only when the model's balance covers the item's diamond cost.
        int availableDiamonds = model.getAvailableDiamonds();
        if (availableDiamonds >= item.getDiamondsCost()) {
            // The request carries the types of every item the model lists, together with the
            // chosen item's type and quantity.
            ArrayList<Integer> ids = new ArrayList<Integer>();
            for (ImperialItem imperialItem : model.getIoItems()) {
                ids.add(imperialItem.getType());
            }
            MissionsController controller = this.controller;
            int quantity = item.getItemQuantity();
            int type = item.getType();
            AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                    new ItemsCallback(controller, controller.callback)).fastBuy(type, 1, quantity, ids);
        } else {
            // Close lower dialog
            Fragment dialogFragment = getChildFragmentManager().findFragmentByTag("UseImperialItemsDialog");
            // The items dialog is closed before the not-enough message, so the message is not
            // stacked over it.
            if (dialogFragment != null) {
                ((UseItemsDialog) dialogFragment).dismissAllowingStateLoss();
            }
            long available = availableDiamonds;
            showNotEnoughDiamonds(item.getDiamondsCost(), available);
        }
    }

    @Override
    public final void onUseItem(ImperialItem item, boolean usePremiumCurrency) {
        // Nothing is sent when params is null. Otherwise the mission id travels as text inside
        // OldParams.
        if (params != null) {
            int missionId = params.getInt("missionId");
            MissionsController controller = this.controller;
            String missionIdText = String.valueOf(missionId);
            Bundle callbackParams = params;
            AsyncServiceFactory.createAsyncService(MissionDetailsService.class,
                    new AsyncServiceCallbackForView(controller.callback, MissionDetailsFragment.class, callbackParams).setMode(2))
                    .useItem(item, true, new MissionsPersonalService.OldParams(missionIdText));
        }
    }

    public static final class ArmyItemRenderer implements app.ui.adapter.ViewFactory {
        @Override
        @SuppressLint("NewApi")
        public final View inflate2(LayoutInflater inflater, int position, Object data, View convertView, ViewGroup parent) {
            MissionDetailsEntity.ArmyItem item = (MissionDetailsEntity.ArmyItem) data;
            if (convertView == null) {
                int gridItemLayout = R.layout.component_mission_details_army_grid_item;
                convertView = inflater.inflate(gridItemLayout, null);
            }
            ImageView icon = (ImageView) convertView.findViewById(R.id.imageViewIcon);
            String type = item.getType();
            boolean avoidFiltering = false;
            Bitmap bitmap = BitmapLoader.getUnitBitmap(type, avoidFiltering);
            // The bitmap is wrapped in a WeakCallbackBitmapDrawable built from the row's own
            // resources.
            icon.setImageDrawable(new WeakCallbackBitmapDrawable(convertView.getContext().getResources(), bitmap));
            int count = item.getCount();
            TextView textCount = (TextView) convertView.findViewById(R.id.textViewCount);
            textCount.setText(NumberUtils.wholeFormat.format(count));
            return convertView;
        }
    }

    @Override
    public final void onCountdownFinished(int tag) {
        // Any tick task is cancelled first, even when the view is not shown.
        if (tickTask != null) {
            tickTask.cancel();
        }
        // Nothing happens unless the fragment is added and visible and its activity is a resumed
        // BaseActivity. Any other activity counts as not resumed.
        if (!isAdded() || !isVisible()) {
            return;
        }
        boolean visible = false;
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            visible = ((BaseActivity) activity).resumed;
        }
        if (!visible) {
            return;
        }
        // A returning mission closes the view when the time runs out. Any other mission reloads
        // its details.
        if (isReturningMission()) {
            closeView();
        } else {
            loadDetails();
        }
    }

    @Override
    public final void onDestroy() {
        // The null check covers a fragment destroyed before onChildLayoutReady created the timer.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final void closeView() {
        super.closeView();
        // The timer is cancelled after the base close, so no tick fires for a closed view.
        countdownTimer.cancel();
    }
}
