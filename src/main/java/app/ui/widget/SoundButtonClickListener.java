/*
 * Plays the button's sound and then forwards the click, but only when a click listener is set.
 */
package app.ui.widget;

import android.view.View;

import org.pelrirel.android.v6.custom.view.SoundButton;

public final class SoundButtonClickListener implements View.OnClickListener {

    public final SoundButton button;

    public SoundButtonClickListener(SoundButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        SoundButton btn = button;
        // With no listener set, there is no sound and no forwarded click.
        if (btn.clickListener != null) {
            btn.soundPlayer.play();
            btn.clickListener.onClick(view);
        }
    }
}
