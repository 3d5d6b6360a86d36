/*
 * Shows a yes/no confirmation dialog for canceling a road, with the road's picture, level, a
 * message and the iron, gold, wood and stone refunded. createArguments fills only the layout,
 * title and button-label entries. Whoever shows the dialog must add road_level, road_message and
 * the four refund_* entries to that same Bundle before it is used as the arguments. onCreateView
 * reads those entries to fill the text views after the base dialog has inflated the layout.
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
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;

/**
 * The dialog for canceling a road.
 */
public class ImperialRoadCancelDialog extends ConfigurableDialog {

    /**
     * Creates cancel dialog arguments.
     *
     * @return the dialog arguments.
     */
    public static Bundle createArguments() {
        // Only the fixed layout, title and button entries go in here. The road-specific keys that
        // onCreateView reads must be added to this Bundle by the caller.
        Bundle args = new Bundle();
        args.putInt("layout_r_id", R.layout.dialog_imperial_roads_cancel);
        args.putInt("title_txt_id", R.string.dialog_title_confirmation);
        args.putInt("positive_bnt", R.string.yes);
        args.putInt("negative_bnt", R.string.no);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Let the base dialog inflate and set up the layout first, so the ids looked up below
        // exist in the returned view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();

        RelativeLayout pictureContainer = (RelativeLayout) view.findViewById(R.id.imperial_road_dialog_picture_containter);
        Bitmap picture = ImageUtil.getDevelopmentImg(getActivity(), 41, true);

        // View.setBackground only exists from Jelly Bean (API 16) onward, so older devices fall
        // back to the deprecated setBackgroundDrawable with the same drawable.
        if (DeviceUtils.isJellyBeanOrLater()) {
            pictureContainer.setBackground(ImageUtil.getDrawableFromBitmap(getActivity(), picture));
        } else {
            pictureContainer.setBackgroundDrawable(ImageUtil.getDrawableFromBitmap(getActivity(), picture));
        }

        TextView textViewlevel = (TextView) view.findViewById(R.id.imperial_road_dialog_textview_level);
        // Bundle.getInt returns 0 for an absent key, so a caller that skips road_level or a
        // refund_* entry gets "0" shown rather than an error.
        textViewlevel.setText(LanguageUtils.formatText("%d", args.getInt("road_level")));

        TextView roadInfoTextView = (TextView) view.findViewById(R.id.imperial_road_dialog_info);
        // Bundle.getString returns null for an absent key, so road_message must be supplied for
        // the info text to show.
        roadInfoTextView.setText(args.getString("road_message"));

        TextView resourceIronTextView = (TextView) view.findViewById(R.id.imperial_road_dialog_resource_iron);
        resourceIronTextView.setText(LanguageUtils.formatText("%d", args.getInt("refund_iron")));

        TextView resourceGoldTextView = (TextView) view.findViewById(R.id.imperial_road_dialog_resource_gold);
        resourceGoldTextView.setText(LanguageUtils.formatText("%d", args.getInt("refund_gold")));

        TextView resourceWoodTextView = (TextView) view.findViewById(R.id.imperial_road_dialog_resource_wood);
        resourceWoodTextView.setText(LanguageUtils.formatText("%d", args.getInt("refund_wood")));

        TextView resourceStoneTextView = (TextView) view.findViewById(R.id.imperial_road_dialog_resource_stone);
        resourceStoneTextView.setText(LanguageUtils.formatText("%d", args.getInt("refund_stone")));

        return view;
    }
}
