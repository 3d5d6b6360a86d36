/*
 * Makes a tapped row the aggressors screen's current selection. The previously highlighted
 * settings icon is reset, this row's icon is highlighted and its position stored as selectedIndex.
 * The footer is then shown so its actions target that row.
 */
package app.commandcenter.aggressors;

import android.view.View;
import android.widget.ImageView;

import org.pelrirel.android.v6.R;

public final class RowSettingsClickListener implements View.OnClickListener {
    public final AggressorsFragment.AggressorsAdapter adapter;
    public final ImageView settingsIcon;
    public final int position;

    public RowSettingsClickListener(AggressorsFragment.AggressorsAdapter aggressorsAdapter, ImageView settingsIcon, int position) {
        this.adapter = aggressorsAdapter;
        this.settingsIcon = settingsIcon;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AggressorsFragment aggressorsFragment = adapter.getFragment();
        aggressorsFragment.playSoundFx();
        // Null before the first selection.
        if (aggressorsFragment.selectedSettings != null) {
            aggressorsFragment.selectedSettings.setBackgroundResource(R.drawable.img_settings);
        }
        aggressorsFragment.selectedSettings = this.settingsIcon;
        aggressorsFragment.selectedSettings.setBackgroundResource(R.drawable.img_settings_activated);
        aggressorsFragment.selectedIndex = position;
        aggressorsFragment.showFooter();
    }
}
