/*
 * Builds a rate-the-game confirmation as an AlertDialog inside a DialogFragment, with a centred
 * text body and two buttons that report the choice through ConfirmListener. The positive button
 * also shows a toast and opens the store page for this package. setupDialog keeps the window
 * unfocusable until it is shown, so the activity's immersive system UI flags can be copied onto it
 * first.
 */
package org.pelrirel.android.v6.mvc.view.rate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ToastHelper;
import org.pelrirel.android.v6.util.DeviceUtils;

public final class RateUsConfirmDialog extends DialogFragment {
    private ConfirmListener listener;

    /**
     * The listener is kept in a plain field, not in the fragment arguments. With a null listener,
     * either button just closes the dialog.
     */
    public static RateUsConfirmDialog newInstance(ConfirmListener listener) {
        RateUsConfirmDialog dialog = new RateUsConfirmDialog();
        dialog.setCancelable(true);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
        builder.setTitle(R.string.rate_our_game);
        TextView singleMessage = new TextView(getActivity());
        singleMessage.setText(R.string.rate_our_game_message);
        singleMessage.setTextSize(15);
        singleMessage.setTextColor(getResources().getColor(R.color.TextColorBlack));
        singleMessage.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        int px = getResources().getDimensionPixelSize(R.dimen.dp7);
        singleMessage.setPadding(px, px, px, px);
        builder.setView(singleMessage);
        builder.setPositiveButton(R.string.dialog_rate_us_btn_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The toast and store link run only when a listener is set. The intent uses the
                // market scheme with the app's package name, and if no app on the device handles
                // it, the exception is ignored.
                if (listener != null) {
                    listener.onConfirm(true);
                    ToastHelper.makeTextFromResource(getActivity(), R.string.dialog_rate_us_store_message, Toast.LENGTH_LONG).show();
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
                    try {
                        getActivity().startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        // No app on the device can open the store link.
                    }
                }
            }
        });
        builder.setNegativeButton(R.string.rate_our_game_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onConfirm(false);
                }
            }
        });
        // The back key and taps outside both cancel the dialog, and cancelling calls neither
        // listener method.
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Keep the activity's system UI flags while the dialog is shown
        if (DeviceUtils.isImmersiveSupported()) {
            // The flag is set before the window is shown, so showing it does not take focus from
            // the activity. onShow clears it after copying the flags, so the dialog can take input
            // again.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogI) {
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.getDecorView().setSystemUiVisibility(
                                getActivity().getWindow().getDecorView().getSystemUiVisibility());
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    }
                }
            });
        }
    }

    public interface ConfirmListener {
        void onConfirm(boolean positive);
    }
}
