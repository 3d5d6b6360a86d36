/*
 * Shows governors by returning view type 2.
 */
package app.generals;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GovernorsEntity;

public class GovernorsFragment extends AbstractGeneralsGovernorsView<GovernorsEntity> {
    @Override
    public final int getViewType() {
        return 2;
    }
}
