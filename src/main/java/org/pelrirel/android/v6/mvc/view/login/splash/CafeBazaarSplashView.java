/*
 * Drives the splash screen for one store variant. It looks up the splash widgets and picks button
 * labels and hint texts from stored credentials. On show it plays a loading-bar sequence that ends
 * either in an automatic login or in the buttons animating in. setCallback obtains the presenter
 * on phones only, and setController and setupView use it when present. setupView must run before
 * showHint, refresh, updateTexts or onShow, because those use its cached views and context without
 * null checks. The static animationStarted flag is shared by all instances and is set only on
 * tablets.
 */
package org.pelrirel.android.v6.mvc.view.login.splash;

import android.app.Activity;
import android.content.Context;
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
import org.pelrirel.android.v6.mvc.view.login.LoginFragment2;
import org.pelrirel.android.v6.mvc.view.login.LoginPresenter;
import org.pelrirel.android.v6.util.AnimationListenerAdapter;
import org.pelrirel.android.v6.util.AppVersionInfo;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.ViewUtils;

public final class CafeBazaarSplashView extends NewLoginSplashView {

    private TextView hintText;
    private TextView hintBar2;
    private TextView firstTimeText;
    private View loginButtonsContainer2;
    private Button startGameButton2;
    private Button myAccountButton2;
    private ImageView loadingBar;
    private RelativeLayout loadingContainer;
    private Context context;
    private LoginEntity loginEntity;
    /**
     * Set only by setCallback on phones; it stays null on tablets, which is why every presenter
     * call below is guarded.
     */
    private LoginPresenter helper2;
    private View.OnClickListener clickListener;
    private Animation showTextAnimation;
    private Animation showButtonAnimation;
    private Animation showButtonContainerAnimation;
    private Animation hideLoadingAnimation;
    private Animation loadingBarAnimation;
    /**
     * Static, so once a tablet has played the loading sequence, later onShow calls from any
     * instance take the direct branch instead.
     */
    private static boolean animationStarted;

    @Override
    public final int getLayoutId() {
        return R.layout.cafe_bazaar_login_splash_screen;
    }

    @Override
    public final void setCallback(Activity host, LoginPresenter.LoginCallback cb) {
        // Tablets get no presenter, so helper2 stays null and the presenter-driven setup in
        // setupView is skipped.
        if (!DisplayUtils.isTablet(host)) {
            helper2 = LoginPresenter.getInstance(host);
            helper2.callback = cb;
        }
    }

    @Override
    public final void setController(LoginController controller, LoginFragment2 lf) {
        if (helper2 != null) {
            helper2.controller = controller;
        }
    }

