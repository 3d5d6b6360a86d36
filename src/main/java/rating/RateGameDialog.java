/*
 * Builds a cancelable rating prompt as an AlertDialog with a text message and two buttons, and
 * reports the choice to rateSender. The positive button reports acceptance, shows a toast and
 * opens the app's store page. The negative button reports refusal. Dismissing with back or an
 * outside touch reports nothing.
 */
package rating;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.views.VillageRateSender;
import app.ui.widget.Toasts;

import org.pelrirel.android.v6.R;

public class RateGameDialog extends DialogFragment {
    /**
     * This must be set before a button is tapped; while it is null, both buttons only close the
     * dialog.
     */
    public VillageRateSender rateSender;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
        builder.setTitle(R.string.rate_our_game);

        TextView textView = new TextView(getActivity());
        textView.setText(R.string.rate_our_game_message);
        textView.setTextSize(15.0f);
        textView.setTextColor(getResources().getColor(R.color.TextColorBlack));
        textView.setGravity(17);
        int padding = getResources().getDimensionPixelSize(R.dimen.dp7);
        textView.setPadding(padding, padding, padding, padding);

        builder.setView(textView);
        builder.setPositiveButton(R.string.dialog_rate_us_btn_positive, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (rateSender != null){
                    rateSender.sendRateAccepted(true);
                    boolean isToastEnabled = Toasts.enabled;
                    Toasts.showToast(getActivity(), getActivity().getResources().getText(R.string.dialog_rate_us_store_message), android.widget.Toast.LENGTH_SHORT);
                    // The market link needs an installed app that can handle it. When there is
                    // none, the exception is caught and nothing is opened.
                    try {
                        getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getActivity().getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        // No app on the device can open the store link.
                    }
                }
            }
        });

        builder.setNegativeButton(R.string.rate_our_game_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (rateSender != null) {
                    rateSender.sendRateAccepted(false);
                }
            }
        });

        builder.setCancelable(true);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Calling setFlags with the same value and mask turns on only FLAG_NOT_FOCUSABLE and
        // leaves the window's other flags as they are, so the dialog window does not take input
        // focus.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setOnShowListener(new DialogShowListener(this, dialog));
    }
}
