/*
 * Supplies one list row per village holding, showing the holding's type icon and, for types other
 * than 1, its number. Each row is tagged with its holding, and a recycled view is reused only when
 * it was built for that same holding object.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.village.HoldingItem;
import org.pelrirel.android.v6.util.IconResources;

public final class HoldingListAdapter extends BaseAdapter {

    public final Context context;
    public final HoldingItem[] holdings;
    /**
     * Id of the holding whose icon is drawn in the selected state; if no holding has this id, no
     * row is selected.
     */
    public final int customProvinceHandIconId;

    public HoldingListAdapter(FragmentActivity context, HoldingItem[] villageHoldings, int customProvinceHandIconId) {
        this.context = context;
        this.holdings = villageHoldings;
        this.customProvinceHandIconId = customProvinceHandIconId;
    }

    @Override
    public final int getCount() {
        return holdings.length;
    }

    /**
     * Rows cannot be looked up through getItem or getItemId. The holding is kept as the view's
     * tag instead.
     */
    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View inflate;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The tag is compared by reference, so a recycled view built for holdings[3] and offered
        // at position 5 is dropped and a new row is inflated rather than rebound.
        if (convertView == null || convertView.getTag() != holdings[position]) {
            new View(context);
            inflate = inflater.inflate(R.layout.component_view_holding, null);
            HoldingItem province = holdings[position];
            ImageView image = inflate.findViewById(R.id.province_image);
            image.setImageResource(IconResources.getHoldingIcon(province.getType()));

            if (province.getId() == customProvinceHandIconId) {
                image.setSelected(true);
            }

            // Rows of type 1 leave the layout's number label untouched; every other type moves the
            // label by the dimension offsets and fills it with the holding's number.
            if (province.getType() != 1) {
                TextView numbers = inflate.findViewById(R.id.textview_province_num);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) numbers.getLayoutParams();
                lp.rightMargin = PelriRelV6App.instance.getResources().getDimensionPixelOffset(R.dimen.dialog_holding_number_offset_right);
                lp.topMargin = PelriRelV6App.instance.getResources().getDimensionPixelOffset(R.dimen.dialog_holding_number_offset_top);
                numbers.setLayoutParams(lp);
                numbers.setText(String.valueOf(province.getNumber()));
            }
            // The tag lets the check above recognise this view when it is offered back for the
            // same holding.
            inflate.setTag(province);
        } else {
            inflate = convertView;
        }

        return inflate;
    }
}
