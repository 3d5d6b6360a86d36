/*
 * Shows talents as a grid of skill icons that the user toggles on and off, and returns the same
 * talent list with its updated flags. TalentAdapter shares the talents list, and its click
 * listeners flip each ChooseTalentItem's selected flag in place; getExtras serializes that list
 * under choose_talent_result. applyTalentState maps the flag to the enlarged, faded look, both
 * when a cell is bound and when it is tapped.
 */
package app.simulator.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ChooseTalentItem;
import org.pelrirel.android.v6.util.BitmapLoader;

/**
 * Dialog for choosing talents in simulator.
 */
public class TalentChooserDialog extends MessageDialog {
    /**
     * Set by the code that builds the dialog; initViews and getExtras both use this one list.
     */
    public ArrayList talents;

    @Override
    public final Bundle getExtras() {
        Bundle b = new Bundle();
        b.putSerializable("choose_talent_result", talents);
        return b;
    }

    @Override
    public final void initViews(View view) {
        GridView grid = (GridView) view.findViewById(R.id.army_grid_view);
        // Both grid gaps come from the same dp15 dimension resource.
        grid.setHorizontalSpacing(getContext().getResources().getDimensionPixelSize(R.dimen.dp15));
        grid.setVerticalSpacing(getContext().getResources().getDimensionPixelSize(R.dimen.dp15));

        Context context = getContext();
        TalentAdapter adapter = new TalentAdapter();
        adapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter.talents = talents;
        adapter.context = context;
        grid.setAdapter(adapter);
    }

    public static final class TalentAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public ArrayList talents;
        public Context context;

        public static void applyTalentState(View view, ChooseTalentItem item) {
            if (item.isSelected()) {
                // Selected cells grow by 15 percent and fade to 40 percent opacity; the else
                // branch restores a recycled cell that last showed a selected item.
                view.setScaleY(1.15f);
                view.setScaleX(1.15f);
                view.setAlpha(0.4f);
            } else {
                view.setAlpha(1.0f);
                view.setScaleY(1.0f);
                view.setScaleX(1.0f);
            }
        }

        @Override
        public int getCount() {
            return talents == null ? 0 : talents.size();
        }

        @Override
        public Object getItem(int position) {
            return talents.get(position);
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
            ChooseTalentItem item = (ChooseTalentItem) talents.get(position);
            ImageView image = (ImageView) view.findViewById(R.id.unit_image);
            // The listener is set on the whole cell, so the scale and alpha change applies to the
            // cell rather than to the image alone.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChooseTalentItem talentItem = (ChooseTalentItem) talents.get(position);
                    talentItem.setSelected(!talentItem.isSelected());
                    applyTalentState(v, talentItem);
                }
            });
            // False only for the types emperor, heir and disgraceful and true for every other
            // type; it is passed as the third argument of getMeldeNorSkillDrawable.
            boolean externalAccent = !(item.getType().equals("emperor") || item.getType().equals("heir")
                    || item.getType().equals("disgraceful"));
            image.setImageBitmap(BitmapLoader.getMeldeNorSkillDrawable(context, item.getType(), externalAccent).getBitmap());
            applyTalentState(view, item);
            return view;
        }
    }
}
