/*
 * Shows a dialog listing the languages from a LoginLanguageEntity. Tapping a row makes that item
 * the only selected one, applies it and dismisses the dialog; the close button dismisses it
 * without changes. Applying does nothing if the chosen code equals the app's current language.
 * Otherwise it asks the controller to change language, and only when a network connection is
 * active does it store the code as "newDefaultLanguage" and apply the locale.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity.LanguagesItem;
import org.pelrirel.android.v6.util.LanguageUtils;

public final class LanguageDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Button closeButton;
	private ListView listView;
	Context context;
	private LoginLanguageEntity entity;
	LoginController controller;
	LanguagesItem[] languages;

	public LanguageDialog(Context context, int theme,
			LoginLanguageEntity entity, LoginController controller) {
		super(context, R.style.LanguageDialog);
		this.context = context;
		this.entity = entity;
		this.controller = controller;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_language_dialog);
		closeButton = (Button) findViewById(R.id.lang_close_btn);
		closeButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lang_list_container);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// clear selection.
				for (int index = 0; index < languages.length; index++) {
					languages[index].isSelected = false;
				}

				// position indexes the array directly because the adapter's list is built from
				// this same array in the same order. For example, row 2 is languages[2].
				languages[position].isSelected = true;

				applySelectedLanguage();
				dismiss();

			}

		});
		// The click listener reads languages, so it must be assigned before the adapter is set.
		// Clicks only arrive once rows exist.
		languages = entity.languages;
		List<LanguagesItem> langList = new ArrayList<LanguagesItem>(
				Arrays.asList(languages));

		LanguageListAdapter adapter = new LanguageListAdapter(langList);
		listView.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the close button is registered with this listener, so no other id needs handling.
		case R.id.lang_close_btn:
			dismiss();
			break;
		}
	}

	private void applySelectedLanguage() {
		boolean networkConnected = false;
		if (languages != null) {
			for (int index = 0; index < languages.length; index++) {
				if (languages[index].isSelected) {
					String selectedLanguage = languages[index].code;
					String currentLanguage = PelriRelV6App
							.getLanguage2();
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance());
					SharedPreferences.Editor editor = preferences.edit();
					// When the chosen code matches the current language, the method returns
					// without contacting the controller or touching preferences.
					if (!selectedLanguage.equals(currentLanguage)) {

						// The controller is called before connectivity is checked, so the request
						// is made even when offline. Only saving the preference and applying the
						// locale depend on the network.
						controller.changeLanguageAndShowView(selectedLanguage);
						ConnectivityManager connMgr = (ConnectivityManager) context
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo networkInfo = connMgr
								.getActiveNetworkInfo();
						networkConnected = networkInfo != null
								&& networkInfo.isConnected();

						if (networkConnected) {
							currentLanguage = selectedLanguage;

							editor.putString("newDefaultLanguage", currentLanguage);
							editor.commit();
							LanguageUtils.applyLocale(currentLanguage,
									PelriRelV6App.getRealmType());
						} else {
							// When offline, the method returns with no preference written and no
							// locale applied, after the controller has already been told to change
							// language.
							return;

						}
					} else {
						return;
					}
					break;
				}
			}

		} 
	}
	

}
