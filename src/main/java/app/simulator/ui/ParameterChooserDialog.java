/*
 * Shows one parameter's possible values as a radio list beside an image, and writes the chosen
 * value into the ParametersModel when the dialog's extras are read. Each RecordData item carries
 * its own enabled flag, which the adapter uses to draw the selected radio icon. The click listener
 * moves that flag from the old row to the tapped one and records the index in the OptionAdapter.
 * getExtras reads that index, so initViews must run before it.
 */
package app.simulator.ui;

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

import java.util.ArrayList;

import app.model.RecordData;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParametersModel;

public class ParameterChooserDialog extends MessageDialog {
    public ParametersModel parameters;
    public ArrayList options;
    public int imageResId;
    /**
     * Created in initViews and read by getExtras, which depend on it for the current selection
     * index.
     */
    public OptionAdapter optionAdapter;

    @Override
    public final Bundle getExtras() {
        RecordData selectedRecord = null;
        int index = optionAdapter.selectedIndex;
        // With index -1 nothing is written and the model keeps its earlier value; initViews itself
        // only ever sets an index of 0 or more.
        if (index != -1) {
            selectedRecord = (RecordData) optionAdapter.options.get(index);
        }
        if (selectedRecord != null) {
            parameters.setSelectedValue(selectedRecord.value);
        }
        // Returns the dialog's existing extras; the chosen value reaches the caller through the
        // model rather than through this bundle.
        return extras;
    }

    @Override
    public final void initViews(View view) {
        ImageView image = (ImageView) view.findViewById(R.id.image);
        image.setImageResource(imageResId);

        ListView list = (ListView) view.findViewById(R.id.list_values);
        Context context = getContext();
        OptionAdapter adapter = new OptionAdapter();
        adapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter.options = options;
        // Start on the first option already marked as selected
        int initialSelected = 0;
        for (int i = 0; i < options.size(); i++) {
            if (((RecordData) options.get(i)).enabled) {
                initialSelected = i;
                break;
            }
        }
        // Example: enabled flags false, true, true give index 1; if no option is enabled, the
        // index falls back to 0 even though no row shows as selected.
        adapter.selectedIndex = initialSelected;
        optionAdapter = adapter;
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OptionAdapter current = optionAdapter;
                int previous = current.selectedIndex;
                ArrayList items = current.options;
                ((RecordData) items.get(previous)).enabled = false;
                // The previous row's flag is cleared just above, so after a tap exactly the tapped
                // row is enabled and it matches selectedIndex.
                current.selectedIndex = position;
                ((RecordData) items.get(position)).enabled = true;
                // Redraws the rows so the radio icons follow the moved flags.
                current.notifyDataSetChanged();
            }
        });
    }

    public static final class OptionAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public ArrayList options;
        public int selectedIndex;

        @Override
        public int getCount() {
            return options == null ? 0 : options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = inflater.inflate(R.layout.simulator_choose_param_item, parent, false);
            }

            RecordData item = (RecordData) options.get(position);
            ImageView radio = (ImageView) view.findViewById(R.id.radio_button);
            // Unlike ActionSelectDialog's adapter, the icon here follows each item's enabled flag
            // rather than selectedIndex.
            if (item.enabled) {
                radio.setBackgroundResource(R.drawable.img_radio_button_selected);
            } else {
                radio.setBackgroundResource(R.drawable.img_radio_button);
            }

            TextView text = (TextView) view.findViewById(R.id.name);
            text.setText(((RecordData) options.get(position)).label);

            return view;
        }
    }
}
