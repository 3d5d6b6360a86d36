/*
 * Drives the looping login backdrop: seven ImageViews, each showing a decoded bitmap and running a
 * view Animation loaded from resources. init must run first, because it finds the views, decodes
 * their bitmaps, loads the animations and attaches end listeners. start then launches every
 * animation, and each listener restarts its animation when it ends, so the scene loops without a
 * timer. stop sets the shared stopped flag before clearing the views, and the listeners read that
 * flag to break the loop. Both warrior views play the same warriorAnimation instance, so a single
 * listener restarts both of them.
 */
package animation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.BitmapLoader;

public final class LoginAnimator implements AnimationController {
    /**
     * Every view and animation field is assigned by init. start uses them without null checks, so
     * calling start before init throws a NullPointerException.
     */
    public ImageView horsemanFrontView;
    public ImageView warriorOneView;
    public ImageView warriorMainView;
    public ImageView horsemanBackView;
    public ImageView horsemanMainView;
    public ImageView dustTwoView;
    public ImageView dustOneView;
    /**
     * There is one Animation per view, except warriorAnimation, which warriorOneView and
     * warriorMainView share.
     */
    public Animation horsemanFrontAnimation;
    public Animation horsemanBackAnimation;
    public Animation horsemanMainAnimation;
    public Animation warriorAnimation;

    public Animation dustOneAnimation;
    public Animation dustTwoAnimation;

    /**
     * Set by stop and cleared by start. clearAnimation still fires the end listeners (posted,
     * once the views have drawn), so they must not restart the animations after a stop.
     */
    public boolean stopped;

    /**
     * Restarting from onAnimationEnd repeats the animation until stop. This replaces any listener
     * already set on that Animation.
     */
    public void restartOnEnd(final View view, Animation animation) {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!stopped) {
                    view.startAnimation(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Variant of restartOnEnd for an Animation shared by two views: when it ends, it is started on
     * both views again, which keeps them in step. Like restartOnEnd, it overwrites any listener
     * already on the Animation and does nothing once stopped is set.
     */
    private void restartBothOnEnd(final View first, final View second, Animation animation) {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!stopped) {
                    first.startAnimation(animation);
                    second.startAnimation(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public LoginAnimator() {
    }

    @Override
    public void start() {
        // The flag is cleared before any animation starts, so the end listeners loop again after
        // an earlier stop.
        stopped = false;
        dustTwoView.startAnimation(dustTwoAnimation);
        dustOneView.startAnimation(dustOneAnimation);

        horsemanFrontView.startAnimation(horsemanFrontAnimation);
        // The same warriorAnimation is started on both warrior views. Its one listener, set in
        // init by restartBothOnEnd, restarts both.
        warriorOneView.startAnimation(warriorAnimation);
        warriorMainView.startAnimation(warriorAnimation);
        horsemanBackView.startAnimation(horsemanBackAnimation);
        horsemanMainView.startAnimation(horsemanMainAnimation);
    }

    @Override
    public void init(View container) {
        Context context = container.getContext();
        // The animations are loaded before the listeners are attached at the end of this method,
        // because restartOnEnd sets each listener on these exact instances.
        horsemanFrontAnimation = AnimationUtils.loadAnimation(context, R.anim.login_fron_horseman_animation);
        warriorAnimation = AnimationUtils.loadAnimation(context, R.anim.login_warriors_animation);
        horsemanBackAnimation = AnimationUtils.loadAnimation(context, R.anim.login_back_horseman_animation);
        horsemanMainAnimation = AnimationUtils.loadAnimation(context, R.anim.login_main_horseman_animation);

        dustOneAnimation = AnimationUtils.loadAnimation(context, R.anim.login_dust_one_animation);
        dustTwoAnimation = AnimationUtils.loadAnimation(context, R.anim.login_dust_two_animation);

        Resources resources = context.getResources();
        // Each view is looked up in container and then given its bitmap. findViewById returns null
        // for an id that is not in the container, and the setImageBitmap call right after would
        // then throw.
        horsemanFrontView = container.findViewById(R.id.horseman_front_login_view);
        Bitmap bitmapHorsemanFront = BitmapLoader.decodeRawResource(resources, R.drawable.horseman3, 1);
        horsemanFrontView.setImageBitmap(bitmapHorsemanFront);

        warriorOneView = container.findViewById(R.id.warrior_one_login);
        Bitmap bitmapWarriorOne = BitmapLoader.decodeRawResource(resources, R.drawable.warrior1, 1);
        warriorOneView.setImageBitmap(bitmapWarriorOne);

        warriorMainView = container.findViewById(R.id.warrior_main_login_view);
        Bitmap bitmapWarriorMain = BitmapLoader.decodeRawResource(resources, R.drawable.warrior2, 1);
        warriorMainView.setImageBitmap(bitmapWarriorMain);

        horsemanMainView = container.findViewById(R.id.horseman_main_login_view);
        Bitmap bitmapHorsemanMain = BitmapLoader.decodeRawResource(resources, R.drawable.horseman2, 1);
        horsemanMainView.setImageBitmap(bitmapHorsemanMain);

        horsemanBackView = container.findViewById(R.id.horseman_back_login_view);
        Bitmap bitmapHorsemanBack = BitmapLoader.decodeRawResource(resources, R.drawable.horseman1, 1);
        horsemanBackView.setImageBitmap(bitmapHorsemanBack);

        dustOneView = container.findViewById(R.id.dust_one_login);
        Bitmap bitmapDustOne = BitmapLoader.decodeRawResource(resources, R.drawable.dust_1, 2);
        dustOneView.setImageBitmap(bitmapDustOne);

        dustTwoView = container.findViewById(R.id.dust_two_login_view);
        Bitmap bitmapDustTwo = BitmapLoader.decodeRawResource(resources, R.drawable.dust_2, 2);
        dustTwoView.setImageBitmap(bitmapDustTwo);

        // Listeners are attached last, once every view and animation field is set, because each
        // listener captures the view it restarts.
        restartOnEnd(dustTwoView, dustTwoAnimation);
        restartOnEnd(dustOneView, dustOneAnimation);

        restartOnEnd(horsemanFrontView, horsemanFrontAnimation);
        restartOnEnd(warriorMainView, warriorAnimation);
        // An Animation keeps only one listener. This call replaces the one set for
        // warriorMainView with one that restarts both warrior views.
        restartBothOnEnd(warriorOneView, warriorMainView, warriorAnimation);
        restartOnEnd(horsemanBackView, horsemanBackAnimation);
        restartOnEnd(horsemanMainView, horsemanMainAnimation);
    }

    @Override
    public void stop() {
        stopped = true;
        // horsemanMainView is null until init runs, so calling stop before init only sets the
        // flag. It is the only view checked, since init assigns all seven in one pass.
        if (horsemanMainView != null) {
            horsemanMainView.clearAnimation();
            horsemanBackView.clearAnimation();
            warriorOneView.clearAnimation();
            warriorMainView.clearAnimation();
            horsemanFrontView.clearAnimation();
            dustOneView.clearAnimation();
            dustTwoView.clearAnimation();
        }
    }
}
