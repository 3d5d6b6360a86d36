/*
 * On click, plays the view's sound effect and then opens a unit info dialog for the bitmap and
 * UnitStats captured at construction; the clicked View is ignored.
 */
package app.barracks;

import android.graphics.Bitmap;
import android.view.View;

import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeView;
import app.alliance.unit.UnitStats;

public final class BarracksUpgradeImageClickListener implements View.OnClickListener {
	public final Bitmap image;
	public final UnitStats callback;
	public final BarracksUpgradeView view;

	public BarracksUpgradeImageClickListener(BarracksUpgradeView view, Bitmap image, UnitStats callback) {
		this.view = view;
		this.image = image;
		this.callback = callback;
	}

	@Override
	public final void onClick(View v) {
		this.view.playSoundFx();
		this.view.showUnitInfoDialog(this.image, this.callback);
	}
}
