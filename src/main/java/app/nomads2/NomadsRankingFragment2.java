/*
 * Shows a paged player ranking for one special ranking type in a RecyclerView and extends it page
 * by page as the user scrolls. Every page request goes through the controller's
 * loadSpecialRanking2 and comes back to onResult. The request's bundle flag decides whether rows
 * are appended ("load_next"), prepended ("load_previous") or replace the list (no bundle, as the
 * top and rank buttons send). firstPage and lastPage track the block of pages loaded, and
 * isLoading stops a second request while one is pending. RankingAdapter binds the rows, and their
 * name cells route clicks back to this fragment's onClick.
 */
package app.nomads2;

import android.os.Bundle;
import app.chat.ui.RankingPlayersDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.BundleFactory;
import app.ranking.callbacks.RankingSubcontroller;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import app.dialogs.BaseLoadingDialog;
import app.mvc.view.TabChildFragment;
import app.map.holdings.HoldingsController;

import java.io.Serializable;
import java.text.Format;
import java.util.ArrayList;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import nomads.SpecialRankingController;
import nomads.SpecialRankingUserCallback;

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
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.ViewUtils2;

import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import app.map.search.PlayerSearchFragment;

/**
 * Acts as its own click listener, so the top, rank, search and info buttons and every player-name
 * cell bound by RankingAdapter end up in onClick.
 */
public class NomadsRankingFragment2 extends TabChildFragment<NomadsSpecialRankingEntity, SpecialRankingController> implements HoldingsController.HoldingsResultListener, View.OnClickListener {
   /**
    * Selects both the ranking the controller loads and the title text; it must be set before
    * onChildLayoutReady, because a null value would throw at the switch on it.
    */
   public String rankingType;
   /**
    * Drawable of this ranking's tab button, set by the tab host (NomadsSpecialRankingFragment).
    */
   public int rankingOffset;
   /**
    * Set before every ranking request and cleared after a ranking page result is applied or an
    * error result arrives, so scrolling cannot queue a second request.
    */
   public boolean isLoading;
   /**
    * firstPage and lastPage bound the contiguous pages now in the adapter: both reset to the
    * current page on a full load, lastPage grows on each appended page and firstPage shrinks on
    * each prepended one.
    */
   public int firstPage;
   public int lastPage;
   public RecyclerView rankingsList;
   public RankingAdapter adapter;
   public TextView emptyView;
   public int position;

   /**
    * Picks the league ranking footer layout for the base fragment; onRefreshUi shows or hides that
    * footer depending on whether there are rows.
    */
   public NomadsRankingFragment2() {
      this.baseFooterLayout = R.layout.league_ranking_footer;
   }

   /**
    * Hands the anonymous scroll listener the model; the caller casts it back to
    * NomadsSpecialRankingEntity to read isHasNext.
    */
   public static Serializable modelOf(NomadsRankingFragment2 fragment) {
      return fragment.model;
   }

   /**
    * This accessor and the two below all return the same controller field, cast to Presenter; they
    * differ only in which caller uses them.
    */
   public static Presenter controllerForNextPage(NomadsRankingFragment2 fragment) {
      return (Presenter) fragment.controller;
   }

   public static Presenter controllerForPreviousPage(NomadsRankingFragment2 fragment) {
      return (Presenter) fragment.controller;
   }

   public static Presenter controllerForInvite(NomadsRankingFragment2 fragment) {
      return (Presenter) fragment.controller;
   }

   @Override public final int getViewId() {
      return R.layout.nomads_main_ranking_layout;
   }

