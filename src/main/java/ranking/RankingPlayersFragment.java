/*
 * Shows the player ranking as a list that can be viewed three ways: plain rows, rows with military
 * and honor scores, and rows with medal, battle and message icons. onPageDataAdded builds one
 * adapter per view from the same sorted entries, and updateHeader labels the columns to match. Row
 * clicks, footer buttons and page loads each start a RankingAsyncService request with a callback
 * bound to the controller. The results come back through onResult, which either adds a page of
 * data or opens a player or alliance dialog. resetState copies the id and alliance id at the
 * user's own rank into shared static state unless a one-shot "from_search" flag is present.
 */
package ranking;

import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import app.chat.ui.RankingPlayersDialog;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingModel;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.ArmyBackgrounds;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

import app.ui.adapter.GenericArrayAdapter;
import app.ui.adapter.ViewFactory;
import controllers.AllianceDialogController;
import app.ranking.callbacks.AllianceIdCallback;
import controllers.PlayerDialogController;
import app.ranking.callbacks.PlayerHandlerForwardCallback;
import app.ranking.callbacks.PlayerRankingDelegate;
import app.ranking.callbacks.PlayerUserIdCallback;
import app.ranking.callbacks.RankingPlayersCallback;
import dialogs.ListenerDialog;
import app.mvc.model.BasePresenter;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import app.profile.MessageListDialog;
import app.map.search.PlayerSearchFragment;

public class RankingPlayersFragment extends RankingBaseFragment<RankingPlayersEntity, PlayerRankingDelegate> {

    /**
     * The three row factories are built once in the constructor and reused each time new page data
     * arrives. Only the GenericArrayAdapter wrappers around them are rebuilt.
     */
    public final PlayerRowAdapter basicRowAdapter;
    public final ScoreRowAdapter scoreRowAdapter;
    public final MedalRowAdapter medalRowAdapter;

    public RankingPlayersFragment() {
        basicRowAdapter = new PlayerRowAdapter();
        scoreRowAdapter = new ScoreRowAdapter();
        medalRowAdapter = new MedalRowAdapter();
    }

    /**
     * Runs for every finished request. The layout is enabled again before anything else, which
     * undoes the disableViewRoot call made when a player name is clicked. It then returns early on
     * an error message, so no page is added and no dialog opens.
     */
    @Override
    public final void onResult(Bundle bundle, Object result) {
        enableLayout();
        onLanguageChanged();

        BaseEntity entity = (BaseEntity) result;

        showModelMessages(entity);

        if (AbstractView.hasErrorMessage(entity)) {
            return;
        }

        // The type of the result picks the action: a list entity adds a page, and a dialog entity
        // opens a player or alliance dialog. A result of any other type only gets the messages
        // shown above.
        if (result instanceof RankingPlayersEntity) {
            addPageData((RankingPlayersEntity) result);
        } else if (result instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity playerDialogEntity = (RankingPlayersDialogEntity) result;
            // The new presenter reports to the hosting activity, so getActivity() must implement
            // Presenter.Callback or the cast fails.
            BasePresenter playerController = (PlayerDialogController) PresenterAndIsometricHelpers.newPresenter(PlayerDialog.class);
            playerController.callback = (Presenter.Callback) getActivity();
            ListenerDialog playerDialogView = DialogFactory.createDialog(RankingPlayersDialog.class, playerDialogEntity, playerController, bundle, null);
            // Attaches a dismiss listener and a result listener bound to this fragment before the
            // dialog is shown.
            playerDialogView.addDismissListener(new PlayerListener(this));
            playerDialogView.listener = new PurchaseResultListener(this);
            playerDialogView.show(mCallbackSafeFragmentManager, "playerDialog");
        } else if(result instanceof RankingAlliancesDialogEntity) {
            RankingAlliancesDialogEntity alliancesDialogEntity = (RankingAlliancesDialogEntity) result;
            BasePresenter allianceController = (AllianceDialogController) PresenterAndIsometricHelpers.newPresenter(AllianceDialogFragment.class);
            allianceController.callback = (Presenter.Callback) getActivity();
            // Both dialog kinds are shown with the same "playerDialog" tag.
            DialogFactory.create(AllianceDialogFragment.class, alliancesDialogEntity, allianceController, bundle, null)
                    .show(mCallbackSafeFragmentManager, "playerDialog");
        }
    }

