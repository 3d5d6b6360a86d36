/*
 * BaseDialog that reports its RatingBar value as the "answer_rating" extra.
 */
package app.ui3;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;

public class RatingDialog extends BaseDialog {

    public RatingBar ratingBar;

    @Override
    public final Bundle getExtraArgs() {
        Bundle b = new Bundle();
        // The float rating is truncated, so 3.5 stars gives 3; ratingBar is set only in
        // onViewCreated, which must run first.
        b.putInt("answer_rating", (int) ratingBar.getRating());
        return b;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
    }
}
