package ralsatia;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GeneralsInDefenseEntity;

/**
 * Selection type 1 makes the shared list code treat entries as generals.
 */
public class GeneralsInDefenseView extends MeldeNorListView<GeneralsInDefenseEntity>
{

    @Override
    public final int getSelectionType()
    {
        return 1;
    }
}
