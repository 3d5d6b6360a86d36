/*
 * Guides the player toward a quest's target with tutorial arrow dialogs and a looping glow
 * animation. Static methods copy a quest's navigation fields into the NavigationData singleton or
 * clear them, and set several screens' static flags back to false. Each instance tracks the arrows
 * it shows, and showArrow dismisses them before adding a new one. GlowLayoutSizeListener calls
 * showGlowAnimation once a view's size is known. dismissArrowDialog finds the arrow by its
 * fragment tag instead of using the list.
 */
package org.pelrirel.android.v6.questnavigation;

import android.app.Activity;
import android.graphics.PointF;
import android.graphics.Rect;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.FlaAnimationView;
import org.pelrirel.android.v6.animation.flashanimation.PlaybackControl;
import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;
import org.pelrirel.android.v6.dialog.tutorial.TutorialArrowDialog;
import org.pelrirel.android.v6.mvc.entity.quests.QuestNavigationEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.TownHallFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import org.pelrirel.android.v6.mvc.view.market.MarketHomeView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;
import org.pelrirel.android.v6.mvc.view.tavern.TavernHomeView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.tutorial.ArrowInfo;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.TutorialArrows;

public final class QuestNavigationHelper
{
    /**
     * Set by showArrow and cleared by dismissArrows. dismissArrowDialog does nothing while it is
     * false.
     */
    private boolean arrowShown;
    /**
     * Dialogs shown by this instance that have not yet been dismissed through dismissArrows.
     */
    private List<TutorialArrowDialog> activeArrows;
    /**
     * Package-visible and set at the end of every showGlowAnimation call. This class never sets it
     * back to false, so an instance starts at most one glow.
     */
    boolean glowShown;

    public QuestNavigationHelper() {
        super();
        this.activeArrows = new ArrayList<TutorialArrowDialog>();
    }

    /**
     * Overwrites all four shared fields, including param, and logs each one.
     */
    public static void storeNavigationData(QuestNavigationEntity questNavEntity) {
        final NavigationData navigationData = NavigationData.getInstance();
        navigationData.location = questNavEntity.location;
        navigationData.navMethod = questNavEntity.navMethod;
        navigationData.type = questNavEntity.type;
        navigationData.param = questNavEntity.param;
        Log.d("active_quest_data", "location: " + questNavEntity.location);
        Log.d("active_quest_data", "method: " + questNavEntity.navMethod);
        Log.d("active_quest_data", "type: " + questNavEntity.type);
        Log.d("active_quest_data", "param: " + questNavEntity.param);
    }

    public static void clearNavigationData() {
        final NavigationData navigationData = NavigationData.getInstance();
        navigationData.location = 0;
        navigationData.navMethod = 0;
        navigationData.type = null;
    }

    /**
     * Sets a static boolean on each of ten screen classes back to false. Nothing here sets them to
     * true.
     */
    public static void resetGlowFlags() {
        VillageFragment.navigationHandled = false;
        BarracksHomeView.shouldOpenTab = false;
        BarracksRecruitView.recruitHintShown = false;
        MarketHomeView.initialized = false;
        TownHallFragment.tutorialShown = false;
        BuildScreenView.navigationScrolled = false;
        AllianceHomeView.navigationHandled = false;
        PremiumHomeView.hasShownTutorialDialog = false;
        TavernHomeView.wasShown = false;
        CommandCenterFragment.tutorialShown = false;
    }

    /**
     * Direction codes 0 to 3 select the down, left, up and right arrow images. The returned dialog
     * is also kept in activeArrows.
     */
    public final TutorialArrowDialog showArrow(final View view, int direction, int gravity, final FragmentManager fragmentManager, final boolean bottomBarMenuItem, final boolean flipArrow) {
        // Clearing earlier arrows first means that when this returns, the list holds only the new
        // dialog.
        this.dismissArrows();
        // Mirror the arrow for right-to-left layouts
        if (flipArrow && LanguageUtils.rightToLeft) {
            // Only the horizontal codes 1 and 3 swap, and so do gravity codes 0 and 2. The other
            // codes pass through unchanged.
            if (direction == 1) {
                direction = 3;
            }
            else if (direction == 3) {
                direction = 1;
            }
            if (gravity == 0) {
                gravity = 2;
            }
            else if (gravity == 2) {
                gravity = 0;
            }
        }
        // The position is computed from the raw direction and gravity codes, before direction is
        // replaced by a drawable id below.
        final PointF point = TutorialArrows.computeArrowPosition(view, gravity, direction, 0);
        final ArrowInfo activeArrow = new ArrowInfo();
        activeArrow.offsetX = point.x;
        float y;
        // The extra vertical offset is a tenth of point.y on tablets and a sixth on other devices.
        // It is added only for bottom bar items. For example, point.y 300 gives an offsetY of 350
        // on a phone and 330 on a tablet.
        if (DisplayUtils.isTablet(PelriRelV6App.getInstance())) {
            y = point.y / 10.0f;
        }
        else {
            y = point.y / 6.0f;
        }
        float offsetY;
        if (bottomBarMenuItem) {
            offsetY = point.y + y;
        }
        else {
            offsetY = point.y;
        }
        activeArrow.offsetY = offsetY;
        // The direction variable is reused to hold the drawable resource id, and any unknown code
        // becomes 0. For example, flipArrow in a right-to-left layout turns code 3 into 1, which
        // picks the left arrow.
        switch (direction) {
            default: {
                direction = 0;
                break;
            }
            case 0: {
                direction = R.drawable.img_tutorial_arrow_down;
                break;
            }
            case 1: {
                direction = R.drawable.img_tutorial_arrow_left;
                break;
            }
            case 2: {
                direction = R.drawable.img_tutorial_arrow_up;
                break;
            }
            case 3: {
                direction = R.drawable.img_tutorial_arrow_right;
                break;
            }
        }
        activeArrow.direction = direction;
        final TutorialArrowDialog instance = TutorialArrowDialog.newInstance(activeArrow.offsetX, activeArrow.offsetY, activeArrow.direction, null, false, null, null);
        // dismissArrowDialog finds the dialog by this tag.
        instance.show(fragmentManager, "quest_navigation_arrow");
        this.activeArrows.add(instance);
        this.arrowShown = true;
        return instance;
    }

