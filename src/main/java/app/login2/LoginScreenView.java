/*
 * Drives the login splash screen. It binds the buttons and layout tweaks to the fragment's view,
 * plays a looping logo animation on phones, and decides on each show whether to start the login
 * flow or offer the login buttons. onShow fades the buttonsContainer and hintBar views that
 * setupViews looks up; if either is still null, the fade helpers skip the animation and run the
 * chained step at once. showLogoAnimation records lastShowTime, and onShow uses it to keep the
 * logo on screen for at least 2500 ms before starting a stored login. The optional presenter
 * receives binding, flag and lifecycle calls, and each use checks it for null.
 */
package app.login2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.login.LanguageSelector;
import app.login.LoginSplashFragment;
import app.animation2.AnimatedBitmapDrawable;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import app.animation2.FlashViewFactory;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.ViewUtils2;

public class LoginScreenView extends LoginScreenController {
    /**
     * Optional; every use below checks it for null first.
     */
    public LanguageSelector presenter;
    public Button startGameButton;
    public Button myAccountButton;
    public Button stillfrontLoginButton;
    /**
     * Passed to FlashViewFactory.create when the logo drawable is built.
     */
    public FLAAnimationEntity animationEntity;
    /**
     * Elapsed-realtime milliseconds when the logo animation started. It stays 0 until then, which
     * makes onShow's remaining wait negative, so the login flow starts at once.
     */
    public long lastShowTime;
    /**
     * Hint text that replaces the buttons while a stored login proceeds.
     */
    public TextView hintBar;
    /**
     * Holds the login buttons; it is chosen per store in setupViews and faded in or out by onShow.
     */
    public View buttonsContainer;

