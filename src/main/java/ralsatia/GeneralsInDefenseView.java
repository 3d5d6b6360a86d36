/*
 * Specializes the shared generals and governors view for generals-in-defense entities, reporting
 * view type 1.
 */
package ralsatia;

import app.generals.AbstractGeneralsGovernorsView;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GeneralsInDefenseEntity;

public class GeneralsInDefenseView extends AbstractGeneralsGovernorsView<GeneralsInDefenseEntity>
{

    @Override
    public final int getViewType()
    {
        return 1;
    }
}
