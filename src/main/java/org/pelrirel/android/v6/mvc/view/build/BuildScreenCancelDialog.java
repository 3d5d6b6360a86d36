/*
 * Shows a yes/no confirmation for cancelling a queued build item, with the item's image, level,
 * name and the resources that would be refunded. The static createCancelDialogArgs reads an
 * IQueueItem into a Bundle, and onCreateView reads the same Bundle back through populateFields.
 * The public key constants are the contract between those two sides. A write and its read must use
 * the same constant, or the read silently gets 0 or null. The dialog therefore expects to be built
 * with arguments from createCancelDialogArgs, because populateFields calls args methods without a
 * null check.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.build.IQueueItem;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.StringUtil;

public class BuildScreenCancelDialog extends BaseDialog{

    /**
     * Bundle keys shared by createCancelDialogArgs, which writes them, and the populate methods,
     * which read them. Only the constant's value matters, not how it is spelled in the name.
     */
    public static final String ITEM_TITLE = "item_title";
    public static final String ITEM_LEVEL = "itme_lvl";
    public static final String ITEM_ID = "item_id";
    public static final String WOOD = "wood";
    public static final String IRON = "iron";
    public static final String STONE = "stone";
    public static final String GOLD = "gold";
    public static final String PROVINCE_NUM = "province num";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // The base class builds the view first, so every findViewById below searches the layout
        // given under "layout_r_id_scrollable".
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        populateFields(view, args);
        return view;
    }

    private void populateFields(View view, Bundle args) {
        populateItemImage(view, args);
        populateItemLevelBadge(view, args);
        populateText(view, args);
        populateRefundResources(view, args);
    }

    private void populateItemImage(View view, Bundle args) {
        ImageView buildImageviewItemIcon = (ImageView) view.findViewById(R.id.build_imageview_item_icon);
        // The item id is the entity's type id, so the icon shows the kind of item, not one queued
        // instance.
        int itemId = args.getInt(ITEM_ID);
        Bitmap imageView = ImageUtil.getDevelopmentImg(getActivity(), itemId, false);
        buildImageviewItemIcon.setImageBitmap(imageView);
    }

    private void populateItemLevelBadge(View view, Bundle args) {
        TextView badgeView = (TextView) view.findViewById(R.id.build_screen_queue_textview_level);
        // A missing level key reads as 0, so the badge would show "0" rather than being blank.
        int level = args.getInt(ITEM_LEVEL);
        badgeView.setText(String.valueOf(level));
    }

    private void populateText(View view, Bundle args) {
        Spanned message = getMessage(args);
        TextView messageTextView = (TextView) view.findViewById(R.id.dialog_textview_message);
        messageTextView.setText(message);
    }

    private Spanned getMessage(Bundle args) {
        String messageTemplate = getString(R.string.notification_build_screen_cancel_item);
        // The title already carries the level, as made by getBuildingTitle, so it is not passed in
        // again.
        String title = args.getString(ITEM_TITLE);
        String message = CustomLocaleUtil.formatWithLocale(messageTemplate, title);
        // The formatted text is parsed as HTML so that markup in the template string shows as
        // styling in the TextView.
        Spanned htmlMessage = StringUtil.decodeHTML(message);
        return htmlMessage;
    }

    private void populateRefundResources(View view, Bundle args) {
        populateSingleRefundResources(view, R.id.textWood, args, WOOD);
        populateSingleRefundResources(view, R.id.textIron, args, IRON);
        populateSingleRefundResources(view, R.id.textStone, args, STONE);
        populateSingleRefundResources(view, R.id.textGold, args, GOLD);
    }

    /**
     * One helper serves all four resource rows; a key that was never put into the Bundle reads as
     * 0, so that row shows a formatted zero.
     */
    private void populateSingleRefundResources(View view, int textViewId, Bundle args, String argId) {
        TextView resTextView = (TextView) view.findViewById(textViewId);
        int refundRes = args.getInt(argId);
        resTextView.setText(NumberFormatter.formatObject(refundRes));
    }

    public static Bundle createCancelDialogArgs (IQueueItem entity) {
        Bundle args = new Bundle();
        // These plain string keys are read outside this class to set the title, icon, buttons,
        // sounds and layout, so their exact spelling must match what the reader expects.
        args.putInt("title_txt_id", R.string.dialog_title_confirmation);
        args.putInt("title_color_r_id", R.color.TextColorYellow);
        args.putInt("icon_r_id", R.drawable.img_system_messages_question);
        // The refund values are read from the entity once, here, so the dialog shows them as they
        // were when it was created.
        int buildingId = entity.getTypeId();
        args.putInt(ITEM_ID, buildingId);
        String buildingTitle = getBuildingTitle(entity);
        args.putString(ITEM_TITLE, buildingTitle);
        int buildingLevel = entity.getLevel();
        args.putInt(ITEM_LEVEL, buildingLevel);
        int refundWood = entity.getRefundWood();
        args.putInt(WOOD, refundWood);
        int refundIron = entity.getRefundIron();
        args.putInt(IRON, refundIron);
        int refundStone = entity.getRefundStone();
        args.putInt(STONE, refundStone);
        int refundGold = entity.getRefundGold();
        args.putInt(GOLD, refundGold);

        args.putInt("positive_bnt_txt_id", R.string.ui_yes);
        args.putBoolean("positive_bnt", true);
        args.putInt("positive_button_sound_res_id", R.raw.cancel_construction);

        args.putInt("negative_btn_txt_id", R.string.ui_no);
        args.putBoolean("negative_bnt", true);
        args.putInt("negative_button_sound_res_id", R.raw.btn_x);

        // This layout has to contain every view id the populate methods look up, or findViewById
        // returns null and setting text on it fails.
        args.putInt("layout_r_id_scrollable", R.layout.dialog_build_screen_cancel_item);

        return args;
    }

    private static String getBuildingTitle(IQueueItem entity) {
        String name = entity.getName();
        // Builds "name [level]", for example name "Wall" and level 5 give "Wall [5]", using the
        // locale chosen by CustomLocaleUtil.
        String title = CustomLocaleUtil.formatWithLocale("%s [%s]", name, entity.getLevel());
        return title;
    }
}
