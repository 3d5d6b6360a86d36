/*
 * Shows an array of item models as rows of the tech_tree_requirement layout, each with an image, a
 * name and an optional level badge. The mode field picks the image source: 2 loads unit bitmaps by
 * type and applies glow paddings, while 1 loads development images by id and shows the level.
 * Selection runs through view ids: binding stamps each row's position as its id, and the shared
 * click handler reads it back, moves the outline and forwards the click to the listener.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.drawable.WeakCallbackBitmapDrawable;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioItemEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioItemModel;
import org.pelrirel.android.v6.util.BitmapLoader;
import ui.cydario.CydaRioItemClickListener;

public final class CydaRioAdapter2 extends RecyclerView.Adapter<CydaRioAdapter2.ViewHolder> implements View.OnClickListener {

    /**
     * Position that gets the outline when bound; as an int field it starts at 0, so the first row
     * is outlined before any click.
     */
    public int selectedPosition;
    /**
     * Last clicked row view; it is only checked for null, which skips the refresh on the first
     * click.
     */
    public View selectedView;
    public Context context;
    public CydaRioItemModel[] models;
    public CydaRioItemClickListener listener;
    /**
     * Pixel paddings for mode 2, read from resources in onCreateViewHolder; a left padding of 0
     * means they have not been read yet.
     */
    public int paddingLeft;
    public int paddingRight;
    public int paddingBottom;
    public int glowPadding;
    /**
     * Values other than 1 and 2 give an empty image and no level.
     */
    public int mode;

    @Override
    public int getItemCount() {
        // Counts the whole array, including null slots, which bind as blank rows.
        return models.length;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        int mode = this.mode;
        // The casts below need every non-null element to be a CydaRioItemEntity; a null or
        // out-of-range model gives an empty name and no bitmap.
        CydaRioItemModel model = (models != null && models.length > position) ? models[position] : null;
        // mode 2 shows unit images by type, mode 1 shows images by id together with the level
        Bitmap bitmap = null;
        if (model != null) {
            if (mode == 2) {
                bitmap = BitmapLoader.getUnitBitmap(((CydaRioItemEntity) model).getType(), false);
            } else if (mode == 1) {
                bitmap = BitmapLoader.loadDevelopmentImage(((CydaRioItemEntity) model).getId(), true);
            }
        }
        // The drawable is built even when the bitmap is null, so a recycled view never keeps the
        // previous row's image.
        WeakCallbackBitmapDrawable image = new WeakCallbackBitmapDrawable(context.getResources(), bitmap);
        String name = (model != null) ? ((CydaRioItemEntity) model).getName() : "";
        // Only mode 1 carries a level; -1 hides the level holder.
        int level = (model != null && mode == 1) ? ((CydaRioItemEntity) model).getLevel() : -1;
        viewHolder.image.setImageDrawable(image);

        // Both branches set the background, because a recycled view may still carry the outline
        // from an earlier position.
        if (position == selectedPosition) {
            viewHolder.image.setBackgroundResource(R.drawable.tech_tree_outline);
        } else {
            viewHolder.image.setBackgroundResource(0);
        }
        if (level >= 0) {
            viewHolder.levelHolder.setVisibility(View.VISIBLE);
            // Formats with the default locale, so the digits follow the device setting.
            viewHolder.levelText.setText(String.format("%d", level));
        } else {
            viewHolder.levelHolder.setVisibility(View.GONE);
        }
        viewHolder.text.setText(name);

        // The item view id carries the adapter position. onClick reads it back into selectedPosition,
        // which this bind compares against.
        viewHolder.itemView.setId(position);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The previously selected position is rebound at the next layout, after selectedPosition
        // changes below, which clears the outline on whichever view then shows it (the old view
        // may have been recycled to another cell), so at most one cell shows it.
        if (selectedView != null) {
            notifyItemChanged(selectedPosition);
        }
        ((ImageView) view.findViewById(R.id.image)).setBackgroundResource(R.drawable.tech_tree_outline);
        selectedPosition = id;
        selectedView = view;
        listener.onClick(view);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Resources come from the adapter's context, while inflation uses the parent's.
        Context context = this.context;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tech_tree_requirement, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // Sets the holder's own itemView field, which hides the base class field of the same name;
        // both refer to this view.
        viewHolder.itemView = view;

        viewHolder.image = view.findViewById(R.id.image);
        viewHolder.levelHolder = view.findViewById(R.id.level_holder);
        viewHolder.text = view.findViewById(R.id.text);
        viewHolder.levelText = view.findViewById(R.id.level_text);

        // One handler serves all rows and tells them apart only by the id set in onBindViewHolder.
        view.setOnClickListener(this);

        if (mode == 2) {
            // the glow paddings are read once and cached
            if (paddingLeft == 0) {
                this.glowPadding = context.getResources().getDimensionPixelOffset(R.dimen.padding_tech_tree_image_glow_default);
                this.paddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.padding_tech_tree_unit_glow_left);
                this.paddingRight = context.getResources().getDimensionPixelOffset(R.dimen.padding_tech_tree_unit_glow_right);
                this.paddingBottom = context.getResources().getDimensionPixelOffset(R.dimen.padding_tech_tree_unit_glow_bottom);
            }
            viewHolder.image.setPadding(paddingLeft, glowPadding, paddingRight, paddingBottom);
            // The text is inset by what the image lacks of the full glow on each side; with a glow
            // of 12 and a left padding of 4, the text gets 8 on the left.
            viewHolder.text.setPadding(glowPadding - paddingLeft, 0, glowPadding - paddingRight, 0);
        }
        return viewHolder;
    }

    /**
     * Holds the row's child views, found once in onCreateViewHolder, so binding does no view
     * lookups.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public ImageView image;
        public RelativeLayout levelHolder;
        public TextView text;
        public TextView levelText;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
