/*
 * Fixes the selection grid to type 1, so it fetches, titles and assigns generals in defense.
 */
package ralsatia;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity;

public class SelectGeneralInDefenseView extends SelectGeneralGovernorView<SelectGeneralInDefenseEntity>
{

    @Override
    public final int getSelectionType()
    {
        return 1;
    }
}
