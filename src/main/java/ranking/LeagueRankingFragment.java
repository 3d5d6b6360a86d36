/*
 * Shows one ranking category as a list of players that can be paged in both directions, with six
 * league buttons, column pages that flings switch between, and header buttons for jumping to the
 * top, to the user's own rank or to player search. Requests go out through the controller or
 * through a RankingAsyncService. Every reply comes back to onResult, which reads the bundle flags
 * "load_next" and "load_previous" to decide whether to append, prepend or replace the adapter's
 * rows. The fields firstPage and lastPage track the range of server pages held in the adapter. The
 * loadingMore flag is set before each request and cleared when a result arrives, so only one page
 * load runs at a time. RankingAdapter binds each row for the current leagueType and swaps the
 * visible group of cells when the column page changes.
 */
package ranking;

import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import app.chat.ui.RankingPlayersDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingLeagueEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils2;
import org.pelrirel.android.v6.util.ViewUtils;

import app.util.BundleFactory;
import app.ranking.callbacks.LeagueAllianceIdCallback;
import app.ranking.callbacks.LeagueHandlerForwardCallback;
import app.ranking.callbacks.LeagueRankingController;
import app.ranking.callbacks.LeagueRankingHandler;
import app.ranking.callbacks.LeagueUserIdCallback;
import app.ranking.callbacks.RankingBase;
import app.ranking.callbacks.RankingSubcontroller;
import nomads.UserRankingCallback;
import app.mvc.view.TabChildFragment;
import app.map.holdings.HoldingsController;
import app.mvc.model.BasePresenter;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import app.profile.MessageListDialog;
import app.map.search.PlayerSearchFragment;

/**
 * Acts as the PageNavigator for the fling listener and as the click listener for league buttons,
 * header buttons and row views. Each listener reads the view's id and tag to decide which request
 * to send.
 */
public class LeagueRankingFragment extends TabChildFragment<RankingLeagueEntity, LeagueRankingHandler> implements PageNavigator, View.OnClickListener, HoldingsController.HoldingsResultListener {
    public RecyclerView rankingList;
    public RankingAdapter adapter;
    public LinearLayout pagesLayout;
    public TextView leagueTitleView;
    public ImageView thirdColumnImage;
    public ImageView fourthColumnImage;
    /**
     * The category index, 0 to 5. It picks the header title, the row layout, the number of column
     * pages (three for 1, two otherwise) and the key that LeagueRankingController.leagueKey adds
     * to every request.
     */
    public int leagueType;
    /**
     * Drawable of this category's tab button; RankingTabsFragment sets it with leagueType.
     */
    public int iconRes;
    /**
     * One indicator dot per column page. They are added to pagesLayout in order, so in
     * right-to-left locales setPageSelected maps page numbers onto them in reverse.
     */
    public ImageView[] pageIndicators;
    public int leagueIndex;
    public TextView emptyView;
    /**
     * Set true before a page or league request and cleared in onResult after a success or an
     * error. The scroll listener only asks for the next or previous page while it is false, so one
     * fling cannot send the same page request twice.
     */
    public boolean loadingMore;
    /**
     * With lastPage, gives the range of server pages now in adapter.players. For example, starting
     * on page 5 and loading two pages while scrolling down gives firstPage 5 and lastPage 7.
     * Scrolling back to the top then requests page 4.
     */
    public int firstPage;
    public int lastPage;
    /**
     * The six league buttons, ordered wood to platinum at indexes 0 to 5. Each tag holds its
     * league id, which runs the other way, 6 down to 1. updateLeagueHighlight compares these tags
     * with the current league id, and onClick sends them to changeLeague.
     */
    public final View[] leagueViews = new View[6];
    public View woodLeagueView;
    public View ironLeagueView;
    public View bronzeLeagueView;
    public View silverLeagueView;
    public View goldLeagueView;
    public View platinumLeagueView;

    /**
     * The fragment's controller, for listeners that send requests on its behalf.
     */
    public static LeagueRankingHandler getLeagueController(LeagueRankingFragment fragment) {
        return fragment.controller;
    }

    public LeagueRankingFragment() {
        // Set in the constructor, before any layout callback runs, so the inherited footer
        // handling uses the league ranking footer layout.
        baseFooterLayout = R.layout.league_ranking_footer;
    }

    @Override
    public int getViewId() {
        return R.layout.ranking_player_league_layout;
    }

