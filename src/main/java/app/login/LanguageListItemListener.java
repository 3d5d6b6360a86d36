/*
 * Handles a tap in the inline language list. It flags only the tapped entry as selected, hides the
 * list, then saves the language using the animation flags given at construction.
 */
package app.login;

import android.view.View;
import android.widget.AdapterView;

public final class LanguageListItemListener implements AdapterView.OnItemClickListener
{
	public final LanguageView view;
	public final boolean animateIn;
	public final boolean animateOut;

	public LanguageListItemListener( LanguageView view, boolean animateIn, boolean animateOut )
	{
		this.view = view;
		this.animateIn = animateIn;
		this.animateOut = animateOut;
	}

	public final void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		int i = 0;

		for( ; i < this.view.languages.length; i++ )
		{
			this.view.languages[i].isSelected = false;
		}

		this.view.languages[position].isSelected = true;
		// The selection flags are already set by the time saveLanguage runs.
		this.view.hideLanguageDialog();
		this.view.saveLanguage( animateIn, animateOut );
	}
}
