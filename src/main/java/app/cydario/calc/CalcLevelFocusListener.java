/*
 * Re-checks the fragment's level fields whenever either level EditText gains or loses focus.
 */
package app.cydario.calc;

import android.view.View;

import org.pelrirel.android.v6.R;

public final class CalcLevelFocusListener implements View.OnFocusChangeListener {
    public final TechCalcFragment fragment;

    public CalcLevelFocusListener(TechCalcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // Only the two level fields trigger refreshLevels. It pushes the target above the current
        // level and updates the calculate button.
        if (view.getId() == R.id.current_level_edit || view.getId() == R.id.calc_level_edit) {
            fragment.refreshLevels();
        }
    }
}
