/*
 * Shows the alliance ranking as a list with two column layouts, and turns footer buttons and taps
 * on alliance names into ranking requests. Service results come back through onResult, which
 * either applies a ranking entity or opens a detail dialog. onPageDataAdded then wraps the sorted
 * entries in one adapter per row binder, and updateHeader picks the column titles and icons that
 * match currentPage. The row binders read the inherited model to highlight the user's own
 * alliance. resetState uses the same model to record that alliance's id in the app-wide tracking
 * field.
 */
package ranking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import java.util.ArrayList;

import app.ui.adapter.GenericArrayAdapter;
import app.ui.adapter.ViewFactory;
import app.ranking.callbacks.AllianceHandler;
import app.ranking.callbacks.AllianceIdCallback;
import app.ranking.callbacks.RankingAlliancesCallback;
import app.ranking.callbacks.RankingDelegate;
import app.ranking.callbacks.SimpleForwardCallback;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import app.map.search.AllianceSearchFragment;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingModel;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

public class AlliancesRankingFragment extends RankingBaseFragment<RankingAlliancesEntity, RankingDelegate>{

    /**
     * Binder for adapters[0]: third column shows member count, fourth shows net points.
     */
    public final AllianceRowBinder memberRowBinder = new AllianceRowBinder();
    /**
     * Binder for adapters[1]: reuses the row layout but overrides both column binders to show
     * military points and value.
     */
    public final AllianceNetPointsRowBinder netPointsRowBinder = new AllianceNetPointsRowBinder();

    /**
     * The row binder.
     */
    public class AllianceRowBinder implements app.ui.adapter.ViewFactory {

        /**
         * Cached child views, stored as the row's tag so a recycled row skips the findViewById
         * lookups.
         */
        public final class AllianceViewHolder {
            public TextView rankView;
            public TextView nameView;
            public TextView thirdColumnView;
            public TextView fourthColumnView;
        }

