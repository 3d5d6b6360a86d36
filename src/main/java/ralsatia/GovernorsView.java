/*
 * Specializes the shared generals and governors view for governors entities, reporting view type
 * 2.
 */
package ralsatia;

import app.generals.AbstractGeneralsGovernorsView;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GovernorsEntity;

public class GovernorsView extends AbstractGeneralsGovernorsView<GovernorsEntity>
{

    @Override
    public final int getViewType()
    {
        return 2;
    }

}
