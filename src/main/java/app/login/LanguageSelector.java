/*
 * Drives the login screen's language picker and its animated backdrop. create picks a subclass by
 * store build, and the constructor picks the backdrop. bindViews must run before the other view
 * methods because it finds the button, list and dialog container and loads all four animations.
 * Tapping the language button marks the dialog open and requests the language list; onResult,
 * given a LoginLanguageEntity, fills the list and animates the dialog in. Picking a row marks it
 * selected, closes the dialog and runs saveLanguage, while the listener field, when set, must be a
 * LanguageDialogListener and hears of changes and dialog closes.
 */
package app.login;

import static org.pelrirel.android.v6.config.ReleaseConfigurations.Store.GOOGLE_PLAY;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.language.ChangeLanguageAsyncService;
import org.pelrirel.android.v6.mvc.service.login.language.LoginLanguageAsyncService;
import org.pelrirel.android.v6.mvc.view.login.LoginFightScene;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LocaleManager;
import animation.AnimationController;
import animation.LoginAnimator;
import app.flow.LoginPresenter;
import app.flow.ResultForwarder;
import app.flow.ServerSetCallback;
import app.map.holdings.HoldingsController;
import scenes.SimpleAnimationController;

public class LanguageSelector implements View.OnClickListener, HoldingsController.HoldingsResultListener, AdapterView.OnItemClickListener {

    /**
     * Static, so every instance shares it; it stays empty until a row is picked in onItemClick,
     * and until then updateFlag shows the "en" flag.
     */
    public static String selectedLanguageCode = "";
    public AnimationController backdrop;
    public LoginPresenter presenter;
    /**
     * Cast to LanguageDialogListener at every use, so a non-null value of any other type throws
     * ClassCastException on the first callback.
     */
    public Object listener;
    public ImageButton languageButton;
    public ListView languageList;
    public TextView versionText;
    public RelativeLayout dialogContainer;
    /**
     * Last language list received in onResult, null before that; the dialog rows share these item
     * objects, and their isSelected flags tell saveLanguage which language was picked.
     */
    public LoginLanguageEntity.LanguagesItem[] languages;
    public Animation hideDialogAnimation;
    public Animation showButtonAnimation;
    public Animation hideButtonAnimation;
    public Animation showDialogAnimation;
    public boolean saveAsDefault;
    public boolean saveAsGuest;
    /**
     * Set true as soon as the list is requested, before it arrives, and set false only when the
     * hide animation ends.
     */
    public boolean dialogOpen = false;
    /**
     * True means the next showLanguageButton call will act: it sets this false, and
     * hideLanguageButton acts only while it is false and sets it true again, so show and hide
     * alternate.
     */
    public boolean buttonVisible = true;

    /**
     * initBackdrop is overridable, so a subclass can choose its own backdrop here; create may
     * still replace it afterwards.
     */
    public LanguageSelector(Activity activity) {
        initBackdrop(activity);
    }

