/*
 * Dialog that shows one image filling the screen. onCreate applies a fullscreen no-title theme
 * before the view is built. onCreateView makes a URLImageView that matches its parent, centres the
 * image inside it without cropping, and loads the URL passed under the "url" argument.
 */
package app.profile2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.BaseDialog;

public class FullscreenImageDialog extends BaseDialog {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationsMain;

        FragmentActivity activity = this.getActivity();
        // The constructor already inflates the image layout (init with no attributes).
        URLImageView imageView = new URLImageView(activity);


        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(lp);

        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Arguments holding a "url" string must be set first, as WallpaperClickListener does. Both
        // sizes are passed as -1 here, where the list rows pass pixel dimensions.
        String url = getArguments().getString("url");
        imageView.loadImageSized(url, -1, -1, imageView.getContext());

        return imageView;
    }
}