   @Override public final void onChildLayoutReady(View view) {
      // Registers this fragment as the controller's update listener before any button or scroll
      // can start a ranking request.
      this.controller.updateListener = this;
      this.emptyView = view.findViewById(R.id.empty);
      this.rankingsList = view.findViewById(R.id.rankings_list);
      this.rankingsList.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext(), 1, false));
      // Loads the next or previous page when the list is scrolled close to its end or start.
      this.rankingsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
         @Override
         public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int itemCount = recyclerView.getAdapter().getItemCount();
            NomadsRankingFragment2 fragment = NomadsRankingFragment2.this;
            // Next-page test for downward scrolls: with 50 rows, it passes once the last fully
            // visible row is at index 46 or later.
            if ((layoutManager.findLastCompletelyVisibleItemPosition() >= itemCount - 4) && dy > 0) {
               // Skips the request if the last loaded page has no successor, a request is pending,
               // or the list is idle (state 0). A scroll event in the idle state, such as one from
               // scrollToPosition, therefore never triggers a load.
               if (!((NomadsSpecialRankingEntity) modelOf(fragment)).isHasNext() || fragment.isLoading || recyclerView.getScrollState() == 0) {
                  return;
               }

               // Set before the call so further scroll events during the request hit the isLoading
               // guard above.
               fragment.isLoading = true;
               Bundle bundle = BundleFactory.withBoolean("load_next", true);
               ((SpecialRankingController) controllerForNextPage(fragment)).loadSpecialRanking2(fragment.lastPage + 1, fragment.rankingType, bundle);
            } else if(layoutManager.findFirstCompletelyVisibleItemPosition() <= 4 && dy < 0 && fragment.firstPage > 1 && !fragment.isLoading && recyclerView.getScrollState() != 0) {
               // Reached only when the next-page test itself fails: an upward scroll with a fully
               // visible row at index 4 or less. The firstPage > 1 check means page 1 never
               // requests page 0.
               fragment.isLoading = true;
               Bundle bundle = BundleFactory.withBoolean("load_previous", true);
               ((SpecialRankingController) controllerForPreviousPage(fragment)).loadSpecialRanking2(fragment.firstPage - 1, fragment.rankingType, bundle);
            }
         }
      });
      RankingAdapter rankingAdapter = new RankingAdapter();
      rankingAdapter.fragment = this;
      this.adapter = rankingAdapter;
      this.rankingsList.setAdapter(rankingAdapter);
      // All four buttons share this fragment as listener and are told apart by view id in onClick.
      view.<IOButton>findViewById(R.id.top).setOnClickListener(this);
      view.<IOButton>findViewById(R.id.rank).setOnClickListener(this);
      view.<IOButton>findViewById(R.id.search).setOnClickListener(this);
      view.findViewById(R.id.ranking_first_column)
              .setOnClickListener(new View.OnClickListener() {
                 @Override
                 public final void onClick(View rankView) {
                    // The rank column header shows only a toast with the military rank label; it
                    // does not sort the list.
                    showToastPopup(rankView, getString(R.string.profile_military_rank));
                 }
              });
      view.findViewById(R.id.ranking_second_column)
              .setOnClickListener(new NameColumnClickListener());
      view.findViewById(R.id.ranking_third_column)
              .setOnClickListener(new LivesColumnClickListener());
      view.findViewById(R.id.ranking_fourth_column)
              .setOnClickListener(new PointsColumnClickListener());
      view.findViewById(R.id.info_btn).setOnClickListener(this);
      TextView titleView = view.findViewById(R.id.inner_title);
      String type = this.rankingType;
      // Any type other than "strategist" or "defender" gets the plunderer title.
      switch (type) {
         case "strategist":
            titleView.setText(R.string.nomad_special_strategist);
            break;
         case "defender":
            titleView.setText(R.string.nomad_special_defender);
            break;
         default:
            titleView.setText(R.string.nomad_special_plunderer);
            break;
      }
   }

   @Override
   public final void onRefreshUi() {
      // A model refresh collapses the loaded block to the model's single current page, discarding
      // any earlier page bookkeeping.
      this.lastPage = this.firstPage = this.model.getCurrentPage();
      ArrayList<NomadsSpecialRankingEntity.Ranking> rankings = ((NomadsSpecialRankingEntity)this.model).getList();
      if(rankings != null && rankings.size() != 0) {
         this.showFooter();
         // The footer shows only with rows.
         this.emptyView.setVisibility(View.GONE);
         this.rankingsList.setVisibility(View.VISIBLE);
      } else {
         this.emptyView.setVisibility(View.VISIBLE);
         this.rankingsList.setVisibility(View.GONE);
         this.hideFooter();
      }

      RankingAdapter rankingAdapter = this.adapter;
      // currentPosition holds a user id, not a row index; onBindViewHolder compares it with each
      // row's user id to highlight the selected player.
      rankingAdapter.currentPosition = this.model.getUserId();
      rankingAdapter.rankings = rankings;
      rankingAdapter.notifyDataSetChanged();
   }

   @Override
   public final void onResult(Bundle bundle, Object result) {
      // The layout is re-enabled and the loading indicator hidden on every result, including
      // errors, undoing disableLayout from onClick.
      this.enableLayout();
      this.enableViewRoot();
      this.hideLoading();
      BaseEntity entity = (BaseEntity)result;
      this.showModelMessages(entity);
      // On an error result, only the loading flag is cleared: the rows, the page bounds and the
      // empty view stay as they were.
      if(AbstractView.hasErrorMessage(entity)) {
         this.isLoading = false;
      }
      if(!AbstractView.hasErrorMessage(entity)) {
         boolean hasItems;
         if(result instanceof NomadsSpecialRankingEntity && this.adapter != null) {
            NomadsSpecialRankingEntity rankingEntity = (NomadsSpecialRankingEntity)result;
            // Copies the page into a fresh list so a null page list becomes empty and the adapter
            // never shares the entity's list.
            ArrayList<NomadsSpecialRankingEntity.Ranking> loaded = new ArrayList<>();
            if(rankingEntity.getList() != null) {
               loaded.addAll(rankingEntity.getList());
            }

            // An appended page becomes the model, so its isHasNext governs the next scroll-down
            // check.
            if(bundle != null && bundle.getBoolean("load_next", false)) {
               this.model = rankingEntity;
               RankingAdapter nextAdapter = this.adapter;
               if(nextAdapter.rankings == null) {
                  nextAdapter.rankings = new ArrayList<>();
               }

               nextAdapter.rankings.addAll(loaded);
               // The insert range starts at the old row count: with 40 rows and 20 loaded, the
               // size becomes 60 and rows 40 to 59 are announced.
               nextAdapter.notifyItemRangeInserted(nextAdapter.rankings.size() - loaded.size(), loaded.size());
               // Assumes the returned page is lastPage + 1, the page the scroll listener
               // requested, rather than reading the entity's current page.
               ++this.lastPage;
            } else if(bundle != null && bundle.getBoolean("load_previous", false)) {
               // The model stays the last loaded page, whose isHasNext drives the next-page check.
               RankingAdapter previousAdapter = this.adapter;
               if(previousAdapter.rankings == null) {
                  previousAdapter.rankings = new ArrayList<>();
               }

               // Prepending at index 0 shifts all existing rows down by the loaded count.
               previousAdapter.rankings.addAll(0, loaded);
               previousAdapter.notifyItemRangeInserted(0, loaded.size());
               --this.firstPage;
            } else {
               // Full reload from the top or rank buttons: replaces the model, the rows and the
               // page bounds, then jumps to the first row.
               this.model = rankingEntity;
               this.lastPage = this.firstPage = rankingEntity.getCurrentPage();
               int selectedUserId = this.model.getUserId();
               RankingAdapter resetAdapter = this.adapter;
               resetAdapter.currentPosition = selectedUserId;
               resetAdapter.rankings = loaded;
               resetAdapter.notifyDataSetChanged();
               this.rankingsList.scrollToPosition(0);
               RankingAdapter currentAdapter = this.adapter;
               if(currentAdapter != null && this.model != null) {
                  ArrayList<NomadsSpecialRankingEntity.Ranking> shown = currentAdapter.rankings;
                  int selectedIndex;
                  // Linear search for the model's user among the new rows; the labeled block
                  // leaves selectedIndex at -1 when no row matches or the list is null.
                  search: {
                     if(shown != null) {
                        for(int index = 0; index < shown.size(); ++index) {
                           if(shown.get(index).getUserId() == this.model.getUserId()) {
                              selectedIndex = index;
                              break search;
                           }
                        }
                     }

                     selectedIndex = -1;
                  }

                  // Centers the list on the selected player once the list has been laid out.
                  if(selectedIndex != -1) {
                     // Waits for the list's size before scrolling, since positioning a row against
                     // an unmeasured list would have no effect.
                     ViewUtils2.whenSizeKnown(this.rankingsList, new ScrollToPositionCallback(this, selectedIndex));
                  }
               }
            }

            this.enableLayout();
            // Cleared only after a ranking page is applied; a player-dialog result leaves the flag
            // as it was.
            this.isLoading = false;
         } else if(result instanceof RankingPlayersDialogEntity) {
            // Another result type: builds a presenter for the player dialog and shows it under the
            // tag "playerDialog".
            RankingPlayersDialogEntity dialogEntity = (RankingPlayersDialogEntity)result;
            RankingSubcontroller subcontroller =
            (RankingSubcontroller) PresenterAndIsometricHelpers.newPresenter(PlayerDialog.class);
            // The hosting activity must implement Presenter.PresenterCallback, or this cast
            // throws.
            subcontroller.callback = (Presenter.PresenterCallback) this.getActivity();
            BaseLoadingDialog dialog =
            DialogFactory.createDialog(RankingPlayersDialog.class, dialogEntity, subcontroller,
                    bundle, null);
            // The dismiss and button listeners both get this fragment so the dialog can report
            // back to it.
            dialog.addDismissListener(new PlayersDialogDismissListener(this));
            dialog.listener = new InviteDialogButtonListener(this);
            dialog.show(this.mCallbackSafeFragmentManager, "playerDialog");
         }

         // Runs for both ranking pages and dialog results; it toggles only the empty view, not the
         // list's own visibility.
         RankingAdapter rankingAdapter = this.adapter;
         if(rankingAdapter != null && this.emptyView != null) {
            if(rankingAdapter.getItemCount() > 0) {
               hasItems = true;
            } else {
               hasItems = false;
            }

            TextView empty = this.emptyView;
            int visibility;
            if(hasItems) {
               // 8 is View.GONE and 0 is View.VISIBLE: the empty view hides once at least one row
               // exists.
               visibility = 8;
            } else {
               visibility = 0;
            }

            empty.setVisibility(visibility);
         }

      }
   }

   @Override
   public final boolean shouldHandleBack() {
      return false;
   }

   @Override
   public final boolean isStateTransitionEnabled() {
      return false;
   }

   @Override
   public final void onClick(View clicked) {
      SpecialRankingController rankingController;
      if(clicked.getId() == R.id.player_name) {
         // The tag is the user id that onBindViewHolder stored on the name cell.
         int userId = ((Integer)clicked.getTag()).intValue();
         this.disableLayout();
         // The layout stays disabled until a result arrives. The player is opened through a
         // RankingAsyncService whose callback gets the controller, its callback and the user id.
         rankingController = this.controller;
         ((RankingAsyncService)AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                 new SpecialRankingUserCallback(rankingController, rankingController.callback, userId))).openPlayer(userId);
      } else if(clicked.getId() == R.id.top) {
         this.disableLayout();
         // Restarts at page 1 with a null bundle, so onResult takes the full-reload path.
         this.isLoading = true;
         this.controller.loadSpecialRanking2(1, this.rankingType, (Bundle)null);
      } else if(clicked.getId() == R.id.rank) {
         this.disableLayout();
         // Loads the page that contains the player's own rank, again as a full reload.
         this.isLoading = true;
         this.controller
                 .loadSpecialRanking2(this.model.getMyPage(), this.rankingType, (Bundle)null);
      } else if(clicked.getId() == R.id.search) {
         SpecialRankingController searchController = this.controller;
         Bundle args = new Bundle();
         // Opens the player search screen with an "arg_from" marker in its arguments, through the
         // controller's callback rather than a fragment transaction.
         args.putInt("arg_from", 8);
         NavigationRequest request =
                 new NavigationRequest<>(PlayerSearchFragment.class, null, args);
         searchController.callback.openView(request);
      } else if(clicked.getId() == R.id.info_btn) {
         String title = this.getString(R.string.dialog_title_default);
         // Shows the ranking's description from the current model in a neutral message dialog.
         String description = this.model.getDescription();
         DialogFactory.createMessageDialog(R.drawable.img_system_messages_neutral, title,
                 description).show(this.getFragmentManager(), "Info");
      }

   }

   /**
    * Holds the rows of every loaded page in scroll order, as they were appended and prepended;
    * fragment receives the name-cell clicks.
    */
   public static final class RankingAdapter extends RecyclerView.Adapter {
      public ArrayList<NomadsSpecialRankingEntity.Ranking> rankings;
      public NomadsRankingFragment2 fragment;
      public int currentPosition;

      @Override
      public final int getItemCount() {
         int count;
         if(this.rankings == null) {
            count = 0;
         } else {
            count = this.rankings.size();
         }

         return count;
      }

      @Override
      public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
         RankingViewHolder rankingHolder = (RankingViewHolder)holder;
         // Even rows get the dark background and odd rows the light one; this must be reset on
         // every bind, because recycled views keep their old color.
         if(position % 2 == 0) {
            androidx.concurrent.futures.ConcatAndColorHelpers.setBackgroundColorRes(R.color.RankingDarkBackground, rankingHolder.itemView);
         } else {
            androidx.concurrent.futures.ConcatAndColorHelpers.setBackgroundColorRes(R.color.RankingLigthBackground, rankingHolder.itemView);
         }

         NomadsSpecialRankingEntity.Ranking ranking = this.rankings.get(position);
         int userId = ranking.getUserId();
         // Overrides the stripe when the row is the logged-in user or the user whose id is in
         // currentPosition. For example, row 3 would be light but turns to the highlight color
         // when it matches.
         if(userId == UserSingleton.getInstance().userId || userId == this.currentPosition) {
            androidx.concurrent.futures.ConcatAndColorHelpers.setBackgroundColorRes(R.color.RankingCurrentUserBackground, rankingHolder.itemView);
         }

         TextView positionView = rankingHolder.positionView;
         TextView nameView = rankingHolder.nameView;
         Integer rankPosition = ranking.getPosition();
         Format format = NumberUtils.wholeFormat;
         positionView.setText(format.format(rankPosition));
         rankingHolder.levelView.setText(format.format(Integer.valueOf(ranking.getIoLevel())));
         String name = ranking.getUserName();
         nameView.setText(name);
         // Boxed user id read back by onClick when the name is tapped.
         Integer tag = Integer.valueOf(userId);
         nameView.setTag(tag);
         // Styles the name as a link and makes the fragment its click listener.
         ViewUtils.setClickableStyle(rankingHolder.itemView.getContext(), nameView, this.fragment, true);
         String lives = format.format(Integer.valueOf(ranking.getLives()));
         rankingHolder.livesView.setText(lives);
         // Points are formatted as a Long, while position, level and lives use Integer, all with
         // the shared whole-number format.
         String points = format.format(Long.valueOf(ranking.getPoints()));
         rankingHolder.pointsView.setText(points);
      }

      @Override
      @NonNull
      public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
         // Every row uses the same item layout; there is only one view type.
         View itemView = androidx.documentfile.provider.BundlesAndRows.inflateRow(group, R.layout.nomads_main_ranking_item, group, false);
         return new RankingViewHolder(itemView);
      }
   }

   /**
    * Caches the five text views of a row so binding needs no view lookups.
    */
   public static final class RankingViewHolder extends RecyclerView.ViewHolder {
      public final TextView positionView;

      public final TextView nameView;

      public final TextView levelView;

      public final TextView livesView;

      public final TextView pointsView;

      public RankingViewHolder(View itemView) {
         super(itemView);
         this.positionView = (TextView)itemView.findViewById(R.id.position);
         this.levelView = (TextView)itemView.findViewById(R.id.player_level);
         this.nameView = (TextView)itemView.findViewById(R.id.player_name);
         this.livesView = (TextView)itemView.findViewById(R.id.lives);
         this.pointsView = (TextView)itemView.findViewById(R.id.points);
      }
   }
}