    /**
     * Copies sortedEntries into one array that all three adapters share, so the views differ only
     * in how a row is drawn. While the fragment is detached the adapters are not replaced, because
     * there is no activity to give them.
     */
    @Override
    public final void onPageDataAdded() {
        RankingPlayersEntity.PlayersItem[] data = (RankingPlayersEntity.PlayersItem[]) sortedEntries.toArray(new RankingPlayersEntity.PlayersItem[sortedEntries.size()]);
        if (isAdded()) {
            FragmentActivity context = getActivity();
            // Slot order matches updateHeader: slot 0 shows alliance and points, slot 1 military
            // points and honor, slot 2 the tier icon and status icons.
            adapters[0] = new GenericArrayAdapter<>(context, basicRowAdapter, data);
            adapters[1] = new GenericArrayAdapter<>(context, scoreRowAdapter, data);
            adapters[2] = new GenericArrayAdapter<>(context, medalRowAdapter, data);
        }
    }

    /**
     * Builds the footer in the order top, my rank, search. The my-rank button appears only when
     * the model reports a rank for the user. Button ids stay fixed at 0, 1 and 2 even when the
     * middle button is left out, so an id names an action and not a position.
     */
    @Override
    public final ArrayList createFooterButtons() {
        ArrayList buttons = new ArrayList();
        IOButton topButton = new IOButton(getActivity());
        topButton.setText(R.string.ranking_top);
        topButton.setId(0);
        topButton.setOnClickListener(navListener);
        buttons.add(topButton);

        if (model.isMyRankAvailable()) {
            IOButton myRankButton = new IOButton(getActivity());
            myRankButton.setText(R.string.ranking_my_rank);
            myRankButton.setId(1);
            myRankButton.setOnClickListener(navListener);
            buttons.add(myRankButton);
        }

        IOButton searchButton = new IOButton(getActivity());
        searchButton.setText(R.string.ranking_search);
        searchButton.setId(2);
        searchButton.setOnClickListener(navListener);
        buttons.add(searchButton);
        return buttons;
    }

    @Override
    public final int getPageCount() {
        return 2;
    }

