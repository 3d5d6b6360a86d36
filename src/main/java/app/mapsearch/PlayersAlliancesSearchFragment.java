/*
 * Drives a map-search tab where the user looks up players and alliances by name or jumps to typed
 * X/Y coordinates. One click listener serves both the search button and the show-on-map button,
 * and the static helpers take the fragment as an argument and send requests through its
 * controller. onResult accepts two kinds of reply: a filter-results entity, whose results replace
 * the list items, or a player entity, whose coordinates open the map. When the model offers
 * suggested targets, onRefreshUi lists them instead. Rows bind alliances and players differently,
 * and a null item is bound as a section header.
 */
package app.mapsearch;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchOtherAsyncService;
import org.pelrirel.android.v6.mvc.view.map.search.RangeTextWatcher;

import org.pelrirel.android.v6.mvcfork.controller.mapsearch.MapSearchController;

public class PlayersAlliancesSearchFragment
        extends MapSearchBaseView<MapSearchTabDetailsEntity, MapSearchController, MapSearchByFilterEntity.SearchResultsItem> {

    /**
     * Its text is what searchPlayers sends, and only when it is non-empty.
     */
    public EditText playersInput;
    /**
     * Built once per fragment with a reference to it, then attached to both buttons in
     * onChildLayoutReady.
     */
    public final SearchButtonListener clickListener = new SearchButtonListener(this);
    public EditText xInput;
    public EditText yInput;
    public TextView suggestedTargetsLabel;

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        playersInput = (EditText) view.findViewById(R.id.edPlayers);
        playersInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        final Button searchButton = (Button) view.findViewById(R.id.search_button);
        searchButton.setOnClickListener(clickListener);
        xInput = view.findViewById(R.id.etX);
        // Long press is disabled on both coordinate fields, so the long-press text menu is not
        // offered there.
        xInput.setLongClickable(false);
        xInput.addTextChangedListener(new RangeTextWatcher(1,this));
        yInput = view.findViewById(R.id.etY);
        yInput.setLongClickable(false);
        // Y gets its own watcher built with 2, while X uses one built with 1; this one is attached
        // at the end of the method.
        RangeTextWatcher xYWatcher = new RangeTextWatcher(2,this);

        final Button showOnMap = view.findViewById(R.id.show_on_map);
        showOnMap.setOnClickListener(clickListener);

        suggestedTargetsLabel = view.findViewById(R.id.suggested_targets_lbl);

        yInput.addTextChangedListener(xYWatcher);
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.view_map_search_players_allies_header;
    }

    @Override
    public final void onRefreshUi() {
        // A null array means no suggestions, and the else branch then decides whether the empty
        // view shows.
        MapSearchByFilterEntity.SearchResultsItem[] suggestedTargets = ((MapSearchTabDetailsEntity)model).getSuggestedTargets();
        if (suggestedTargets != null) {
            suggestedTargetsLabel.setVisibility(View.VISIBLE);
            // Suggested targets overwrite the current items, and refreshData2 redraws the list
            // from them.
            items = suggestedTargets;
            refreshData2();
        } else {
            suggestedTargetsLabel.setVisibility(View.GONE);
            // The empty view shows only when the adapter holds no rows; if a previous search left
            // 3 rows, it stays hidden.
            if (adapter4.getCount() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(R.string.no_suitable_targets);
            }
        }
    }

    @Override
    public final MapSearchByFilterEntity.SearchResultsItem[] loadItems() {
        // Returns whatever onResult or onRefreshUi last stored, which can be null after a search
        // with no results.
        return items;
    }

    @Override
    public final void onItemClicked(View view, int position, MapSearchByFilterEntity.SearchResultsItem item) {
        onResultItemClicked(item);
    }

    @Override
    public final void bindType(View rowView, MapSearchByFilterEntity.SearchResultsItem item) {
        if (item.isAlliance()) {
            typeLabel.setText(R.string.ranking_members);
            // Alliance rows reuse the type slot for the member count, so a count of 12 prints as
            // "12".
            typeValue.setText(String.format("%1$d", item.getMembersCount()));
            typeValue.setTextColor(getResources().getColor(R.color.TextColorWhite));
        } else {
            super.bindType(rowView, item);
        }
    }

    @Override
    public final void bindName(View rowView, MapSearchByFilterEntity.SearchResultsItem item) {
        if (item.isAlliance()) {
            nameLabel.setText(R.string.alliance);
            nameValue.setText(item.getName());
            nameValue.setTextColor(getResources().getColor(R.color.ClickableAllianceColor));
        } else {
            super.bindName(rowView, item);
        }
    }

    @Override
    public final void bindDistance(View rowView, MapSearchByFilterEntity.SearchResultsItem item) {
        // The player branch sets the views visible again, so views hidden by an earlier alliance
        // binding reappear.
        if (item.isAlliance()) {
            distanceLabel.setVisibility(View.GONE);
            distanceValue.setVisibility(View.GONE);
        } else {
            distanceLabel.setVisibility(View.VISIBLE);
            distanceValue.setVisibility(View.VISIBLE);
            super.bindDistance(rowView, item);
        }
    }

    @Override
    public final void bindLevel(View rowView, MapSearchByFilterEntity.SearchResultsItem item) {
        if (item.isAlliance()) {
            levelLabel.setVisibility(View.GONE);
            levelValue.setVisibility(View.GONE);
        } else {
            levelLabel.setVisibility(View.VISIBLE);
            levelValue.setVisibility(View.VISIBLE);
            super.bindLevel(rowView, item);
        }
    }

    @Override
    public final void onResult(Bundle result, Object data) {
        if (data instanceof MapSearchByFilterEntity) {
            MapSearchByFilterEntity entity = (MapSearchByFilterEntity) data;
            // A null result array still reaches refreshData2, with the no-results text set first.
            items = (MapSearchByFilterEntity.SearchResultsItem[]) entity.getResults();
            if (items != null) {
                // Fresh results replace any suggested targets, so their label is hidden.
                emptyView.setText("");
                suggestedTargetsLabel.setVisibility(View.GONE);
            } else {
                emptyView.setText(R.string.no_results_found);
            }
            refreshData2();
        } else if (data instanceof SearchPlayersEntity) {
            SearchPlayersEntity mapSearchResultsEntity = (SearchPlayersEntity) data;
            // A player lookup reply carries coordinates, and the map is opened there.
            int xs = mapSearchResultsEntity.getX();
            int ys = mapSearchResultsEntity.getY();
            ((MapSearchController) controller).openMap(xs, ys);
        }
    }

    @Override
    public final void bindItemView(View rowView, int itemResId, MapSearchByFilterEntity.SearchResultsItem item) {
        // The row's child views must be looked up first, since every branch below changes their
        // visibility.
        this.bindViews(rowView);

        // A null item is a header row: every view except nameValue is hidden.
        if (item == null) {
            arrowImage.setVisibility(View.GONE);
            avatarImage.setVisibility(View.GONE);
            resourceImage.setVisibility(View.GONE);
            holdingImage.setVisibility(View.GONE);
            distanceValue.setVisibility(View.GONE);
            typeLabel.setVisibility(View.GONE);
            typeValue.setVisibility(View.GONE);
            levelLabel.setVisibility(View.GONE);
            levelValue.setVisibility(View.GONE);
            nameLabel.setVisibility(View.GONE);
            distanceLabel.setVisibility(View.GONE);

            // Reads items[1], so items must hold at least two entries when a header is bound. With
            // itemResId 0 and a player at items[1], the header says players; any other itemResId
            // says alliances.
            if (itemResId == 0 && !items[1].isAlliance()) {
                nameValue.setText(R.string.players);
            } else {
                nameValue.setText(R.string.alliances);
            }
            nameValue.setTextColor(getResources().getColor(R.color.TextColorGameOfLuckLabel));
            // Returning here keeps the base binding from running on a header.
            return;
        } else {
            // Real items restore every view a header binding may have hidden.
            arrowImage.setVisibility(View.VISIBLE);
            avatarImage.setVisibility(View.VISIBLE);
            resourceImage.setVisibility(View.VISIBLE);
            holdingImage.setVisibility(View.VISIBLE);
            distanceValue.setVisibility(View.VISIBLE);
            typeLabel.setVisibility(View.VISIBLE);
            typeValue.setVisibility(View.VISIBLE);
            levelLabel.setVisibility(View.VISIBLE);
            levelValue.setVisibility(View.VISIBLE);
            nameLabel.setVisibility(View.VISIBLE);
            distanceLabel.setVisibility(View.VISIBLE);
        }

        super.bindItemView(rowView, itemResId, item);
    }

    @Override
    public final void onTypePicked(EditText input, PickerDialogValue value) {
        // DO NOTHING
    }

    public static void searchPlayers(PlayersAlliancesSearchFragment playersSearchFragment) {
        // Only a completely empty string is skipped; a single space is still sent to the
        // controller.
        String text = playersSearchFragment.playersInput.getText().toString();

        if (!text.equals("")) {
            ((MapSearchController) playersSearchFragment.controller).searchPlayersAndAlliances(text);
        }
    }

    public final void onResultItemClicked(MapSearchByFilterEntity.SearchResultsItem item) {
        // Null header rows do nothing. Alliances open by name, while players first need their
        // coordinates loaded by name.
        if (item != null) {
            if (item.isAlliance()) {
                ((MapSearchController) controller).openAlliance(item.getName());
            } else {
                ((MapSearchController) this.controller).loadPlayerCoordinates(item.getName());
            }
        }
    }

    public static void showCoordinatesOnMap(PlayersAlliancesSearchFragment playersSearchFragment) {
        String xs = playersSearchFragment.xInput.getText().toString();
        String ys = playersSearchFragment.yInput.getText().toString();
        // The X field is refused only when empty, while Y is also refused when it holds just "-";
        // either case shows the prompt dialog and returns.
        if (xs == null || xs.equals("") ||
                ys == null || ys.equals("") || ys.equals("-")) {
            MessageDialog dialog = DialogFactory.createMessageDialog(R.string.notification_for_x_y);
            // The dismiss listener is given the fragment so it can act on it after the dialog
            // closes.
            dialog.addDismissListener(new DialogDismissListener(playersSearchFragment));
            dialog.show(playersSearchFragment.getFragmentManager(), "provide_x_y");
            return;
        }
        // Integer.parseInt accepts only whole-number text within int range and throws
        // NumberFormatException otherwise. Anything the field watchers let through must meet that;
        // a lone "-" in Y is caught above.
        int x = Integer.parseInt(xs);
        // With X "120" and Y "-45", the map opens at (120, -45).
        int y = Integer.parseInt(ys);
        ((MapSearchController) playersSearchFragment.controller).openMap(x, y);
    }
}
