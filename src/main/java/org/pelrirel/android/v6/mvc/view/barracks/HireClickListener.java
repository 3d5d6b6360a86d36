package org.pelrirel.android.v6.mvc.view.barracks;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.barracks.BarracksRecruitUnitController;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUnitEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.misc.OtherSettingsView;

final class HireClickListener extends AbstractView<BarracksRecruitUnitEntity, BarracksRecruitUnitController>.ViewClickListener {

    final RecruitUnitView recruitView;

    HireClickListener(RecruitUnitView recruitView) {
        recruitView.super();
        this.recruitView = recruitView;
    }

    /**
     * Hires straight away when the amount fits one group or OtherSettingsView reports
     * confirmation disabled. Only more than one group with confirmation enabled goes through the
     * confirmation dialog.
     */
    @Override
    public final void onInnerClick(View view) {
        if (recruitView.isSingleGroup() || !OtherSettingsView.isConfirmationEnabled
                ()) {
            recruitView.hireUnits();
        } else {
            recruitView.showMultipleGroupsConfirmation();
        }
    }
}
