/*
 * Base list tab for global-map search results. onChildLayoutReady registers the fragment as the
 * controller's update listener, takes the shared tile cache and adds a centered empty-state
 * TextView. onViewResult stores the results from a MapSearchByFilterEntity, sets the empty text
 * and redraws the list. Each row goes through bindItem, which first points the shared view fields
 * at that row via bindViews and then fills avatar, name, alliance, points, distance and holding
 * icon, so the fields only describe the row being bound at that moment. showFilterPicker turns
 * option arrays into picker values and remembers the picked index on the EditText, while
 * loadBitmap reads through the tile cache.
 */
package org.pelrirel.android.v6.mvcfork.globalMap;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;
import org.pelrirel.android.v6.custom.view.isometricMap.MapTileCache;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.MapTileCacheProvider;
import org.pelrirel.android.v6.util.NumberFormatter;

/**
 * The binding and click methods cast each row item to MapSearchByFilterEntity.SearchResultsItem,
 * so at runtime LI must be that type or a subclass, or a ClassCastException follows.
 */
public abstract class GlobalMapSearchBaseFragment<E extends Serializable, C extends Controller,
		LI extends Serializable> extends TabContentFragment implements
		MessageActionsController.MapController.ViewResultListener {

	protected ColonTextView distanceLabel;
	protected ColonTextView nameLabel;
	protected TextView distanceValue;
	protected URLImageView avatarView;
	protected ImageView avatarPlaceholder;
	protected ImageView holdingTypeImage;
	protected TextView typeLabel;
	protected TextView typeValue;
	protected ColonTextView levelLabel;
	protected TextView levelValue;
	protected ImageView arrowImage;
	protected TextView nameValue;
	protected int iconRes;
	/**
	 * Replaced on every filter result; it is null when the last result carried no results.
	 */
	protected MapSearchByFilterEntity.SearchResultsItem[] searchResults;
	protected TextView emptyText;

	@Override
	public void bindItemView(View convertView, int position, Object item) {
		// Unchecked cast: the list hands over plain Objects, and the generic bindItem takes the
		// typed item.
		bindItem(convertView, position, (LI) item);
	}

	@Override
	public void onItemClicked(View convertView, int position, Object item) {
		openItemOnMap(convertView, position, (LI) item);
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	protected MapTileCache imageCache;

	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		// From here on, controller updates reach onViewResult, which relies on emptyText and
		// listView set up below.
		controller.setUpdateListener(this);

		imageCache = MapTileCacheProvider.getMapTileCache();

		listView.setDividerHeight(0);

		// Starts blank so no message shows before the first result arrives; onViewResult sets its
		// text afterwards.
		emptyText = new TextView(getContext());
		emptyText.setText("");
		LinearLayout.LayoutParams linePramas = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		emptyText.setGravity(Gravity.CENTER);
		linePramas.setMargins(5, 5, 5, 5);
		emptyText.setLayoutParams(linePramas);
		((IORelativeLayout)view).addView(emptyText);
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.list_item_global_map_search;
	}

	protected void openItemOnMap(View convertView, int position, LI item) {
		// Coordinates come from the result item itself, so the map opens at that entry's x and y.
		int xCoordinates =  ((MapSearchByFilterEntity.SearchResultsItem) item).x;
		int yCoordinates =  ((MapSearchByFilterEntity.SearchResultsItem) item).y;
		controller.openMap(xCoordinates, yCoordinates);
	}

	@Override
	public <E extends Serializable, C extends Controller> void onViewResult(Object update,
			Bundle param) {
		if (update instanceof MapSearchByFilterEntity) {
			searchResults =
					((MapSearchByFilterEntity) update).searchResults;
			// Only a null array shows no_results_found; a non-null empty array leaves the text
			// blank.
			if (searchResults != null) {
				emptyText.setText("");
			}else {
				emptyText.setText(R.string.no_results_found);
			}
			// Runs after the empty text is set, so the list and the message change together.
			refreshData2();
		}
	}

	protected void bindItem(View convertView, int position, LI item) {
		// Must run first, because every binder below writes into the fields that this call points
		// at the current row.
		bindViews(convertView);
		bindAvatar(convertView, (MapSearchByFilterEntity.SearchResultsItem) item);
		bindName(convertView, (MapSearchByFilterEntity.SearchResultsItem) item);
		bindAlliance(convertView, (MapSearchByFilterEntity.SearchResultsItem) item);
		bindLevel(convertView, (MapSearchByFilterEntity.SearchResultsItem) item);
		bindDistance(convertView, (MapSearchByFilterEntity.SearchResultsItem) item);
		// Uses iconRes, which is the same for every row and stays 0 until a subclass assigns it.
		updateHoldingIcon();

	}

	protected final void bindViews(View convertView) {
		arrowImage = convertView.findViewById(R.id.arrow);
		avatarView = convertView.findViewById(R.id.player_profile_avatar);
		avatarPlaceholder = convertView.findViewById(R.id.image);
		holdingTypeImage = convertView.findViewById(R.id.holding_type_image);
		distanceLabel = convertView.findViewById(R.id.distance);
		distanceValue = convertView.findViewById(R.id.distance_value);
		nameLabel = convertView.findViewById(R.id.name);
		nameValue = convertView.findViewById(R.id.name_value);
		typeLabel = convertView.findViewById(R.id.type);
		typeValue = convertView.findViewById(R.id.type_value);
		levelLabel =  convertView.findViewById(R.id.level);
		levelValue = convertView.findViewById(R.id.level_value);
	}

	protected void bindAvatar(View convertView, MapSearchByFilterEntity.SearchResultsItem item) {
		// Both views are reset on each bind because rows are reused; the placeholder is hidden
		// every time.
		avatarView.setVisibility(View.VISIBLE);
		avatarPlaceholder.setVisibility(View.INVISIBLE);

		// For a null or empty URL, no image load is started and the avatar is hidden, so a reused
		// row shows no earlier image.
		if (item.avatarUrl != null && !item.avatarUrl.isEmpty()) {
			avatarView.loadImage(item.avatarUrl, getActivity(), true);
		} else {
			avatarView.setVisibility(View.INVISIBLE);
		}
	}

	protected void updateHoldingIcon() {
		holdingTypeImage.setImageResource(iconRes);
	}

	protected void bindDistance(View convertView, MapSearchByFilterEntity.SearchResultsItem item) {
		int distance =  item.distance;
		String fDistance = NumberFormatter.formatObject(distance);
		distanceValue.setText(fDistance);
	}

	protected void bindName(View convertView, MapSearchByFilterEntity.SearchResultsItem item) {
		nameValue.setText(item.name);
		nameValue.setTextColor(getResources().getColor(R.color.ClickablePlayerColor));
	}

	protected void bindAlliance(View convertView, MapSearchByFilterEntity.SearchResultsItem item) {
		typeLabel.setText(R.string.alliance);
		// Only null gives the "-" fallback in vk_white; an empty name is shown as empty text in
		// the alliance color.
		if (item.allianceName != null) {
			typeValue.setText(item.allianceName);
			typeValue.setTextColor(getResources().getColor(R.color.ClickableAllianceColor));
		}else{
			typeValue.setText("-");
			typeValue.setTextColor(getResources().getColor(R.color.vk_white));
		}
	}

	protected void bindLevel(View convertView, MapSearchByFilterEntity.SearchResultsItem item) {
		levelLabel.setText(R.string.points);
		levelValue.setText(NumberFormatter.formatObject(item.points));
	}

	protected abstract void onFilterSelected(EditText editText, PickerDialogValue value);

	protected final void showFilterPicker(String title,
	                                      Object[] values, EditText editText) {
		// Each entry gets its display name and its array index as value, so index i maps back to
		// values[i]; an array of none of the four checked types leaves every entry null.
		PickerDialogValue[] pdValues = new PickerDialogValue[values.length];
		if (values instanceof String[]) {
			for (int i = 0; i < pdValues.length; i++) {
				pdValues[i] = new PickerDialogValue((String) values[i], i);
			}
		}
		if (values instanceof MapSearchTabDetailsEntity.FiltersItem.OptionsItem[]) {
			for (int i = 0; i < pdValues.length; i++) {
				pdValues[i] = new PickerDialogValue(
						((MapSearchTabDetailsEntity.FiltersItem.OptionsItem) values[i]).name, i);
			}
		}

		if (values instanceof MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem[]) {
			for (int i = 0; i < pdValues.length; i++) {
				pdValues[i] = new PickerDialogValue(
						((MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem) values[i]).name, i);
			}
		}

		if (values instanceof MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem[]) {
			for (int i = 0; i < pdValues.length; i++) {
				pdValues[i] = new PickerDialogValue(
						((MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem) values[i]).name, i);
			}
		}

		// Preselects the index stored on the EditText by an earlier pick; a stale index outside
		// the range falls back to 0, e.g. tag 5 with three values gives 0.
		int selectedPosition = 0;
		Object prevTag = editText.getTag(R.id.SEARCH_SELECTED_TAG);
		if (prevTag != null) {
			selectedPosition = (int) prevTag;
			if (selectedPosition >= pdValues.length || selectedPosition < 0) {
				selectedPosition = 0;
			}
		}
		ConfigurableDialog picker = DialogFactory.createConfigurablePickerDialog(title,
				R.string.attack_select, pdValues, selectedPosition, new
						ConfigurableDialog.ButtonClickListener() {
					@Override
					public void onButtonClick(ConfigurableDialog dialog, Bundle outState, int
							buttonId) {
						// The picked value's index is saved as the tag, so reopening the picker
						// for this EditText preselects the same option.
						PickerDialogValue val = outState.getParcelable("result");
						if (val != null) {
							editText.setTag(R.id.SEARCH_SELECTED_TAG, val.value);
							onFilterSelected(editText, val);
						}
					}
				});
		picker.addCloseListener(new ConfigurableDialog.CloseListener() {
			@Override
			public void onClose() {
				// Closing the picker, whether or not something was picked, runs the tab's start
				// logic again.
				GlobalMapSearchBaseFragment.this.onTabStarted();
			}
		});
		picker.show(getFragmentManager(), "search_all_players");
	}

	protected final Bitmap loadBitmap(String displayPath) {
		// Tries the cache first; if the cached bitmap was already recycled, the second call with
		// recycled=true evicts it and decodes a fresh one.
		Bitmap bmp = decodeBitmap(displayPath, false, false);
		if (bmp != null && bmp.isRecycled()) {
			bmp = decodeBitmap(displayPath, true, false);
		}
		return bmp;
	}

	private Bitmap decodeBitmap(String displayPath, boolean recycled, boolean isAnimation) {
		Bitmap bmp = null;
		if (recycled) {
			// Removed so a recycled bitmap is never returned; bmp stays null, which forces a
			// decode.
			imageCache.remove(displayPath);
		} else {
			bmp = imageCache.get(displayPath);
		}
		if (bmp == null) {
			try {
				int deviceDensity = DisplayUtils.getDensityDpi();
				// Decoded at the device's density; only a non-null result is cached, and an
				// IOException is logged and yields null.
				bmp = BitmapLoader.decodeBitmap(displayPath, deviceDensity, null, true);
				if (bmp != null) {
					imageCache.put(displayPath, bmp);
				}
			} catch (IOException e) {
				Log.e("GlobalMapSearchView", "Could not decode drawable", e);
			}
		}
		return bmp;
	}
}
