/*
 * Shows the state of one dormelix and turns the player's taps into requests to
 * DormelixTributeAsyncService. onCreate switches the shared village type before the base class
 * builds the view. onChildLayoutReady then binds the widgets and click listeners, and onRefreshUi
 * copies the current model into them. Each action disables the layout and starts an async call
 * whose callback answers through the controller. onResult then shows the returned message, clears
 * the collecting flag and, for a DormelixTributeEntity result, replaces the model. closeView and
 * returnToDispatcher put the saved village type back unless the view was opened from a village.
 */
package app.dormelix;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.ui.adapter.ViewHolderArrayAdapter;
import app.crafting.dialogs.ResourceShortageDialog;
import app.drawable.WeakCallbackBitmapDrawable;
import app.map.holdings.HoldingsController;
import app.settings.OtherSettingsView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.DormelixTributeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.dormelix.DormelixTributeAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.ActivityDispatchRegistry;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils2;

import galdavex.DormelixAnnexCallback;
import galdavex.DormelixCallback;
import galdavex.DormelixTributeController;
import galdavex.DormelixTributeMessagesCallback;
import galdavex.DormelixTributeOpenCallback;
import galdavex.DormelixTributeShowCallback;

/**
 * Shows one dormelix's tribute, trade income, fortress level, garrison and field army, and handles
 * collecting tribute, levelling up, freeing and annexing it. While it is open,
 * PelriRelV6App.currentVillageType is switched to 6 and restored on leaving.
 */
public class DormelixTributeFragment extends AbstractView<DormelixTributeEntity, DormelixTributeController> implements HoldingsController.HoldingsResultListener, View.OnClickListener {

    public TextView tributeIncomeValue;
    public TextView tributeAllValue;
    public TextView tradeIncomeValue;
    public ExpandableHeightGridView garrisonGrid;
    public ArmyAdapter garrisonAdapter;
    public ExpandableHeightGridView fieldArmyGrid;
    public ArmyAdapter fieldArmyAdapter;
    public Button collectButton;
    public Button collectAllButton;
    public View levelUpGroup;
    public TextView levelTitle;
    public TextView woodText;
    public TextView stoneText;
    public TextView ironText;
    public TextView goldText;
    /**
     * Read from the "opened_from_village" param in onChildLayoutReady. It chooses how the free
     * button works and whether leaving the view restores previousValue.
     */
    public boolean openedFromVillage;
    public View tributeAllLabel;
    public TextView fortressLevelText;
    /**
     * Guards against a second collect request while one is pending. onClick sets it, and onResult
     * clears it on a type 1 message or when the error alert is dismissed.
     */
    public boolean collecting;
    /**
     * The village type seen in onCreate, before this view replaced it with 6. It is written back
     * on close or return only when openedFromVillage is false.
     */
    public int previousValue;
    /**
     * Set after a free request sent without confirmation from a village view. While it is true,
     * showToast also returns to the dispatcher. onConnectionRestored clears it.
     */
    public boolean freedDormelix;

    /**
     * Only the footer layout is set here. hasFooter decides at run time whether that footer is
     * used.
     */
    public DormelixTributeFragment() {
        this.baseFooterLayout = R.layout.view_my_dormelix_tribute_footer;

    }

