/*
 * Abstract grid fragment that lists generals or governors for one holding and lets the user assign
 * one of them. Subclasses pick the kind through getSelectionType: 1 means generals in defense, and
 * most code treats any other value as governors. applyParams loads the candidate list through
 * SelectGeneralGovernorAsyncService. onRefreshUi sets the empty text and builds a holding-specific
 * title from params. bindItemView wires each cell's reload image to chooseGeneralOrGovernor, which
 * sends the choice, and onResult closes the view when a successful SelectGovernorEntity or
 * SelectGeneralInDefenseEntity comes back.
 */
package ralsatia;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import caldevex.MeldeNorController;
import caldevex.GeneralsResultCallback;
import caldevex.GovernorsResultCallback;
import caldevex.SelectGeneralInDefenseCallback;
import caldevex.SelectGovernorListCallback;
import renlarel.MeldeNorProfileController;

import app.map.holdings.HoldingsController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.ISelectGovernorGeneral;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGovernorEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.generalsindefense.SelectGeneralGovernorAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.BaseGridFragment;
import org.pelrirel.android.v6.util.LocaleManager;

import xl.Leveled;

public abstract class SelectGeneralGovernorView<E extends ISelectGovernorGeneral> extends BaseGridFragment implements HoldingsController.HoldingsResultListener
{
    /**
     * Assigned in onChildLayoutReady; onRefreshUi uses it without a null check, so it relies on
     * that method having run first.
     */
    public TextView emptyView;
    /**
     * Null until onRefreshUi sees a non-empty list and non-null params; it is never reset, so it
     * stays set after a later refresh that shows an empty list.
     */
    public String title;

    @Override
    public final void onResult( Bundle bundle, final Object model )
    {
        // Localized text is refreshed first, then any messages the entity carries are shown.
        onLanguageChanged();
        BaseEntity entity = ( BaseEntity ) model;
        showModelMessages( entity );
        // Only error-free results of these two entity types close the view; an error keeps the
        // view open with its message shown.
        if( !AbstractView.hasErrorMessage( entity ) && ( ( entity instanceof SelectGovernorEntity ) || ( entity instanceof SelectGeneralInDefenseEntity ) ) )
        {
            closeView();
        }
    }

    @Override
    public final boolean shouldHandleBack()
    {
        return false;
    }

    @Override
    public final int getItemLayoutRes()
    {
        return R.layout.grid_general_governor;
    }

    @Override
    public final void onChildLayoutReady( View view )
    {
        super.onChildLayoutReady( view );
        ( ( MeldeNorController ) controller ).updateListener = this;
        emptyView = ( TextView ) view.findViewById( R.id.empty_grid_view );
    }

    @Override
    public final String getTitle()
    {
        // Until onRefreshUi builds the holding title, the plain list name stands.
        if( title != null )
        {
            return title;
        }
        return getSelectionType() == 1 ? getStringRes( R.string.generals_in_defense ) : getStringRes( R.string.governors );
    }

    @Override
    public final void onRefreshUi()
    {
        String emptyText;
        if( getSelectionType() == 1 )
        {
            emptyText = getStringRes( R.string.select_general_no_general );
        }
        else
        {
            emptyText = getStringRes( R.string.select_governor_no_governor );
        }
        emptyView.setText( emptyText );
        gridView.setEmptyView( emptyView );
        // The title is built only for a non-empty list with params present; holding_type 1 or 2
        // maps to province, 3 to colony, 5 to military post, and any other type to an empty name.
        if( ( ( ISelectGovernorGeneral ) model ).getMeldeNor() != null && ( ( ISelectGovernorGeneral ) model ).getMeldeNor().length > 0 && params != null )
        {
            // Bundle.getInt returns 0 for an absent key, so a missing holdingNumber formats as 0;
            // for example, selection 1, type 3 and number 4 format the template with general,
            // colony and 4.
            int holdingNumber = params.getInt( "holdingNumber" );
            int holdingType = params.getInt( "holding_type" );
            String holdingTypeName = "";
            if( holdingType == 1 || holdingType == 2 )
            {
                holdingTypeName = getStringRes( R.string.province );
            }
            else if( holdingType == 3 )
            {
                holdingTypeName = getStringRes( R.string.colony );
            }
            else if( holdingType == 5 )
            {
                holdingTypeName = getStringRes( R.string.military_post );
            }
            String selectionName = getSelectionType() == 1 ? getStringRes( R.string.general ) : getStringRes( R.string.governor );
            title = getStringRes( R.string.select_general_governor_for_holding );
            title = LocaleManager.formatLocalized( title, selectionName, holdingTypeName, holdingNumber );
        }
        super.onRefreshUi();
    }

