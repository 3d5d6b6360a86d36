/*
 * Builds list rows for a BaseListFragment: it reuses or inflates a row view by its view type, then
 * lets the fragment bind it and run its post-bind hook.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.ui.adapter.ViewFactory;

public final class AdapterViewFactory implements ViewFactory {
    public final BaseListFragment fragment;

    public AdapterViewFactory(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final View inflate2(LayoutInflater li, int position, Object model, View view, ViewGroup parent) {

        BaseListFragment list = this.fragment;
        // A recycled view is reused unless forceRecreateViews is set. When no adapter exists yet,
        // null is returned and nothing is bound.
        if (view == null || list.forceRecreateViews) {
            BaseAdapter adapter = list.adapter4;
            if(adapter == null){
                return null;
            }
            int type = adapter.getItemViewType(position);
            view = li.inflate(list.getLayoutResForViewType(type), parent, false);
        }

        list.bindItemView(view, position, model);
        list.onPostBind(view, position, model);
        return view;
    }
}
