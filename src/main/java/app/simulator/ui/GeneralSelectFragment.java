/*
 * Shows the generals of an AttackGeneralEntity model as a grid of person views, one cell per
 * general, using the base grid fragment's layout, title and empty-message hooks. Items come
 * straight from the model's getGenerals, and the header title appears only once items exist. Each
 * bound cell is wired to the controller for profile clicks and gets a reload listener tied to its
 * own general. selectGeneral is the exit path: it stores the chosen general's id in the fragment's
 * params and closes the view.
 */
package app.simulator.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;
import org.pelrirel.android.v6.mvc.view.BaseGridFragment;

import renlarel.MeldeNorProfileController;

public class GeneralSelectFragment extends
        BaseGridFragment {

    @Override
    public int getItemLayoutRes() {
        return R.layout.grid_general_governor;
    }

    @Override
    public String getHeaderTitle() {
        Object items = getItems();
        // A null item array, which happens while the model is unset, gives a null header rather
        // than the select prompt.
        return items != null ? getStringRes(R.string.command_center_attack_general_select) : null;
    }

    @Override
    public boolean shouldHandleBack() {
        // Returning false means this fragment does not take over the back press itself.
        return false;
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.command_center_attack_general);
    }

    @Override
    public String getEmptyMessage() {
        return getStringRes(R.string.command_center_attack_empty_generals_view);
    }

    @Override
    public Object[] getItems() {
        // A null model yields null items; any other model must be an AttackGeneralEntity or the
        // cast throws.
        return model == null ? null
                : ((AttackGeneralEntity) model).getGenerals();

    }

    @Override
    public void onItemConfirmed(View itemView, Object item) {
        AttackGeneralEntity.GeneralsItem generalsItem = (AttackGeneralEntity.GeneralsItem) item;
    }

    @Override
    public void bindItemView(View view, int position, Object item) {
        AttackGeneralEntity.GeneralsItem generalsItem = (AttackGeneralEntity.GeneralsItem) item;
        MeldeNorView meldeNorView = (MeldeNorView) view.findViewById(R.id.generals_governors_person_view);
        // The fragment's controller is cast to MeldeNorProfileController, so it must implement
        // that type before any cell is bound.
        meldeNorView.setOnGreatPersonClickController((MeldeNorProfileController) controller);
        meldeNorView.setIsGeneral(true);
        meldeNorView.setPerson(generalsItem, generalsItem.getPersonData());
        meldeNorView.showAddButton();

        ImageView reloadWithAnimation = (ImageView) meldeNorView.findViewById(R.id.person_reload);
        // Each listener captures this fragment and the item bound at this position, so a tap on
        // the reload icon acts on the general shown in that cell.
        reloadWithAnimation.setOnClickListener(new GeneralReloadClickListener(this, generalsItem));

    }

    @Override
    public void onItemSelected(Object item) {
        AttackGeneralEntity.GeneralsItem itemSelected = (AttackGeneralEntity.GeneralsItem) item;

    }

    public static void selectGeneral(GeneralSelectFragment fragment, AttackGeneralEntity.GeneralsItem generalItem) {
        // Params are created only when absent, so keys already in an existing bundle are kept.
        if (fragment.params == null) {
            fragment.params = new Bundle();
        }
        // The id is written before closeView so that it is already in params when the view closes.
        fragment.params.putInt("choosen_general", generalItem.getId());
        fragment.closeView();
    }
}
