/*
 * Provides the shared body of a map terrain dialog. initViews fills a description text, a list of
 * terrain bonuses and, when present, a special-resource block. Every value is pulled through
 * abstract getters that subclasses implement from their own data. The special-resource getters are
 * only called after hasSpecialResource returns true, so implementations may assume the resource
 * exists there.
 */
package terrain2;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.ModifierViewFactory;
import app.dialogs.GlobalMapDialog;
import app.ui.adapter.GenericArrayAdapter;
import app.ui.adapter.Selectable;

import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.R;

public abstract class TerrainInfoFragment<E extends Serializable, C extends Presenter> extends GlobalMapDialog<E, C> {

    @Override
    public void initViews(View view) {
        // Padding is adjusted before any content is set.
        adjustPadding();
        if (hasSpecialResource()) {
            // The special-resource block is only made visible here; with no resource it keeps
            // whatever visibility the layout defines.
            view.findViewById(R.id.special_resource_layout).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.special_resource_name)).setText(getSpecialResourceName());
            ((TextView)view.findViewById(R.id.special_resource_description)).setText(getSpecialResourceDescription());
            showSpecialResourceImage(getSpecialResourceIcon());
        }

        ((TextView) view.findViewById(R.id.terrain_description)).setText(getTerrainDescription());
        ((ListView) view.findViewById(R.id.terrain_bonuses_list)).setAdapter
            (new GenericArrayAdapter(getActivity(), new ModifierViewFactory(getActivity()),
                getTerrainBonuses()));
    }

    /**
     * Gates the name, description and icon getters below: returning true obliges them to return
     * usable values.
     */
    public abstract boolean hasSpecialResource();

    public abstract String getSpecialResourceDescription();

    public abstract String getSpecialResourceName();

    public abstract int getSpecialResourceIcon();

    public abstract String getTerrainDescription();

    /**
     * Each element is rendered through ModifierViewFactory inside the bonuses list.
     */
    public abstract Selectable[] getTerrainBonuses();
}
