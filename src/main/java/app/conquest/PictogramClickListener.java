/*
 * Click listener that shows the current-level pictogram label as a toast popup anchored to the
 * given image on a ranking fragment, reading the string at click time.
 */
package app.conquest;

import android.view.View;
import android.widget.ImageView;

import org.pelrirel.android.v6.R;

public final class PictogramClickListener implements View.OnClickListener {

    public final DorviDexRankingFragment screen;
    public final ImageView image;

    public PictogramClickListener(DorviDexRankingFragment screen, ImageView image) {
        this.screen = screen;
        this.image = image;
    }

    @Override
    public final void onClick(View v) {
        screen.showToastPopup(image, screen.getString(R.string.current_level_pictrogram));
    }
}
