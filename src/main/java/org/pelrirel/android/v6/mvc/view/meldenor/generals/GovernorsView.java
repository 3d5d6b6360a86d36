/*
 * Ties the shared generals-and-governors view to GovernorsEntity and reports view type 2, while
 * GeneralsInDefenseView reports 1.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.generals;

import app.generals.AbstractGeneralsGovernorsView;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GovernorsEntity;

public class GovernorsView extends AbstractGeneralsGovernorsView<GovernorsEntity> {
    @Override
    public final int getViewType() {
        return 2;
    }
}
