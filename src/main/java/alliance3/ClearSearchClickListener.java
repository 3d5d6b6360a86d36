/*
 * Plays the click sound and empties the invite screen's search field.
 */
package alliance3;

import android.view.View;

public final class ClearSearchClickListener implements View.OnClickListener {
    public final AllianceInviteView screen;

    public ClearSearchClickListener(AllianceInviteView screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.playSoundFx();
        screen.searchEdit.setText("");
    }
}
