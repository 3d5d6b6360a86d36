/*
 * Sets up a language picker screen that reuses LoginPresenter's language list handling but hides
 * the login controls. The constructor installs a language listener whose callbacks do nothing and
 * clears showLoginControls. setupViews must then be called with the inflated view. It binds the
 * language button, language list, dialog container and close button, and loads four animations
 * into fields declared outside this class.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.AnimationListenerAdapter;

public final class LanguagePickerPresenter extends LoginPresenter {

	public LanguagePickerPresenter(Activity activity) {
		super(activity);
		// All three callbacks are empty, so opening or closing the list or showing an item
		// triggers no extra work on this screen.
		languageListener = new LoginPresenter.LanguageListener() {
			@Override
			public void onClosed() {

			}

			@Override
			public void onOpened() {

			}

			@Override
			public void onViewShown(View itemView) {

			}
		};
		// Assigned after super(activity), so this value stands whatever the parent constructor
		// set.
		showLoginControls = false;
	}

	@Override
	public final void setupViews(final View view, final boolean hasNetwork,
			final boolean fromSettings, int versionCode) {
		initViews(view, versionCode);

		languageButton = (ImageButton) view.findViewById(R.id.lang_btn);
		languageButton.setOnClickListener(this);
		languageList = (ListView) view.findViewById(R.id.lang_list_container);
		languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Selection is exclusive: every entry is cleared before the tapped one is marked.
				// For example, tapping position 2 in a list of 5 leaves only languages[2]
				// selected. The list is then redrawn and the choice applied with the hasNetwork
				// and fromSettings values captured when setupViews ran.
				for (int i = 0; i < languages.length; i++) {
					languages[i].isSelected = false;
				}
				languages[position].isSelected = true;
				refreshLanguageList();
				applyLanguage(hasNetwork, fromSettings);
			}
		});

		// init views and animations
		languageDialogContainer = (RelativeLayout) view.findViewById(R.id.lang_dialog_container);
		closeButton = (Button) view.findViewById(R.id.lang_close_btn);
		closeButton.setOnClickListener(this);
		hideContainerAnimation = AnimationUtils.loadAnimation(view.getContext(),
				R.anim.login_hide_lang_container_animation);
		showDialogAnimation = AnimationUtils.loadAnimation(view.getContext(),
				R.anim.login_show_lang_dialog_animation);
		showButtonAnimation = AnimationUtils.loadAnimation(view.getContext(),
				R.anim.login_show_lang_btn_animation);
		hideButtonAnimation = AnimationUtils.loadAnimation(view.getContext(),
				R.anim.login_hide_lang_btn_animation);
		// Hiding the button waits for the end of its hide animation, so it stays visible while
		// animating out and only then leaves the layout as GONE.
		hideButtonAnimation.setAnimationListener(new AnimationListenerAdapter() {
			@Override
			public void onAnimationEnd(Animation animation) {
				super.onAnimationEnd(animation);
				languageButton.setVisibility(View.GONE);
			}
		});
	}

}
