/*
 * Drives the login screen's language picker: a button that fetches the available languages, an
 * animated list dialog to choose one, and saving of the choice. create picks the concrete variant
 * from store constant comparisons. init must run on the inflated login view before the click,
 * result and show or hide calls, since it binds the views and loads the animations they use. A
 * button tap requests the list asynchronously; onResult, when given the loaded entity, fills the
 * list and animates the dialog in. Picking an item records its code in the static
 * selectedLanguage, hides the dialog and saves the choice through saveLanguage.
 */
package app.zalbetec;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

import app.callbacks.DelegateResultCallback;
import app.callbacks.LoginController;
import app.callbacks.SessionForwardCallback;
import animation.AnimationController;
import animation.LoginAnimator;
import scenes.SimpleAnimationController;
import app.map.holdings.HoldingsController;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.language.ChangeLanguageAsyncService;
import org.pelrirel.android.v6.mvc.service.login.language.LoginLanguageAsyncService;
import org.pelrirel.android.v6.mvc.view.login.LoginFightScene;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.StringFormatter;

public class LoginLanguageDialog implements View.OnClickListener, HoldingsController.HoldingsResultListener, AdapterView.OnItemClickListener {

	/**
	 * Static, so the last chosen language code is shared by every instance; empty means nothing
	 * chosen yet, which updateLangIcon shows as the "en" flag.
	 */
	public static String selectedLanguage = "";
	/**
	 * Set by initPresenter in the constructor and replaced by create for two variants; started in
	 * onResume and stopped in onPause.
	 */
	public AnimationController presenter;
	public TextView versionText;
	/**
	 * Flags from init that saveLanguage receives when an item is picked: store the choice as the
	 * new default language, and as the guest login language.
	 */
	public boolean saveAsDefault;
	public boolean saveAsGuest;
	/**
	 * True from the moment the language button requests the list until the hide animation ends, so
	 * a second button tap hides instead of loading again.
	 */
	public boolean dialogOpen = false;
	public boolean langButtonVisible = true;
	public ImageButton langButton;
	public Animation hideDialogAnim;
	public Animation showDialogAnim;
	public Animation hideLangButtonAnim;
	public Animation showLangButtonAnim;
	public ListView langList;
	public RelativeLayout dialogContainer;
	public LanguageDialogListener listener;
	/**
	 * Set by onResult from the loaded entity; onItemClick indexes it by list position, which lines
	 * up because the adapter is built from this same array.
	 */
	public LoginLanguageEntity.LanguagesItem[] languages;
	/**
	 * Must be set before the language button is tapped or a language is saved, since both
	 * dereference it to build the async service callbacks.
	 */
	public LoginController requestContext;

