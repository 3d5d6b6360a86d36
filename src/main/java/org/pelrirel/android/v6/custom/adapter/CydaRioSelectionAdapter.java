package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.RecycleAwareBitmapDrawable;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioItemModel;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.ImageUtil;

/**
 * Custom adapter for the tech tree selection view. Displays a list of all the
 * available items to choose from see
 * {@link org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioItemModel}
 */
public final class CydaRioSelectionAdapter
        extends RecyclerView.Adapter
        implements View.OnClickListener {

    /**
     * Child views are looked up once per holder. Every item view clicks into the adapter itself.
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView image;
        RelativeLayout levelHolder;
        TextView text;
        TextView levelText;

        ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            image = (ImageView) itemView.findViewById(R.id.image);
            levelHolder = (RelativeLayout) itemView.findViewById(
                    R.id.level_holder);
            text = (TextView) itemView.findViewById(R.id.text);
            levelText = (TextView) itemView.findViewById(R.id.level_text);
            itemView.setOnClickListener(CydaRioSelectionAdapter.this);
        }
    }

    public CydaRioItemModel[] items;

    private Context context;

    /**
     * Lazy loaded variable responsible for creating the image padding which
     * represents the unit.
     */
    private int glowDefault;

    /**
     * Listener that should get called whenever a selectable component gets
     * pressed.
     */
    private View.OnClickListener listener;

    /**
     * The adapter position of the selected item, compared in onBindViewHolder. -1 means none.
     */
    private int selectedId = -1;

    /**
     * The view that represents the currently selected component (currently
     * selected unit or development).
     */
    private View selectedView;

    /**
     * Int matching the identification type of the selectable component. 1 for
     * developments and 2 for units.
     */
    private int type;

    private int glowLeft;

    private int glowRight;

    private int glowBottom;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int position) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.tech_tree_requirement, parent, false);
        ItemViewHolder vh = new ItemViewHolder(v);
        // Glow padding applies to units (type 2) only. glowLeft == 0 means not loaded yet, so a
        // zero dimension would cause a reload for each new holder.
        if (type == 2) {
            if (glowLeft == 0) {
                glowDefault = context.getResources().
                        getDimensionPixelOffset(
                                R.dimen.padding_tech_tree_image_glow_default);
                glowLeft = context.getResources().
                        getDimensionPixelOffset(
                                R.dimen.padding_tech_tree_unit_glow_left);
                glowRight = context.getResources().
                        getDimensionPixelOffset(
                                R.dimen.padding_tech_tree_unit_glow_right);
                glowBottom = context.getResources().
                        getDimensionPixelOffset(
                                R.dimen.padding_tech_tree_unit_glow_bottom);
            }
            vh.image.setPadding(glowLeft, glowDefault, glowRight,
                    glowBottom);
            // Text gets the default padding minus the image's side padding, e.g. default 10 and
            // left 4 give 6. It goes negative if a side glow exceeds the default.
            vh.text.setPadding(glowDefault - glowLeft, 0, glowDefault - glowRight, 0);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder t, int position) {
        ItemViewHolder holder = (ItemViewHolder) t;
        CydaRioItemModel item = getItem(position);
        // The bitmap stays null for a null item or any type other than 1 or 2, and is still
        // wrapped in a drawable.
        Bitmap b = null;
        if (item != null) {
            if (type == 2) {
                String name = item.d();
                b = ImageUtil.getUnitImg(context, name, false);
            } else if (type == 1) {
                b = BitmapLoader.loadDevelopmentImage(item.c(), true);
            }
        }

        RecycleAwareBitmapDrawable d = new RecycleAwareBitmapDrawable(context.getResources(), b);

        String text = item == null ? "" : item.e();
        // Only developments (type 1) show a level. -1 means no level is set.
        int level = -1;
        if (item != null && type == 1) {
            level = item.f();
        }
        ImageView iv = holder.image;
        iv.setImageDrawable(d);

        // The else branch is needed because a recycled holder may carry the outline from another
        // position.
        if (position == selectedId) {
            iv.setBackgroundResource(R.drawable.tech_tree_outline);
        } else {
            iv.setBackgroundResource(0);
        }

        RelativeLayout rl = holder.levelHolder;
        if (level >= 0) {
            rl.setVisibility(View.VISIBLE);
            TextView tv = holder.levelText;
            tv.setText(String.format("%d", level));
        } else {
            rl.setVisibility(View.GONE);
        }
        holder.text.setText(text);

        // The position doubles as the view id for click handling
        holder.itemView.setId(position);
    }

    @Override
    public int getItemCount() {
        return this.items.length;
    }

    /**
     * Create a new {@link CydaRioSelectionAdapter} with the items provided
     * in the params, along with a {@link View.OnClickListener} that should be
     * called whenever a unit or development is selected.
     */
    public CydaRioSelectionAdapter(Context context, CydaRioItemModel[] items,
                                    View.OnClickListener listener, int type) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    public CydaRioItemModel getItem(int position) {
        CydaRioItemModel item = null;

        // A position at or past the end, or a null array, yields null.
        if (items != null && items.length > position) {
            item = items[position];
        }
        return item;
    }

    /**
     * Callback for adapter listener view that removes the outline of the
     * previously selected view and registers the current item as "selected",
     * after which the parent listener is called.
     */
    @Override
    public void onClick(View v) {
        // The id is the adapter position assigned in onBindViewHolder.
        int id = v.getId();
        // Remove outline from the previous element, if there is one
        setSelectedOutline(selectedView, false);
        setSelectedOutline(v, true);
        selectedId = id;
        selectedView = v;
        listener.onClick(v);
    }

    /**
     * This method provides a way to set a background for the specified
     * view as "selected" by making it glow or not with the default
     * outline.
     */
    private static void setSelectedOutline(View view, boolean selected) {
        // A null view is ignored, so the first click with nothing previously selected works.
        if (view != null) {
            ImageView iv = (ImageView) view.findViewById(R.id.image);
            iv.setBackgroundResource(
                    selected ? R.drawable.tech_tree_outline : 0);
        }
    }
}
