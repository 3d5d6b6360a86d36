/*
 * Runs the default splash screen. It shows the buttons and logo according to store and device
 * type, and builds and plays an animated logo on phones when animations are allowed. It forwards
 * lifecycle and text events to the shared login presenter. On show it either fades the buttons out
 * and starts login after a minimum logo time, or fades the hint bar out and the buttons in.
 * setCallback must run before setController and setupView, which only reach the presenter when
 * setCallback stored one, and that happens on phones only. playLogoAnimation records
 * splashStartTime, which onShow's login delay is measured against.
 */
package org.pelrirel.android.v6.mvc.view.login.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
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

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FlaAnimationCache;
import org.pelrirel.android.v6.animation.flashanimation.FlashAnimationDrawable;
import org.pelrirel.android.v6.animation.flashanimation.HandlerFrameLoop;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.view.login.LoginFragment2;
import org.pelrirel.android.v6.mvc.view.login.LoginPresenter;
import org.pelrirel.android.v6.util.AppVersionInfo;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.ViewChildUtils;

public class NewLoginSplashView extends AbstractSplashView {
    private TextView hintBar;
    private Button startGameButton;
    private Button myAccountButton;
    private View loginButtonsContainer;
    /**
     * Non-null only after setCallback on a phone; on tablets all presenter work below is skipped.
     */
    private LoginPresenter helper;

    FLAAnimationEntity logoAnimation;
    /**
     * Zero until the logo drawable is first built; onShow compares elapsed time against it to
     * enforce the minimum logo time.
     */
    long splashStartTime;


    @Override
    public View initView(View view, Activity activity, boolean animationLoaded) {
        // On tablets with the animation loaded, the buttons are shown at once; for the KINGDOMS
        // store the account button keeps the layout's visibility, and setupView sets it to GONE.
        if (DisplayUtils.isTablet(activity) && animationLoaded) {
            View btnsContainer = view.findViewById(R.id.login_btns_container);
            btnsContainer.setVisibility(View.VISIBLE);
            View startGameBtn = view.findViewById(R.id.start_game_btn);
            startGameBtn.setVisibility(View.VISIBLE);
            View myAccBtn = view.findViewById(R.id.my_account_btn);
            if (!ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.KINGDOMS)) {
                myAccBtn.setVisibility(View.VISIBLE);
            }
        }

        if (AnimationSettings.isAnimationAllowed()) {
            // Reused as the source when the logo drawable is built. It stays null when animations
            // are off.
            logoAnimation = FlaAnimationCache.getAnimation(R.raw.imperia_logo_all);
        }

