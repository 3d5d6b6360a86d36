/*
 * Selection view for governors, fixing occupant type 2.
 */
package app.generals;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGovernorEntity;

public class SelectGovernorFragment extends GeneralGovernorBaseView<SelectGovernorEntity> {

    @Override
    public final int getOccupantType() {
        return 2;
    }
}
