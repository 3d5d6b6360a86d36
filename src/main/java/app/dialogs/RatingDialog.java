/*
 * A message dialog with a RatingBar, found in onViewCreated, whose rating getExtras returns as an
 * int under answer_rating. The cast to int truncates, so 3.5 stars gives 3.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;

public class RatingDialog extends MessageDialog {
    public RatingBar ratingBar;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
    }

    @Override
    public final Bundle getExtras() {
        Bundle extras = new Bundle();
        extras.putInt("answer_rating", (int) this.ratingBar.getRating());
        return extras;
    }
}
