/*
 * Shows daily quest prize rows in a list, with a header holding a weekly points bar, its reward
 * chests and optional finish-all and claim-all controls. onChildLayoutReady creates the shared
 * sets and finds the header views, so it must run before rows are bound or results handled.
 * onRefreshUi rebuilds the header from the model, and loadItems plus bindItemView draw each row
 * from its locked, claimable and claimed flags. Clicks start async service requests that carry a
 * claim_source value in their Bundle, and onResult stops the loader and, for finish-all, pops in
 * the buttons of locked rows before handing over the new entity. claimableIds links two loads:
 * loadItems records claimable rows so a later bind can animate the ones that became claimed.
 */
package app.dailyquests2;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.collection.ArraySet;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashSet;
import java.util.Iterator;

import app.map.holdings.HoldingsController;
import app.dailyquests.DailyQuestsArgsCallback;
import app.dailyquests.DailyQuestsArgsRetryCallback;
import app.dailyquests.DailyQuestsController;
import app.dailyquests.DailyQuestsStartCallback;
import app.shop.ui.ItemDetailDialog;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity.DailyQuestRewardChest;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity.ProgressItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;
import org.pelrirel.android.v6.util.CompoundDrawableLoader;
import org.pelrirel.android.v6.util.CompoundDrawablePosition;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.ViewUtils2;
import org.pelrirel.android.v6.util.StringFormatter;

/**
 * List fragment whose rows are ProgressItem objects; it is its own click listener for chests and
 * claim buttons and its own scroll listener for the list.
 */
public class DailyQuestsFragment extends DailyQuestsFooterFragment implements HoldingsController.HoldingsResultListener, View.OnClickListener, AbsListView.OnScrollListener
{
	public LinearLayout chestsContainer;
	public LinearLayout stepsContainer;
	/**
	 * Ids of rows that were claimable but unclaimed at a load; bindItemView plays the
	 * button-to-image animation once for each id it later finds claimed, and onScroll can drop
	 * them all.
	 */
	public ArraySet claimableIds;
	/**
	 * Row views whose claim button is hidden because the row is locked or not yet claimable.
	 */
	public HashSet<View> lockedRows;
	/**
	 * Replaced on every onRefreshUi and cancelled in onDestroyView.
	 */
	public DailyQuestCountDownTimer countDownTimer;
	public ProgressBar wheelProgressBar;
	public TextView wheelProgressText;
	public IOButton finishAllButton;
	public Button claimAllButton;
	public TextView weeklyPointTimer;
	public View itemGroup;
	public TextView itemText;
	/**
	 * claim_source of the Bundle seen by the last onRefreshUi; onScroll reads it.
	 */
	public int claimSource;

	// Finishes all quests with the first owned item if a locked quest remains, otherwise shows the item dialog
	public static void finishAll( DailyQuestsFragment fragment )
	{
		// The loops below stop at the first item with a count above zero; the request uses that
		// item, while the dialog below always shows the first item of the list.
		DailyQuestsEntity entity = ( DailyQuestsEntity ) fragment.model;
		if( entity.getItems() != null )
		{
			for( ImperialItem item : entity.getItems() )
			{
				if( item.getItemCount2() > 0 )
				{
					for( ProgressItem progressItem : entity.getProgressItems() )
					{
						if( progressItem.isLocked() )
						{
							DailyQuestsController finishController = ( DailyQuestsController ) fragment.controller;
							ImperialItem firstItem = item;
							Bundle finishArgs = new Bundle();
							// claim_source 4 marks a finish-all request. onResult answers it
							// by popping in the buttons of locked rows before the view is updated.
							finishArgs.putInt( "claim_source", 4 );
							AsyncServiceFactory.createAsyncService( DailyQuestsAsyncService.class,
									new DailyQuestsStartCallback( finishController.navigationListener, finishController.updateListener, finishArgs ) ).finishAll( firstItem, 1 );
							return;
						}
					}
					// An owned item exists but no row is locked, so fall through to the dialog.
					break;
				}
			}
		}
		// Reached when no item has a positive count, or when the owned item found has no locked
		// row to finish.
		ItemDetailDialog dialog = ItemDetailDialog.newInstance( entity.getItems()[ 0 ], 1 );
		dialog.listener = new DialogButtonListener( fragment );
		dialog.showBuyButton = true;
		dialog.addDismissListener( new OnDialogDismissListener( fragment ) );
		dialog.show( fragment.getFragmentManager(), "item_dialog_tag" );
	}

