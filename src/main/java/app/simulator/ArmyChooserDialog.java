/*
 * Lets the user toggle armies in a grid and returns the whole list, with each item's selected
 * flag, as the dialog result. newInstance stores the list it is given. onDialogViewInflated hands
 * that same list to an ArmyAdapter. Each tap flips isSelected on the shared ChooseArmyItem, and
 * getExtraArgs serializes the list. The selection state therefore lives in the items themselves,
 * not in the dialog.
 */
package app.simulator;

import app.util.BundleFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ChooseArmyItem;
import org.pelrirel.android.v6.util.BitmapLoader;

public class ArmyChooserDialog extends BaseDialog {

    /**
     * The grid taps change items in this list, and getExtraArgs returns the same instance.
     */
    public List<ChooseArmyItem> armies;

    /**
     * Builds select and cancel buttons, a title and a scrollable layout, then stores the given
     * list on the instance as is.
     */
    public static ArmyChooserDialog newInstance(ArrayList armies) {
        Bundle args = BundleFactory.createButtonBundle("positive_bnt_txt_id", R.string.attack_select, "positive_bnt", true);
        args.putInt("negative_btn_txt_id", R.string.cancel);
        args.putBoolean("negative_bnt", true);
        args.putInt("title_txt_id", R.string.choose_army);
        args.putInt("layout_r_id_scrollable", R.layout.simulator_choose_army);
        ArmyChooserDialog dialog = DialogFactory.instantiateDialog(ArmyChooserDialog.class, args, null);
        dialog.armies = armies;
        return dialog;
    }

    @Override
    public final void onDialogViewInflated(View view) {
        GridView gridView = (GridView) view.findViewById(R.id.army_grid_view);
        Context context = getContext();
        ArmyAdapter adapter = new ArmyAdapter();
        adapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter.items = armies;
        adapter.context = context;
        gridView.setAdapter(adapter);
    }

    @Override
    public final Bundle getExtraArgs() {
        Bundle bundle = new Bundle();
        // The cast needs a Serializable list; newInstance receives an ArrayList. Selected and
        // unselected items are both returned, and each carries its own flag.
        bundle.putSerializable("choose_army_result", (Serializable) armies);
        return bundle;
    }

    /**
     * Draws each army's unit image enlarged and marks selected items by scale and transparency.
     */
    public static final class ArmyAdapter extends BaseAdapter {

        public LayoutInflater inflater;

        public List<ChooseArmyItem> items;

        public Context context;

        @Override
        public final int getCount() {
            // A null list shows as an empty grid.
            return items == null ? 0 : items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Ids are unused, because taps are handled by a listener on each image view.
            return 0;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled cells keep their earlier scale and alpha, so both branches below reset
            // them.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.simulator_choose_army_item, parent, false);
            }
            ChooseArmyItem item = items.get(position);
            ImageView unitImage = (ImageView) convertView.findViewById(R.id.unit_image);
            // May return null; setImageBitmap(null) then leaves the cell without an image.
            Bitmap unitBitmap = BitmapLoader.getUnitBitmap(item.getType(), false);
            if (unitBitmap != null) {
                // Enlarges by 1.5, so a 64x48 bitmap becomes 96x72. The int casts drop fractional
                // pixels, so 45 becomes 67.
                double factor = 1.5;
                unitBitmap = Bitmap.createScaledBitmap(unitBitmap, (int) (unitBitmap.getWidth() * factor), (int) (unitBitmap.getHeight() * factor), true);
            }
            unitImage.setImageBitmap(unitBitmap);
            // Selected items are drawn 12% larger at 60% opacity. Unselected items are drawn at
            // normal size and full opacity.
            if (item.isSelected()) {
                unitImage.setScaleY(1.12f);
                unitImage.setScaleX(1.12f);
                unitImage.setAlpha(0.6f);
            } else {
                unitImage.setAlpha(1f);
                unitImage.setScaleY(1f);
                unitImage.setScaleX(1f);
            }

            // Each bind attaches a new listener, replacing the one on a recycled view. The
            // listener looks the item up by the position captured at bind time.
            unitImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ChooseArmyItem item = items.get(position);
                    // Flips the flag on the shared item, which getExtraArgs later returns, then
                    // gives the tapped view the same look getView would, without a rebind.
                    item.setSelected(!item.isSelected());
                    if (item.isSelected()) {
                        v.setScaleY(1.12f);
                        v.setScaleX(1.12f);
                        v.setAlpha(0.6f);
                    } else {
                        v.setAlpha(1f);
                        v.setScaleY(1f);
                        v.setScaleX(1f);
                    }
                }
            });
            return convertView;
        }
    }
}