    /**
     * Returns false for every instance.
     */
    public final boolean isPremiumEnabled() {
        return false;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // Links the controller back to this view before any widget is bound.
        controller.view = this;
        openedFromVillage = params.getBoolean("opened_from_village", false);
        tributeAllLabel = view.findViewById(R.id.tribute_income_all_text);
        tributeIncomeValue = (TextView) view.findViewById(R.id.tribute_income_value);
        tradeIncomeValue = (TextView) view.findViewById(R.id.trade_income_value);
        tributeAllValue = (TextView) view.findViewById(R.id.tribute_income_all_value);

        garrisonGrid = (ExpandableHeightGridView) view.findViewById(R.id.garrison_grid_view);
        garrisonAdapter = new ArmyAdapter(getActivity());
        garrisonGrid.setAdapter(garrisonAdapter);

        fortressLevelText = (TextView) view.findViewById(R.id.tribute_fortress_level);
        fieldArmyGrid = (ExpandableHeightGridView) view.findViewById(R.id.field_army_grid_view);
        // Only the field army grid is set to expanded here. The garrison grid keeps the default
        // set by its own class.
        fieldArmyGrid.setExpanded(true);
        fieldArmyAdapter = new ArmyAdapter(getActivity());
        fieldArmyGrid.setAdapter(fieldArmyAdapter);

         collectButton = (Button) view.findViewById(R.id.collect_tribute_bt);
        collectButton.setOnClickListener(this);

         collectAllButton = (Button) view.findViewById(R.id.collect_all_tributes_bt);
        collectAllButton.setOnClickListener(this);
        levelUpGroup = view.findViewById(R.id.level_up_group);
        levelTitle = (TextView) view.findViewById(R.id.level_title);
        woodText = (TextView) view.findViewById(R.id.textWood);
        stoneText = (TextView) view.findViewById(R.id.textStone);
        ironText = (TextView) view.findViewById(R.id.textIron);
        goldText = (TextView) view.findViewById(R.id.textGold);
        IOButton levelUpButton = (IOButton) view.findViewById(R.id.level_up_btn);
        levelUpButton.setOnClickListener(this);
        Button freeDormelixButton = (Button) view.findViewById(R.id.free_dormelix);
        freeDormelixButton.setOnClickListener(this);
        Button annexDormelixButton = (Button) view.findViewById(R.id.annex_dormelix);
        annexDormelixButton.setOnClickListener(this);
       
    }

