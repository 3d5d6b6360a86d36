/*
 * A language picker list: each row shows a flag, the language name and a check mark when that
 * item's isSelected flag is set. Tapping a row moves the selection to it and redraws the list, and
 * the footer's Done button applies the choice. Applying it asks the controller to change language,
 * writes preferences according to which screen opened this view, switches the locale and closes.
 * getViewParams then reports the change in the bundle it returns, and the title bar button closes
 * the view directly when it was opened from login, realm choice or registration.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.login.register.ChangeLanguageController;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity.LanguagesItem;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.IconResources;

public class LoginLanguageView extends
		AbstractListView<LoginLanguageEntity, ChangeLanguageController, LoginLanguageEntity.LanguagesItem> {

	private static final String FONTS_DEJA_VU_SANS_TTF = "fonts/DejaVuSans.ttf";
	private ImageView ivFlag;
	private TextView tvLanguage;
	private ImageView ivSelected;
	private Boolean isSelected;
	public static final String DEAFAULT_LANGUAGE =  "newDefaultLanguage";
	public static final String FROM_LOGIN = "from_login" ;
	public static final String FROM_CHOOSE_REALM = "from_choose_realm" ;
	public static final String FROM_SETTINGS = "from_settings" ;
	public static final String FROM_REGISTER_PARAMS = "register_params" ;
	public static final String FROM_REGISTER_USERNAME = "username_text" ;
	public static final String FROM_REGISTER_PASSWORD = "password_text" ;
	public static final String FROM_REGISTER_EMAIL = "email_text" ;

	
	/**
	 * Set to true only after a language switch made while online, and read by getViewParams to
	 * flag the change to the caller.
	 */
	private boolean isLanguageChanged;

	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
	}

	@Override
	protected void prepareItem(final View view, final int position, LanguagesItem item) {
		ivFlag = (ImageView) view.findViewById(R.id.flag);
		String flagType = item.code;
		ivFlag.setBackgroundResource(IconResources.getSmallFlagIcon(flagType));

		tvLanguage = (TextView) view.findViewById(R.id.country);
		// Only the item with code "ka" gets the bundled DejaVu Sans typeface, which is loaded from
		// assets each time that row is bound.
		if (flagType.equals(("ka"))) {
			Typeface face = Typeface.createFromAsset(getActivity().getAssets(), FONTS_DEJA_VU_SANS_TTF);
			tvLanguage.setTypeface(face);
		}

		tvLanguage.setText(item.language);

		ivSelected = (ImageView) view.findViewById(R.id.selected);
		isSelected = item.isSelected;
		// GONE rather than INVISIBLE, so unselected rows reserve no space for the check icon.
		int iSelected = isSelected ? View.VISIBLE : View.GONE;
		ivSelected.setVisibility(iSelected);
	}


	@Override
	protected LoginLanguageEntity.LanguagesItem[] getItems() {
		return model.getLanguages();
	}

	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.login_language);
	}

	@Override
	protected int getListItemViewLayoutId() {
		return R.layout.holder_languages;
	}

	@Override
	protected int getFooterViewLayoutId() {
		return R.layout.footer_languages;
	}

	@Override
	protected void setFooterListeners(View view) {
		Button bDone = (Button) view.findViewById(R.id.bDone);
		bDone.setOnClickListener(new AbstractOnClickListener() {
			@Override
			protected void onClickInternal(View v) {
				setLocale();

			}
		});
	}

	/**
	 * Acts only on the first selected item because of the break; if no item is selected, nothing
	 * is saved and the view stays open.
	 */
	private void setLocale() {
		for (int i = 0; i < getItems().length; i++) {
			if (getItems()[i].isSelected) {
				String newLanguage = getItems()[i].code;
				String currentLanguage = PelriRelV6App
						.getLanguage();
				String guestLoginLanguage;
				SharedPreferences.Editor prefs = PreferenceManager
						.getDefaultSharedPreferences(PelriRelV6App.getInstance()).edit();

				// The controller is told about a new language even when offline, but the locale
				// switch, the stop of the loader and the close happen only with a network
				// connection; offline the view stays open.
				if (!newLanguage.equals(currentLanguage)) {
					controller.changeLanguage(newLanguage);
					guestLoginLanguage = newLanguage;
					if (isNetworkConnected()) {
						// From any origin other than settings, the choice becomes the stored
						// default language and is written synchronously with commit.
						if (params != null
								&& !params.containsKey(FROM_SETTINGS)) {
							prefs.putString(DEAFAULT_LANGUAGE, newLanguage);
							prefs.commit();
						}
						CustomLocaleUtil.setLocale(newLanguage, PelriRelV6App.getRealmType());
						isLanguageChanged = true;
						stopLoader();
						closeView();
					}
				} else {
					// Picking the language already in use changes nothing and just closes the
					// view.
					guestLoginLanguage = currentLanguage;
					isLanguageChanged = false;
					closeView();
				}
				// Runs after either branch, so when opened from settings the chosen or current
				// language is saved as "guest_login_language" even if the offline path left the
				// view open.
				if (params != null && params.containsKey(FROM_SETTINGS)) {
					prefs.putString("guest_login_language",
							guestLoginLanguage);
					prefs.apply();
				}
				break;
			}
		}
	}

	@Override
	protected void dispatchListItemClick(View view, int position, LanguagesItem item) {
		super.dispatchListItemClick(view, position, item);
		// Clearing every item before setting the tapped one keeps at most one item selected.
		clearSelections();
		enableLayout();
		item.isSelected = true;
		onRefreshUi();
	}

	private void clearSelections() {
		for (int i = 0; i < getItems().length; i++) {
			getItems()[i].isSelected = false;
		}
	}

	@Override
	protected Bundle getViewParams() {
		Bundle bundle = super.getViewParams();
		// "refresh_view" is added only when the bundle carries one of these origin keys, while
		// "languge_changed" is added for any completed change.
		if (isLanguageChanged) {
			if (bundle.containsKey(FROM_LOGIN)
					|| bundle.containsKey(FROM_SETTINGS) || bundle.containsKey(FROM_CHOOSE_REALM) 
					|| bundle.containsKey(FROM_REGISTER_USERNAME) || bundle.containsKey(FROM_REGISTER_PASSWORD) || bundle.containsKey(FROM_REGISTER_EMAIL)) {
				bundle.putBoolean("refresh_view", true);
			}
			bundle.putBoolean("languge_changed", true);
		}
		return bundle;
	}

	@Override
	public void handleTutorial(LoginLanguageEntity entity) {
	}

	@Override
	protected void onTitleBarButtonClick() {
		if (params != null) {
			// These origins close the view directly; settings, other origins and null params fall
			// back to the inherited title bar behaviour.
			if (params.containsKey(FROM_LOGIN)
					|| params.containsKey(FROM_CHOOSE_REALM) 
					|| params.containsKey(FROM_REGISTER_USERNAME) || params.containsKey(FROM_REGISTER_PASSWORD) || params.containsKey(FROM_REGISTER_EMAIL)){
				closeView();
			} else {
				super.onTitleBarButtonClick();
			}
		} else {
			super.onTitleBarButtonClick();
		}
	}
}