	@Override
	public int getHeaderLayoutRes()
	{
		return R.layout.list_header_daily_quests_prizes;
	}

	@Override
	public int getLayoutResForViewType( int rowPosition )
	{
		return R.layout.item_daily_quests_prizes;
	}

	@Override
	public void bindItemView( View v, int rowPosition, Object rowItem )
	{
		ProgressItem row = ( ProgressItem ) rowItem;
		// Views are looked up through ViewUtils2.findChildCached; if any one is missing the row is
		// left as it is.
		View divider = ViewUtils2.findChildCached( R.id.item_daily_quests_prizes_divider, v );
		TextView header = ( TextView ) ViewUtils2.findChildCached( R.id.item_daily_quests_prizes_tv_bonus, v );
		TextView subHeader = ( TextView ) ViewUtils2.findChildCached( R.id.item_daily_quests_prizes_tv_points, v );
		ImageView lockedIcon = ( ImageView ) ViewUtils2.findChildCached( R.id.resource_flag_iv, v );
		TextView description = ( TextView ) ViewUtils2.findChildCached( R.id.resource_flag_tv, v );
		Button claimButton = ( Button ) ViewUtils2.findChildCached( R.id.item_daily_quests_prizes_btn_claim, v );
		ImageView imageView = ( ImageView ) ViewUtils2.findChildCached( R.id.item_daily_quests_prizes_iv_claimed, v );
		if( divider == null || header == null || subHeader == null || lockedIcon == null || description == null || claimButton == null || imageView == null )
		{
			return;
		}
		// Rows can be bound again after a claim button was scaled to 0 by an animation, so the
		// scale is reset first.
		claimButton.setScaleX( 1f );
		claimButton.setScaleY( 1f );
		// Bonus rows mirror the flag background and icon side relative to normal rows, and each
		// pair flips again under right-to-left text.
		if( row.isBonus() )
		{
			if( StringFormatter.isRtl )
			{
				description.setBackgroundResource( R.drawable.resource_flag_selector );
				lockedIcon.setScaleType( ImageView.ScaleType.FIT_START );
			}
			else
			{
				description.setBackgroundResource( R.drawable.resource_flag_flipped_selector );
				lockedIcon.setScaleType( ImageView.ScaleType.FIT_END );
			}
			subHeader.setVisibility( View.INVISIBLE );
			divider.setVisibility( View.GONE );
			header.setVisibility( View.VISIBLE );
		}
		else
		{
			if( StringFormatter.isRtl )
			{
				description.setBackgroundResource( R.drawable.resource_flag_flipped_selector );
				lockedIcon.setScaleType( ImageView.ScaleType.FIT_END );
			}
			else
			{
				description.setBackgroundResource( R.drawable.resource_flag_selector );
				lockedIcon.setScaleType( ImageView.ScaleType.FIT_START );
			}
			subHeader.setVisibility( View.VISIBLE );
			divider.setVisibility( View.VISIBLE );
			header.setVisibility( View.GONE );
		}
		description.setEnabled( !row.isLocked() );
		if( row.isLocked() )
		{
			subHeader.setTextColor( Color.WHITE );
			claimButton.setVisibility( View.INVISIBLE );
			claimButton.setOnClickListener( null );
			// lockedRows holds the row views whose buttons pop in after a finish-all (claim_source
			// 4) in onResult. Rows leave the set once they are claimable or claimed.
			lockedRows.add( v );
			imageView.setVisibility( View.GONE );
			lockedIcon.setAlpha( 0.4f );
		}
		else
		{
			lockedIcon.setAlpha( 1f );
			subHeader.setTextColor( getResources().getColor( R.color.TextColorGold ) );
			if( row.isClaimed() )
			{
				// A claimed row has no hidden button waiting, so it must not pop in on a later
				// finish-all.
				lockedRows.remove( v );
				// The id is only present when the row was claimable at the last load, so the
				// change to claimed is animated here once and the id is removed to stop it
				// repeating on the next bind.
				if( claimableIds.contains( row.getId() ) )
				{
					Button scaleDown = ( Button ) ViewUtils2.findChildCached( R.id.item_daily_quests_prizes_btn_claim, v );
					ImageView scaleUp = ( ImageView ) ViewUtils2.findChildCached( R.id.item_daily_quests_prizes_iv_claimed, v );
					scaleDown.animate().scaleX( 0 ).scaleY( 0 ).setDuration( 300 ).setInterpolator( new AnticipateInterpolator() ).setListener( new ButtonToImageTransitionListener( scaleDown, scaleUp ) );
					claimableIds.remove( row.getId() );
				}
				else
				{
					imageView.setVisibility( View.VISIBLE );
					claimButton.setVisibility( View.INVISIBLE );
				}
				claimButton.setOnClickListener( null );
			}
			else
			{
				imageView.setVisibility( View.GONE );
				// Claimable rows carry their id as the button tag, which onClick unboxes to claim
				// that prize.
				if( row.isClaimable() )
				{
					claimButton.setVisibility( View.VISIBLE );
					claimButton.setOnClickListener( this );
					claimButton.setTag( row.getId() );
					lockedRows.remove( v );
				}
				else
				{
					// Unlocked but not yet claimable: the button is removed from layout and the
					// view is tracked like a locked row.
					claimButton.setVisibility( View.GONE );
					claimButton.setOnClickListener( null );
					lockedRows.add( v );
				}
			}
		}
		// Left-pad the points to three characters
		String formatted = String.valueOf( row.getPoints() );
		// For example 7 gives "  7" and 45 gives " 45"; values of three or more digits give a
		// remainder of zero or less and stay unchanged.
		int remainder = 3 - formatted.length();
		if( remainder > 0 )
		{
			for( int i = 0; i < remainder; i++ )
			{
				formatted = " " + formatted;
			}
		}
		subHeader.setText( formatted );
		ViewUtils.setNumberText( row.getReward(), description );
		lockedIcon.setImageResource( IconResources.getDailyQuestIcon( row.getRewardType() ) );
	}