        //for navigate to alliance
        public final SafeClickListener openAllianceListener = new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The tag is the alliance id set in inflate2; a view without that Integer tag would
                // fail on unboxing. Ids of zero or below open nothing.
                final int id = (Integer) v.getTag();
                if (id > 0) {
                    // The AllianceIdCallback receives the delegate, its callback and the id, so
                    // the response of openAlliance is routed back through this fragment's
                    // controller.
                    RankingDelegate rankingController = AlliancesRankingFragment.this.controller;
                    AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                            new AllianceIdCallback(rankingController,
                                    rankingController.callback, id)).openAlliance(id);
                }
            }
        };

        @Override
        public View inflate2(LayoutInflater inflater, int position, Object element, View convertView, ViewGroup parent) {
            RankingAlliancesEntity.AlliancesItem item = (RankingAlliancesEntity.AlliancesItem) element;

            AllianceViewHolder holder;
            if (convertView == null) { // if it's not recycled, initialize some attributes
                convertView = inflater.inflate(R.layout.ranking_item_two, parent, false);
                holder = new AllianceViewHolder();
                holder.rankView = convertView.findViewById(R.id.ranking_possition);
                holder.nameView = convertView.findViewById(R.id.player_name);
                holder.thirdColumnView = convertView.findViewById(R.id.ranking_third_column);
                holder.fourthColumnView = convertView.findViewById(R.id.ranking_fourth_column);
                convertView.setTag(holder);
            } else {
                holder = (AllianceViewHolder) convertView.getTag();
            }
            // Rows themselves do not take clicks; only the name view gets a click listener below.
            convertView.setClickable(false);

            // Even positions get the dark background and odd ones the light one, e.g. position 4
            // is dark and position 5 light.
            if(position % 2 == 0) {
                convertView.setBackgroundColor(getActivity().getResources().getColor(R.color.RankingDarkBackground));//alternate colors
            } else {
                convertView.setBackgroundColor(getActivity().getResources().getColor(R.color.RankingLigthBackground));//alternate colors
            }

            // This check runs after the alternating colour so it overrides it; it also stores the
            // row's position in selectedPosition. A match is by rank equality with
            // model.getMyRank(), not by alliance id.
            if (item.getRank() == AlliancesRankingFragment.this.model.getMyRank()) {
                convertView.setBackgroundColor(getActivity().getResources().getColor(R.color.RankingCurrentUserBackground));//current user's alliance
                selectedPosition = position;
            }

            TextView rankView = holder.rankView;
            rankView.setText(NumberUtils.wholeFormat.format(item.getRank()));
            // Each column is styled through styleColumnHeader with the item's rank, so all four
            // cells of a row get the same rank-based styling.
            styleColumnHeader(rankView, item.getRank());

            TextView nameView = holder.nameView;
            final int allianceId = item.getId();
            nameView.setText(item.getName());
            // The alliance id goes on the name view, not the row, whose tag already holds the view
            // holder; openAllianceListener reads it back from there.
            nameView.setTag(allianceId);
            ViewUtils.setClickableStyle(getActivity(), nameView, openAllianceListener, false);

            bindMembers(holder.thirdColumnView, item);
            bindNetPoints(holder.fourthColumnView, item);

            return convertView;
        }

        public void bindNetPoints(TextView netPointView, RankingAlliancesEntity.AlliancesItem item) {
            // Net points are shown in abbreviated form, while rank and member count use the
            // whole-number format.
            netPointView.setText(NumberUtils.formatAbbreviated(item.getNetPoints()));
            styleColumnHeader(netPointView, item.getRank());
        }

        public void bindMembers(TextView membersView, RankingAlliancesEntity.AlliancesItem item) {
            membersView.setText(NumberUtils.wholeFormat.format(item.getMembers()));
            styleColumnHeader(membersView, item.getRank());
        }
    }

    public final class AllianceNetPointsRowBinder extends AllianceRowBinder {
        @Override
        public void bindNetPoints(TextView netPointView, RankingAlliancesEntity.AlliancesItem item) {
            netPointView.setText(NumberUtils.formatAbbreviated(item.getValue()));
            styleColumnHeader(netPointView, item.getRank());
        }

        @Override
        public void bindMembers(TextView membersView, RankingAlliancesEntity.AlliancesItem item) {
            membersView.setText(NumberUtils.formatAbbreviated(item.getMilitaryPoints()));
            styleColumnHeader(membersView, item.getRank());
        }
    }

    @Override
    public void onResult(Bundle bundle, Object result) {
        // Loading is hidden before any branch, so it also ends on errors and on result types that
        // neither branch handles.
        hideLoading();
        // The result is cast before the type checks, so any result passed here must be a
        // BaseEntity or this cast throws.
        BaseEntity entity = (BaseEntity) result;
        if (AbstractView.hasErrorMessage(entity)) {
            showError(entity);
            return;
        }
        if (result instanceof RankingAlliancesEntity) {
            applyEntity((RankingAlliancesEntity) result);
            return;
        }
        if (result instanceof RankingAlliancesDialogEntity) {
            RankingAlliancesDialogEntity dialogEntity = (RankingAlliancesDialogEntity) result;
            // the dialog's controller reports back to the hosting activity
            AllianceHandler dialogController = (AllianceHandler) PresenterAndIsometricHelpers.newPresenter(AllianceRankingDialog.class);
            dialogController.callback = (Presenter.Callback) getActivity();
            DialogFactory.create(AllianceRankingDialog.class, dialogEntity, dialogController, bundle, null)
                    .show(getSafeFragmentManager(), "playerDialog");
        }
    }

    @Override
    public void onPageDataAdded() {
        // Both adapters share this one array snapshot of sortedEntries and differ only in their
        // row binder.
        RankingAlliancesEntity.AlliancesItem[] data = (RankingAlliancesEntity.AlliancesItem[]) sortedEntries.toArray(
                new RankingAlliancesEntity.AlliancesItem[sortedEntries.size()]);
        FragmentActivity activity = getActivity();

        adapters[0] = new GenericArrayAdapter<>(activity, memberRowBinder, data);
        adapters[1] = new GenericArrayAdapter<>(activity, netPointsRowBinder, data);
    }

    @Override
    public int getPageCount() {
        return 1;
    }

    @Override
    public void loadPage(int page) {
        // Page loads forward their result through the delegate, while the footer actions below use
        // RankingAlliancesCallback with only the delegate's callback.
        AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new SimpleForwardCallback(controller, controller.callback)).loadAlliancePage(page);
    }

    @Override
    public void onFirstFooterAction() {
        // Loads the first page of alliances from the top.
        AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new RankingAlliancesCallback(
                        controller.callback)).loadAlliancePage(1);
    }

    @Override
    public void onSecondFooterAction() {
        // Loads the alliance ranking through loadAlliances instead of a numbered page.
        AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new RankingAlliancesCallback(
                        controller.callback)).loadAlliances();
    }

    @Override
    public void onThirdFooterAction() {
        Bundle bundle = new Bundle();
        // Marks the search screen as opened from the alliance ranking; the screen is opened
        // through the delegate's callback.
        bundle.putInt("search_alliances_from", 1);
        NavigationRequest request = new NavigationRequest<>(AllianceSearchFragment.class, null, bundle);
        controller.callback.openView(request);
    }

    @Override
    public void updateHeader() {
        // Page 0 matches memberRowBinder's columns and page 1 matches netPointsRowBinder's. Any
        // other page falls back to the page 0 header.
        switch (currentPage) {
            case 0:
                setColumnIcons(R.string.ranking_members,
                        R.string.ranking_net_poits,
                        R.drawable.img_pictogram_housing_capasity,//get the proper images
                        R.drawable.img_pictogram_points);
                break;
            case 1:
                setColumnIcons(R.string.ranking_military_poits,
                        R.string.ranking_value,
                        R.drawable.evolution_battles,//get the proper images
                        R.drawable.img_pictogram_honor);
                break;
            default:
                setColumnIcons(R.string.ranking_members,
                        R.string.ranking_net_poits,
                        R.drawable.img_pictogram_housing_capasity,//get the proper images
                        R.drawable.img_pictogram_points);
        }

    }

    @Override
    public String getTitle() {
        return getString(R.string.alliances);
    }

    @Override
    public ArrayList<View> createFooterButtons() {
        final ArrayList<View> footerButtons = new ArrayList<>();

        IOButton firstButton = new IOButton(getActivity());
        firstButton.setText(R.string.ranking_top);
        // Button ids stay 0, 1 and 2 even when the middle button is left out, so the ids do not
        // follow the list position.
        firstButton.setId(0);
        firstButton.setOnClickListener(navListener);
        footerButtons.add(firstButton);

        // The "my rank" button is added only when the model has a rank for the user, so the footer
        // holds two or three buttons.
        if (model.isMyRankAvailable()) {
            IOButton secondButton = new IOButton(getActivity());
            secondButton.setText(R.string.ranking_my_rank);
            secondButton.setId(1);
            secondButton.setOnClickListener(navListener);
            footerButtons.add(secondButton);
        }

        IOButton thirdButton = new IOButton(getActivity());
        thirdButton.setText(R.string.ranking_search);
        thirdButton.setId(2);
        thirdButton.setOnClickListener(navListener);
        footerButtons.add(thirdButton);

        return footerButtons;
    }

    @Override
    public void resetState() {
        // Only when tracking is on, the user's rank is known and no alliance is tracked yet (id 0)
        // does this look up the id. The first entry whose rank equals the user's rank wins; with
        // no match the tracked id stays 0.
        if(PelriRelV6App.allianceTrackingEnabled) {
            if (model.isMyRankAvailable() && PelriRelV6App.trackedAllianceId == 0) {
                RankingModel.RankingItem[] entries = model.getItems();
                int entriesCount = entries.length;
                int currentUserRank = model.getMyRank();
                for (int i = 0; i < entriesCount; i++) {
                    if (currentUserRank == entries[i].getRank()) {
                        PelriRelV6App.trackedAllianceId = entries[i].getId();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onChildLayoutReady(View view) {
        // The base class runs first, then the second column icon is set to the army image.
        super.onChildLayoutReady(view);
        secondColumnIcon.setImageResource(R.drawable.evolution_army);
    }
}
