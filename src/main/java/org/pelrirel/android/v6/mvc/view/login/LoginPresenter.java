package org.pelrirel.android.v6.mvc.view.login;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LanguageUtils;

/**
 * Language picker and login controls of the splash login screens: the flag button with its animated
 * language list, the status label (version, or "no connection" while offline) and the loading view.
 * The splash views hand it their layout and forward it the language list that the controller loads.
 */
public class LoginPresenter implements View.OnClickListener {

	/**
	 * What the presenter tells the login screen that hosts it.
	 */
	public interface LoginCallback {
		/**
		 * A login action of the screen has started (true) or ended (false).
		 */
		void onActionStateChanged(boolean inProgress);
	}

	/**
	 * Told when the language list opens or closes and when a control is shown.
	 */
	public interface LanguageListener {
		void onClosed();

		void onOpened();

		void onViewShown(View itemView);
	}

	public LoginCallback callback;
	public LoginController controller;
	/**
	 * Set while a language change asked by this presenter waits for the screen's action to start.
	 */
	public boolean isActionPending;
	public boolean buttonsEnabled;

	protected final Activity activity;
	protected LanguageListener languageListener;
	/**
	 * When false, the loading view is not shown during the auto-login.
	 */
	protected boolean showLoginControls = true;
	protected ImageButton languageButton;
	protected ListView languageList;
	protected LoginLanguageEntity.LanguagesItem[] languages;
	protected RelativeLayout languageDialogContainer;
	protected Button closeButton;
	protected Animation hideContainerAnimation;
	protected Animation showDialogAnimation;
	protected Animation showButtonAnimation;
	protected Animation hideButtonAnimation;
	protected View statusView;
	protected View loadingView;
	private boolean languageDialogOpen;

	public LoginPresenter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * A presenter for the given activity's login screen.
	 */
	public static LoginPresenter getInstance(Activity activity) {
		return new LoginPresenter(activity);
	}

	/**
	 * Binds the views and shows the network state; the splash views call this once their layout is
	 * set up.
	 */
	public void initViews(View view, boolean hasNetwork, boolean fromSettings, int versionCode) {
		setupViews(view, hasNetwork, fromSettings, versionCode);
		onNetworkStateChanged(view, hasNetwork, fromSettings, versionCode);
	}

	/**
	 * Binds the status label and the loading view.
	 */
	protected void initViews(View view, int versionCode) {
		statusView = view.findViewById(R.id.login_verison_id);
		loadingView = view.findViewById(R.id.loading_container_login_view);
		showStatus(true, versionCode);
	}

