/*
 * Shows a paged player ranking in a RecyclerView, keeping a contiguous range of pages from
 * firstLoadedPage to lastLoadedPage in the adapter. A first load through updateViews, or a result
 * without flags, replaces the rows and sets both page bounds. Scrolling near either end asks the
 * controller for the neighbouring page with a "load_next" or "load_previous" bundle, and
 * onServiceResult appends or prepends it. isLoading allows one such request at a time. A tap on a
 * player name fetches that player, and the returned dialog entity is shown as a player dialog
 * whose invite button calls the profile service.
 */
package app.nomads;

import org.pelrirel.android.v6.util.ViewUtils2;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.Format;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import core.ScreenRequest;
import org.pelrirel.android.v6.dialog.EntityDialog;
import app.factory.ControllerFactory;
import app.util.BundleFactory;
import recruitment.InviteCallback;
import nomadsranking.NomadsRankingController;
import recruitment.OpenPlayerCallback;
import app.ui3.PlayerDialog;
import profile.PlayerDialogController;
import ranking.RankingPanel;
import app.map.search.PlayerSearchFragment;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.WrapContentLinearLayoutManager;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.nomads.NomadsMainRankingEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseView;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

/**
 * Shows the main nomads ranking and loads the neighbouring
 * pages while the list is scrolled
 */
