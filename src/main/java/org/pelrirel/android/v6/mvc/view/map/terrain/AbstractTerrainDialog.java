/*
 * Serves as the base for map popups built on the terrain layout. Subclasses supply the special
 * resource and terrain data through the abstract getters, and onContentCreated pushes those values
 * into the views. Subclasses call super.onContentCreated after setting their own fields.
 */
package org.pelrirel.android.v6.mvc.view.map.terrain;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.Labeled;
import org.pelrirel.android.v6.custom.adapter.ModifierListAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.dialog.GlobalMapBaseDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;

public abstract class AbstractTerrainDialog<E extends Serializable, C extends Controller> extends GlobalMapBaseDialog<E, C> {

    /**
     * The three special resource getters that follow are called only when this returns true, so
     * implementations may assume a resource exists.
     */
    public abstract boolean hasSpecialResource();

    public abstract String getSpecialResourceName();
    
    public abstract int getSpecialResourceNameId();

    public abstract String getSpecialResourceDescription();

    public abstract String getTerrainType();

    public abstract Labeled[] getTerrainBonuses();

    @Override
    public void onContentCreated(View content) {
        // Padding is applied before any content is filled.
        applyContentPadding();
        if (hasSpecialResource()) {
            // The special resource block is made visible only here; otherwise it keeps whatever
            // visibility the layout gives it.
            content.findViewById(R.id.special_resource_layout).setVisibility(View.VISIBLE);
            ((TextView) content.findViewById(R.id.special_resource_name)).setText(getSpecialResourceName());
            ((TextView) content.findViewById(R.id.special_resource_description))
                    .setText(getSpecialResourceDescription());
            // The name id is passed to the base dialog, separately from the name text shown above.
            showSpecialResource(getSpecialResourceNameId());
        }
        ((TextView) content.findViewById(R.id.terrain_description)).setText(getTerrainType());
        ((ListView) content.findViewById(R.id.terrain_bonuses_list)).setAdapter(new ViewProviderAdapter(
                getActivity(), new ModifierListAdapter(getActivity()), getTerrainBonuses()));
    }

}
