/*
 * Drives the login splash screen. setupView binds the views, loads five animations and lets the
 * presenter lay them out and show or hide loading; onShow then either plays the loading-bar
 * sequence or goes straight to the buttons. Each path ends in one of two ways: a login started
 * from stored preferences, as decided by shouldAutoLogin, or the login button container being
 * revealed. Presenter work runs only when a presenter exists, which setCallback supplies on
 * phones; on tablets each presenter call is skipped. Call setCallback before setupView so the
 * presenter can initialise the views, and call setupView before onShow or any refresh, since those
 * read the views and context it stores.
 */
package org.pelrirel.android.v6.mvc.view.login.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.view.login.LoginFragment2;
import org.pelrirel.android.v6.mvc.view.login.LoginPresenter;
import org.pelrirel.android.v6.mvc.view.login.splash.AbstractSplashView;
import org.pelrirel.android.v6.util.AnimationListenerAdapter;
import org.pelrirel.android.v6.util.AppVersionInfo;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;

/**
 * Splash login screen with the login buttons, a hint bar and a loading bar.
 */
public final class LoginSplashView extends AbstractSplashView {

    /**
     * In this class the presenter is assigned only in setCallback and only on phones, so every use
     * of it is null-guarded.
     */
    LoginPresenter presenter;

    private View.OnClickListener clickListener;

    private TextView hintBar;
    View loginBtnsContainer;
    private Button loginButton ;
    Button facebookLoginButton;
    Button myAccountButton;
    /**
     * Last non-null model passed to showHint; updateButtonTexts reapplies its hint so a refresh
     * does not lose it.
     */
    private LoginEntity loginEntity;
    RelativeLayout loadingContainer;
    private ImageView loadingBar;
    private Animation showTextAnim;
    /**
     * A single Animation instance is started on all three login buttons at once, so they animate
     * together.
     */
    Animation showBtnAnim;
    private Animation loadingBarAnim;
    Animation hideLoadingAnim;
    Animation showBtnContainerAnim;
    /**
     * Set in setupView and read by updateButtonTexts for the guest label, so that label needs
     * setupView to have run first.
     */
    private Context context;
    /**
     * Static, so it holds across instances of this class in the process; only tablets set it,
     * which means phones replay the loading sequence on each onShow while the loading container is
     * visible.
     */
    private static boolean animationPlayed = false;

    @Override
    public int getLayoutId() {
        return R.layout.joy_game_login_splashcreen;
    }

    @Override
    public void setCallback(Activity activity, LoginPresenter.LoginCallback callback) {
        // Tablets get no presenter, which turns every later presenter call into a no-op.
        if (!DisplayUtils.isTablet(activity)) {
            presenter = LoginPresenter.getInstance(activity);
            presenter.callback = callback;
        }
    }

    @Override
    public void setController(LoginController controller, LoginFragment2 splashLoginView) {
        if (presenter != null) {
            presenter.controller = controller;
        }
    }

