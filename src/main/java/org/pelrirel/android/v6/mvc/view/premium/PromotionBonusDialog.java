/*
 * Shows a promotion dialog with an image loaded from a URL, a message and a countdown of the
 * remaining time, and closes itself when that countdown expires. createArguments packs these
 * values into a Bundle that onCreateView later reads back under the same keys. The dialog
 * registers itself with a CountdownManager as the expiry listener, so onExpired can dismiss it.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;

public class PromotionBonusDialog extends ConfigurableDialog implements CountdownManager.ExpiryListener {
    
    /**
     * The keys written here must match the ones read in onCreateView; remainingTime goes in as
     * seconds.
     */
    static Bundle createArguments(String title, String dialogMessage, String imageUrl, int remainingTime, boolean isPremiumHome) {
        Bundle b = new Bundle();
        b.putString("title_txt", title);
        b.putInt("layout_r_id", R.layout.dialog_premium_bonus);
        b.putString("promotion_bonus_dialog", dialogMessage);
        b.putString("promotion_bonus_image_url", imageUrl);
        b.putInt("promotion_bonus_time_left", remainingTime);
        return b;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        Bundle arguments = getArguments();
        URLImageView promotionImage = (URLImageView) v.findViewById(R.id.premium_promotion_bonus_image);
        promotionImage.loadImage(arguments.getString("promotion_bonus_image_url"), getActivity(), true);
        promotionImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        
        TextView message = (TextView) v.findViewById(R.id.premium_promotion_bonus_text);
        message.setText(arguments.getString("promotion_bonus_dialog"));

        TextView timeLeft = (TextView) v.findViewById(R.id.premium_promotion_bonus_remaining_time);
        // Seconds from the arguments become milliseconds, e.g. 90 becomes 90000.
        int remainingTime = arguments.getInt("promotion_bonus_time_left") * 1000;
        CountdownManager manager = new CountdownManager(this);

        // Id 0 is removed and then subscribed again, with the millisecond total and the TextView
        // that shows the remaining time.
        manager.unsubscribe(0);
        manager.subscribe(new CountdownManager.Subscriber(remainingTime, 0, timeLeft));
        return v;
    }
    @Override
    public final void onContentCreated(View v) {
        super.onContentCreated(v);
    }
    @Override
    public final void onExpired(int serverId) {
        dismiss();
    }
}
