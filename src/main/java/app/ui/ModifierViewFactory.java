/*
 * Builds terrain modifier rows for two adapter interfaces: createView serves one, and inflate2
 * serves the other by delegating to createView. Each row shows the modifier's text and its value.
 * The value is colored green when positive and red otherwise.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.messages.system.IExpansionItem;

public final class ModifierViewFactory<T extends IExpansionItem> implements ViewFactory, app.ui.adapter.ViewFactory {
    public final Context context_;

    /**
     * Only the activity's resources are used, to resolve the green and red text colors.
     */
    public ModifierViewFactory(FragmentActivity context) {
        this.context_ = context;
    }

    /**
     * The same row for the adapters that take app.ui.adapter.ViewFactory (GenericArrayAdapter).
     */
    @Override
    public View inflate2(LayoutInflater layoutInflater, int position, Object item, View convertView, ViewGroup parent) {
        return createView(layoutInflater, position, item, convertView, parent);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, int position, Object item, View convertView, ViewGroup parent) {
        // Any item passed in must implement IExpansionItem, or the cast throws ClassCastException.
        IExpansionItem modifier = (IExpansionItem) item;
        if (convertView == null) {
            // A new row is inflated with a null parent, and a given row is reused. Both TextViews
            // and the color are set on every call, so a reused row shows no stale values.
            convertView = layoutInflater.inflate(R.layout.component_terrain_modifier_list_item,null);
        }
        TextView description = (TextView) convertView.findViewById(R.id.modifier_description);
        description.setText(modifier.getText());
        TextView percent = (TextView) convertView.findViewById(R.id.modifier_percent);

        String text = modifier.getValue();
        int color_id = modifier.isPositive()
                ? R.color.TextColorGreen
                :R.color.TextColorRed;
        Resources re = context_.getResources();
        percent.setTextColor(re.getColor(color_id));
        percent.setText(text);

        return convertView;
    }
}
