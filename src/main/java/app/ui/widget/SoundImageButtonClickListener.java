/*
 * Plays the image button's sound before passing the click to its listener. Both are skipped when
 * no listener is set.
 */
package app.ui.widget;

import android.view.View;

import org.pelrirel.android.v6.custom.view.SoundImageButton;

public final class SoundImageButtonClickListener implements View.OnClickListener {

    public final SoundImageButton button;

    public SoundImageButtonClickListener(SoundImageButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // The view forwarded to the listener is the one that was clicked, not this wrapper.
        SoundImageButton btn = button;
        if (btn.clickListener != null) {
            btn.soundPlayer.play();
            btn.clickListener.onClick(view);
        }
    }
}
