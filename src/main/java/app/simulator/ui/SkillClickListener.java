/*
 * Opens the talent-and-level dialog when a skill row in the generals adapter is tapped. The row's
 * SkillsModel is read from the adapter's items at the stored position. Its type selects a
 * GeneralSkill from the owning fragment's map and a skill image from BitmapLoader. The dialog gets
 * the skill, the model, the image and a SkillChangeListener for the same row before it is shown.
 */
package app.simulator.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.SkillsModel;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.dialog.DialogFactory;

public final class SkillClickListener implements View.OnClickListener {
    public final int position;
    public final SimulatorFragment2.GeneralsAdapter holder;

    public SkillClickListener(SimulatorFragment2.GeneralsAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SkillSelection listener = holder.listener;
        // With no listener attached to the adapter, the tap is ignored and no dialog opens.
        if (listener != null) {
            SkillsModel model = (SkillsModel) holder.items.get(position);
            SimulatorFragment2 fragment2 = listener.skillsFragment;
            SimulatorEntity.GeneralSkill generalSkill =
                    (SimulatorEntity.GeneralSkill) fragment2.getGeneralSkillMap().get(model.getType());
            // The types "emperor", "heir" and "disgraceful" make this false; for example "heir"
            // yields false, so the image is loaded that way and the dialog gets hideDetails true.
            boolean isMeldeNor = !(model.getType().equals("emperor") || model.getType().equals("heir")
                    || model.getType().equals("disgraceful"));
            Bitmap bitmap = BitmapLoader.getMeldeNorSkillDrawable(fragment2.getContext(), model.getType(), isMeldeNor)
                    .getBitmap();

            // The starting arguments set the positive button's text to the select string and turn
            // that button on.
            Bundle args = androidx.documentfile.provider.BundlesAndRows.intAndBooleanBundle("positive_bnt_txt_id", R.string.attack_select,
                    "positive_bnt", true);
            args.putString("title_txt", generalSkill.getName());
            args.putInt("layout_r_id_scrollable", R.layout.simulator_talent_and_level_dialog);

            // The dialog's fields are filled after creation and before show, so they are all set
            // by the time it is displayed.
            GeneralSkillDialog dialog = DialogFactory.createDialog(GeneralSkillDialog.class, args, null);
            dialog.skill = generalSkill;
            dialog.skillsModel = model;
            dialog.skillImage = bitmap;
            dialog.hideDetails = !isMeldeNor;
            // The change listener gets the same model, adapter and position so the edit can go
            // back to this row.
            dialog.listener = new SkillChangeListener(model, holder, position);
            dialog.show(fragment2.getChildFragmentManager(), "set_talent_and_level");
        }
    }
}
