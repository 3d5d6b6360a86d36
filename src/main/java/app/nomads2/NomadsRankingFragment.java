/*
 * Shows a paged player ranking in a RecyclerView and merges pages into one adapter list as the
 * user scrolls toward either end. A scroll near the bottom or top asks the controller for page
 * lastPage + 1 or firstPage - 1, and a "load_next" or "load_previous" flag in the request Bundle
 * tells onResult whether to append, prepend or replace the rows. firstPage and lastPage track the
 * span of pages held, and loadingInProgress keeps to one page request at a time.
 * onChildLayoutReady creates the list and adapter that onResult and onRefreshUi rely on, so it
 * must run first. Tapping a player name requests that player's data, and a
 * RankingPlayersDialogEntity result opens a dialog whose button 2 sends an invite.
 */
package app.nomads2;

import app.util.BundleFactory;
import app.chat.ui.RankingPlayersDialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.WrapContentLinearLayoutManager;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.nomads.NomadsMainRankingEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.ViewUtils2;

import app.ranking.callbacks.RankingSubcontroller;
import app.dialogs.BaseLoadingDialog;
import app.map.holdings.HoldingsController;
import app.mvc.model.BasePresenter;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import nomads.RankingCallback;
import nomads.RankingController;
import nomads.UserRankingCallback;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import app.map.search.PlayerSearchFragment;

/**
 * The model type is NomadsMainRankingEntity and the controller is RankingController; the fragment
 * itself handles the header buttons and the player-name taps.
 */