    @Override
    public final void onRefreshUi() {
        if (model != null && params != null) {
            // Stores the current dormelix id in params before the views are filled.
            params.putInt("param_dormelix_id", model.dormelixId);
            if (model.dormelixName != null) {
                String name = "";
                String dormelixAbbreviation = null;
                // The last space-separated word becomes the bracketed part and every earlier word
                // is joined, each with a trailing space, into the name. For "Iron Hill IH" the
                // name is "Iron Hill " and "IH" goes into the "[%s]" pattern. A one-word name
                // leaves the name empty and brackets that word.
                String[] nameSplitedBySpace = model.dormelixName.split(" ");
                for (int i = 0; i < nameSplitedBySpace.length; ++i) {
                    if (i != nameSplitedBySpace.length - 1) {
                        name += nameSplitedBySpace[i] + " ";
                    } else {
                        dormelixAbbreviation = LocaleManager.formatLocalized("[%s]", nameSplitedBySpace[i]);
                    }
                }
                // For right-to-left locales the bracketed part comes first, otherwise it comes
                // after the name.
                if (LocaleManager.isRtl) {
                    name = LocaleManager.formatLocalized("%s %s", dormelixAbbreviation, name);
                } else {
                    name = LocaleManager.formatLocalized("%s %s", name, dormelixAbbreviation);
                }
                // This local params is the title's LayoutParams and hides the params field inside
                // this block. Setting WRAP_CONTENT lets the title width follow the built name.
                ViewGroup.LayoutParams params = viewTitle.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewTitle.setLayoutParams(params);
                setTitle(name);
            }
            tributeIncomeValue.setText(NumberUtils.wholeFormat.format(model.tributeIncome));
            // Totals for all vassals only make sense with more than one dormelix. hasFooter uses the
            // same test, so the footer and these views appear together.
            if (PelriRelV6App.getDormelixCount() > 1) {
                tributeAllValue.setText(NumberUtils.wholeFormat.format(model.tributeIncomeAll));
                tributeAllValue.setVisibility(View.VISIBLE);
                tributeAllLabel.setVisibility(View.VISIBLE);
                collectAllButton.setVisibility(View.VISIBLE);
            } else {
                tributeAllValue.setVisibility(View.GONE);
                // The label is made INVISIBLE rather than GONE, so it keeps its space while the
                // value and the collect-all button are removed from the layout.
                tributeAllLabel.setVisibility(View.INVISIBLE);
                collectAllButton.setVisibility(View.GONE);
            }
            tradeIncomeValue.setText(NumberUtils.wholeFormat.format(model.tradeIncome));
            fortressLevelText.setText(NumberUtils.wholeFormat.format(model.fortressLevel));
            DormelixTributeEntity.ArmyItem[] garrisonItems = model.garrisonArmy;
            garrisonAdapter.setItems(garrisonItems);
            DormelixTributeEntity.ArmyItem[] fieldArmyItems = model.fieldArmy;
            fieldArmyAdapter.setItems(fieldArmyItems);
            // A tribute of zero or less disables the matching collect button, so a collect request
            // starts only when there is income.
            collectButton.setEnabled(model.tributeIncome > 0);
            collectAllButton.setEnabled(model.tributeIncomeAll > 0);
            DormelixTributeEntity.LevelUp levelUp = model.getLevelUp();
            // The level-up block needs both the permission flag and a non-null LevelUp. Each cost
            // is coloured red by setResourceValue when it is above the amount available.
            if (model.isCanLevelUp() && levelUp != null) {
                levelUpGroup.setVisibility(View.VISIBLE);
                levelTitle.setText(getString(R.string.dormelix_next_level, levelUp.getNextLvl()));
                DormelixTributeEntity.Resources levelUpResources = levelUp.getPrice();
                DormelixTributeEntity.Resources existingResources = model.getAvailableResources();
                setResourceValue(woodText, levelUpResources.wood, existingResources.wood);
                setResourceValue(stoneText, levelUpResources.stone, existingResources.stone);
                setResourceValue(ironText, levelUpResources.iron, existingResources.iron);
                setResourceValue(goldText, levelUpResources.gold, existingResources.gold);
            } else {
                levelUpGroup.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final boolean hasFooter() {
        return PelriRelV6App.getDormelixCount() > 1;
    }

    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_my_dormelix_tribute;
    }

    @Override
    public final void applyParams(Bundle params) {
        super.applyParams(params);
        // A model must already exist to give the dormelix id to reload. The layout stays disabled
        // until the show callback replies.
        if (model != null) {
            disableLayout();
            disableLayout();
            // The reload goes through the show callback, which receives this.params and
            // controller.callback and answers for the dormelix already in the model.
            AsyncServiceFactory.createAsyncService(
                    DormelixTributeAsyncService.class,
                    new DormelixTributeShowCallback(this.params, controller.callback)).load(model.dormelixId);
        }
    }

    @Override
    public final void onTitleBarButtonClick() {
        // The x and y params are dropped only when the pending view is the village class. For any
        // other pending view, or a non-dispatcher activity, params are returned unchanged.
        FragmentActivity currentDispatcher = getActivity();
        if (currentDispatcher != null && currentDispatcher instanceof DispatcherActivity) {
            String prevViewName = ((DispatcherActivity) currentDispatcher).pendingViewClass;
            if (this.params != null && prevViewName != null && prevViewName.equals(ActivityDispatchRegistry.getVillageClass().getCanonicalName())) {
                this.params.remove("x");
                this.params.remove("y");
            }
        }
        returnToDispatcher();
    }

    @Override
    public final void closeView() {
        // When opened from a village, the type set to 6 in onCreate is left in place.
        if (!openedFromVillage) {
            PelriRelV6App.currentVillageType = previousValue;
        }
        super.closeView();
    }

    @Override
    public final void returnToDispatcher() {
        if (!openedFromVillage) {
            PelriRelV6App.currentVillageType = previousValue;
        }
        super.returnToDispatcher();
    }

    @Override
    public final void onClick(View v) {
        // With no model the click is ignored completely and the layout is not disabled.
        if (model != null) {
            disableLayout();
            disableLayout();
            playSoundFx();
            if (v.getId() == R.id.level_up_btn) {
                DormelixTributeEntity.Resources levelUpResources = model.getLevelUp().getPrice();
                DormelixTributeEntity.Resources existingResources = model.getAvailableResources();

                // A negative remainder is the amount missing. For example, 500 wood against a cost
                // of 800 gives -300, and these signed values are what the shortage dialog
                // receives.
                long remainingWood = existingResources.wood - levelUpResources.wood;
                long remainingStone = existingResources.stone - levelUpResources.stone;
                long remainingIron = existingResources.iron - levelUpResources.iron;
                long remainingGold = existingResources.gold - levelUpResources.gold;

                // The shortage dialog appears only when resourceCheckEnabled is set. With the
                // check off, the level-up request is sent even if resources are short.
                if (!(remainingWood>=0 && remainingStone>=0 && remainingIron>=0 && remainingGold>=0) && PelriRelV6App.resourceCheckEnabled) {
                    ResourceShortageDialog.newInstance(remainingWood, remainingStone, remainingIron, remainingGold, controller)
                            .show(getFragmentManager(), "MissingResourcesDialog");
                    // No request will answer this click, so the views disabled at the top of
                    // onClick are enabled again here before returning.
                    enableViewRoot();
                    enableLayout();
                    return;
                }

                AsyncServiceFactory.createAsyncService(DormelixTributeAsyncService.class,
                        new DormelixTributeOpenCallback(this.params, controller.callback)).levelUp(model.dormelixId);
            } else if (v.getId() == R.id.collect_tribute_bt) {
                // The flag stops a repeated tap from sending a second collect before onResult or
                // the error dismissal resets it.
                if (!collecting) {
                    collecting = true;
                    AsyncServiceFactory.createAsyncService(DormelixTributeAsyncService.class,
                            new DormelixCallback(controller, controller.callback)).collectTribute(model.dormelixId, false);
                }
            } else if (v.getId() == R.id.collect_all_tributes_bt) {
                if (!collecting) {
                    collecting = true;
                    // The only difference from the single collect is the true argument passed with
                    // the same dormelix id.
                    AsyncServiceFactory.createAsyncService(DormelixTributeAsyncService.class,
                            new DormelixCallback(controller, controller.callback)).collectTribute(model.dormelixId, true);
                }
            } else if (v.getId() == R.id.free_dormelix) {
                // From a village, freeing happens here, with a confirmation dialog if
                // confirmations are enabled. Otherwise a "freeDormelix" marker is put in params and
                // the dispatcher acts on it.
                if (openedFromVillage) {
                    if (OtherSettingsView.isConfirmationsEnabled()) {
                        DormelixFreeListener actionListener = new DormelixFreeListener(this);
                        DialogFactory.createMessageDialog(DialogScreen.DialogType.CONFIRMATION, R.string.dormelix_free_message, actionListener).show(getFragmentManager(), "");
                    } else {
                        // Without confirmation the request is sent at once. freedDormelix makes
                        // the next toast, such as the result message, close this view.
                        AsyncServiceFactory.createAsyncService(DormelixTributeAsyncService.class,
                                new DormelixTributeMessagesCallback(controller.callback, model)).freeDormelixOpennedFromVillage(model.dormelixId);
                        freedDormelix = true;
                    }
                } else {
                    // params may be missing here, so a new Bundle is created to hold the marker
                    // before returning.
                    if (this.params == null) {
                        setParams(new Bundle());
                    }
                    this.params.putString("freeDormelix", "");
                    returnToDispatcher();
                }
            } else if (v.getId() == R.id.annex_dormelix) {
                // The annex arguments use holding type 6, the same value this view stores in
                // currentVillageType. The model's coordinates go both into args and into the annex
                // lookup, and DormelixAnnexCallback receives args for the next step.
                int x = model.x;
                int y = model.y;
                int holdingId = model.dormelixId;
                Bundle args = new Bundle();
                args.putString("holdingId", String.valueOf(holdingId));
                args.putInt("holdingType", 6);
                args.putInt("x", x);
                args.putInt("y", y);
                args.putBoolean("opened_from_village", openedFromVillage);
                AsyncServiceFactory.getFoundOptionsService(new DormelixAnnexCallback(controller, controller.callback, model, args))
                        .loadAnnexInformation(x, y, false);
            }
        }
    }

    /**
     * Shows a cost and turns it red when it is above what is available. For example, a cost of
     * 1200 against 1000 is red, while 1000 against 1000 keeps the default colour.
     */
    public static void setResourceValue(TextView textView, long value, long comparedToValue) {
        textView.setText(NumberUtils.wholeFormat.format(value));
        int colorId = R.color.TextColorInDefaultBackground;
        if (value > comparedToValue) {
            colorId = R.color.TextColorRed;
        }
        Context context = textView.getContext();
        int color = ContextCompat.getColor(context, colorId);
        textView.setTextColor(color);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Remember the current village type and switch to the dormelix one while this view is shown.
        previousValue = PelriRelV6App.currentVillageType;
        PelriRelV6App.currentVillageType = 6;
        // The type is switched before super.onCreate, so whatever the base class does during
        // creation already sees 6.
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onConnectionRestored() {
        super.onConnectionRestored();
        // After a reconnect, later toasts no longer close the view, even if a free was sent
        // earlier.
        freedDormelix = false;
    }

    @Override
    public final void onResult(Bundle params, Object resultObject) {
        // onLanguageChanged runs on every result, before the message is checked.
        onLanguageChanged();
        BaseEntity entity = (BaseEntity) resultObject;
        // Message type 1 is shown as a toast and ends collecting. The model is refreshed only when
        // the result is a DormelixTributeEntity.
        if (hasMessageOfType(entity, new int[] { 1 })) {
            // Only the first message is shown, and the model is replaced only when the result is
            // the full tribute entity.
            showToast(entity.getMessages()[0].getText());
            collecting = false;
            if(resultObject instanceof DormelixTributeEntity){
                updateModel((DormelixTributeEntity) resultObject);
            }
        } else if (hasErrorMessage(entity)) {
            // On an error the model is kept. collecting stays true until the alert is dismissed,
            // so collect taps do nothing while it is showing.
            showErrorAlert(entity.getMessages()[0].getText(), new MessageDialog.DismissListener() {
                @Override
                public final void onDismissed(DialogInterface dialog) {
                    collecting = false;
                }
            });
        }
    }

    @Override
    public final void showToast(String message) {
        super.showToast(message);
        // Once a dormelix has been freed from here, any toast also returns to the dispatcher.
        if (freedDormelix) {
            returnToDispatcher();
        }
    }

    /**
     * Grid adapter for army units. It is an inner class so bindView can reach the fragment's
     * resources. Every position reports itself disabled, so the cells show data but do not react
     * to taps.
     */
    public final class ArmyAdapter extends ViewHolderArrayAdapter {
        public ArmyAdapter(FragmentActivity activity) {
            super(activity, null);
        }

        @Override
        public final int getItemLayout(int position) {
            // Every position uses the same unit cell layout.
            return R.layout.view_my_dormelix_tribute_fortress_unit;
        }

        @Override
        public final boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public final boolean isEnabled(int position) {
            return false;
        }

        @Override
        public final void bindView(View view, Object entity, int position, int itemViewType, ViewGroup parent) {
            // Each item is cast to ArmyItem. Its type chooses the unit bitmap from BitmapLoader,
            // and its count is shown with the whole-number format.
            DormelixTributeEntity.ArmyItem armyItem = (DormelixTributeEntity.ArmyItem) entity;
            ImageView armyImage = (ImageView) ViewUtils2.findChildCached(R.id.tribute_unit_image, view);
            TextView armyText = (TextView) ViewUtils2.findChildCached(R.id.tribute_unit_count, view);
            String armyType = armyItem.getType();
            armyImage.setImageDrawable(new WeakCallbackBitmapDrawable(DormelixTributeFragment.this.getResources(), BitmapLoader.getUnitBitmap(armyType, false)));
            Integer armyCount = armyItem.getCount();
            armyText.setText(NumberUtils.wholeFormat.format(armyCount));
        }
    }
}