    /**
     * Forwards the pause to presenter.onStop when a presenter is set.
     */
    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.onStop();
        }
    }

    /**
     * Looks up and wires the login views of one fragment view, then adjusts margins and
     * visibilities by tablet and density bucket. A null view leaves every field unchanged.
     */
    @Override
    public void setupViews(LoginSplashFragment fragment, View view, Bundle savedInstanceState, boolean isRegisteredUser, View.OnClickListener onClickListener) {
        if(view == null) {
            return;
        }
        // Each store check in this method tests this one local value.
        ReleaseConfigurations.Store currentStore = ReleaseConfigurations.Store.GOOGLE_PLAY;
        if (view != null) {
            // Logo handling mirrors onShow: on phones with animations allowed, the static logo is
            // hidden and the animated one is drawn in the animation layer instead.
            final ImageView logoImage = (ImageView) view.findViewById(R.id.logo_login_view);
            if (currentStore.equals(ReleaseConfigurations.Store.CAFE_BAZAAR) && !DisplayUtils.isTablet(fragment.getActivity())) {
                logoImage.setVisibility(View.INVISIBLE);
            }
            if ((currentStore.equals(currentStore) || currentStore.equals(ReleaseConfigurations.Store.KINGDOMS) || currentStore.equals(ReleaseConfigurations.Store.SEASONS) || currentStore.equals(ReleaseConfigurations.Store.CARTOON) || currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS) || currentStore.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS) || currentStore.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC) || currentStore.equals(ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR) || currentStore.equals(ReleaseConfigurations.Store.GAMGOS_IRAN_APPS) || currentStore.equals(ReleaseConfigurations.Store.CARTOON_GEN_ONE)) && logoImage != null) {
                if (AnimationSettings.isAnimationAllowed() && !DisplayUtils.isTablet(fragment.getActivity())) {
                    logoImage.setVisibility(View.INVISIBLE);
                    showLogoAnimation(view, fragment);
                } else {
                    logoImage.setVisibility(View.VISIBLE);
                }
            }
            // Kept in a field so onShow can fade it in or out later.
            hintBar = view.findViewById(R.id.hint_bar);
            if (currentStore.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC)) {
                buttonsContainer = view.findViewById(R.id.login_btns_container_mbc);
            } else {
                buttonsContainer = view.findViewById(R.id.login_btns_container);
            }
            if (currentStore.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC)) {
                startGameButton = (Button) view.findViewById(R.id.start_game_btn_mbc);
            } else {
                startGameButton = (Button) view.findViewById(R.id.start_game_btn);
            }
            // The start and account buttons share the caller's listener, which receives the
            // clicked View and can tell them apart by it.
            startGameButton.setOnClickListener(onClickListener);
            if (currentStore.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC)) {
                myAccountButton = (Button) view.findViewById(R.id.my_account_btn_mbc);
                TextView signInTitle = (TextView) view.findViewById(R.id.sign_in_with_title);
            } else {
                myAccountButton = (Button) view.findViewById(R.id.my_account_btn);
            }
            myAccountButton.setOnClickListener(onClickListener);
            if (currentStore.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC)) {
                ((Button) view.findViewById(R.id.facebook_login)).setOnClickListener(onClickListener);
            }
            if (currentStore.equals(ReleaseConfigurations.Store.KINGDOMS) || currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS) || currentStore.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS) || currentStore.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC)) {
                myAccountButton.setVisibility(View.GONE);
                if (!DisplayUtils.isTablet(buttonsContainer.getContext())) {
                    // Once the start button's size is reported, LoginLayoutOffsetListener adds its
                    // height to the container's top margin.
                    ViewUtils2.whenSizeKnown(startGameButton, new LoginLayoutOffsetListener(this));
                }
            } else if (currentStore.equals(ReleaseConfigurations.Store.CARTOON_GEN_ONE)) {
                myAccountButton.setVisibility(View.GONE);
            }
            if (PelriRelV6App.isConsentGranted() && (currentStore.equals(currentStore) || currentStore.equals(ReleaseConfigurations.Store.SEASONS))) {
                // Looked up, wired and made visible only when consent has been granted.
                stillfrontLoginButton = (Button) view.findViewById(R.id.stillfront_login);
                stillfrontLoginButton.setOnClickListener(onClickListener);
                stillfrontLoginButton.setVisibility(View.VISIBLE);
            }
            if (presenter != null) {
                // A null saved state, or one without the from_settings key, means no welcome.
                boolean showWelcome = savedInstanceState != null && savedInstanceState.containsKey("from_settings");
                presenter.bindViews(view, isRegisteredUser, showWelcome);
            }
            // On phones in density bucket 2 with a presenter, the warrior and horseman views get
            // fixed dp margins: 10 dp left and 150 dp top for one, and 150 dp top with a negative
            // 120 dp right for the other.
            if (!DisplayUtils.isTablet(fragment.getActivity()) && DisplayUtils.getDensityBucket() == 2 && presenter != null && !currentStore.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
                View horseMan = view.findViewById(R.id.warrior_main_login_view);
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) horseMan.getLayoutParams();
                mlp.setMargins(DisplayUtils.dpToPx(10, horseMan.getContext()), DisplayUtils.dpToPx(150, horseMan.getContext()), 0, 0);
                horseMan.setLayoutParams(mlp);
                View horseFace = view.findViewById(R.id.horseman_front_login_view);
                ViewGroup.MarginLayoutParams mlp2 = (ViewGroup.MarginLayoutParams) horseFace.getLayoutParams();
                mlp2.setMargins(0, DisplayUtils.dpToPx(150, horseMan.getContext()), DisplayUtils.dpToPx(-120, horseMan.getContext()), 0);
                horseFace.setLayoutParams(mlp2);
            }
            if (presenter != null) {
                presenter.updateFlag();
            }
            // The tablet check comes first, so tablets and every density bucket other than 1 end
            // by calling onStop, which forwards to presenter.onStart. Bucket 1 phones instead hide
            // the logo layout and resize the soldiers layout.
            if (DisplayUtils.isTablet(fragment.getActivity())) {
                onStop();
            } else if (DisplayUtils.getDensityBucket() == 1) {
                if (presenter != null && !currentStore.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
                    View soldierLayout = view.findViewById(R.id.soldiers_layout);
                    if (soldierLayout != null) {
                        soldierLayout.setVisibility(View.GONE);
                    }
                }
                ((RelativeLayout) view.findViewById(R.id.logo_layout)).setVisibility(View.INVISIBLE);
                RelativeLayout soldiersLayout = (RelativeLayout) view.findViewById(R.id.soldiers_layout);
                ViewGroup.LayoutParams soldiersLayoutLp = soldiersLayout.getLayoutParams();
                // Converts 210 dp with the system display density, for example 315 px at density
                // 1.5; the cast drops any fraction.
                soldiersLayoutLp.height = (int) (210 * Resources.getSystem().getDisplayMetrics().density);
                soldiersLayout.setLayoutParams(soldiersLayoutLp);
                RelativeLayout viewSplash = (RelativeLayout) view.findViewById(R.id.new_login_view_splash);
                if (!currentStore.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
                    viewSplash.setBackgroundResource(R.drawable.img_splash_new);
                }
            } else {
                onStop();
            }
        }
    }

    /**
     * Reapplies the logo choice, then checks the stored credentials to choose between starting the
     * login flow and showing the login buttons. It returns early while the fragment has no view.
     */
    @Override
    public void onShow(LoginSplashFragment fragment, Bundle arguments) {
        if (fragment.getView() == null) {
            return;
        }
        boolean showRegisterDialog = false;
        if (arguments != null) {
            // A missing key reads as false, so the register dialog is forced only when the caller
            // asks for it.
            showRegisterDialog = arguments.getBoolean("param_show_register_dialog");
        }
        ReleaseConfigurations.Store currentStore = ReleaseConfigurations.Store.GOOGLE_PLAY;
        final ImageView logoImage = (ImageView) fragment.getView().findViewById(R.id.logo_login_view);
        if (currentStore.equals(ReleaseConfigurations.Store.CAFE_BAZAAR) && !DisplayUtils.isTablet(fragment.getActivity())) {
            logoImage.setVisibility(View.INVISIBLE);
        }
        if ((currentStore.equals(currentStore) || currentStore.equals(ReleaseConfigurations.Store.KINGDOMS) || currentStore.equals(ReleaseConfigurations.Store.CARTOON) || currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS) || currentStore.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS) || currentStore.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC) || currentStore.equals(ReleaseConfigurations.Store.CARTOON_GEN_ONE)) && logoImage != null) {
            if (AnimationSettings.isAnimationAllowed() && !DisplayUtils.isTablet(fragment.getActivity())) {
                logoImage.setVisibility(View.INVISIBLE);
                showLogoAnimation(fragment.getView(), fragment);
            } else {
                logoImage.setVisibility(View.VISIBLE);
            }
        }
        boolean isPartnerLogin = PreferenceHelper.getBoolean("has_partner_login", false);
        String storedUsername = PreferenceHelper.getString("username", null);
        String storedPass = PreferenceHelper.getString("password", null);
        String storedGuestUsername = PreferenceHelper.getString("org.pelrirel.android.v6.GUEST_USERNAME", null);
        boolean isStfLogin = PelriRelV6App.isConsentGranted() && PreferenceHelper.getBoolean("has_stf_login", false);
        boolean hasStoredLogin = false;
        // A stored login counts when both the username and the password are non-empty, when the
        // partner flag is set, or when a guest username is non-empty. Failing those, a Google
        // sign-in flag or a consented stf flag still counts. For example, a username with an empty
        // password and no flags set gives false.
        if ((storedUsername == null || storedUsername.equals("") || storedPass == null || storedPass.equals("")) && !isPartnerLogin && (storedGuestUsername == null || storedGuestUsername.equals(""))) {
            // Reads the default shared preferences directly and treats a missing app instance as
            // no Google sign-in.
            boolean isGoogleLogin = (PelriRelV6App.instance != null ? PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.instance).getBoolean("has_google_sign_in", false) : false);
            if (isGoogleLogin || isStfLogin) {
                hasStoredLogin = true;
            }
        } else {
            hasStoredLogin = true;
        }
        // Stored-login path: the buttons fade out, then the hint bar fades in, and the language
        // button is hidden.
        if (hasStoredLogin && !showRegisterDialog) {
            LoginScreenController.fadeOut(buttonsContainer, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    LoginScreenController.fadeIn(hintBar);
                }
            });

            if (presenter != null) {
                presenter.hideLanguageButton();
            }
            // Time still owed to reach 2500 ms since the logo started. A logo shown 1000 ms ago
            // gives a 1500 ms delay; one shown 3000 ms ago gives -500, so the flow starts now.
            long difference = 2500 - (SystemClock.elapsedRealtime() - lastShowTime);
            if (difference <= 0) {
                fragment.startLoginFlow();
                return;
            }
            // new Handler() binds to the calling thread's looper, so this must run on a thread
            // that has one, such as the UI thread.
            new Handler().postDelayed(new DialogDelayRunnable(fragment), difference);
            return;
        }
        // Manual path: the buttons and language button appear only after the hint bar has finished
        // fading out.
        LoginScreenController.fadeOut(hintBar, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LoginScreenController.fadeIn(buttonsContainer);

                if (presenter != null) {
                    presenter.showLanguageButton();
                }
            }
        });
    }

    /**
     * Forwards to presenter.onStart when a presenter is set; setupViews also calls this on tablets
     * and on densities other than bucket 1.
     */
    @Override
    public void onStop() {
        if (presenter != null) {
            presenter.onStart();
        }
    }

    /**
     * Builds the looping logo drawable once per fragment. It does nothing when animations are off,
     * on tablets, or when the fragment's flaViews map already holds the logo; otherwise it waits
     * for the animation layer's size and then builds the drawable.
     */
    public final void showLogoAnimation(View view, final LoginSplashFragment fragment) {
        if (view == null || !AnimationSettings.isAnimationAllowed()) {
            return;
        }
        if (!DisplayUtils.isTablet(fragment.getActivity()) && fragment.getFlaViews().get(R.raw.imperia_logo_all) == null) {
            final AnimationLayerFrameLayout animationLayer = (AnimationLayerFrameLayout) view.findViewById(R.id.animation_layer);
            ViewUtils2.whenSizeKnown(animationLayer, new ViewUtils2.OnSizeReadyCallback() {
                @Override
                public void onSizeReady(int layerWidth, int layoutHeight) {
                    // 20 dp in pixels, used as a negative vertical pivot; at density 2 this is 40
                    // px, so pivotY becomes -40.
                    float cutoff = DisplayUtils.dpToPx(20, PelriRelV6App.instance);
                    FlashViewFactory.Options options = new FlashViewFactory.Options(R.raw.imperia_logo_all);
                    // The layer's reported width and height become the drawable's target size, so
                    // the drawable fills the animation layer.
                    options.targetWidth = layerWidth;
                    options.targetHeight = layoutHeight;
                    options.fillMode = 2;
                    options.loop = true;
                    options.pivotX = 0;
                    options.pivotY = -cutoff;
                    options.renderMode = 3;
                    AnimatedBitmapDrawable d = (AnimatedBitmapDrawable) FlashViewFactory.create(options, null, animationEntity);
                    d.controller.setStep(83);
                    animationLayer.setBackground(d);
                    d.startDelayed(0);
                    // Caching the drawable under the logo resource id stops later calls from
                    // building it again.
                    fragment.getFlaViews().put(R.raw.imperia_logo_all, d);
                    // Feeds the 2500 ms minimum display time that onShow enforces.
                    lastShowTime = SystemClock.elapsedRealtime();
                }
            });
        }

    }
}
