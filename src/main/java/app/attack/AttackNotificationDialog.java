/*
 * Tutorial-styled dialog that shows a title and a message from its argument Bundle, plus up to two
 * buttons. newInstance puts the title and message into the arguments and keeps both click
 * listeners as plain fields. createContentLayout builds the view and shows each button only when
 * its listener is non-null, wiring it to ConfirmClickListener or CancelClickListener; these run
 * the listener and then dismiss. count, highlightCount and negativeTextResId are also plain
 * fields, so they must be set after newInstance and before the content layout is created. Unlike
 * the arguments, the fields are not restored if the framework recreates the fragment.
 */
package app.attack;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.pelrirel.android.v6.util.NumberUtils;
import app.tutorial2.TutorialDialogBase;

public class AttackNotificationDialog extends TutorialDialogBase {


    /**
     * Only used when highlightCount is true; its wholeFormat text is what gets colored inside the
     * message.
     */
    public int count;
    /**
     * Zero means the negative button uses the R.string.cancel label.
     */
    public int negativeTextResId;
    public boolean highlightCount = false;
    public View.OnClickListener onPositiveClick;
    public View.OnClickListener onNegativeClick;


    public static final AttackNotificationDialog newInstance(String title, String message,
                                                View.OnClickListener onPositiveClick,
                                                View.OnClickListener onNegativeClick) {
        AttackNotificationDialog instance = new AttackNotificationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("arg_title", title);
        bundle.putString("attack_confirmation_message", message);
        instance.setArguments(bundle);
        instance.setStyle(STYLE_NO_FRAME, R.style.TutorialDialog);
        instance.onPositiveClick = onPositiveClick;
        instance.onNegativeClick = onNegativeClick;
        return instance;
    }

    @Override
    public final TouchInterceptingRelativeLayout createContentLayout(LayoutInflater inflater) {
        TouchInterceptingRelativeLayout root = (TouchInterceptingRelativeLayout) inflater.inflate(R.layout.component_attack_notification,
                null);
        Bundle bundle = getArguments();
        TextView title = (TextView) root.findViewById(R.id.dialog_title);
        title.setText(bundle.getString("arg_title"));

        String message = bundle.getString("attack_confirmation_message");
        TextView messageView = (TextView) root.findViewById(R.id.attack_notification_info);
        // Only the first occurrence of the formatted count is colored, and the message must
        // contain exactly that formatted text, because indexOf gives -1 otherwise and that becomes
        // the span start.
        if (highlightCount) {
            // The rest of the message takes this color, and the span then sets the count itself to
            // TextColorWhite.
            messageView.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
            String wholeCount = NumberUtils.wholeFormat.format(count);
            SpannableString spannable = new SpannableString(message);
            int index = message.indexOf(wholeCount);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(),
                    R.color.TextColorWhite)), index, index + wholeCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageView.setText(spannable, TextView.BufferType.SPANNABLE);
        } else {
            messageView.setText(message);
        }

        Button positiveButton = ((Button) root.findViewById(R.id.dialog_positive_button));
        // A button without a listener is hidden, so a dialog with neither listener shows no
        // buttons.
        if (onPositiveClick == null) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(getString(R.string.attack_npc_general_cofirmation_positive));
            positiveButton.setOnClickListener(new ConfirmClickListener(this));
        }

        Button negativeButton = (Button) root.findViewById(R.id.dialog_negative_button);
        if (onNegativeClick == null) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            String defaultLabel = getString(R.string.cancel);
            // A label resource id replaces the default text only when it is non-zero.
            String label = negativeTextResId != 0 ? getString(negativeTextResId)
                    : defaultLabel;
            negativeButton.setText(label);
            negativeButton.setOnClickListener(new CancelClickListener(this));
        }

        int releaseType = ReleaseConfigurations.buildType;
        if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC)) {
            ImageView imageView = (ImageView) root.findViewById(R.id.dialog_tutorial_image);
            imageView.setImageResource(R.drawable.img_advisor_punish_mbc);
        }
        return root;
    }
}
