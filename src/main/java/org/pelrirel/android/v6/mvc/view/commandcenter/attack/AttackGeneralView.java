/*
 * Shows a selectable grid of the generals held by the attack model and lets the player pick one
 * through each cell's reload icon. Picking writes the general's id and a flag into the view's
 * shared params Bundle, then asks the view to close if idle. When the item is a governor carrying
 * a losses warning, a confirmation dialog runs first, and declining or closing it calls
 * onTabStarted instead. The grid selection callbacks are empty, so the icon is the only way to
 * choose. The title appears only once the model holds a generals array.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.AbstractPersonProfileController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;
import org.pelrirel.android.v6.mvc.view.SelectableGridFragment;

public class AttackGeneralView extends SelectableGridFragment {

    @Override
    public int getGridItemLayout() {
        return R.layout.grid_general_governor;
    }

    @Override
    public void fillItemView(View view, int position, final Object item) {

        // The cast relies on loadItems having supplied GeneralsItem objects from the model.
        final AttackGeneralEntity.GeneralsItem selectedItem = (AttackGeneralEntity.GeneralsItem) item;
        final MeldeNorView greatView = (MeldeNorView) view
                .findViewById(R.id.generals_governors_person_view);

        // The view's controller must be an AbstractPersonProfileController, or this cast throws.
        greatView
                .setOnGreatPersonClickController((AbstractPersonProfileController) controller);

        greatView.setIsGeneral(true);
        greatView.setPerson(selectedItem, selectedItem.isEmperor);

        greatView.showAddButton();

        ImageView personReload = (ImageView) greatView.findViewById(R.id.person_reload);
        personReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSoundFx();
                // Both conditions must hold for the warning: a governor without warning text, or a
                // non-governor with one, goes straight to selection.
                if (selectedItem.governorInAttackLosses != null && selectedItem.isGovernor) {
                    ConfigurableDialog warningDialog = DialogFactory.createConfirmationTextDialog(selectedItem.governorInAttackLosses,
                            new ConfigurableDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClick(ConfigurableDialog dialog, Bundle params, int id) {
                                    switch (id) {
                                        // positive button
                                        case 111:
                                            // Qualified because the callback's own Bundle
                                            // parameter is also named params and would otherwise
                                            // shadow the view's field.
                                            AttackGeneralView.this.params.putInt("attack_general_id", selectedItem.id);
                                            AttackGeneralView.this.params.putBoolean("from_attack_general_view", true);
                                            AttackGeneralView.this.closeViewIfIdle();
                                            break;
                                        // negative button
                                        case 112:
                                            onTabStarted();
                                            break;
                                    }
                                }
                            });
                    // Closing the dialog also calls onTabStarted, the same reaction as the
                    // negative choice.
                    warningDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                        @Override
                        public void onClose() {
                            onTabStarted();
                        }
                    });
                    warningDialog.show(getFragmentManager(), AttackGeneralView.class.getSimpleName());
                } else {
                    // These are the same two entries the confirmed path writes, applied at once
                    // because no warning is needed.
                    params.putInt("attack_general_id", selectedItem.id);
                    params.putBoolean("from_attack_general_view", true);
                    closeViewIfIdle();
                }
            }
        });
    }

    @Override
    public Object[] loadItems() {
        // May return null when no model is set yet.
        return getGenerals();
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long itemID, Object selectedItem) {

    }

    @Override
    public void onItemDeselected(AdapterView parent, View view, int position, long itemID,
                                    Object deselectedItem) {

    }

    private AttackGeneralEntity.GeneralsItem[] getGenerals() {
        // Returns null until a model exists; the cast assumes that model is an
        // AttackGeneralEntity.
        return (model == null) ? null : ((AttackGeneralEntity) model).generals;
    }

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    public String getTitle() {
        // With no generals array, for example before the model arrives, the title is null rather
        // than the selection prompt.
        return getGenerals() != null ? getStringRes(R.string.command_center_attack_general_select)
                : null;
    }

        protected String getTitle4() {
        return getStringRes(R.string.command_center_attack_general);
    }

    @Override
    public String getEmptyText() {
        return getStringRes(R.string.command_center_attack_empty_generals_view);
    }

    @Override
    public void onRefreshUi() {
        super.onRefreshUi();
    }
}
