/*
 * Click listener that ignores which view was clicked and asks the village screen to refresh its
 * village.
 */
package app.login;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
	public final BaseVillageFragment screen;

	public ClickForwarder(BaseVillageFragment screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View view) {
		screen.refreshVillage();
	}
}
