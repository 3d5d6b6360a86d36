/*
 * Players tab of the map search: the user types a name to search players and alliances, or enters
 * X and Y to jump to a map position. Coordinates are normalised in place as they are typed. The
 * controller's MapSearchByFilterEntity answer fills the result list, and a SearchPlayersEntity
 * answer opens the map at that player's position. Rows go through bindItemDetails, where a null
 * item is a section header and a real item is bound by the base class, with per-field overrides
 * that switch between player and alliance layouts. Tapping a result either searches by that
 * alliance or loads the player's coordinates.
 */
package org.pelrirel.android.v6.mvcfork.globalMap;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchPlayersEntity;
import org.pelrirel.android.v6.mvcfork.controller.mapsearch.MapSearchController;

/**
 * Extends the base class as a raw type, so the item hooks below take Serializable and Object.
 */
public class GlobalMapSearchPlayersFragment
		extends
		GlobalMapSearchBaseFragment {

	EditText playersInput;
	EditText xInput;
	EditText yInput;
	private Button showOnMapButton;
	private Button searchButton;

	/**
	 * Instead of opening the item's own coordinates, this routes through onItemAction like a row
	 * tap.
	 */
	@Override
	protected final void openItemOnMap(View convertView, int position, Serializable item) {
		onItemAction((MapSearchByFilterEntity.SearchResultsItem) item);
	}

	/**
	 * bindItemView and bindItem both go through bindItemDetails, so null header rows are handled before
	 * the base class casts and dereferences the item.
	 */
	@Override
	public final void bindItemView(View convertView, int position, Object item) {
		bindItemDetails(convertView, position, (MapSearchByFilterEntity.SearchResultsItem) item);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void bindItem(View convertView, int position, Serializable item) {
		bindItemDetails(convertView, position,
				(MapSearchByFilterEntity.SearchResultsItem) item);
	}

	/**
	 * Row taps go to onItemAction, which ignores header rows.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final void onItemClicked(View convertView, int position, Object item) {
		onItemAction((MapSearchByFilterEntity.SearchResultsItem) item);
	}

	/**
	 * Returns the stored array itself; it is null until the first MapSearchByFilterEntity arrives
	 * or when that entity has no results.
	 */
	@Override
	public final Object[] loadItems() {
		return searchResults;
	}

	@Override
	public final void onChildLayoutReady(View convertView) {
		super.onChildLayoutReady(convertView);
		xInput = convertView.findViewById(R.id.etX);
		xInput.setLongClickable(false);
		xInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Strips leading zeros and clamps X to 0..2000
			@Override
			public void afterTextChanged(Editable s) {
				String etValue = s.toString();
				// Empty text and a lone minus sign are skipped because they cannot be parsed while
				// the user is still typing.
				if (etValue != null && !etValue.equals("")
						&& !etValue.equals("-")) {
					int xValue = Integer.parseInt(etValue);
					boolean startsWhitZero = etValue.startsWith("0");
					// For example, "007" parses to 7 and the field is rewritten as "7", while a
					// lone "0" is left as is. Each setText below runs this watcher again on the
					// new text.
					if (startsWhitZero && etValue.length() > 1) {
						xInput.setText(String.valueOf(xValue));
					}
					if (xValue < 0){
						xInput.setText("0");
					}
					if (xValue > 2000) {
						xInput.setText("2000");
					}

					// setText resets the cursor, so it is moved back to the end of whatever text
					// the field now holds.
					String newValue = xInput.getText().toString();
					int textLenght = newValue.length();
					xInput.setSelection(textLenght, textLenght);
				}
			}
		});
		yInput = convertView.findViewById(R.id.etY);
		yInput.setLongClickable(false);
		yInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Strips leading zeros and clamps Y to -1000..1000
			@Override
			public void afterTextChanged(Editable s) {
				String etValue = s.toString();
				if (etValue != null && !etValue.equals("")
						&& !etValue.equals("-")) {
					int yValue = Integer.parseInt(etValue);
					// For example, "-05" parses to -5 and becomes "-5", and "00" becomes "0".
					if (etValue.startsWith("0") || etValue.startsWith("-0")){
						if (etValue.length() > 1) {
							yInput.setText(String.valueOf(yValue));
						}
					}
					// Values outside -1000..1000 are replaced by the nearer bound; for example,
					// -1500 becomes "-1000".
					if (yValue < -1000) {
						yInput.setText("-1000");
					}
					if (yValue > 1000) {
						yInput.setText("1000");
					}

					String newValue = yInput.getText().toString();
					int textLenght = newValue.length();
					yInput.setSelection(textLenght, textLenght);
				}
			}
		});
		showOnMapButton = convertView.findViewById(R.id.show_on_map);
		showOnMapButton.setOnClickListener(clickListener);
		playersInput = convertView.findViewById(R.id.edPlayers);
		playersInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		searchButton = convertView.findViewById(R.id.search_button);
		searchButton.setOnClickListener(clickListener);
	}

	/**
	 * One listener serves both buttons and tells them apart by view id. As a field initializer, it
	 * exists before onChildLayoutReady attaches it.
	 */
	ViewClickListener clickListener = new
			ViewClickListener() {

		@Override
		public void onInnerClick(View v) {
			switch (v.getId()) {
				case R.id.search_button: {
					String playersValue = playersInput.getText().toString();
					// An empty name sends no search.
					if (!playersValue.equals("")) {
						((MapSearchController) controller).searchPlayersAndAlliances(playersValue);
					}
				}
				break;
				case R.id.show_on_map: {
					String x = xInput.getText().toString();
					String y = yInput.getText().toString();
					// Both fields must hold more than an empty string or a lone minus sign,
					// otherwise an error dialog asks for X and Y. Closing that dialog runs
					// onTabStarted again. The watchers have already clamped the values.
					if (x != null && !x.equals("") && !x.equals("-")
							&& y != null && !y.equals("") && !y.equals("-")) {
						int xValue = Integer.parseInt(x);
						int yValue = Integer.parseInt(y);
						((MapSearchController) controller).openMap(xValue, yValue);
					} else {
						ConfigurableDialog picker = DialogFactory.createErrorTextDialog
								(getStringRes(R.string.notification_for_x_y));
						picker.addCloseListener(new ConfigurableDialog.CloseListener() {
							@Override
							public void onClose() {
								GlobalMapSearchPlayersFragment.this.onTabStarted();
							}
						});

						picker.show(getFragmentManager(), "provide_x_y");
					}
				}
				break;
				default:
					break;
			}
		}
	};

	// A null item is a section header row (players or alliances)
	private void bindItemDetails(View convertView, int position,
	                             MapSearchByFilterEntity.SearchResultsItem item) {
		// Views are looked up first, so both branches below change this row's views.
		super.bindViews(convertView);
		if (item == null) {
			// A header shows only its title. Rows are reused, so the real-item branch below has to
			// make these views visible again.
			arrowImage.setVisibility(View.GONE);
			avatarView.setVisibility(View.GONE);
			avatarPlaceholder.setVisibility(View.GONE);
			holdingTypeImage.setVisibility(View.GONE);
			distanceValue.setVisibility(View.GONE);
			typeLabel.setVisibility(View.GONE);
			typeValue.setVisibility(View.GONE);
			levelLabel.setVisibility(View.GONE);
			levelValue.setVisibility(View.GONE);
			nameLabel.setVisibility(View.GONE);
			distanceLabel.setVisibility(View.GONE);
			// The header at position 0 reads players unless the row after it is an alliance
			// result, which means no player results came first. Every other header reads
			// alliances. For example, [null, player, null, alliance] labels 0 as players and 2 as
			// alliances.
			if (position == 0 && !searchResults[1].isAllianceSearchItem) {
				nameValue.setText((R.string.players));
			}
			else {
				nameValue.setText(R.string.alliances);
			}
			nameValue.setTextColor(getResources()
					.getColor(R.color.TextColorGameOfLuckLabel));
		} else {
			arrowImage.setVisibility(View.VISIBLE);
			avatarView.setVisibility(View.VISIBLE);
			avatarPlaceholder.setVisibility(View.VISIBLE);
			holdingTypeImage.setVisibility(View.VISIBLE);
			distanceValue.setVisibility(View.VISIBLE);
			typeLabel.setVisibility(View.VISIBLE);
			typeValue.setVisibility(View.VISIBLE);
			levelLabel.setVisibility(View.VISIBLE);
			levelValue.setVisibility(View.VISIBLE);
			nameLabel.setVisibility(View.VISIBLE);
			distanceLabel.setVisibility(View.VISIBLE);
			// The base bindItem dispatches to the overrides below, which choose between the player
			// and alliance layout per field.
			super.bindItem(convertView, position, item);
		}
	}

	@Override
	protected final void onFilterSelected(EditText editText, PickerDialogValue value) {
		//nothing
	}

	/**
	 * Alliance results relabel the name column and use the alliance colour, and players keep the
	 * base player styling.
	 */
	@Override
	protected final void bindName(View convertView, MapSearchByFilterEntity.SearchResultsItem item) {
		if (item.isAllianceSearchItem) {
			nameLabel.setText(R.string.alliance);
			nameValue.setText(item.name);
			nameValue.setTextColor(getResources().getColor(R.color.ClickableAllianceColor));
		} else {
			super.bindName(convertView, item);
		}
	}

	@Override
	protected final void bindAlliance(View convertView, MapSearchByFilterEntity.SearchResultsItem item) {
		if (item.isAllianceSearchItem) {
			typeLabel.setText(R.string.ranking_members);
			// The %1$d pattern formats the member count as a plain decimal integer.
			typeValue.setText(String.format("%1$d", item.membersCount));
			typeValue.setTextColor(getResources().getColor(R.color.vk_white));
		} else {
			super.bindAlliance(convertView, item);
		}
	}

	@Override
	protected final void bindLevel(View convertView, MapSearchByFilterEntity.SearchResultsItem item) {
		if (item.isAllianceSearchItem) {
			levelLabel.setVisibility(View.GONE);
			levelValue.setVisibility(View.GONE);
		}
		else {
			levelLabel.setVisibility(View.VISIBLE);
			levelValue.setVisibility(View.VISIBLE);
			super.bindLevel(convertView, item);
		}
	}

	@Override
	protected final void bindDistance(View convertView, MapSearchByFilterEntity.SearchResultsItem item) {
		if (item.isAllianceSearchItem) {
			distanceLabel.setVisibility(View.GONE);
			distanceValue.setVisibility(View.GONE);
		}
		else {
			distanceLabel.setVisibility(View.VISIBLE);
			distanceValue.setVisibility(View.VISIBLE);
			super.bindDistance(convertView, item);
		}
	}
	@Override
	public final int getHeaderLayoutRes() {
		return R.layout.view_map_search_players_allies_header;
	}

	@Override
	public final int getFooterLayoutRes() {
		return R.layout.view_map_search_players_allies_footer;
	}

	/**
	 * Header rows (null) are ignored. Alliance results start an alliance search. Player results
	 * ask the controller for coordinates, which come back as a SearchPlayersEntity in
	 * onViewResult.
	 */
	private void onItemAction(MapSearchByFilterEntity.SearchResultsItem item) {
		if (item != null) {
			if (item.isAllianceSearchItem) {
				((MapSearchController) controller).searchByAlliance(item.name);
			} else {
				((MapSearchController) controller).loadPlayerCoordinates(item.name);
			}
		}
	}

	@Override
	public final void onViewResult(Object update, Bundle param) {
		if (update instanceof MapSearchByFilterEntity) {
			searchResults = ((MapSearchByFilterEntity) update).searchResults;
			if (searchResults != null) {
				emptyText.setText("");
			} else {
				emptyText.setText(R.string.no_results_found);
			}
			refreshData2();
		} else if (update instanceof SearchPlayersEntity) {
			int xCoordinates = ((SearchPlayersEntity) update).x;
			int yCoordinates = ((SearchPlayersEntity) update).y;
			((MapSearchController) controller).openMap(xCoordinates, yCoordinates);
		}
	}
}
