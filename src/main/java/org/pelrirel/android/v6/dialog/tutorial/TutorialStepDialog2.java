/*
 * Shows one tutorial step: a title, an optional header image, a main text, an optional summary and
 * an OK button. The content comes from fragment arguments, while the listener is held in a field.
 * Both the OK button and a dismissal while resumed funnel into finishStep. finishStep clears
 * okListener before calling onOk, so the listener runs once, and then dismisses the dialog.
 */
package org.pelrirel.android.v6.dialog.tutorial;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;

public final class TutorialStepDialog2 extends BaseTutorialDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The step index is stored in the arguments so that both the OK handler and onDismiss can pass
     * it to finishStep.
     */
    public static TutorialStepDialog2 newInstance(int stepIndex, String title, int headerResourceId,
                                                  String mainArea, String summary, int footerResourseId,
                                                  OnTutorialStepOkListener onTutorialStepOkClickListener) {
        TutorialStepDialog2 dialog = new TutorialStepDialog2();
        Bundle args = new Bundle();
        args.putString(titleKey, title);
        args.putInt("arg_content_header_id", headerResourceId);
        args.putString("arg_content_main", mainArea);
        args.putString("arg_summary", summary);
        args.putInt("arg_content_footer_id", -1);
        args.putInt("arg_step_index", stepIndex);
        dialog.setArguments(args);
        dialog.okListener = onTutorialStepOkClickListener;
        dialog.setStyle(STYLE_NO_FRAME, R.style.TutorialDialog);
        return dialog;
    }

    private OnTutorialStepOkListener okListener;

    @Override
    protected TouchInterceptingRelativeLayout createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_tutorial_step, null);
        Bundle args = getArguments();

        //title
        TextView titleTextView = (TextView) view.findViewById(R.id.dialog_tutorial_step_title);
        String title = args.getString(titleKey);
        // A null title becomes INVISIBLE rather than GONE, so its space in the layout is kept.
        if (title == null) {
            titleTextView.setVisibility(View.INVISIBLE);
        } else {
            titleTextView.setText(title);
        }

        //header
        ImageView header = (ImageView) view.findViewById(R.id.dialog_tutorial_step_content_header);
        int headerResId = args.getInt("arg_content_header_id", 0);
        // A header id that is missing or 0 hides the image with GONE, and the layout closes up
        // around it.
        if (headerResId > 0) {
            header.setImageResource(headerResId);
            header.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.GONE);
        }

        //content
        TextView text = (TextView) view.findViewById(R.id.dialog_tutorial_step_content_main);
        String content = args.getString("arg_content_main");
        text.setText(content);

        // summary
        TextView summary = (TextView) view.findViewById(R.id.dialog_tutorial_step_summary);
        String summaryText = args.getString("arg_summary");
        // A summary that is null or empty is removed with GONE; only non-empty text is shown.
        if (summaryText != null && !summaryText.equals("")) {
            summary.setVisibility(View.VISIBLE);
            summary.setText(summaryText);
        } else {
            summary.setVisibility(View.GONE);
        }

        CustomScrollView contentView = (CustomScrollView) view.findViewById(R.id.dialog_tutorial_step_text_scrollview);
        // Overscroll feedback is always shown, even when the text fits without scrolling.
        contentView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        scrollView = contentView;

        Button okButton = (Button) view.findViewById(R.id.dialog_tutorial_step_ok_button);
        // The index is read once into a final local so the click handler can capture it.
        final int stepIndex = args.getInt("arg_step_index");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundFx.playSound();
                finishStep(stepIndex);
            }
        });

        return (TouchInterceptingRelativeLayout) view;
    }

    /**
     * Any dismissal by the player, not only OK, also completes the step and notifies okListener;
     * the dialog taken down with its paused screen (a rotation, the activity's end) completes nothing.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!isResumed()) {
            return;
        }
        int stepIndex = getArguments().getInt("arg_step_index");
        finishStep(stepIndex);
    }

    /**
     * The listener is notified once, before dismiss() is called (OK's dismissal comes back here).
     */
    private void finishStep(int stepIndex) {
        soundFx.playSound();

        if (okListener != null) {
            // The listener is copied and the field cleared before onOk runs. Any later finishStep
            // call, such as the one from onDismiss after dismiss(), then finds null and does not
            // notify again.
            OnTutorialStepOkListener listener = okListener;
            okListener = null;
            listener.onOk();
        }

        dismiss();
    }

    public interface OnTutorialStepOkListener {
        void onOk();
    }
}
