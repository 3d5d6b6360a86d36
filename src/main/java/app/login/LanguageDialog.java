/*
 * Dialog that lists the entity's languages. onCreate inflates the layout, hooks the close button
 * to dismiss and the list to an item listener, then copies the entity's language array into the
 * adapter's list. The entity, controller and activity fields must be set before the dialog is
 * shown, because onCreate reads the entity and the item listener uses the other two.
 */
package app.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import app.flow.LoginPresenter;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;

public final class LanguageDialog extends Dialog implements View.OnClickListener
{
	public LoginPresenter controller;
	public ListView listView;
	/**
	 * Kept on the dialog so the item listener can mark and read selections by list position.
	 */
	public org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity.LanguagesItem languages[];
	public LoginLanguageEntity entity;
	public FragmentActivity activity;
	
	public void onClick( View view )
	{
		int id = view.getId();
		if( id == R.id.lang_close_btn ) {
			dismiss();
		}
	}

	public void onCreate( Bundle bundle )
	{
		super.onCreate( bundle );
		setContentView( R.layout.view_language_dialog );
		((Button)findViewById( R.id.lang_close_btn )).setOnClickListener( this );
		listView = (ListView)findViewById( R.id.lang_list_container );
		listView.setOnItemClickListener( new LanguageDialogItemListener( this ) );
		languages = entity.getLanguages();
		ArrayList languagesList = new ArrayList();
		// A null language array yields an empty list instead of failing.
		if( languages != null )
		{
			LoginLanguageEntity.LanguagesItem items[] = languages;
			int count = items.length;
			for( int j = 0; j < count; j++ )
			{
				LoginLanguageEntity.LanguagesItem languagesitem = items[j];
				languagesList.add( languagesitem );
			}

		}
		LanguageAdapter languageadapter = new LanguageAdapter( languagesList );
		listView.setAdapter( languageadapter );
	}
	
	public LanguageDialog( Context context, int themeResId )
	{
		super( context, themeResId );
	}
}
