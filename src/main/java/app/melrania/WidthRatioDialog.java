/*
 * PickerDialog variant whose height ratio is fixed at 0.85.
 */
package app.melrania;

import app.dialogs.PickerDialog;

public class WidthRatioDialog extends PickerDialog {
    @Override
    public final float getHeightRatio() {
        return 0.85f;
    }
}
