/*
 * A dialog showing a medal image with its description. newInstance packs the title, a scrollable
 * layout id, the description under "message" and the image resource id under "medal_img".
 * onCreateView reads these back from getArguments and fills the medal_info and medal_img views, so
 * the bundle must be set as the dialog's arguments before it is shown.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;

public class MedalDialog extends ConfigurableDialog {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View top = super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		// getInt returns 0 when "medal_img" is absent. The keys read here must match those written
		// in newInstance below.
		int image = args.getInt("medal_img");
		String description = args.getString("message");
		TextView text = (TextView) top.findViewById(R.id.medal_info);
		text.setText(description);
		ImageView imageView = (ImageView) top.findViewById(R.id.medal_img);
		imageView.setImageResource(image);
		return top;
	}

	public static Bundle newInstance(int imageId, String description,
			String title) {
		Bundle args = new Bundle();
		args.putString("title_txt", title);
		// The layout goes under "layout_r_id_scrollable", whereas BattlesOfTheDayDialog uses
		// "layout_r_id".
		args.putInt("layout_r_id_scrollable", R.layout.dialog_medal);
		args.putString("message", description);
		args.putInt("medal_img", imageId);
		return args;
	}

}
