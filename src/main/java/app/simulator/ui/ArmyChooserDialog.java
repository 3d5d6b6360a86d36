/*
 * Shows the supplied army entries as a grid of unit images and lets the user toggle each entry's
 * selected flag by tapping it. create stores the caller's list in selectedArmy, and initViews
 * hands the same list to ArmyAdapter. The adapter flips the flag on the list's own ChooseArmyItem
 * objects. getExtras then serializes that same list under "choose_army_result", so the result
 * carries the toggled flags rather than a separate list of chosen entries. The dialog arguments
 * add a negative cancel button besides the positive one.
 */
package app.simulator.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

import androidx.documentfile.provider.BundlesAndRows;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ChooseArmyItem;
import org.pelrirel.android.v6.util.BitmapLoader;

/**
 * Dialog for choosing units to include in army simulation.
 */
public class ArmyChooserDialog extends MessageDialog {
    /**
     * Raw list whose elements are cast to ChooseArmyItem when drawn; it is shared by reference
     * with the adapter, so selection changes made in the grid land here.
     */
    public ArrayList selectedArmy;

    public static ArmyChooserDialog create(ArrayList armyList) {
        // Build args for generic dialog and inject provided list
        Bundle args = BundlesAndRows.intAndBooleanBundle("positive_bnt_txt_id", R.string.attack_select,
                "positive_bnt", true);
        args.putInt("negative_btn_txt_id", R.string.cancel);
        args.putBoolean("negative_bnt", true);
        args.putInt("title_txt_id", R.string.choose_army);
        args.putInt("layout_r_id_scrollable", R.layout.simulator_choose_army);

        ArmyChooserDialog dlg = DialogFactory.createDialog(ArmyChooserDialog.class, args, null);
        dlg.selectedArmy = armyList;
        return dlg;
    }

    @Override
    public final Bundle getExtras() {
        Bundle b = new Bundle();
        // Serializes the list as it stands when the result is requested, including every flag
        // toggled in the grid.
        b.putSerializable("choose_army_result", selectedArmy);
        return b;
    }

    @Override
    public final void initViews(View view) {
        // Bind GridView and create adapter to render selectable army items
        GridView grid = (GridView) view.findViewById(R.id.army_grid_view);
        Context context = getContext();
        ArmyAdapter adapter = new ArmyAdapter();
        adapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Assigns the same list reference, so toggles made in the adapter are seen by getExtras.
        adapter.armies = selectedArmy;
        adapter.context = context;
        grid.setAdapter(adapter);
    }

    public static final class ArmyAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public ArrayList armies;
        public Context context;

        @Override
        public int getCount() {
            return armies == null ? 0 : armies.size();
        }

        @Override
        public Object getItem(int position) {
            return armies.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = inflater.inflate(R.layout.simulator_choose_army_item, parent, false);
            }
            ChooseArmyItem item = (ChooseArmyItem) armies.get(position);
            ImageView image = (ImageView) view.findViewById(R.id.unit_image);
            // Unit images are enlarged by 1.5 on each side, for example 40x30 pixels becomes
            // 60x45; the int cast truncates, so 25 pixels becomes 37. When no bitmap is returned,
            // null is passed straight to the image view.
            Bitmap b = BitmapLoader.getUnitBitmap(item.getType(), false);
            Bitmap scaled = b == null ? b :
                Bitmap.createScaledBitmap(b, (int) (b.getWidth() * 1.5), (int) (b.getHeight() * 1.5), true);
            image.setImageBitmap(scaled);
            // Selected items are scaled and dimmed
            if (item.isSelected()) {
                image.setScaleY(1.12f);
                image.setScaleX(1.12f);
                image.setAlpha(0.6f);
            } else {
                image.setAlpha(1.0f);
                image.setScaleY(1.0f);
                image.setScaleX(1.0f);
            }
            // A new listener replaces any left on a recycled view and captures this call's
            // position, so the tap toggles the entry the view now shows.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle selection state and reflect it visually
                    ChooseArmyItem armyItem = (ChooseArmyItem) armies.get(position);
                    armyItem.setSelected(!armyItem.isSelected());
                    if (armyItem.isSelected()) {
                        v.setScaleY(1.12f);
                        v.setScaleX(1.12f);
                        v.setAlpha(0.6f);
                    } else {
                        v.setAlpha(1.0f);
                        v.setScaleY(1.0f);
                        v.setScaleX(1.0f);
                    }
                }
            });
            return view;
        }
    }
}
