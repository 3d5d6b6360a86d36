/*
 * Builds and shows a confirmation dialog for cancelling one build queue entry. createArguments
 * copies the entry's type id, title, level and the four refund amounts (wood, iron, stone, gold)
 * into a Bundle, along with button, sound and layout settings. onCreateView reads the same keys
 * back to fill the icon, the level, an HTML confirmation message and the refund figures. The keys,
 * including "itme_lvl", must match exactly on both sides; Bundle.getInt returns 0 for a key it
 * does not find.
 */
package build;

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
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.build.QueueEntry;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

public class CancelItemDialog extends MessageDialog {

	public static Bundle createArguments(QueueEntry queueEntry) {
		// Title text and title colour go in first under "title_txt_id" and "title_color_r_id", and
		// the remaining entries are added to the same Bundle.
		Bundle bundle = androidx.constraintlayout.core.IntPairBundles.of(R.string.dialog_title_confirmation,
				R.color.TextColorYellow, "title_txt_id", "title_color_r_id");

		bundle.putInt("icon_r_id", R.drawable.img_system_messages_question);
		bundle.putInt("item_id", queueEntry.getTypeId());
		// Title text is the name followed by the level in brackets, for example "Name [3]", and is
		// later inserted into the confirmation message.
		bundle.putString("item_title", LocaleManager.formatLocalized("%s [%s]", queueEntry.getName(), queueEntry.getLevel()));
		bundle.putInt("itme_lvl", queueEntry.getLevel());
		bundle.putInt("wood", queueEntry.getRefundWood());
		bundle.putInt("iron", queueEntry.getRefundIron());
		bundle.putInt("stone", queueEntry.getRefundStone());
		bundle.putInt("gold", queueEntry.getRefundGold());

		bundle.putInt("positive_bnt_txt_id", R.string.ui_yes);
		bundle.putBoolean("positive_bnt", true);
		// The yes button plays the cancel construction sound and the no button plays the close
		// sound.
		bundle.putInt("positive_button_sound_res_id", R.raw.cancel_construction);

		bundle.putInt("negative_btn_txt_id", R.string.ui_no);
		bundle.putBoolean("negative_bnt", true);
		bundle.putInt("negative_button_sound_res_id", R.raw.btn_x);

		bundle.putInt("layout_r_id_scrollable", R.layout.dialog_build_screen_cancel_item);

		return bundle;
	}

	/**
	 * Writes one refund amount into the text view with the given id, using the shared whole-number
	 * format. A missing key shows as 0.
	 */
	public static void setResourceText(SizeLimitedRelativeLayout layout, int resourceId, Bundle args, String countKey) {
		TextView textView = (TextView) layout.findViewById(resourceId);
		Integer resourceCount = args.getInt(countKey);
		textView.setText(NumberUtils.wholeFormat.format(resourceCount));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		Bundle args = getArguments();
		ImageView image = (ImageView) view.findViewById(R.id.build_imageview_item_icon);
		int itemId = args.getInt("item_id");
		boolean isUnique = false;
		// Loads the item's icon with isUnique set to false.
		image.setImageBitmap(BitmapLoader.loadDevelopmentImage(itemId, isUnique));

		// Item level
		TextView levelText = (TextView) view.findViewById(R.id.build_screen_queue_textview_level);
		levelText.setText(String.valueOf(args.getInt("itme_lvl")));

		// Confirmation message
		String message = LocaleManager.formatLocalized(getString(R.string.notification_build_screen_cancel_item), args.getString("item_title"));
		// The localized message may contain HTML, so it is parsed into a Spanned before it is
		// shown.
		Spanned spanned = Html.fromHtml(message);
		TextView messageTextView = (TextView) view.findViewById(R.id.dialog_textview_message);
		messageTextView.setText(spanned);

		// Assumes the base dialog's root view is a SizeLimitedRelativeLayout; any other root type
		// makes this cast throw.
		SizeLimitedRelativeLayout layout = (SizeLimitedRelativeLayout) view;
		setResourceText(layout, R.id.textWood, args, "wood");
		setResourceText(layout, R.id.textIron, args, "iron");
		setResourceText(layout, R.id.textStone, args, "stone");
		setResourceText(layout, R.id.textGold, args, "gold");

		return view;
	}
}
