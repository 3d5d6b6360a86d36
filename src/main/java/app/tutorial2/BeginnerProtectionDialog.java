/*
 * Tutorial dialog that takes its title from the arguments, shows a scrollable body, and has two
 * buttons. Each button runs its optional listener and then dismisses the dialog. The three
 * listener fields are public and may stay null, and every call through them is guarded.
 */
package app.tutorial2;

import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.tutorial.TutorialClickListener;
import app.tutorial.TutorialCloseClickListener;
import app.tutorial.TutorialDismissListener;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;

public class BeginnerProtectionDialog extends TutorialDialogBase {
    public TutorialClickListener positiveListener;
    public TutorialCloseClickListener negativeListener;
    public TutorialDismissListener dismissListener;

    @Override
    public final void onCloseClicked() {
        if (dismissListener != null) {
            dismissListener.onDismiss(null);
        }
    }

    @Override
    public final TouchInterceptingRelativeLayout createContentLayout(LayoutInflater layoutInflater) {
        final TouchInterceptingRelativeLayout content = (TouchInterceptingRelativeLayout) layoutInflater.inflate(R.layout.dialog_tutorial_beginner_protection, null);
        // getArguments must return a bundle. A missing arg_title gives null, which setText shows
        // as empty text.
        BaseBundle args = getArguments();
        TextView title = (TextView) content.findViewById(R.id.dialog_tutorial_beginner_protection_title);
        title.setText(args.getString("arg_title"));
        Button positiveButton = (Button) content.findViewById(R.id.dialog_tutorial_beginner_protection_positive_button);
        // Only the positive button gets the green background; the negative button keeps the one
        // from its layout.
        positiveButton.setBackgroundResource(R.drawable.button_green_selector);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click sound plays before the listener runs. The dialog is dismissed afterwards whether
                // or not a listener is set.
                stopSoundFx();
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
                dismiss();
            }
        });

        // Assigns the inherited scrollView field, with over-scroll effects always enabled on it.
        scrollView = (CustomScrollView) content.findViewById(R.id.dialog_tutorial_step_content);
        scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        Button negativeButton = (Button) content.findViewById(R.id.dialog_tutorial_beginner_protection_negative_button);
        // Same order as the positive button: click sound, notify, then dismiss.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSoundFx();
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                dismiss();
            }
        });

        return content;
    }
}