    /**
     * This dismisses the dialogs and then clears the list, so later calls only dismiss newer
     * dialogs.
     */
    public final void dismissArrows() {
        this.arrowShown = false;
        if (this.activeArrows != null && !this.activeArrows.isEmpty()) {
            final Iterator<TutorialArrowDialog> iterator = this.activeArrows.iterator();
            while (iterator.hasNext()) {
                iterator.next().dismiss();
            }
            this.activeArrows.clear();
        }
    }

    /**
     * Starts a glow only when no glow is stored in animations and this instance has not shown one.
     * The position is the view's global rect minus the root's global rect. For example, a view at
     * (120, 400) in a root at (0, 80) is placed at (120, 320).
     */
    void showGlowAnimation(final int width, final int height, final View view, final IORelativeLayout viewRoot, final SparseArray<PlaybackControl> animations) {
        if (animations.get(R.raw.build_glow_row) == null && !this.glowShown) {
            final Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            final Rect rect2 = new Rect();
            viewRoot.getGlobalVisibleRect(rect2);
            final AnimationFactory.AnimationBuilder animationBuilder = new AnimationFactory.AnimationBuilder(R.raw.build_glow_row);
            animationBuilder.setSize(width, height);
            animationBuilder.setPosition(rect.left - rect2.left, rect.top - rect2.top);
            animationBuilder.endFrame = 3;
            animationBuilder.loopEnabled = true;
            final AnimationLayerFrameLayout animationMovie = new AnimationLayerFrameLayout(viewRoot.getContext());
            // The overlay fills the whole root, so any touch reaches its listener. The listener
            // removes the overlay and returns false, leaving the event unconsumed.
            animationMovie.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            viewRoot.addView(animationMovie);
            animationMovie.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(final View view, final MotionEvent motionEvent) {
                    viewRoot.removeView(animationMovie);
                    return false;
                }
            });
            animationMovie.setOnAnimation(new AnimationLayerFrameLayout.OnAnimationListener() {
                @Override
                public final void onAnimation(final FlaAnimationView flaAnimationView) {
                    // Stores the playing view so that later calls find a non-null entry and skip.
                    // Removing the overlay does not remove this entry.
                    animations.put(R.raw.build_glow_row, flaAnimationView);
                }
            });
            animationMovie.playAnimation(animationBuilder, new PlaybackControl.PlaybackListener() {
                @Override
                public final void onAnimationFinished() {
                    viewRoot.removeView(animationMovie);
                }

                @Override
                public final void onAnimationLooped() {
                }
            }, -1);
        }
        // Set even when the glow was skipped.
        this.glowShown = true;
    }

    public static void dismissArrowDialog(final Activity activity, final QuestNavigationHelper questNavigationHelper) {
        // Works only for a BaseActivity and only while the helper's arrowShown is true. It leaves
        // arrowShown and activeArrows unchanged.
        if (questNavigationHelper != null && questNavigationHelper.arrowShown && activity != null && activity instanceof BaseActivity) {
            final FragmentManager safeFragmentManager = ((BaseActivity)activity).getSafeFragmentManager();
            if (safeFragmentManager != null) {
                final Fragment activeArrow = safeFragmentManager.findFragmentByTag("quest_navigation_arrow");
                if (activeArrow != null) {
                    // The fragment under the tag is cast to DialogFragment. An
                    // IllegalStateException from the dismiss is caught and printed, so it does not
                    // propagate.
                    try {
                        ((DialogFragment)activeArrow).dismissAllowingStateLoss();
                    }
                    catch (IllegalStateException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
