/*
 * A calendar tab child that inflates its own layout, leaves back presses to its host and does no
 * work when refreshed.
 */
package app.realms;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.calendar.CalendarEntity;

import app.mvc.view.TabChildFragment;

import app.mvc.model.Presenter;

public class EndOfEraTab extends TabChildFragment<CalendarEntity, Presenter> {


	@Override
	public final int getViewId() {
		return R.layout.realm_end_of_era_tab;
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final void onRefreshUi() {

	}
}