        return view;
    }

    @Override
    public void setupView(final LoginFragment2 splashLoginView, View view, Bundle savedInstanceState, boolean isNetworkAvailable, View.OnClickListener clickListener) {
        // A null view ends setup with no fields assigned, so later calls that use the buttons must
        // not run after it.
        if (view == null) {
            return;
        }

        if (view != null) {
            ImageView logoView = (ImageView) view.findViewById(R.id.logo_login_view);
            // Logo rules by store: hidden on CAFE_BAZAAR phones. For GOOGLE_PLAY and KINGDOMS it
            // is hidden and replaced by the animated logo on phones with animations allowed, and
            // shown as a still image otherwise. Other stores keep the layout's visibility, and
            // onShow applies the same rules again.
            if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.CAFE_BAZAAR) && !DisplayUtils.isTablet(splashLoginView.getActivity())) {
                logoView.setVisibility(View.INVISIBLE);
            }

            if ((ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.GOOGLE_PLAY) || ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.KINGDOMS)) && logoView != null) {
                if (AnimationSettings.isAnimationAllowed() && !DisplayUtils.isTablet(splashLoginView.getActivity())) {
                    logoView.setVisibility(View.INVISIBLE);
                    playLogoAnimation(view, splashLoginView);
                } else {
                    logoView.setVisibility(View.VISIBLE);
                }
            }
        }

        hintBar = (TextView) view.findViewById(R.id.hint_bar);
        loginButtonsContainer = view.findViewById(R.id.login_btns_container);
        startGameButton = (Button) view.findViewById(R.id.start_game_btn);
        startGameButton.setOnClickListener(clickListener);
        myAccountButton = (Button) view.findViewById(R.id.my_account_btn);
        myAccountButton.setOnClickListener(clickListener);

        if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.KINGDOMS)) {
            myAccountButton.setVisibility(View.GONE);
            if (!DisplayUtils.isTablet(loginButtonsContainer.getContext())) {
                // push the buttons container down by the start button's height
                ViewChildUtils.onSizeProvided(startGameButton, new ViewChildUtils.OnSizeProvidedListener() {
                    @Override
                    public void onSizeProvided(int width, int height) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) loginButtonsContainer
                                .getLayoutParams();
                        // The margin is increased by the measured height rather than assigned, so
                        // each time this callback runs it adds to whatever margin is already
                        // there.
                        lp.topMargin += height;
                        loginButtonsContainer.setLayoutParams(lp);
                    }
                });
            }
        }

        // Initialize LoginPresenter
        if (helper != null) {
            int versionCode = AppVersionInfo.getVersionCode(splashLoginView.getActivity());
            boolean fromSettings = savedInstanceState != null && savedInstanceState.containsKey("from_settings");
            // fromSettings is true whenever the saved state holds the key, regardless of its
            // value.
            helper.initViews(view, isNetworkAvailable, fromSettings, versionCode);
        }

        if (!DisplayUtils.isTablet(splashLoginView.getActivity()) && DisplayUtils.getDensityBucket() == 2) {
            if (helper != null) {
                helper.adjustForMediumScreen();
            }
        }

        if (helper != null) {
            helper.refreshViews();
        }

        // Compact layout for the lowest density bucket on phones
        if (!DisplayUtils.isTablet(splashLoginView.getActivity()) && DisplayUtils.getDensityBucket() == 1) {
            if (helper != null) {
                helper.adjustForSmallScreen();
            }

            // The logo block is hidden and the soldiers block is resized to 210
            // density-independent pixels using the system display density; at density 1.5 that is
            // 315 pixels.
            RelativeLayout logoLayout = (RelativeLayout) view.findViewById(R.id.logo_layout);
            logoLayout.setVisibility(View.INVISIBLE);

            RelativeLayout soldiersLayout = (RelativeLayout) view.findViewById(R.id.soldiers_layout);
            ViewGroup.LayoutParams layoutParams = soldiersLayout.getLayoutParams();
            layoutParams.height = (int) (210 * Resources.getSystem().getDisplayMetrics().density);
            soldiersLayout.setLayoutParams(layoutParams);
            RelativeLayout newLoginView = (RelativeLayout) view.findViewById(R.id.new_login_view_splash);

            // CAFE_BAZAAR keeps the layout's background here; every other store gets the splash
            // image.
            if (!ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
                newLoginView.setBackgroundResource(R.drawable.img_splash);
            }
        } else {
            // Runs for tablets and for every phone not in bucket 1, so only the bucket-1 phone
            // path leaves the presenter's loading state as it is.
            hideLoading();
        }
    }

    /**
     * Both setupView and onShow call this. The fragment's map, keyed by the raw resource id,
     * records that the drawable exists, so once it is stored further calls do nothing.
     */
    private void playLogoAnimation(View view, final LoginFragment2 splashLoginView) {
        if (view != null && AnimationSettings.isAnimationAllowed() && !DisplayUtils.isTablet(splashLoginView.getActivity())) {
            if (splashLoginView.getFlaViews().get(R.raw.imperia_logo_all) == null) {
                final AnimationLayerFrameLayout animationHolder = (AnimationLayerFrameLayout) view.findViewById(R.id.animation_layer);
                // Building waits until the holder has a measured size, so the drawable is created
                // at exactly those dimensions.
                ViewChildUtils.onSizeProvided(animationHolder, new ViewChildUtils.OnSizeProvidedListener() {
                    @Override
                    public final void onSizeProvided(final int width, final int height) {
                        AnimationFactory.AnimationBuilder builder = new AnimationFactory.AnimationBuilder(R.raw.imperia_logo_all);
                        builder.setSize(width, height);
                        // Playback is configured to start at frame 2 and loop; the root then gets
                        // 151 as its loop start frame, and seekToFrame(0) after attaching moves it
                        // to frame 0.
                        builder.startFrame = 2;
                        builder.loopEnabled = true;
                        builder.type = 3;
                        FlashAnimationDrawable drawable = (FlashAnimationDrawable) AnimationFactory.createAnimation(builder, null, logoAnimation);

                        drawable.animationRoot.setLoopStartFrame(drawable.loopStartFrame = 151);
                        ImageUtil.setDrawableAtImageView(animationHolder, drawable);
                        drawable.animationRoot.seekToFrame(0);

                        // start the render loop
                        if (drawable.renderLoop == null) {
                            drawable.renderLoop = new HandlerFrameLoop(drawable);
                            drawable.renderLoop.setRunning(true);
                            drawable.renderLoop.post(drawable.renderLoop);
                        }
                        // A drawable that already has a loop is only resumed here; a new loop is
                        // created, marked running and posted once before this resume.
                        drawable.renderLoop.resume();
                        // splashStartTime is set only here, when a new drawable has actually been
                        // built and stored.
                        splashLoginView.getFlaViews().put(R.raw.imperia_logo_all, drawable);
                        splashStartTime = SystemClock.elapsedRealtime();
                    }
                });
            }
        }
    }

    @Override
    public void showHint(LoginEntity loginEntity) {
        // The presenter is refreshed even for a null entity; the hint bar text only changes when
        // both the entity and the bar exist.
        if (helper != null) {
            helper.refreshViews();
        }
        if (loginEntity != null && hintBar != null) {
            hintBar.setText(loginEntity.hint);
        }
    }

    @Override
    public void hideLoading() {
        if (helper != null) {
            helper.hideLoading();
        }
    }

    /**
     * Auto-login happens if any of four things holds: a non-empty stored username and password,
     * the partner-login flag, a non-empty guest name, or the Google sign-in flag in the app's
     * default shared preferences. For example, a guest name "g" alone gives true. The static
     * skipAutoSignIn flag is not read here.
     */
    protected boolean shouldAutoLogin() {
        boolean hasPartnerLogin = PreferenceHelper.getBoolean("has_partner_login", false);
        String savedUsername = PreferenceHelper.getString("username", null);
        String savedPassword = PreferenceHelper.getString("password", null);
        String gestUsername = PreferenceHelper.getString("org.pelrirel.android.v6.GUEST_USERNAME", null);
        boolean shouldDoAutoLogin =
                savedUsername != null && !savedUsername.equals("") && savedPassword != null && !savedPassword.equals("")
                        || hasPartnerLogin
                        || gestUsername != null && !gestUsername.equals("")
                        || PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance().getApplicationContext())
                        .getBoolean("has_google_sign_in", false);
        return shouldDoAutoLogin;
    }

    @Override
    public <E extends Serializable, C extends Controller> void onUpdate(Object model, Bundle bundle) {
        // Only language entities reach the presenter; any other model is dropped.
        if (model instanceof LoginLanguageEntity) {
            if (helper != null) {
                helper.onUpdate(model, bundle);
            }
        }
    }

    @Override
    public void refresh() {
        if (helper != null) {
            helper.refreshViews();
        }
    }

    @Override
    public void setActionInProgress(boolean actionInProgress) {
        if (helper != null) {
            // Only the switch to in-progress is forwarded, and only when the presenter has an
            // action pending; false is ignored.
            if (actionInProgress && helper.isActionPending) {
                helper.onActionInProgress();
            }
        }
    }

    @Override
    public void onHide() {
        if (helper != null) {
            helper.onHide();
        }
    }

    @Override
    public void setCallback(Activity host, LoginPresenter.LoginCallback cb) {
        if (!DisplayUtils.isTablet(host)) {
            helper = LoginPresenter.getInstance(host);
            helper.callback = cb;
        }
    }

    @Override
    public void setController(LoginController controller, LoginFragment2 lf) {
        if (helper != null) {
            helper.controller = controller;
        }
    }

    @Override
    public void updateTexts(Context activity) {
        // Needs setupView to have assigned both buttons first; the presenter refresh follows the
        // label change.
        startGameButton.setText(activity.getString(R.string.btn_splash_view_login_google));
        myAccountButton.setText(activity.getString(R.string.btn_splash_view_login_imperia));

        if (helper != null) {
            helper.refreshViews();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_login_view_splash_screen;
    }

    @Override
    public void onShow(final LoginFragment2 splashLoginView, Bundle savedInstanceState) {
        // Without a fragment or its root view nothing is updated, and no login is started.
        if (splashLoginView == null || splashLoginView.getView() == null) {
            return;
        }

        boolean isRegisterDialogRequested = false;
        if (savedInstanceState != null) {
            // When the saved state asks for the register dialog, auto-login is suppressed and the
            // buttons are shown instead.
            isRegisterDialogRequested = savedInstanceState.getBoolean("param_show_register_dialog");
        }

        // The same store-based logo rules as setupView are reapplied on every show;
        // playLogoAnimation does nothing if the drawable is already built.
        ImageView splashLogo = (ImageView) splashLoginView.getView().findViewById(R.id.logo_login_view);
        if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.CAFE_BAZAAR) && !DisplayUtils.isTablet(splashLoginView.getActivity())) {
            splashLogo.setVisibility(View.INVISIBLE);
        }

        if ((ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.GOOGLE_PLAY) || ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.KINGDOMS)) && splashLogo != null) {
            if (AnimationSettings.isAnimationAllowed() && !DisplayUtils.isTablet(splashLoginView.getActivity())) {
                splashLogo.setVisibility(View.INVISIBLE);
                playLogoAnimation(splashLoginView.getView(), splashLoginView);
            } else {
                splashLogo.setVisibility(View.VISIBLE);
            }
        }

        if (shouldAutoLogin() && !isRegisterDialogRequested) {
            // Auto-login path: the buttons fade out and, once that fade ends, the hint bar fades
            // in.
            hideView(loginButtonsContainer, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    showView(hintBar, null);
                }
            });

            if (helper != null) {
                helper.onAutoLogin();
            }

            // let the logo animation play for at least 2.5 seconds before logging in
            long animationLeftTime = 2500L - (SystemClock.elapsedRealtime() - splashStartTime);
            if (animationLeftTime <= 0) {
                splashLoginView.startLogin();
            } else {
                // The handler uses the calling thread's looper, so the delayed startLogin runs on
                // that same thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        splashLoginView.startLogin();
                    }
                }, animationLeftTime);
            }
        } else {
            // Manual path: the hint bar fades out, then the buttons fade in and the presenter is
            // told they are shown; with no hint bar both steps run immediately.
            hideView(hintBar, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    showView(loginButtonsContainer, null);
                    if (helper != null) {
                        helper.onButtonsShown();
                    }
                }
            });
        }
    }
}
