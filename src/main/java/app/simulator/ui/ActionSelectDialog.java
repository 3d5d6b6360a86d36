/*
 * Shows a list of actions as rows with a radio icon and reports the action id of the tapped row as
 * the dialog result. The static create method sets up the dialog arguments and stores the action
 * list in a field. initViews wires that list into ActionAdapter. Each row tap updates both the
 * adapter's highlighted position and the dialog's selectedIndex. getExtras later turns
 * selectedIndex into the "choosen_action" value, using -1 when no row was tapped.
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

import java.util.List;

import androidx.documentfile.provider.BundlesAndRows;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * Dialog for selecting a simulator action.
 */
public class ActionSelectDialog extends MessageDialog {

    /**
     * Pairs the string resource shown in a row with the id reported back when that row is chosen;
     * both are fixed at construction.
     */
    public static final class ActionItem {
        public final int textResId;
        public final int actionId;

        public ActionItem(int textResId, int actionId) {
            this.textResId = textResId;
            this.actionId = actionId;
        }
    }

    public List<ActionItem> actions;
    /**
     * Position of the tapped row in actions, or -1 while nothing has been chosen; getExtras reads
     * it to pick the result.
     */
    public int selectedIndex = -1;

    /**
     * Creates an ActionSelectDialog for the given actions with nothing selected.
     */
    public static ActionSelectDialog create(List<ActionItem> actions) {
        Bundle args = BundlesAndRows.intAndBooleanBundle("positive_bnt_txt_id", R.string.attack_select,
                "positive_bnt", true);
        args.putInt("title_txt_id", R.string.simulator_actions);
        args.putInt("layout_r_id_scrollable", R.layout.simulator_actions_dialog);
        // The action list is set on the created instance, not passed through the argument bundle,
        // so it exists only in this object's field.
        ActionSelectDialog dlg = DialogFactory.createDialog(ActionSelectDialog.class, args, null);
        dlg.actions = actions;
        dlg.selectedIndex = -1;
        return dlg;
    }

    /**
     * Result transported back to caller.
     */
    @Override
    public final android.os.Bundle getExtras() {
        Bundle b = new Bundle();
        if (selectedIndex < 0) {
            b.putInt("choosen_action", -1);
        } else {
            // Example: with actions [(text A, id 1), (text B, id 5)] and row 1 tapped, the result
            // is choosen_action = 5.
            b.putInt("choosen_action", actions.get(selectedIndex).actionId);
        }
        return b;
    }

    @Override
    public final void initViews(View view) {
        // Populate list and simple radio button selection
        ListView list = (ListView) view.findViewById(R.id.list_actions);
        Context context = getContext();
        final ActionAdapter adapter = new ActionAdapter();
        adapter.items = actions;
        adapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each time the views are built, no radio is drawn as selected until a row is tapped.
        adapter.selectedIndex = -1;
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                adapter.selectedIndex = position;
                adapter.items = actions;
                // Redraws the visible rows so the radio icon moves to the tapped position; the
                // dialog field set next holds the same index for the result.
                adapter.notifyDataSetChanged();
                selectedIndex = position;
            }
        });
    }

    public static final class ActionAdapter extends BaseAdapter {
        public List<ActionItem> items;
        public LayoutInflater inflater;
        public int selectedIndex;

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; rows are told apart only by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = inflater.inflate(R.layout.simulator_actions_item, parent, false);
            }
            ActionItem item = items.get(position);
            // set radio icon state
            ImageView radio = (ImageView) view.findViewById(R.id.radio_button);
            // Rows are reused through convertView, so both branches set the background to replace
            // any icon left from an earlier row.
            if (position == selectedIndex) {
                radio.setBackgroundResource(R.drawable.img_radio_button_selected);
            } else {
                radio.setBackgroundResource(R.drawable.img_radio_button);
            }
            TextView text = (TextView) view.findViewById(R.id.name);
            text.setText(item.textResId);
            return view;
        }
    }
}
