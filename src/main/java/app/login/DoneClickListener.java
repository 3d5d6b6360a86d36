/*
 * Routes a click on the language screen's Done button to
 * LanguageSelectionView.applySelectedLanguage for the view it was built with.
 */
package app.login;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import app.login.callbacks.LoginBaseController;

public final class DoneClickListener extends AbstractView<LoginLanguageEntity, LoginBaseController>.SafeClickListener
{
	public final LanguageSelectionView languageView;

	public DoneClickListener( LanguageSelectionView languageView )
	{
		// SafeClickListener is an inner class of AbstractView, so the view must be supplied as its
		// enclosing instance.
		languageView.super();
		this.languageView = languageView;
	}

	@Override
	public final void onSafeClick( View v )
	{
		LanguageSelectionView.applySelectedLanguage( languageView );
	}
}
