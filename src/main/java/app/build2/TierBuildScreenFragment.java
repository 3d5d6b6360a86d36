/*
 * Screen whose items are split into three tiers and that uses research labels. Every service call
 * carries currentTier, which comes from the model's subTab and falls back to 1. The tier bar is
 * wired in onChildLayoutReady and refreshed in updateTierButtons, so the former must run first.
 * Clicks and the rules dialog pause updates; the dialog resumes them on dismiss, and unrecognized
 * clicks resume them at once.
 */
package app.build2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import java.util.Locale;

import app.util.BundleFactory;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity.ItemsItem;

public abstract class TierBuildScreenFragment extends BuildScreenFragment implements View.OnClickListener {

    public View tiersView;
    public Button tierOneButton;
    public Button tierTwoButton;
    public Button tierThreeButton;

    @Override
    public final void loadTiers(int category) {
        // Uses a fresh service whose arguments hold only the category, unlike the tier buttons,
        // which pass the fragment's own arguments.
        Bundle args = BundleFactory.ofInt(category, "category");
        BuildScreenController.createService(category, args, ((BuildScreenController) controller).navigationListener).loadTier(category, currentTier());
    }

    @Override
    public final void buildItemTier2(int category, ItemsItem item) {
        // The counter goes up before the build request for the current tier is sent, as in
        // TownHallFragment.buildTownHallItem.
        dynamicViewsCount++;
        controller.getService(category).buildItemTier(category, item.getItemId(), 1, currentTier());
    }

    @Override
    public final void cancelItemTier2(int category, int itemId) {
        controller.getService(category).cancelItemTier(category, itemId, currentTier());
    }

    @Override
    public final void instantItemTier(int category, int itemId) {
        controller.getService(category).doInstantTier(category, itemId, currentTier());
    }

    @Override
    public final void switchItemTier(int category, int itemId) {
        controller.getService(category).doSwitchTier(category, itemId, currentTier());
    }

    @Override
    public final void reduceItemTier2() {
        // The category comes from getCategory here, not from a parameter.
        int category = getCategory();
        controller.getService(category).reduceItemTier(category, currentTier());
    }

    @Override
    public final int getCancelTextRes() {
        return R.string.cancel_research;
    }

    @Override
    public final int getUpgradeTextRes(ItemsItem item) {
        return R.string.fast_research;
    }

    @Override
    public final int getStartTextRes() {
        return R.string.start_research;
    }

    @Override
    public final void onScreenShown() {
        super.onScreenShown();
        // Updates restart whenever the screen is shown, after the base class's own handling.
        resumeUpdates();
    }

    public final int currentTier() {
        // subTab 0 or a null model gives tier 1; subTab 3 gives 3.
        return model != null && model.getSubTab() > 0 ? model.getSubTab() : 1;
    }

    @Override
    public final void showRulesDialog() {
        pauseUpdates();
        String title = getString(R.string.rules);
        String message = null;
        // Prefers the model's tiers info and falls back to the local rules text only when the
        // model or that info is null.
        if (model != null && model.getAcademyTiersInfo() != null) {
            message = model.getAcademyTiersInfo();
        } else {
            message = String.format(getString(R.string.academy_rules_text));
        }

        BaseDialog dialog = DialogFactory.createTitledDialog(DialogScreen.DialogType.NONE, title, message, null);
        // Pairs with pauseUpdates above, so updates stay paused while the dialog is open.
        dialog.addDismissListener(new BaseDialog.DialogDismissListener() {

            @Override
            public final void onDismissed(DialogInterface dialog) {
                resumeUpdates();
            }
        });
        dialog.show(getFragmentManager(), "rules dialog");
    }

    @Override
    public final void onClick(View v) {
        // Paused first. The info branch relies on the rules dialog's dismiss to resume, the tier
        // branches request a tier and leave updates paused, and only an unknown view resumes here.
        pauseUpdates();
        if (v.getId() == R.id.info_btn) {
            showRulesDialog();
        } else if (v.getId() == R.id.tier_one) {
            int category = getCategory();
            BuildScreenController.createService(category, getArguments(), ((BuildScreenController) controller).navigationListener).loadTier(category, 1);
        } else if (v.getId() == R.id.tier_two) {
            int category = getCategory();
            BuildScreenController.createService(category, getArguments(), ((BuildScreenController) controller).navigationListener).loadTier(category, 2);
        } else if (v.getId() == R.id.tier_three) {
            int category = getCategory();
            BuildScreenController.createService(category, getArguments(), ((BuildScreenController) controller).navigationListener).loadTier(category, 3);
        } else {
            resumeUpdates();
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // Must run before updateTierButtons, which dereferences tiersView and the three buttons.
        super.onChildLayoutReady(view);
        tiersView = view.findViewById(R.id.tiers);
        ImageButton infoBtn = (ImageButton) view.findViewById(R.id.info_btn);
        infoBtn.setOnClickListener(this);
        tierOneButton = (Button) view.findViewById(R.id.tier_one);
        // Each tier button gets its number, 1 to 3, inserted into the shared title template.
        tierOneButton.setText(String.format(Locale.ENGLISH, getString(R.string.academy_tier_button_title), 1));
        tierOneButton.setOnClickListener(this);
        tierTwoButton = (Button) view.findViewById(R.id.tier_two);
        tierTwoButton.setText(String.format(Locale.ENGLISH, getString(R.string.academy_tier_button_title), 2));
        tierTwoButton.setOnClickListener(this);
        tierThreeButton = (Button) view.findViewById(R.id.tier_three);
        tierThreeButton.setText(String.format(Locale.ENGLISH, getString(R.string.academy_tier_button_title), 3));
        tierThreeButton.setOnClickListener(this);
    }

    @Override
    public final void updateTierButtons() {
        super.updateTierButtons();
        // model must be non-null here, unlike in currentTier. Null or empty tiers info hides the
        // whole bar and leaves the buttons as they were.
        if (model.getAcademyTiersInfo() == null || model.getAcademyTiersInfo().equals("")) {
            tiersView.setVisibility(View.GONE);
        } else {
            tiersView.setVisibility(View.VISIBLE);
            final int subTab = model.getSubTab();

            // subTab 0 counts as tier 1, matching currentTier. The selected button is disabled so
            // the current tier can't be requested again; e.g. subTab 2 selects and disables button
            // two and enables buttons one and three.
            boolean selected = subTab == 0 || subTab == 1;
            tierOneButton.setSelected(selected);
            tierOneButton.setEnabled(!selected);
            selected = subTab == 2;
            tierTwoButton.setSelected(selected);
            tierTwoButton.setEnabled(!selected);
            selected = subTab == 3;
            tierThreeButton.setSelected(selected);
            tierThreeButton.setEnabled(!selected);
        }
    }
}
