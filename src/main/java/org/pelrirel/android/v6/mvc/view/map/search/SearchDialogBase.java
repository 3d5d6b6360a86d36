/*
 * Base for the search picker dialogs. createArguments packs a title, the search button settings,
 * the pickers layout and, for each side, parallel arrays of names and ids into a Bundle.
 * onCreateView lets the parent build the view, then hands that view and the creation arguments to
 * the subclass's setupViews.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;

public abstract class SearchDialogBase extends ConfigurableDialog {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		setupViews(view, args);
		return view;
	}

	protected abstract void setupViews(View view, Bundle args);

	/**
	 * Both filter arrays must be non-null, since their lengths size the name and id arrays.
	 * Example: four OptionsItem entries give four names and four ids at matching positions.
	 */
	public static Bundle createArguments(String text, Object[] leftFilter, Object[] rightFilter) {
		Bundle bundle = new Bundle();

		// The positive button is switched on and labelled with the search string; the title and
		// the pickers layout id travel in the same Bundle.
		bundle.putInt("positive_bnt_txt_id", R.string.search);
		bundle.putBoolean("positive_bnt", true);
		bundle.putString("title_txt", text);
		bundle.putInt("layout_r_id", R.layout.dialog_pickers_layout);

		String[] leftFilterNames = new String[leftFilter.length];
		int[] leftFilterIds = new int[leftFilter.length];
		fillFilterArrays(leftFilterNames, leftFilterIds, leftFilter);

		bundle.putStringArray("left_filter_names", leftFilterNames);
		bundle.putIntArray("left_filter_ids", leftFilterIds);

		String[] rightFilterNames = new String[rightFilter.length];
		int[] rightFilterIds = new int[rightFilter.length];
		fillFilterArrays(rightFilterNames, rightFilterIds, rightFilter);

		bundle.putStringArray("right_filter_names", rightFilterNames);
		bundle.putIntArray("right_filter_ids", rightFilterIds);

		return bundle;
	}

	private static void fillFilterArrays(String[] namesArray, int[] idsArray, Object[] filter) {
		// The branch is picked by the array's runtime type, not by its elements. An array of any
		// other type leaves every name null and every id 0.
		if (filter instanceof MapSearchTabDetailsEntity.FiltersItem.OptionsItem[]) {
			for (int i = 0; i < namesArray.length; i++) {
				namesArray[i] = ((MapSearchTabDetailsEntity.FiltersItem.OptionsItem) filter[i]).getName();
				idsArray[i] = ((MapSearchTabDetailsEntity.FiltersItem.OptionsItem) filter[i]).getId();
			}
		} else if (filter instanceof MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem[]) {
			for (int i = 0; i < namesArray.length; i++) {
				namesArray[i] = ((MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem) filter[i]).getName();
				idsArray[i] = ((MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem) filter[i]).getId();
			}
		}
	}
}
