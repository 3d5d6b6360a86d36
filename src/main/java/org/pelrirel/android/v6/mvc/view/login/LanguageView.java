/*
 * Lists the login languages held by the model entity and shows a check icon on the row whose
 * isSelected flag is set. Tapping a row moves that flag to the tapped row and redraws the list.
 * The footer's Done button then reads the flagged row. If its code differs from the app's current
 * language, the view asks the controller to change it; when the network is up, it saves the code
 * to default shared preferences, applies the locale and closes. The languageChanged flag set there
 * later adds flags to the bundle from getViewParams, and the entry keys in params decide how the
 * view closes.
 */
package org.pelrirel.android.v6.mvc.view.login;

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
import org.pelrirel.android.v6.mvc.controller.login.register.ChangeLanguageController;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity.LanguagesItem;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LanguageUtils;

public class LanguageView extends BaseListFragment {

	private TextView countryView;
	private ImageView flagView;
	private ImageView selectedView;
	private Boolean selected;
	boolean languageChanged;

	@Override
	public void bindItemView(View view, int position, Object item) {
		LoginLanguageEntity.LanguagesItem languagesItem = (LoginLanguageEntity.LanguagesItem) item;

		flagView = (ImageView) view.findViewById(R.id.flag);
		String flag = languagesItem.code;
		flagView.setBackgroundResource(IconResources.getSmallFlagIcon(flag));
		countryView = (TextView) view.findViewById(R.id.country);
		countryView.setText(languagesItem.language);
		selectedView = (ImageView) view.findViewById(R.id.selected);
		selected = languagesItem.isSelected;
		int visibility = selected ? View.VISIBLE : View.GONE;
		selectedView.setVisibility(visibility);
	}

	@Override
	public void onItemClicked(View view, int position, Object item) {
		LanguagesItem languagesItem = (LanguagesItem) item;
		super.onItemClicked(view, position, languagesItem);

		// Clears every row's flag. The tapped item is flagged after the loop, so it stays selected
		// even if it is one of the cleared entries.
		for (int index = 0; index < getLanguages().length; index++) {
			getLanguages()[index].isSelected = false;
		}

		enableLayout();
		languagesItem.isSelected = true;
		// Redraws the rows so that bindItemView shows the check icon on the newly selected row
		// only.
		onRefreshUi();
	}

	@Override
	public void handleTutorial(Serializable state) {
	}

	@Override
	public Object[] loadItems() {
		return getLanguages();
	}

	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
	}

	/**
	 * Casts the shared model on each call, so a model of another entity type throws
	 * ClassCastException.
	 */
	final LanguagesItem[] getLanguages() {
		return ((LoginLanguageEntity) model).languages;
	}

	@Override
	public int getLayoutResForViewType(int viewType) {
		return R.layout.holder_languages;
	}

	@Override
	protected boolean isHeaderEnabled() {
		return false;
	}

	@Override
	public int getFooterLayoutRes() {
		return R.layout.footer_languages;
	}

	@Override
	public void onViewSetup(View view) {
		Button bDone = (Button) view.findViewById(R.id.bDone);
		bDone.setOnClickListener(new ViewClickListener() {
			@Override
			public void onInnerClick(View v) {
				applySelectedLanguage();
			}
		});
	}

	@Override
	protected Bundle getViewParams() {
		Bundle viewParams = super.getViewParams();
		// True only after a change succeeded online in this view. refresh_view is added only when
		// the view was opened from login, settings or realm choice, or with typed username,
		// password or email text.
		if (languageChanged) {
			if (viewParams.containsKey("from_login")
					|| viewParams.containsKey("from_settings")
					|| viewParams.containsKey("from_choose_realm")
					|| viewParams.containsKey("username_text")
					|| viewParams.containsKey("password_text")
					|| viewParams.containsKey("email_text")) {
				viewParams.putBoolean("refresh_view", true);
			}
			viewParams.putBoolean("languge_changed", true);
		}
		return viewParams;
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.login_language);
	}

	private void applySelectedLanguage() {
		boolean networkConnected = false;
		if (getLanguages() != null) {
			for (int index = 0; index < getLanguages().length; index++) {
				// Only the first flagged row is handled, because the break at the end of this
				// block stops the loop.
				if (getLanguages()[index].isSelected) {
					String selectedCode = getLanguages()[index].code;
					String currentLanguageCode = PelriRelV6App
							.getLanguage2();
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance());
					SharedPreferences.Editor editor = preferences.edit();
					// For example, selected "fr" against current "en" goes through the controller.
					// Equal codes skip it, reset languageChanged and only close.
					if (!selectedCode.equals(currentLanguageCode)) {

						((ChangeLanguageController) controller).changeLanguage(selectedCode);
						networkConnected = isNetworkConnected();

						// When offline, nothing is saved or applied and the view stays open. The
						// local code still becomes the selected one, so the settings branch below
						// stores it.
						if (networkConnected) {
							currentLanguageCode = selectedCode;

							editor.putString("newDefaultLanguage", currentLanguageCode);
							// commit writes synchronously, so the new default is stored before the
							// locale is applied and the view closes.
							editor.commit();
							LanguageUtils.applyLocale(currentLanguageCode,
									PelriRelV6App.getRealmType());
							languageChanged = true;
							stopLoader();
							closeViewIfIdle();
						} else {
							currentLanguageCode = selectedCode;
						}
					} else {
						languageChanged = false;
						closeViewIfIdle();
					}
					// When opened from settings, guest_login_language gets the chosen code, or the
					// unchanged current code when nothing differed.
					if (params != null
							&& params.containsKey("from_settings")) {
						editor.putString("guest_login_language",
								currentLanguageCode);
						editor.apply();
					}
					break;
				}
			}
		}
	}

	@Override
	public void closeView() {
		if (params != null) {
			// from_settings is not in this list, so views opened from settings, or with no
			// matching keys, close through the base class, while the others close only when idle.
			if (params.containsKey("from_login")
					|| params.containsKey("from_choose_realm")
					|| params.containsKey("username_text")
					|| params.containsKey("password_text")
					|| params.containsKey("email_text")) {
				closeViewIfIdle();
			} else {
				super.closeView();
			}
		} else {
			super.closeView();
		}
	}
}
