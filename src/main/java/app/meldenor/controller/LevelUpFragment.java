/*
 * Shows the skills a person can pick on level-up as a list, with a footer to confirm the chosen
 * skill, pay diamonds to offer new skills, or use imperial items to generate skills. The
 * LevelUpEntity model feeds the rows through loadItems and bindItemView, and a shared click
 * listener keeps a single radio selected across rows. Footer clicks reach onClick through integer
 * tags set in setupViews and start async services. Results come back through onResult, which
 * updates the model and then calls onRefreshUi. setupViews must run before onRefreshUi, because it
 * looks up the views that onRefreshUi writes to.
 */
package app.meldenor.controller;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.map.holdings.HoldingsController;
import callbacks.ChooseSkillCallback;
import callbacks.FastBuyCallback;
import callbacks.OfferNewCallback;
import app.controller.ScreenNavigator;
import app.items.ui.UseItemsDialog;
import app.premium2.NotEnoughDiamondsDialog;

import java.util.ArrayList;

import multicast.MulticastClickListener;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.LevelUpController;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.UseItemCallback;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.LevelUpEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.profile.LevelUpAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.StringFormatter;

public class LevelUpFragment extends BaseListFragment implements View.OnClickListener, UseItemsDialog.Listener, HoldingsController.HoldingsResultListener {
    /**
     * The one checked radio across all rows, or null when nothing is picked. Its tag holds the
     * skill id that the choose button sends.
     */
    public RadioButton selectedRadio;
    public int personId;
    public int selectedTab;
    public boolean isEmperor;
    public TextView remainingLevelsText;
    public Button chooseButton;
    /**
     * Holds the choose button's own layout params while wrap-content params replace them in the
     * centred footer. They are restored and cleared once offer-new is shown again.
     */
    public LinearLayout.LayoutParams savedChooseParams;
    public TextView offerNewPriceText;
    public Button offerNewButton;
    public LinearLayout footerLayout;
    public LinearLayout generateLayout;
    public URLImageView generateImage;
    public IOButton generateButton;