	/**
	 * Binds the language button, list and close button and loads their animations.
	 */
	public void setupViews(final View view, final boolean hasNetwork, final boolean fromSettings, int versionCode) {
		initViews(view, versionCode);
		languageButton = (ImageButton) view.findViewById(R.id.lang_btn);
		languageButton.setOnClickListener(this);
		languageList = (ListView) view.findViewById(R.id.lang_list_container);
		languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				for (int i = 0; i < languages.length; i++) {
					languages[i].isSelected = false;
				}
				languages[position].isSelected = true;
				refreshLanguageList();
				applyLanguage(hasNetwork, fromSettings);
			}
		});
		languageDialogContainer = (RelativeLayout) view.findViewById(R.id.lang_dialog_container);
		closeButton = (Button) view.findViewById(R.id.lang_close_btn);
		closeButton.setOnClickListener(this);
		hideContainerAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.login_hide_lang_container_animation);
		showDialogAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.login_show_lang_dialog_animation);
		showButtonAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.login_show_lang_btn_animation);
		hideButtonAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.login_hide_lang_btn_animation);
		// A view animation does not change the view's visibility, so the button is set GONE when
		// the hide animation ends.
		hideButtonAnimation.setAnimationListener(new AnimationEndListener() {
			@Override
			void onEnd() {
				languageButton.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Shows the version, or "no connection" while there is no network.
	 */
	public void onNetworkStateChanged(View view, boolean hasNetwork, boolean fromSettings, int versionCode) {
		showStatus(hasNetwork, versionCode);
	}

	private void showStatus(boolean hasNetwork, int versionCode) {
		if (statusView instanceof TextView) {
			((TextView) statusView).setText(hasNetwork ? "v." + versionCode : activity.getString(R.string.no_connection));
			statusView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the flag of the current language on the language button.
	 */
	public void refreshViews() {
		if (languageButton != null) {
			String language = PelriRelV6App.getLanguage2();
			languageButton.setImageResource(IconResources.getSmallFlagIcon(language == null || language.isEmpty() ? "en" : language));
		}
	}

	public final void refreshLanguageList() {
		if (languageList != null && languages != null) {
			languageList.setAdapter(new LanguageListAdapter(new ArrayList<LoginLanguageEntity.LanguagesItem>(Arrays.asList(languages))));
		}
	}

	/**
	 * Opens the language list once the controller has loaded it. Other models are ignored.
	 */
	public void onUpdate(Object model, Bundle bundle) {
		if (model instanceof LoginLanguageEntity && ((LoginLanguageEntity) model).languages != null && languageDialogContainer != null) {
			languages = ((LoginLanguageEntity) model).languages;
			refreshLanguageList();
			languageDialogOpen = true;
			languageDialogContainer.setVisibility(View.VISIBLE);
			languageDialogContainer.startAnimation(showDialogAnimation);
			if (languageListener != null) {
				languageListener.onOpened();
			}
		}
	}

	/**
	 * Asks the server for the first selected language unless it is the current one; on a network
	 * it also becomes the default language and the app's locale. Opened from the settings, the
	 * login screen is shown again in the new language.
	 */
	protected final void applyLanguage(boolean hasNetwork, boolean fromSettings) {
		hideLanguageDialog();
		if (languages == null || controller == null) {
			return;
		}
		for (LoginLanguageEntity.LanguagesItem item : languages) {
			if (item.isSelected) {
				if (!item.code.equals(PelriRelV6App.getLanguage2())) {
					isActionPending = true;
					if (fromSettings) {
						controller.changeLanguageAndShowView(item.code);
					} else {
						controller.changeLanguage(item.code);
					}
					if (hasNetwork) {
						SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance()).edit();
						editor.putString("newDefaultLanguage", item.code);
						editor.commit();
						LanguageUtils.applyLocale(item.code, PelriRelV6App.getRealmType());
					}
				}
				return;
			}
		}
	}

	public final void hideLanguageDialog() {
		if (!languageDialogOpen || languageDialogContainer == null) {
			languageDialogOpen = false;
			return;
		}
		hideContainerAnimation.setAnimationListener(new AnimationEndListener() {
			@Override
			void onEnd() {
				languageDialogContainer.clearAnimation();
				languageDialogContainer.setVisibility(View.GONE);
				if (languageListener != null) {
					languageListener.onClosed();
				}
			}
		});
		languageDialogContainer.startAnimation(hideContainerAnimation);
		languageDialogOpen = false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.lang_btn) {
			// A second tap while the list is open closes it; otherwise the list is loaded and
			// opened in onUpdate.
			if (languageDialogOpen) {
				hideLanguageDialog();
			} else if (controller != null) {
				controller.loadLanguages();
			}
		} else if (id == R.id.lang_close_btn) {
			hideLanguageDialog();
		}
	}

	/**
	 * The login buttons have faded in: the language button follows and the controls react.
	 */
	public void onButtonsShown() {
		buttonsEnabled = true;
		if (languageButton != null) {
			languageButton.setEnabled(true);
			languageButton.setVisibility(View.VISIBLE);
			languageButton.startAnimation(showButtonAnimation);
			if (languageListener != null) {
				languageListener.onViewShown(languageButton);
			}
		}
	}

	/**
	 * The login starts by itself: the language button goes and the loading view shows.
	 */
	public void onAutoLogin() {
		disableButtons();
		if (languageButton != null && languageButton.getVisibility() == View.VISIBLE) {
			languageButton.startAnimation(hideButtonAnimation);
		}
		if (showLoginControls) {
			showLoading();
		}
	}

	/**
	 * The screen's action started while a language change was pending.
	 */
	public void onActionInProgress() {
		isActionPending = false;
		disableButtons();
		if (callback != null) {
			callback.onActionStateChanged(true);
		}
	}

	public final void disableButtons() {
		buttonsEnabled = false;
		if (languageButton != null) {
			languageButton.setEnabled(false);
		}
	}

	public final void showLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	public final void hideLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * The screen goes: the language list closes at once and running animations stop.
	 */
	public void onHide() {
		languageDialogOpen = false;
		if (languageDialogContainer != null) {
			languageDialogContainer.clearAnimation();
			languageDialogContainer.setVisibility(View.GONE);
		}
		if (languageButton != null) {
			languageButton.clearAnimation();
		}
	}

	/**
	 * Medium screens get a smaller language button.
	 */
	public void adjustForMediumScreen() {
		scaleLanguageButton(0.8f);
	}

	/**
	 * Small screens get a smaller language button and no status label.
	 */
	public void adjustForSmallScreen() {
		scaleLanguageButton(0.6f);
		if (statusView != null) {
			statusView.setVisibility(View.GONE);
		}
	}

	private void scaleLanguageButton(float scale) {
		if (languageButton != null) {
			languageButton.setScaleX(scale);
			languageButton.setScaleY(scale);
		}
	}

	/**
	 * Animation listener that only acts when the animation ends.
	 */
	abstract static class AnimationEndListener implements Animation.AnimationListener {
		abstract void onEnd();

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			onEnd();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
}