	@Override
	public void onResult( Bundle params, Object result )
	{
		// Every result ends the loading state started by onClick or onRefreshUi, whatever its
		// source.
		stopLoader();
		enableLayout();
		enableViewRoot();
		if( params != null && params.containsKey( "claim_source" ) )
		{
			int requestSource = params.getInt( "claim_source" );
			// Built before the switch; only the finish-all case uses it.
			UpdateAfterAnimationListener listener = new UpdateAfterAnimationListener( this, ( DailyQuestsEntity ) result );
			switch( requestSource )
			{
				case 4:
					// With no hidden buttons to animate, the new entity is applied at once.
					if( lockedRows.size() == 0 )
					{
						updateModel( ( DailyQuestsEntity ) result );
					}
					else
					{
						Iterator<View> it = lockedRows.iterator();
						while( it.hasNext() )
						{
							Button toScaleUp = ( Button ) ViewUtils2.findChildCached( R.id.item_daily_quests_prizes_btn_claim, it.next() );
							toScaleUp.setScaleX( 0 );
							toScaleUp.setScaleY( 0 );
							toScaleUp.setVisibility( View.VISIBLE );
							toScaleUp.animate().scaleX( 1f ).scaleY( 1f ).setDuration( 300 )
									.setInterpolator( new OvershootInterpolator() )
									.setListener( listener );
							// Only the first animation carries the listener, so the model is
							// updated once; later rows get setListener(null), which also clears
							// any listener left on their animator from an earlier run.
							listener = null;
						}
					}
					break;
			}
		}
	}

