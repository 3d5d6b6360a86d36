/*
 * Base dialog for global-map screens, built on the model/controller dialog with a fixed layout and
 * empty init arguments. Subclasses supply their action buttons by overriding getGlobalMapButtons.
 * setupButtons adds each one to the layout's container and records it, and
 * hideBottomDividerIfNeeded reads that record to hide the divider when there are none.
 * showSpecialResource shows an image chosen by a numeric id, loaded from the global-map image
 * folder at the display's density.
 */
package org.pelrirel.android.v6.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.BitmapLoader;

public class GlobalMapBaseDialog<E extends Serializable, C extends Controller> extends
        ModelControllerDialog<E, C> {

    private LinearLayout globalMapButtonsContainer;
    /**
     * Tracks the buttons actually added, so the divider check reflects what is on screen.
     */
    private List<GlobalMapButton> globalMapButtons = new ArrayList<GlobalMapButton>();

    @Override
    public void onContentCreated(View dialogContentView) {
        super.onContentCreated(dialogContentView);
        applyContentPadding();
    }

    @Override
    public Bundle getInitArguments() {
        return new Bundle();
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.global_map_base_dialog_layout;
    }

    @Override
    public final void setupButtons() {
        // Relies on dialogLayout having been inflated before this runs.
        globalMapButtonsContainer = (LinearLayout) dialogLayout
                .findViewById(R.id.global_map_buttons_container);
        List<GlobalMapButton> globalMapButtons = getGlobalMapButtons();
        // A null list, the default, adds nothing, leaving the recorded list empty so the divider
        // gets hidden.
        if (globalMapButtons != null) {
            for (GlobalMapButton globalMapButton : globalMapButtons) {
                globalMapButtonsContainer.addView(globalMapButton);
                this.globalMapButtons.add(globalMapButton);
            }
        }
    }

    public List<GlobalMapButton> getGlobalMapButtons() {
        return null;
    }

    @Override
    protected final void hideBottomDividerIfNeeded() {
        // Only hides, and never shows, the divider, so the result depends on setupButtons having
        // run first.
        if (globalMapButtons.size() == 0) {
            hideDivider(View.GONE);
        }
    }

    public final void showSpecialResource(int specialResourceNameId) {
        ImageView mResourceImg = (ImageView) dialogLayout.findViewById(R.id.resource_img);
        mResourceImg.setVisibility(View.VISIBLE);
        // For example, an id of 12 gives special_resource/special_resource_12.png, which is then
        // resolved to a full path.
        String fileName = String.format("special_resource/special_resource_%1$s.png",
                specialResourceNameId);
        String path = BitmapLoader.getGlobalMapImagePath(fileName);
        mResourceImg.setImageBitmap(decodeBitmap(path));
    }

    /**
     * Returns null when decoding throws, after logging the error, so the image view gets a null
     * bitmap instead of a crash.
     */
    private static Bitmap decodeBitmap(final String fileName) {
        Bitmap decodedBitmap = null;
        try {
            int density = DisplayUtils.getDensityDpi();
            decodedBitmap = BitmapLoader.decodeBitmap(fileName, density, null, false);
        } catch (IOException e) {
            Log.e("dialog", "Could not decode drawable", e);
        }
        return decodedBitmap;
    }
}
