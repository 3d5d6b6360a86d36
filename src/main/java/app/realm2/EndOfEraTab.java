/*
 * Calendar tab that only inflates a fixed layout; refreshViewContent is empty, so this class
 * writes no model data into its view.
 */
package app.realm2;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.calendar.CalendarEntity;

import app.controller.ScreenNavigator;
import app.ui.fragment.BaseMvcFragment;

public class EndOfEraTab extends BaseMvcFragment<CalendarEntity, ScreenNavigator> {
    @Override
    public final int getViewId() {
        return R.layout.realm_end_of_era_tab;
    }

    @Override
    public final boolean isTransparent() {
        return false;
    }

    @Override
    public final void refreshViewContent() {
    }
}