	/**
	 * Compares the GOOGLE_PLAY store constant with other store constants; the first match picks
	 * the class and the plain class is the fallback. Every subclass constructor chains to the
	 * single constructor here, which runs initPresenter, so the two branches that assign
	 * SimpleAnimationController overwrite the tablet or phone choice, and one branch also starts
	 * langButtonVisible as false.
	 */
	public static LoginLanguageDialog create(Activity activity) {
		LoginLanguageDialog loginLanguageDialog;

		if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.VIBER)) {
			loginLanguageDialog = new LanguageDialogHolder(activity);
			loginLanguageDialog.presenter = new SimpleAnimationController();
			loginLanguageDialog.langButtonVisible = false;
		} else if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
			loginLanguageDialog = new LoginVersionView(activity);
			loginLanguageDialog.presenter = new SimpleAnimationController();
		} else if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS)) {
			loginLanguageDialog = new KingdomsLoginDialog(activity);
		} else if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR) || ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.GAMGOS_IRAN_APPS)) {
			loginLanguageDialog = new DebugLoginView(activity);
		} else if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.CARTOON_GEN_ONE)) {
			loginLanguageDialog = new LanguageHolder(activity);
		} else {
			loginLanguageDialog = new LoginLanguageDialog(activity);
		}

		return loginLanguageDialog;
	}

	public LoginLanguageDialog(Activity activity) {
		initPresenter(activity);
	}

	/**
	 * Tablets get LoginFightScene and other devices LoginAnimator.
	 */
	public void initPresenter(Activity activity) {
		if (DisplayUtils.isTablet(activity)) {
			this.presenter = new LoginFightScene();
		} else {
			this.presenter = new LoginAnimator();
		}
	}

	@Override
	public final void onResult(Bundle arguments, Object data) {
		if (ReleaseConfigurations.Store.GOOGLE_PLAY.isLanguageSelectionDisabled()) return;
		// The listener hears of every result, whatever its type, before the entity check.
		if (listener != null) listener.onLanguageChanged();
		if (data instanceof LoginLanguageEntity) {
			LoginLanguageEntity entity = (LoginLanguageEntity) data;
			// Without a language array nothing changes: the previous list and languages stay as
			// they were.
			if (entity.getLanguages() == null) return;
			this.languages = entity.getLanguages();
			// The list copies the array's references, so the adapter holds the same item objects
			// whose selection flags onItemClick sets through languages.
			ArrayList<LoginLanguageEntity.LanguagesItem> languageModel = new ArrayList<>(Arrays.asList(this.languages));
			LanguageListAdapter adapter = new LanguageListAdapter(languageModel);
			langList.setAdapter(adapter);
			dialogContainer.setVisibility(View.VISIBLE);
			dialogContainer.startAnimation(showDialogAnim);
			// The end listener clears the animation and fires onDialogHidden but leaves dialogOpen
			// true, because the dialog is now showing.
			showDialogAnim.setAnimationListener(new LanguageAnimationListener(this));
		} else {
			// Any other result only refreshes the flag on the language button.
			updateLangIcon();
		}
	}

	/**
	 * Call once with the inflated login view before any method that touches views or animations;
	 * savesDefault and saveAsGuest are kept for saveLanguage.
	 */
	public void init(View view, boolean savesDefault, boolean saveAsGuest) {
		view.findViewById(R.id.login_debug_container).setVisibility(View.GONE);

		view.getResources();
		versionText = view.findViewById(R.id.login_verison_id);
		String versionName = "v.8.0.50";
		versionText.setText(versionName);
		// The version label is hidden for one store constant match and shown otherwise.
		if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC)) {
			versionText.setVisibility(View.GONE);
		} else {
			versionText.setVisibility(View.VISIBLE);
		}
		langButton = view.findViewById(R.id.lang_btn);
		langList = view.findViewById(R.id.lang_list_container);

		this.saveAsDefault = savesDefault;
		this.saveAsGuest = saveAsGuest;
		langList.setOnItemClickListener(this);

		dialogContainer = view.findViewById(R.id.lang_dialog_container);

		langButton.setOnClickListener(this);

		Button langCloseBtn = view.findViewById(R.id.lang_close_btn);
		langCloseBtn.setOnClickListener(this);

		hideDialogAnim = android.view.animation.AnimationUtils.loadAnimation(view.getContext(),
				R.anim.login_hide_lang_container_animation);
		showDialogAnim = android.view.animation.AnimationUtils.loadAnimation(view.getContext(),
				R.anim.login_show_lang_dialog_animation);

		showLangButtonAnim = android.view.animation.AnimationUtils.loadAnimation(view.getContext(),
				R.anim.login_show_lang_btn_animation);
		hideLangButtonAnim = android.view.animation.AnimationUtils.loadAnimation(view.getContext(),
				R.anim.login_hide_lang_btn_animation);

		hideLangButtonAnim.setAnimationListener(new HideOnAnimationEndListener(this));

		// The presenter binds to the same view; onResume and onPause later start and stop it.
		presenter.init(view);

		// Tablets push the version label down by the dp250 dimension.
		if (DisplayUtils.isTablet(view.getContext())) {
			setVersionMargin(R.dimen.dp250, view.getContext());
		}
	}

	/**
	 * marginTop is a dimension resource id, not pixels: it is resolved to a pixel offset, the
	 * right margin comes from a fixed dimension, and left and bottom are reset to 0. Setting the
	 * params back makes the label lay out again.
	 */
	public final void setVersionMargin(int marginTop, Context context) {
		ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) versionText.getLayoutParams();
		marginLayoutParams.setMargins(0, context.getResources().getDimensionPixelOffset(marginTop),
				context.getResources().getDimensionPixelOffset(R.dimen.login_version_id_margin_right), 0);
		versionText.setLayoutParams(marginLayoutParams);
	}

	/**
	 * Shows the small flag for selectedLanguage, or the "en" flag while nothing has been chosen;
	 * does nothing before init, while the button is still null.
	 */
	public final void updateLangIcon() {
		if (ReleaseConfigurations.Store.GOOGLE_PLAY.isLanguageSelectionDisabled()) return;
		if(langButton != null) {
			langButton.setImageResource(IconResources.getSmallFlagIcon(selectedLanguage.isEmpty() ? "en" : selectedLanguage));
		}
	}

	/**
	 * Plays the hide animation and, when it ends, marks the dialog closed, removes it from layout
	 * and fires onDialogHidden; each call replaces any earlier end listener.
	 */
	public final void hideLanguageDialog() {
		dialogContainer.startAnimation(hideDialogAnim);
		hideDialogAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				dialogContainer.clearAnimation();
				dialogOpen = false;
				dialogContainer.setVisibility(View.GONE);
				if(listener != null) listener.onDialogHidden();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	@Override
	public final void onClick(View v) {
		// The language button toggles: an open dialog is hidden, otherwise the list is requested.
		if (v.getId() == R.id.lang_btn) {
			if (dialogOpen) {
				hideLanguageDialog();
			} else {
				// Marked open before the asynchronous load starts, so a tap while loading hides
				// instead of starting a second load.
				dialogOpen = true;
				LoginLanguageAsyncService service = AsyncServiceFactory.createAsyncService(LoginLanguageAsyncService.class, new DelegateResultCallback(
						requestContext, requestContext.receiver));
				service.load();
			}
		} else if (v.getId() == R.id.lang_close_btn) {
			hideLanguageDialog();
		} else if (v.getId() == R.id.change_server) {
			throw null;
		} else if (v.getId() == R.id.bTest) {
			// The two test buttons switch the app's default API base URL and confirm it with a
			// toast.
			PelriRelV6App.setDefaultBaseUrl("https://test.game.example/game_mobile/android/version8.0.50/api/api.php");
			Toast.makeText(PelriRelV6App.appContext, "Server was set to:  https://test.game.example/game_mobile/android/version8.0.50/api/api.php", Toast.LENGTH_SHORT).show();
		} else if (v.getId() == R.id.bDev) {
			PelriRelV6App.setDefaultBaseUrl("https://dev.game.example/game_mobile/android/version8.0.50/api/api.php");
			Toast.makeText(PelriRelV6App.appContext, "Server was set to:  https://dev.game.example/game_mobile/android/version8.0.50/api/api.php", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clears every flag first so exactly one item is selected, which saveLanguage relies on
		// when it stops at the first selected item.
		for (int i = 0; i < languages.length; i++) {
			languages[i].setSelected(false);
		}
		this.languages[position].setSelected(true);
		// Stored before saving, so updateLangIcon reflects the pick even when saveLanguage returns
		// early.
		selectedLanguage = languages[position].getLanguageCode();
		hideLanguageDialog();
		saveLanguage(saveAsDefault, saveAsGuest);
	}

	/**
	 * Nothing happens before onResult has loaded languages, or when the store disables selection.
	 * For the selected item, a change request is sent only if its code differs from
	 * PelriRelV6App.defaultLanguage: with default "en", picking "de" sends "de" and, with
	 * saveAsDefault, stores it under newDefaultLanguage, while picking "en" sends nothing.
	 */
	public final void saveLanguage(boolean saveAsDefault, boolean saveAsGuest) {
		if (this.languages == null) return;
		if (ReleaseConfigurations.Store.GOOGLE_PLAY.isLanguageSelectionDisabled()) return;
		for (int i = 0; i < languages.length; i++) {
			if (languages[i].isSelected()) {
				String language = languages[i].getLanguageCode();
				String originalLanguage = PelriRelV6App.defaultLanguage;
				String newLanguage = language;
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.appContext).edit();
				if (!newLanguage.equals(originalLanguage)) {
					ChangeLanguageAsyncService service = AsyncServiceFactory.createAsyncService(ChangeLanguageAsyncService.class,
							new SessionForwardCallback(requestContext, requestContext.receiver, newLanguage));
					service.load(newLanguage);
					if (saveAsDefault) {
						editor.putString("newDefaultLanguage", newLanguage);
						// commit writes synchronously, so the new default is stored before the
						// formatter switches language and the listener is told.
						editor.commit();
						StringFormatter.setLanguage(PelriRelV6App.currentGroup, newLanguage);
						if (listener != null) listener.onLanguageChanged();
					}
				}
				// The guest language is saved even when it equals the current default, through the
				// same editor, asynchronously via apply.
				if (saveAsGuest) {
					editor.putString("guest_login_language", newLanguage);
					editor.apply();
				}
				break;
			}
		}
	}

	public final void onResume() {
		// The presenter runs for every store match except one, mirrored by the early return in
		// onPause.
		if (!ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
			presenter.start();
		}
	}

	public final void onPause() {
		if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
			return;
		}
		if(langButton != null) {
			langButton.clearAnimation();
		}
		presenter.stop();
	}

	/**
	 * Callbacks to the hosting screen: onDialogHidden after the dialog's show or hide animation
	 * ends, onLanguageChanged after a list result and after a new default language is saved.
	 */
	public interface LanguageDialogListener {

		void onDialogHidden();

		void onLanguageChanged();
	}

	/**
	 * hideLangButton acts only while langButtonVisible is false and then sets it true;
	 * showLangButton acts only while it is true and then sets it false. Each therefore needs the
	 * other in between before it animates again, and repeated calls are ignored. Both do nothing
	 * before init or when selection is disabled.
	 */
	public final void hideLangButton() {
		if (langButton == null) return;
		if (ReleaseConfigurations.Store.GOOGLE_PLAY.isLanguageSelectionDisabled()) return;
		if (!langButtonVisible) {
			langButton.startAnimation(hideLangButtonAnim);
			langButtonVisible = true;
		}
	}

	public final void showLangButton() {
		if (langButton == null) return;
		if (ReleaseConfigurations.Store.GOOGLE_PLAY.isLanguageSelectionDisabled()) return;
		if (langButtonVisible) {
			// Made visible first so the show animation is seen even if the button had been hidden.
			langButton.setVisibility(View.VISIBLE);
			langButton.startAnimation(showLangButtonAnim);
			langButtonVisible = false;
		}
	}
}