    /**
     * Asks the service for players without a page number and passes the result to
     * RankingPlayersCallback. By contrast, loadPage wraps the controller in
     * PlayerHandlerForwardCallback.
     */
    @Override
    public final void onSecondFooterAction() {
        PlayerRankingDelegate controller = this.controller;
        RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new RankingPlayersCallback(controller.callback));
        service.loadPlayers();
    }

    /**
     * Loads a numbered page. The callback holds both the controller and its callback, so the
     * result can be forwarded through the controller.
     */
    @Override
    public final void loadPage(int page) {
        PlayerRankingDelegate controller = this.controller;
        RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new PlayerHandlerForwardCallback(controller, controller.callback));
        service.loadPlayersPage(page);
    }

    /**
     * Opens the player search screen instead of loading data, passing an "arg_from" value of 4 in
     * the arguments.
     */
    @Override
    public final void onThirdFooterAction() {
        BasePresenter controller = this.controller;
        Bundle bundle = new Bundle();
        // Tells the search screen where it was opened from. The "from_search" key is checked by
        // resetState.
        bundle.putInt("arg_from", 4);
        NavigationRequest request = new NavigationRequest<>(PlayerSearchFragment.class, null, bundle);
        controller.callback.openView(request);
    }

    /**
     * Jumps back to the top of the ranking by requesting page 1.
     */
    @Override
    public final void onFirstFooterAction() {
        PlayerRankingDelegate controller = this.controller;
        RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new RankingPlayersCallback(controller.callback));
        service.loadPlayersPage(1);
    }

    /**
     * These three accessors all return the same controller cast to Presenter. The inner adapter
     * classes use them to reach the outer fragment's controller and model.
     */
    public static Presenter controllerFor(RankingPlayersFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Presenter controllerForPlayer(RankingPlayersFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Presenter controllerForUser(RankingPlayersFragment fragment) {
        return (Presenter) fragment.controller;
    }

    /**
     * Hands the row binder the ranking model. inflate2 casts it back to RankingPlayersEntity to
     * compare ranks.
     */
    public static Serializable modelOf(RankingPlayersFragment fragment) {
        return fragment.model;
    }

    /**
     * A "from_search" entry acts as a one-shot flag. It is removed and the rest of the method is
     * skipped, so only the next call sees it.
     */
    @Override
    public final void resetState() {
        BaseBundle params = this.params;
        if (params != null && params.containsKey("from_search")) {
            this.params.remove("from_search");
            return;
        }
        // Store the ids of the entry at the player's own rank
        RankingModel.RankingItem[] items = model.getPlayers();
        int rank = model.getMyRank();
        if (items != null) {
            for (RankingModel.RankingItem item : items) {
                if (item.getRank() == rank) {
                    UserSingleton.getInstance().userId = item.getId();
                    PelriRelV6App.allianceId = item.getAllianceId();
                    return;
                }
            }
        }
    }

    /**
     * Sets the two column captions and icons for the visible layout. Case 2 has an empty caption
     * and icon 0 for the tier column. Any other page index falls back to the page 0 captions.
     */
    @Override
    public final void updateHeader() {
        switch (currentPage) {
        case 0:
            setColumnIcons(R.string.ranking_alliance, R.string.ranking_net_poits,
                    R.drawable.evolution_army, R.drawable.img_pictogram_points);
            break;
        case 1:
            setColumnIcons(R.string.ranking_military_poits, R.string.ranking_honer,
                    R.drawable.evolution_battles, R.drawable.img_pictogram_honor);
            break;
        case 2:
            setColumnIcons(R.string.ui_empty_string, R.string.ranking_status, 0,
                    R.drawable.status);
            break;
        default:
            setColumnIcons(R.string.ranking_alliance, R.string.ranking_net_poits,
                    R.drawable.evolution_army, R.drawable.img_pictogram_points);
            break;
        }
    }

    @Override
    public final String getTitle() {
        return getString(R.string.ranking_net_points_menu);
    }

    /**
     * Binds the plain layout: position, name, level, alliance in the third column and points in
     * the fourth. The two subclasses replace only the layout id, bindName and bindRank, so the
     * click handling and row colouring below apply to all three views.
     */
    public class PlayerRowAdapter implements ViewFactory<RankingPlayersEntity.PlayersItem> {
        /**
         * A single listener serves both kinds of clickable text in a row, told apart by view id.
         * The view's tag must hold an Integer id, which inflate2 and bindName set.
         */
        public final SafeClickListener clickListener = new SafeClickListener() {
            @Override
            public final void onSafeClick(View v) {
                final RankingPlayersFragment fragment = RankingPlayersFragment.this;
                if (v.getId() == R.id.ranking_third_column) {
                    final int allianceId = (Integer) v.getTag();
                    // bindName tags rows without an alliance with 0, so their clicks end here
                    // without a request.
                    if (allianceId > 0) {
                        PlayerRankingDelegate controller = (PlayerRankingDelegate) controllerForPlayer(fragment);
                        RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                                new AllianceIdCallback(controller, controller.callback, allianceId));
                        service.openAlliance(allianceId);
                    }
                    return;
                }
                final int userId = (Integer) v.getTag();
                // Disables the root before the player request. onResult enables the layout again
                // when the result arrives, so repeated taps cannot start more requests meanwhile.
                fragment.disableViewRoot();
                PlayerRankingDelegate controller = (PlayerRankingDelegate) controllerForUser(fragment);
                RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                        new PlayerUserIdCallback(controller, controller.callback, userId));
                service.openPlayer(userId);
            }
        };

        /**
         * Uses the view-holder pattern: views are looked up once, when a row is first inflated,
         * and kept in the tag for recycled rows. When entry is null, the view is returned as it
         * came, without binding.
         */
        @Override
        public final View inflate2(LayoutInflater inflater, int position, RankingPlayersEntity.PlayersItem entry,
                View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                final View view;
                convertView = view = inflater.inflate(getLayoutId(), parent, false);
                holder = new ViewHolder();
                holder.positionView = (TextView) view.findViewById(R.id.ranking_possition);
                holder.nameView = (TextView) view.findViewById(R.id.player_name);
                holder.levelView = (TextView) view.findViewById(R.id.player_level);
                holder.thirdColumn = view.findViewById(R.id.ranking_third_column);
                holder.fourthColumn = view.findViewById(R.id.ranking_fourth_column);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (entry != null) {
                // Rows are coloured by index parity: position 0 is dark and position 1 is light.
                // The row of the user's own rank is then repainted and its position stored in
                // selectedPosition.
                convertView.setClickable(false);
                if (position % 2 == 0) {
                    convertView.setBackgroundColor(getActivity().getResources().getColor(R.color.RankingDarkBackground));
                } else {
                    convertView.setBackgroundColor(getActivity().getResources().getColor(R.color.RankingLigthBackground));
                }

                final RankingPlayersFragment fragment = RankingPlayersFragment.this;
                RankingPlayersEntity model = (RankingPlayersEntity) modelOf(fragment);

                if (entry.getRank() == model.getMyRank()) {
                    convertView.setBackgroundColor(getActivity().getResources()
                            .getColor(R.color.RankingCurrentUserBackground));

                    selectedPosition = position;
                }

                TextView positionView = holder.positionView;
                int rank = entry.getRank();
                positionView.setText(NumberUtils.formatAbbreviated(rank));
                styleColumnHeader(positionView, rank);

                TextView nameView = holder.nameView;
                int userId = entry.getId();
                nameView.setText(entry.getName());
                // The user id is kept as the name's tag so the shared click listener can open that
                // player.
                nameView.setTag(userId);
                ViewUtils.setClickableStyle(getActivity(), nameView, clickListener, true);

                TextView levelView = holder.levelView;
                String level = String.valueOf(entry.getLevel());
                levelView.setVisibility(View.VISIBLE);
                levelView.setText(level);

                // These calls are the hooks the subclasses override, so the same two holder
                // columns can hold different content in each layout.
                bindName(holder.thirdColumn, entry);
                bindRank(holder.fourthColumn, entry);
            }
            return convertView;
        }

        public int getLayoutId() {
            return R.layout.ranking_item_one;
        }

        /**
         * In the plain layout, the fourth column shows the player's points, styled by rank like
         * the position text.
         */
        public void bindRank(View view, RankingPlayersEntity.PlayersItem entry) {
            TextView column = (TextView) view;
            column.setText(NumberUtils.formatAbbreviated(entry.getPoints()));
            styleColumnHeader(column, entry.getRank());
        }

        /**
         * The alliance column is only made clickable when a name exists. The row's alliance id
         * becomes the tag that the click listener reads.
         */
        public void bindName(View view, RankingPlayersEntity.PlayersItem entry) {
            String allianceName = entry.getAllianceName();
            // Without an alliance the column is blanked and tagged 0, so a click opens nothing.
            if (allianceName == null) {
                TextView column = (TextView) view;
                column.setText("");
                column.setTag(0);
            } else {
                TextView column = (TextView) view;
                ViewUtils.setClickableStyle(getActivity(), column, clickListener, false);
                column.setTag(entry.getAllianceId());
                column.setText(allianceName);
            }
        }

        /**
         * Caches the row's subviews so that recycled rows skip the findViewById lookups.
         */
        public final class ViewHolder {
            public TextView positionView;
            public TextView nameView;
            public TextView levelView;
            public View thirdColumn;
            public View fourthColumn;
        }
    }

    /**
     * Score layout: the third column shows scoreOne as military points and the fourth shows
     * scoreTwo as honor.
     */
    public final class ScoreRowAdapter extends PlayerRowAdapter {
        /**
         * Uses a separate layout whose third and fourth columns must be TextViews, because both
         * overrides cast to TextView.
         */
        @Override
        public final int getLayoutId() {
            return R.layout.ranking_item_two;
        }

        /**
         * Sets no listener or tag on the column, so only the inherited name click does anything in
         * this layout.
         */
        @Override
        public final void bindRank(View view, RankingPlayersEntity.PlayersItem entry) {
            int honor = entry.getScoreTwo();
            final TextView honorView = (TextView) view;
            honorView.setText(NumberUtils.formatAbbreviated(honor));
            styleColumnHeader(honorView, entry.getRank());
        }

        @Override
        public final void bindName(View view, RankingPlayersEntity.PlayersItem entry) {
            int militaryPoints = entry.getScoreOne();
            final TextView militaryView = (TextView) view;
            militaryView.setText(NumberUtils.formatAbbreviated(militaryPoints));
            styleColumnHeader(militaryView, entry.getRank());
        }
    }

    /**
     * Uses a layout whose third column is an ImageView for the tier and whose fourth column holds
     * the medal, battle and message icons.
     */
    public final class MedalRowAdapter extends PlayerRowAdapter {

        @Override
        public final int getLayoutId() {
            return R.layout.ranking_item_player_two;
        }

        /**
         * Each of the three icons is first made non-clickable. A recycled row may still hold an
         * earlier player's listener, so an icon with nothing to show would otherwise open that
         * player's dialog. The icon becomes clickable again only when it gets a real image and a
         * listener.
         */
        @Override
        public final void bindRank(View view, final RankingPlayersEntity.PlayersItem player) {
            ImageView medalsIcon = (ImageView) view.findViewById(R.id.medals);
            medalsIcon.setClickable(false);
            int medalType = player.getMedalType();
            if (medalType != 0) {
                medalsIcon.setImageResource(IconResources.getMedalIcon(medalType));
                medalsIcon.setClickable(true);
                medalsIcon.setOnClickListener(new SafeClickListener() {
                    @Override
                    public final void onSafeClick(View v) {
                        // The dialog arguments carry the layout, the player name as title, and the
                        // medals array under "message". The arrays are read when the icon is
                        // clicked, not when the row is bound.
                        RankingPlayersEntity.PlayersItem.MedalsItem medals[] = player.getMedals();
                        Bundle arguments = android.support.v4.media.ListItemsAndBundles.intAndStringBundle(R.layout.dialog_battles_of_the_day,
                                "title_txt", player.getName(), "layout_r_id");
                        arguments.putSerializable("message", medals);
                        final MessageDialog dialog = DialogFactory
                                .createDialog(MedalsDialogFragment.class, arguments, null);
                        dialog.addDismissListener(new DismissMessageListener(MedalRowAdapter.this));
                        dialog.show(getFragment().getFragmentManager(), "battels_of_the_day_dialog");

                    }

                });
            } else {
                medalsIcon.setImageResource(R.drawable.img_ranking_rank_holder);
            }

            ImageView battlesOfDay = (ImageView) view.findViewById(R.id.battles_of_the_day);
            battlesOfDay.setClickable(false);
            // A battle rank of 0 shows the placeholder. Otherwise the rank chooses one of four
            // images: 1 to 3 gives image 1, 4 to 8 image 2, 9 to 15 image 3, and anything above 15
            // image 4. For example, rank 10 gets img_battle_of_the_day_3.
            int battleRank = player.getBattleRank();
            if (battleRank != 0) {
                int battleImgRes = 3 >= battleRank ? R.drawable.img_battle_of_the_day_1
                        : 4 <= battleRank && battleRank <= 8 ? R.drawable.img_battle_of_the_day_2
                        : 9 <= battleRank && battleRank <= 15 ? R.drawable.img_battle_of_the_day_3
                        : R.drawable.img_battle_of_the_day_4;
                battlesOfDay.setImageResource(battleImgRes);
                battlesOfDay.setClickable(true);
                battlesOfDay.setOnClickListener(new SafeClickListener() {
                    @Override
                    public final void onSafeClick(View v) {
                        // Builds the same kind of arguments as the medal dialog but passes the
                        // battles array, and shows it in MessageListDialog.
                        RankingPlayersEntity.PlayersItem.BattlesOfTheDayItem battles[] = player.getBattles();
                        Bundle arguments = android.support.v4.media.ListItemsAndBundles.intAndStringBundle(R.layout.dialog_battles_of_the_day,
                                "title_txt", player.getName(), "layout_r_id");
                        arguments.putSerializable("message", battles);
                        final MessageDialog dialog = DialogFactory
                                .createDialog(MessageListDialog.class, arguments, null);
                        dialog.addDismissListener(new DismissBattlesListener(MedalRowAdapter.this));
                        dialog.show(getFragment().getFragmentManager(), "battels_of_the_day_dialog");

                    }

                });
            } else {
                battlesOfDay.setImageResource(R.drawable.img_battle_of_the_day_holder);
            }

            ImageView message = (ImageView) view.findViewById(R.id.profile_message);
            message.setClickable(false);
            // The message icon is active only when the description is not empty. Clicking it shows
            // the player name as title and the description as body.
            String messageStr = player.getDescription();
            if (!messageStr.equals("")) {
                message.setImageResource(R.drawable.img_ranking_message);
                message.setClickable(true);
                message.setOnClickListener(new SafeClickListener() {
                    @Override
                    public final void onSafeClick(View v) {
                        String name = player.getName();
                        String description = player.getDescription();
                        MessageDialog dialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.SETTINGS, name,
                                description, null);
                        dialog.addDismissListener(new DismissPlayerListener(MedalRowAdapter.this));
                        dialog.show(getFragment().getFragmentManager(), "playerDescription");
                    }
                });
            } else {
                message.setImageResource(R.drawable.img_ranking_message_holder);
            }
        }

        /**
         * Only the tier drawable is set here, so the tier column takes no clicks in this layout.
         */
        @Override
        public final void bindName(View view, RankingPlayersEntity.PlayersItem entry) {
            int tier = entry.getTier();
            final ImageView tierIcon = (ImageView) view;
            tierIcon.setImageResource(ArmyBackgrounds.getTierDrawable(tier));

        }

        /**
         * Gives the click listeners the outer fragment so they can use its fragment manager to
         * show dialogs.
         */
        final RankingPlayersFragment getFragment() {
            return RankingPlayersFragment.this;
        }
    }

}
