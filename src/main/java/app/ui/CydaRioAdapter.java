/*
 * Binds an array of item models to rows inflated from one layout, each with an image, a name and a
 * level badge, and tracks one selected row, marked by an outline in its image background. viewMode
 * picks the image source in onBindViewHolder and, when it is 2, adds glow padding to each holder
 * in onCreateViewHolder. Each bound row carries its position as its view id, which onClick reads
 * back to move the outline before handing the click on to clickListener.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioItemEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioItemModel;
import org.pelrirel.android.v6.util.BitmapLoader;

import graphics.BitmapImageDrawable;

public final class CydaRioAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Glow paddings in pixels, used only in mode 2 and filled lazily in onCreateViewHolder.
     */
    public int unitGlowLeft;
    public int unitGlowRight;
    public int unitGlowBottom;
    public int imageGlow;
    /**
     * Last clicked row view; onClick only tests it for null, to know whether an earlier selection
     * exists.
     */
    public View selectedView;
    /**
     * Row drawn with the outline; at its default 0 the first row is outlined before any click.
     */
    public int selectedPosition;
    /**
     * Receives every row click after the selection moves; onClick calls it without a null check,
     * so it must be set before rows are clicked.
     */
    public View.OnClickListener clickListener;
    public Context context;
    // 2 shows unit images, 1 shows development images with their level
    public int viewMode;
    public CydaRioItemModel[] items;

    public final class CydaRioViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView;
        public TextView levelText;
        public RelativeLayout levelHolder;
        public View itemView;

        public CydaRioViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tech_tree_requirement, parent, false);
        CydaRioViewHolder holder = new CydaRioViewHolder(view);
        holder.itemView = view;
        holder.imageView = (ImageView) view.findViewById(R.id.image);
        holder.levelHolder = (RelativeLayout) view.findViewById(R.id.level_holder);
        holder.textView = (TextView) view.findViewById(R.id.text);
        holder.levelText = (TextView) view.findViewById(R.id.level_text);
        // One adapter-wide listener serves all rows and tells them apart by the id set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        if (viewMode == 2) {
            // unitGlowLeft still being 0 is taken to mean the four sizes haven't been read yet, so
            // resources are read on the first holder created in mode 2.
            if (unitGlowLeft == 0) {
                Context context = this.context;
                imageGlow = context.getResources().getDimensionPixelOffset(R.dimen.padding_tech_tree_image_glow_default);
                unitGlowLeft = context.getResources().getDimensionPixelOffset(R.dimen.padding_tech_tree_unit_glow_left);
                unitGlowRight = context.getResources().getDimensionPixelOffset(R.dimen.padding_tech_tree_unit_glow_right);
                unitGlowBottom = context.getResources().getDimensionPixelOffset(R.dimen.padding_tech_tree_unit_glow_bottom);
            }
            holder.imageView.setPadding(unitGlowLeft, imageGlow, unitGlowRight, unitGlowBottom);
            int glow = imageGlow;
            // Text padding makes up the difference between the default glow and the unit's side
            // glows, e.g. a glow of 8 px with a left unit glow of 3 px leaves 5 px on the text's
            // left.
            int leftmargin = glow - unitGlowLeft;
            int rightmargin = glow - unitGlowRight;
            holder.textView.setPadding(leftmargin, 0, rightmargin, 0);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CydaRioViewHolder cydaRioHolder = (CydaRioViewHolder) holder;
        CydaRioItemModel item = null;
        // A missing array or a position past its end leaves item null, so the row shows no bitmap,
        // empty text and no level.
        if (items != null && items.length > position) {
            item = items[position];
        }
        Bitmap bitmap = null;
        if (item != null) {
            if (viewMode == 2) {
                // Both branches cast the model to CydaRioItemEntity, so every element must be one
                // at run time; any other view mode loads no image.
                bitmap = BitmapLoader.getUnitBitmap(((CydaRioItemEntity) item).getType(), false);
            } else if (viewMode == 1) {
                bitmap = BitmapLoader.loadDevelopmentImage(((CydaRioItemEntity) item).getId(), true);
            }
        }
        Drawable drawable = new BitmapImageDrawable(this.context.getResources(), bitmap);
        String text = "";
        // -1 stands for no level and hides the badge; only mode 1 reads a real level.
        int level = -1;
        if (item != null) {
            text = ((CydaRioItemEntity) item).getName();
            if (viewMode == 1) {
                level = ((CydaRioItemEntity) item).getLevel();
            }
        }
        cydaRioHolder.imageView.setImageDrawable(drawable);
        // Every bind sets or clears the background, since a recycled view may still carry the
        // outline from an earlier row.
        if (position == selectedPosition) {
            cydaRioHolder.imageView.setBackgroundResource(R.drawable.tech_tree_outline);
        } else {
            cydaRioHolder.imageView.setBackgroundResource(0);
        }
        if (level >= 0) {
            cydaRioHolder.levelHolder.setVisibility(View.VISIBLE);
            // String.format without a Locale uses the default locale's digits.
            String levelText = String.format("%d", level);
            cydaRioHolder.levelText.setText(levelText);
        } else {
            cydaRioHolder.levelHolder.setVisibility(View.GONE);
        }
        cydaRioHolder.textView.setText(text);
        // The position is kept as the view id so onClick can recover it
        cydaRioHolder.itemView.setId(position);
    }

    @Override
    public void onClick(View view) {
        int position = view.getId();
        // The previously clicked position is rebound at the next layout, after selectedPosition
        // changes below, which removes the outline from whichever view then shows it (the old
        // view may have been recycled to another row).
        if (selectedView != null) {
            notifyItemChanged(selectedPosition);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        // Outlines the clicked row at once rather than waiting for its rebind.
        imageView.setBackgroundResource(R.drawable.tech_tree_outline);
        selectedPosition = position;
        selectedView = view;
        // The clicked view itself is passed on, so the listener can read the position from its id.
        clickListener.onClick(view);
    }

    @Override
    public int getItemCount() {
        // Unlike onBindViewHolder, this needs items to be non-null.
        return items.length;
    }
}
