/*
 * Displays a fixed array of holdings as list rows, each with an icon chosen by holding type and an
 * optional number badge. The row whose holding id equals the settlement id given to the
 * constructor has its icon marked selected. Rows of type 1 show no number, while other types show
 * it with margins read from dimension resources.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.village.PersonalHoldingItem;
import org.pelrirel.android.v6.util.IconResources;

/**
 * Each row is inflated only when no convertView is given, and every row is bound to the holding
 * at its position on each call.
 */
public final class HoldingsAdapter extends BaseAdapter {

    private final Context context;
    private final PersonalHoldingItem[] holdings;
    /**
     * Replaced in the constructor. A holding whose id equals it gets the selected image state.
     */
    private int currentSettlementId = -1;

    public HoldingsAdapter(Context context, PersonalHoldingItem[] holdings, int currentSettlementId) {
        this.context = context;
        this.holdings = holdings;
        this.currentSettlementId = currentSettlementId;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        View rowView;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (v == null) {
            rowView = new View(context);
            rowView = inflater.inflate(R.layout.component_view_holding, null);
        } else {
            rowView = v;
        }
        PersonalHoldingItem holding = holdings[position];
        ImageView imageView = (ImageView) rowView.findViewById(R.id.province_image);
        imageView.setImageResource(IconResources.getHoldingIcon(holding.getType()));
        // Recycled rows are reset on every bind, so a row reused for another holding loses any
        // earlier selection.
        imageView.setSelected(holding.getId() == currentSettlementId);
        TextView number = (TextView) rowView.findViewById(R.id.textview_province_num);
        // Type 1 clears the text. Every other type sets the badge margins from resources and shows
        // the holding's number.
        if (holding.getType() != 1) {
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) number.getLayoutParams();
            param.rightMargin = PelriRelV6App.getInstance().getResources().getDimensionPixelOffset(R.dimen.dialog_holding_number_offset_right);
            param.topMargin = PelriRelV6App.getInstance().getResources().getDimensionPixelOffset(R.dimen.dialog_holding_number_offset_top);
            number.setLayoutParams(param);
            number.setText(String.valueOf(holding.getNumber()));
        } else {
            number.setText("");
        }
        // Since getItem returns null, the tag is where the bound holding can be read back from a
        // row view.
        rowView.setTag(holding);

        return rowView;
    }

    @Override
    public int getCount() {
        return holdings.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, and getItemId returns 0 for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
