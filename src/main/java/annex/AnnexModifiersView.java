/*
 * Lists annex modifiers from the model and, when one is picked, stores its id in params and moves
 * on either to the annex city step or to the annex resume request.
 */
package annex;

import android.widget.RadioButton;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexModifiersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;

import annex.base.ModifiersBaseView;
import annex.controller.AnnexController;
import annex.controller.AnnexResumeRequest;
import annex.info.ModifierInfo;

public class AnnexModifiersView extends ModifiersBaseView<AnnexModifiersEntity, AnnexController> {
    @Override
    public String getTitle() {
        return getStringRes(R.string.map_terrain_popup_title);
    }

    @Override
    public String getModifiersButtonText() {
        return getStringRes(R.string.map_annex);
    }

    @Override
    public ModifierInfo[] getModifierInfos() {
        return model.getModifiers();
    }

    @Override
    public void onModifierSelected() {
        ModifierInfo modifierInfo = null;
        // Takes the tag of the first checked radio button as the chosen ModifierInfo.
        for (RadioButton r : modifierButtons) {
            if (r.isChecked()) {
                modifierInfo = (ModifierInfo) r.getTag();
                break;
            }
        }
        int modifierId = modifierInfo.getId();
        params.putInt("modifierId", modifierId);
        AnnexController modifiersController = this.controller;
        // A missing has_holding key counts as false, so only an explicit true takes the city path;
        // params with the new modifierId go along either way.
        if (params.containsKey("has_holding") &&
                params.getBoolean("has_holding")) {
            modifiersController.loadAnnexCity(provinceId, coordX, params);
        } else {
            modifierInfo = null;
            for (RadioButton r : modifierButtons) {
                if (r.isChecked()) {
                    modifierInfo = (ModifierInfo) r.getTag();
                    break;
                }
            }
            modifierId = modifierInfo.getId();
            // The resume request carries params, which already hold modifierId, and the id is also
            // passed to the service directly.
            AsyncServiceFactory
                    .getAnnexLoadService(new AnnexResumeRequest(params, modifiersController.navigationListener))
                    .loadAnnexResume(provinceId, coordX, coordY, modifierId);
        }

    }
}
