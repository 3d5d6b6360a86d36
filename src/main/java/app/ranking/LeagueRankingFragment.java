/*
 * Shows one ranking category as a paged list of players whose extra columns can be switched in
 * groups. setupViews wires the list, the league buttons, the page dots and the footer buttons.
 * refreshViewContent and onResult fill RankingAdapter from a RankingLeagueEntity; onResult either
 * replaces the rows or adds a fetched page above or below them, chosen by a bundle flag. The
 * loading flag and the lowestPage/highestPage range are shared by the scroll listener and
 * onResult, so one page request runs, its result arrives, and only then may the next one start.
 * Swipes step between column groups, and onNextPage/onPreviousPage keep the adapter's selected
 * group, the page dots and the column headers in step.
 */
package app.ranking;

import app.util.BundleFactory;
import app.callbacks3.LeagueChangeCallback;
import app.callbacks3.LeagueRankingController;
import app.callbacks3.RankingAllianceCallback;
import app.callbacks3.RankingPageController;
import app.callbacks3.RankingUserCallback;
import nomads.UserRankingCallback;
import app.controller.BaseScreenController;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.factory.ControllerFactory;
import app.profile2.MessageListDialog;
import app.ui.fragment.BaseMvcFragment;
import app.ui3.PlayerDialog;
import app.map.search.PlayerSearchFragment;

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
import androidx.annotation.StringRes;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingLeagueEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils2;
import org.pelrirel.android.v6.util.StringFormatter;

/**
 * Serves as the controller's update listener, the swipe page listener and the click listener for
 * every row and footer button. onClick tells these clicks apart by view id.
 */
public class LeagueRankingFragment extends BaseMvcFragment<RankingLeagueEntity, RankingPageController> implements PageSwipeListener, View.OnClickListener, HoldingsController.HoldingsResultListener {

    /**
     * Set when a page, top, rank or league request is sent, and cleared when onResult receives a
     * ranking page or an error. While it is set, the scroll listener sends no further page
     * requests.
     */
    public boolean loading;
    public int selectedPosition;
    /**
     * Lowest and highest server page numbers now held in the adapter. Both start at the page of
     * the loaded league, then move by one for each prepended or appended page. For example, if
     * page 3 is loaded first and one page is added each way, they become 2 and 4.
     */
    public int lowestPage;
    public int highestPage;
    /**
     * League buttons. Each carries its league id as a tag, from 6 for wood down to 1 for platinum;
     * onClick sends this id and highlightLevelButtons compares it.
     */
    public View woodLeague;
    public View ironLeague;
    public View bronzeLeague;
    public View silverLeague;
    public View goldLeague;
    public View platinumLeague;
    /**
     * The same six buttons in wood-to-platinum order, so highlightLevelButtons can loop over them.
     */
    public final View[] leagueViews = new View[6];
    public RecyclerView rankingsList;
    public TextView emptyView;
    public TextView leagueTitle;
    /**
     * Ranking category, 0 to 5 in the title switch. 1 gives three column groups and the others
     * give two. It also picks the adapter's row layout and, through getCategoryKey, the category
     * key sent with each request.
     */
    public int leagueType;
    /**
     * Page dots, one per column group of a row. Their count must match the groups that the row
     * holders return from getRowPart.
     */
    public ImageView[] columnIcons;
    public RankingAdapter adapter;
    public LinearLayout pagesLayout;
    /**
     * Header icons above the third and fourth columns. setupColumns changes their picture, width
     * weight and tip to suit the selected group.
     */
    public ImageView fourthColumnIcon;
    public ImageView thirdColumnIcon;

    public LeagueRankingFragment() {
        // Footer layout holding the top, rank and search buttons that setupViews binds.
        baseFooterLayout = R.layout.league_ranking_footer;
    }

