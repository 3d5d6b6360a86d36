/*
 * A build screen variant that adds three selectable tiers and a rules dialog on top of
 * BuildScreenFragment2. Each queue action (build, cancel, instant, switch, reduce) and each reload
 * sends the request together with getCurrentTier(), so the tier picked in the UI travels with
 * every service call. Tier buttons and the info button share onClick, which locks the layout
 * before it starts a load or opens the dialog. onRefreshUi hides the tier strip when the model has
 * no academy tiers info, and otherwise marks the active tier.
 */
package build;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import java.util.Locale;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;

public abstract class BuildScreenFragment extends BuildScreenFragment2 implements View.OnClickListener {
    public Button tierOneButton;
    public View tiersView;
    public Button tierThreeButton;
    public Button tierTwoButton;

    /**
     * Maps the model's sub tab to a tier number: a null model or a sub tab of 0 or below gives
     * tier 1. For example, sub tab 0 gives 1 and sub tab 3 gives 3, which matches onRefreshUi
     * treating 0 like 1.
     */
    public int getCurrentTier() {
        return model != null && model.getSubTab() > 0 ? model.getSubTab() : 1;
    }

    @Override
    public int getCancelButtonTextId() {
        return R.string.cancel_research;
    }

    @Override
    public int getStartButtonTextId() {
        return R.string.start_research;
    }

    /**
     * Every item gets the same string resource id, whatever the item.
     */
    @Override
    public int getItemTypeIndex(BuildScreenEntity.ItemsItem item) {
        return R.string.fast_research;
    }

    @Override
    public void reloadScreen(int categoryId) {
        // Passes categoryId with the key "category" to IntBundles.withInt, then creates a fresh
        // service with that Bundle and reloads the category at the current tier.
        Bundle bundle = androidx.browser.trusted.IntBundles.withInt(categoryId, "category");
        BuildScreenController.createBuildScreenService(categoryId, bundle, controller.callback)
                .loadTier(categoryId, getCurrentTier());
    }

    /**
     * pendingBuildCount is raised before the build request is sent. The cancel, instant, switch
     * and reduce actions do not raise it.
     */
    @Override
    public void buildItem2(int categoryId, BuildScreenEntity.ItemsItem item) {
        pendingBuildCount++;
        controller.getBuildScreenService(categoryId).buildItemTier(categoryId, item.getItemId(), 1, getCurrentTier());
    }

    @Override
    public void cancelItem2(int categoryId, int queueItemIndex) {
        // Unlike buildItem2, this action does not touch pendingBuildCount.
        controller.getBuildScreenService(categoryId).cancelItemTier(categoryId, queueItemIndex, getCurrentTier());
    }

    @Override
    public void doInstantBuild(int categoryId, int queueItemIndex) {
        controller.getBuildScreenService(categoryId).doInstantTier(categoryId, queueItemIndex, getCurrentTier());
    }

    @Override
    public void switchItem(int categoryId, int queueItemIndex) {
        controller.getBuildScreenService(categoryId).doSwitchTier(categoryId, queueItemIndex, getCurrentTier());
    }

    @Override
    public void reduceQueueItem() {
        int category = getCategoryId();
        controller.getBuildScreenService(category).reduceItemTier(category, getCurrentTier());
    }

    @Override
    public void closeView() {
        // The parent's close runs first, then the root view is re-enabled so input works again
        // after the view is dismissed.
        super.closeView();
        enableViewRoot();
    }

    @Override
    public void onRulesRequested() {
        // The layout stays disabled while the dialog is open; the dismiss listener re-enables it.
        disableLayout();
        String title = getString(R.string.rules);
        // Uses the model's academy tiers info when present; otherwise it falls back to the local
        // rules string, formatted with no arguments.
        String text = model != null && model.getAcademyTiersInfo() != null ?
                model.getAcademyTiersInfo() :
                String.format(getString(R.string.academy_rules_text));

        MessageDialog dialog = DialogFactory.createMessageDialog(
                DialogScreen.DialogType.NONE,
                title,
                text, null
        );

        dialog.addDismissListener(new MessageDialog.DismissListener() {
            @Override
            public void onDismissed(DialogInterface dialogInterface) {
                enableViewRoot();
            }
        });

        dialog.show(getFragmentManager(), "rules dialog");
    }

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);

        // These lookups must run before onRefreshUi, which uses tiersView and the three tier
        // buttons without null checks.
        tiersView = view.findViewById(R.id.tiers);

        ImageButton rulesButton = view.findViewById(R.id.info_btn);
        rulesButton.setOnClickListener(this);

        tierOneButton = view.findViewById(R.id.tier_one);
        // Locale.ENGLISH keeps the tier numbers 1, 2 and 3 in ASCII digits, whatever the device
        // locale.
        tierOneButton.setText(String.format(Locale.ENGLISH, getString(R.string.academy_tier_button_title), 1));
        tierOneButton.setOnClickListener(this);

        tierTwoButton = view.findViewById(R.id.tier_two);
        tierTwoButton.setText(String.format(Locale.ENGLISH, getString(R.string.academy_tier_button_title), 2));
        tierTwoButton.setOnClickListener(this);

        tierThreeButton = view.findViewById(R.id.tier_three);
        tierThreeButton.setText(String.format(Locale.ENGLISH, getString(R.string.academy_tier_button_title), 3));
        tierThreeButton.setOnClickListener(this);
    }

    @Override
    public void onRefreshUi() {
        super.onRefreshUi();

        // A null or empty tiers info hides the whole tier strip and leaves the button states as
        // they were.
        if (model.getAcademyTiersInfo() == null || model.getAcademyTiersInfo().equals("")) {
            tiersView.setVisibility(View.GONE);
            return;
        }

        this.tiersView.setVisibility(View.VISIBLE);
        int subTab = model.getSubTab();
        // The selected tier's button is also disabled, so tapping it cannot reload the tier that
        // is already showing.
        boolean tierOneSelected = subTab == 0 || subTab == 1;
        tierOneButton.setSelected(tierOneSelected);
        tierOneButton.setEnabled(!tierOneSelected);
        boolean tierTwoSelected = subTab == 2;
        tierTwoButton.setSelected(tierTwoSelected);
        tierTwoButton.setEnabled(!tierTwoSelected);
        boolean tierThreeSelected = subTab == 3;
        tierThreeButton.setSelected(tierThreeSelected);
        tierThreeButton.setEnabled(!tierThreeSelected);
    }

    @Override
    public void onClick(View view) {
        // The layout is locked before any branch runs. Only the fallback branch re-enables it
        // here; the tier branches leave it locked while their load runs.
        disableLayout();
        if (view.getId() == R.id.info_btn) {
            onRulesRequested();
        } else if (view.getId() == R.id.tier_one) {
            int category = getCategoryId();
            // Creates a new service from the fragment's own arguments and loads tier 1 of the
            // current category; the next two branches do the same for tiers 2 and 3.
            BuildScreenController.createBuildScreenService(category, getArguments(), controller.callback).loadTier(category, 1);
        } else if (view.getId() == R.id.tier_two) {
            int category = getCategoryId();
            BuildScreenController.createBuildScreenService(category, getArguments(), controller.callback).loadTier(category, 2);
        } else if (view.getId() == R.id.tier_three) {
            int category = getCategoryId();
            BuildScreenController.createBuildScreenService(category, getArguments(), controller.callback).loadTier(category, 3);
        } else {
            enableViewRoot();
        }
    }
}
