/*
 * Language selector variant whose bindViews only hides the debug container and writes a fixed
 * version label.
 */
package app.login;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;

public final class VersionView extends LanguageSelector
{

	public VersionView( Activity activity )
	{
		super( activity );
	}
	
	@Override
	public void bindViews( View view, boolean animateIn, boolean animateOut )
	{
		View loginDebug = view.findViewById( R.id.login_debug_container );
		loginDebug.setVisibility( View.GONE );
		
		versionText = (TextView)view.findViewById( R.id.login_verison_id );
		versionText.setText( "v.8.0.55" );
	}
}
