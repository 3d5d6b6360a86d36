/*
 * Builds a balloon tutorial step for TutorialDialogBase on the shared step layout, with the
 * "arg_balloon_msg" argument as its text. The OK button keeps the layout's own background, plays
 * the click sound and dismisses the dialog.
 */
package app.tutorial2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;

public class BalloonTutorialDialog extends TutorialDialogBase {

    @Override
    public final TouchInterceptingRelativeLayout createContentLayout(LayoutInflater inflater) {
        TouchInterceptingRelativeLayout result = (TouchInterceptingRelativeLayout) inflater.inflate(R.layout
                .dialog_tutorial_step, null);
        // Arguments must be set before the view is created. If this key is missing, the text is
        // left empty.
        String msg = getArguments().getString("arg_balloon_msg");

        TextView textSummary = (TextView) result.findViewById(
                R.id.dialog_tutorial_step_summary);
        textSummary.setText(msg);
        Button okButton = (Button) result.findViewById(R.id.dialog_tutorial_step_ok_button);
        CustomScrollView scrollView = (CustomScrollView) result.findViewById(R.id.dialog_tutorial_step_text_scrollview);
        // Over-scroll effects show even when the text fits without scrolling.
        scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // Lets the base class scroll the text to its end after layout.
        this.scrollView = scrollView;
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSoundFx();
                dismiss();
            }
        });

        return result;
    }
}
