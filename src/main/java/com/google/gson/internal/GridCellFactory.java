/*
 * The game's helper class that the shrunk build placed in this library package. Builds the cells of a
 * GridViewBaseFragment's grid for its ItemAdapter.
 */
package com.google.gson.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.ViewFactory;
import org.pelrirel.android.v6.mvc.view.GridViewBaseFragment;

/**
 * Inflates a grid cell from the fragment's item layout (or reuses the recycled one) and lets the fragment bind it.
 */
public final class GridCellFactory implements ViewFactory<Object> {
	public final GridViewBaseFragment fragment;

	public GridCellFactory(GridViewBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public View createView(LayoutInflater inflater, int position, Object item, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(fragment.getItemLayoutId(), parent, false);
		}
		fragment.bindItemView(view, position, item);
		return view;
	}
}