	@Override
	public void onClick( View v )
	{
		// The layout is re-enabled at the end of this method. The service calls only start the
		// request, and their results arrive in onResult.
		disableViewRoot();
		disableLayout();
		switch( v.getId() )
		{
			case R.id.wheel_chests_container:
				// Chest views are created in onRefreshUi with the container's id and their
				// DailyQuestRewardChest as tag, so every chest click lands here.
				final DailyQuestRewardChest chest = ( DailyQuestRewardChest ) v.getTag();
				FragmentActivity activity = getActivity();
				// The dialog is only shown while the activity exists and is not finishing.
				if( activity != null && !activity.isFinishing() )
				{
					FragmentManager fm = activity.getSupportFragmentManager();
					Bundle args = androidx.constraintlayout.core.IntPairBundles.of( R.layout.dialog_wheel_chest, R.string.quests_reward, "layout_r_id_scrollable", "title_txt_id" );
					args.putInt( "neutral_btn_txt_id", R.string.ok );
					args.putBoolean( "neutral_btn", true );
					DialogFactory.applyTypeDefaults( DialogScreen.DialogType.TWO_BUTTONS, args );
					DialogFactory.createDialog( args, new ChestDialogBinder( chest ) ).show( fm, "chest_dialog" );
				}
				break;
			case R.id.header_daily_quests_prizes_btn_claim_all:
				startLoader();
				DailyQuestsController claimAllController = ( DailyQuestsController ) controller;
				Bundle claimAllArgs = new Bundle();
				// claim_source 2 marks claim-all; onRefreshUi stores it and onScroll then drops
				// pending claim animations.
				claimAllArgs.putInt( "claim_source", 2 );
				AsyncServiceFactory.createAsyncService( DailyQuestsAsyncService.class,
						new DailyQuestsArgsCallback( claimAllArgs, claimAllController.navigationListener ) ).claimAllPrizes();
				break;
			case R.id.item_daily_quests_prizes_btn_claim:
				// Tag set in bindItemView for claimable rows; it is unboxed to a long below.
				Long presentId = ( Long ) v.getTag();
				startLoader();
				DailyQuestsController prizeController = ( DailyQuestsController ) controller;
				long prizeId = presentId;
				Bundle prizeArgs = new Bundle();
				// claim_source 1 marks a single prize claim, sent with a retry callback rather
				// than the one used for claim-all.
				prizeArgs.putInt( "claim_source", 1 );
				AsyncServiceFactory.createAsyncService( DailyQuestsAsyncService.class,
						new DailyQuestsArgsRetryCallback( prizeArgs, prizeController.navigationListener ) ).claimPrize( prizeId );
				break;
		}
		enableViewRoot();
		enableLayout();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		if( countDownTimer != null )
		{
			// Stops the timer started in onRefreshUi, and nulling it lets that method skip the
			// cancel on the next refresh.
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	@Override
	public void onScrollStateChanged( AbsListView view, int scrollState )
	{
	}

	@Override
	public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount )
	{
		if( claimableIds != null && claimableIds.size() != 0 )
		{
			// After a claim-all, any scroll clears the pending ids, so rows bound from then on
			// show the claimed image directly instead of running the shrink animation.
			if( claimSource == 2 )
			{
				claimableIds.clear();
			}
		}
	}

	@Override
	public void onChildLayoutReady(View view )
	{
		super.onChildLayoutReady( view );
		listView.setOnScrollListener( this );
		// Created here, before any row is bound, because loadItems and bindItemView use them
		// without null checks.
		claimableIds = new ArraySet();
		lockedRows = new HashSet();
		( ( DailyQuestsController ) controller ).updateListener = this;
		itemGroup = view.findViewById( R.id.item_group );
		itemText = view.findViewById( R.id.item_tv );
		finishAllButton = view.findViewById( R.id.finish_all );
		weeklyPointTimer = view.findViewById( R.id.header_daily_quests_weekly_point_timer );
		claimAllButton = view.findViewById( R.id.header_daily_quests_prizes_btn_claim_all );
		claimAllButton.setOnClickListener( this );
		ViewGroup barContainer = view.findViewById( R.id.daily_quests_prizes_bar_container );
		wheelProgressBar = barContainer.findViewById( R.id.wheel_chests_progress );
		// The bar works on a 0 to 1000 scale that the section math in onRefreshUi divides among
		// the chests.
		wheelProgressBar.setMax( 1000 );
		wheelProgressText = barContainer.findViewById( R.id.wheel_progress_tv );
		// The points label starts fully transparent; the listener on the bar animator in
		// onRefreshUi receives this fragment.
		wheelProgressText.setAlpha( 0 );
		chestsContainer = barContainer.findViewById( R.id.wheel_chests_container );
		stepsContainer = barContainer.findViewById( R.id.wheel_steps_container );
	}

	@Override
	public void onRefreshUi()
	{
		super.onRefreshUi();
		DailyQuestsEntity entity = ( DailyQuestsEntity ) model;
		claimAllButton.setEnabled( entity.isClaimAllEnabled() );
		if( countDownTimer != null )
		{
			countDownTimer.cancel();
		}
		// The time left from the weekly progress is scaled by 1000 before the timer starts; any
		// earlier timer is cancelled first so only one runs.
		countDownTimer = new DailyQuestCountDownTimer( this, entity.getWeeklyProgress().getTimeLeft() * 1000 );
		countDownTimer.start();
		if( entity.getWeeklyProgress().getChests() != null && entity.getWeeklyProgress().getChests().length != 0 )
		{
			int currentProgress = entity.getWeeklyProgress().getPoints();
			int firstChest = entity.getWeeklyProgress().getChests()[ 0 ].getPoints();
			int lastChest = entity.getWeeklyProgress().getChests()[ entity.getWeeklyProgress().getChests().length - 1 ].getPoints();
			int chestsCount = entity.getWeeklyProgress().getChests().length;
			// Each chest gets an equal slice of the 1000 scale, with chest i ending at
			// section*(i+1); for example chests at 100, 200, 300 and 400 points give section 250.
			int section = 1000 / chestsCount;
			float ratio;
			int offset;
			// Above the first chest, points map linearly through the spread between chests: with
			// chests at 200, 300, 400 and 500, spread is 100, ratio 2.5 and offset 250-500=-250,
			// so 300 points gives 750-250=500, the second chest's position.
			if( currentProgress > firstChest )
			{
				float chestSpread = ( lastChest - firstChest ) / ( chestsCount - 1.f );
				ratio = ( section ) / chestSpread;
				offset = section - Math.round( firstChest * ratio );
			}
			else
			{
				// At or below the first chest the scale runs from zero: first chest 100 with
				// section 250 gives ratio 2.5, so 50 points gives 125.
				ratio = section / ( firstChest * 1f );
				offset = 0;
			}
			ValueAnimator animator = ValueAnimator.ofInt( new int[] {
					wheelProgressBar.getProgress(),
					Math.round( currentProgress * ratio ) + offset
			} );
			// The same value as the animator's end, passed along so the label can be positioned to
			// match the bar's final progress.
			int finalMargin = Math.round( currentProgress * ratio ) + offset;
			wheelProgressText.setText( StringFormatter.format( "%s", entity.getWeeklyProgress().getPoints() ) );
			ViewGroup.MarginLayoutParams params = ( ViewGroup.MarginLayoutParams ) wheelProgressText.getLayoutParams();
			animator.setDuration( 600 );
			animator.setInterpolator( new DecelerateInterpolator() );
			animator.setStartDelay( 300 );
			animator.addListener( new ResetAlphaOnStartListener( this ) );
			// The animation is run through SlideMarginAnimator only once the bar has a measured
			// size, together with the label's margin params.
			ViewUtils2.whenSizeKnown( wheelProgressBar, new SlideMarginAnimator( this, animator, finalMargin, params ) );
			chestsContainer.removeAllViews();
			stepsContainer.removeAllViews();
			// Zero width with weight 1 gives every child an equal share, and the weight sum of
			// chest count plus one leaves room for the leading "0" slot; the one params object is
			// shared by all children.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( 0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.f );
			TextView firstStep = new TextView( getContext() );
			ImageView firstSlot = new ImageView( getContext() );
			firstSlot.setImageResource( R.drawable.dummy );
			firstSlot.setAdjustViewBounds( true );
			firstStep.setGravity( Gravity.CENTER_HORIZONTAL );
			firstStep.setText( "0" );
			firstSlot.setLayoutParams( layoutParams );
			firstStep.setLayoutParams( layoutParams );
			chestsContainer.setWeightSum( entity.getWeeklyProgress().getChests().length + 1 );
			chestsContainer.addView( firstSlot );
			stepsContainer.setWeightSum( entity.getWeeklyProgress().getChests().length + 1 );
			stepsContainer.addView( firstStep );
			for( DailyQuestRewardChest reward : entity.getWeeklyProgress().getChests() )
			{
				boolean unlocked = reward.isUnlocked();
				boolean claimed = reward.isOpened();
				// The opened flag is what is passed as chestDrawable's isSpecial argument.
				int chestDrawable = chestDrawable( reward.getType(), unlocked, claimed );
				int chestAmount = reward.getPoints();
				String step = StringFormatter.format( "%s", chestAmount );
				ImageView chestImageView = new ImageView( getContext() );
				chestImageView.setImageResource( chestDrawable );
				chestImageView.setAdjustViewBounds( true );
				TextView stepTextView = new TextView( getContext() );
				stepTextView.setGravity( Gravity.CENTER_HORIZONTAL );
				stepTextView.setText( step );
				stepTextView.setLayoutParams( layoutParams );
				chestImageView.setId( R.id.wheel_chests_container );
				chestImageView.setOnClickListener( this );
				chestImageView.setLayoutParams( layoutParams );
				chestImageView.setTag( reward );
				chestsContainer.addView( chestImageView );
				stepsContainer.addView( stepTextView );
				if( unlocked && !claimed )
				{
					// Shake chests that are ready to be opened
					ViewPropertyAnimator shake = chestImageView.animate().rotationBy( -10f ).setDuration( 92 ).setStartDelay( 7000 );
					shake.setInterpolator( new CycleInterpolator( 10 ) ).setListener( new RepeatRotationListener( chestImageView ) );
					shake.start();
				}
			}
		}
		// The item group and finish-all button appear only when the two store constants compare
		// equal and the entity has at least one item; otherwise the listener is removed.
		if( ReleaseConfigurations.Store.GOOGLE_PLAY.equals( ReleaseConfigurations.Store.KINGDOMS ) && entity.getItems() != null && entity.getItems().length > 0 )
		{
			itemGroup.setVisibility( View.VISIBLE );
			finishAllButton.setOnClickListener( new DailyQuestsClickListener( this ) );
			CompoundDrawablePosition drawablePosition;
			if( StringFormatter.isRtl )
			{
				// The item image goes on the side where the text ends: left under right-to-left
				// text, right otherwise, sized by the dp35 dimension in both directions.
				drawablePosition = CompoundDrawablePosition.LEFT;
			}
			else
			{
				drawablePosition = CompoundDrawablePosition.RIGHT;
			}
			CompoundDrawableLoader.loadCompoundDrawable( getActivity(), itemText, entity.getItems()[ 0 ].getImage(), drawablePosition, R.dimen.dp35, R.dimen.dp35 );
		}
		else
		{
			itemGroup.setVisibility( View.GONE );
			finishAllButton.setOnClickListener( null );
		}
		// The loader stays on until onResult stops it.
		startLoader();
		if( params != null && params.containsKey( "claim_source" ) )
		{
			// Kept for onScroll; a Bundle without claim_source leaves the previous value.
			claimSource = params.getInt( "claim_source" );
		}
	}

	@Override
	public void onRestoreState( Bundle savedInstanceState )
	{
		super.onRestoreState( savedInstanceState );
		( ( DailyQuestsController ) controller ).load2();
	}

	@Override
	public Object[] loadItems()
	{
		// Adds each claimable, unclaimed row id to the shared set; the set ignores duplicates and
		// ids are never removed here, only by bindItemView or onScroll.
		for( ProgressItem item : ( ( DailyQuestsEntity ) model ).getProgressItems() )
		{
			if( item.isClaimable() && !item.isClaimed() )
			{
				claimableIds.add( item.getId() );
			}
		}
		return ( ( DailyQuestsEntity ) model ).getProgressItems();
	}

	/**
	 * Picks a chest image from its type and state: locked chests use the closed icon for the type,
	 * unlocked ones the open icon, and unlocked ones flagged isSpecial use an empty open image.
	 */
	public static int chestDrawable( int chestType, boolean unlocked, boolean isSpecial )
	{
		int chest;
		switch( chestType )
		{
			case 1:
				chest = unlocked ? isSpecial ? R.drawable.open_common_empty : IconResources.getOpenChestIcon( chestType ) : IconResources.getClosedChestCategoryIcon( chestType );
				break;
			case 2:
				chest = unlocked ? isSpecial ? R.drawable.open_rare_empty : IconResources.getOpenChestIcon( chestType ) : IconResources.getClosedChestCategoryIcon( chestType );
				break;
			case 4:
				chest = unlocked ? isSpecial ? R.drawable.open_epic_empty : IconResources.getOpenChestIcon( chestType ) : IconResources.getClosedChestCategoryIcon( chestType );
				break;
			// Types other than 1, 2 and 4 use the same empty image as type 1.
			default:
				chest = unlocked ? isSpecial ? R.drawable.open_common_empty : IconResources.getOpenChestIcon( chestType ) : IconResources.getClosedChestCategoryIcon( chestType );
				break;
		}
		return chest;
	}
}