    public final MulticastClickListener radioListener = new MulticastClickListener(
            (v)->{
                // Each row has its own radio, so this listener unchecks the previous one by hand.
                // Clicking the radio that is already selected changes nothing here.
                if (v != selectedRadio) {
                    if (selectedRadio != null && selectedRadio.isChecked()) {
                        selectedRadio.setChecked(false);
                    }
                    selectedRadio = (RadioButton) v;
                }
            }
    );

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.header_level_up;
    }
    @Override
    public final int getLayoutResForViewType(int pos) {
        return R.layout.list_item_level_up;
    }
    @Override
    public final void bindItemView(View v, int pos, Object dataModel) {
        LevelUpEntity.SkillsItem mDataModel = (LevelUpEntity.SkillsItem) dataModel;
        final RadioButton r = v.findViewById(R.id.level_up_radio_button);
        // The skill id is stored as the tag; onClick casts it back to int when the choose button
        // is pressed.
        r.setTag(mDataModel.getId());
        r.setOnClickListener(radioListener);
        r.setTag(R.id.LISTENER_KEY, radioListener);
        ImageView skillImage = v.findViewById(R.id.profile_talent_img_v);
        BitmapLoader.setMeldeNorSkillBackground(mDataModel.getId(), null, skillImage, getActivity());
        TextView levelTextView = v.findViewById(R.id.talent_level_txt_v);
        levelTextView.setVisibility(View.VISIBLE);
        levelTextView.setText(StringFormatter.format("%d", mDataModel.getLevel()));
        // Tab 2 uses the red flag with white text and tab 1 the plain flag with light-theme text.
        // Any other tab leaves the background and colour as they are.
        if (selectedTab == 2) {
            levelTextView.setBackgroundResource(R.drawable.img_level_great_people_red_flag);
            levelTextView.setTextColor(getResources().getColor(R.color.TextColorWhite));
        } else if (selectedTab == 1) {
            levelTextView.setBackgroundResource(R.drawable.img_level_great_people);
            levelTextView.setTextColor(getResources().getColor(R.color.TextColorLightTheme));
        }

        TextView skillName = v.findViewById(R.id.general_governor_skill_name_level_up);
        skillName.setText(mDataModel.getName());

        TextView preSkill = v.findViewById(R.id.general_governor_skill_description);
        preSkill.setText(mDataModel.getDescription());
    }

    @Override
    public final boolean isTransparent() {
        return false;
    }

    @Override
    public final Object[] loadItems() {
        return ((LevelUpEntity) model).getSkills();
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.general_governor_level_up);
    }

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.component_footer_level_up;
    }

    @Override
    public final void onClick(View v) {
        playSoundFx();
        // Tags 1, 2 and 3 are set in setupViews on the choose, offer-new and generate buttons.
        int t = (int) v.getTag();
        switch (t) {
            case 1:
                // With no radio selected, the choose button does nothing.
                if (selectedRadio != null) {
                    int id = (int) selectedRadio.getTag();
                    LevelUpController levelUpController = (LevelUpController) controller;
                    Bundle skillArgs = new Bundle();
                    // The callback gets personId and the tab in its bundle, along with the
                    // controller's navigation listener.
                    skillArgs.putInt("personId", personId);
                    skillArgs.putInt("arg_selected_tab", selectedTab);
                    AsyncServiceFactory.createAsyncService(LevelUpAsyncService.class,
                                    new ChooseSkillCallback(skillArgs, levelUpController.navigationListener))
                            .chooseSkill(personId, id, selectedTab);
                }
                break;
            case 2:
                int diamonds = ((LevelUpEntity) model).getDiamonds();
                int diamondsCost = ((LevelUpEntity) model).getOfferNewPrice();
                // The price is checked against the cached diamond count. With a cost of 50, a
                // balance of 50 sends the request, while a balance of 40 opens the prompt with
                // (50, 40).
                if (diamondsCost <= diamonds) {
                    LevelUpController levelUpController = (LevelUpController) controller;
                    Bundle offerArgs = new Bundle();
                    offerArgs.putInt("personId", personId);
                    offerArgs.putInt("arg_selected_tab", selectedTab);
                    offerArgs.putBoolean("isEmperor", isEmperor);
                    AsyncServiceFactory.createAsyncService(LevelUpAsyncService.class,
                                    new OfferNewCallback(offerArgs, levelUpController.navigationListener))
                            .offerNew(personId, selectedTab);
                } else {
                    BaseDialog buyDialog = DialogFactory.instantiateDialog(NotEnoughDiamondsDialog.class,
                                    NotEnoughDiamondsDialog.createArgs(diamondsCost, diamonds),
                                    new DiamondsDialogListener(this));
                    buyDialog.addDismissListener(new DiamondsDialogDismissListener(this));
                    buyDialog.show(getFragmentManager(), "not_enough_diamonds");
                }
                break;
            case 3:
                UseItemsDialog unlockedGiftDialog = UseItemsDialog.newInstance(((LevelUpEntity) model).getImperialItems(), this, R.string.label_btn_use);
                // onResult later finds this dialog by its tag and either dismisses it or gives it
                // fresh items, depending on the model.
                unlockedGiftDialog.keepOpenOnBuy = true;
                // onResult and onItemUse look the dialog up in the child fragment manager by this
                // tag.
                unlockedGiftDialog.show(getChildFragmentManager(), "UseImperialItemsDialog");
                break;
        }
    }

    @Override
    public final void setupViews(View view) {
        super.setupViews(view);
        // The views are new, so any reference to an old radio is dropped.
        selectedRadio = null;

        remainingLevelsText = view.findViewById(R.id.level_up_remainging_levels_value);

        chooseButton = view.findViewById(R.id.level_up_choose_button);
        chooseButton.setTag(1);
        chooseButton.setOnClickListener(this);

        offerNewPriceText = view.findViewById(R.id.level_up_offer_new_price);
        offerNewButton = view.findViewById(R.id.level_up_offer_new_button);
        offerNewButton.setTag(2);
        offerNewButton.setOnClickListener(this);

        footerLayout = view.findViewById(R.id.level_up_footer_linear_layout);

        generateLayout = view.findViewById(R.id.generate_new_skills_layout);
        generateImage = view.findViewById(R.id.generate_new_skills_img);
        generateButton = view.findViewById(R.id.generate_new_skills_btn);
        generateButton.setTag(3);
        generateButton.setOnClickListener(this);

        ((LevelUpController) controller).fragment = this;
    }

    @Override
    public final void onItemSelected(View view, int position, final Object dataModel) {
        LevelUpEntity.SkillsItem mDataModel = (LevelUpEntity.SkillsItem) dataModel;
        RadioButton skillRadioButton = view.findViewById(R.id.level_up_radio_button);
        // Routing the row tap through performClick checks the radio and runs radioListener, just
        // as tapping the radio itself would.
        skillRadioButton.performClick();
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();

        // Every refresh, including the one after each result, clears the selection, so the user
        // must pick again.
        if (selectedRadio != null) {
            selectedRadio.setChecked(false);
            selectedRadio = null;
        }

        // The arguments are read again on each refresh. If params is null, the earlier personId,
        // tab and emperor flag are kept.
        if (params != null) {
            personId = params.getInt("personId");
            selectedTab = params.getInt("arg_selected_tab");
            isEmperor = params.getBoolean("isEmperor");
        }

        int remainingLevels = ((LevelUpEntity) model).getPendingSkillCount();
        // With no pending levels the view is closed, but the method still goes on to update the
        // widgets below.
        if (remainingLevels == 0) {
            closeView();
        }
        remainingLevelsText.setText(StringFormatter.format("%d", remainingLevels));

        int offerNewCost = ((LevelUpEntity) model).getOfferNewPrice();
        // Offer-new and the generate section show only when the price is positive and the tutorial
        // is not running. A price of 0 hides them and centres the choose button.
        if (offerNewCost > 0 && !isInTutorial) {
            offerNewPriceText.setVisibility(View.VISIBLE);
            offerNewButton.setVisibility(View.VISIBLE);
            generateLayout.setVisibility(View.VISIBLE);

            if (savedChooseParams != null) {
                chooseButton.setLayoutParams(savedChooseParams);
                savedChooseParams = null;
            }

            String priceString = StringFormatter.format("%d", offerNewCost);
            offerNewPriceText.setText(NumberUtils.formatNumericString(priceString));
        } else {
            offerNewPriceText.setVisibility(View.GONE);
            offerNewButton.setVisibility(View.GONE);
            generateLayout.setVisibility(View.GONE);

            footerLayout.setGravity(Gravity.CENTER);
            // The original params are saved only once, so repeated hides don't overwrite them with
            // the wrap-content params set below.
            if (savedChooseParams == null) {
                savedChooseParams = (LinearLayout.LayoutParams) chooseButton.getLayoutParams();
            }
            LinearLayout.LayoutParams footerLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            chooseButton.setLayoutParams(footerLp);
        }

        // Generate shows only when the model has a non-null, non-empty item array. The image comes
        // from the first item.
        boolean generateEnabled = ((LevelUpEntity) model).getImperialItems() != null && ((LevelUpEntity) model).getImperialItems().length > 0;
        int generateVisible = generateEnabled ? View.VISIBLE : View.GONE;

        generateImage.setVisibility(generateVisible);
        generateButton.setVisibility(generateVisible);

        // getResources needs the fragment to be attached, so the image loads only while it is
        // added.
        if (isAdded() && generateEnabled) {
            ImperialItem generateItem = ((LevelUpEntity) model).getImperialItems()[0];
            // The dp40 dimension is converted to pixels and used for both width and height.
            int size = getResources().getDimensionPixelSize(R.dimen.dp40);
            generateImage.loadImageSized(generateItem.getImage(), size, size, generateImage.getContext());
        }
    }

    @Override
    public final void onResult(Bundle bundle, Object dataModel) {
        // A LevelUpEntity result replaces the model wholesale. An items result merges its state,
        // info, items and diamonds into the current model instead.
        if (dataModel instanceof LevelUpEntity) {
            model = (LevelUpEntity) dataModel;
        } else if (dataModel instanceof ImperialItemsBaseEntity) {
            ImperialItemsBaseEntity imperialItemsBaseEntity = (ImperialItemsBaseEntity) dataModel;
            ((LevelUpEntity) model).setState(imperialItemsBaseEntity.getState());
            ((LevelUpEntity) model).setInfo(imperialItemsBaseEntity.getInfo());
            ((LevelUpEntity) model).setItems(imperialItemsBaseEntity.getImperialItems());
            ((LevelUpEntity) model).setDiamonds(imperialItemsBaseEntity.getAvailableDiamonds());
            // If the items dialog is open, it is dismissed or refreshed with the merged item list,
            // as the model decides.
            Fragment f = getChildFragmentManager().findFragmentByTag("UseImperialItemsDialog");
            if (f != null) {
                UseItemsDialog uid = (UseItemsDialog) f;
                if (((LevelUpEntity) model).shouldCloseItemsDialog()) {
                    uid.dismissAllowingStateLoss();
                } else {
                    uid.updateItems(((LevelUpEntity) model).getImperialItems());
                }
            }
        }
        // Every result, whatever its type, stops the loader and redraws the screen from the model.
        stopLoader();
        onRefreshUi();
    }

    @Override
    public final void onCloseRequested() {
        ((LevelUpController) controller).close();
    }

    @Override
    public final void onItemUse(final ImperialItem item) {
        // If the item is affordable, one unit is fast-bought at the item's diamond cost. Otherwise
        // the items dialog is closed and the not-enough-diamonds prompt is shown.
        int diamonds = ((LevelUpEntity) model).getDiamonds();
        int costDiamonds = item.getDiamondsCost();
        if (costDiamonds <= diamonds) {
            ArrayList<Integer> ids = new ArrayList<>();

            // The list sent with the purchase holds the types of all the model's items in model
            // order, not their ids, and duplicates are kept.
            for (ImperialItem i : ((LevelUpEntity) model).getImperialItems()) {
                int type = i.getType();
                ids.add(type);
            }
            LevelUpController levelUpController = (LevelUpController) controller;
            int itemType = item.getType();
            int fastBuyPrice = item.getDiamondsCost();
            AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                            new FastBuyCallback(levelUpController, levelUpController.navigationListener))
                    .fastBuy(itemType, 1, fastBuyPrice, ids);
        } else {
            // close the items dialog before showing the diamonds prompt
            Fragment frag = getChildFragmentManager().findFragmentByTag("UseImperialItemsDialog");
            if (frag != null) {
                UseItemsDialog dialog = (UseItemsDialog) frag;
                dialog.dismissAllowingStateLoss();
            }
            // The balance is read from the same cached model that the check above used.
            int available = ((LevelUpEntity) model).getDiamonds();
            showNotEnoughDiamonds(costDiamonds, available);
        }
    }

    @Override
    public final void onItemEquipped(ImperialItem item, boolean equipped) {
        LevelUpController controller = (LevelUpController) this.controller;
        // The person and tab go to useItem wrapped in OldParams, and the result comes back through
        // UseItemCallback.
        LevelUpController.OldParams params = new LevelUpController.OldParams(personId, selectedTab);
        AsyncServiceFactory.createAsyncService(LevelUpAsyncService.class, new UseItemCallback(controller, controller.navigationListener)).useItem(item, params);
    }

    /**
     * Casts the fragment's controller to ScreenNavigator; a controller of any other type throws
     * ClassCastException.
     */
    public static ScreenNavigator getController(LevelUpFragment fragment1) {
        return (ScreenNavigator) fragment1.controller;
    }
}
