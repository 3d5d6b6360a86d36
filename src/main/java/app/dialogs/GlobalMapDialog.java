/*
 * Global map dialog with a fixed layout. It fills its buttons container from getButtons2, hides a
 * divider when no buttons were added, and can show a special resource image from the global map
 * image path. Subclasses supply buttons by overriding getButtons2; the version here returns null,
 * so the list stays empty.
 */
package app.dialogs;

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

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.DisplayUtils;

/**
 * Customizable global map dialog
 */
public class GlobalMapDialog<E extends Serializable, C extends Presenter> extends BaseLoadingDialog<E, C> {

    public LinearLayout buttonsContainer;
    public final ArrayList<GlobalMapButton> buttons = new ArrayList<>();

    public List<GlobalMapButton> getButtons2() {
        return null;
    }

    public void onViewReady(View view) {
        adjustPadding();
    }

    @Override
    public final void setupButtons() {
        // rootLayout must already be inflated. Each button from getButtons2 is added to the
        // container and also tracked in buttons.
        buttonsContainer = (LinearLayout) rootLayout.findViewById(R.id.global_map_buttons_container);

        List<GlobalMapButton> buttons2 = getButtons2();
        if (buttons2 != null) {
            for (GlobalMapButton button : buttons2) {
                buttonsContainer.addView(button);
                buttons.add(button);
            }
        }
    }

    @Override
    public Bundle buildArguments() {
        return new Bundle();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.global_map_base_dialog_layout;
    }

    public final void showSpecialResourceImage(int specialResourceId) {
        ImageView resourceImage = (ImageView) rootLayout.findViewById(R.id.resource_img);
        resourceImage.setVisibility(View.VISIBLE);
        // For example, id 5 gives special_resource/special_resource_5.png under the global map
        // image path.
        String resourceImagePath = BitmapLoader.getGlobalMapImagePath(String.format("special_resource/special_resource_%1$s.png", specialResourceId));
        Bitmap resourceBitmap = null;
        try {
            resourceBitmap = BitmapLoader.decodeBitmap(resourceImagePath, DisplayUtils.getDensityDpi(), null, false);
        } catch (IOException e) {
            Log.e("dialog", "Could not decode drawable", e);
        }
        resourceImage.setImageBitmap(resourceBitmap);
    }

    @Override
    public final void hideDividerIfNeeded() {
        // Depends on setupButtons having filled buttons first; with no buttons, div2 is removed
        // from the layout.
        if (buttons.size() == 0) {
            rootLayout.findViewById(R.id.div2).setVisibility(View.GONE);
        }
    }
}
