/*
 * Shows a tree as a vertical list of rows, each a horizontal strip of requirement tiles, with an
 * arrow linking the selected tile of the row above to the current row. Callers fill the public
 * rows list. onBindViewHolder sizes and places the arrow from the offsets of the previous and
 * current rows, then bindRequirements inflates one tile per requirement and gives each tile the
 * view id row*100+index. A tap reaches onClick, which decodes that id, drops every row after the
 * tapped one, records the selection in the row and forwards the click to the constructor's
 * listener. Each TreeRow's selectedIndex is read again on every bind to redraw both the outline
 * and the arrow.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioRequirementModel;
import org.pelrirel.android.v6.util.BitmapLoader;

public final class CydaRioRowAdapter extends RecyclerView.Adapter
        implements View.OnClickListener {

    public static final class RowViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rowLayout;

        public RowViewHolder(RelativeLayout v) {
            super(v);
            rowLayout = v;
        }
    }

    public final class TreeRow {

        public TreeRow(int row, CydaRioRequirementModel[] requirements) {
            this.row = row;
            this.selectedIndex = -1;
            this.requirements = requirements;
        }

        /**
         * Must equal this row's index in rows, because onClick uses id/100 as the list index to
         * find the tapped row.
         */
        int row;

        /**
         * -1 until a tile in this row is tapped; getRowOffset treats -1 as index 0.
         */
        int selectedIndex;

        CydaRioRequirementModel[] requirements;
    }

    /**
     * onClick can swap this for a new, shorter list, so any outside reference to the old list
     * stops matching the adapter.
     */
    public ArrayList<TreeRow> rows;

    public CydaRioRowAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.rows = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        RelativeLayout v = (RelativeLayout) LayoutInflater.from(parent
                .getContext()).inflate(R.layout.tech_tree_item, parent, false);
        RowViewHolder vh = new RowViewHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder t, int position) {
        // The cast holds because onCreateViewHolder only ever creates RowViewHolder.
        RowViewHolder holder = (RowViewHolder) t;
        TreeRow row = rows.get(position);
        TreeRow prevRow = null;
        int visibility = View.GONE;
        if (rows.size() > 1 && position > 0) {
            prevRow = rows.get(position - 1);
        }
        ImageView arrow = (ImageView) holder.rowLayout.findViewById(R.id.arrow_holder);
        if (prevRow != null) {
            int lineWidth = 280 / BitmapLoader.getDensitySampleSize();
            int lineHeight = 240 / BitmapLoader.getDensitySampleSize();

            int arrowDownWidth = 74 / BitmapLoader.getDensitySampleSize();
            int arrowHeight = 104 / BitmapLoader.getDensitySampleSize();
            float prevPosOffset = getRowOffset(prevRow);
            float thisPosOffset = getRowOffset(row);
            // Example with sample size 1: the previous row has 3 tiles with index 2 selected
            // (offset 1), and this row has 1 tile (offset 0), giving round((0 - 1) * 280) = -280,
            // so a left arrow 280 wide is drawn.
            int horizontalDif = Math.round((thisPosOffset - prevPosOffset) * lineWidth);
            // Zero or negative, e.g. a previous offset of 1 gives -240, and it is applied as the
            // margin on the side facing anchor_center.
            int lineOffset = Math.abs(Math.round(prevPosOffset * lineHeight)) * -1;
            RelativeLayout.LayoutParams arrowLp;
            if (horizontalDif < 0) {
                // Clearing the image source leaves only the background arrow drawable, stretched
                // to the layout params.
                arrow.setImageResource(android.R.color.transparent);
                arrow.setBackgroundResource(R.drawable.arrow_left);
                arrowLp = new RelativeLayout.LayoutParams(Math.abs(horizontalDif), arrowHeight);
                arrowLp.setMargins(0, 0, lineOffset, 0);
                arrowLp.addRule(RelativeLayout.LEFT_OF, R.id.anchor_center);
            } else if (horizontalDif > 0) {
                arrow.setImageResource(android.R.color.transparent);
                arrow.setBackgroundResource(R.drawable.arrow_right);
                arrowLp = new RelativeLayout.LayoutParams(Math.abs(horizontalDif), arrowHeight);
                arrowLp.setMargins(lineOffset, 0, 0, 0);
                arrowLp.addRule(RelativeLayout.RIGHT_OF, R.id.anchor_center);
            } else {
                arrow.setImageResource(android.R.color.transparent);
                arrow.setBackgroundResource(R.drawable.arrow_down);
                arrowLp = new RelativeLayout.LayoutParams(arrowDownWidth, arrowHeight);
                // The result is zero or positive, e.g. a lineOffset of -240 gives 192, which
                // shifts the down arrow to the side of the previous selection.
                int lineXOffset = Math.round(lineOffset * -0.8f);
                // Offsets are whole or half numbers, so this exact float comparison is reliable.
                if (prevPosOffset == 0) {
                    arrowLp.addRule(RelativeLayout.CENTER_HORIZONTAL,
                            RelativeLayout.TRUE);
                } else if (prevPosOffset < 0) {
                    arrowLp.setMargins(0, 0, lineXOffset, 0);
                    arrowLp.addRule(RelativeLayout.LEFT_OF, R.id.anchor_center);
                } else if (prevPosOffset > 0) {
                    arrowLp.setMargins(lineXOffset, 0, 0, 0);
                    arrowLp.addRule(RelativeLayout.RIGHT_OF, R.id.anchor_center);
                }
            }
            arrow.setLayoutParams(arrowLp);
            visibility = View.VISIBLE;
        }
        // The first row has no row above and keeps GONE; setting visibility on every bind also
        // resets recycled holders.
        arrow.setVisibility(visibility);

        bindRequirements(holder, row);
    }

    /**
     * Convenience method for binding the {@link CydaRioRequirementModel}
     * components of a {@link TreeRow}.
     */
    private void bindRequirements(RowViewHolder holder, TreeRow row) {
        CydaRioRequirementModel[] requirements = row.requirements;
        // A null or empty requirements array only clears the tiles of a previous bind.
        if (requirements == null || requirements.length <= 0) {
            ((LinearLayout) holder.rowLayout.findViewById(R.id.requirements_holder))
                    .removeAllViews();
            return;
        }
        // Tiles are inflated fresh on every bind, so a recycled holder never shows tiles or
        // outlines from an earlier row.
        Context c = holder.rowLayout.getContext();
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout ll = (LinearLayout) holder.rowLayout
                .findViewById(R.id.requirements_holder);
        ll.removeAllViews();
        // With a weight sum equal to the tile count and weight 1 per tile, the tiles split the
        // width equally.
        ll.setWeightSum(requirements.length);

        int selectedIndex = row.selectedIndex;
        int rowNumber = row.row;
        int length = requirements.length;

        for (int i = 0; i < length; ++i) {
            CydaRioRequirementModel r = requirements[i];

            // A null entry still gets a tile, with id 0, empty text and level 0.
            int id = r == null ? 0 : r.getId();
            Bitmap image = BitmapLoader.loadDevelopmentImage(id, true);
            String text = r == null ? "" : r.getName();
            int level = r == null ? 0 : r.getLevel();

            View itemView = inflater.inflate(R.layout.tech_tree_requirement,
                    null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            itemView.setLayoutParams(lp);

            ImageView iv = (ImageView) itemView.findViewById(R.id.image);
            iv.setImageBitmap(image);
            if (selectedIndex == i) {
                iv.setBackgroundResource(R.drawable.tech_tree_outline);
            }
            RelativeLayout.LayoutParams imageLp =
                    (RelativeLayout.LayoutParams) iv.getLayoutParams();

            // With two tiles, the first image is pushed to the right edge of its half and the
            // second to the left, drawing them toward the centre; with three, only the outer two
            // move inward. Passing 0 to CENTER_HORIZONTAL removes the layout's centring rule.
            if (length == 2) {
                if (i == 0) {
                    imageLp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                    imageLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else {
                    imageLp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                    imageLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
            } else if (length == 3) {
                if (i == 0) {
                    imageLp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                    imageLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else if (i == 2) {
                    imageLp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                    imageLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
            }

            RelativeLayout rl = (RelativeLayout) itemView.findViewById(R.id.level_holder);
            rl.setVisibility(View.VISIBLE);

            TextView tv = (TextView) itemView.findViewById(R.id.level_text);
            tv.setText(String.format("%d", level));

            tv = (TextView) itemView.findViewById(R.id.text);
            tv.setText(text);

            // The id encodes the row and the index within the row
            int viewId = rowNumber * 100 + i;

            // The tag carries the model, possibly null, to whoever handles the forwarded click.
            itemView.setTag(r);
            itemView.setId(viewId);
            itemView.setOnClickListener(this);

            ll.addView(itemView);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reverses the id scheme used in bindRequirements.
        int row_number = id / 100;
        int index = id % 100;

        // First clear the extra tech tree tiers
        if (row_number < rows.size() - 1) {
            // Example: with 5 rows, a tap in row 1 keeps rows 0 and 1. The sublist is copied
            // because subList only returns a view of the old list.
            rows = new ArrayList<>(rows.subList(0, row_number + 1));
            notifyDataSetChanged();
        }

        if (row_number >= 0 && row_number < rows.size()) {
            TreeRow row = rows.get(row_number);

            if (index < 0 || index >= row.requirements.length) {
                // The index does not match a requirement of this row
                return;
            }

            /*
             * Keep track of which item was selected so that the same item can
             * be set as selected when the adapter has to reload the tree item.
             */
            row.selectedIndex = index;
            // The listener runs after the rows are truncated and the selection is stored, so it
            // sees the trimmed list.
            clickListener.onClick(v);
        }
    }

    /**
     * Convenience method to get the current {@link TreeRow} offset where the
     * offset denotes the difference between the middle position and the item's
     * position along the x-axis.
     */
    private static float getRowOffset(TreeRow row) {
        // Example: 3 tiles with index 0 selected gives -1; 2 tiles with nothing selected gives 0 -
        // 0.5 = -0.5.
        int pos = row.selectedIndex;
        if (pos < 0) {
            pos = 0;
        }
        float offset = pos - (row.requirements.length - 1) / 2f;
        return offset;
    }

    private View.OnClickListener clickListener;

    /**
     * Completely clear the underlying data set and notify observers about it.
     */
    public void clearRows() {
        // Clears the current list object in place rather than replacing it.
        this.rows.clear();
        notifyDataSetChanged();
    }
}
