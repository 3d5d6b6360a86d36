/*
 * Dialog showing a promotion bonus: an image loaded from a URL, a text, and a live countdown of
 * the time left. All three come from the fragment arguments. These must hold the
 * promotion_bonus_image_url, promotion_bonus_dialog and promotion_bonus_time_left keys before the
 * view is created. The dialog itself is the listener of the countdown timer it creates.
 */
package app.premium2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.BaseDialog;

import timer.CountdownTimer;

public class PromotionBonusDialog extends BaseDialog implements CountdownTimer.CountdownListener {

    @Override
    public final void onDialogViewInflated(View view) {
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        Bundle arguments = getArguments();
        URLImageView imageView = (URLImageView) view.findViewById(R.id.premium_promotion_bonus_image);
        imageView.loadImageSized(arguments.getString("promotion_bonus_image_url"), -1, -1, imageView.getContext());
        // CENTER_INSIDE scales the image down to fit wholly within the view, keeping its aspect
        // ratio, and never enlarges it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ((TextView) view.findViewById(R.id.premium_promotion_bonus_text)).setText(arguments.getString("promotion_bonus_dialog"));
        TextView textView = (TextView) view.findViewById(R.id.premium_promotion_bonus_remaining_time);
        // seconds to milliseconds
        int i = arguments.getInt("promotion_bonus_time_left") * 1000;
        CountdownTimer countdownTimer = new CountdownTimer(this);
        countdownTimer.remove(0);
        countdownTimer.add(new CountdownTimer.CountdownTick(0, i, textView));
        return view;
    }
}