    @Override
    public final void applyParams( Bundle bundle )
    {
        super.applyParams( bundle );
        // Copies params into the caller's bundle, which supplies holding_id and is handed on to
        // the list callback.
        bundle.putAll( params );
        MeldeNorController controller = ( MeldeNorController ) this.controller;
        int holdingId = bundle.getInt( "holding_id" );
        // Both branches load for the same holdingId, which is 0 if the key is absent; selection
        // type 1 loads generals in defense, and any other value loads governors.
        if( getSelectionType() == 1 )
        {
            AsyncServiceFactory.createAsyncService( SelectGeneralGovernorAsyncService.class,
                    new SelectGeneralInDefenseCallback( bundle, controller.callback ) ).selectGeneralInDefense( holdingId );
        }
        else
        {
            AsyncServiceFactory.createAsyncService( SelectGeneralGovernorAsyncService.class,
                    new SelectGovernorListCallback( bundle, controller.callback ) ).selectGovernor( holdingId );
        }
    }

    @Override
    public final Object[] getItems()
    {
        // This is the same array that onRefreshUi checks for null and length before building the
        // title.
        return ( ( ISelectGovernorGeneral ) model ).getMeldeNor();
    }

    @Override
    public final void onItemConfirmed( View parent, Object model )
    {
        Leveled item = ( Leveled ) model;
    }

    @Override
    public final void onItemSelected( Object model )
    {
        Leveled item = ( Leveled ) model;
    }

    @Override
    public final void bindItemView( View itemView, int position, Object model )
    {
        final Leveled item = ( Leveled ) model;
        MeldeNorView gpv = ( MeldeNorView ) itemView.findViewById( R.id.generals_governors_person_view );
        gpv.setIsGeneral( getSelectionType() == 1 );
        // setPerson is called only for selection types 1 and 2, so any other type leaves the
        // person view without a person.
        if( getSelectionType() == 1 )
        {
            // The in-defense flag is true only for MeldeNorItem entries reporting isInDefense.
            // Other Leveled items pass false.
            gpv.setPerson( item, ( ( item instanceof SelectGeneralInDefenseEntity.MeldeNorItem ) && ( ( SelectGeneralInDefenseEntity.MeldeNorItem ) item ).isInDefense() ) );
        }
        else if( getSelectionType() == 2 )
        {
            gpv.setPerson( item, false );
        }
        // This cast requires the controller to also be a MeldeNorProfileController.
        gpv.setOnGreatPersonClickController( ( MeldeNorProfileController ) controller );
        // The add button is shown on every cell, but the choice itself is sent from the reload
        // image's listener below.
        gpv.showAddButton();
        ImageView reloadButton = ( ImageView ) gpv.findViewById( R.id.person_reload );
        // The listener captures this cell's item, so each cell submits its own person id.
        reloadButton.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View v )
            {
                chooseGeneralOrGovernor( SelectGeneralGovernorView.this, item );
            }
        } );
    }

    /**
     * Does nothing when params is null; otherwise it sends holding_id from params with the item's
     * id. GeneralsResultCallback or GovernorsResultCallback handles the reply, and each is given
     * the MeldeNorController and params.
     */
    public static void chooseGeneralOrGovernor( SelectGeneralGovernorView selectGeneralGovernorView, Leveled item )
    {
        if( selectGeneralGovernorView.params != null )
        {
            int holdingId = selectGeneralGovernorView.params.getInt( "holding_id" );
            int personId = item.getId();
            if( selectGeneralGovernorView.getSelectionType() == 1 )
            {
                SelectGeneralGovernorAsyncService service = AsyncServiceFactory.createAsyncService( SelectGeneralGovernorAsyncService.class,
                        new GeneralsResultCallback( ( MeldeNorController ) selectGeneralGovernorView.controller, ( ( MeldeNorController ) selectGeneralGovernorView.controller ).callback, selectGeneralGovernorView.params ) );
                service.chooseGeneralInDefense( holdingId, personId );
            }
            else
            {
                SelectGeneralGovernorAsyncService service = AsyncServiceFactory.createAsyncService( SelectGeneralGovernorAsyncService.class,
                        new GovernorsResultCallback( ( MeldeNorController ) selectGeneralGovernorView.controller, ( ( MeldeNorController ) selectGeneralGovernorView.controller ).callback, selectGeneralGovernorView.params ) );
                service.chooseGovernor( holdingId, personId );
            }
        }
    }

    /**
     * Returning 1 selects generals in defense; bindItemView handles only 1 and 2, while the other
     * methods treat every value except 1 as governors.
     */
    public abstract int getSelectionType();

}