public class NomadsRankingFragment extends AbstractView<NomadsMainRankingEntity, RankingController>
        implements View.OnClickListener, HoldingsController.HoldingsResultListener {

    public TextView emptyView;
    public RecyclerView rankingsList;
    public RankingAdapter adapter;
    /**
     * Allows only one page request at a time. It is set before each request and cleared when a
     * NomadsMainRankingEntity result, or an error for a next or previous page, reaches onResult.
     */
    public boolean loadingInProgress;
    /**
     * Lowest and highest page numbers currently in adapter.rankings. After a fresh load of page 5
     * both are 5; one next-page load makes lastPage 6, and one previous-page load makes firstPage
     * 4.
     */
    public int firstPage;
    public int lastPage;
    public View infoButton;
    public NomadsRankingFragment() {
        // Set in the constructor so the footer layout is in place before the base view builds its
        // layout.
        baseFooterLayout = R.layout.league_ranking_footer;
    }

    @Override
    public final void onResult(Bundle args, Object result) {
        // Re-enables the layout that onClick disabled before sending a request, whatever the
        // result turns out to be.
        enableLayout();
        enableViewRoot();
        onLanguageChanged();

        BaseEntity baseEntity = (BaseEntity) result;
        showModelMessages(baseEntity);

        // An error result skips every list change; only the paging branch below clears the loading
        // flag.
        if (!hasErrorMessage(baseEntity)) {
            if (result instanceof NomadsMainRankingEntity && adapter != null) {
                NomadsMainRankingEntity entity = (NomadsMainRankingEntity) result;

                // Copies the page into a new list so a null page becomes an empty one and later
                // appends don't touch the entity's own list.
                ArrayList<NomadsMainRankingEntity.Ranking> newRankings = new ArrayList<>();
                if (entity.getList() != null) {
                    newRankings.addAll(entity.getList());
                }

                if (args != null && args.getBoolean("load_next", false)) {
                    // The model follows the newest last page so that its isHasNext flag decides
                    // whether scrolling further down may load more.
                    model = entity;

                    if (adapter.rankings == null) {
                        adapter.rankings = new ArrayList<>();
                    }
                    adapter.rankings.addAll(newRankings);
                    // The start index is worked out after addAll: with 40 rows held and 20 new,
                    // size becomes 60 and the insert starts at 60 - 20 = 40.
                    adapter.notifyItemRangeInserted(adapter.rankings.size() - newRankings.size(), newRankings.size());
                    lastPage++;
                } else if (args != null && args.getBoolean("load_previous", false)) {
                    // model stays on the last page, whose flag drives the next-page check.

                    if (adapter.rankings == null) {
                        adapter.rankings = new ArrayList<>();
                    }
                    // Prepending shifts every existing row down by the number of new rows, so the
                    // inserted range starts at 0.
                    adapter.rankings.addAll(0, newRankings);
                    adapter.notifyItemRangeInserted(0, newRankings.size());
                    firstPage--;
                } else {
                    // A result with no paging flag, such as the top or rank buttons with null
                    // args, replaces the whole list and resets both page bounds to the returned
                    // page.
                    model = entity;

                    firstPage = model.getCurrentPage();
                    lastPage = firstPage;
                    adapter.currentUserId = model.getUserId();
                    adapter.rankings = newRankings;
                    adapter.notifyDataSetChanged();
                    rankingsList.scrollToPosition(0);

                    // Looks for the row of the user the model names, so the list can be scrolled
                    // to show that player.
                    if (adapter != null && model != null) {
                        ArrayList<NomadsMainRankingEntity.Ranking> rankings = adapter.rankings;
                        int index = -1;
                        if (rankings != null) {
                            for (int i = 0; i < rankings.size(); i++) {
                                NomadsMainRankingEntity.Ranking ranking = rankings.get(i);
                                if (ranking.getUserId() == model.getUserId()) {
                                    index = i;
                                    break;
                                }
                            }
                        }

                        if (index != -1) {
                            // The scroll waits until the list has a measured size, since
                            // ScrollToPlayerCallback needs the visible item range.
                            ViewUtils2.whenSizeKnown(rankingsList, new ScrollToPlayerCallback(this, index));
                        }
                    }
                }

                enableLayout();
                loadingInProgress = false;
            } else if (result instanceof RankingPlayersDialogEntity) {
                RankingPlayersDialogEntity dialogEntity = (RankingPlayersDialogEntity) result;
                // Builds a presenter for the player dialog that reports to the hosting activity;
                // dismissing the dialog re-enables the view root, and its buttons go to
                // InviteDialogListener.
                BasePresenter playerDialogController = (RankingSubcontroller) PresenterAndIsometricHelpers.newPresenter(PlayerDialog.class);
                playerDialogController.callback = (Presenter.PresenterCallback) getActivity();
                BaseLoadingDialog playerDialog = DialogFactory.createDialog(RankingPlayersDialog.class, dialogEntity, playerDialogController, args, null);
                playerDialog.addDismissListener(new DialogDismissListener(this));
                playerDialog.listener = new InviteDialogListener(this);
                playerDialog.show(mCallbackSafeFragmentManager, "playerDialog");
            }

            // Shows the empty view only when the adapter holds no rows after this result.
            if (adapter != null && emptyView != null) {
                emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        } else if (args != null && (args.getBoolean("load_next", false) || args.getBoolean("load_previous", false))) {
            loadingInProgress = false;
        }
    }

    /**
     * Re-enables the fragment's view root when the player dialog closes.
     */
    private static final class DialogDismissListener implements MessageDialog.DismissListener {

        private final NomadsRankingFragment fragment;

        public DialogDismissListener(NomadsRankingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onDismissed(DialogInterface dialog) {
            fragment.enableViewRoot();
        }
    }

    private static final class InviteDialogListener implements MessageDialog.ButtonListener {

        private final NomadsRankingFragment fragment;

        public InviteDialogListener(NomadsRankingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onDialogButton(MessageDialog dialog, Bundle args, int button) {
            // Only button 2 acts: it sends an invite for the userId stored in the dialog's args,
            // routing the answer through a RankingCallback on the fragment's controller, then
            // closes the dialog.
            if (button == 2) {
                int userId = args.getInt("userId");
                ((ProfileAsyncService) AsyncServiceFactory.createAsyncService(
                        ProfileAsyncService.class,
                        new RankingCallback(fragment.controller, fragment.controller.callback)
                )).invite(userId);
                dialog.dismiss();
            }
        }
    }

    /**
     * Binds each ranking row; a null rankings list counts as zero rows.
     */
    public static final class RankingAdapter extends RecyclerView.Adapter {

        public ArrayList<NomadsMainRankingEntity.Ranking> rankings;
        public NomadsRankingFragment fragment;
        public int currentUserId;

        @Override
        public final int getItemCount() {
            return rankings == null ? 0 : rankings.size();
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RankingViewHolder(
                    androidx.documentfile.provider.BundlesAndRows.inflateRow(parent, R.layout.nomads_main_ranking_item, parent, false)
            );
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RankingViewHolder h = (RankingViewHolder) holder;
            // Even and odd rows get alternating backgrounds; the current-user highlight below
            // overrides either.
            if (position % 2 == 0) {
                androidx.concurrent.futures.ConcatAndColorHelpers.setBackgroundColorRes(R.color.RankingDarkBackground, h.itemView);
            } else {
                androidx.concurrent.futures.ConcatAndColorHelpers.setBackgroundColorRes(R.color.RankingLigthBackground, h.itemView);
            }
            final NomadsMainRankingEntity.Ranking ranking = rankings.get(position);
            int playerId = ranking.getUserId();
            // A row is highlighted if it belongs to the logged-in user or to the user id taken
            // from the latest full load.
            if (playerId == UserSingleton.getInstance().userId || playerId == currentUserId) {
                androidx.concurrent.futures.ConcatAndColorHelpers.setBackgroundColorRes(R.color.RankingCurrentUserBackground, h.itemView);
            }
            h.positionView.setText(NumberUtils.wholeFormat.format(ranking.getRank()));
            h.levelView.setText(NumberUtils.wholeFormat.format(ranking.getIoLevel()));
            h.nameView.setText(ranking.getUserName());
            // The player id is stored in the tag so the fragment's onClick can read it back when
            // the name is tapped.
            h.nameView.setTag(playerId);
            ViewUtils.setClickableStyle(h.itemView.getContext(), h.nameView, fragment, true);
            h.livesView.setText(NumberUtils.wholeFormat.format(ranking.getLives()));
            h.pointsView.setText(NumberUtils.wholeFormat.format(ranking.getPoints()));
        }
    }

    public final static class RankingViewHolder extends RecyclerView.ViewHolder {

        public final TextView positionView;
        public final TextView levelView;
        public final TextView nameView;
        public final TextView livesView;
        public final TextView pointsView;

        /**
         * Looks up the five text fields once so binding a reused holder skips findViewById.
         */
        public RankingViewHolder(View view) {
            super(view);
            positionView = view.findViewById(R.id.position);
            levelView = view.findViewById(R.id.player_level);
            nameView = view.findViewById(R.id.player_name);
            livesView = view.findViewById(R.id.lives);
            pointsView = view.findViewById(R.id.points);
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // Registers this fragment as the controller's update listener before any results arrive.
        controller.updateListener = this;
        emptyView = view.findViewById(R.id.empty);
        rankingsList = view.findViewById(R.id.rankings_list);
        rankingsList.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        // Loads the next or previous page when the user scrolls near either end of the list
        rankingsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                // Near the bottom means the last fully visible row is within four of the end while
                // scrolling down: with 60 rows, a last visible index of 56 or more triggers a
                // load.
                if (lastVisibleItem >= totalItemCount - 4 && dy > 0) {
                    // Loads only when the model reports another page, no request is pending, and
                    // the list is actually scrolling rather than idle.
                    if (model.isHasNext() && !loadingInProgress && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                        loadingInProgress = true;
                        Bundle params = BundleFactory.withBoolean("load_next", true);
                        controller.loadMainRanking2(lastPage + 1, params);
                    }
                } else if (layoutManager.findFirstCompletelyVisibleItemPosition() <= 4 && dy < 0) {
                    // Page 1 has nothing before it, so a previous-page load needs firstPage above
                    // 1.
                    if (firstPage > 1 && !loadingInProgress && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                        loadingInProgress = true;
                        Bundle params = BundleFactory.withBoolean("load_previous", true);
                        controller.loadMainRanking2(firstPage - 1, params);
                    }
                }
            }
        });

        // The adapter gets a back reference so its rows can use the fragment as their click
        // listener.
        adapter = new RankingAdapter();
        adapter.fragment = this;
        rankingsList.setAdapter(adapter);
        view.findViewById(R.id.top).setOnClickListener(this);
        view.findViewById(R.id.rank).setOnClickListener(this);
        view.findViewById(R.id.search).setOnClickListener(this);
        // The header columns show a short popup naming what each column holds.
        view.findViewById(R.id.ranking_first_column).setOnClickListener(view1 -> showToastPopup(view1,getString(R.string.profile_military_rank)));
        view.findViewById(R.id.ranking_second_column).setOnClickListener(new ColumnNameClickListener());
        view.findViewById(R.id.ranking_third_column).setOnClickListener(new ColumnLivesClickListener());
        view.findViewById(R.id.ranking_fourth_column).setOnClickListener(new ColumnPointsClickListener());
        infoButton = view.findViewById(R.id.info_btn);
        infoButton.setOnClickListener(this);

    }

    @Override
    public final void onRefreshUi() {
        // Rebuilds from the current model: both page bounds reset to its page, and with no rows
        // the list and footer are hidden and the empty view shown.
        firstPage = model.getCurrentPage();
        lastPage = firstPage;
        ArrayList<NomadsMainRankingEntity.Ranking> newRankings = model.getList();
        if (newRankings == null || newRankings.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            rankingsList.setVisibility(View.GONE);
            hideFooter();
        } else {
            showFooter();
            emptyView.setVisibility(View.GONE);
            rankingsList.setVisibility(View.VISIBLE);
        }
        adapter.currentUserId = model.getUserId();
        adapter.rankings = newRankings;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.nomads_main_ranking_layout;
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.player_name) {
            // The tag was set to the player id in onBindViewHolder; the cast unboxes it back to an
            // int.
            int playerId = (int) view.getTag();
            disableLayout();

            ((RankingAsyncService) AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                    new UserRankingCallback(controller, controller.callback, playerId))).openPlayer(playerId);
        }

        else if (view.getId() == R.id.top) {
            disableLayout();
            loadingInProgress = true;
            // Jumps to page 1 with null args, so onResult treats the answer as a full replacement.
            controller.loadMainRanking2(1, null);
        } else if (view.getId() == R.id.rank) {
            disableLayout();
            loadingInProgress = true;
            // Loads the page given by model.getMyPage(), again as a full replacement with null
            // args.
            controller.loadMainRanking2(model.getMyPage(), null);
        } else if (view.getId() == R.id.search) {
            // Opens the player search screen with an "arg_from" value that the search screen
            // reads.
            Bundle bundle = new Bundle();
            bundle.putInt("arg_from", 8);
            NavigationRequest request = new NavigationRequest<>(PlayerSearchFragment.class, null, bundle);
            controller.callback.openView(request);
        } else if (view.getId() == R.id.info_btn) {
            // Shows the model's description text in a plain message dialog.
            DialogFactory.createMessageDialog(R.drawable.img_system_messages_neutral,
                    getString(R.string.dialog_title_default),
                    model.getDescription()).show(getFragmentManager(), "Info");
        }
    }

    @Override
    public final String getTitle() {
        return getString(R.string.nomad_main_ranking);
    }

    /**
     * Each of these three listeners shows a tooltip with its column's title on the tapped header.
     */
    public static final class ColumnLivesClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            ViewUtils.showTooltip(R.string.nomad_lives_title, v);
        }
    }

    public static final class ColumnNameClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            ViewUtils.showTooltip(R.string.ui_label_name, v);
        }
    }

    public static final class ColumnPointsClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            ViewUtils.showTooltip(R.string.points, v);
        }
    }

    /**
     * Scrolls the list after layout so the row at the given position ends up near the middle of
     * the screen.
     */
    private static final class ScrollToPlayerCallback implements ViewUtils2.OnSizeReadyCallback {

        private final NomadsRankingFragment fragment;
        private final int position;

        public ScrollToPlayerCallback(NomadsRankingFragment fragment, int position) {
            this.fragment = fragment;
            this.position = position;
        }

        @Override
        public void onSizeReady(int width, int height) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.rankingsList.getLayoutManager();
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            int lastVisible = layoutManager.findLastVisibleItemPosition();
            // Example: rows 10 to 19 visible gives a range of 9 and half of 4; a player at index
            // 12 scrolls to 16, which scrollToPosition brings to the bottom edge, leaving 12 near
            // the middle.
            int visibleRange = lastVisible - firstVisible;
            int half = visibleRange / 2;

            // Scroll past the player by half a screen so the player ends up near the middle
            int newPosition = Math.min(Math.max(0, this.position + half), fragment.adapter.getItemCount() - 1);

            fragment.rankingsList.scrollToPosition(newPosition);

        }
    }
}
