/*
 * Shows a yes/no confirmation for cancelling a queued construction, with the item's icon, level,
 * name and the four resource amounts. createArgs copies everything the dialog needs from a queue
 * item into a Bundle, and onCreateView reads it back from getArguments. The keys written in
 * createArgs must match the keys read here, including "itme_lvl" as spelled. Because the data
 * travels in the arguments, the view can be rebuilt from them alone.
 */
package app.build2;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.SizeLimitedRelativeLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.build.QueueItemInfo;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.StringFormatter;

public class CancelConstructionDialog extends BaseDialog {

	public static Bundle createArgs(QueueItemInfo item) {
		Bundle args = androidx.constraintlayout.core.IntPairBundles.of(R.string.dialog_title_confirmation, R.color.TextColorYellow, "title_txt_id", "title_color_r_id");

		args.putInt("icon_r_id", R.drawable.img_system_messages_question);
		args.putInt("item_id", item.getItemId());
		// The title is the item name followed by its level in brackets. It is embedded in the HTML
		// message in onCreateView.
		args.putString("item_title", StringFormatter.format("%s [%s]", item.getName(), item.getLevel()));
		args.putInt("itme_lvl", item.getLevel());
		args.putInt("wood", item.getWood());
		args.putInt("iron", item.getIron());
		args.putInt("stone", item.getStone());
		args.putInt("gold", item.getGold());
		args.putInt("positive_bnt_txt_id", R.string.ui_yes);
		args.putBoolean("positive_bnt", true);
		args.putInt("positive_button_sound_res_id", R.raw.cancel_construction);
		args.putInt("negative_btn_txt_id", R.string.ui_no);
		args.putBoolean("negative_bnt", true);
		args.putInt("negative_button_sound_res_id", R.raw.btn_x);
		args.putInt("layout_r_id_scrollable", R.layout.dialog_build_screen_cancel_item);

		return args;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();

		ImageView iconImageView = (ImageView) rootView.findViewById(R.id.build_imageview_item_icon);
		iconImageView.setImageBitmap(BitmapLoader.loadItemBitmap(args.getInt("item_id"), false));

		TextView levelTextView = (TextView) rootView.findViewById(R.id.build_screen_queue_textview_level);
		levelTextView.setText(String.valueOf(args.getInt("itme_lvl")));

		// The localized message is formatted with the title first and then parsed as HTML, so
		// markup in the string resource is rendered.
		Spanned htmlFormattedText = Html.fromHtml(StringFormatter.format(
				getString(R.string.notification_build_screen_cancel_item), args.getString("item_title")));

		TextView messageTextView = (TextView) rootView.findViewById(R.id.dialog_textview_message);
		messageTextView.setText(htmlFormattedText);

		// Assumes the root view returned by BaseDialog is a SizeLimitedRelativeLayout; any other
		// root type would throw a ClassCastException here.
		SizeLimitedRelativeLayout layout = (SizeLimitedRelativeLayout) rootView;
		setResourceText(layout, R.id.textWood, args, "wood");
		setResourceText(layout, R.id.textIron, args, "iron");
		setResourceText(layout, R.id.textStone, args, "stone");
		setResourceText(layout, R.id.textGold, args, "gold");

		return rootView;
	}

	/**
	 * A missing key yields 0 from Bundle.getInt, so the field shows a formatted zero instead of
	 * failing.
	 */
	public static void setResourceText(SizeLimitedRelativeLayout layout, int textViewId, Bundle args, String key) {
		TextView textView = (TextView) layout.findViewById(textViewId);
		Integer resValue = args.getInt(key);
		textView.setText(NumberUtils.wholeFormat.format(resValue));
	}
}
