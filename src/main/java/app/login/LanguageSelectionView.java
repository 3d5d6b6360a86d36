/*
 * Shows the login language choices as a single-select list, where tapping a row clears every other
 * row's isSelected flag and redraws. The Done button's listener calls applySelectedLanguage, which
 * finds the selected item and asks ChangeLanguageAsyncService to change the language when its code
 * differs from the app's current one. When the device is online it also saves and applies the
 * language locally before closing. languageChanged records that outcome and is read later by
 * getViewParams, which flags the screen returned to so it can refresh.
 */
package app.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.language.ChangeLanguageAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.LocaleManager;

import app.login.callbacks.EmptyResultCallback;
import app.login.callbacks.LoginBaseController;

public class LanguageSelectionView extends BaseListFragment
{
	public boolean languageChanged;

	@Override
	public final void handleTutorial( Serializable tutorial )
	{
		LoginLanguageEntity tutorialEntity = (LoginLanguageEntity) tutorial;
	}

	@Override
	public final void onItemClicked( View v, int pos, Object itemObj )
	{
		LoginLanguageEntity.LanguagesItem item = (LoginLanguageEntity.LanguagesItem) itemObj;

		// Selection is exclusive: clearing every flag first means at most one item is marked after
		// this tap.
		for( int i = 0; i < loadItems().length; i++ )
		{
			loadItems()[i].isSelected =  false ;
		}

		viewRoot.setEnabled( true );
		item.isSelected =  true ;
		onRefreshUi();
	}

	@Override
	public final void onTitleBarButtonClick()
	{
		if( params != null )
		{
			// These keys mean the screen was opened from the login flow, so it simply closes;
			// from_settings is not in this list, so that route goes back to the dispatcher.
			if( params.containsKey( "from_login" ) ||
				params.containsKey( "from_choose_realm" ) ||
				params.containsKey( "username_text" ) ||
				params.containsKey( "password_text" ) ||
				params.containsKey( "email_text" ) )
			{
				closeView();
			}
			else
			{
				returnToDispatcher();
			}
		}
		else
		{
			returnToDispatcher();
		}
	}

	@Override
	public final boolean shouldHandleBack()
	{
		return false;
	}

	@Override
	public final void onViewSetup( View v )
	{
		Button done = (Button) v.findViewById( R.id.bDone );
		done.setOnClickListener( new DoneClickListener( this ) );
	}

	@Override
	public final int getFooterLayoutRes()
	{
		return R.layout.footer_languages;
	}

	@Override
	public final LoginLanguageEntity.LanguagesItem[] loadItems()
	{
		return ( (LoginLanguageEntity) model ).getLanguages();
	}

	@Override
	public final Bundle getViewParams()
	{
		Bundle params = super.getViewParams();

		if( languageChanged )
		{
			// Only callers from login-related screens or settings are told to refresh, while
			// languge_changed is set for any caller once a change was applied.
			if( params.containsKey( "from_login" ) ||
				params.containsKey( "from_settings" ) ||
				params.containsKey( "from_choose_realm" ) ||
				params.containsKey( "username_text" ) ||
				params.containsKey( "password_text" ) ||
				params.containsKey( "email_text" ) )
			{
				params.putBoolean( "refresh_view", true );
			}
			params.putBoolean( "languge_changed", true );
		}

		return params;
	}

	@Override
	public final void bindItemView( View v, int position, Object itemObj )
	{
		LoginLanguageEntity.LanguagesItem item = (LoginLanguageEntity.LanguagesItem) itemObj;
		TextView countryTv = (TextView) v.findViewById( R.id.country );
		countryTv.setText( item.getLanguage() );

		ImageView selectedImg = (ImageView) v.findViewById( R.id.selected );
		// The check mark follows isSelected, which onItemClicked sets before calling onRefreshUi.
		selectedImg.setVisibility( item.isSelected ? View.VISIBLE : View.GONE );
	}

	@Override
	public final int getLayoutResForViewType( int viewType )
	{
		return R.layout.holder_languages;
	}

	@Override
	public final String getTitle()
	{
		return getStringRes( R.string.login_language );
	}

	public static void applySelectedLanguage( LanguageSelectionView owner )
	{
		// Only the first selected item is acted on; the break below stops the scan, and nothing
		// happens if no item is selected.
		if( owner.loadItems() != null )
		{
			for( int i = 0; i < owner.loadItems().length; i++ )
			{
				if( owner.loadItems()[i].isSelected )
				{
					String newLanguage = owner.loadItems()[i].code;
					String currentLanguage = PelriRelV6App.language;
					Context context = PelriRelV6App.instance;
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
					SharedPreferences.Editor editor = prefs.edit();

					// We shouldn't phone home for changed language if it has not actually changed
					if( !newLanguage.equals( currentLanguage ) )
					{
						Class serviceClass = ChangeLanguageAsyncService.class;
						EmptyResultCallback callback = new EmptyResultCallback( ( (LoginBaseController) owner.controller ).navigationListener );
						ChangeLanguageAsyncService service = (ChangeLanguageAsyncService) AsyncServiceFactory.createAsyncService( serviceClass, callback );
						service.load( newLanguage );

						// The request is sent before this check, but the stored preference, the
						// locale and languageChanged change only when the device is online;
						// offline, the view stays open.
						if( owner.isNetworkConnected() )
						{
							editor.putString( "newDefaultLanguage", newLanguage );
							editor.apply();
							LocaleManager.applyLanguage( PelriRelV6App.getRealmType(), newLanguage );
							owner.languageChanged = true;
							owner.onLanguageChanged();
							owner.closeView();
						}
					} else
					{
						// Choosing the current language, e.g. "en" while the app already runs in
						// "en", just closes the view with no service call and with languageChanged
						// cleared.
						owner.languageChanged = false;
						owner.closeView();
						newLanguage = currentLanguage;
					}

					// Runs after either branch, so when the screen was opened from settings the
					// chosen code is stored as guest_login_language even when it equals the
					// current one.
					if( ( owner.params != null ) && ( owner.params.containsKey( "from_settings" ) ) )
					{
						editor.putString( "guest_login_language", newLanguage );
						editor.apply();
					}
					break;
				}
			}
		}
	}
}
