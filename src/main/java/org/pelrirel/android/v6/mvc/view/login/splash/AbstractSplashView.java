/*
 * Defines the contract each login splash variant implements for its host screen, plus two fade
 * helpers and a static flag that subclasses can read to suppress automatic sign-in. In the
 * subclasses, setCallback is what obtains the presenter, so it has to run before setController and
 * setupView. setupView in turn must run before showHint, refresh, updateTexts and onShow, which
 * use the views it looks up. hideView and showView are chained, with the listener of one fade
 * starting the next.
 */
package org.pelrirel.android.v6.mvc.view.login.splash;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.view.login.LoginFragment2;
import org.pelrirel.android.v6.mvc.view.login.LoginPresenter;
import org.pelrirel.android.v6.util.AnimationsUtil;

public abstract class AbstractSplashView {
    /**
     * Static, so one value is shared by every instance; CafeBazaarSplashView.shouldAutoLogin
     * returns false while it is true.
     */
    public static boolean skipAutoSignIn;

    public abstract View initView(View view, Activity activity, boolean animationLoaded);

    public abstract <E extends Serializable, C extends Controller> void onUpdate(Object model, Bundle bundle);

    public abstract void setupView(LoginFragment2 splashLoginView, View view, Bundle savedInstanceState, boolean isNetworkAvailable, View.OnClickListener clickListener);

    public abstract void onHide();

    public abstract void hideLoading();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // empty
    }

    public abstract void showHint(LoginEntity loginEntity);

    public abstract int getLayoutId();

    public abstract void onShow(LoginFragment2 loginFragment, Bundle savedInstanceState);

    public abstract void setController(LoginController loginController, LoginFragment2 loginFragment2);

    public abstract void setCallback(Activity hostActivity, LoginPresenter.LoginCallback loginCallback);

    public abstract void updateTexts(Context context);

    public abstract void refresh();

    public abstract void setActionInProgress(boolean actionInProgress);

    protected final void hideView(final View viewToHide, Animator.AnimatorListener listener) {
        // With no view to fade, the listener is told the animation ended right away so the
        // caller's follow-up step still runs; the listener has to be non-null on this path.
        if (viewToHide == null) {
            listener.onAnimationEnd(null);
        } else {
            viewToHide.animate().alpha(0).setDuration(AnimationsUtil.shortDuration).setListener(listener);
            // After the same duration as the fade, the view is also set to GONE so it stops taking
            // layout space and touches.
            viewToHide.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    viewToHide.setVisibility(View.GONE);
                }
            }, AnimationsUtil.shortDuration);
        }
    }

    protected static void showView(View viewToShow, Animator.AnimatorListener listener) {
        // Visibility is set first because a view left GONE by hideView would not show the fade-in;
        // alpha then animates from its current value up to 1.
        if (viewToShow != null) {
            viewToShow.setVisibility(View.VISIBLE);
            // setListener(listener) replaces any listener an earlier hideView left on this view's
            // animator, so that hide callback does not fire again when this fade-in ends.
            viewToShow.animate().alpha(1).setDuration(AnimationsUtil.shortDuration).setListener(listener);
        } else if (listener != null) {
            // With no view, a supplied listener still gets its end callback immediately; with
            // neither a view nor a listener, nothing happens.
            listener.onAnimationEnd(null);
        }
    }

    public static void setSkipAutoSignIn(boolean hasToSkipAutoSignIn) {
        skipAutoSignIn = hasToSkipAutoSignIn;
    }

}