    @Override
    public View initView(View view, Activity activity, boolean animationLoaded) {
        // On phones, or on tablets before the animation has loaded, the view comes back unchanged
        // and the buttons keep their layout visibility.
        if (DisplayUtils.isTablet(activity)) {
            if (animationLoaded) {
                View btnsContainer = view.findViewById(R.id.login_btns_container);
                btnsContainer.setVisibility(View.VISIBLE);

                View startGameBtn = view.findViewById(R.id.start_game_btn);
                startGameBtn.setVisibility(View.VISIBLE);

                View myAccBtn = view.findViewById(R.id.my_account_btn);
                myAccBtn.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    @Override
    public void setupView(LoginFragment2 splashLoginView, View view, Bundle params, boolean isNetworkAvailable, View.OnClickListener clickListener) {
        hintBar = (TextView) view.findViewById(R.id.hint_bar);
        loginBtnsContainer = view.findViewById(R.id.login_btns_container);
        loginButton = (Button) view.findViewById(R.id.joy_game_login_btn);
        // Listeners are attached before presenter.initViews, so the buttons react from the first frame.
        loginButton.setOnClickListener(clickListener);
        facebookLoginButton = (Button) view.findViewById(R.id.joygame_btn_login_fb);
        facebookLoginButton.setOnClickListener(clickListener);
        myAccountButton = (Button) view.findViewById(R.id.joygame_my_account_btn);
        myAccountButton.setOnClickListener(clickListener);
        loadingBar = (ImageView) view.findViewById(R.id.loading_bar_bgr);
        loadingContainer = (RelativeLayout) view.findViewById(R.id.loading_container_login_view);

        this.clickListener = clickListener;
        context = splashLoginView.getActivity();
        FragmentActivity activity = splashLoginView.getActivity();

        showTextAnim = AnimationUtils.loadAnimation(activity, R.anim.login_show_text_animation);
        showBtnAnim = AnimationUtils.loadAnimation(activity, R.anim.login_show_btn_animation);
        showBtnContainerAnim = AnimationUtils.loadAnimation(activity, R.anim.login_show_btn_container_animation);
        hideLoadingAnim  = AnimationUtils.loadAnimation(activity, R.anim.login_hide_loading_container_animation);
        loadingBarAnim = AnimationUtils.loadAnimation(activity, R.anim.login_loading_bar_animation);

        if (presenter != null) {
            int versionCode = AppVersionInfo.getVersionCode(splashLoginView.getActivity());
            // Only the presence of the key counts; its value is ignored, and a null bundle means
            // false.
            boolean fromSettings = params != null && params.containsKey("from_settings");
            presenter.initViews(view, isNetworkAvailable, fromSettings, versionCode);
        }

        // Density bucket 2 on a phone gets the presenter's medium-screen adjustment before
        // refreshViews runs.
        if (!DisplayUtils.isTablet(splashLoginView.getActivity()) && DisplayUtils.getDensityBucket() == 2) {
            if (presenter != null) {
                presenter.adjustForMediumScreen();
            }
        }

        if (presenter != null) {
            presenter.refreshViews();
        }

        // Only phones in density bucket 1 show the loading indicator here; every other device
        // hides it at once.
        if (!DisplayUtils.isTablet(splashLoginView.getActivity()) && DisplayUtils.getDensityBucket() == 1) {
            if (presenter != null) {
                presenter.showLoading();
            }
        } else {
            hideLoading();
        }
        // Runs last so the labels set from preferences override any text the presenter set during
        // initViews or refreshViews.
        updateButtonTexts();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loginBtnsContainer.setAlpha(1.0f);
        loginBtnsContainer.setVisibility(View.VISIBLE);
        loadingContainer.setVisibility(View.INVISIBLE);
        if (presenter != null) {
            presenter.onButtonsShown();
        }
    }

    @Override
    public void showHint(LoginEntity model) {
        // The presenter is refreshed even when model is null; a null model keeps the previous hint
        // and entity.
        if (presenter != null) {
            presenter.refreshViews();
        }
        if (model != null) {
            String hintStr = model.hint;
            hintBar.setText(hintStr);
            loginEntity = model;
            updateButtonTexts();
        }
    }

    @Override
    public void refresh() {
        if (presenter != null) {
            presenter.refreshViews();
        }
        updateButtonTexts();
    }

    @Override
    public void onShow(final LoginFragment2 splashLoginView, Bundle params) {
        // The animated path needs a visible loading container and, on tablets, no earlier
        // playback. The chain is: loadingBarAnim on the bar, then hideLoadingAnim on the
        // container, then auto-login or the button reveal.
        if (loadingContainer != null && loadingContainer.getVisibility() == View.VISIBLE && !animationPlayed) {
            hideLoadingAnim.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    // GONE rather than INVISIBLE, so the container no longer takes layout space
                    // once the button container appears.
                    loadingContainer.setVisibility(View.GONE);

                    // Auto-login is checked only after the loading animation finishes, so
                    // preference changes made meanwhile still count.
                    if (shouldAutoLogin()) {
                        splashLoginView.startLogin();
                        if (presenter != null) {
                            presenter.onAutoLogin();
                        }
                    } else {
                        showBtnContainerAnim.setAnimationListener(new AnimationListenerAdapter(){
                            @Override
                            public void onAnimationStart(Animation animation) {
                                super.onAnimationStart(animation);
                                // Alpha and visibility are set when the container animation
                                // starts, so the buttons appear with it rather than after it.
                                loginBtnsContainer.setAlpha(1.0f);
                                loginBtnsContainer.setVisibility(View.VISIBLE);
                                loginButton.startAnimation(showBtnAnim);
                                facebookLoginButton.startAnimation(showBtnAnim);
                                myAccountButton.startAnimation(showBtnAnim);
                                if (presenter != null) {
                                    presenter.onButtonsShown();
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                        loginBtnsContainer.startAnimation(showBtnContainerAnim);
                    }
                }
            });

            loadingBarAnim.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    // Chains the container fade-out to the end of the bar animation; both
                    // listeners must be set before startAnimation so neither end event is missed.
                    loadingContainer.startAnimation(hideLoadingAnim);
                }
            });

            loadingBar.startAnimation(loadingBarAnim);
            if (DisplayUtils.isTablet(splashLoginView.getActivity())) {
                animationPlayed = true;
            }

        } else {
            // On tablets the loading container is hidden even when it was already hidden or the
            // animation has played before.
            if (DisplayUtils.isTablet(splashLoginView.getActivity())) {
                loadingContainer.setVisibility(View.INVISIBLE);
            }
            if (shouldAutoLogin()) {
                // Alpha 0 and INVISIBLE keep the buttons hidden yet laid out while the login runs.
                loginBtnsContainer.setAlpha(0.0f);
                loginBtnsContainer.setVisibility(View.INVISIBLE);
                splashLoginView.startLogin();
            } else {
                loginBtnsContainer.setAlpha(1.0f);
                loginBtnsContainer.setVisibility(View.VISIBLE);
                loadingContainer.setVisibility(View.INVISIBLE);
                if (presenter != null) {
                    presenter.onButtonsShown();
                }
            }
        }
    }

    @Override
    public <E extends Serializable, C extends Controller> void onUpdate(Object model, Bundle stateParams) {
        if (model instanceof LoginLanguageEntity) {
            if (presenter != null) {
                presenter.onUpdate(model, stateParams);
            }
        }
    }

    /**
     * Auto-login depends on the stored last_login_type. With 1, it needs a non-empty
     * joy_game_username and joy_game_password. With 2, it needs the has_partner_login flag. With
     * 3, it needs a non-empty username and password. Any other value, including the -1 default
     * when nothing is stored, returns false. Example: type 3 with username "a" and password ""
     * gives false.
     */
    static boolean shouldAutoLogin() {
        // The skipAutoSignIn flag overrides all stored credentials.
        if (skipAutoSignIn) {
            return false;
        }

        int lastAuthentication = PreferenceHelper.getInt2("last_login_type", -1);
        switch (lastAuthentication) {
            case 1:
                String savedJoyGameUsername = PreferenceHelper.getString2("joy_game_username", null);
                String savedJoyGamePassword = PreferenceHelper.getString2("joy_game_password", null);
                boolean hasSavedJoyGameUsernameAndPassword = savedJoyGameUsername != null && !savedJoyGameUsername.equals("") && savedJoyGamePassword != null && !savedJoyGamePassword.equals("");
                return hasSavedJoyGameUsernameAndPassword;
            case 2:
                return PreferenceHelper.getBoolean2("has_partner_login", false);
            case 3:
                String savedUsername = PreferenceHelper.getString2(
                        "username", null);
                String savedPassword = PreferenceHelper.getString2(
                        "password", null);
                boolean hasSavedUsernameAndPassword = savedUsername != null && !savedUsername.equals("") && savedPassword != null && !savedPassword.equals("");
                return hasSavedUsernameAndPassword;
            default:
                return false;
        }
    }

    /**
     * Requires setupView to have run, because it writes to the buttons and the hint bar that
     * setupView stores.
     */
    private void updateButtonTexts() {
        if (loginEntity != null) {
            String hintStr = loginEntity.hint;
            hintBar.setText(hintStr);
        }

        String savedUsername = PreferenceHelper.getString2(
                "username", null);
        String savedPassword = PreferenceHelper.getString2(
                "password", null);
        String guestUsername = PreferenceHelper.getString2(
                "org.pelrirel.android.v6.GUEST_USERNAME", null);
        // Only the username and password keys count here; the joy_game credentials checked by
        // shouldAutoLogin do not change this label.
        boolean hasSavedUsernameAndPassword = savedUsername != null
                && savedPassword != null && !savedUsername.equals("")
                && !savedPassword.equals("");

        // Label priority is saved credentials first, then no guest name, then continue. Example: a
        // null username with a stored guest name gives the continue label.
        if (hasSavedUsernameAndPassword) {
            myAccountButton.setText(R.string.new_login_login);
        } else if (guestUsername == null) {
            String playAsGuest = context.getString(R.string.play_as_guest);
            myAccountButton.setText(playAsGuest);
        } else {
            myAccountButton.setText(R.string.login_screen_continue);
        }
       // Both login buttons get the same string resource each time this runs.
       loginButton.setText(R.string.login);
       facebookLoginButton.setText(R.string.login);
    }

    @Override
    public void setActionInProgress(boolean actionInProgress) {
        // Only disables, and only while the presenter reports its buttons as enabled; passing
        // false changes nothing here.
        if (presenter != null && actionInProgress && presenter.buttonsEnabled) {
            presenter.disableButtons();
        }
    }

    @Override
    public void onHide() {
        if (presenter != null) {
            presenter.onHide();
        }
    }

    @Override
    public void hideLoading() {
        if (presenter != null) {
            presenter.hideLoading();
        }
    }

    @Override
    public void updateTexts(Context context) {
        // Same steps as refresh, so a text update also reapplies the stored hint and the
        // preference-based labels.
        if (presenter != null) {
            presenter.refreshViews();
        }
        updateButtonTexts();
    }

}