    @Override
    public final View initView(View view, Activity activity, boolean animationLoaded) {
        // On tablets whose animation is already loaded, the button container and both buttons are
        // shown straight away rather than waiting for onShow's animation chain.
        if (DisplayUtils.isTablet(activity) && animationLoaded) {
            View btnsContainer = view.findViewById(R.id.login_btns_container);
            btnsContainer.setVisibility(View.VISIBLE);
            View startGameBtn = view.findViewById(R.id.start_game_btn);
            startGameBtn.setVisibility(View.VISIBLE);
            View myAccBtn = view.findViewById(R.id.my_account_btn);
            myAccBtn.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public final void setupView(final LoginFragment2 splashLoginView, View view, Bundle savedInstanceState, boolean isNetworkAvailable, View.OnClickListener clickListener) {
        hintText = (TextView) view.findViewById(R.id.hint_text);
        hintBar2 = (TextView) view.findViewById(R.id.hint_bar);
        loginButtonsContainer2 = view.findViewById(R.id.login_btns_container);
        startGameButton2 = (Button) view.findViewById(R.id.start_game_btn);
        startGameButton2.setOnClickListener(clickListener);

        myAccountButton2 = (Button) view.findViewById(R.id.my_account_btn);
        myAccountButton2.setOnClickListener(clickListener);

        firstTimeText = (TextView) view.findViewById(R.id.login_first_time);
        loadingBar = (ImageView) view.findViewById(R.id.loading_bar_bgr);
        loadingContainer = (RelativeLayout) view.findViewById(R.id.loading_container_login_view);

        // Kept for updateLoginButtons, which hands it to the hint text when the user has saved
        // credentials.
        this.clickListener = clickListener;
        // Stored for the string lookups in updateLoginButtons; updateTexts also relies on it
        // instead of its own argument.
        context = splashLoginView.getContext();
        FragmentActivity activity = splashLoginView.getActivity();
        // New Animation objects are loaded on each setup, and onShow attaches its listeners to
        // these instances.
        showTextAnimation = AnimationUtils.loadAnimation(activity, R.anim.login_show_text_animation);
        showButtonAnimation = AnimationUtils.loadAnimation(activity, R.anim.login_show_btn_animation);
        showButtonContainerAnimation = AnimationUtils.loadAnimation(activity, R.anim.login_show_btn_container_animation);
        hideLoadingAnimation = AnimationUtils.loadAnimation(activity, R.anim.login_hide_loading_container_animation);
        loadingBarAnimation = AnimationUtils.loadAnimation(activity, R.anim.login_loading_bar_animation);

        if (helper2 != null) {
            int versionCode = AppVersionInfo.getVersionCode(splashLoginView.getActivity());
            // True whenever a saved state exists and has the key, whatever value is stored under
            // it.
            boolean fromSettings = savedInstanceState != null && savedInstanceState.containsKey("from_settings");
            helper2.initViews(view, isNetworkAvailable, fromSettings, versionCode);
        }

        // Density bucket checks apply to phones only; bucket 2 and bucket 1 each trigger their own
        // presenter adjustment, and other buckets get none.
        if (!DisplayUtils.isTablet(splashLoginView.getActivity()) && DisplayUtils.getDensityBucket() == 2) {
            if (helper2 != null) {
                helper2.adjustForMediumScreen();
            }
        }

        if (!DisplayUtils.isTablet(splashLoginView.getActivity()) && DisplayUtils.getDensityBucket() == 1) {
            if (helper2 != null) {
                helper2.adjustForSmallScreen();
            }
        }

        // Runs even before any LoginEntity arrives; with loginEntity still null, only the
        // credential-based labels and prompt are set.
        updateLoginButtons();
    }

    @Override
    public final void showHint(LoginEntity loginEntity) {
        // A null entity is ignored entirely. The entity is kept so later refreshes reapply its
        // hint, but updateLoginButtons then replaces hintText with a prompt string in both
        // branches, leaving the hint visible only in hintBar2.
        if (loginEntity != null) {
            String hint = loginEntity.hint;
            hintText.setText(hint);
            hintBar2.setText(hint);
            this.loginEntity = loginEntity;
            updateLoginButtons();
        }
    }

    @Override
    public final void refresh() {
        updateLoginButtons();
    }

    @Override
    public final void onShow(final LoginFragment2 splashLoginView, Bundle savedInstanceState) {
        // Chain used while the loading container is visible and not yet played: the loading bar
        // finishes, then the container fades out and goes GONE. After that, either login starts or
        // the button container animates in, starting both buttons when it begins and the hint text
        // when it ends.
        if (loadingContainer != null && loadingContainer.getVisibility() == View.VISIBLE && !animationStarted) {
            hideLoadingAnimation.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    loadingContainer.setVisibility(View.GONE);

                    if (shouldAutoLogin()) {
                        splashLoginView.startLogin();
                    } else {
                        showButtonContainerAnimation.setAnimationListener(new AnimationListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                super.onAnimationStart(animation);
                                // The hint is hidden while the buttons come in and only gets its
                                // own animation once the container's animation has ended.
                                hintText.setVisibility(View.INVISIBLE);
                                loginButtonsContainer2.setAlpha(1);
                                loginButtonsContainer2.setVisibility(View.VISIBLE);

                                startGameButton2.startAnimation(showButtonAnimation);
                                myAccountButton2.startAnimation(showButtonAnimation);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                super.onAnimationEnd(animation);
                                hintText.startAnimation(showTextAnimation);
                            }
                        });

                        loginButtonsContainer2.startAnimation(showButtonContainerAnimation);
                    }
                }
            });

            loadingBarAnimation.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);

                    loadingContainer.startAnimation(hideLoadingAnimation);
                }
            });

            loadingBar.startAnimation(loadingBarAnimation);
            // Only tablets record the start, so on phones this sequence replays on every onShow
            // while the loading container is visible.
            if (DisplayUtils.isTablet(splashLoginView.getActivity())) {
                animationStarted = true;
            }
        } else {
            // Direct path with no loading animation: tablets hide the loading container while
            // keeping its space, and phones leave it as it is.
            if (DisplayUtils.isTablet(splashLoginView.getActivity())) {
                loadingContainer.setVisibility(View.INVISIBLE);
            }
            if (shouldAutoLogin()) {
                // The buttons get both alpha 0 and INVISIBLE before login starts; the other branch
                // restores both, so either earlier state is undone.
                loginButtonsContainer2.setAlpha(0);
                loginButtonsContainer2.setVisibility(View.INVISIBLE);
                splashLoginView.startLogin();
            } else {
                loginButtonsContainer2.setAlpha(1);
                loginButtonsContainer2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Model updates are ignored by this variant.
     */
    @Override
    public final <E extends Serializable, C extends Controller> void onUpdate(Object model, Bundle bundle) {

    }

    @Override
    protected final boolean shouldAutoLogin() {
        // The static skip flag overrides everything else. Otherwise auto-login needs a non-empty
        // stored username and password, or the partner-login flag. For example, username "a" with
        // an empty password gives false unless the partner flag is set. A stored guest name does
        // not count here.
        if (skipAutoSignIn) {
            return false;
        }

        boolean hasPartnerLogin = PreferenceHelper.getBoolean("has_partner_login", false);
        String savedUsername = PreferenceHelper.getString("username", null);
        String savedPassword = PreferenceHelper.getString("password", null);
        boolean shouldDoAutoLogin = (savedUsername != null && !savedUsername.equals("") && savedPassword != null
                && !savedPassword.equals("")) || hasPartnerLogin;
        return shouldDoAutoLogin;
    }

    /**
     * Rebuilds labels from current preferences each time. The first-time branch needs both
     * username and password null, or both empty; a mix such as username "x" with password null
     * falls to the returning-user branch.
     */
    private void updateLoginButtons() {
        if (loginEntity != null) {
            String hint = loginEntity.hint;
            hintText.setText(hint);
            hintBar2.setText(hint);
        }

        String savedUsername = PreferenceHelper.getString("username", null);
        String savedPassword = PreferenceHelper.getString("password", null);
        String gestUsername = PreferenceHelper.getString("org.pelrirel.android.v6.GUEST_USERNAME", null);

        firstTimeText.setText(R.string.login_first_time);
        if ((savedUsername == null && savedPassword == null) || ("".equals(savedUsername) && "".equals(savedPassword))) {
            firstTimeText.setVisibility(View.VISIBLE);

            // Any non-null guest name, even an empty one, switches the start button to the
            // continue label.
            if (gestUsername == null) {
                String playAsGuest = LanguageUtils.formatText("%s\n%s", context.getString(R.string.login_start_game_str),
                        context.getString(R.string.login_as_guest));
                startGameButton2.setText(playAsGuest);
                myAccountButton2.setText(R.string.login_my_account);
            } else {
                startGameButton2.setText(R.string.login_screen_continue);
                myAccountButton2.setText(R.string.login_my_account);
            }

            // First-time users get a plain, non-link hint prompt; returning users below get a
            // clickable one, given the same click listener as the buttons.
            hintText.setText(R.string.new_login_prompt_login_three);
            hintText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.esra_cert, 0, 0, 0);
            ViewUtils.removeLinkStyle(hintText);
        } else {
            firstTimeText.setVisibility(View.INVISIBLE);
            // The start button shows two lines: the start text, then the login-with text followed
            // by the stored username.
            String playAsName = LanguageUtils.formatText("%s\n%s %s", context.getString(R.string.login_start_game_str),
                    context.getString(R.string.login_with), savedUsername);
            startGameButton2.setText(playAsName);
            myAccountButton2.setText(context.getString(R.string.new_login_register));

            hintText.setText(context.getString(R.string.new_login_prompt_login_two_no_social));
            hintText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.esra_cert, 0, 0, 0);
            ViewUtils.setClickableStyle(context, hintText, clickListener, true);
        }
    }

    /**
     * These three callbacks do nothing for this variant, so no presenter work happens on action
     * progress, hide or loading changes.
     */
    @Override
    public final void setActionInProgress(boolean actionInProgress) {}
    @Override
    public final void onHide() {}
    @Override
    public final  void hideLoading() {}
    @Override
    public final void updateTexts(Context activity) {
        updateLoginButtons();
    }
}
