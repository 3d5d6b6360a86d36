/*
 * Shows one role's special nomad ranking in a RecyclerView and grows the list page by page as the
 * user scrolls either way. The controller fetches pages, and onResult replaces the list, appends
 * to it or prepends to it depending on a boolean in the result bundle. firstPage and lastPage
 * track the range of pages held. loadingMore keeps page requests from overlapping: it is set
 * before a request and cleared when a ranking or error result arrives. A
 * RankingPlayersDialogEntity result opens a player dialog instead. role must be set before
 * onChildLayoutReady runs, because that method reads it without a null check.
 */
package app.nomads;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.Format;
import java.util.ArrayList;

import app.map.holdings.HoldingsController;
import app.controller.BaseScreenController;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.factory.ControllerFactory;
import app.players.PlayerDialogController;
import app.ranking.RankingPlayerDialog;
import app.rankings.NomadsSpecialRankingController;
import recruitment.OpenPlayerCallback;
import app.ui.fragment.BaseMvcFragment;
import app.ui3.PlayerDialog;
import app.util.BundleFactory;
import app.map.search.PlayerSearchFragment;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.WrapContentLinearLayoutManager;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.nomads.NomadsSpecialRankingEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils2;

public class NomadsRankingFragment2 extends BaseMvcFragment<NomadsSpecialRankingEntity, NomadsSpecialRankingController> implements HoldingsController.HoldingsResultListener, View.OnClickListener {
    /**
     * firstPage and lastPage are the lowest and highest loaded pages. After a fresh load of page 5
     * both are 5; loading the next page makes lastPage 6, and loading the previous page makes
     * firstPage 4.
     */
    public int firstPage;
    public int lastPage;
    /**
     * True while a page request is pending; both scroll checks refuse to start another request
     * while it is set.
     */
    public boolean loadingMore;
    public TextView emptyView;
    public RecyclerView rankingsList;
    /**
     * Sent with every page request and used to pick the title; any value other than "strategist"
     * or "defender" shows the plunderer title.
     */
    public String role;
    public RankingAdapter rankingAdapter;
    public int rankingMode;

    public NomadsRankingFragment2() {
        // Set in the constructor so the base fragment uses the league ranking footer layout.
        baseFooterLayout = R.layout.league_ranking_footer;
    }

    // Gives the dialog listeners outside this class access to the controller
    public static ScreenNavigator controllerOf(NomadsRankingFragment2 fragment) {
        // The cast throws ClassCastException if the controller does not implement ScreenNavigator.
        return (ScreenNavigator) fragment.controller;
    }

    /**
     * Looks up the five text views of one row once, so binding does not search the view tree
     * again.
     */
    public static final class RankingViewHolder extends RecyclerView.ViewHolder {
        public final TextView lives;
        public final TextView playerLevel;
        public final TextView playerName;
        public final TextView points;
        public final TextView position;

        public RankingViewHolder(View view) {
            super(view);
            this.position = (TextView) view.findViewById(R.id.position);
            this.playerLevel = (TextView) view.findViewById(R.id.player_level);
            this.playerName = (TextView) view.findViewById(R.id.player_name);
            this.lives = (TextView) view.findViewById(R.id.lives);
            this.points = (TextView) view.findViewById(R.id.points);
        }
    }

