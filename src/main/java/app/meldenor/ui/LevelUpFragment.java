/*
 * Shows the skills a person can take on level-up as a list of radio rows and lets the user pick
 * one, pay diamonds for a new offer of skills, or use or buy items from a dialog.
 * onChildLayoutReady binds the footer views and gives the three buttons the integer tags that
 * onClick switches on. onRefreshUi reads the person id, tab and emperor flag from params and sets
 * up the footer from the LevelUpEntity model. selectedSkillRadio holds the current choice and is
 * shared by the radio listener, onRefreshUi and onClick. Requests go through async services with
 * controller callbacks; onResult replaces or patches the model, handles pending messages and
 * refreshes the UI.
 */
package app.meldenor.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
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
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

import app.mvc.model.Presenter;
import app.map.holdings.HoldingsController;
import app.items.UseItemsDialog;
import levelup.ChooseSkillCallback;
import levelup.FastBuyItemCallback;
import levelup.OfferNewSkillsCallback;
import listeners.MultiClickListener;
import premium.NotEnoughDiamondsDialog;

public class LevelUpFragment extends BaseListFragment implements View.OnClickListener, UseItemsDialog.UseItemsListener, HoldingsController.HoldingsResultListener {
    /**
     * One listener instance is shared by every skill row's radio button. Each list row holds its
     * own RadioButton, so this listener keeps the choice to one by unchecking the previous radio
     * and remembering the clicked one.
     */
    public final MultiClickListener skillRadioListener;
    /**
     * Set from params in onRefreshUi and sent in the bundles and parameters of every async request
     * this fragment makes.
     */
    public int personId;
    public int selectedTab;
    public boolean isEmperor;
    public RadioButton selectedSkillRadio;
    public TextView remainingLevelsValue;
    public Button chooseButton;
    public TextView offerNewPrice;
    public Button offerNewButton;
    public LinearLayout footerLayout;
    /**
     * Holds the choose button's own layout params while the offer-new controls are hidden, so they
     * can be put back when the offer reappears. It is null while the original params are in use.
     */
    public LinearLayout.LayoutParams savedChooseLayoutParams;
    public LinearLayout generateSkillsLayout;
    public URLImageView generateSkillsImage;
    public IOButton generateSkillsButton;

