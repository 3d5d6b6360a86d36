/*
 * Shows a vertical chain of requirement levels, one row per entry in levels, and lets the user
 * pick one requirement per level. Each row lays its requirements out side by side with equal
 * widths. From the second row on, the row also draws an arrow from the previous level's selected
 * requirement to this level's selected one. Each requirement image carries a tag of levelIndex *
 * 100 + its index, which onClick decodes to drop every level below the clicked one, store the new
 * selection and notify listener. levels and listener are public fields with no setter, and must be
 * assigned before the adapter is attached or clicked.
 */
package app.ui.adapter;

import android.app.Service;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioRequirementModel;
import org.pelrirel.android.v6.util.BitmapLoader;

import ui.cydario.RequirementClickListener;

/**
 * Rows are not typed, so every row comes from onCreateViewHolder as a CydaRioViewHolder around
 * tech_tree_item.
 */
public final class CydaRioAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Receives the clicked image view after the clicked level's selectedIndex has been updated.
     */
    public RequirementClickListener listener;
    /**
     * Ordered top to bottom; onClick replaces it with a shorter copy when a non-last level is
     * clicked.
     */
    public ArrayList<CydaRioLevel> levels;

    @Override
    public final int getItemCount() {
        return levels.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CydaRioViewHolder s = (CydaRioViewHolder) viewHolder;
        CydaRioLevel item = this.levels.get(position);
        CydaRioLevel previousLevel;
        // The first row has no previous level, so its arrow is hidden further down.
        if ((this.levels.size() > 1) && (position > 0)) {
            previousLevel = this.levels.get(position - 1);
        } else {
            previousLevel = null;
        }
        ImageView view = (ImageView) s.itemView.findViewById(R.id.arrow_holder);
        int i = View.VISIBLE;
        int baseY;
        RelativeLayout.LayoutParams params;
        if (previousLevel != null) {
            // All pixel sizes are divided by the loader's density sample size in integer
            // arithmetic, so each result rounds down.
            int baseX = 280 / BitmapLoader.getDensitySampleSize();
            baseY = 240 / BitmapLoader.getDensitySampleSize();
            int targetSize = 74 / BitmapLoader.getDensitySampleSize();
            int arrowSize = 104 / BitmapLoader.getDensitySampleSize();
            // A negative selectedIndex, meaning nothing is selected, is placed like index 0.
            float previousIndex = previousLevel.selectedIndex >= 0 ? previousLevel.selectedIndex : 0;
            // Offset of the selection from the row's middle, in slots: with 3 requirements, index
            // 0 gives 0 - 1 = -1 and index 2 gives +1; with 2 requirements, index 0 gives -0.5.
            float previousCenterX = previousIndex - (previousLevel.requirements.length - 1) / 2.0F;
            float currentIndex = item.selectedIndex >= 0 ? item.selectedIndex : 0;
            float currentCenterX = currentIndex - (item.requirements.length - 1) / 2.0F;
            // Rows with a single-entry previous level, or a current level of any size but 3, take
            // this branch and get a negative horizontal margin; only a multi-entry level followed
            // by a 3-entry one keeps it positive.
            if ((previousLevel.requirements.length <= 1) || (item.requirements.length != 3)) {
                // In rows of 4 or more, the two outer slots are pulled half a slot inward: 4
                // requirements at index 0 give -1.5 + 0.5 = -1.0.
                if (previousLevel.requirements.length >= 4) {
                    if (previousLevel.selectedIndex == 0) {
                        previousCenterX += 0.5D;
                    } else if (previousLevel.selectedIndex == 3) {
                        previousCenterX -= 0.5D;
                    }
                }
                if (item.requirements.length >= 4) {
                    if (item.selectedIndex == 0) {
                        currentCenterX += 0.5D;
                    } else if (item.selectedIndex == 3) {
                        currentCenterX -= 0.5D;
                    }
                }
                // With a sample size of 1 and previousCenterX = -0.5, this gives round(240 * -0.5)
                // = -120, then abs and negation give -120.
                baseY = Math.abs(Math.round(baseY * previousCenterX)) * -1;
            } else {
                baseY = Math.abs(Math.round(baseY * previousCenterX));
            }
            // Horizontal arrow length in pixels: a previous centre of -1 and a current centre of 0
            // with baseX 280 give 280, a right arrow 280 wide.
            int deltaX = Math.round((currentCenterX - previousCenterX) * baseX);
            // The sign picks the arrow direction, and the arrow grows outward from anchor_center
            // with baseY as the margin on the side facing the anchor.
            if (deltaX < 0) {
                view.setImageResource(android.R.color.transparent);
                view.setBackgroundResource(R.drawable.arrow_left);
                params = new RelativeLayout.LayoutParams(Math.abs(deltaX), arrowSize);
                params.setMargins(0, 0, baseY, 0);
                params.addRule(RelativeLayout.LEFT_OF, R.id.anchor_center);
            } else if (deltaX > 0) {
                view.setImageResource(android.R.color.transparent);
                view.setBackgroundResource(R.drawable.arrow_right);
                params = new RelativeLayout.LayoutParams(Math.abs(deltaX), arrowSize);
                params.setMargins(baseY, 0, 0, 0);
                params.addRule(RelativeLayout.RIGHT_OF, R.id.anchor_center);
            } else {
                view.setImageResource(android.R.color.transparent);
                view.setBackgroundResource(R.drawable.arrow_down);
                params = new RelativeLayout.LayoutParams(targetSize, arrowSize);
                // Scaling by -0.8 flips the sign: -240 becomes 192, which moves the arrow outward
                // from the anchor.
                baseY = Math.round(baseY * -0.8F);
                // The down arrow's side follows where the previous selection sat, or it is centred
                // when that selection was in the middle.
                if (previousCenterX == 0.0F) {
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                } else if (previousCenterX < 0.0F) {
                    params.setMargins(0, 0, baseY, 0);
                    params.addRule(RelativeLayout.LEFT_OF, R.id.anchor_center);
                } else if (previousCenterX > 0.0F) {
                    params.setMargins(baseY, 0, 0, 0);
                    params.addRule(RelativeLayout.RIGHT_OF, R.id.anchor_center);
                }
            }
            view.setLayoutParams(params);
        } else {
            i = View.GONE;
        }
        // Runs for both branches, so a recycled first row always hides an arrow left from an
        // earlier binding.
        view.setVisibility(i);
        CydaRioRequirementModel[] requirements = item.requirements;
        if ((requirements != null) && (requirements.length > 0)) {
            LayoutInflater inflate = (LayoutInflater) s.itemView.getContext().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
            LinearLayout layout = (LinearLayout) s.itemView.findViewById(R.id.requirements_holder);
            // Rows are recycled, so the requirement views inflated for a previous level are
            // cleared first.
            layout.removeAllViews();
            // Each child gets weight 1, so with the weight sum equal to the count every
            // requirement takes the same share of the width.
            layout.setWeightSum(requirements.length);
            int selectedIndex = item.selectedIndex;
            int levelId = item.levelIndex;
            int len = requirements.length;
            // baseY is reused here as the requirement index; its arrow value is no longer needed.
            for (baseY = 0; baseY < len; baseY += 1) {
                CydaRioRequirementModel model = requirements[baseY];
                View view1 = null;
                // A null entry still gets a cell, drawn with id 0, an empty name and level 0.
                Bitmap bitmap = BitmapLoader.loadDevelopmentImage(model != null ? model.getId() : 0, true);
                String name = model != null ? model.getName() : "";
                int levelValue = model != null ? model.getLevel() : 0;
                // view1 is null, so the cell is inflated without a parent and its width is set by
                // the params below.
                View item1 = inflate.inflate(R.layout.tech_tree_requirement, (ViewGroup) view1);
                LinearLayout.LayoutParams layout1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
                item1.setLayoutParams(layout1);
                ImageView image = (ImageView) item1.findViewById(R.id.image);
                image.setTag(model);
                // onClick decodes this tag with / 100 and % 100, so a level must hold fewer than
                // 100 requirements for the index to survive.
                image.setTag(image.getId(), levelId * 100 + baseY);
                image.setOnClickListener(CydaRioAdapter.this);
                image.setImageBitmap(bitmap);
                if (selectedIndex == baseY) {
                    image.setBackgroundResource(R.drawable.tech_tree_outline);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
                // addRule(CENTER_HORIZONTAL, 0) removes the layout's centring. With two cells, the
                // first hugs its right edge and the second its left edge. With three, only the
                // outer cells are pushed inward and the middle one stays centred.
                if (len == 2) {
                    if (baseY == 0) {
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    } else {
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    }
                } else if (len == 3) {
                    if (baseY == 0) {
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    } else if (baseY == 2) {
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    }
                }
                RelativeLayout levelLayout = (RelativeLayout) item1.findViewById(R.id.level_holder);
                levelLayout.setVisibility(View.VISIBLE);
                TextView levelView = (TextView) item1.findViewById(R.id.level_text);
                levelView.setText(String.format("%d", levelValue));
                TextView nameView = (TextView) item1.findViewById(R.id.text);
                nameView.setText(name);
                layout.addView(item1);
            }
        }
    }

    /**
     * Example: a tag of 203 decodes to level 2, requirement 3.
     */
    @Override
    public final void onClick(View view) {
        // The tag holds levelIndex * 100 + requirement index
        int i = view.getId();
        int j = (Integer)view.getTag(i);
        i = j / 100;
        j %= 100;
        // Clicking any level but the last discards every level after it. The sub-list is copied
        // into a new ArrayList so that later changes to levels do not go through a view of the old
        // list.
        if (i < this.levels.size() - 1) {
            this.levels = new ArrayList<CydaRioAdapter.CydaRioLevel>(this.levels.subList(0, i + 1));
            notifyDataSetChanged();
        }
        // The click is forwarded only when the decoded level and index fall inside the current
        // data.
        if ((i >= 0) && (i < this.levels.size())) {
            CydaRioAdapter.CydaRioLevel level = this.levels.get(i);
            if ((j >= 0) && (j < level.requirements.length)) {
                level.selectedIndex = j;
                this.listener.onClick(view);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is cast to RelativeLayout, so tech_tree_item must have a RelativeLayout root.
        RelativeLayout itemView = (RelativeLayout) androidx.documentfile.provider.BundlesAndRows.inflateRow(parent, R.layout.tech_tree_item, parent, false);
        return new CydaRioViewHolder(itemView);
    }

    /**
     * A non-static inner class, so each instance is created through an adapter instance.
     */
    public final class CydaRioLevel {
        public CydaRioRequirementModel[] requirements;
        /**
         * Index into requirements of the chosen entry; a negative value shows no outline and
         * places the arrow as index 0.
         */
        public int selectedIndex;
        /**
         * Encoded into each image's tag and decoded in onClick as a position in levels, so it has
         * to match the level's position in that list.
         */
        public int levelIndex;
    }

    public static final class CydaRioViewHolder extends RecyclerView.ViewHolder {
        public CydaRioViewHolder(View view) {
            super(view);
        }
    }
}
