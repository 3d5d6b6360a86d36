/*
 * Builds the advice step's content for TutorialDialogBase from the shared tutorial step layout. It
 * shows the message from the "arg_advice_msg" argument, a fixed advisor image, and a green OK
 * button that plays the click sound and dismisses. The scroll view is handed to the base class,
 * which then scrolls the text to its end after layout.
 */
package app.tutorial2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;

public class AdviceTutorialDialog extends TutorialDialogBase {

    @Override
    public final TouchInterceptingRelativeLayout createContentLayout(LayoutInflater inflater) {
        TouchInterceptingRelativeLayout result = (TouchInterceptingRelativeLayout) inflater.inflate(R.layout
                .dialog_tutorial_step, null);
        // Arguments must be set before the view is created, or the next lookup throws a
        // NullPointerException. If the message key is missing, the text is left empty.
        Bundle args = getArguments();

        TextView txt = (TextView) result.findViewById(R.id.dialog_tutorial_step_summary);
        txt.setText(args.getString("arg_advice_msg"));

        ImageView image = (ImageView) result.findViewById(R.id.dialog_tutorial_step_image);
        image.setImageResource(R.drawable.img_advisor_punish);
        CustomScrollView scrollView = (CustomScrollView) result.findViewById(R.id.dialog_tutorial_step_text_scrollview);
        // Over-scroll effects show even when the text fits without scrolling.
        scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        this.scrollView = scrollView;

        Button okButton = (Button) result.findViewById(R.id.dialog_tutorial_step_ok_button);
        okButton.setBackgroundResource(R.drawable.button_green_selector);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the click sound and closes without calling onCloseClicked.
                stopSoundFx();
                dismiss();
            }
        });

        return result;
    }
}
