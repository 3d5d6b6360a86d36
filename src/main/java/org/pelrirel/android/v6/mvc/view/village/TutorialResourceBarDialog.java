/*
 * Shows a cancelable dialog whose text comes from the ARG_CONTENT argument; its OK button and the
 * Back key both notify the listener and then dismiss it. getInstance stores the content in the
 * arguments and the listener in a plain field, so the arguments must be set before onCreateDialog
 * runs. The listener is not kept in the arguments, so after the framework recreates the fragment
 * it is null and OK only dismisses.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.VersionUtil;

public class TutorialResourceBarDialog extends DialogFragment {

    public static final String ARG_CONTENT =  "arg_content";

    public interface OnTutorialResourceBarDialogOnClickListener {
        void onTutorialResourceBarDialogOkClick();
    }

    private OnTutorialResourceBarDialogOnClickListener onTutorialResourceBarDialogOnClickListener;

    public void setOnTutorialResourceBarDialogOnClickListener(OnTutorialResourceBarDialogOnClickListener onTutorialResourceBarDialogOnClickListener) {
        this.onTutorialResourceBarDialogOnClickListener = onTutorialResourceBarDialogOnClickListener;
    }

    public static TutorialResourceBarDialog getInstance(String content, OnTutorialResourceBarDialogOnClickListener onTutorialResourceBarDialogOnClickListener){
        TutorialResourceBarDialog instance = new TutorialResourceBarDialog();
        Bundle args = new Bundle();
        args.putString(ARG_CONTENT, content);
        instance.setArguments(args);
        instance.setOnTutorialResourceBarDialogOnClickListener(onTutorialResourceBarDialogOnClickListener);
        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getActivity();
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);

        final View view = inflateView(context);

        builder.setView(view);
        // Returning true consumes every key event, so Back never takes the default cancel path and
        // runs the OK path instead.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    notifyOKClicked();
                }
                // Don't dismiss dialog when hardware buttons are pressed.
                return true;
            }
        });

        AlertDialog dialog = builder.create();

        // Before Honeycomb the window background is replaced with a fully transparent color.
        if (!VersionUtil.hasHoneycomb()) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        // Setting the view again with zero spacing on each side removes the padding the dialog
        // would otherwise add around it.
        dialog.setView(view, 0, 0, 0, 0);

        return dialog;
    }

    private View inflateView(Context context) {
        // Inflated without a parent, so the root's layout parameters are not applied; getArguments
        // must be non-null here.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_village_tutorial_res_bar, null);
        // getting the content from the arguments
        String content = getArguments().getString(ARG_CONTENT);

        // initializing the content textView
        TextView contentTextView = (TextView) view.findViewById(R.id.dialog_tutorial_res_bar_content);
        contentTextView.setText(content);

        // setting on click listener to the 'ok' button
        Button okButton = (Button) view.findViewById(R.id.dialog_tutorial_res_bar_ok_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyOKClicked();
            }
        });

        return view;
    }

    /**
     * The listener is called before dismiss, and only if one has been set.
     */
    private void notifyOKClicked() {
        if(onTutorialResourceBarDialogOnClickListener != null){
            onTutorialResourceBarDialogOnClickListener.onTutorialResourceBarDialogOkClick();
        }
        dismiss();
    }
}
