/*
 * Ties the shared generals-and-governors view to GeneralsInDefenseEntity and reports view type 1,
 * while GovernorsView reports 2.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.generals;

import app.generals.AbstractGeneralsGovernorsView;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GeneralsInDefenseEntity;

public class GeneralsInDefenseView extends AbstractGeneralsGovernorsView<GeneralsInDefenseEntity> {
    @Override
    public final int getViewType() {
        return 1;
    }
}