    public LevelUpFragment() {
        skillRadioListener = new MultiClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the radio that is already selected changes nothing, and it stays
                // checked.
                if (v == selectedSkillRadio) {
                    return;
                }
                if (selectedSkillRadio != null && selectedSkillRadio.isChecked()) {
                    selectedSkillRadio.setChecked(false);
                }
                selectedSkillRadio = (RadioButton) v;
            }
        });
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // Any radio remembered from a previous view hierarchy no longer belongs to this layout, so
        // the selection starts empty.
        selectedSkillRadio = null;

        remainingLevelsValue = (TextView) view.findViewById(R.id.level_up_remainging_levels_value);
        chooseButton = (Button) view.findViewById(R.id.level_up_choose_button);
        // Tags 1, 2 and 3 let the single onClick handler tell the choose, offer-new and use-items
        // buttons apart.
        chooseButton.setTag(1);
        chooseButton.setOnClickListener(this);

        offerNewPrice = (TextView) view.findViewById(R.id.level_up_offer_new_price);
        offerNewButton = (Button) view.findViewById(R.id.level_up_offer_new_button);
        offerNewButton.setTag(2);
        offerNewButton.setOnClickListener(this);

        footerLayout = (LinearLayout) view.findViewById(R.id.level_up_footer_linear_layout);
        generateSkillsLayout = (LinearLayout) view.findViewById(R.id.generate_new_skills_layout);
        generateSkillsImage = (URLImageView) view.findViewById(R.id.generate_new_skills_img);
        generateSkillsButton = (IOButton) view.findViewById(R.id.generate_new_skills_btn);
        generateSkillsButton.setTag(3);
        generateSkillsButton.setOnClickListener(this);
        ((LevelUpController) controller).holdingsResultListener = this;
    }

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.component_footer_level_up;
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.header_level_up;
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.list_item_level_up;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.general_governor_level_up);
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final Object[] loadItems() {
        // The rows of the list are the model's skills array, and each one is bound by
        // bindSkillItem.
        return ((LevelUpEntity) model).getSkills();
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        // Each refresh rebinds the rows, so the old selection is unchecked and forgotten rather
        // than left pointing at a stale radio.
        if (selectedSkillRadio != null) {
            selectedSkillRadio.setChecked(false);
            selectedSkillRadio = null;
        }
        // When params is null, the person id, tab and emperor flag keep their earlier values.
        if (params != null) {
            personId = params.getInt("personId");
            selectedTab = params.getInt("arg_selected_tab");
            isEmperor = params.getBoolean("isEmperor");
        }
        int remainingLevelsCount = ((LevelUpEntity) model).getPendingSkillCount();
        // With zero pending skills the view is closed, and the widgets below are still filled in,
        // with the count shown as 0.
        if (remainingLevelsCount == 0) {
            closeView();
        }
        String remainingLevels = LocaleManager.formatLocalized("%d", remainingLevelsCount);
        remainingLevelsValue.setText(remainingLevels);
        int offerNewPriceValue = ((LevelUpEntity) model).getOfferNewPrice();

        // The offer-new price, button and generate layout show only for a positive price outside
        // the tutorial. A price of 0, or any tutorial state, takes the else branch and hides them.
        if (offerNewPriceValue > 0 && !isInTutorial) {
            offerNewPrice.setVisibility(View.VISIBLE);
            offerNewButton.setVisibility(View.VISIBLE);
            generateSkillsLayout.setVisibility(View.VISIBLE);
            // Puts back the choose button's original params, which were saved when the offer
            // controls were last hidden.
            if (savedChooseLayoutParams != null) {
                chooseButton.setLayoutParams(savedChooseLayoutParams);
                savedChooseLayoutParams = null;
            }
            String offerNewPriceStr = LocaleManager.formatLocalized("%d", offerNewPriceValue);
            offerNewPriceStr = NumberUtils.formatNumericString(offerNewPriceStr);
            offerNewPrice.setText(offerNewPriceStr);
        } else {
            offerNewPrice.setVisibility(View.GONE);
            offerNewButton.setVisibility(View.GONE);
            generateSkillsLayout.setVisibility(View.GONE);
            footerLayout.setGravity(Gravity.CENTER);
            // The params are saved only once, so a second hidden refresh does not replace the
            // original with the wrap-content params set below.
            if (savedChooseLayoutParams == null) {
                savedChooseLayoutParams = (LinearLayout.LayoutParams) chooseButton.getLayoutParams();
            }
            // Wrap content with weight 0, so the choose button keeps its natural size and sits
            // centred in the footer on its own.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            chooseButton.setLayoutParams(layoutParams);
        }
        // The item image and button show only when the items array is non-null and non-empty. The
        // surrounding generate layout is still governed by the price check above.
        boolean haveSkills = ((LevelUpEntity) model).getImperialItems() != null && ((LevelUpEntity) model).getImperialItems().length > 0;
        int visibility = haveSkills ? View.VISIBLE : View.GONE;
        generateSkillsImage.setVisibility(visibility);
        generateSkillsButton.setVisibility(visibility);
        // getResources needs an attached fragment, so the image loads only when isAdded is true.
        // It always shows the first item's image at the dp40 size.
        if (isAdded() && haveSkills) {
            ImperialItem use = ((LevelUpEntity) model).getImperialItems()[0];
            int imageSize = getResources().getDimensionPixelSize(R.dimen.dp40);
            generateSkillsImage.loadImageSized(use.getImage(), imageSize, imageSize, generateSkillsImage.getContext());
        }
    }

    @Override
    public final void onClick(View v) {
        playSoundFx();
        // Tags set in initViewLayout: 1 choose skill, 2 offer new skills, 3 use items
        int tag = (Integer) v.getTag();
        switch (tag) {
            case 1:
                // Without a selected radio, pressing choose does nothing.
                if (selectedSkillRadio != null) {
                    // The radio's plain tag holds the skill id set in bindSkillItem.
                    final int skillId = (Integer) selectedSkillRadio.getTag();
                    LevelUpController levelUpController = (LevelUpController) controller;
                    Bundle bundle = new Bundle();
                    bundle.putInt("personId", personId);
                    bundle.putInt("arg_selected_tab", selectedTab);
                    AsyncServiceFactory.createAsyncService(LevelUpAsyncService.class,
                            new ChooseSkillCallback(bundle, levelUpController.viewCallback))
                            .chooseSkill(personId, skillId, selectedTab);
                }
                break;

            case 2:
                int person_offerCost = ((LevelUpEntity) model).getOfferNewPrice();
                int hc = ((LevelUpEntity) model).getDiamonds();

                // Cost is compared with the model's diamonds: with a price of 50 and 30 diamonds
                // the not-enough dialog opens, while 50 diamonds are enough to send the offer-new
                // request.
                if (hc < person_offerCost) {
                    MessageDialog dialog = DialogFactory.createDialog(NotEnoughDiamondsDialog.class, NotEnoughDiamondsDialog.buildArguments(person_offerCost, hc), new LevelUpDialogResultListener(this));
                    dialog.addDismissListener(new LevelUpDialogDismissListener(this));
                    dialog.show(getFragmentManager(), "not_enough_diamonds");

                } else {
                    LevelUpController levelUpController = (LevelUpController) controller;
                    Bundle bundle = new Bundle();
                    bundle.putInt("personId", personId);
                    bundle.putInt("arg_selected_tab", selectedTab);
                    bundle.putBoolean("isEmperor", isEmperor);
                    AsyncServiceFactory.createAsyncService(LevelUpAsyncService.class,
                            new OfferNewSkillsCallback(bundle, levelUpController.viewCallback))
                            .offerNew(personId, selectedTab);
                }
                break;
            case 3:
                UseItemsDialog useItemsDialog = UseItemsDialog.newInstance(((LevelUpEntity) model).getImperialItems(), this, R.string.label_btn_use);
                // Keeps the dialog open after a purchase, so onResult can later give it the
                // updated items through setItems.
                useItemsDialog.keepOpenOnBuy = true;
                useItemsDialog.show(getChildFragmentManager(), "UseImperialItemsDialog");
                break;
        }
    }

    @Override
    public final void bindSkillItem(View holder, int position, Object object) {
        LevelUpEntity.SkillsItem item = (LevelUpEntity.SkillsItem) object;
        RadioButton radioButton = (RadioButton) holder.findViewById(R.id.level_up_radio_button);
        radioButton.setTag(item.getId());
        radioButton.setOnClickListener(skillRadioListener);
        // The same listener is also stored under the LISTENER_KEY tag, apart from the skill id
        // kept in the plain tag.
        radioButton.setTag(R.id.LISTENER_KEY, skillRadioListener);
        ImageView skillImage = (ImageView) holder.findViewById(R.id.profile_talent_img_v);
        BitmapLoader.setMeldeNorSkillBackground(item.getId(), null, skillImage, getActivity());

        TextView skillLvl = (TextView) holder.findViewById(R.id.talent_level_txt_v);
        skillLvl.setVisibility(View.VISIBLE);
        skillLvl.setText(LocaleManager.formatLocalized("%d", item.getLevel()));
        // Level badge style depends on the selected profile tab
        if (selectedTab == 2) {
            skillLvl.setBackgroundResource(R.drawable.img_level_great_people_red_flag);
            skillLvl.setTextColor(getResources().getColor(R.color.TextColorWhite));
        } else if (selectedTab == 1) {
            skillLvl.setBackgroundResource(R.drawable.img_level_great_people);
            skillLvl.setTextColor(getResources().getColor(R.color.TextColorLightTheme));
        }
        TextView skillName = (TextView) holder.findViewById(R.id.general_governor_skill_name_level_up);
        skillName.setText(item.getName());

        TextView skillText = (TextView) holder.findViewById(R.id.general_governor_skill_description);
        String description = item.getDescription();
        skillText.setText(description);
    }

    @Override
    public final void onSkillClick(View view, int position, Object item) {
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.level_up_radio_button);
        // A tap anywhere on the row is passed to its radio, so the selection goes through
        // skillRadioListener just like a direct tap.
        radioButton.performClick();
    }

    @Override
    public final void onResult(Bundle bundle, Object result) {
        // A full LevelUpEntity replaces the model. An items result only copies its error,
        // messages, items and available diamonds into the current model, so the model must already
        // be a LevelUpEntity.
        if (result instanceof LevelUpEntity) {
            model = (LevelUpEntity) result;
        } else if (result instanceof ImperialItemsBaseEntity) {
            ImperialItemsBaseEntity imperialItemsBaseEntity = (ImperialItemsBaseEntity) result;
            ((LevelUpEntity) model).setError(imperialItemsBaseEntity.getError());
            ((LevelUpEntity) model).setMessages(imperialItemsBaseEntity.getMessages());
            ((LevelUpEntity) model).setImperialItems(imperialItemsBaseEntity.getImperialItems());
            ((LevelUpEntity) model).setDiamonds(imperialItemsBaseEntity.getAvailableDiamonds());
            Fragment fragment = getChildFragmentManager().findFragmentByTag("UseImperialItemsDialog");
            if (fragment != null) {
                UseItemsDialog useItemsDialog = (UseItemsDialog) fragment;
                // If the patched model has an error, the open items dialog is dismissed. Otherwise
                // it is refilled with the new items.
                if (!((LevelUpEntity) model).hasError()) {
                    useItemsDialog.setItems(((LevelUpEntity) model).getImperialItems());
                } else {
                    useItemsDialog.dismissAllowingStateLoss();
                }
            }
        }
        // Pending messages are handled before the refresh, which then redraws the list and the
        // footer from the updated model.
        processPendingMessages();
        onRefreshUi();
    }

    @Override
    public final void onUseItem(ImperialItem item, boolean instantly) {
        LevelUpController levelUpController = (LevelUpController) controller;
        // OldParams carries the person id and tab to the use-item request.
        LevelUpController.OldParams oldParams = new LevelUpController.OldParams(personId, selectedTab);
        AsyncServiceFactory.createAsyncService(LevelUpAsyncService.class,
                new UseItemCallback(levelUpController, levelUpController.viewCallback))
                .useItem(item, oldParams);
    }

    @Override
    public final void onConfirm() {
        ((LevelUpController) controller).confirm();
    }

    @Override
    public final void onBuyItem(final ImperialItem imperialItem) {
        // The diamond count is widened to long for the comparison with the item's diamond cost.
        final long holdingChest = ((LevelUpEntity) model).getDiamonds();
        if (holdingChest >= imperialItem.getDiamondsCost()) {
            // The types of all the current items go with the purchase, together with the bought
            // item's type, a quantity of 1 and its item id.
            final ArrayList<Integer> ids = new ArrayList<>();
            for (ImperialItem use : ((LevelUpEntity) model).getImperialItems()) {
                ids.add(use.getType());
            }
            LevelUpController levelUpController = (LevelUpController) controller;
            AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                    new FastBuyItemCallback(levelUpController, levelUpController.viewCallback))
                    .fastBuy(imperialItem.getType(), 1, imperialItem.getItemId(), ids);
        } else {
            // When diamonds run short, the items dialog is closed before the not-enough-diamonds
            // message appears, so the two are never shown together.
            Fragment fragment = getChildFragmentManager().findFragmentByTag("UseImperialItemsDialog");
            if (fragment != null) {
                ((UseItemsDialog) fragment).dismissAllowingStateLoss();
            }
            showNotEnoughDiamonds(imperialItem.getDiamondsCost(), holdingChest);
        }
    }

    /**
     * Static accessor that returns the fragment's controller cast to Presenter.
     */
    public static Presenter getController(LevelUpFragment fragment) {
        return (Presenter) fragment.controller;
    }
}
