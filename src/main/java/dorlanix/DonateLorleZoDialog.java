package dorlanix;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * Confirms a subscription bought for another alliance member: shows the donation text ("message")
 * and the store price ("price") from the arguments; the buy button reaches the dialog's listener.
 */
public class DonateLorleZoDialog extends MessageDialog {

    @Override
    public void initViews(View root) {
        TextView messageView = root.findViewById(R.id.message_text_view);
        messageView.setText(args.getString("message"));
        TextView priceView = root.findViewById(R.id.price_tv);
        priceView.setText(args.getString("price"));
        root.findViewById(R.id.buy_btn).setOnClickListener(this);
    }
}
