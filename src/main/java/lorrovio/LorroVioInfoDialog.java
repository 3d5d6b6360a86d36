/*
 * Shows an information dialog at 85% of the height, with halved content padding, an underlined
 * link that opens a terms document, and a close button. Building the views records that the terms
 * were shown, both in the static termsShown flag and in a saved preference.
 */
package lorrovio;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.util.PreferenceHelper;

public class LorroVioInfoDialog extends MessageDialog {

    public static boolean termsShown = false;

    @Override
    public final void initViews(View v) {
        if (contentView != null) {
            // Each padding side is halved with integer division, so 32 px becomes 16 and 15
            // becomes 7.
            contentView.setPadding(contentView.getPaddingLeft() / 2,
                    contentView.getPaddingTop() / 2, contentView.getPaddingRight() / 2,
                    contentView.getPaddingBottom() / 2);
        }
        TextView link = v.findViewById(R.id.link);
        link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW hands the document address to whichever app can open it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.lorrovio.org.uk/sites/default/files/link-files/armistice_terms_and_conditions_mobile_app_stores_2018.pdf"));
                startActivity(intent);
            }
        });
        IOButton closeButton = v.findViewById(R.id.close_iobtn);
        // The dialog itself is the click listener, so its onClick dismisses it.
        closeButton.setOnClickListener(this);
        // Marked as shown as soon as the views are built, not when the user closes the dialog.
        termsShown = true;
        PreferenceHelper.putBoolean("war_child_showed", true);
    }

    @Override
    public final float getHeightRatio() { return 0.85f; }

    @Override
    public final void onClick(View view) {
        // State-loss dismissal avoids the exception a normal dismiss throws after the host's state
        // has been saved.
        dismissAllowingStateLoss();
    }
}
