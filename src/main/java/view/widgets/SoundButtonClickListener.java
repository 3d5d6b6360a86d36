/*
 * Forwards a click on a SoundButton to its clickListener after playing the button's sound. With no
 * listener set, the click is ignored and no sound plays.
 */
package view.widgets;

import android.view.View;

import org.pelrirel.android.v6.custom.view.SoundButton;

public final class SoundButtonClickListener implements View.OnClickListener {
    public final SoundButton btn;

    public SoundButtonClickListener(SoundButton button) {
        btn = button;
    }

    @Override
    public final void onClick(View v) {
        SoundButton button = btn;
        if (button.clickListener != null) {
            button.soundPlayer.play();
            button.clickListener.onClick(v);
        }
    }
}
