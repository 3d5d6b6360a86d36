/*
 * RecyclerView view holder that only wraps the item view, with one default view-type constant.
 */
package org.pelrirel.android.v6.mvc.view.alliance.lorlezo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LorleZoViewHolder extends RecyclerView.ViewHolder
{

	public static final int TYPE_DEFAULT = 0;

	public LorleZoViewHolder(View itemView)
	{
		super(itemView);
	}
}