public class NomadsRankingFragment extends BaseView<NomadsMainRankingEntity, NomadsRankingController>
		implements View.OnClickListener, RankingPanel.Listener
	{
	public RecyclerView rankingsList;
	public RankingsAdapter adapter;
	public TextView emptyView;
	/**
	 * Set before each page request and cleared when a ranking result or an error arrives. The
	 * scroll listener sends no request while it is true.
	 */
	public boolean isLoading;
	/**
	 * Page numbers of the first and last pages now held in the adapter. The next request goes to
	 * lastLoadedPage + 1 and the previous one to firstLoadedPage - 1.
	 */
	public int firstLoadedPage;
	public int lastLoadedPage;

	public NomadsRankingFragment()
		{
		// Picks the footer layout through the inherited baseFooterLayout field, which updateViews
		// shows or hides.
		baseFooterLayout = R.layout.league_ranking_footer;
		}

	@Override
	public final boolean isSettlementView()
		{
		return false;
		}

	@Override
	public final String getTitle()
		{
		return getString( R.string.nomad_main_ranking );
		}

	/**
	 * Handles every async result. A ranking entity is merged according to the bundle flags, and a
	 * players dialog entity opens a player dialog. Errors end the load without touching the rows.
	 */
	@Override
	public final void onServiceResult( Bundle bundle, Object o )
		{
		stopLoader();
		hideProgress();
		stopRefreshing();
		BaseEntity entity = (BaseEntity) o;
		processEntity( entity );
		if ( BaseView.hasErrors( entity ) )
			{
			// Clearing the flag lets the next scroll past the threshold try the same page again.
			isLoading = false;
			return;
			}
		if ( o instanceof NomadsMainRankingEntity && adapter != null )
			{
			NomadsMainRankingEntity rankingEntity = (NomadsMainRankingEntity) o;
			// A null rankings list from the entity becomes an empty list here, so the insert
			// counts below are never computed on null.
			ArrayList<NomadsMainRankingEntity.Ranking> list = new ArrayList<>();
			if ( rankingEntity.getRankings() != null )
				{
				list.addAll( rankingEntity.getRankings() );
				}
			if ( bundle != null && bundle.getBoolean( "load_next", false ) )
				{
				// The model follows the bottom page, because the scroll listener reads
				// hasMorePages from it.
				model = rankingEntity;
				if ( adapter.rankings == null )
					{
					adapter.rankings = new ArrayList<>();
					}
				adapter.rankings.addAll( list );
				// The inserted range starts where the old rows ended. For example, 50 rows plus a
				// page of 25 gives size 75, so the range starts at 50 with count 25.
				adapter.notifyItemRangeInserted( adapter.rankings.size() - list.size(), list.size() );
				// Assumes the page that arrived is lastLoadedPage + 1, the page the scroll
				// listener asks for.
				lastLoadedPage++;
				}
			else if ( bundle != null && bundle.getBoolean( "load_previous", false ) )
				{
				// The model stays the last loaded page, since hasMorePages describes the bottom end.
				if ( model == null )
					{
					model = rankingEntity;
					}
				if ( adapter.rankings == null )
					{
					adapter.rankings = new ArrayList<>();
					}
				// Prepending shifts all existing rows down by list.size(), which the insert at 0
				// reports to the RecyclerView.
				adapter.rankings.addAll( 0, list );
				adapter.notifyItemRangeInserted( 0, list.size() );
				// Mirrors the firstLoadedPage - 1 request. The listener stops asking once this
				// reaches 1.
				firstLoadedPage--;
				}
			else
				{
				// A result with no flag, or a null bundle, comes from a fresh load: the top,
				// own-rank and first-load paths. It replaces all rows and resets both page bounds
				// to the page that arrived.
				model = rankingEntity;
				lastLoadedPage = firstLoadedPage = rankingEntity.getPage();
				adapter.highlightedUserId = model.getSelectedUserId();
				adapter.rankings = list;
				adapter.notifyDataSetChanged();
				rankingsList.scrollToPosition( 0 );
				if ( adapter != null && model != null )
					{
					ArrayList<NomadsMainRankingEntity.Ranking> rankings = adapter.rankings;
					// Stays -1 when the selected user is not on this page, and then no centring
					// scroll happens.
					int userIndex = -1;
					if ( rankings != null )
						{
						for ( int index = 0; index < rankings.size(); index++ )
							{
							if ( rankings.get( index ).getUserId() == model.getSelectedUserId() )
								{
								userIndex = index;
								break;
								}
							}
						}
					if ( userIndex != -1 )
						{
						final int scrollIndex = userIndex;
						// The visible range read inside the callback needs a laid-out list, so the
						// scroll waits for ViewUtils2.whenSizeKnown to call back with the list's
						// size.
						ViewUtils2.whenSizeKnown( rankingsList, ( width, height ) ->
							{
							// bring the selected user's row towards the middle of the visible rows
							LinearLayoutManager layoutManager = (LinearLayoutManager) rankingsList.getLayoutManager();
							int firstVisible = layoutManager.findFirstVisibleItemPosition();
							int halfVisible = ( layoutManager.findLastVisibleItemPosition() - firstVisible ) / 2;
							// Scrolling to index plus half the visible count leaves the user near
							// the middle. For example, a user at 30 with rows 0 to 10 visible
							// gives half 5 and target 35, clamped to the last adapter position.
							int target = Math.min( Math.max( 0, scrollIndex + halfVisible ), adapter.getItemCount() - 1 );
							rankingsList.scrollToPosition( target );
							} );
						}
					}
				}
			stopLoader();
			isLoading = false;
			}
		else if ( o instanceof RankingPlayersDialogEntity )
			{
			RankingPlayersDialogEntity dialogEntity = (RankingPlayersDialogEntity) o;
			BaseController dialogController = (PlayerDialogController) ControllerFactory.create( PlayerDialog.class );
			dialogController.callback = (AbstractController.Callback) getActivity();
			EntityDialog dialog = DialogFactory.createEntityDialog( PlayerDialog.class, dialogEntity, dialogController, bundle, null );
			dialog.setDismissListener( dialogInterface -> hideProgress() );
			dialog.buttonListener = ( dialogFragment, args, button ) ->
				{
				// Only button 2 acts. It invites the user whose id the dialog passes under
				// "userId", then closes the dialog.
				if ( button == 2 )
					{
					int userId = args.getInt( "userId" );
					NomadsRankingController rankingController = controller;
					( (ProfileAsyncService) AsyncServiceFactory.createAsyncService( ProfileAsyncService.class,
							new InviteCallback( rankingController, rankingController.callback ) ) ).invite( userId );
					dialogFragment.dismiss();
					}
				};
			dialog.show( getDialogManager(), "playerDialog" );
			}
		// Runs after any result that had no errors, so the empty text follows the row count,
		// including after a page that adds nothing.
		if ( adapter != null && emptyView != null )
			{
			emptyView.setVisibility( adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE );
			}
		}

	@Override
	public final boolean isStateTransitionEnabled()
		{
		return false;
		}

	/**
	 * Routes taps by view id. Names open a player, top and rank reload from a given page, search
	 * opens player search, and info shows the model's description.
	 */
	@Override
	public final void onClick( View view )
		{
		if ( view.getId() == R.id.player_name )
			{
			// The tag is the Integer user id set in onBindViewHolder for each name view.
			int userId = (Integer) view.getTag();
			showProgress();
			NomadsRankingController rankingController = this.controller;
			( (RankingAsyncService) AsyncServiceFactory.createAsyncService( RankingAsyncService.class,
					new OpenPlayerCallback( rankingController, rankingController.callback, userId ) ) ).openPlayer( userId );
			}
		else if ( view.getId() == R.id.top )
			{
			showProgress();
			isLoading = true;
			// Passing no bundle makes the result take the replacing path, so the list restarts at
			// page 1.
			this.controller.loadPage( 1, null );
			}
		else if ( view.getId() == R.id.rank )
			{
			showProgress();
			isLoading = true;
			// Loads the page that holds the current user, again replacing the rows.
			this.controller.loadPage( model.getOwnPage(), null );
			}
		else if ( view.getId() == R.id.search )
			{
			Bundle args = new Bundle();
			args.putInt( "arg_from", 8 );
			ScreenRequest request = new ScreenRequest<>( PlayerSearchFragment.class, null, args );
			this.controller.callback.open( request );
			}
		else if ( view.getId() == R.id.info_btn )
			{
			DialogFactory.createInfoDialog( R.drawable.img_system_messages_neutral,
					getString( R.string.dialog_title_default ), model.getDescription() ).show( getFragmentManager(), "Info" );
			}
		}

	@Override
	public final void initViews( View view )
		{
		// Gives the controller its view before any request is made, since the results come back
		// through this fragment.
		controller.view = this;
		emptyView = (TextView) view.findViewById( R.id.empty );
		rankingsList = (RecyclerView) view.findViewById( R.id.rankings_list );
		rankingsList.setLayoutManager( new WrapContentLinearLayoutManager( view.getContext(), RecyclerView.VERTICAL, false ) );
		rankingsList.addOnScrollListener( new RecyclerView.OnScrollListener()
			{
			@Override
			public final void onScrolled( RecyclerView recyclerView, int dx, int dy )
				{
				super.onScrolled( recyclerView, dx, dy );
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				int itemCount = recyclerView.getAdapter().getItemCount();
				// Uses completely visible rows, so a partly shown last row does not count toward
				// the threshold.
				int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
				// request the neighbouring page when the user drags close to either end of the list
				if ( lastVisible >= itemCount - 4 && dy > 0 )
					{
					// An idle state means the scroll did not come from the user, such as a
					// scrollToPosition call, so those scrolls never start a load.
					if ( model.hasMorePages() && !isLoading && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE )
						{
						isLoading = true;
						Bundle args = BundleFactory.booleanBundle( "load_next", true );
						controller.loadPage( lastLoadedPage + 1, args );
						}
					}
				else if ( layoutManager.findFirstCompletelyVisibleItemPosition() <= 4 && dy < 0 && firstLoadedPage > 1 && !isLoading
						&& recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE )
					{
					isLoading = true;
					Bundle args = BundleFactory.booleanBundle( "load_previous", true );
					controller.loadPage( firstLoadedPage - 1, args );
					}
				}
			} );
		RankingsAdapter rankingsAdapter = new RankingsAdapter();
		// Name taps come back to this fragment's onClick, which reads the user id from the tag.
		rankingsAdapter.onNameClickListener = this;
		adapter = rankingsAdapter;
		rankingsList.setAdapter( rankingsAdapter );
		( (IOButton) view.findViewById( R.id.top ) ).setOnClickListener( this );
		( (IOButton) view.findViewById( R.id.rank ) ).setOnClickListener( this );
		( (IOButton) view.findViewById( R.id.search ) ).setOnClickListener( this );
		// Each column header shows a hint for its column. The first uses the fragment's own
		// tooltip, and the others use ViewUtils.showColumnHint.
		view.findViewById( R.id.ranking_first_column ).setOnClickListener( new View.OnClickListener()
			{
			@Override
			public final void onClick( View columnView )
				{
				showTooltip( columnView, getString( R.string.profile_military_rank ) );
				}
			} );
		view.findViewById( R.id.ranking_second_column ).setOnClickListener( new View.OnClickListener()
			{
			@Override
			public final void onClick( View columnView )
				{
				ViewUtils.showColumnHint( R.string.ui_label_name, columnView );
				}
			} );
		view.findViewById( R.id.ranking_third_column ).setOnClickListener( new View.OnClickListener()
			{
			@Override
			public final void onClick( View columnView )
				{
				ViewUtils.showColumnHint( R.string.nomad_lives_title, columnView );
				}
			} );
		view.findViewById( R.id.ranking_fourth_column ).setOnClickListener( new View.OnClickListener()
			{
			@Override
			public final void onClick( View columnView )
				{
				ViewUtils.showColumnHint( R.string.points, columnView );
				}
			} );
		view.findViewById( R.id.info_btn ).setOnClickListener( this );
		}

	/**
	 * Fills the list from the model for a first display and sets both page bounds to the model's
	 * page.
	 */
	@Override
	public final void updateViews()
		{
		lastLoadedPage = firstLoadedPage = model.getPage();
		ArrayList<NomadsMainRankingEntity.Ranking> list = model.getRankings();
		// With a null or empty list, the list and footer are hidden and the empty text is shown
		// instead.
		if ( list != null && list.size() != 0 )
			{
			showFooter();
			emptyView.setVisibility( View.GONE );
			rankingsList.setVisibility( View.VISIBLE );
			}
		else
			{
			emptyView.setVisibility( View.VISIBLE );
			rankingsList.setVisibility( View.GONE );
			hideFooter();
			}
		adapter.highlightedUserId = model.getSelectedUserId();
		adapter.rankings = list;
		adapter.notifyDataSetChanged();
		}

	@Override
	public final int getViewId()
		{
		return R.layout.nomads_main_ranking_layout;
		}

	/**
	 * Binds the ranking rows. Its rankings list is swapped or extended by the fragment, which
	 * sends the matching notify calls.
	 */
	public static final class RankingsAdapter extends RecyclerView.Adapter
		{
		public View.OnClickListener onNameClickListener;
		public ArrayList<NomadsMainRankingEntity.Ranking> rankings;
		/**
		 * User id whose row gets the current-user colour, in addition to the signed-in user.
		 */
		public int highlightedUserId;

		@Override
		public final int getItemCount()
			{
			// A null list counts as zero rows, before the first result and after an empty one.
			if ( rankings == null )
				{
				return 0;
				}
			return rankings.size();
			}

		@Override
		public final void onBindViewHolder( @NonNull RecyclerView.ViewHolder holder, int position )
			{
			RankingViewHolder rankingHolder = (RankingViewHolder) holder;
			// The colour resource depends on row parity, so neighbouring rows alternate between
			// the dark and light entries.
			if ( position % 2 == 0 )
				{
				androidx.collection.e.d( R.color.RankingDarkBackground, rankingHolder.itemView );
				}
			else
				{
				androidx.collection.e.d( R.color.RankingLigthBackground, rankingHolder.itemView );
				}
			NomadsMainRankingEntity.Ranking ranking = rankings.get( position );
			int userId = ranking.getUserId();
			// The current-user colour is passed after the parity colour, for the signed-in user or
			// the highlighted user.
			if ( userId == UserSingleton.getInstance().userId || userId == highlightedUserId )
				{
				androidx.collection.e.d( R.color.RankingCurrentUserBackground, rankingHolder.itemView );
				}
			Format format = NumberUtils.wholeFormat;
			rankingHolder.position.setText( format.format( ranking.getPosition() ) );
			rankingHolder.level.setText( format.format( Integer.valueOf( ranking.getLevel() ) ) );
			TextView name = rankingHolder.name;
			name.setText( ranking.getName() );
			name.setTag( Integer.valueOf( userId ) );
			// The last argument is true and the listener is the fragment, so the name acts as a
			// link into onClick.
			ViewUtils.styleAsLink( rankingHolder.itemView.getContext(), name, onNameClickListener, true );
			rankingHolder.lives.setText( format.format( Integer.valueOf( ranking.getLives() ) ) );
			rankingHolder.points.setText( format.format( Long.valueOf( ranking.getPoints() ) ) );
			}

		@Override
		@NonNull
		public final RecyclerView.ViewHolder onCreateViewHolder( @NonNull ViewGroup group, int viewType )
			{
			View view = androidx.concurrent.futures.c.e( group, R.layout.nomads_main_ranking_item, group, false );
			return new RankingViewHolder( view );
			}
		}

	/**
	 * Keeps the five text views of a row, looked up once when the holder is created.
	 */
	public static final class RankingViewHolder extends RecyclerView.ViewHolder
		{
		public final TextView position;
		public final TextView level;
		public final TextView name;
		public final TextView lives;
		public final TextView points;

		public RankingViewHolder( View view )
			{
			super( view );
			position = (TextView) view.findViewById( R.id.position );
			level = (TextView) view.findViewById( R.id.player_level );
			name = (TextView) view.findViewById( R.id.player_name );
			lives = (TextView) view.findViewById( R.id.lives );
			points = (TextView) view.findViewById( R.id.points );
			}
		}
	}
