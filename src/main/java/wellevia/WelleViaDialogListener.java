/*
 * Fills the feature-lock dialog's image and text views when the dialog is shown, using the icon
 * resource, title and description fixed in the constructor.
 */
package wellevia;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;

public final class WelleViaDialogListener implements MessageDialog.ViewListener {

    /**
     * Drawable resource id for the dialog icon; WelleViaBase supplies it from
     * IconResources.getLevelsRewardIcon.
     */
    private final int imageResId;
    private final String title;
    private final String description;

    public WelleViaDialogListener(int imageResId, String title, String description) {
        this.imageResId = imageResId;
        this.title = title;
        this.description = description;
    }

    @Override
    public void onDialogButton(MessageDialog dialog, Bundle bundle, int buttonType) {
    }

    /**
     * Called with the dialog's inflated view, which must be the dialog_feature_lock layout. Each
     * lookup is used without a null check, so any missing id throws.
     */
    @Override
    public void onDialogShown(MessageDialog iDialog, View view) {
        ((ImageView) view.findViewById(R.id.dialog_feature_lock_iv)).setImageResource(imageResId);
        ((TextView) view.findViewById(R.id.dialog_feature_lock_tv_heading)).setText(title);
        ((TextView) view.findViewById(R.id.dialog_feature_lock_tv_description)).setText(description);
    }
}
