/*
 * Shows one image, fetched from a URL, in a frameless full-screen black dialog. newInstance stores
 * the URL in the fragment arguments and onCreate applies the full-screen style. onCreateView then
 * builds a URLImageView that fills the dialog and loads that URL.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;

public final class WallpaperDialog
		extends
		ConfigurableDialog {

	static WallpaperDialog newInstance(String url) {
		WallpaperDialog f = new WallpaperDialog();
		Bundle args = new Bundle();
		args.putString("url", url);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Window window = getDialog().getWindow();
		// Applies the app's dialog animation style to the window's show and hide transitions.
		window.getAttributes().windowAnimations = R.style.DialogAnimationsMain;
		URLImageView imageView = new URLImageView(getActivity());
		imageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// CENTER_INSIDE scales a large image down to fit without cropping and keeps its aspect
		// ratio; smaller images are not enlarged.
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		String url = getArguments().getString("url");
		imageView.loadImage(url, getActivity(), true);
		return imageView;
	}
}
