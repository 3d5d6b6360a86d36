/*
 * Shows a confirmation dialog whose layout is filled with a road level, a message and four refund
 * amounts taken from the fragment arguments. createDialogArgs builds the arguments bundle with the
 * layout, title and button ids. The caller must add the ROAD_ and REFUND_ values to that same
 * bundle, because prepareLayout reads every value from getArguments() once the base dialog has
 * built the view.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;

public class CancelLastDialog extends BaseDialog {

	/**
	 * Argument keys read in prepareLayout. A missing int key reads as 0 and a missing message
	 * reads as null, so the dialog still fills every field.
	 */
	public static final String ROAD_LEVEL = "road_level";
	public static final String ROAD_MESSAGE = "road_message";
	public static final String REFUND_IRON = "refund_iron";
	public static final String REFUND_GOLD = "refund_gold";
	public static final String REFUND_WOOD = "refund_wood";
	public static final String REFUND_STONE = "refund_stone";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base dialog supplies the inflated view, so it must be built before prepareLayout can
		// find the text views inside it.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		prepareLayout(view, args);
		return view;
	}

	private void prepareLayout(View view, Bundle args) {
		RelativeLayout image = (RelativeLayout) view
				.findViewById(R.id.imperial_road_dialog_picture_containter);
		// The picture container gets a fixed development image as its background rather than an
		// image chosen from the arguments.
		Bitmap bitmap = ImageUtil.getDevelopmentImg(getActivity(), 41, true);
		image.setBackground(ImageUtil.getDrawableFromBitmap(getActivity(),
				bitmap));

		TextView levelTv = (TextView) view
				.findViewById(R.id.imperial_road_dialog_textview_level);
		int level = args.getInt(ROAD_LEVEL);
		// Numbers pass through formatWithLocale with "%d", so they follow the app's locale
		// handling rather than a plain String.valueOf.
		levelTv.setText(CustomLocaleUtil.formatWithLocale("%d", level));

		TextView messageTv = (TextView) view
				.findViewById(R.id.imperial_road_dialog_info);
		String message = args.getString(ROAD_MESSAGE);
		messageTv.setText(message);

		TextView iron = (TextView) view
				.findViewById(R.id.imperial_road_dialog_resource_iron);
		int ironValue = args.getInt(REFUND_IRON);
		iron.setText(CustomLocaleUtil.formatWithLocale("%d", ironValue));

		TextView gold = (TextView) view
				.findViewById(R.id.imperial_road_dialog_resource_gold);
		int goldValue = args.getInt(REFUND_GOLD);
		gold.setText(CustomLocaleUtil.formatWithLocale("%d", goldValue));

		TextView wood = (TextView) view
				.findViewById(R.id.imperial_road_dialog_resource_wood);
		int woodValue = args.getInt(REFUND_WOOD);
		wood.setText(CustomLocaleUtil.formatWithLocale("%d", woodValue));

		TextView stone = (TextView) view
				.findViewById(R.id.imperial_road_dialog_resource_stone);
		int stoneValue = args.getInt(REFUND_STONE);
		stone.setText(CustomLocaleUtil.formatWithLocale("%d", stoneValue));
	}

	/**
	 * These are only the base dialog settings: layout, confirmation title, and yes/no button
	 * labels. The keys are literal strings, so they must match what the base dialog looks up.
	 */
	public static Bundle createDialogArgs() {
		Bundle bundle = new Bundle();
		bundle.putInt("layout_r_id",
				R.layout.dialog_imperial_roads_cancel);
		bundle.putInt("title_txt_id",
				R.string.dialog_title_confirmation);
		bundle.putInt("positive_bnt", R.string.yes);
		bundle.putInt("negative_bnt", R.string.no);
		return bundle;
	}

}
