/*
 * Builds a scrollable single-choice dialog over a list of ActionItem entries and returns the
 * picked entry's action id. newInstance sets the button, title and layout arguments and stores the
 * list. onDialogViewInflated binds that list to a ListView through ActionAdapter, whose selected
 * field decides which row shows the filled radio image. Each click updates both the adapter's
 * selection and chosenIndex, and getExtraArgs turns chosenIndex into the "choosen_action" value,
 * or -1 when nothing was clicked.
 */
package app.simulator;

import app.util.BundleFactory;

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

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;

public class ActionChooserDialog extends BaseDialog {

    /**
     * Assigned by newInstance after instantiation rather than through the Bundle, and getExtraArgs
     * indexes into it with chosenIndex.
     */
    public List<ActionItem> actions;
    /**
     * Position in actions of the last clicked row; -1 means no choice yet.
     */
    public int chosenIndex = -1;

    public static ActionChooserDialog newInstance(List<ActionItem> actions) {
        Bundle args = BundleFactory.createButtonBundle("positive_bnt_txt_id", R.string.attack_select, "positive_bnt", true);
        args.putInt("title_txt_id", R.string.simulator_actions);
        args.putInt("layout_r_id_scrollable", R.layout.simulator_actions_dialog);
        ActionChooserDialog dialog = DialogFactory.instantiateDialog(ActionChooserDialog.class, args, null);
        dialog.actions = actions;
        dialog.chosenIndex = -1;
        return dialog;
    }

    @Override
    public final void onDialogViewInflated(View view) {
        ListView listView = (ListView) view.findViewById(R.id.list_actions);
        Context context = getContext();
        final ActionAdapter adapter = new ActionAdapter();
        adapter.items = actions;
        adapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Starting at -1 leaves every row with the unselected radio image until the first click.
        adapter.selected = -1;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.selected = position;
                adapter.items = ActionChooserDialog.this.actions;
                // Redraws the visible rows so the previously selected row loses its filled radio
                // and the clicked row gains it.
                adapter.notifyDataSetChanged();
                ActionChooserDialog.this.chosenIndex = position;
            }
        });
    }

    @Override
    public final Bundle getExtraArgs() {
        Bundle bundle = new Bundle();
        // Example: with no click, chosenIndex stays -1 and the bundle holds -1; after a click on
        // row 2 it holds actions.get(2).actionId, not the position 2.
        if (chosenIndex < 0) {
            bundle.putInt("choosen_action", -1);
        } else {
            bundle.putInt("choosen_action", actions.get(chosenIndex).actionId);
        }
        return bundle;
    }

    /**
     * Pairs a string resource shown as the row label with the id reported in "choosen_action".
     */
    public static final class ActionItem {

        public final int textResId;
        public final int actionId;

        public ActionItem(int textResId, int actionId) {
            this.textResId = textResId;
            this.actionId = actionId;
        }
    }

    public static final class ActionAdapter extends BaseAdapter {

        public List<ActionItem> items;

        public LayoutInflater inflater;

        public int selected;

        @Override
        public final int getCount() {
            // A null list yields zero rows, so the ListView stays empty.
            return items == null ? 0 : items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Every row reports id 0; the click listener works from the position instead.
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so the radio background and the text are set on every call
            // to keep a reused row from showing its old state.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.simulator_actions_item, parent, false);
            }
            ImageView radioButton = (ImageView) convertView.findViewById(R.id.radio_button);
            if (position == selected) {
                radioButton.setBackgroundResource(R.drawable.img_radio_button_selected);
            } else {
                radioButton.setBackgroundResource(R.drawable.img_radio_button);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.name);
            textView.setText(items.get(position).textResId);
            return convertView;
        }
    }
}
