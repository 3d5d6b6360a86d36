/*
 * Shows generals in defense by returning view type 1.
 */
package app.generals;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GeneralsInDefenseEntity;

public class GeneralsInDefenseFragment extends AbstractGeneralsGovernorsView<GeneralsInDefenseEntity> {
    @Override
    public final int getViewType() {
        return 1;
    }
}
