/*
 * Handles a tap in the language dialog by marking the tapped entry as the only selected one. If
 * its code differs from the app's current language, it requests the change from the server. Then,
 * if a network connection is active, it also stores and applies the new language locally. The
 * dialog is dismissed in every case.
 */
package app.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.language.ChangeLanguageAsyncService;
import org.pelrirel.android.v6.util.LocaleManager;

import app.flow.ServerSetScreenCallback;

public final class LanguageDialogItemListener implements AdapterView.OnItemClickListener
{
	public final LanguageDialog dialog;

	public LanguageDialogItemListener( LanguageDialog dialog )
	{
		this.dialog = dialog;
	}

	public final void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		// Clear every flag first so that exactly one entry ends up selected.
		for( int i = 0; i < dialog.languages.length; i++ )
		{
			dialog.languages[i].isSelected =  false ;
		}

		dialog.languages[position].isSelected =  true ;

		LanguageDialog dialob = dialog;

		if( dialog.languages != null )
		{
			// The scan finds the entry that was just flagged, so it acts on the tapped position.
			for( int o = 0; o < dialog.languages.length; o++ )
			{
				if( dialog.languages[o].isSelected )
				{
					String newLanguage = dialog.languages[o].code;
					String currentLanguage = PelriRelV6App.language;
					
					Context context = PelriRelV6App.instance;
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
					SharedPreferences.Editor editor = prefs.edit();

					// We shouldn't phone home for changed language if it has
					// not actually changed
					if( !newLanguage.equals( currentLanguage ) )
					{
						Class serviceClass = ChangeLanguageAsyncService.class;
						// The callback carries the new code along with the controller's callback.
						ServerSetScreenCallback callback = new ServerSetScreenCallback( dialob.controller.callback, newLanguage );
						ChangeLanguageAsyncService service = (ChangeLanguageAsyncService) AsyncServiceFactory.createAsyncService( serviceClass, callback );
						service.load( newLanguage );

						final ConnectivityManager connectivityManager = (ConnectivityManager) dialob.activity
								.getSystemService( Context.CONNECTIVITY_SERVICE );
						NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
						boolean isNetworkAvailable = ( ( activeNetworkInfo != null ) && ( activeNetworkInfo.isConnected() ) );
						// The server request goes out regardless, but the preference, the shared
						// selected code and the locale change only when connected; offline, the
						// app keeps its current language.
						if( isNetworkAvailable )
						{
							editor.putString( "newDefaultLanguage", newLanguage );
							// commit writes synchronously, so the preference is saved before the
							// locale is applied.
							editor.commit();
							
							LanguageSelector.selectedLanguageCode = newLanguage;
							LocaleManager.applyLanguage( PelriRelV6App.getRealmType(), newLanguage );
						}
					}

					break;
				}
			}
		}

		dialog.dismiss();
	}

}
