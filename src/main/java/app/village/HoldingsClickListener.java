/*
 * Backs a holdings list. addSection groups VillageSummary arrays under a title string chosen by a
 * numeric type, and onItemClick starts the presenter's loading state before opening the tapped
 * holding. The sections list and the controller are public fields that nothing here creates, so
 * both must be assigned before use; addSection on a null list throws.
 */
package app.village;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.village.HoldingsListItem;
import org.pelrirel.android.v6.mvc.entity.village.Identifiable;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageSummary;

public final class HoldingsClickListener implements AdapterView.OnItemClickListener
{
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // startLoading runs before openHolding, so loading starts in both branches.
        AllianceHoldingPresenter controller = this.controller;
        controller.startLoading();
        // The row's tag carries the item; a tag that is not a VillageSummary makes this cast throw
        // ClassCastException.
        Identifiable item = (VillageSummary) view.getTag();
        if (item instanceof VillageEntity.Holdings.Personal.VassalsItem)
        {
            // vassals are opened as foreign holdings
            controller.openHolding(((VillageEntity.Holdings.Personal.VassalsItem) item).getId(), 1, false);
        }
        else
        {
            // All non-dormelix holdings are opened with the last flag true.
            controller.openHolding(item.getId(), 1, true);
        }
    }

    /**
     * Maps the type to a title: 1 and 2 share the provinces string, 3 is colonies, 4 trade posts,
     * 5 military posts and 6 vassals. Any other value, e.g. 0 or 7, stores -1 as the title.
     * Sections are appended in call order, and duplicates are kept.
     */
    public final void addSection(int type, VillageSummary[] items)
    {
        int title;
        switch (type)
        {
            case 1:
            case 2:
                title = R.string.provinces;
                break;
            case 3:
                title = R.string.colonies;
                break;
            case 4:
                title = R.string.trade_posts;
                break;
            case 5:
                title = R.string.military_posts;
                break;
            case 6:
                title = R.string.vassals;
                break;
            default:
                title = -1;
                break;
        }
        HoldingsSection section = new HoldingsSection();
        section.titleResId = title;
        section.items = items;
        sections.add(section);
    }

    /**
     * One titled group of summaries that can also serve as a holdings list item.
     */
    public final class HoldingsSection implements HoldingsListItem
    {
        public int titleResId;
        public VillageSummary[] items;
    }

    public ArrayList sections;
    public AllianceHoldingPresenter controller;
}