    /**
     * The first store constant that equals GOOGLE_PLAY picks the subclass, and two branches swap
     * in a SimpleAnimationController backdrop; with no match a plain LanguageSelector is returned.
     * The Viber branch starts with buttonVisible false, so showLanguageButton does nothing there
     * until hideLanguageButton has run.
     */
    public static LanguageSelector create(Activity context) {
        if (GOOGLE_PLAY.equals(ReleaseConfigurations.Store.VIBER)) {
            LanguageSelector viber = new LanguageView(context);
            viber.backdrop = new SimpleAnimationController();
            viber.buttonVisible = false;
            return viber;
        }
        if (GOOGLE_PLAY.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
            LanguageSelector bazaar = new VersionView(context);
            bazaar.backdrop = new SimpleAnimationController();
            return bazaar;
        }
        if (GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS)) {
            return new DismissableOverlay(context);
        }
        if (GOOGLE_PLAY.equals(ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR) || GOOGLE_PLAY.equals(ReleaseConfigurations.Store.GAMGOS_IRAN_APPS)) {
            return new LoginVersionView(context);
        }
        if (GOOGLE_PLAY.equals(ReleaseConfigurations.Store.CARTOON_GEN_ONE)) {
            return new SplashView(context);
        }
        return new LanguageSelector(context);
    }

    @Override
    public final void onResult(Bundle params, Object result) {
        // With forceLanguage set, results are ignored entirely: no listener call, no dialog and no
        // flag update.
        if (GOOGLE_PLAY.forceLanguage) {
            // no dialog
        } else {
            // The listener hears onLanguageChanged for every result, whatever its type, before the
            // type is checked.
            if (listener != null) {
                ((LanguageDialogListener) listener).onLanguageChanged();
            }
            if (result instanceof LoginLanguageEntity) {
                LoginLanguageEntity loginLanguageEntity = (LoginLanguageEntity) result;
                // A LoginLanguageEntity whose list is null changes nothing further, and the dialog
                // is not opened.
                if (loginLanguageEntity.getLanguages() != null) {
                    languages = ((LoginLanguageEntity) result).getLanguages();
                    // The ArrayList copies references from the array, so the adapter rows and
                    // languages hold the same item objects.
                    ArrayList<LoginLanguageEntity.LanguagesItem> list = new ArrayList<>(Arrays.asList(languages));
                    LanguageAdapter adapter = new LanguageAdapter(list);
                    languageList.setAdapter(adapter);
                    // The container is made visible before the show animation starts, since a GONE
                    // view is not drawn.
                    dialogContainer.setVisibility(View.VISIBLE);
                    dialogContainer.startAnimation(showDialogAnimation);
                    showDialogAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // No-op
                        }

                        @Override
                        public void onAnimationEnd(Animation anim) {
                            dialogContainer.clearAnimation();
                            if (listener != null) {
                                ((LanguageDialogListener) listener).onLanguageDialogClosed();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                            // No-op
                        }
                    });
                }
            } else {
                // Any result other than a LoginLanguageEntity only refreshes the flag icon from
                // selectedLanguageCode.
                updateFlag();
            }
        }
    }

    /**
     * The first argument is a dimension resource id, not a pixel value: the top and right margins
     * are resolved to pixels from resources, and the left and bottom margins become zero. The cast
     * requires the version text's parent to supply MarginLayoutParams.
     */
    public final void setVersionTopMargin(int dp250, Context context) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) versionText.getLayoutParams();
        lp.setMargins(0, context.getResources().getDimensionPixelOffset(dp250), context.getResources().getDimensionPixelOffset(R.dimen.login_version_id_margin_right), 0);
        versionText.setLayoutParams(lp);
    }

    /**
     * The container stays visible while the animation runs; only at its end does it become GONE
     * and dialogOpen false, so a tap on the language button mid-animation calls this again.
     */
    public final void hideLanguageDialog() {
        dialogContainer.startAnimation(hideDialogAnimation);
        hideDialogAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // No-op
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dialogContainer.clearAnimation();
                dialogOpen = false;
                dialogContainer.setVisibility(View.GONE);
                if (listener != null) {
                    ((LanguageDialogListener) listener).onLanguageDialogClosed();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // No-op
            }
        });
    }

    public final void hideLanguageButton() {
        // Only starts the animation; the button becomes GONE when AnimationEndHider sees the
        // animation end.
        if (languageButton != null && !GOOGLE_PLAY.forceLanguage && !buttonVisible) {
            languageButton.startAnimation(hideButtonAnimation);
            buttonVisible = true;
        }
    }

    /**
     * Must run after the backdrop is set, since it calls backdrop.init, and before any method that
     * uses the looked-up views or animations. The two save flags are kept for onItemClick.
     */
    public void bindViews(View root, boolean saveAsDefault, boolean saveAsGuest) {
        // debug views
        View debug = root.findViewById(R.id.login_debug_container);
        debug.setVisibility(View.GONE);
        root.getResources();
        versionText = (TextView) root.findViewById(R.id.login_verison_id);
        versionText.setText("v.8.0.55");
        if (GOOGLE_PLAY.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC)) {
            versionText.setVisibility(View.GONE);
        } else {
            versionText.setVisibility(View.VISIBLE);
        }
        languageButton = (ImageButton) root.findViewById(R.id.lang_btn);
        languageList = (ListView) root.findViewById(R.id.lang_list_container);
        this.saveAsDefault = saveAsDefault;
        this.saveAsGuest = saveAsGuest;
        languageList.setOnItemClickListener(this);
        dialogContainer = (RelativeLayout) root.findViewById(R.id.lang_dialog_container);
        languageButton.setOnClickListener(this);
        Button closeLanguageButton = (Button) root.findViewById(R.id.lang_close_btn);
        closeLanguageButton.setOnClickListener(this);
        hideDialogAnimation = AnimationUtils.loadAnimation(root.getContext(), R.anim.login_hide_lang_container_animation);
        showDialogAnimation = AnimationUtils.loadAnimation(root.getContext(), R.anim.login_show_lang_dialog_animation);
        showButtonAnimation = AnimationUtils.loadAnimation(root.getContext(), R.anim.login_show_lang_btn_animation);
        hideButtonAnimation = AnimationUtils.loadAnimation(root.getContext(), R.anim.login_hide_lang_btn_animation);
        hideButtonAnimation.setAnimationListener(new AnimationEndHider(this));
        backdrop.init(root);
        if (DisplayUtils.isTablet(root.getContext())) {
            setVersionTopMargin(R.dimen.dp250, root.getContext());
        }
    }

    public void initBackdrop(Activity activity) {
        // Tablets get LoginFightScene and other devices LoginAnimator; this is called from the
        // constructor, before any view exists.
        backdrop = DisplayUtils.isTablet(activity) ? new LoginFightScene() : new LoginAnimator();
    }

    public final void updateFlag() {
        if (!GOOGLE_PLAY.forceLanguage) {
            if (languageButton != null) {
                // Example: with selectedLanguageCode empty the "en" small flag is shown; after
                // picking a row with code "de", that code's flag is used.
                languageButton.setImageResource(IconResources.getSmallFlagIcon(selectedLanguageCode.isEmpty() ? "en" : selectedLanguageCode));
            }
        }
    }

    /**
     * Acts on the first item with isSelected set, which onItemClick leaves as the only one. If its
     * code differs from PelriRelV6App.language, a ChangeLanguageAsyncService call is made with it,
     * and only then may saveAsDefault store it as newDefaultLanguage, apply the locale and notify
     * the listener. Example: with app language "en", picking "fr" with both flags true gives a
     * server call, newDefaultLanguage=fr committed, the locale applied and guest_login_language=fr
     * applied. Picking "en" again writes only guest_login_language.
     */
    public final void saveLanguage(boolean saveAsDefault, boolean saveAsGuest) {
        if (languages != null) {
            if (!GOOGLE_PLAY.forceLanguage) {
                for (int i = 0; i < languages.length; i++) {
                    if (languages[i].isSelected) {
                        String langCode = languages[i].code;
                        final String savedLanguage = PelriRelV6App.language;
                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance());
                        final SharedPreferences.Editor editor = pref.edit();
                        if (!langCode.equals(savedLanguage)) {
                            // presenter must already be set, because presenter.callback is read
                            // here.
                            ChangeLanguageAsyncService changeLanguageService = AsyncServiceFactory.createAsyncService(ChangeLanguageAsyncService.class, new ServerSetCallback(presenter, presenter.callback, langCode));
                            changeLanguageService.load(langCode);
                            if (saveAsDefault) {
                                editor.putString("newDefaultLanguage", langCode);
                                editor.commit();

                                LocaleManager.applyLanguage(PelriRelV6App.getRealmType(), langCode);
                                if (listener != null) {
                                    ((LanguageDialogListener) listener).onLanguageChanged();
                                }
                            }
                        } else {
                            // The codes are already equal here, so the guest preference receives
                            // the same value either way.
                            langCode = savedLanguage;
                        }
                        if (saveAsGuest) {
                            editor.putString("guest_login_language", langCode);
                            // apply writes in the background; the loop then stops at the first
                            // selected item.
                            editor.apply();
                        }
                        break;
                    }
                }
            }
        }
    }

    public final void showLanguageButton() {
        if (languageButton != null) {
            if (!GOOGLE_PLAY.forceLanguage && buttonVisible) {
                // Visibility is set before the animation starts, so a button left GONE by
                // AnimationEndHider is drawn during it.
                languageButton.setVisibility(View.VISIBLE);
                languageButton.startAnimation(showButtonAnimation);
                buttonVisible = false;
            }
        }
    }

    /**
     * Back on the login screen after a back press: its language button shows again.
     */
    public final void restoreLogin() {
        showLanguageButton();
    }

    /**
     * Back on the realm language screen, which picks the language itself: the button hides.
     */
    public final void restoreRealmLanguage() {
        hideLanguageButton();
    }

    public final void onStart() {
        // For the CAFE_BAZAAR store the backdrop is neither started here nor stopped in onStop.
        if (!GOOGLE_PLAY.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
            backdrop.start();
        }
    }

    public final void onStop() {
        if (GOOGLE_PLAY.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
            return;
        }
        if (languageButton != null) {
            // Cancels any show or hide animation still running on the button.
            languageButton.clearAnimation();
        }
        backdrop.stop();
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();

        // Handle language button
        if (id == R.id.lang_btn) {
            if (dialogOpen) {
                hideLanguageDialog();
            } else {
                // Marked open before the list arrives, so a second tap while it loads runs
                // hideLanguageDialog.
                dialogOpen = true;
                LoginLanguageAsyncService service = AsyncServiceFactory.createAsyncService(LoginLanguageAsyncService.class, new ResultForwarder(presenter, presenter.callback));
                service.load();
            }
            return;
        }

        // Handle dialog close
        if (id == R.id.lang_close_btn) {
            hideLanguageDialog();
            return;
        }

        // Handle server change
        if (id == R.id.change_server) {
            throw null;
        }

        // Handle server set
        if (id == R.id.bTest) {
            // Points the app at a fixed server base URL and confirms with a short toast showing
            // it.
            PelriRelV6App.setBaseUrl("https://www18.game.example/game/game_mobile/android/version8.0.55/api/api.php");
            Toast.makeText(PelriRelV6App.getInstance(), "Server was set to:  https://www18.game.example/game/game_mobile/android/version8.0.55/api/api.php", Toast.LENGTH_SHORT).show();
            return;
        }

        if (id == R.id.bDev) {
            PelriRelV6App.setBaseUrl("https://dev-v5.game.example/game/game_mobile/android/version8.0.55/api/api.php");
            Toast.makeText(PelriRelV6App.getInstance(), "Server was set to:  https://dev-v5.game.example/game/game_mobile/android/version8.0.55/api/api.php", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes languages directly because the adapter was built from the same array in
        // the same order. Example: with three languages, tapping row 1 leaves only languages[1]
        // selected and stores its code in selectedLanguageCode; the dialog then closes and
        // saveLanguage runs with the flags kept by bindViews.
        for (int i = 0; i < languages.length; i++) {
            languages[i].isSelected = false;
        }
        languages[position].isSelected = true;
        selectedLanguageCode = languages[position].code;
        hideLanguageDialog();
        saveLanguage(saveAsDefault, saveAsGuest);
    }

    /**
     * Callbacks for the object stored in listener: onLanguageChanged on each accepted result and
     * on a change saved as default, and onLanguageDialogClosed when the show or hide animation
     * ends.
     */
    public interface LanguageDialogListener {
        void onLanguageDialogClosed();
        void onLanguageChanged();
    }
}
