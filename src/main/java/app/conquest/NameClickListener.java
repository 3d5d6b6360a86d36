/*
 * Click listener that shows the name-label toast popup anchored to the given image on a ranking
 * fragment, reading the label string at click time.
 */
package app.conquest;

import android.view.View;
import android.widget.ImageView;

import org.pelrirel.android.v6.R;

public final class NameClickListener implements View.OnClickListener {

    public final DorviDexRankingFragment screen;
    public final ImageView image;

    public NameClickListener(DorviDexRankingFragment screen, ImageView image) {
        this.screen = screen;
        this.image = image;
    }

    @Override
    public final void onClick(View v) {
        screen.showToastPopup(image, screen.getString(R.string.ui_label_name));
    }

}
