/*
 * Generals-in-defense chooser: it fixes person type 1, so the shared grid shows generals.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.generals;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity;

public class SelectGeneralView extends SelectGeneralGovernorView<SelectGeneralInDefenseEntity> {
    @Override
    protected final int getPersonType() {
        return 1;
    }
}