    @Override
    public final void onClick(View view) {
        // The name view's tag holds the row's user id, stored by onBindViewHolder. The layout
        // stays disabled until onResult re-enables it at its start.
        if (view.getId() == R.id.player_name) {
            int intValue = ((Integer) view.getTag()).intValue();
            disableLayout();
            NomadsSpecialRankingController rankingController = this.controller;
            ((RankingAsyncService) AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new OpenPlayerCallback(rankingController, rankingController.navigationListener, intValue))).openPlayer(intValue);
            return;
        } else if (view.getId() == R.id.top) {
            disableLayout();
            // The null bundle makes onResult treat page 1 as a fresh load that replaces the list.
            // Setting loadingMore first stops scroll paging until that result arrives.
            this.loadingMore = true;
            this.controller.loadRankingPage(1, this.role, null);
            return;
        } else if (view.getId() == R.id.rank) {
            disableLayout();
            this.loadingMore = true;
            // Jumps to the page holding the player, as the current model reports it, again as a
            // fresh load.
            this.controller.loadRankingPage(this.model.getPlayerPage(), this.role, null);
            return;
        } else if (view.getId() == R.id.search) {
            BaseScreenController searchController = this.controller;
            Bundle bundle = new Bundle();
            // Opens player search through the controller's navigation listener, passing 8 under
            // "arg_from".
            bundle.putInt("arg_from", 8);
            NavigationRequest navigationRequest = new NavigationRequest(PlayerSearchFragment.class, null, bundle);
            searchController.navigationListener.onResult(navigationRequest);
            return;
        } else if (view.getId() == R.id.info_btn) {
            // Shows the current model's description in a neutral message dialog.
            DialogFactory.createMessageDialog(R.drawable.img_system_messages_neutral, getString(R.string.dialog_title_default), this.model.getDescription()).show(getFragmentManager(), "Info");
        }
    }

    @Override
    public final void onResult(Bundle bundle, Object obj) {
        // Re-enables the screen and stops the loader before any checks, so an error result also
        // unblocks the UI.
        enableLayout();
        onTabStarted();
        stopLoader();
        showModelMessages((BaseEntity) obj);
        // On error the list is left as it was, and loadingMore is cleared so a later scroll can
        // retry the request.
        if (AbstractView.hasErrorMessage((BaseEntity) obj)) {
            this.loadingMore = false;
            return;
        }
        // Ranking results that arrive before onChildLayoutReady has built the adapter are ignored.
        if ((obj instanceof NomadsSpecialRankingEntity) && this.rankingAdapter != null) {
            NomadsSpecialRankingEntity nomadsSpecialRankingEntity = (NomadsSpecialRankingEntity) obj;
            // Copies into a new list, so an entity with null rankings yields an empty page and not
            // a null.
            ArrayList<NomadsSpecialRankingEntity.Ranking> rankings = new ArrayList<>();
            if (nomadsSpecialRankingEntity.getRankings() != null) {
                rankings.addAll(nomadsSpecialRankingEntity.getRankings());
            }
            if (bundle != null && bundle.getBoolean("load_next", false)) {
                // The model becomes the newest page, so its hasNextPage decides whether scrolling
                // down can load again.
                this.model = nomadsSpecialRankingEntity;
                RankingAdapter rankingAdapter = this.rankingAdapter;
                if (rankingAdapter.ranks == null) {
                    rankingAdapter.ranks = new ArrayList<>();
                }
                rankingAdapter.ranks.addAll(rankings);
                // New rows start at the old size. With 50 rows and 25 added, the size becomes 75
                // and the insert is reported at index 50 with a count of 25.
                rankingAdapter.notifyItemRangeInserted(rankingAdapter.ranks.size() - rankings.size(), rankings.size());
                this.lastPage++;
            } else if (bundle != null && bundle.getBoolean("load_previous", false)) {
                // The model stays the last loaded page, whose hasNextPage drives the next-page check.
                RankingAdapter adapter = this.rankingAdapter;
                if (adapter.ranks == null) {
                    adapter.ranks = new ArrayList<>();
                }
                // Prepending shifts every existing row down by the page size, and the insert
                // notice at 0 lets RecyclerView keep the visible rows in place.
                adapter.ranks.addAll(0, rankings);
                adapter.notifyItemRangeInserted(0, rankings.size());
                this.firstPage--;
            } else {
                // A fresh load resets both page bounds to the returned page and replaces the
                // adapter's rows and highlighted player.
                this.model = nomadsSpecialRankingEntity;
                int page = nomadsSpecialRankingEntity.getCurrentPage();
                this.lastPage = page;
                this.firstPage = page;
                int playerId = this.model.getPlayerId();
                RankingAdapter adapter = this.rankingAdapter;
                adapter.currentPlayerId = playerId;
                adapter.ranks = rankings;
                adapter.notifyDataSetChanged();
                this.rankingsList.scrollToPosition(0);
                // Once laid out, scroll so that the highlighted player is in view
                RankingAdapter currentAdapter = this.rankingAdapter;
                if (currentAdapter != null && this.model != null) {
                    ArrayList<NomadsSpecialRankingEntity.Ranking> ranks = currentAdapter.ranks;
                    // A linear search for the first row whose user id equals the model's player
                    // id; it stays -1 if the player is not on the page, and then no scroll is
                    // scheduled.
                    int i = -1;
                    if (ranks != null) {
                        int i2 = 0;
                        while (true) {
                            if (i2 >= ranks.size()) {
                                break;
                            } else if (ranks.get(i2).getUserId() == this.model.getPlayerId()) {
                                i = i2;
                                break;
                            } else {
                                i2++;
                            }
                        }
                    }
                    if (i != -1) {
                        // The scroll is deferred until the list has a size, because scrolling to
                        // an index before layout would have no effect.
                        ViewUtils2.whenSizeKnown(this.rankingsList, new RankingScrollToPlayerCallback(this, i));
                    }
                }
            }
            // Besides error results, loadingMore is cleared only on this path. Dialog results leave it as it was.
            enableLayout();
            this.loadingMore = false;
        } else if (obj instanceof RankingPlayersDialogEntity) {
            // Builds a dedicated controller for the player dialog. The activity must implement
            // ScreenNavigator.AsyncCallListener, or the cast throws.
            BaseScreenController dialogController = (PlayerDialogController) ControllerFactory.createController(RankingPlayerDialog.class);
            dialogController.navigationListener = (ScreenNavigator.AsyncCallListener) getActivity();
            PlayerDialog createRankingDialog = DialogFactory.createRankingDialog(RankingPlayerDialog.class, (RankingPlayersDialogEntity) obj, dialogController, bundle, null);
            // Both the dismiss listener and the invite listener get this fragment, so they can
            // reach its controller through controllerOf.
            createRankingDialog.addDismissListener(new RankingDialogDismissListener(this));
            createRankingDialog.listener = new RankingInviteDialogListener(this);
            createRankingDialog.show(mCallbackSafeFragmentManager, "playerDialog");
        }
        // Runs after both branches, so the empty view shows exactly when the adapter holds no
        // rows.
        RankingAdapter adapter = this.rankingAdapter;
        if (adapter == null || this.emptyView == null) {
            return;
        }
        this.emptyView.setVisibility(adapter.getItemCount() <= 0 ? 0 : 8);
    }

    @Override
    public final boolean isTransparent() {
        return false;
    }

    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.nomads_main_ranking_layout;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // Registers this fragment as the controller's view before any request is made from this
        // screen.
        this.controller.view = this;
        this.emptyView = (TextView) view.findViewById(R.id.empty);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rankings_list);
        this.rankingsList = recyclerView;
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext(), 1, false));
        // Loads the next or the previous page when a user scroll gets near either end of the list
        this.rankingsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView scrolledView, int dx, int dy) {
                super.onScrolled(scrolledView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) scrolledView.getLayoutManager();
                int itemCount = scrolledView.getAdapter().getItemCount();
                int findLastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // Near the end means the last fully visible position is at least itemCount minus
                // 4. With 50 items, positions 46 and up count, and only a downward scroll (dy > 0)
                // qualifies.
                if (findLastCompletelyVisibleItemPosition >= itemCount - 4 && dy > 0) {
                    // A scroll state of 0 is idle. Requiring a non-idle state ignores onScrolled
                    // calls that come from programmatic scrolls such as scrollToPosition.
                    if (NomadsRankingFragment2.this.model.hasNextPage() && !NomadsRankingFragment2.this.loadingMore && scrolledView.getScrollState() != 0) {
                        NomadsRankingFragment2.this.loadingMore = true;
                        Bundle bundle = BundleFactory.withBoolean("load_next", true);
                        NomadsRankingFragment2.this.controller.loadRankingPage(NomadsRankingFragment2.this.lastPage + 1, NomadsRankingFragment2.this.role, bundle);
                        return;
                    }
                    // Near the end with a downward scroll, the previous-page check is skipped; an
                    // upward scroll there falls through to it.
                    return;
                }
                NomadsRankingFragment2 nomadsRankingFragment2 = NomadsRankingFragment2.this;
                // Mirrors the next-page check at the top: the first fully visible position must be
                // at most 4, the scroll must be upward, and firstPage must be above 1, since page
                // 1 has nothing before it.
                if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() <= 4) {
                    if (dy < 0 && nomadsRankingFragment2.firstPage > 1 && !nomadsRankingFragment2.loadingMore && scrolledView.getScrollState() != 0) {
                        nomadsRankingFragment2.loadingMore = true;
                        Bundle bundle2 = BundleFactory.withBoolean("load_previous", true);
                        nomadsRankingFragment2.controller.loadRankingPage(nomadsRankingFragment2.firstPage - 1, nomadsRankingFragment2.role, bundle2);
                    }
                }
            }
        });
        // The adapter's click listener is this fragment, so taps on player names in the rows reach
        // onClick.
        RankingAdapter rankingAdapter = new RankingAdapter();
        rankingAdapter.clickListener = this;
        this.rankingAdapter = rankingAdapter;
        this.rankingsList.setAdapter(rankingAdapter);
        ((IOButton) view.findViewById(R.id.top)).setOnClickListener(this);
        ((IOButton) view.findViewById(R.id.rank)).setOnClickListener(this);
        ((IOButton) view.findViewById(R.id.search)).setOnClickListener(this);
        // Each column header shows its own explanatory popup tip when tapped.
        view.findViewById(R.id.ranking_first_column).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                NomadsRankingFragment2.this.showPopupTip(clickedView, NomadsRankingFragment2.this.getString(R.string.profile_military_rank));
            }
        });
        view.findViewById(R.id.ranking_second_column).setOnClickListener(new NameColumnClickListener());
        view.findViewById(R.id.ranking_third_column).setOnClickListener(new LivesColumnClickListener());
        view.findViewById(R.id.ranking_fourth_column).setOnClickListener(new PointsColumnClickListener());
        view.findViewById(R.id.info_btn).setOnClickListener(this);
        TextView textView = (TextView) view.findViewById(R.id.inner_title);
        String str = this.role;
        // Chooses the title by role: strategist, then defender, and any other role gets plunderer.
        textView.setText(!str.equals("strategist") ? !str.equals("defender") ? R.string.nomad_special_plunderer : R.string.nomad_special_defender : R.string.nomad_special_strategist);
    }

    @Override
    public final void refreshViewContent() {
        // Resets the loaded page range to the model's single current page before showing its rows.
        int page = this.model.getCurrentPage();
        this.lastPage = page;
        this.firstPage = page;
        ArrayList<NomadsSpecialRankingEntity.Ranking> rankings = this.model.getRankings();
        // With rows, the list and footer are shown and the empty view is hidden (View.GONE is 8,
        // View.VISIBLE is 0). With null or empty rankings it is the other way round.
        if (rankings != null && rankings.size() != 0) {
            showFooter();
            this.emptyView.setVisibility(8);
            this.rankingsList.setVisibility(0);
        } else {
            this.emptyView.setVisibility(0);
            this.rankingsList.setVisibility(8);
            hideFooter();
        }
        RankingAdapter rankingAdapter = this.rankingAdapter;
        rankingAdapter.currentPlayerId = this.model.getPlayerId();
        // The adapter gets the model's own list object, not a copy.
        rankingAdapter.ranks = rankings;
        rankingAdapter.notifyDataSetChanged();
    }

    /**
     * Holds the rows shown and the id of the player to highlight in addition to the signed-in
     * user.
     */
    public static final class RankingAdapter extends RecyclerView.Adapter {
        public View.OnClickListener clickListener;
        public ArrayList<NomadsSpecialRankingEntity.Ranking> ranks;
        public int currentPlayerId;

        @Override
        @NonNull
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = androidx.concurrent.futures.c.e(viewGroup, R.layout.nomads_main_ranking_item, viewGroup, false);
            return new RankingViewHolder(itemView);
        }

        @Override
        public final int getItemCount() {
            ArrayList<NomadsSpecialRankingEntity.Ranking> arrayList = this.ranks;
            // A null row list counts as zero items, which is the state before the first load.
            return arrayList == null ? 0 : arrayList.size();
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            RankingViewHolder rankingViewHolder = (RankingViewHolder) viewHolder;
            // Even positions get the dark background colour resource and odd positions the light
            // one.
            if (i % 2 == 0) {
                androidx.collection.e.d(R.color.RankingDarkBackground, rankingViewHolder.itemView);
            } else {
                androidx.collection.e.d(R.color.RankingLigthBackground, rankingViewHolder.itemView);
            }
            NomadsSpecialRankingEntity.Ranking ranking = this.ranks.get(i);
            int userId = ranking.getUserId();
            // Rows of the signed-in user or of the ranking's player get the current-user colour,
            // applied after the striping so it takes precedence.
            if (userId == UserSingleton.getInstance().userId || userId == this.currentPlayerId) {
                androidx.collection.e.d(R.color.RankingCurrentUserBackground, rankingViewHolder.itemView);
            }
            TextView textView = rankingViewHolder.position;
            Format format = NumberUtils.FORMAT;
            textView.setText(format.format(ranking.getPosition()));
            rankingViewHolder.playerLevel.setText(format.format(Integer.valueOf(ranking.getLevel())));
            String name = ranking.getName();
            TextView nameView = rankingViewHolder.playerName;
            nameView.setText(name);
            // Stores the user id on the name view so onClick can open that player without looking
            // up the row.
            nameView.setTag(Integer.valueOf(userId));
            ViewUtils.setClickableStyle(rankingViewHolder.itemView.getContext(), nameView, this.clickListener, true);
            rankingViewHolder.lives.setText(format.format(Integer.valueOf(ranking.getLives())));
            // Points are boxed as Long and lives and level as Integer, all formatted with the
            // shared NumberUtils format.
            rankingViewHolder.points.setText(format.format(Long.valueOf(ranking.getPoints())));
        }
    }
}
