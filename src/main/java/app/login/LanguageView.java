/*
 * Language selector variant whose bindViews hides the debug container and wires the language
 * button, the inline list and the close button. It also loads the four show and hide animations
 * from resources and gives the hide-button animation a listener that removes the button from
 * layout when it finishes.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import org.pelrirel.android.v6.R;

public final class LanguageView extends LanguageSelector
{

	public LanguageView( Activity activity )
	{
		super( activity );
	}
	
	@Override
	public void bindViews( View view, boolean animateIn, boolean animateOut )
	{
		View loginDebug = view.findViewById( R.id.login_debug_container );
		loginDebug.setVisibility( View.GONE );

		languageButton = (ImageButton) view.findViewById( R.id.lang_btn );
		// This object handles clicks for both the language button and the dialog's close button.
		languageButton.setOnClickListener( this );
		languageList = (ListView) view.findViewById( R.id.lang_list_container );
		// The animation flags pass through to the list listener, which hands them to saveLanguage
		// on a tap.
		languageList.setOnItemClickListener( new LanguageListItemListener( this, animateIn, animateOut ) );

		dialogContainer = (RelativeLayout) view.findViewById( R.id.lang_dialog_container );
		Button languageDialogClose = (Button) view.findViewById( R.id.lang_close_btn );
		languageDialogClose.setOnClickListener( this );

		Context viewCtx = view.getContext();
		hideDialogAnimation = AnimationUtils.loadAnimation( viewCtx, R.anim.login_hide_lang_container_animation );
		showDialogAnimation = AnimationUtils.loadAnimation( viewCtx, R.anim.login_show_lang_dialog_animation );
		showButtonAnimation = AnimationUtils.loadAnimation( viewCtx, R.anim.login_show_lang_btn_animation );
		hideButtonAnimation = AnimationUtils.loadAnimation( viewCtx, R.anim.login_hide_lang_btn_animation );
		hideButtonAnimation.setAnimationListener( new HideAnimationListener(this) );
	}

}
