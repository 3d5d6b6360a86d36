/*
 * Relays a click to the SoundImageButton's clickListener, playing its sound first. When no
 * listener is set nothing happens, so a sound is heard only for clicks that are handled.
 */
package view.widgets;

import android.view.View;

import org.pelrirel.android.v6.custom.view.SoundImageButton;

public final class SoundImageButtonClickListener implements View.OnClickListener {
    public final SoundImageButton btn;

    public SoundImageButtonClickListener(SoundImageButton soundImageButton) {
        btn = soundImageButton;
    }

    @Override
    public final void onClick(View v) {
        SoundImageButton soundImageButton = btn;
        if (soundImageButton.clickListener != null) {
            soundImageButton.soundPlayer.play();
            soundImageButton.clickListener.onClick(v);
        }
    }
}
