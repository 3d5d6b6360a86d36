/*
 * Serves as the base for dialogs with two pickers. createArguments builds the argument bundle,
 * holding the title, the pickers layout, a search positive button, and parallel name and id arrays
 * for the left and right filter lists. onCreateView builds the view through MessageDialog and then
 * hands the root view and these arguments to the subclass's initViews.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.SizeLimitedRelativeLayout;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity.FiltersItem.OptionsItem;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem;

public abstract class PickerSearchDialog extends MessageDialog {
    /**
     * Both filter arrays must be non-null; each is flattened into a names array and an ids array
     * of the same length under its left or right keys, so index i in both arrays describes the
     * same entry.
     */
    public static Bundle createArguments(String title, Object[] leftFilters, Object[] rightFilters) {
        Bundle result = androidx.documentfile.provider.BundlesAndRows.intAndBooleanBundle("positive_bnt_txt_id", R.string.search, "positive_bnt", true);
        result.putString("title_txt", title);
        result.putInt("layout_r_id", R.layout.dialog_pickers_layout);
        String[] leftFilterNames = new String[leftFilters.length];
        int[] leftFilterIds = new int[leftFilters.length];
        fillFilterArrays(leftFilterNames, leftFilterIds, leftFilters);
        result.putStringArray("left_filter_names", leftFilterNames);
        result.putIntArray("left_filter_ids", leftFilterIds);
        String[] rightFilterNames = new String[rightFilters.length];
        int[] rightFilterIds = new int[rightFilters.length];
        fillFilterArrays(rightFilterNames, rightFilterIds, rightFilters);
        result.putStringArray("right_filter_names", rightFilterNames);
        result.putIntArray("right_filter_ids", rightFilterIds);
        return result;
    }

    public static void fillFilterArrays(String[] filterNames, int[] filterIds, Object[] filters) {
        int i;
        // The branch is picked by the runtime type of the array itself, not of its elements; any
        // other array type leaves every name null and every id 0.
        if (filters instanceof OptionsItem[]) {
            i = 0;
            // The loop runs to filterNames.length, so filters must be at least that long;
            // createArguments sizes both output arrays from the filters length.
            while (i < filterNames.length) {
                filterNames[i] = ((OptionsItem) filters[i]).getName();
                filterIds[i] = ((OptionsItem) filters[i]).getId();
                i++;
            }
        } else if (filters instanceof ValuesItem[]) {
            i = 0;
            while (i < filterNames.length) {
                filterNames[i] = ((ValuesItem) filters[i]).getName();
                filterIds[i] = ((ValuesItem) filters[i]).getId();
                i++;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base view's root is cast to SizeLimitedRelativeLayout, and initViews runs only after
        // MessageDialog has built that view, so subclasses can fill the pickers from the arguments
        // bundle.
        initViews((SizeLimitedRelativeLayout) view, getArguments());
        return view;
    }

    /**
     * Subclasses read the left and right name and id arrays stored by createArguments from the
     * given bundle.
     */
    public abstract void initViews(SizeLimitedRelativeLayout sizeLimitedRelativeLayout, Bundle bundle);
}