    @Override
    public void onChildLayoutReady(View view) {
        controller.updateListener = this;
        
        emptyView = (TextView) view.findViewById(R.id.empty);
        
        // The gesture listener's target is this fragment, which as a PageNavigator offers
        // previousPage and nextPage. Touches on the list pass through the detector, so horizontal
        // flings can switch column pages without a separate control.
        FlingGestureListener listener = new FlingGestureListener(getActivity());
        listener.targetView = this;
        GestureDetectorCompat detector = new GestureDetectorCompat(getActivity(), listener);
        GestureTouchListener gestureTouchListener = new GestureTouchListener(detector);
        
        
        rankingList = (RecyclerView) view.findViewById(R.id.rankings_list);
        rankingList.setLayoutManager(new LinearLayoutManager(getContext()));
        rankingList.setOnTouchListener(gestureTouchListener);
        // Loads more pages in both directions. Near the end while scrolling down, it asks for
        // lastPage + 1 with "load_next". Near the start while scrolling up, it asks for firstPage
        // - 1 with "load_previous". onResult reads these flags to decide where the new rows go.
        rankingList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RankingLeagueEntity.League league = model.getCurrentLeague();

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int totalItems = recyclerView.getAdapter().getItemCount();
                // The trigger is the last four rows. With 50 rows, once position 46 is fully
                // visible and dy is positive, the next page is requested.
                if (layoutManager.findLastCompletelyVisibleItemPosition() >= (totalItems - 4) && dy > 0) {
                    // isLastPage stops requests past the end of the league, and loadingMore stops
                    // a second request while one is still pending.
                    if (!league.isLastPage() && !loadingMore) {
                        // An idle scroll state means the callback did not come from a drag or
                        // fling, for example from scrollToPosition or a layout pass. No request is
                        // sent in that case.
                        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                            return;
                        }
                        loadingMore = true;
                        Bundle bundle = BundleFactory.ofBoolean("load_next", true);
                        controller.loadRankingPage(lastPage + 1, league.getLeagueId(), bundle, LeagueRankingController.leagueKey(leagueType));
                    }
                } else if (layoutManager.findFirstCompletelyVisibleItemPosition() <= 4 && dy < 0 && firstPage > 1) {
                    if (!loadingMore) {
                        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                            return;
                        }
                        loadingMore = true;
                        Bundle bundle = BundleFactory.ofBoolean("load_previous", true);
                        controller.loadRankingPage(firstPage - 1, league.getLeagueId(), bundle, LeagueRankingController.leagueKey(leagueType));
                    }
                }
            }
        });
        // The adapter gets leagueType as its only view type, so every row in this fragment uses
        // the layout for its category.
        adapter = new RankingAdapter(getContext(), this, leagueType);
        rankingList.setAdapter(adapter);

        TextView absiseTitle = (TextView) view.findViewById(R.id.inner_title);
        // Any leagueType outside 0 to 5 shows "-" as the title. onCreateViewHolder inflates rows
        // only for types 0 to 5.
        switch (leagueType) {
            case 0:
                absiseTitle.setText(getString(R.string.league_economy));
                break;
            case 1:
                absiseTitle.setText(getString(R.string.league_military));
                break;
            case 2:
                absiseTitle.setText(getString(R.string.league_technologies));
                break;
            case 3:
                absiseTitle.setText(getString(R.string.league_buildings));
                break;
            case 4:
                absiseTitle.setText(getString(R.string.league_imperial_reach));
                break;
            case 5:
                absiseTitle.setText(getString(R.string.league_great_people));
                break;
            default:
                absiseTitle.setText("-");
                break;
        }

        // Each league button's tag is its league id, from 6 for wood down to 1 for platinum. The
        // click handler reads this Integer tag back to choose the league to load.
        woodLeagueView = view.findViewById(R.id.wood_league);
        woodLeagueView.setTag(Integer.valueOf(6));
        this.leagueViews[0] = woodLeagueView;
        setLeagueIcon(R.drawable.league_wood, woodLeagueView);
        woodLeagueView.setOnClickListener(this);

        ironLeagueView = view.findViewById(R.id.iron_league);
        ironLeagueView.setTag(Integer.valueOf(5));
        this.leagueViews[1] = ironLeagueView;
        setLeagueIcon(R.drawable.league_iron, ironLeagueView);
        ironLeagueView.setOnClickListener(this);

        bronzeLeagueView = view.findViewById(R.id.bronze_league);
        bronzeLeagueView.setTag(Integer.valueOf(4));
        this.leagueViews[2] = bronzeLeagueView;
        setLeagueIcon(R.drawable.league_bronze, bronzeLeagueView);
        bronzeLeagueView.setOnClickListener(this);

        silverLeagueView = view.findViewById(R.id.silver_league);
        silverLeagueView.setTag(Integer.valueOf(3));
        this.leagueViews[3] = silverLeagueView;
        setLeagueIcon(R.drawable.league_silver, silverLeagueView);
        silverLeagueView.setOnClickListener(this);

        goldLeagueView = view.findViewById(R.id.gold_league);
        goldLeagueView.setTag(Integer.valueOf(2));
        this.leagueViews[4] = goldLeagueView;
        setLeagueIcon(R.drawable.league_gold, goldLeagueView);
        goldLeagueView.setOnClickListener(this);

        platinumLeagueView = view.findViewById(R.id.platinum_league);
        platinumLeagueView.setTag(Integer.valueOf(1));
        this.leagueViews[5] = platinumLeagueView;
        setLeagueIcon(R.drawable.league_platinium, platinumLeagueView);
        platinumLeagueView.setOnClickListener(this);

        leagueTitleView = (TextView) view.findViewById(R.id.league_title);

        ImageButton infoButton = (ImageButton) view.findViewById(R.id.league_info);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // model stays null until the first result or refresh, so a tap before any data
                // arrives does nothing.
                if (model != null) {
                    String leagueDescription = model.getCurrentLeague().getInfo().getTop();
                    String leagueConditions = model.getCurrentLeague().getInfo().getRequirement();
                    String leagueBonus = model.getCurrentLeague().getInfo().getInformation();
                    String message;
                    // When the top text is null or empty, the message holds only the conditions
                    // and the bonus. Otherwise all three parts are joined with a blank line
                    // between each.
                    if (leagueDescription == null || leagueDescription.equals("")) {
                        message = androidx.concurrent.futures.ConcatHelpers.concat(leagueConditions, "\n\n", leagueBonus);
                    } else {
                        message = leagueDescription + "\n\n" + leagueConditions + "\n\n" + leagueBonus;
                    }
                    String title = model.getCurrentLeague().getInfo().getName();
                    MessageDialog dialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.NOTICE, title, message, null);
                    dialog.show(mCallbackSafeFragmentManager, "info");
                }
            }
        });

        pagesLayout = (LinearLayout) view.findViewById(R.id.ranking_pages);
        // Military rows have three groups of columns and the other categories have two. This count
        // must match maxPage in nextPage and the group views each view holder returns.
        if (leagueType == 1) {
            pageIndicators = new ImageView[3];
        } else {
            pageIndicators = new ImageView[2];
        }
        for (int i = 0; i < pageIndicators.length; i++) {
            pageIndicators[i] = new ImageView(getActivity());
            pageIndicators[i].setImageResource(R.drawable.selector_ranking);
            pageIndicators[i].setClickable(false);
            pageIndicators[i].setFocusable(false);
            pageIndicators[i].setSelected(false);
            pageIndicators[i].setPadding(5, 0, 0, 0);
            pagesLayout.addView(pageIndicators[i]);
        }
        // Starts on column page 0, which matches the adapter's default selectedPage.
        setPageSelected(0, true);

        showFooter();
        
        ((IOButton) view.findViewById(R.id.top)).setOnClickListener(this);
        ((IOButton) view.findViewById(R.id.rank)).setOnClickListener(this);
        ((IOButton) view.findViewById(R.id.search)).setOnClickListener(this);

        thirdColumnImage = (ImageView) view.findViewById(R.id.ranking_third_column);
        fourthColumnImage = (ImageView) view.findViewById(R.id.ranking_fourth_column);

        // Tapping a column header shows its label as a popup. updateColumns sets the same behavior
        // on the third and fourth headers through setupColumnButton.
        view.findViewById(R.id.ranking_first_column).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                String text = getString(R.string.profile_military_rank);
                showToastPopup(clickedView, text);
            }
        });

        view.findViewById(R.id.ranking_second_column).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                String text = getString(R.string.ui_label_name);
                showToastPopup(clickedView, text);
            }
        });
    }

    @Override
    public void previousPage() {
        if (adapter.selectedPage > 0) {
            setPageSelected(adapter.selectedPage, false);
            setPageSelected(adapter.selectedPage - 1, true);
            if (adapter.selectedPage != adapter.selectedPage - 1) {
                adapter.selectedPage = adapter.selectedPage - 1;
                adapter.notifyDataSetChanged();
            }
        }
        updateColumns();
    }

    @Override
    public void nextPage() {
        int maxPage = leagueType == 1 ? 3 : 2;
        if (adapter.selectedPage < maxPage - 1) {
            setPageSelected(adapter.selectedPage, false);
            setPageSelected(adapter.selectedPage + 1, true);
            if (adapter.selectedPage != adapter.selectedPage + 1) {
                adapter.selectedPage = adapter.selectedPage + 1;
                adapter.notifyDataSetChanged();
            }
        }
        updateColumns();
    }

    /**
     * In a right-to-left locale with three dots, page 0 lights the dot at index 2 and page 2
     * lights index 0. With two dots, pages 0 and 1 map to indexes 1 and 0.
     */
    public void setPageSelected(int page, boolean selected) {
        // Indicators are laid out in reverse order for right-to-left locales
        if (LocaleManager.isRtl) {
            pageIndicators[pageIndicators.length - page - 1].setSelected(selected);
        } else {
            pageIndicators[page].setSelected(selected);
        }
    }

    /**
     * The target must contain an ImageView with the id image_view. Each league button view in the
     * layout is expected to provide one.
     */
    public static void setLeagueIcon(@DrawableRes int resId, View target) {
        ImageView logo = (ImageView) target.findViewById(R.id.image_view);
        logo.setImageResource(resId);
    }

    @Override
    public boolean shouldHandleBack() {
        return false;
    }

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    public void onResult(Bundle bundle, Object result) {
        enableLayout();
        enableViewRoot();
        onLanguageChanged();
        showModelMessages((BaseEntity) result);
        if (AbstractView.hasErrorMessage((BaseEntity) result)) {
            loadingMore = false;
            return;
        }
        if (result instanceof RankingLeagueEntity && adapter != null) {
            RankingLeagueEntity leagueEntity = (RankingLeagueEntity) result;
            ArrayList<RankingLeagueEntity.Player> players = new ArrayList<>();

            // A reply with no ranking array becomes an empty list. An append then inserts nothing,
            // though lastPage still moves forward.
            if (leagueEntity.getRanking() != null) {
                players.addAll(Arrays.asList(leagueEntity.getRanking()));
            }
            if (bundle != null && bundle.getBoolean("load_next", false)) {
                this.model = leagueEntity;
                // add new data to tail of list
                if (adapter.players == null) {
                    adapter.players = new ArrayList<>();
                }
                adapter.players.addAll(players);
                // The range starts at the old size. If 50 rows were held and 25 arrive, the size
                // becomes 75 and the insert covers positions 50 to 74, so the rows already on
                // screen are not rebound.
                adapter.notifyItemRangeInserted(adapter.players.size() - players.size(), players.size());
                // Assumes the reply is the page that was requested, lastPage + 1. firstPage-- does
                // the same for prepends.
                lastPage++;
            } else if (bundle != null && bundle.getBoolean("load_previous", false)) {
                this.model = leagueEntity;
                // add new data to head of list
                if (adapter.players == null) {
                    adapter.players = new ArrayList<>();
                }
                // Inserting at the head shifts every existing row down by players.size(). The
                // notify call reports that shift so RecyclerView keeps the current rows in place.
                adapter.players.addAll(0, players);
                adapter.notifyItemRangeInserted(0, players.size());
                firstPage--;
            } else {
                // With no flag set, which covers the top, rank and league-change requests, the
                // list is replaced and the page range shrinks to the single page returned.
                this.model = leagueEntity;
                // set new data
                if (leagueEntity.getCurrentLeague() != null) {
                    lastPage = firstPage = model.getCurrentLeague().getPage();
                }
                // -1 is used when the entity has no current user, so no row matches through this
                // id. The logged-in user's row is still highlighted through UserSingleton in
                // onBindViewHolder.
                long userId = model.getCurrentUser() != null ? model.getCurrentUser().getId() : -1;
                adapter.userId = userId;
                adapter.players = players;
                adapter.notifyDataSetChanged();
                // Resets to the top first, then scrollToCurrentUser centers the user's row when it
                // is on the loaded page.
                rankingList.scrollToPosition(0);
                scrollToCurrentUser();
            }
            // The title and league highlight are refreshed after every league result, because a
            // league change arrives here too.
            leagueTitleView.setText(model.getCurrentLeague().getInfo().getName());
            updateLeagueHighlight();
            enableLayout();
            loadingMore = false;
            updateColumns();
        } else if (result instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) result;
            // The dialog presenter calls back into the hosting activity, so the activity must
            // implement Presenter.PresenterCallback or this cast fails.
            BasePresenter rankingSubcontroller = (RankingSubcontroller) PresenterAndIsometricHelpers.newPresenter(PlayerDialog.class);
            rankingSubcontroller.callback = (Presenter.PresenterCallback) getActivity();
            RankingPlayersDialog dialog = DialogFactory.createDialog(RankingPlayersDialog.class, entity, rankingSubcontroller, bundle, null);
            // The dismiss and invite listeners each receive this fragment, so the dialog can
            // report back to this screen.
            dialog.addDismissListener(new ControllerDismissListener(this));
            dialog.listener = new InviteDialogListener(this);
            dialog.show(mCallbackSafeFragmentManager, "playerDialog");
        } else if (result instanceof RankingAlliancesDialogEntity) {
            RankingAlliancesDialogEntity entity = (RankingAlliancesDialogEntity) result;
            BasePresenter rankingSubcontroller = (RankingBase) PresenterAndIsometricHelpers.newPresenter(RankingAlliancesDialog.class);
            rankingSubcontroller.callback = (Presenter.PresenterCallback) getActivity();
            DialogFactory.createDialog(RankingAlliancesDialog.class, entity, rankingSubcontroller, bundle, null)
                    .show(getFragmentManager(), "playerDialog");
        }
        // Runs for every result that was not an error, including dialog results, so the empty text
        // and footer always match the adapter's row count.
        updateEmptyView();
    }

    @Override
    public void onRefreshUi() {
        if (model.getCurrentLeague() != null) {
            firstPage = model.getCurrentLeague().getPage();
            lastPage = model.getCurrentLeague().getPage();
        }
        // This reads getCurrentLeague() without the null check used above, so model must carry a league
        // here.
        leagueTitleView.setText(model.getCurrentLeague().getInfo().getName());
        updateLeagueHighlight();
        // A model without a ranking array leaves the adapter's rows as they were and only updates
        // the title, highlight, headers and empty view.
        if (model.getRanking() != null) {
            ArrayList<RankingLeagueEntity.Player> players = new ArrayList<>();
            players.addAll(Arrays.asList(model.getRanking()));
            long userId = model.getCurrentUser() != null ? model.getCurrentUser().getId() : -1;
            adapter.userId = userId;
            adapter.players = players;
            adapter.notifyDataSetChanged();
            rankingList.scrollToPosition(0);
            scrollToCurrentUser();
        }
        updateColumns();
        updateEmptyView();
    }

    @Override
    public void applyParams(Bundle params) {
        super.applyParams(params);
        if (params != null) {
            String searchName = params.getString("target_player_name", null);
            if (searchName == null || searchName.equals("")) return;

            disableLayout();
            disableLayout();

            String leagueKey = LeagueRankingController.leagueKey(leagueType);
            LeagueRankingHandler handler = controller;
            AsyncServiceFactory
                    .createAsyncService(RankingAsyncService.class, new UserRankingCallback(handler, handler.callback))
                    .getUserRanking(new RankingAsyncService.SearchParam(searchName), leagueKey);
        }
    }

    /**
     * Finds the first row whose id matches the current user by linear search. If the user is not
     * on the loaded pages, nothing scrolls. The scroll is handed to ScrollToCenterListener through
     * whenSizeKnown, because a freshly filled list may not have been measured yet.
     */
    public void scrollToCurrentUser() {
        if (adapter == null) return;
        if (model == null || model.getCurrentUser() == null) return;
        RankingLeagueEntity.User currentUser = model.getCurrentUser();

        int currentUserPosition = -1;
        ArrayList<RankingLeagueEntity.Player> players = adapter.players;
        if (players != null) {
            int i = 0;
            for (RankingLeagueEntity.Player player : players) {
                if (player.getId() == currentUser.getId()) {
                    currentUserPosition = i;
                    break;
                }
                i++;
            }
        }
        if (currentUserPosition != -1) {
            ViewUtils2.whenSizeKnown(rankingList, new ScrollToCenterListener(this, currentUserPosition));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.player_name) {
            // The tag is the long id from bindPlayerName, narrowed to int for the callback and the
            // service call.
            long playerId = (Long) view.getTag();
            disableLayout();
            RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new LeagueUserIdCallback(controller, controller.callback, (int) playerId));
            service.openPlayer((int) playerId);
        } else if (view.getId() == R.id.alliance_name) {
            long allianceId = (Long) view.getTag();
            // bindAllianceName tags players without an alliance with 0, so only ids greater than 0
            // open an alliance.
            if (allianceId > 0) {
                RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new LeagueAllianceIdCallback(controller, controller.callback, (int) allianceId));
                service.openAlliance((int) allianceId);
            }
        } else if (view.getId() == R.id.battles_of_the_day) {
            // bindRankIcon only makes this icon clickable for players with a rank above 0, so the
            // tag here is always a Player.
            RankingLeagueEntity.Player player = (RankingLeagueEntity.Player) view.getTag();
            RankingLeagueEntity.BattleOfTheDayItem[] items = player.getBattlesOfTheDay();
            Bundle args = android.support.v4.media.ListItemsAndBundles.intAndStringBundle(R.layout.dialog_battles_of_the_day, "title_txt",
                    player.getName(), "layout_r_id");
            args.putSerializable("message", items);
            MessageDialog dialog = DialogFactory.createDialog(MessageListDialog.class, args, null);
            dialog.addDismissListener(new DialogDismissListener(this));
            dialog.show(getFragmentManager(), "battels_of_the_day_dialog");
        } else if (view.getId() == R.id.profile_message) {
            RankingLeagueEntity.Player player = (RankingLeagueEntity.Player) view.getTag();
            String playerName = player.getName();
            MessageDialog dialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.SETTINGS, playerName, player.getPlayerDescription(), null);
            dialog.addDismissListener(new DialogCloseListener(this));
            dialog.show(getFragmentManager(), "playerDescription");
        } else if (view.getId() == R.id.top) {
            // Reloads page 1 of the current league with no bundle, so onResult replaces the list
            // rather than appending.
            disableLayout();
            this.loadingMore = true;
            controller.loadRankingPage(1, model.getCurrentLeague().getLeagueId(), null, LeagueRankingController.leagueKey(leagueType));
        } else if (view.getId() == R.id.rank) {
            // Loads the page and league of the target user from the model, which again replaces
            // the list and resets the page range.
            disableLayout();
            this.loadingMore = true;
            controller.loadRankingPage(model.getTargetUser().getPage(), model.getTargetUser().getLeagueId(), null, LeagueRankingController.leagueKey(leagueType));
        } else if (view.getId() == R.id.search) {
            BasePresenter presenter = controller;
            Bundle bundle = new Bundle();
            bundle.putInt("arg_from", 8);
            NavigationRequest request = new NavigationRequest<>(PlayerSearchFragment.class, null, bundle);
            presenter.callback.openView(request);
        } else if (view.getId() == R.id.wood_league || view.getId() == R.id.iron_league
                || view.getId() == R.id.bronze_league || view.getId() == R.id.silver_league
                || view.getId() == R.id.gold_league || view.getId() == R.id.platinum_league) {
            int leagueId = (Integer) view.getTag();
            // Tapping the league already shown sends nothing. Any other league is requested
            // through changeLeague, and its reply comes back through LeagueHandlerForwardCallback
            // as a fresh list.
            if (model.getCurrentLeague().getLeagueId() != leagueId) {
                disableLayout();
                loadingMore = true;
                LeagueRankingHandler handler = controller;
                LeagueHandlerForwardCallback callback = new LeagueHandlerForwardCallback(handler, handler.callback);
                AsyncServiceFactory.createAsyncService(RankingAsyncService.class, callback)
                        .changeLeague(leagueId, LeagueRankingController.leagueKey(leagueType));
            }
        }
    }

    @Override
    public void onDestroyView() {
        rankingList.setAdapter(null);
        rankingList.clearOnScrollListeners();
        rankingList.setOnTouchListener(null);
        super.onDestroyView();
    }

    /**
     * Sets a header icon, gives it a share of the row width through its LinearLayout weight and
     * shows the label on tap. The image's parent must be a LinearLayout, or the cast of its layout
     * params fails. A weight of 0 with the dummy drawable is used to give up that column's space.
     */
    public void setupColumnButton(float weight, int drawableRes, final int stringRes, ImageView imageView) {
        imageView.setImageResource(drawableRes);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.weight = weight;
        imageView.setLayoutParams(layoutParams);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                String text = getString(stringRes);
                showToastPopup((ImageView) clickedView, text);
            }
        });
    }

    /**
     * Sets the third and fourth header icons for each pair of leagueType and column page. Pairs
     * not listed leave a header as it was. For example, leagueType 1 on page 2 collapses the third
     * header to weight 0 and gives the status header weight 2.
     */
    public void updateColumns() {
        int page = adapter.selectedPage;

        // third column header
        if (page == 0) {
            setupColumnButton(1.3f, R.drawable.evolution_army, R.string.alliance, thirdColumnImage);
        } else if (leagueType == 0 && page == 1) {
            setupColumnButton(0.8f, R.drawable.evolution_sale, R.string.prosperity, thirdColumnImage);
        } else if (leagueType == 1 && page == 1) {
            setupColumnButton(1.3f, R.drawable.evolution_battles, R.string.military_points, thirdColumnImage);
        } else if (leagueType == 1 && page == 2) {
            setupColumnButton(0f, R.drawable.dummy, 0, thirdColumnImage);
        } else if ((leagueType == 2 || leagueType == 3 || leagueType == 4) && page == 1) {
            setupColumnButton(0f, R.drawable.dummy, 0, thirdColumnImage);
        } else if (leagueType == 5 && page == 1) {
            setupColumnButton(0.8f, R.drawable.sand_watch, R.string.create_great_man_age, thirdColumnImage);
        }

        // fourth column header
        if (leagueType == 0 && page == 0) {
            setupColumnButton(0.7f, R.drawable.img_pictogram_points, R.string.points, fourthColumnImage);
        } else if (leagueType == 0 && page == 1) {
            setupColumnButton(1.2f, R.drawable.status, R.string.alliance_members_training_status, fourthColumnImage);
        } else if (leagueType == 1 && page == 0) {
            setupColumnButton(0.7f, R.drawable.wb_header_total_hits, R.string.military_report_battle_rating, fourthColumnImage);
        } else if (leagueType == 1 && page == 1) {
            setupColumnButton(0.7f, R.drawable.img_pictogram_honor, R.string.military_report_honor, fourthColumnImage);
        } else if (leagueType == 1 && page == 2) {
            setupColumnButton(2f, R.drawable.status, R.string.ranking_status, fourthColumnImage);
        } else if (leagueType == 2 && page == 0) {
            setupColumnButton(0.7f, R.drawable.tech_points, R.string.technology_points, fourthColumnImage);
        } else if (leagueType == 2 && page == 1) {
            setupColumnButton(2f, R.drawable.status, R.string.ranking_status, fourthColumnImage);
        } else if (leagueType == 3 && page == 0) {
            setupColumnButton(0.7f, R.drawable.img_pictogram_building_points, R.string.builds_points, fourthColumnImage);
        } else if (leagueType == 3 && page == 1) {
            setupColumnButton(2f, R.drawable.status, R.string.ranking_status, fourthColumnImage);
        } else if (leagueType == 4 && page == 0) {
            setupColumnButton(0.7f, R.drawable.img_capacity, R.string.league_imperial_reach, fourthColumnImage);
        } else if (leagueType == 4 && page == 1) {
            setupColumnButton(2f, R.drawable.status, R.string.ranking_status, fourthColumnImage);
        } else if (leagueType == 5 && page == 0) {
            setupColumnButton(0.7f, R.drawable.img_pictogram_great_people, R.string.great_person_name, fourthColumnImage);
        } else if (leagueType == 5 && page == 1) {
            setupColumnButton(1.2f, R.drawable.status, R.string.ranking_status, fourthColumnImage);
        }
    }

    /**
     * Compares each button's Integer tag, unboxed, with the current league id. The match gets the
     * selected background and all others get the dummy background.
     */
    public void updateLeagueHighlight() {
        int currentLeague = model.getCurrentLeague().getLeagueId();
        for (int i = 0; i < leagueViews.length; i++) {
            if (((Integer) leagueViews[i].getTag()) == currentLeague) {
                leagueViews[i].setBackgroundResource(R.drawable.choose_level_clicked);
            } else {
                leagueViews[i].setBackgroundResource(R.drawable.dummy);
            }
        }
    }

    /**
     * An empty list shows the empty text and hides the footer, and any rows hide the text and show
     * the footer again. Nothing happens before the adapter and view exist.
     */
    public void updateEmptyView() {
        if (adapter != null && emptyView != null) {
            int visibility = adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE;
            emptyView.setVisibility(visibility);
            if (adapter.getItemCount() <= 0) {
                hideFooter();
            } else {
                showFooter();
            }
        }
    }

    /**
     * Binds one row per player for a single category. Every row uses the same view type, and
     * selectedPage decides which group of cells each row shows.
     */
    public static final class RankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final LayoutInflater inflater;
        public final LeagueRankingFragment owner;
        public final int viewType;
        /**
         * The column page shared by every row. previousPage and nextPage change it and then rebind
         * the whole list.
         */
        public int selectedPage;
        public ArrayList<RankingLeagueEntity.Player> players;
        /**
         * The model's current user id, or -1. A row matching either this id or the logged-in
         * user's id gets the current-user background.
         */
        public long userId;

        public RankingAdapter(Context context, LeagueRankingFragment owner, int viewType) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.viewType = viewType;
            this.owner = owner;
        }

        @Override
        public int getItemCount() {
            return players == null ? 0 : players.size();
        }

        @Override
        public int getItemViewType(int position) {
            return viewType;
        }

        /**
         * Tags the view with the player id as a Long, which onClick reads back when the name is
         * tapped. The fragment is passed as the click listener.
         */
        public void bindPlayerName(TextView playerNameView, RankingLeagueEntity.Player player) {
            long playerId = player.getId();
            playerNameView.setText(player.getName());
            playerNameView.setTag(playerId);
            ViewUtils.setClickableStyle(playerNameView.getContext(), playerNameView, owner, true);
        }

        public void bindAllianceName(TextView allianceNamView, RankingLeagueEntity.Player player) {
            String allianceName = player.getAllianceName();
            // A null alliance name shows blank text and a tag of 0, so a click opens nothing.
            if (allianceName == null) {
                allianceNamView.setText("");
                allianceNamView.setTag(0L);
            } else {
                // The alliance id is tagged as a Long. onClick only opens ids greater than 0.
                ViewUtils.setClickableStyle(allianceNamView.getContext(), allianceNamView, owner, false);
                allianceNamView.setTag(Long.valueOf(player.getAllianceId()));
                allianceNamView.setText(allianceName);
            }
        }

        /**
         * Only players with a rank above 0 get a clickable icon that opens the battles dialog,
         * with the Player as the tag. Others show a placeholder that cannot be clicked.
         */
        public void bindRankIcon(ImageView imageView, RankingLeagueEntity.Player player) {
            if (player.getRank() > 0) {
                int rankIcoRes = IconResources.getBattlesOfTheDayIcon(player.getRank());
                imageView.setImageResource(rankIcoRes);
                imageView.setTag(player);
                imageView.setClickable(true);
                imageView.setOnClickListener(owner);
            } else {
                imageView.setClickable(false);
                imageView.setImageResource(R.drawable.img_ranking_rank_holder);
            }
        }

        /**
         * The message icon becomes clickable only when the player has a non-empty description,
         * which onClick shows in a dialog. Otherwise a placeholder is shown.
         */
        public void bindMessageIcon(ImageView imageView, RankingLeagueEntity.Player player) {
            if (player.getPlayerDescription() != null && !player.getPlayerDescription().equals("")) {
                imageView.setImageResource(R.drawable.img_ranking_message);
                imageView.setTag(player);
                imageView.setClickable(true);
                imageView.setOnClickListener(owner);
            } else {
                imageView.setClickable(false);
                imageView.setImageResource(R.drawable.img_ranking_message_holder);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View itemView;
            if (viewType == 0 || viewType == 5) {
                itemView = inflater.inflate(R.layout.economy_ranking_item, parent, false);
                holder = new EconomyViewHolder(itemView);
            } else if (viewType == 1) {
                itemView = inflater.inflate(R.layout.military_ranking_item, parent, false);
                holder = new MilitaryViewHolder(itemView);
            } else if (viewType == 2 || viewType == 3 || viewType == 4) {
                itemView = inflater.inflate(R.layout.technologies_ranking_item, parent, false);
                holder = new TechnologiesViewHolder(itemView);
            }
            if (holder != null) {
                holder.itemView.setTag(selectedPage);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Even positions get the dark background and odd ones the light background, so rows
            // alternate.
            if (position % 2 == 0) {
                androidx.concurrent.futures.ConcatAndColorHelpers.setBackgroundColorRes(R.color.RankingDarkBackground, holder.itemView);
            } else {
                androidx.concurrent.futures.ConcatAndColorHelpers.setBackgroundColorRes(R.color.RankingLigthBackground, holder.itemView);
            }
            long playerId = players.get(position).getId();
            // Applied after the stripe, so the current user's color replaces it on that row.
            if (playerId == UserSingleton.getInstance().userId || playerId == userId) {
                androidx.concurrent.futures.ConcatAndColorHelpers.setBackgroundColorRes(R.color.RankingCurrentUserBackground, holder.itemView);
            }
            switch (viewType) {
                case 0:
                case 5: {
                    EconomyViewHolder itemHolder = (EconomyViewHolder) holder;

                    RankingLeagueEntity.Player player = players.get(position);
                    TextView position_ = itemHolder.positionView;
                    TextView playerNameTxtView = itemHolder.playerNameView;
                    TextView playerLevel = itemHolder.levelView;
                    position_.setText(String.valueOf(player.getRank()));
                    if (player.getIoLevel() != null && !player.getIoLevel().equals("")) {
                        playerLevel.setVisibility(View.VISIBLE);
                        playerLevel.setText(player.getIoLevel());
                    } else {
                        playerLevel.setVisibility(View.GONE);
                    }
                    playerNameTxtView.setText(player.getName());

                    bindPlayerName(playerNameTxtView, player);
                    bindAllianceName(itemHolder.allianceNameView, player);

                    // Type 5 reuses the economy fields for other data: the points field shows the
                    // great person's name and the prosperity field shows their age.
                    if (viewType == 0) {
                        itemHolder.pointsView.setText(NumberUtils.formatAbbreviated(player.getPoints()));
                        itemHolder.prosperityView.setText(NumberUtils.formatAbbreviated(player.getProsperity()));
                    } else {
                        itemHolder.pointsView.setText(player.getGreatPersonName());
                        itemHolder.prosperityView.setText(String.valueOf(player.getAge()));
                    }

                    int stausImgRes = IconResources.getPlayerStateIcon(player.getStatus());
                    itemHolder.statusImage.setImageResource(stausImgRes);

                    bindRankIcon(itemHolder.battlesImage, player);

                    bindMessageIcon(itemHolder.messageImage, player);

                    break;
                }
                case 1: {
                    MilitaryViewHolder itemHolder = (MilitaryViewHolder) holder;

                    RankingLeagueEntity.Player player = players.get(position);
                    TextView positionTxtView = itemHolder.positionView;
                    TextView playerNameTxtView = itemHolder.playerNameView;
                    TextView playerLevel = itemHolder.levelView;
                    positionTxtView.setText(String.valueOf(player.getRank()));
                    if (player.getIoLevel() != null && !player.getIoLevel().equals("")) {
                        playerLevel.setVisibility(View.VISIBLE);
                        playerLevel.setText(player.getIoLevel());
                    } else {
                        playerLevel.setVisibility(View.GONE);
                    }
                    playerNameTxtView.setText(player.getName());

                    bindPlayerName(playerNameTxtView, player);
                    bindAllianceName(itemHolder.allianceNameView, player);

                    itemHolder.battleRatingView.setText(NumberUtils.wholeFormat.format(player.getBattleRating()));
                    itemHolder.militaryPointsView.setText(NumberUtils.formatAbbreviated(player.getMilitaryPoints()));
                    itemHolder.honorView.setText(NumberUtils.wholeFormat.format(Integer.valueOf(player.getHonor())));

                    int stausImgRes = IconResources.getPlayerStateIcon(player.getStatus());
                    itemHolder.statusImage.setImageResource(stausImgRes);
                    bindRankIcon(itemHolder.battlesImage, player);

                    bindMessageIcon(itemHolder.messageImage, player);
                    break;
                }
                case 3:
                case 4:
                case 2: {
                    TechnologiesViewHolder itemHolder = (TechnologiesViewHolder) holder;

                    RankingLeagueEntity.Player player = players.get(position);
                    TextView positionTxtView = itemHolder.positionView;
                    TextView playerNameTxtView = itemHolder.playerNameView;
                    TextView playerLevel = itemHolder.levelView;
                    positionTxtView.setText(String.valueOf(player.getRank()));
                    if (player.getIoLevel() != null && !player.getIoLevel().equals("")) {
                        playerLevel.setVisibility(View.VISIBLE);
                        playerLevel.setText(player.getIoLevel());
                    } else {
                        playerLevel.setVisibility(View.GONE);
                    }
                    playerNameTxtView.setText(player.getName());

                    bindPlayerName(playerNameTxtView, player);
                    bindAllianceName(itemHolder.allianceNameView, player);

                    // Categories 2 to 4 share one layout. Only the value in the single points
                    // field differs: tech points, build points or imperial range.
                    if (viewType == 2) {
                        itemHolder.technologiesPointsView.setText(NumberUtils.formatAbbreviated(player.getTechPoints()));
                    } else if (viewType == 3) {
                        itemHolder.technologiesPointsView.setText(NumberUtils.formatAbbreviated(player.getBuildPoints()));
                    } else if (viewType == 4) {
                        itemHolder.technologiesPointsView.setText(NumberUtils.formatAbbreviated(player.getImperialRange()));
                    }

                    int stausImgRes = IconResources.getPlayerStateIcon(player.getStatus());
                    itemHolder.statusImage.setImageResource(stausImgRes);

                    bindRankIcon(itemHolder.battlesImage, player);

                    bindMessageIcon(itemHolder.messageImage, player);

                }
            }
            // Hide the group shown for the previous page and show the one for the selected page
            int prevTag = (Integer) holder.itemView.getTag();
            int currTag = selectedPage;
            // Every holder created here implements RankGroupHolder. If a row was last shown on
            // page 0 and selectedPage is now 1, the first group is hidden and the second is shown,
            // and the tag becomes 1 for the next bind.
            RankGroupHolder groupHolder = (RankGroupHolder) holder;
            groupHolder.getGroupView(prevTag).setVisibility(View.GONE);
            groupHolder.getGroupView(currTag).setVisibility(View.VISIBLE);
            holder.itemView.setTag(selectedPage);
        }
    }

    /**
     * Maps a column page number to the view holding that page's cells in a row.
     */
    public interface RankGroupHolder {
        View getGroupView(int tag);
    }

    /**
     * The row for types 0 and 5, with two groups of columns. Page 0 returns the first group and
     * any other page returns the second.
     */
    public static final class EconomyViewHolder extends RecyclerView.ViewHolder implements RankGroupHolder {

        public final TextView positionView;
        public final TextView levelView;
        public final TextView playerNameView;

        public final TextView allianceNameView;
        public final TextView pointsView;

        public final TextView prosperityView;

        public final ImageView statusImage;
        public final ImageView battlesImage;
        public final ImageView messageImage;

        public final View firstGroup;
        public final View secondGroup;

        public EconomyViewHolder(View itemView) {
            super(itemView);
            positionView = (TextView) itemView.findViewById(R.id.position);
            levelView = (TextView) itemView.findViewById(R.id.player_level);
            playerNameView = (TextView) itemView.findViewById(R.id.player_name);
            firstGroup = itemView.findViewById(R.id.first_group);
            allianceNameView = (TextView) itemView.findViewById(R.id.alliance_name);
            pointsView = (TextView) itemView.findViewById(R.id.points);
            secondGroup = itemView.findViewById(R.id.second_group);
            prosperityView = (TextView) itemView.findViewById(R.id.prosperity);
            statusImage = (ImageView) itemView.findViewById(R.id.status_img);
            battlesImage = (ImageView) itemView.findViewById(R.id.battles_of_the_day);
            messageImage = (ImageView) itemView.findViewById(R.id.profile_message);
        }

        @Override
        public View getGroupView(int index) {
            if (index == 0) {
                return firstGroup;
            } else {
                return secondGroup;
            }
        }
    }

    /**
     * The row for type 1, with three groups of columns. Page 0 returns the first group, page 1 the
     * second, and any other page the third.
     */
    public static final class MilitaryViewHolder extends RecyclerView.ViewHolder implements RankGroupHolder {

        public final TextView positionView;
        public final TextView levelView;
        public final TextView playerNameView;

        public final TextView allianceNameView;
        public final TextView battleRatingView;

        public final TextView militaryPointsView;
        public final TextView honorView;

        public final ImageView statusImage;
        public final ImageView battlesImage;
        public final ImageView messageImage;

        public final View firstGroup;
        public final View secondGroup;
        public final View thirdGroup;

        public MilitaryViewHolder(View itemView) {
            super(itemView);
            positionView = (TextView) itemView.findViewById(R.id.position);
            levelView = (TextView) itemView.findViewById(R.id.player_level);
            playerNameView = (TextView) itemView.findViewById(R.id.player_name);
            firstGroup = itemView.findViewById(R.id.first_group);
            allianceNameView = (TextView) itemView.findViewById(R.id.alliance_name);
            battleRatingView = (TextView) itemView.findViewById(R.id.battle_rating);
            secondGroup = itemView.findViewById(R.id.second_group);
            militaryPointsView = (TextView) itemView.findViewById(R.id.military_points);
            honorView = (TextView) itemView.findViewById(R.id.honor);
            thirdGroup = itemView.findViewById(R.id.third_group);
            statusImage = (ImageView) itemView.findViewById(R.id.status_img);
            battlesImage = (ImageView) itemView.findViewById(R.id.battles_of_the_day);
            messageImage = (ImageView) itemView.findViewById(R.id.profile_message);
        }

        @Override
        public View getGroupView(int index) {
            if (index == 0) {
                return firstGroup;
            } else if (index == 1) {
                return secondGroup;
            } else {
                return thirdGroup;
            }
        }
    }

    /**
     * The row for types 2 to 4, with two groups of columns. Page 0 returns the first group and any
     * other page returns the second.
     */
    public static final class TechnologiesViewHolder extends RecyclerView.ViewHolder implements RankGroupHolder {

        public final TextView positionView;
        public final TextView levelView;
        public final TextView playerNameView;

        public final TextView allianceNameView;
        public final TextView technologiesPointsView;

        public final ImageView statusImage;
        public final ImageView battlesImage;
        public final ImageView messageImage;

        public final View firstGroup;
        public final View secondGroup;

        public TechnologiesViewHolder(View itemView) {
            super(itemView);
            positionView = (TextView) itemView.findViewById(R.id.position);
            levelView = (TextView) itemView.findViewById(R.id.player_level);
            playerNameView = (TextView) itemView.findViewById(R.id.player_name);
            firstGroup = itemView.findViewById(R.id.first_group);
            allianceNameView = (TextView) itemView.findViewById(R.id.alliance_name);
            technologiesPointsView = (TextView) itemView.findViewById(R.id.technologies_points);
            secondGroup = itemView.findViewById(R.id.second_group);
            statusImage = (ImageView) itemView.findViewById(R.id.status_img);
            battlesImage = (ImageView) itemView.findViewById(R.id.battles_of_the_day);
            messageImage = (ImageView) itemView.findViewById(R.id.profile_message);
        }

        @Override
        public View getGroupView(int index) {
            if (index == 0) {
                return firstGroup;
            } else {
                return secondGroup;
            }
        }
    }
}
