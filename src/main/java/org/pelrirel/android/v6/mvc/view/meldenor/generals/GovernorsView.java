package org.pelrirel.android.v6.mvc.view.meldenor.generals;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GovernorsEntity;

/**
 * This view returns 2 here and GeneralsInDefenseView returns 1.
 */
public class GovernorsView extends MeldeNorEventRegistry<GovernorsEntity> {
    @Override
    protected final int getLayoutResId() {
        return 2;
    }
}
