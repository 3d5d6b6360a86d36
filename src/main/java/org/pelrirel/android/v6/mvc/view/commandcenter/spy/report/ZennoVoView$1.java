/*
 * Click handler for the spy report's action buttons, which picks an action from the Integer tag on
 * the clicked view. The sound plays before the model check, so a click still plays it when the
 * model is null and nothing else happens. Tag 1 fills the view's params with attack settings and
 * passes them to the controller's loadAttack. Tag 2 hands the mission id to access$4200. Tag 3
 * asks the controller to spy again and then calls onTabStarted, and any other tag is ignored.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.spy.report.ZennoVoController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity;
import org.pelrirel.android.v6.mvc.view.BaseView;
import org.pelrirel.android.v6.util.StringUtils;

final class ZennoVoView$1 extends BaseView<ZennoVoEntity, ZennoVoController>.InnerClickListener {
    final ZennoVoView outerView;

    ZennoVoView$1(ZennoVoView outerView) {
        outerView.super();
        this.outerView = outerView;
    }

    @Override
    protected final void onInnerClick(View v) {
        outerView.playSoundFx();
        // The clicked view must carry an Integer tag, because a missing tag fails on unboxing.
        int tag = ((Integer) v.getTag()).intValue();
        if (outerView.model != null) {
            int missionId = ((ZennoVoEntity) outerView.model).getMissionId();
            String targetId;
            switch (tag) {
                case 1:
                    // The target id travels as text, so holding id 42 becomes "42".
                    targetId = StringUtils.formatText("%s", new Object[]{Integer.valueOf(outerView.holding.id)});
                    // The three checks below do not exclude each other and later ones overwrite
                    // attack_type, so a target that passes the first two ends with type 1, and
                    // passing access$5600 always leaves type 3.
                    if (outerView.isNpcTarget()) {
                        outerView.params.putBoolean("turn_into_dormelix_attack_annex", true);
                        outerView.params.putBoolean("attack_npc_from_espionage", true);
                        outerView.params.putInt("attack_type", 2);
                    }
                    if (outerView.isExclusiveTarget()) {
                        outerView.params.putBoolean("is_exclusive", ((ZennoVoEntity) outerView.model).isExclusive());
                        outerView.params.putBoolean("turn_into_dormelix_attack_annex", true);
                        outerView.params.putBoolean("attack_npc_from_espionage", true);
                        outerView.params.putInt("attack_type", 1);
                    }
                    if (ZennoVoView.access$5600(outerView)) {
                        outerView.params.putInt("attack_holding_type", 6);
                        outerView.params.putBoolean("turn_into_dormelix_attack_annex", true);
                        outerView.params.putInt("attack_type", 3);
                    }
                    // The holding's own type is used only when params do not already contain
                    // attack_holding_type.
                    if (!(outerView.params.containsKey("attack_holding_type"))) {
                        outerView.params.putInt("attack_holding_type", outerView.holding.type);
                    }
                    outerView.params.putBoolean("from_espionage", true);
                    outerView.params.putString("attack_target_id", targetId);
                    outerView.params.putBoolean("from_spy_report", true);
                    ((ZennoVoController) outerView.controller).loadAttack(outerView.params);
                    return;
                case 2:
                    ZennoVoView.access$4200(outerView, missionId);
                    return;
                case 3:
                    ((ZennoVoController) outerView.controller).pressSpyButton(missionId, outerView.params);
                    outerView.onTabStarted();
                    return;
                default:
                    return;
            }
        }
    }
}
