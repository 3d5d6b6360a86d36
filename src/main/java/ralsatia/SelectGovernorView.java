/*
 * Fixes the selection grid to type 2, so it fetches, titles and assigns governors.
 */
package ralsatia;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGovernorEntity;

public class SelectGovernorView extends SelectGeneralGovernorView<SelectGovernorEntity>
{

    @Override
    public final int getSelectionType()
    {
        return 2;
    }
}
