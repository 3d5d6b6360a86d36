/*
 * Shows a rally point with its picture, info and points, and destroys it through
 * RallyPointsService rather than through a controller destroyHolding call. Unlike the other
 * destroy screens it extends GlobalMapDialog, keys the destroy by a String id, and enables its
 * destroy button only when data.canDestroy() is true. onClick either opens a confirmation tagged
 * Confirm_Destroy or starts the destroy at once, and onDialogButton starts it after confirmation.
 * In both cases a RallyPointDestroyCallback built from config and config.callback receives the
 * result.
 */
package app.map.destroy;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rallypoint.RallyPointDestroyCallback;
import rallypoint.RallyPointController;

import app.settings.OtherSettingsView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyRallyPointEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.RallyPointsService;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.DisplayUtils;

import app.dialogs.GlobalMapDialog;

public class DestroyRallyPointDialog extends GlobalMapDialog<DestroyRallyPointEntity, RallyPointController> implements MessageDialog.ButtonListener {
    /**
     * Set in initViews to the view that shows the rally point bitmap.
     */
    public ImageView rallyImage;

    @Override
    public final Bundle getExtras() {
        // Puts the String destroy id into the fragment's own argument bundle and hands that same
        // bundle to the confirmation dialog.
        Bundle extras = getArguments();

        extras.putString("destroyId", data.getDestroyId());

        return extras;
    }

    @Override
    public final void initViews(View view) {
        adjustPadding();

        rallyImage = (ImageView) view.findViewById(R.id.image);
        String imagePath = BitmapLoader.getGlobalMapImagePath("holding/rally_point.png");
        Bitmap bitmap = null;
        try {
            // Decodes the rally point image at the screen density. On IOException the error is
            // logged and bitmap stays null, so setImageBitmap leaves the view without an image
            // instead of failing the dialog.
            bitmap = BitmapLoader.decodeBitmap(imagePath, DisplayUtils.getDensityDpi(), null, false);
        } catch (IOException e) {
            Log.e("dialog", "Could not decode drawable", e);
        }
        rallyImage.setImageBitmap(bitmap);

        TextView infoText = view.findViewById(R.id.info_text_view);
        infoText.setText(data.getInfo());
        TextView pointsTV = view.findViewById(R.id.points_text_view);
        pointsTV.setText(data.getPoints());

    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle extras, int btnId) {
        // Here equals is called on the tag itself, so the dialog must carry a tag. Only
        // Confirm_Destroy with button 111 starts the destroy, sending the entity's String id
        // through a new RallyPointsService.
        if (dialog.getTag().equals("Confirm_Destroy") && btnId == 111) {
            AsyncServiceFactory.createAsyncService(RallyPointsService.class,
                    new RallyPointDestroyCallback(config, config.callback))
                    .destroy(data.getDestroyId());
        }
    }

    @Override
    public final Bundle buildArguments() {
        // Only title and layout are set; unlike the holding screens, no neutral button is
        // requested.
        return androidx.constraintlayout.core.IntPairBundles.of(R.string.rally_point, R.layout.dialog_map_destroy_rally_point,
                "title_txt_id", "layout_r_id");
    }

    @Override
    public final List<GlobalMapButton> getButtons2() {
        List<GlobalMapButton> buttons = new ArrayList<>();
        GlobalMapButton destroyButton = new GlobalMapButton(getActivity(),
                getString(R.string.map_my_holding_destroy_button),
                this,
                26);
        // The button is disabled whenever data.canDestroy() returns false.
        destroyButton.setEnabled(data.canDestroy());
        buttons.add(destroyButton);
        return buttons;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == 26) {
            // Without confirmations the service call starts at once; dismiss follows both
            // branches, and super.onClick sees every click.
            if (OtherSettingsView.isConfirmationsEnabled()) {
                MessageDialog dialog = DialogFactory.createMessageDialog(
                        DialogScreen.DialogType.CONFIRMATION,
                        R.string.map_destroy_rally_point_confirmation,
                        this
                );
                dialog.extras = getExtras();
                dialog.show(getFragmentManager(), "Confirm_Destroy");
            } else
                AsyncServiceFactory.createAsyncService(RallyPointsService.class,
                        new RallyPointDestroyCallback(config, config.callback))
                        .destroy(data.getDestroyId());
            dismiss();
        }
        super.onClick(view);
    }

}
