/*
 * Shows one tutorial step as a dialog whose title, optional header image, main text and optional
 * summary all come from its argument bundle. The OK button only dismisses, and onDismiss then lets
 * the tutorial action show its step if it had been held back, and for the first step may send a
 * registration tracking event. stepInfo has to be assigned by whoever shows the dialog before it
 * is dismissed; when it is null, dismissal only closes the dialog.
 */
package app.tutorial2;

import android.content.DialogInterface;
import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.tracking.AppsFlyerTracker;
import app.tutorial.TutorialStepAction;
import app.tutorial.TutorialStepContext;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;

public class TutorialStepDialog extends TutorialDialogBase {
    /**
     * Assigned from outside; carries the tutorial action together with the data and view that are
     * handed back to showStep.
     */
    public TutorialStepContext stepInfo;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // The arguments must be present; a missing index key reads as 0 and so counts as the first
        // step.
        int stepIndex = getArguments().getInt("arg_step_index");
        if (this.stepInfo != null) {
            TutorialStepAction tutorialStepAction = this.stepInfo.tutorial;
            // The flag is set to true before showStep is called, so a later dismissal does not
            // call showStep again unless something resets the flag.
            if (!tutorialStepAction.stepAllowed) {
                tutorialStepAction.stepAllowed = true;
                tutorialStepAction.showStep(this.stepInfo.data, this.stepInfo.view);
            }
        }
        // The event is sent only for step index 0 and only when these two store constants compare
        // equal.
        if (stepIndex == 0 && ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS)) {
            AppsFlyerTracker.trackEvent("registration", null);
        }
    }

    @Override
    public final TouchInterceptingRelativeLayout createContentLayout(LayoutInflater layoutInflater) {
        TouchInterceptingRelativeLayout touchInterceptingRelativeLayout = (TouchInterceptingRelativeLayout) layoutInflater.inflate(R.layout.dialog_tutorial_step, null);
        BaseBundle arguments = getArguments();
        TextView textView = (TextView) touchInterceptingRelativeLayout.findViewById(R.id.dialog_tutorial_step_title);
        String string = arguments.getString("arg_title");
        // A null title is hidden with INVISIBLE, so it keeps its space in the layout; an empty
        // title is still shown as empty text.
        if (string == null) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setText(string);
        }
        ImageView imageView = (ImageView) touchInterceptingRelativeLayout.findViewById(R.id.dialog_tutorial_step_content_header);
        int headerImageId = arguments.getInt("arg_content_header_id", 0);
        // A missing or non-positive resource id hides the header with GONE, so the layout closes
        // up around it.
        if (headerImageId > 0) {
            imageView.setImageResource(headerImageId);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        ((TextView) touchInterceptingRelativeLayout.findViewById(R.id.dialog_tutorial_step_content_main)).setText(arguments.getString("arg_content_main"));
        TextView textView2 = (TextView) touchInterceptingRelativeLayout.findViewById(R.id.dialog_tutorial_step_summary);
        String string2 = arguments.getString("arg_summary");
        // Unlike the title, both a null and an empty summary are hidden, and with GONE rather than
        // INVISIBLE.
        if (string2 == null || string2.equals("")) {
            textView2.setVisibility(View.GONE);
        } else {
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(string2);
        }
        // scrollView is a field of the base dialog class; it is assigned here while the content
        // layout is built.
        this.scrollView = (CustomScrollView) touchInterceptingRelativeLayout.findViewById(R.id.dialog_tutorial_step_text_scrollview);
        this.scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        Button button = (Button) touchInterceptingRelativeLayout.findViewById(R.id.dialog_tutorial_step_ok_button);
        button.setBackgroundResource(R.drawable.button_green_selector);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK only plays the click sound and dismisses. The step continuation lives in onDismiss.
                TutorialStepDialog.this.stopSoundFx();
                TutorialStepDialog.this.dismiss();
            }
        });
        // The advisor image is swapped only when these two store constants compare equal;
        // otherwise the layout's own image stays.
        if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC)) {
            ((ImageView) touchInterceptingRelativeLayout.findViewById(R.id.dialog_tutorial_step_image)).setImageResource(R.drawable.img_advisor_normal_mbc);
        }
        return touchInterceptingRelativeLayout;
    }
}
