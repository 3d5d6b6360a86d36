/*
 * Builds the argument bundle for a yes/no dialog that confirms cancelling a queued build, and
 * reads those arguments back when the dialog view is created to fill in the icon, level, message
 * and four resource amounts. Both public factories feed one private builder, so every dialog
 * carries the same keys. onCreateView depends on the key strings written there matching exactly.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.entity.build.BuildQueueEntity;
import org.pelrirel.android.v6.mvc.entity.build.QueueEntry;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TextUtil;

public class BuildCancelDialog extends ConfigurableDialog {

    /**
     * Uses the entity's plain wood, iron, stone and gold values as the amounts shown.
     */
    public static Bundle createArguments(final BuildQueueEntity entity) {
        return createArguments(entity.getId(), entity.getName(), entity.getLevel(), entity.getWood(),
                entity.getIron(), entity.getStone(), entity.getGold());
    }

    /**
     * The same arguments for a queue entry of the build screen, refunding its refund amounts.
     */
    public static Bundle createArgs(final QueueEntry entry) {
        return createArguments(entry.getId(), entry.getName(), entry.getLevel(), entry.getRefundWood(),
                entry.getRefundIron(), entry.getRefundStone(), entry.getRefundGold());
    }

    /**
     * Writes every key the dialog uses. The title is the name followed by the level in brackets,
     * so name "Barracks" at level 3 gives "Barracks [3]".
     */
    private static Bundle createArguments(int buildingId, String name, int buildingLevel, int refundWood,
            int refundIron, int refundStone, int refundGold) {
        Bundle args = new Bundle();
        args.putInt("title_txt_id", R.string.dialog_title_confirmation);
        args.putInt("title_color_r_id", 
                R.color.TextColorYellow);
        args.putInt("icon_r_id", R.drawable.img_system_messages_question);
        args.putInt("item_id", buildingId);
        String buildingTitle = LanguageUtils.formatText("%s [%s]", name, buildingLevel);
        args.putString("item_title", buildingTitle);
        // The level is also stored on its own under this key, and onCreateView reads it back under
        // the same spelling to fill the level text.
        args.putInt("itme_lvl", buildingLevel);
        
        args.putInt("wood", refundWood);
        args.putInt("iron", refundIron);
        args.putInt("stone", refundStone);
        args.putInt("gold", refundGold);
        args.putInt("positive_bnt_txt_id", R.string.ui_yes);
        args.putBoolean("positive_bnt", true);
        args.putInt("positive_button_sound_res_id",
                R.raw.cancel_construction);
        args.putInt("negative_btn_txt_id", R.string.ui_no);
        args.putBoolean("negative_bnt", true);
        args.putInt("negative_button_sound_res_id",
                R.raw.btn_x);
        // Names the layout that holds the cancel item views whose ids onCreateView looks up.
        args.putInt("layout_r_id_scrollable", 
                R.layout.dialog_build_screen_cancel_item);
        return args;
    }

   
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is built first, and every lookup below searches inside it, so the ids must
        // exist in the layout it inflated.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        
        ((ImageView) view.findViewById(R.id.build_imageview_item_icon)).setImageBitmap(
                ImageUtil.getDevelopmentImg(getActivity(), args.getInt("item_id"), false));
        
        ((TextView) view.findViewById(R.id.build_screen_queue_textview_level)).setText(
                String.valueOf(args.getInt("itme_lvl")));
        
        // The stored title is put into the localized message, which is then parsed as HTML so
        // markup in the string resource is shown as styling.
        String message = LanguageUtils.formatText(getString(R.string.notification_build_screen_cancel_item),
                args.getString("item_title"));
        Spanned spanned = TextUtil.fromHtml(message);
        ((TextView) view.findViewById(R.id.dialog_textview_message)).setText(spanned);
        
        
        fillResourceText(view, R.id.textWood, args, "wood");
        fillResourceText(view, R.id.textIron, args, "iron");
        fillResourceText(view, R.id.textStone, args, "stone");
        fillResourceText(view, R.id.textGold, args, "gold");
        return view;
    }
    
    /**
     * Bundle.getInt returns 0 for a missing key, so a resource that was never written shows as a
     * formatted 0 instead of failing.
     */
    private static void fillResourceText(View view, int textViewId, Bundle args, String argId) {
        TextView resTextView = (TextView) view.findViewById(textViewId);
        int refundRes = args.getInt(argId);
        resTextView.setText(NumberFormatter.formatObject(refundRes));
    }
}
