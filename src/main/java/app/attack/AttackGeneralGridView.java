/*
 * Shows the generals of an AttackGeneralEntity model as a grid for the attack command center.
 * Items come from the model's generals array, and bindItemView fills each cell's person view,
 * wired to the controller. Each cell's reload image gets a listener built from this fragment and
 * its item. selectGeneral writes the chosen general's id and a marker flag into params and then
 * closes the view.
 */
package app.attack;

import android.view.View;
import android.widget.ImageView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;
import org.pelrirel.android.v6.mvc.view.BaseGridFragment;
import renlarel.MeldeNorProfileController;

public class AttackGeneralGridView extends BaseGridFragment 
{
    // Stores the chosen general in the params and closes the view.
    public static void selectGeneral(AttackGeneralGridView attackGeneralGridView, AttackGeneralEntity.GeneralsItem generalsItem) {
        // Both entries are written before closeView, so params already holds them when the view
        // closes.
        attackGeneralGridView.params.putInt("attack_general_id", generalsItem.getId());
        attackGeneralGridView.params.putBoolean("from_attack_general_view", true);
        attackGeneralGridView.closeView();
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.command_center_attack_general);
    }

    @Override
    public final Object[] getItems() {
        // A missing model yields null items instead of a NullPointerException.
        AttackGeneralEntity entity = (AttackGeneralEntity) this.model;
        return entity == null ? null : entity.generals;
    }

    @Override
    public final void onItemSelected(Object obj) {
        AttackGeneralEntity.GeneralsItem generalsItem = (AttackGeneralEntity.GeneralsItem) obj;
    }

    @Override
    public final int getItemLayoutRes() {
        return R.layout.grid_general_governor;
    }

    @Override
    public final void onItemConfirmed(View view, Object obj) {
        AttackGeneralEntity.GeneralsItem generalsItem = (AttackGeneralEntity.GeneralsItem) obj;
    }

    @Override
    public final String getHeaderTitle() {
        AttackGeneralEntity entity = (AttackGeneralEntity) this.model;
        // A header title appears only when both the model and its generals array are non-null;
        // with no model, or a null array, this returns null.
        if ((entity == null ? null : entity.generals) != null) return getStringRes(R.string.command_center_attack_general_select);
        return null;
    }

    @Override
    public final String getEmptyMessage() {
        return getStringRes(R.string.command_center_attack_empty_generals_view);
    }

    @Override
    public final void bindItemView(View view, int i, Object obj) {
        AttackGeneralEntity.GeneralsItem generalsItem = (AttackGeneralEntity.GeneralsItem) obj;
        // The person view is looked up anew inside each cell passed in, so every bound item
        // configures its own view.
        MeldeNorView meldeNorView = (MeldeNorView) view.findViewById(R.id.generals_governors_person_view);
        // The controller must be a MeldeNorProfileController, or this cast throws
        // ClassCastException.
        meldeNorView.setOnGreatPersonClickController((MeldeNorProfileController) this.controller);
        meldeNorView.setIsGeneral(true);
        meldeNorView.setPerson(generalsItem, generalsItem.getPersonData());
        meldeNorView.showAddButton();
        ((ImageView) meldeNorView.findViewById(R.id.person_reload)).setOnClickListener(new GeneralClickListener(this, generalsItem));
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }
}
