/*
 * Runs the login screen, whose animated fragment flow is used only on tablets; on other devices it
 * defers to the parent activity's layout and navigation. On tablets a LanguageSelector and
 * LoginPresenter are wired to the activity, and view changes go through a chain of animator
 * listeners. Each change fades the version view out or slides the current fragment's container up,
 * and the listener then swaps, updates or pops the fragment. Back stack entries are named with the
 * outgoing view's canonical class name, which is also the fragment tag, so popping can find the
 * fragment again. After most transitions a LoginRunnable is posted to the main-thread handler with
 * a 600 ms delay.
 */
package org.pelrirel.android.v6.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.internal.play_billing.SharedBitmapPool;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.zendazo.ZendaZoFragment;
import app.zendazo.ZendaZoLanguageFragment;
import app.flow.LoginPresenter;
import app.listeners.LoginRunnable;
import app.listeners.SlideAnimatorListener;
import app.login.LanguageSelector;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.base.ActivityFragmentManager;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.ViewContract;
import org.pelrirel.android.v6.mvc.view.login.SplashMusic;
import org.pelrirel.android.v6.util.ActivityDispatchRegistry;
import org.pelrirel.android.v6.util.DisplayUtils;

public class LoginActivity 
  extends DispatcherActivity 
  implements LanguageSelector.LanguageDialogListener {

  /**
   * Serves both as the empty back stack count and as the animation resource id 0, which
   * FragmentTransaction treats as no animation.
   */
  public static final int NONE = 0;
  
  /**
   * Created only on tablets and null otherwise, which is why most callers check it before use.
   */
  public LanguageSelector loginController;
  /**
   * Gates popBackStack: a pop runs only while this is true, and both popBackStack and startView
   * clear it.
   */
  public boolean backStackPending;
  /**
   * The distance in pixels that animateContentShift moves the container up, read from resources on
   * tablets only.
   */
  public int animatedOffsetTop;
  public View versionView;

  /**
   * Bound to the main looper, so the delayed LoginRunnable instances posted here run on the UI
   * thread.
   */
  public final Handler loginHandler = new Handler(Looper.getMainLooper());

  /**
   * When set, deliverPendingEntity applies pendingBundle to the current view once and then clears
   * both fields.
   */
  public boolean pendingRestore;
  public Bundle pendingBundle;
  
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // openInitialView uses loginController on tablets without a null check, so the controller and
    // presenter are wired here before super.onCreate.
    if (DisplayUtils.isTablet(this)) {
      loginController = LanguageSelector.create(this);
      loginController.listener = this;
      LoginPresenter loginPresenter = new LoginPresenter();
      loginPresenter.callback = this;
      loginPresenter.updateListener = loginController;
      loginController.presenter = loginPresenter;

      animatedOffsetTop = getResources().getDimensionPixelOffset(R.dimen.login_views_animated_offset_top);
    }
    super.onCreate(savedInstanceState);
    
    try {
        // Logs a Base64 SHA digest of each signing certificate under the tag KeyUtil, and only
        // logs if the package or algorithm lookup fails.
        PackageInfo info = getPackageManager().getPackageInfo(
                getPackageName(), 
                PackageManager.GET_SIGNATURES);
        for (Signature signature : info.signatures) {
            MessageDigest md = MessageDigest.getInstance("SHA");
            md.update(signature.toByteArray());
            Log.d("KeyUtil", Base64.encodeToString(md.digest(), Base64.DEFAULT));
        }
    } catch (PackageManager.NameNotFoundException e) {
        Log.e("KeyUtil", "No such package found", e);
    } catch (NoSuchAlgorithmException e) {
        Log.e("KeyUtil", "Enceyption algorithm not found", e);
    }

    if (currentView != null) {
      currentView.enableViewRoot();
    }
    // Runs last, after the current view is enabled, so the crash dialog has a view to show in.
    showCrashMessage();
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (loginController != null) {
      loginController.onStop();
    }
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (currentView != null) {
      currentView.enableViewRoot();
      // Passing null gives the view no saved parameters when a new intent arrives.
      currentView.applyParams(null);
      showCrashMessage();
    }
    if (loginController != null) {
      loginController.updateFlag();
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
    SharedBitmapPool.clear();
  }

  @Override
  public final void onResumeFragments() {
    super.onResumeFragments();
    if (loginController != null) {
      loginController.onStart();
    }
  }

  @Override
  public final void onSoundServiceConnected() {
    SplashMusic.stop();
  }

  @Override
  public final int getLayoutResId() {
    int layoutResId;
    if (DisplayUtils.isTablet(this)) {
      // The cartoon layout is chosen only when these two store constants are equal; otherwise
      // tablets get the standard login layout.
      if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.CARTOON_GEN_ONE)) {
        layoutResId = R.layout.activity_login_cartoon;
      } else {
        layoutResId = R.layout.activity_login;
      }
    } else {
      layoutResId = R.layout.activity_base;
    }
    return layoutResId;
  }

  @Override
  public final void openInitialView(View rootView) {
    // Stored for animateAlpha; it stays null if the layout lacks this id, and then fades finish at
    // once.
    versionView = rootView.findViewById(R.id.login_verison_id);
    if (DisplayUtils.isTablet(this)) {
      loginController.bindViews(rootView, isNetworkConnected(), false);
      loginController.updateFlag();
    }
    super.openInitialView(rootView);
  }

  @Override
  public final void forwardExtras(Intent intent) {
    super.forwardExtras(intent);
    if (loginController != null) {
      loginController.updateFlag();
    }
  }

  @Override
  public final void deliverPendingEntity() {
    super.deliverPendingEntity();
    // The second tablet check inside this block is redundant, so on tablets the LoginRunnable is
    // always posted 600 ms after the pending bundle is handled.
    if (DisplayUtils.isTablet(this)) {
      if (loginController != null) {
          loginController.updateFlag();
      }
      if (pendingRestore) {
        currentView.applyParams(pendingBundle);
        pendingBundle = null;
        pendingRestore = false;
      }
      
      if (DisplayUtils.isTablet(this)) {
        LoginRunnable checkRealmsRunnable = new LoginRunnable(this);
        loginHandler.postDelayed(checkRealmsRunnable, 600);
      }
    }
  }

  /**
   * Shows the unexpected error dialog once per intent. The extra is removed even when there is no
   * current view, so the dialog is skipped rather than deferred in that case.
   */
  public final void showCrashMessage() {
    Intent intent = getIntent();
    if (intent != null && intent.getBooleanExtra("extra_app_crash", false)) {
      if (currentView != null) {
          currentView.showErrorCodeDialog(R.string.ui_unexpected_error);
      }
      intent.removeExtra("extra_app_crash");
    }
  }

  /**
   * Duration scales with the alpha change over 300 ms. For example, fading from 1.0 to 0 takes 300
   * ms and from 0.5 to 0 takes 150 ms. If there is nothing to animate, the listener's
   * onAnimationEnd is called directly with a null Animator, so listeners passed here must not rely
   * on that argument.
   */
  public final void animateAlpha(final float alpha, final AnimatorListenerAdapter animatorListenerAdapter) {
    if (versionView != null && versionView.getAlpha() != alpha) {
      float delta = Math.abs(alpha - versionView.getAlpha());
      final int duration = (int) (300 * delta);
      versionView.animate().alpha(alpha).setDuration(duration).setListener(animatorListenerAdapter);
    } else if (animatorListenerAdapter != null) {
      animatorListenerAdapter.onAnimationEnd(null);
    }
  }

  /**
   * Needs currentView to be a Fragment. If its view is null, nothing animates and the given
   * listener never runs, so any update that depends on it does not happen.
   */
  public final void animateContentShift(@NonNull final FragmentHeightListener fragmentHeightListener) {
    final View mainContainer = ((Fragment) currentView).getView();
    if (mainContainer != null) {
      final int initialHeight = mainContainer.getHeight();
      final SlideAnimatorListener listener =
          new SlideAnimatorListener(this, mainContainer, initialHeight, fragmentHeightListener);
      DecelerateInterpolator interpolator = new DecelerateInterpolator();
      // Moves up by animatedOffsetTop pixels over 150 ms with deceleration. The current height is
      // captured first and passed to SlideAnimatorListener along with the height listener.
      mainContainer.animate().yBy(-animatedOffsetTop)
        .setInterpolator(interpolator).setDuration(150)
        .setListener(listener);
    }
  }
  
  /**
   * Sets the container height once a slide finishes, and requests a relayout only when the height
   * actually changes.
   */
  public class FragmentHeightListener extends AnimatorListenerAdapter {

    public final String fragmentTag;

    public FragmentHeightListener(final String fragmentTag) {
      this.fragmentTag = fragmentTag;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);
      // Realm selection fragments fill the container, all others wrap their content
      int newHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
      // Tags are matched against canonical class names, so only the tags
      // "app.zendazo.ZendaZoFragment" and "app.zendazo.ZendaZoLanguageFragment" get a full-height
      // container.
      if (ZendaZoFragment.class.getCanonicalName().equals(fragmentTag)
        || ZendaZoLanguageFragment.class.getCanonicalName().equals(fragmentTag)) {
        newHeight = ViewGroup.LayoutParams.FILL_PARENT;
      } 
      // Updating fragment height after the animation completes
      final ViewGroup.LayoutParams lp = LoginActivity.this.mainContainer.getLayoutParams();
      // Setting layout params triggers a layout pass, so they are written back only when the
      // height differs.
      if (lp.height != newHeight) {
        lp.height = newHeight;
        LoginActivity.this.mainContainer.setLayoutParams(lp);
      }
    }
  }
  
  /**
   * Runs after the version view fades out in startView. Tags are compared with canonical class
   * names, so a tag must be a view's canonical class name to match the current view.
   */
  private class TransitionEndListener extends AnimatorListenerAdapter {
    private final String fragmentTag;
    private final Bundle savedArgs;
    private final Serializable entity;
    private final LoginActivity activity;

    private TransitionEndListener(LoginActivity activity, String fragment, Bundle args, Serializable entity) {
      this.activity = activity;
      this.fragmentTag = fragment;
      this.savedArgs = args;
      this.entity = entity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);
      final ActivityFragmentManager fm = activity.getSafeFragmentManager();
      // A null current view, or one whose canonical class name differs from the tag, leads to a
      // new fragment built from savedArgs. Otherwise the existing view is updated in place with
      // the entity.
      if (activity.currentView == null || !activity.currentView.getClass().getCanonicalName().equals(fragmentTag)) {
        // we need to open different fragment
        activity.addViewFragment(activity.createView(savedArgs, fragmentTag), fragmentTag, fm);
      } else if (activity.currentView.getClass().equals(activity.currentView.getClass())) {
        // we have the same fragment
        // update it
        activity.updateCurrentView(entity, savedArgs);
        if (DisplayUtils.isTablet(activity)) {
          final LoginRunnable r = new LoginRunnable(activity);
          activity.loginHandler.postDelayed(r, 600);
        }
        activity.showCrashMessage();
      } else {
        // slide the current fragment out before updating it
        activity.animateContentShift(new NestedTransitionEndListener(this, fragmentTag));
      }
    }
  }

  private class NestedTransitionEndListener extends FragmentHeightListener {
    private final TransitionEndListener transitionListener;

    private NestedTransitionEndListener(TransitionEndListener transitionListener, String fragmentTag) {
      super(fragmentTag);
      this.transitionListener = transitionListener;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
      // The superclass sets the container height for the new tag first; after that the view is
      // updated with the entity and args saved in the enclosing TransitionEndListener.
      super.onAnimationEnd(animation);
      final Serializable entity = transitionListener.entity;
      final LoginActivity a = transitionListener.activity;
      final Bundle args = transitionListener.savedArgs;
      a.updateCurrentView(entity, args);
      if (DisplayUtils.isTablet(a)) {
        final LoginRunnable r = new LoginRunnable(a);
        a.loginHandler.postDelayed(r, 600);
      }
      a.showCrashMessage();
    }
  }

  /**
   * Runs after the version view fades out in popBackStack: pops the top back stack entry, makes
   * the fragment tagged with that entry's name the current view with the saved args, and then
   * fades the screen back in.
   */
  private class BackStackPopListener extends FragmentHeightListener {

    private final LoginActivity activity;
    private final ActivityFragmentManager manager;
    private final Bundle savedArgs;

    private BackStackPopListener(LoginActivity activity, String fragmentTag, ActivityFragmentManager manager, Bundle savedArgs) {
      super(fragmentTag);
      this.activity = activity;
      this.manager = manager;
      this.savedArgs = savedArgs;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);
      // The pop runs synchronously so that findFragmentByTag sees the restored fragment. The tag
      // is the popped entry's name, which replaceFragment set to the canonical class name of the
      // view it replaced.
      manager.popBackStackImmediate();
      // If no fragment has that tag, currentView becomes null and the args are dropped, but the
      // LoginRunnable is still posted.
      activity.currentView = (ViewContract<Serializable, ?>) manager.findFragmentByTag(fragmentTag);
      if (activity.currentView != null) {
        activity.currentView.onViewShown();
        activity.currentView.applyParams(savedArgs);
      }
      activity.loginHandler.postDelayed(new LoginRunnable(activity), 600);
    }
  }

  private class BackStackReplaceListener extends FragmentHeightListener {

    private final String tag;
    private final ViewContract fragment;
    private final FragmentManager manager;
    private final LoginActivity activity;

    /**
     * Gets the tag twice: as fragmentTag, which the superclass uses to pick the container height,
     * and as tag, under which the fragment is added.
     */
    public BackStackReplaceListener(LoginActivity activity, final String fragmentTag, final ViewContract fragment, final String tag, final FragmentManager manager) {
      super(fragmentTag);
      this.activity = activity;
      this.fragment = fragment;
      this.tag = tag;
      this.manager = manager;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);
      // Runs only after the slide and height update, so the new fragment replaces the old one once
      // the old content has moved out.
      activity.replaceFragment(fragment, tag, manager);
    }
  }

  @Override
  public final <E extends Serializable> void addViewFragment(final ViewContract<Serializable, ?> fragment, final String tag, final FragmentManager manager) {
    if(!DisplayUtils.isTablet(this)) {
      super.addViewFragment(fragment, tag, manager);
      return;
    }
    if (fragment != null && manager != null) {
      // With an empty back stack or no current view there is nothing to slide away, so the
      // replacement happens at once. A null fragment or manager does nothing.
      if (manager.getBackStackEntryCount() == NONE || currentView == null) {
        replaceFragment(fragment, tag, manager);
      } else {
        // animate previous fragments
        animateContentShift(new BackStackReplaceListener(this, tag, fragment, tag, manager));
      }
    }

  }

  public final void replaceFragment(final ViewContract<Serializable, ?> fragment, final String tag, final FragmentManager manager) {
    final FragmentTransaction transaction = manager.beginTransaction();
    final int enterResId = R.anim.login_fragment_enter;
    final int noAnim = NONE;
    // The enter animation runs on both enter and pop enter, and exit and pop exit have none.
    transaction.setCustomAnimations(enterResId, noAnim, enterResId, noAnim);
    transaction.replace(R.id.main_container, (Fragment) fragment, tag);

    if (currentView != null) {
      // The entry is named after the outgoing view's canonical class name, and popBackStack uses
      // that name as the tag to restore it. The first fragment, added when currentView is null, is
      // not put on the back stack.
      transaction.addToBackStack(currentView.getClass().getCanonicalName());
    }
    // Set before commit so that code running during executePendingTransactions already sees the
    // new view.
    currentView = fragment;
    transaction.commit();
    // Running the transaction now, instead of on a later frame, keeps currentView and the fragment
    // manager in step for the next call.
    manager.executePendingTransactions();
  }

  @Override
  public final <E extends Serializable> void startView(final String fragmentTag, final E entity, final Bundle savedArgs, boolean addToStack) {
    if(!DisplayUtils.isTablet(this)) {
      super.startView(fragmentTag, entity, savedArgs, addToStack);
      return;
    }
    // Hide the dialog
    final LanguageSelector loginController = this.loginController;
    // The language dialog is closed before any transition so it does not stay over the outgoing
    // view.
    if (loginController.dialogOpen) {
      loginController.hideLanguageDialog();
    }
    final Class<?> clazz = ActivityDispatchRegistry.getActivityClassFor(fragmentTag);
    // The registry decides which activity hosts the tag. If it is this activity, the entity and
    // args are stored in the intent under "entity" and "view_params" and the switch happens in
    // place after the version view fades out. Otherwise the controller is stopped and the parent
    // starts the view elsewhere.
    if (LoginActivity.class.equals(clazz)) {
      // the fragment requires instance of Login activity
      // make sure we have the entity in the activity intent
      final Intent intent = getIntent();
      intent.putExtra("entity", entity);
      intent.putExtra("view_params", savedArgs);
      backStackPending = false;
      animateAlpha(0f, new TransitionEndListener(this, fragmentTag, savedArgs, entity));
    } else {
      if (loginController != null) {
        loginController.onStop();
      }
      super.startView(fragmentTag, entity, savedArgs, addToStack);
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results for these three request codes go to the current fragment; any other code is handled
    // by the parent.
    if (requestCode == 9001
        || requestCode == 131073 || requestCode == 1001) {
      if (currentView != null) {
        ((Fragment) currentView).onActivityResult(requestCode, resultCode, data);
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public final void popBackStack(Bundle savedArgs) {
    if(!DisplayUtils.isTablet(this)) {
      super.popBackStack(savedArgs);
      return;
    }
    final ActivityFragmentManager fm = getSafeFragmentManager();
    final int count = fm.fragmentManager.getBackStackEntryCount();
    // Does nothing when the back stack is empty or no pop is pending. Clearing the flag before the
    // fade means repeated calls during the animation do not pop again.
    if (count > 0 && backStackPending) {
      final String fragmentClass = fm.fragmentManager.getBackStackEntryAt(count - 1).getName();
      backStackPending = false;
      animateAlpha(0f, new BackStackPopListener(this, fragmentClass, fm, savedArgs));
    }
  }

  @Override
  public final void onLanguageChanged() {
    // Assumes the current view is an AbstractView; the cast fails for any other ViewContract.
    if (currentView != null) {
      ((AbstractView) currentView).onLanguageChanged();
    }
  }

  @Override
  public final void onLanguageDialogClosed() {
    
  }

}
