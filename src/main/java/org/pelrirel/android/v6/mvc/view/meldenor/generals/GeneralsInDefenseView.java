package org.pelrirel.android.v6.mvc.view.meldenor.generals;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GeneralsInDefenseEntity;

public class GeneralsInDefenseView extends MeldeNorEventRegistry<GeneralsInDefenseEntity> {
    /**
     * This view returns 1 here and GovernorsView returns 2.
     */
    @Override
    protected final int getLayoutResId() {
        return 1;
    }
}