    /**
     * Binds all views after the layout is inflated. Registers this fragment as the controller's
     * updateListener, sends list touches through a gesture detector whose page listener is this
     * fragment, and installs the paging scroll listener. The adapter is then created with the
     * current leagueType, so that value must be set before this runs.
     */
    @Override
    public void setupViews(View v) {
        final Context context = getActivity();
        ((RankingPageController) controller).updateListener = this;
        emptyView = v.findViewById(R.id.empty);
        final RankingSwipeGestureListener pageListener = new RankingSwipeGestureListener(context);
        pageListener.setPageListener(this);

        // The gesture detector gets each touch on the list, so the swipe listener can call this
        // fragment's onPreviousPage and onNextPage.
        GestureDetectorCompat gDetect = new GestureDetectorCompat(context, pageListener);
        GestureTouchListener touchListener = new GestureTouchListener(gDetect);
        rankingsList = v.findViewById(R.id.rankings_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rankingsList.setLayoutManager(layoutManager);
        rankingsList.setOnTouchListener(touchListener);

        // Loads the adjacent page when the list is scrolled close to either end.
        rankingsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The league is read on each scroll event because onResult replaces model with
                // every page it receives. isLastPage and getLeagueId therefore reflect the page
                // received most recently.
                RankingLeagueEntity.League league = model.getLeague();
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int itemCount = recyclerView.getAdapter().getItemCount();
                int lastItem = layoutManager.findLastCompletelyVisibleItemPosition();

                // Paging trigger: the list is within four items of its end while scrolling down.
                // With 50 rows loaded, row 46 being fully visible is enough. The scroll-state
                // check keeps callbacks outside a drag or fling from sending a request. The
                // loading flag blocks a second request until onResult clears it.
                if (lastItem >= itemCount - 4 && dy > 0) {
                    if (!league.isLastPage() && !loading) {
                        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                            loading = true;

                            // onResult looks for this flag to append the rows and raise
                            // highestPage instead of replacing the list.
                            Bundle bundle = BundleFactory.withBoolean("load_next", true);
                            ((RankingPageController) controller)
                                    .loadRankingPage(highestPage + 1, league.getLeagueId(), bundle,
                                            LeagueRankingController.getCategoryKey(leagueType));
                        }
                    }
                } else {
                    // Checked only when the downward trigger does not fire. Example: while
                    // scrolling up, the first fully visible row is 3 and lowestPage is 3, so page
                    // 2 is requested.
                    int firstItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (firstItem <= 4 && dy < 0) {
                        // Page 1 is the first page, so once lowestPage reaches 1 there is nothing
                        // above it to load.
                        if (lowestPage > 1 && !loading) {
                            if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                                loading = true;

                                // onResult looks for this flag to insert the rows at the top
                                // and lower lowestPage.
                                Bundle bundle = BundleFactory.withBoolean("load_previous", true);
                                ((RankingPageController) controller).loadRankingPage(lowestPage - 1, league.getLeagueId(), bundle,
                                        LeagueRankingController.getCategoryKey(leagueType));
                            }
                        }
                    }
                }
            }
        });
        // The adapter fixes its row layout from leagueType at construction, so a later change of
        // category is not reflected in existing rows.
        adapter = new RankingAdapter(getContext(), this, leagueType);
        rankingsList.setAdapter(adapter);

        TextView captionText = v.findViewById(R.id.inner_title);
        String title;
        // The caption follows leagueType 0 to 5; any other value shows a dash.
        switch (leagueType) {
            case 0:
                title = getString(R.string.league_economy);
                break;
            case 1:
                title = getString(R.string.league_military);
                break;
            case 2:
                title = getString(R.string.league_technologies);
                break;
            case 3:
                title = getString(R.string.league_buildings);
                break;
            case 4:
                title = getString(R.string.league_imperial_reach);
                break;
            case 5:
                title = getString(R.string.league_great_people);
                break;
            default:
                title = "-";
                break;
        }
        captionText.setText(title);

        // Each league button gets its league id as a tag, its slot in leagueViews and its badge
        // picture, and sends its clicks to onClick.
        woodLeague = v.findViewById(R.id.wood_league);
        woodLeague.setTag(6);
        leagueViews[0] = woodLeague;
        setColumnIcon(R.drawable.league_wood, woodLeague);
        woodLeague.setOnClickListener(this);

        ironLeague = v.findViewById(R.id.iron_league);
        ironLeague.setTag(5);
        leagueViews[1] = ironLeague;
        setColumnIcon(R.drawable.league_iron, ironLeague);
        ironLeague.setOnClickListener(this);

        bronzeLeague = v.findViewById(R.id.bronze_league);
        bronzeLeague.setTag(4);
        leagueViews[2] = bronzeLeague;
        setColumnIcon(R.drawable.league_bronze, bronzeLeague);
        bronzeLeague.setOnClickListener(this);

        silverLeague = v.findViewById(R.id.silver_league);
        silverLeague.setTag(3);
        leagueViews[3] = silverLeague;
        setColumnIcon(R.drawable.league_silver, silverLeague);
        silverLeague.setOnClickListener(this);

        goldLeague = v.findViewById(R.id.gold_league);
        goldLeague.setTag(2);
        leagueViews[4] = goldLeague;
        setColumnIcon(R.drawable.league_gold, goldLeague);
        goldLeague.setOnClickListener(this);

        platinumLeague = v.findViewById(R.id.platinum_league);
        platinumLeague.setTag(1);
        leagueViews[5] = platinumLeague;
        setColumnIcon(R.drawable.league_platinium, platinumLeague);
        platinumLeague.setOnClickListener(this);

        leagueTitle = v.findViewById(R.id.league_title);
        ImageButton infoButton = v.findViewById(R.id.league_info);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a ranking has been loaded into model.
                if(model != null){
                    String notice = model.getLeague().getInfo().getNotice();
                    String description = model.getLeague().getInfo().getDescription();
                    String type = model.getLeague().getInfo().getType();

                    String message;
                    // The notice comes first only when it is present. Example: notice N,
                    // description D and type T give N, a blank line, D, a blank line, T. Without a
                    // notice the text starts at D.
                    if(notice != null && !notice.equals("")){
                        message = notice + "\n\n" + description + "\n\n" + type;
                    }
                    else{
                        message = description + "\n\n" + type;
                    }

                    DialogScreen.DialogType dialogType = DialogScreen.DialogType.NOTICE;
                    String title = model.getLeague().getInfo().getName();

                    DialogFactory.newTextDialog(dialogType, title, message, null).show(mCallbackSafeFragmentManager, "info");
                }
            }
        });

        pagesLayout = v.findViewById(R.id.ranking_pages);
        // Military rows have three column groups and the other categories two, and the dots mirror
        // that count. onNextPage uses the same rule for its upper bound.
        if (leagueType == 1) {
            columnIcons = new ImageView[3];
        } else {
            columnIcons = new ImageView[2];
        }
        for (int i = 0; i < columnIcons.length; ++i) {
            columnIcons[i] = new ImageView(context);
            columnIcons[i].setImageResource(R.drawable.selector_ranking);
            columnIcons[i].setClickable(false);
            columnIcons[i].setFocusable(false);
            columnIcons[i].setSelected(false);
            columnIcons[i].setPadding(5, 0, 0, 0);
            pagesLayout.addView(columnIcons[i]);
        }
        // Starts on the first column group, matching the adapter's initial selectedPosition of 0.
        setPageSelected(0, true);

        // The footer is shown at first; updateEmptyState hides it later while the list has no
        // rows.
        showFooter();

        ((IOButton) v.findViewById(R.id.top)).setOnClickListener(this);
        ((IOButton) v.findViewById(R.id.rank)).setOnClickListener(this);
        ((IOButton) v.findViewById(R.id.search)).setOnClickListener(this);

        thirdColumnIcon = v.findViewById(R.id.ranking_third_column);
        fourthColumnIcon = v.findViewById(R.id.ranking_fourth_column);
        // The first two column headers keep fixed tips. The third and fourth are given theirs by
        // setupColumns.
        v.findViewById(R.id.ranking_first_column).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupTip(v, getString(R.string.profile_military_rank));
            }
        });
        v.findViewById(R.id.ranking_second_column).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPopupTip(v, getString(R.string.ui_label_name));
                    }
                });
    }

    /**
     * Fills the screen from the model the controller has loaded. It resets the page range to the
     * model's page, highlights that league's button, replaces every row, scrolls to the top and
     * then to the current user's row if present, and refreshes the headers and the empty state.
     */
    @Override
    public void refreshViewContent() {
        if (model.getLeague() != null) {
            lowestPage = model.getLeague().getPage();
            highestPage = model.getLeague().getPage();
        }

        leagueTitle.setText(model.getLeague().getInfo().getName());
        highlightLevelButtons();

        if (model.getPlayers() != null) {
            // Copied into a new ArrayList because the adapter later grows this same list in place
            // when pages are added. A list from Arrays.asList alone has a fixed size and would
            // reject those additions.
            ArrayList<RankingLeagueEntity.Player> players = new ArrayList<>();
            players.addAll(Arrays.asList(model.getPlayers()));
            // -1 is used when the model has no user. The adapter still highlights the signed-in
            // user's own id from UserSingleton.
            long userId = -1;
            if(model.getUser() != null){
                userId = model.getUser().getId();
            }
            adapter.setUserId(userId);
            adapter.setAllPlayers(players);
            adapter.notifyDataSetChanged();
            // The list scrolls to the top first and then asks for the user's row, so a page
            // without the user stays at the top.
            rankingsList.scrollToPosition(0);
            scrollToUserPosition();
        }
        setupColumns();
        updateEmptyState();
    }

    /**
     * Receives each async result routed to this fragment: ranking pages, player dialog data and
     * alliance dialog data. The layout is re-enabled, the loader stopped and the entity's messages
     * shown before the error check, so a failed request still leaves the screen usable.
     */
    @Override
    public void onResult(Bundle bundle, Object data) {
        enableLayout();
        onTabStarted();
        stopLoader();
        BaseEntity entity = (BaseEntity) data;
        showModelMessages(entity);
        // On an error the rows stay as they are. Only loading is cleared, so paging can be tried
        // again.
        if(AbstractView.hasErrorMessage(entity)){
            loading = false;
            return;
        }
        // adapter is null before setupViews has run, so a ranking page that arrives then is not
        // applied.
        if (data instanceof RankingLeagueEntity && adapter != null) {
            RankingLeagueEntity climate = (RankingLeagueEntity) data;
            ArrayList<RankingLeagueEntity.Player> players = new ArrayList<>();
            if (climate.getPlayers() != null) {
                players.addAll(Arrays.asList(climate.getPlayers()));
            }

            // The bundle flags come from the scroll listener. Top, rank and league requests pass
            // no bundle, so their results land in the replace branch.
            if (bundle != null && bundle.getBoolean("load_next", false)) {
                model = climate;
                // Appended page: its rows go to the end and highestPage rises by one. Example:
                // with pages 3 to 3 held, page 4 arrives and the range becomes 3 to 4.
                adapter.addAll(players, false);
                highestPage++;
            } else if (bundle != null && bundle.getBoolean("load_previous", false)) {
                model = climate;
                // Prepended page: its rows go to the start and lowestPage falls by one. Example:
                // with range 3 to 4, page 2 arrives and the range becomes 2 to 4.
                adapter.addAll(players, true);
                lowestPage--;
            } else {
                // Full replacement: the range collapses to the received page, the rows and user id
                // are reset, and the list scrolls to the user, as in refreshViewContent.
                model = climate;
                if(climate.getLeague() != null){
                    lowestPage = climate.getLeague().getPage();
                    highestPage = climate.getLeague().getPage();
                }
                long userId = -1;
                if(model.getUser() != null){
                    userId = model.getUser().getId();
                }
                adapter.setUserId(userId);
                adapter.setAllPlayers(players);
                adapter.notifyDataSetChanged();

                rankingsList.scrollToPosition(0);
                scrollToUserPosition();
            }

            // The title and the highlighted league button follow the league of the page just
            // received.
            leagueTitle.setText(model.getLeague().getInfo().getName());
            highlightLevelButtons();
            enableLayout();
            // Cleared here and on an error message, so new page requests resume once a ranking
            // page or an error has arrived.
            loading = false;
            // Headers are rebuilt here because replacing the rows does not reset the adapter's
            // selected column group.
            setupColumns();
        } else if (data instanceof RankingPlayersDialogEntity) {

            // Player dialog data: builds a screen controller for the dialog and shows it, with
            // dismiss and player listeners that hold this fragment.
            RankingPlayersDialogEntity entityData = (RankingPlayersDialogEntity) data;
            BaseScreenController screen = ControllerFactory.createViewController(RewardViewHolder.class);
            screen.setNavigationListener((ScreenNavigator.AsyncCallListener) getActivity());
            PlayerDialog dialog = DialogFactory.newEntityDialog(
                    RewardViewHolder.class,
                    entityData,
                    screen,
                    bundle,
                    null);

            dialog.addDismissListener(new MissingResourcesDialog(this));
            dialog.setPlayerDialogListener(new RelicInfoDialog(this));
            dialog.show(mCallbackSafeFragmentManager, "playerDialog");
        } else if (data instanceof RankingAlliancesDialogEntity) {

            // Alliance dialog data: built the same way as the player dialog, but shown without
            // extra listeners.
            RankingAlliancesDialogEntity entityData = (RankingAlliancesDialogEntity) data;
            BaseScreenController screen = ControllerFactory.createViewController(AlliancesDialogScreen.class);
            screen.setNavigationListener((ScreenNavigator.AsyncCallListener) getActivity());
            DialogFactory.newEntityDialog(
                    AlliancesDialogScreen.class,
                    entityData,
                    screen,
                    bundle,
                    null).show(getFragmentManager(), "playerDialog");
        }
        // Runs after every result, dialog data included, so the empty text and the footer match
        // the adapter's row count.
        updateEmptyState();

    }

    /**
     * With an empty list the empty text shows and the footer hides; with any row it is the other
     * way round. Does nothing before setupViews has created the adapter and found the empty view.
     */
    public void updateEmptyState() {
        if (adapter != null && emptyView != null) {
            emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);

            if (adapter.getItemCount() <= 0) {
                hideFooter();
            } else {
                showFooter();
            }
        }
    }

    @Override
    public int getViewId() {
        // Layout resource for this ranking screen.
        return R.layout.ranking_player_league_layout;
    }

    public boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public boolean isTransparent() {
        return false;
    }

    /**
     * A refresh whose bundle holds a non-empty target_player_name looks up that player's ranking
     * in this category. The view root and layout are disabled before the lookup is sent. A null
     * bundle or an empty name does only the base refresh.
     */
    @Override
    public void onRefresh(Bundle bundle) {
        super.onRefresh(bundle);
        if (bundle != null) {
            String targetUser = bundle.getString("target_player_name", null);
            if (targetUser != null && !targetUser.equals("")) {
                disableViewRoot();
                disableLayout();
                String categoryKey = LeagueRankingController.getCategoryKey(leagueType);
                AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                        new UserRankingCallback(controller, controller.getNavigationListener()))
                        .getUserRanking(new RankingAsyncService.SearchParam(targetUser), categoryKey);
            }
        }
    }

    /**
     * Dispatches on view id. Row views carry their data in tags set by the adapter's bind helpers:
     * a Long player or alliance id, or the Player itself for the battles-of-the-day and message
     * icons.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.player_name) {
            // The tag is the boxed long set by bindPlayerNameClick. The id is narrowed to int for
            // the service and its callback.
            long playerId = (Long) v.getTag();
            disableLayout();
            RankingAsyncService service = AsyncServiceFactory.createAsyncService(
                    RankingAsyncService.class,
                    new RankingUserCallback(controller, controller.getNavigationListener(), (int) playerId));
            service.openPlayer((int) playerId);
        } else if (v.getId() == R.id.alliance_name) {
            long allianceId = (Long) v.getTag();
            // bindPlayerName sets a tag of 0 for a player without an alliance, so this test stops
            // any request in that case.
            if (allianceId > 0) {
                RankingAsyncService service = AsyncServiceFactory.createAsyncService(
                        RankingAsyncService.class,
                        new RankingAllianceCallback(
                                controller,
                                controller.getNavigationListener(),
                                (int) allianceId));
                service.openAlliance((int) allianceId);
            }
        } else if (v.getId() == R.id.battles_of_the_day) {
            // The dialog gets the player's name as its title and the player's battles-of-the-day
            // items as its message list, shown in the battles-of-the-day layout.
            RankingLeagueEntity.Player player = (RankingLeagueEntity.Player) v.getTag();
            RankingLeagueEntity.BattleOfTheDayItem[] items = player.getBattlesOfTheDayItems();

            String playerName = player.getName();

            Bundle b = new Bundle();
            b.putString("title_txt", playerName);

            int layoutId = R.layout.dialog_battles_of_the_day;

            b.putInt("layout_r_id", layoutId);
            b.putSerializable("message", items);

            BaseDialog dialog = DialogFactory.newDialog(MessageListDialog.class, b, null);
            dialog.addDismissListener(new RankingDialogDismissListener(this));
            dialog.show(getFragmentManager(), "battels_of_the_day_dialog");
        } else if (v.getId() == R.id.profile_message) {

            // The dialog shows the player's description under the player's name; the message icon
            // is only clickable when that description is non-empty.
            RankingLeagueEntity.Player player = (RankingLeagueEntity.Player) v.getTag();

            String playerName = player.getName();
            String message = player.getDescription();

            DialogScreen.DialogType type = DialogScreen.DialogType.SETTINGS;
            String title = playerName;
            BaseDialog dialog = DialogFactory.newTextDialog(type, title, message, null);
            dialog.addDismissListener(new PlayerDescriptionDismissListener(this));
            dialog.show(getFragmentManager(), "playerDescription");

        } else if (v.getId() == R.id.top) {
            // Reloads page 1 of the current league with no bundle, so onResult replaces the list
            // and resets the page range to 1.
            disableLayout();
            loading = true;
            ((RankingPageController) controller).loadRankingPage(1, model.getLeague().getLeagueId(), null, LeagueRankingController.getCategoryKey(leagueType));
        } else if (v.getId() == R.id.rank) {
            // Loads the page and league where the current user is placed. onResult then scrolls to
            // the user's row if it is on that page.
            disableLayout();
            loading = true;
            ((RankingPageController) controller).loadRankingPage(model.getUserPosition().getPage(), model.getUserPosition().getLeagueId(), null, LeagueRankingController.getCategoryKey(leagueType));
        } else if (v.getId() == R.id.search) {
            // Opens player search as a new screen through the controller's navigation listener.
            Bundle args = new Bundle();
            args.putInt("arg_from", 8);
            NavigationRequest request = new NavigationRequest(PlayerSearchFragment.class, null, args);
            controller.getNavigationListener().navigate(request);
        } else if (v.getId() == R.id.wood_league || v.getId() == R.id.iron_league || v.getId() == R.id.bronze_league || v.getId() == R.id.silver_league || v.getId() == R.id.gold_league || v.getId() == R.id.platinum_league) {
            // A league button sends a request only when its tag differs from the league shown, so
            // tapping the highlighted league does nothing.
            int selectedPassLevel = (Integer) v.getTag();
            if (model.getLeague().getLeagueId() != selectedPassLevel) {
                disableLayout();
                loading = true;
                String categoryKey = LeagueRankingController.getCategoryKey(leagueType);
                AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                        new LeagueChangeCallback(controller, controller.getNavigationListener()))
                        .changeLeague(selectedPassLevel, categoryKey);
            }
        }
    }

    @Override
    public void onPreviousPage() {
        if (adapter.getSelectedPosition() > 0) {
            setPageSelected(adapter.getSelectedPosition(), false);
            setPageSelected(adapter.getSelectedPosition() - 1, true);
            adapter.setSelectedPosition(adapter.getSelectedPosition() - 1);
        }
        setupColumns();
    }

    @Override
    public void onNextPage() {
        // The upper bound is the last group: 2 for military, 1 for the others. Example: military
        // at group 1 moves to 2; at group 2 it stays.
        if (adapter.getSelectedPosition() < (leagueType == 1 ? 3 : 2) - 1) {
            setPageSelected(adapter.getSelectedPosition(), false);
            setPageSelected(adapter.getSelectedPosition() + 1, true);
            adapter.setSelectedPosition(adapter.getSelectedPosition() + 1);
        }
        setupColumns();
    }

    public void setPageSelected(int pageIndex, boolean selected) {
        // Page indicators run in reverse order for right-to-left layouts.
        if ( StringFormatter.isRtl ) {
            // Example with three dots in a right-to-left layout: index 0 marks the last dot and
            // index 2 marks the first.
            columnIcons[columnIcons.length - pageIndex - 1].setSelected(selected);
        } else {
            columnIcons[pageIndex].setSelected(selected);
        }
    }

    /**
     * Gives the button whose tag equals the model's league id the selected background and resets
     * the rest to the plain one.
     */
    public void highlightLevelButtons() {
        int level = model.getLeague().getLeagueId();

        for(int i = 0; i < leagueViews.length; i++){
            int viewLevel = (Integer) leagueViews[i].getTag();
            if(viewLevel == level){
                leagueViews[i].setBackgroundResource(R.drawable.choose_level_clicked);
            }
            else{
                leagueViews[i].setBackgroundResource(R.drawable.dummy);
            }
        }
    }

    /**
     * Does a linear search for the first row whose player id equals the model's user id. If one is
     * found, the list scrolls there once it has a size. Without a user or a match, the list is
     * left where it is. Example: a match at index 12 scrolls to row 12.
     */
    public void scrollToUserPosition() {
        if (adapter != null && model != null && model.getUser() != null) {
            RankingLeagueEntity.User user = model.getUser();

            ArrayList<RankingLeagueEntity.Player> players = adapter.getAllPlayers();
            int userPlayerPosition = -1;
            if(players != null){
                for(int i = 0; i < players.size(); i++){
                    RankingLeagueEntity.Player currentPlayer = players.get(i);
                    if(currentPlayer.getId() == user.getId()){
                        userPlayerPosition = i;
                        break;
                    }
                }
            }

            if (userPlayerPosition != -1) {
                // The scroll waits until rankingsList reports its size, through a listener that
                // holds this fragment and the row index.
                ViewUtils2.whenSizeKnown(rankingsList, new OnDelayedScrollToPositionDoneListener(this, userPlayerPosition));
            }
        }
    }

    @Override
    public void onDestroyView() {
        rankingsList.setAdapter(null);
        rankingsList.clearOnScrollListeners();
        rankingsList.setOnTouchListener(null);
        super.onDestroyView();
    }

    /**
     * Holds the loaded players in the order received and binds a single row type chosen by the
     * category. selectedPosition is the visible column group. Each row view's tag stores the group
     * it was last bound with, so a rebind can hide that group and show the current one.
     */
    public static final class RankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final View.OnClickListener clickListener;
        public final LayoutInflater inflater;
        public final int rowType;
        public ArrayList<RankingLeagueEntity.Player> players;
        /**
         * Visible column group, counted from 0. Changing it rebinds every row.
         */
        public int selectedPosition;
        /**
         * Extra player id to highlight besides the signed-in user's id, or -1 when the model has
         * none.
         */
        public long userId;

        public RankingAdapter(Context context, View.OnClickListener listener, int leagueType) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.rowType = leagueType;
            this.clickListener = listener;
        }

        /**
         * Rebinding is skipped when the group has not changed.
         */
        void setSelectedPosition(int position) {
            if (this.selectedPosition != position) {
                this.selectedPosition = position;
                this.notifyDataSetChanged();
            }
        }

        int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * Keeps the given list itself rather than a copy. Callers notify the adapter afterwards,
         * as refreshViewContent and onResult do.
         */
        void setAllPlayers(ArrayList<RankingLeagueEntity.Player> players) {
            this.players = players;
        }

        void setUserId(long userId){
            this.userId = userId;
        }

        /**
         * Adds a fetched page at the start or the end, creating the list if none is held, and
         * reports only the inserted range so existing rows are not rebound. A null page is
         * ignored.
         */
        void addAll(ArrayList<RankingLeagueEntity.Player> players, boolean fromStart) {
            if (players != null) {
                if(fromStart){
                    int startPosition = 0;
                    if(this.players == null){
                        this.players = new ArrayList<>();
                    }
                    // Existing rows shift down by the page size. Example: 50 rows added ahead of
                    // 50 put the old first row at index 50.
                    this.players.addAll(startPosition, players);
                    this.notifyItemRangeInserted(startPosition, players.size());
                }
                else{
                    if(this.players == null){
                        this.players = new ArrayList<>();
                    }
                    this.players.addAll(players);
                    // The inserted range starts at the old size. Example: 50 rows plus 50 new ones
                    // give start 50 and count 50.
                    this.notifyItemRangeInserted(this.players.size() - players.size(), players.size());
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            return rowType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            View v;
            switch (viewType) {
                case 0:
                case 5:
                    v = inflater.inflate(R.layout.economy_ranking_item, parent, false);
                    viewHolder = new EconomyViewHolder(v);
                    break;
                case 1:
                    v = inflater.inflate(R.layout.military_ranking_item, parent, false);
                    viewHolder = new MilitaryViewHolder(v);
                    break;
                case 2:
                case 3:
                case 4:
                    v = inflater.inflate(R.layout.technologies_ranking_item, parent, false);
                    viewHolder = new TechnologyViewHolder(v);
                    break;
            }

            if (viewHolder != null) {
                // The tag starts at the current group, so the first bind hides and then shows the
                // same group.
                viewHolder.itemView.setTag(selectedPosition);
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position % 2 == 0) {
                androidx.collection.e.d(R.color.RankingDarkBackground, ((View) holder.itemView));
            } else {
                androidx.collection.e.d(R.color.RankingLigthBackground, ((View) holder.itemView));
            }

            long currentUserId = players.get(position).getId();
            // The current-user background applies when the row's player id is the signed-in user's
            // id or the id passed to setUserId.
            if (currentUserId == UserSingleton.getInstance().userId ||
                    currentUserId == userId) {
                androidx.collection.e.d(R.color.RankingCurrentUserBackground, ((View) holder.itemView));
            }

            RankingLeagueEntity.Player playerData;

            String playerName;
            // Cases follow the category. Economy shows points and prosperity; military shows
            // battle rating, military points and honor. Categories 2 to 4 put one score in the
            // technology row's points view. Category 5 puts the great person's name and age into
            // the economy row's points and prosperity views.
            switch (rowType) {
                case 0:
                    EconomyViewHolder economyHolder = (EconomyViewHolder) holder;

                    playerData = players.get(position);
                    economyHolder.positionView.setText(String.valueOf(playerData.getPosition()));
                    if (playerData.getLevel() != null && !playerData.getLevel().equals("")) {
                        economyHolder.playerLevelView.setVisibility(View.VISIBLE);
                        economyHolder.playerLevelView.setText(playerData.getLevel());
                    } else {
                        economyHolder.playerLevelView.setVisibility(View.GONE);
                    }
                    playerName = playerData.getName();
                    economyHolder.playerNameView.setText(playerName);
                    bindPlayerNameClick(economyHolder.playerNameView, playerData);
                    bindPlayerName(economyHolder.allianceNameView, playerData);
                    String formatedPoints = NumberUtils.wholeFormat.format(playerData.getPoints());
                    economyHolder.pointsView.setText(formatedPoints);

                    String formatedProsperity = NumberUtils.wholeFormat.format(playerData.getProsperity());
                    economyHolder.prosperityView.setText(formatedProsperity);

                    int debuffsIconResource = IconResources.getPlayerStateIcon(playerData.getStatus());
                    economyHolder.statusImgView.setImageResource(debuffsIconResource);

                    bindRankIcon(economyHolder.battlesOfTheDayView, playerData);
                    bindMessageIcon(economyHolder.profileMessageView, playerData);
                    break;

                case 1:
                    MilitaryViewHolder militaryHolder = (MilitaryViewHolder) holder;

                    playerData = players.get(position);
                    militaryHolder.positionView.setText(String.valueOf(playerData.getPosition()));
                    if (playerData.getLevel() != null && !playerData.getLevel().equals("")) {
                        militaryHolder.playerLevelView.setVisibility(View.VISIBLE);
                        militaryHolder.playerLevelView.setText(playerData.getLevel());
                    } else {
                        militaryHolder.playerLevelView.setVisibility(View.GONE);
                    }
                    playerName = playerData.getName();
                    militaryHolder.playerNameView.setText(playerName);
                    bindPlayerNameClick(militaryHolder.playerNameView, playerData);
                    bindPlayerName(militaryHolder.allianceNameView, playerData);
                    String formatedBattle = NumberUtils.compactFormat.format(playerData.getBattleRating());
                    militaryHolder.battleRatingView.setText(formatedBattle);

                    String formatedMilPoints = NumberUtils.wholeFormat.format(playerData.getMilitaryPoints());
                    militaryHolder.militaryPointsView.setText(formatedMilPoints);

                    String formatedHonor = NumberUtils.compactFormat.format(playerData.getHonor());
                    militaryHolder.honorView.setText(formatedHonor);

                    int militaryDebuffsIconResource = IconResources.getPlayerStateIcon(playerData.getStatus());
                    militaryHolder.statusImgView.setImageResource(militaryDebuffsIconResource);

                    bindRankIcon(militaryHolder.battlesOfTheDayView, playerData);
                    bindMessageIcon(militaryHolder.profileMessageView, playerData);
                    break;
                case 2:
                    TechnologyViewHolder technologyHolder = (TechnologyViewHolder) holder;

                    playerData = players.get(position);
                    technologyHolder.positionView.setText(String.valueOf(playerData.getPosition()));
                    if (playerData.getLevel() != null && !playerData.getLevel().equals("")) {
                        technologyHolder.playerLevelView.setVisibility(View.VISIBLE);
                        technologyHolder.playerLevelView.setText(playerData.getLevel());
                    } else {
                        technologyHolder.playerLevelView.setVisibility(View.GONE);
                    }
                    playerName = playerData.getName();
                    technologyHolder.playerNameView.setText(playerName);
                    bindPlayerNameClick(technologyHolder.playerNameView, playerData);
                    bindPlayerName(technologyHolder.allianceNameView, playerData);
                    String formatedTechPoints = NumberUtils.wholeFormat.format(playerData.getTechnologyPoints());
                    technologyHolder.technologiesPointsView.setText(formatedTechPoints);

                    int technologyDebuffsIconResource = IconResources.getPlayerStateIcon(playerData.getStatus());
                    technologyHolder.statusImgView.setImageResource(technologyDebuffsIconResource);

                    bindRankIcon(technologyHolder.battlesOfTheDayView, playerData);
                    bindMessageIcon(technologyHolder.profileMessageView, playerData);
                    break;
                case 3:
                    TechnologyViewHolder buildingcHolder = (TechnologyViewHolder) holder;

                    playerData = players.get(position);
                    buildingcHolder.positionView.setText(String.valueOf(playerData.getPosition()));
                    if (playerData.getLevel() != null && !playerData.getLevel().equals("")) {
                        buildingcHolder.playerLevelView.setVisibility(View.VISIBLE);
                        buildingcHolder.playerLevelView.setText(playerData.getLevel());
                    } else {
                        buildingcHolder.playerLevelView.setVisibility(View.GONE);
                    }
                    playerName = playerData.getName();
                    buildingcHolder.playerNameView.setText(playerName);
                    bindPlayerNameClick(buildingcHolder.playerNameView, playerData);
                    bindPlayerName(buildingcHolder.allianceNameView, playerData);
                    String formatedBuildPoints = NumberUtils.wholeFormat.format(playerData.getBuildingPoints());
                    buildingcHolder.technologiesPointsView.setText(formatedBuildPoints);

                    int buildingDebuffsIconResource = IconResources.getPlayerStateIcon(playerData.getStatus());
                    buildingcHolder.statusImgView.setImageResource(buildingDebuffsIconResource);

                    bindRankIcon(buildingcHolder.battlesOfTheDayView, playerData);
                    bindMessageIcon(buildingcHolder.profileMessageView, playerData);
                    break;
                case 4:
                    TechnologyViewHolder empireHolder = (TechnologyViewHolder) holder;

                    playerData = players.get(position);
                    empireHolder.positionView.setText(String.valueOf(playerData.getPosition()));
                    if (playerData.getLevel() != null && !playerData.getLevel().equals("")) {
                        empireHolder.playerLevelView.setVisibility(View.VISIBLE);
                        empireHolder.playerLevelView.setText(playerData.getLevel());
                    } else {
                        empireHolder.playerLevelView.setVisibility(View.GONE);
                    }
                    playerName = playerData.getName();
                    empireHolder.playerNameView.setText(playerName);
                    bindPlayerNameClick(empireHolder.playerNameView, playerData);
                    bindPlayerName(empireHolder.allianceNameView, playerData);
                    String formatedEmpirePoints = NumberUtils.wholeFormat.format(playerData.getImperialReach());
                    empireHolder.technologiesPointsView.setText(formatedEmpirePoints);

                    int empireDebuffsIconResource = IconResources.getPlayerStateIcon(playerData.getStatus());
                    empireHolder.statusImgView.setImageResource(empireDebuffsIconResource);

                    bindRankIcon(empireHolder.battlesOfTheDayView, playerData);
                    bindMessageIcon(empireHolder.profileMessageView, playerData);
                    break;
                case 5:
                    EconomyViewHolder meldeNorHolder = (EconomyViewHolder) holder;

                    playerData = players.get(position);
                    meldeNorHolder.positionView.setText(String.valueOf(playerData.getPosition()));
                    if (playerData.getLevel() != null && !playerData.getLevel().equals("")) {
                        meldeNorHolder.playerLevelView.setVisibility(View.VISIBLE);
                        meldeNorHolder.playerLevelView.setText(playerData.getLevel());
                    } else {
                        meldeNorHolder.playerLevelView.setVisibility(View.GONE);
                    }
                    playerName = playerData.getName();
                    meldeNorHolder.playerNameView.setText(playerName);
                    bindPlayerNameClick(meldeNorHolder.playerNameView, playerData);
                    bindPlayerName(meldeNorHolder.allianceNameView, playerData);
                    meldeNorHolder.pointsView.setText(playerData.getGreatPersonName());

                    String greatPersonAge = String.valueOf(playerData.getGreatPersonAge());
                    meldeNorHolder.prosperityView.setText(greatPersonAge);

                    int meldeNorDebuffsIconResource = IconResources.getPlayerStateIcon(playerData.getStatus());
                    meldeNorHolder.statusImgView.setImageResource(meldeNorDebuffsIconResource);

                    bindRankIcon(meldeNorHolder.battlesOfTheDayView, playerData);
                    bindMessageIcon(meldeNorHolder.profileMessageView, playerData);
                    break;
            }

            // The tag holds the group shown when this view was last bound, which for a recycled
            // view may differ from the current group. Example: tag 0 and selectedPosition 1 hide
            // the first group, show the second and store 1.
            int previousSelectedPosition = (Integer) holder.itemView.getTag();
            RankingRowHolder itemHolder = (RankingRowHolder) holder;
            itemHolder.getRowPart(previousSelectedPosition).setVisibility(View.GONE);
            itemHolder.getRowPart(selectedPosition).setVisibility(View.VISIBLE);
            holder.itemView.setTag(selectedPosition);
        }

        /**
         * Binds the alliance column. When there is an alliance, its name becomes clickable and the
         * tag holds the alliance id that onClick opens.
         */
        public final void bindPlayerName(TextView view, RankingLeagueEntity.Player player) {
            String allianceName = player.getAllianceName();
            // A null alliance name clears the text and sets a tag of 0, so a click opens nothing.
            if (allianceName == null) {
                view.setText("");
                view.setTag(0L);
            } else {
                ViewUtils.setClickableStyle(view.getContext(), view, clickListener, false);
                view.setTag(player.getAllianceId());
                view.setText(allianceName);
            }
        }

        /**
         * Sets the player name and gives it the player id as a long tag, which onClick casts back
         * to Long.
         */
        public final void bindPlayerNameClick(TextView view, RankingLeagueEntity.Player player) {
            long playerId = player.getId();
            view.setText(player.getName());
            view.setTag(playerId);

            ViewUtils.setClickableStyle(view.getContext(), view, clickListener, true);
        }

        /**
         * The message icon is active only for players with a non-empty description. Its tag is the
         * Player, which onClick shows in a text dialog.
         */
        public final void bindMessageIcon(ImageView view, RankingLeagueEntity.Player player) {
            if (player.getDescription() != null && !player.getDescription().equals("")) {
                view.setImageResource(R.drawable.img_ranking_message);
                view.setTag(player);
                view.setClickable(true);
                view.setOnClickListener(clickListener);
            } else {
                view.setClickable(false);
                view.setImageResource(R.drawable.img_ranking_message_holder);
            }
        }

        /**
         * The rank icon is active only for a positive battles-of-the-day count, with an icon
         * chosen by that count. Its tag is the Player, used by the battles-of-the-day dialog.
         */
        public final void bindRankIcon(ImageView view, RankingLeagueEntity.Player player) {
            if (player.getBattlesOfTheDay() > 0) {
                view.setImageResource(IconResources.getBattlesOfTheDayIcon(player.getBattlesOfTheDay()));
                view.setTag(player);
                view.setClickable(true);
                view.setOnClickListener(clickListener);
            } else {
                view.setClickable(false);
                view.setImageResource(R.drawable.img_ranking_rank_holder);
            }
        }

        @Override
        public int getItemCount() {
            // Zero rows until a list has been set.
            return players == null ? 0 : players.size();
        }

        ArrayList<RankingLeagueEntity.Player> getAllPlayers() {
            return players;
        }

        /**
         * Economy row, used for categories 0 and 5, with two column groups.
         */
        public static final class EconomyViewHolder extends RecyclerView.ViewHolder implements RankingRowHolder {

            public final TextView positionView;
            public final TextView playerLevelView;
            public final TextView playerNameView;
            public final TextView allianceNameView;
            public final TextView pointsView;
            public final TextView prosperityView;
            public final ImageView statusImgView;
            public final ImageView battlesOfTheDayView;
            public final ImageView profileMessageView;
            public final View firstGroup;
            public final View secondGroup;

            public EconomyViewHolder(View itemView) {
                super(itemView);

                positionView = itemView.findViewById(R.id.position);
                playerLevelView = itemView.findViewById(R.id.player_level);
                playerNameView = itemView.findViewById(R.id.player_name);
                firstGroup = itemView.findViewById(R.id.first_group);
                allianceNameView = itemView.findViewById(R.id.alliance_name);
                pointsView = itemView.findViewById(R.id.points);
                secondGroup = itemView.findViewById(R.id.second_group);
                prosperityView = itemView.findViewById(R.id.prosperity);
                statusImgView = itemView.findViewById(R.id.status_img);
                battlesOfTheDayView = itemView.findViewById(R.id.battles_of_the_day);
                profileMessageView = itemView.findViewById(R.id.profile_message);
            }

            @Override
            public View getRowPart(int which) {
                // Any index other than 0 gives the second group.
                return which == 0 ? firstGroup : secondGroup;
            }
        }

        /**
         * Military row with three column groups, matching the three page dots of category 1.
         */
        public static final class MilitaryViewHolder extends RecyclerView.ViewHolder implements RankingRowHolder {

            public final TextView positionView;
            public final TextView playerLevelView;
            public final TextView playerNameView;
            public final TextView allianceNameView;
            public final TextView battleRatingView;
            public final TextView militaryPointsView;
            public final TextView honorView;
            public final ImageView statusImgView;
            public final ImageView battlesOfTheDayView;
            public final ImageView profileMessageView;
            public final View firstGroup;
            public final View secondGroup;
            public final View thirdGroup;

            public MilitaryViewHolder(View itemView) {
                super(itemView);

                positionView = itemView.findViewById(R.id.position);
                playerLevelView = itemView.findViewById(R.id.player_level);
                playerNameView = itemView.findViewById(R.id.player_name);
                firstGroup = itemView.findViewById(R.id.first_group);
                allianceNameView = itemView.findViewById(R.id.alliance_name);
                battleRatingView = itemView.findViewById(R.id.battle_rating);
                secondGroup = itemView.findViewById(R.id.second_group);
                militaryPointsView = itemView.findViewById(R.id.military_points);
                honorView = itemView.findViewById(R.id.honor);
                thirdGroup = itemView.findViewById(R.id.third_group);
                statusImgView = itemView.findViewById(R.id.status_img);
                battlesOfTheDayView = itemView.findViewById(R.id.battles_of_the_day);
                profileMessageView = itemView.findViewById(R.id.profile_message);
            }

            @Override
            public View getRowPart(int which) {
                // 0 gives the first group, 1 the second, and any other index the third.
                return which == 0 ? firstGroup : (which == 1 ? secondGroup : thirdGroup);
            }
        }

        /**
         * Row for categories 2 to 4. Its single points view shows technology, building or imperial
         * reach points, depending on the category.
         */
        public static final class TechnologyViewHolder extends RecyclerView.ViewHolder implements RankingRowHolder {

            public final TextView positionView;
            public final TextView playerLevelView;
            public final TextView playerNameView;
            public final TextView allianceNameView;
            public final TextView technologiesPointsView;
            public final ImageView statusImgView;
            public final ImageView battlesOfTheDayView;
            public final ImageView profileMessageView;
            public final View firstGroup;
            public final View secondGroup;

            public TechnologyViewHolder(View itemView) {
                super(itemView);

                positionView = itemView.findViewById(R.id.position);
                playerLevelView = itemView.findViewById(R.id.player_level);
                playerNameView = itemView.findViewById(R.id.player_name);
                firstGroup = itemView.findViewById(R.id.first_group);
                allianceNameView = itemView.findViewById(R.id.alliance_name);
                technologiesPointsView = itemView.findViewById(R.id.technologies_points);
                secondGroup = itemView.findViewById(R.id.second_group);
                statusImgView = itemView.findViewById(R.id.status_img);
                battlesOfTheDayView = itemView.findViewById(R.id.battles_of_the_day);
                profileMessageView = itemView.findViewById(R.id.profile_message);
            }

            @Override
            public View getRowPart(int which) {
                return which == 0 ? firstGroup : secondGroup;
            }
        }
    }

    /**
     * Lets onBindViewHolder switch column groups without knowing the holder type. which is the
     * 0-based group index.
     */
    public interface RankingRowHolder {
        View getRowPart(int which);

    }

    /**
     * Each league button layout has an image_view child, which receives the badge picture.
     */
    public static void setColumnIcon(@DrawableRes int iconResource, View leagueIcon) {
        ImageView imageView = leagueIcon.findViewById(R.id.image_view);
        imageView.setImageResource(iconResource);
    }

    /**
     * Sets the third and fourth header icons for the current category and column group. Weight 0
     * with the dummy picture collapses a header where that group has no such column. Example:
     * military at group 2 gives the third header weight 0 and the fourth the status icon at weight
     * 2. Any combination not listed leaves a header as it was.
     */
    public void setupColumns() {
        int adapterSelectedPosition = adapter.getSelectedPosition();
        int listType = leagueType;

        // Group 0 shows the alliance column in every category.
        if (adapterSelectedPosition == 0) {
            setupColumn(1.3f, R.drawable.evolution_army, R.string.alliance, thirdColumnIcon);
        } else if (listType == 0 && adapterSelectedPosition == 1) {
            setupColumn(0.8f, R.drawable.evolution_sale, R.string.prosperity, thirdColumnIcon);
        } else if (listType == 1 && adapterSelectedPosition == 1) {
            setupColumn(1.3f, R.drawable.evolution_battles, R.string.military_points, thirdColumnIcon);
        } else if (listType == 1 && adapterSelectedPosition == 2) {
            setupColumn(0f, R.drawable.dummy, 0, thirdColumnIcon);
        } else if ((listType == 2 || listType == 3 ||
                listType == 4) && adapterSelectedPosition == 1) {
            setupColumn(0, R.drawable.dummy, 0, thirdColumnIcon);
        } else if (listType == 5 && adapterSelectedPosition == 1) {
            setupColumn(0.8f, R.drawable.sand_watch, R.string.create_great_man_age, thirdColumnIcon);
        }

        // The fourth header depends on both the category and the group.
        int listType1 = leagueType;
        if (listType1 == 0 && adapterSelectedPosition == 0) {
            setupColumn(.7f, R.drawable.img_pictogram_points, R.string.points, fourthColumnIcon);
        } else if (listType1 == 0 && adapterSelectedPosition == 1) {
            setupColumn(1.2f, R.drawable.status, R.string.alliance_members_training_status, fourthColumnIcon);
        } else if (listType1 == 1 && adapterSelectedPosition == 0) {
            setupColumn(.7f, R.drawable.wb_header_total_hits, R.string.military_report_battle_rating, fourthColumnIcon);
        } else if (listType1 == 1 && adapterSelectedPosition == 1) {
            setupColumn(.7f, R.drawable.img_pictogram_honor, R.string.military_report_honor, fourthColumnIcon);
        } else if (listType1 == 1 && adapterSelectedPosition == 2) {
            setupColumn(2f, R.drawable.status, R.string.ranking_status, fourthColumnIcon);
        } else if (listType1 == 2 && adapterSelectedPosition == 0) {
            setupColumn(.7f, R.drawable.tech_points, R.string.technology_points, fourthColumnIcon);
        } else if (listType1 == 2 && adapterSelectedPosition == 1) {
            setupColumn(2f, R.drawable.status, R.string.ranking_status, fourthColumnIcon);
        } else if (listType1 == 3 && adapterSelectedPosition == 0) {
            setupColumn(.7f, R.drawable.img_pictogram_building_points, R.string.builds_points, fourthColumnIcon);
        } else if (listType1 == 3 && adapterSelectedPosition == 1) {
            setupColumn(2f, R.drawable.status, R.string.ranking_status, fourthColumnIcon);
        } else if (listType1 == 4 && adapterSelectedPosition == 0) {
            setupColumn(.7f, R.drawable.img_capacity, R.string.league_imperial_reach, fourthColumnIcon);
        } else if (listType1 == 4 && adapterSelectedPosition == 1) {
            setupColumn(2f, R.drawable.status, R.string.ranking_status, fourthColumnIcon);
        } else if (listType1 == 5 && adapterSelectedPosition == 0) {
            setupColumn(.7f, R.drawable.img_pictogram_great_people, R.string.great_person_name, fourthColumnIcon);
        } else if (listType1 == 5 && adapterSelectedPosition == 1) {
            setupColumn(1.2f, R.drawable.status, R.string.ranking_status, fourthColumnIcon);
        }
    }

    /**
     * Changes a header's picture, its share of the row width through the LinearLayout weight, and
     * the tip shown on tap. The icon must sit in a LinearLayout, or casting its layout params
     * fails. The tip string is looked up when the header is tapped, not here.
     */
    public void setupColumn(float weight, @DrawableRes int imageRes, @StringRes int captionRes, final ImageView imageView) {
        imageView.setImageResource(imageRes);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.weight = weight;
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String popupText = getString(captionRes);
                showPopupTip(v, popupText);
            }
        });
    }
}
