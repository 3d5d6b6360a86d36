/*
 * Lists the colonies from the relocation model in a list fragment with its own header, footer and
 * row layouts, and shows the model's distance value. onChildLayoutReady runs the base setup first,
 * then finds the distance text and wires the map and change-location buttons to one
 * RelocationClickListener. onRefreshUi lets the base class refresh, then formats the distance.
 * loadItems supplies the rows that bindItemView fills. The static getters give that listener
 * access to the model and controller.
 */
package app.relocation;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.NumberUtils;

import app.mvc.model.Presenter;

public class RelocationView extends BaseListFragment {
    public TextView distanceView;

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        // Every row uses the same layout, whatever the view type.
        return R.layout.view_settings_generate_location_list_item;
    }

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.view_settings_generate_location_footer;
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.view_settings_generate_location_header;
    }

    @Override
    public final Object[] loadItems() {
        // Casts the model to RelocationEntity; its colony array becomes the list's items.
        return ((RelocationEntity) model).getColonies();
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        // Runs after super.onRefreshUi and assumes onChildLayoutReady has already found
        // distanceView.
        Integer distancePayment = ((RelocationEntity) model).getDistance();
        String distancePaymentValue = NumberUtils.wholeFormat.format(distancePayment);
        distanceView.setText(distancePaymentValue);
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        distanceView = (TextView) view.findViewById(R.id.relocation_distance_value);
        Button changeLocationButton = (Button) view.findViewById(R.id.relocation_change_location_bt);
        Button mapButton = (Button) view.findViewById(R.id.relocation_view_on_map_bt);
        // One listener serves both buttons and tells them apart by view id.
        RelocationClickListener clickListener = new RelocationClickListener(this);
        mapButton.setOnClickListener(clickListener);
        changeLocationButton.setOnClickListener(clickListener);
        setDivider(null, 0);
        itemsEnabled = false;
    }

    @Override
    public final void bindItemView(View view, int position, Object o) {
        RelocationEntity.ColonyItem item = (RelocationEntity.ColonyItem) o;
        TextView locationId = (TextView) view.findViewById(R.id.relocation_colony_id);
        String id = NumberUtils.wholeFormat.format(item.getId());
        // Pad single-digit ids so the column lines up
        if (id.length() <= 1) {
            id = "  " + id;
        }
        locationId.setText(id);
        ((TextView) view.findViewById(R.id.relocation_colony_happiness)).setText(NumberUtils.wholeFormat.format(item.getHappiness()));
        ((TextView) view.findViewById(R.id.relocation_colony_efficiency)).setText(item.getEfficiency());
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.relocation);
    }
    
    /**
     * All these getters return the same model, typed as Serializable; callers cast it back to
     * RelocationEntity.
     */
    public static Serializable getModelForChangeCheck(RelocationView view){
        return view.model;
    }
    
    public static Serializable getModelForConditionCheck(RelocationView view){
        return view.model;
    }

    public static Serializable getModelForMapView(RelocationView view){
        return view.model;
    }
    
    public static Presenter getControllerForMapView(RelocationView view){
        return (Presenter) view.controller;
    }
    
    public static Serializable getModelForChangeLocation(RelocationView view){
        return view.model;
    }
}
