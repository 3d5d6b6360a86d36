/*
 * Message dialog that shows a promotion bonus: an image loaded from a URL, a text and the
 * remaining time counted down in a TextView. All three values are read from the dialog's arguments
 * bundle under fixed keys. The dialog is also its own CountdownListener for the timer it creates.
 */
package premium;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.MessageDialog;
import timer.CountdownTimer;

public class PromotionBonusDialog extends MessageDialog implements CountdownTimer.CountdownListener {
    /**
     * Left empty because onCreateView looks up and fills the views itself after super has built
     * the layout.
     */
    @Override
    public final void initViews(View view) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The arguments bundle must be set before the dialog is shown, or the reads below throw a
        // NullPointerException.
        Bundle arguments = getArguments();
        URLImageView imageView = (URLImageView) view.findViewById(R.id.premium_promotion_bonus_image);
        String imageUrl = arguments.getString("promotion_bonus_image_url");
        getActivity();
        imageView.loadImageSized(imageUrl, -1, -1, imageView.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ((TextView) view.findViewById(R.id.premium_promotion_bonus_text)).setText(arguments.getString("promotion_bonus_dialog"));
        TextView textView = (TextView) view.findViewById(R.id.premium_promotion_bonus_remaining_time);
        // The bundle holds seconds, and the tick takes milliseconds, so 90 seconds becomes 90000.
        int i = arguments.getInt("promotion_bonus_time_left") * 1000;
        CountdownTimer countdownTimer = new CountdownTimer(this);
        countdownTimer.remove(0);
        // The new tick is added under 0, the same value passed to remove just before it.
        countdownTimer.add(new CountdownTimer.CountdownTick(0, i, textView));
        return view;
    }
}
