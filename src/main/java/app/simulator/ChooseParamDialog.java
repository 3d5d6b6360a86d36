/*
 * Shows a single-choice list of ValueHolder entries next to an image and writes the chosen value
 * into a ParametersModel when its extras are read. The values, image resource and parameters model
 * must be set before the view is inflated. The selected row is tracked both by the adapter's
 * selectedIndex and by each holder's flag, which the item click keeps in step.
 */
package app.simulator;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import app.model.ValueHolder;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParametersModel;

public class ChooseParamDialog extends BaseDialog
{
    /**
     * Draws each holder as a radio row whose drawable follows the holder's flag. selectedIndex is
     * kept by the dialog, not by this adapter.
     */
    public static final class ParamAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position)
        {
            return items.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Always 0, so row ids can't be used to tell rows apart; positions are used instead.
            return 0;
        }

        @Override
        public int getCount()
        {
            return items == null ? 0 : items.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            View itemView;

            // Recycled rows are reused as they are, and both the radio drawable and the name are
            // set again on every call.
            if(convertView == null) {
                itemView = inflater.inflate(R.layout.simulator_choose_param_item, parent, false);
            } else {
                itemView = convertView;
            }

            final ValueHolder item = items.get(position);
            ImageView radioButton = (ImageView) itemView.findViewById(R.id.radio_button);

            if(item.flag) {
                radioButton.setBackgroundResource(R.drawable.img_radio_button_selected);
            } else {
                radioButton.setBackgroundResource(R.drawable.img_radio_button);
            }

            ((TextView) itemView.findViewById(R.id.name)).setText(items.get(position).text);

            return itemView;
        }

        public List<ValueHolder> items;
        public LayoutInflater inflater;
        public int selectedIndex;
    }

    public ParamAdapter adapter;
    public List<ValueHolder> values;
    public int imageResource;
    public ParametersModel parametersModel;

    @Override
    public final void onDialogViewInflated(View view)
    {
        ((ImageView) view.findViewById(R.id.image)).setImageResource(imageResource);
        final ListView listView = (ListView) view.findViewById(R.id.list_values);
        adapter= new ParamAdapter();
        adapter.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter.items = values;
        // the first value is selected when none is flagged
        adapter.selectedIndex = 0;
        // An empty values list leaves selectedIndex at 0.
        for(int i = 0; i < values.size(); i++) {
            if(values.get(i).flag) {
                adapter.selectedIndex = i;
                break;
            }
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The old row's flag is cleared before the new one is set, so at most one holder
                // is flagged. Clicking the current row clears its flag and sets it again.
                int previousSelected = adapter.selectedIndex;
                adapter.items.get(previousSelected).flag = false;
                adapter.selectedIndex = position;
                adapter.items.get(position).flag = true;
                adapter.notifyDataSetChanged();
            }

        });
    }

    @Override
    public final Bundle getExtraArgs()
    {
        // The chosen value is copied into the parameters model as a side effect of reading the
        // extras. The returned bundle is the dialog's own extras, not a new one.
        ValueHolder selected = adapter.selectedIndex == -1 ? null
                : adapter.items.get(adapter.selectedIndex);
        if(selected != null) {
            parametersModel.setSelectedValue(selected.value);
        }
        return extras;
    }

}
