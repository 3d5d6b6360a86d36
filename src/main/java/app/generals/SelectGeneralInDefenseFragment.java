/*
 * Selection view for generals in defense, fixing occupant type 1.
 */
package app.generals;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity;

public class SelectGeneralInDefenseFragment extends GeneralGovernorBaseView<SelectGeneralInDefenseEntity> {

    @Override
    public final int getOccupantType() {
        return 1;
    }
}
