/*
 * Holds the image, count text and selection mark of one imperial item row. They are looked up by
 * id once, when the holder is built.
 */
package org.pelrirel.android.v6.custom.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;

public final class ImperialItemViewHolder extends RecyclerView.ViewHolder {

	public URLImageView image;
	public TextView countText;
	public ImageView selectedMark;

	public ImperialItemViewHolder(View view) {
		super(view);
		// The cast requires item_img in the layout to be a URLImageView.
		image = (URLImageView) view.findViewById(R.id.item_img);
		countText = (TextView) view.findViewById(R.id.item_count);
		selectedMark = (ImageView) view.findViewById(R.id.selected_mark);
	}
}
