/*
 * Governor chooser: it fixes person type 2, so the shared grid shows governors and governor
 * labels.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.generals;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGovernorEntity;

public class SelectGovernorView extends SelectGeneralGovernorView<SelectGovernorEntity> {
    @Override
    protected final int getPersonType() {
        return 2;
    }
}
