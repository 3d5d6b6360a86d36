package tutorial;

import android.graphics.PointF;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.animation2.FlaView;
import app.animation2.FlashViewFactory;
import app.tavern2.TavernHomeView;
import app.tutorial2.TutorialArrowDialog;
import app.views.MainMenuView;


import build.BuildScreenFragment2;

import market2.MarketHomeFragment;

import palace2.PalaceHomeFragment;


import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.base.ActivityFragmentManager;
import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.mvc.entity.quests.QuestNavigationEntity;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.TutorialUtil;
import org.pelrirel.android.v6.questnavigation.QuestNavigationHelper;

public final class TutorialArrows {
    
    /**
     * Set true at the end of every showGlow call, even when no glow is added, so later calls add
     * nothing; the shown code never clears it.
     */
    public boolean glowShown;

    /**
     * Set by showArrow once its dialog is shown and cleared by dismissArrows; the static
     * dismissArrow does nothing while it is false.
     */
    public boolean arrowShown;

    /**
     * Raw list of the dialogs added by showArrow; dismissArrows casts each entry to
     * TutorialArrowDialog before dismissing it.
     */
    public final ArrayList arrows = new ArrayList<>();

    /**
     * Finds the arrow by the tag that showArrow passes to show, so it can dismiss a dialog this
     * instance's list may not hold; it leaves arrowShown and the list unchanged.
     */
    public static void dismissArrow(FragmentActivity activity, TutorialArrows arrows) {
        // A null holder or a false arrowShown means nothing is looked up.
        boolean inQuestFlow = arrows != null && arrows.arrowShown;
        if (inQuestFlow && activity != null && activity instanceof BaseActivity) {
            ActivityFragmentManager fragmentManager = ((BaseActivity) activity).getSafeFragmentManager();
            if (fragmentManager != null) {
                Fragment fragment = fragmentManager.fragmentManager.findFragmentByTag("quest_navigation_arrow");
                if (fragment != null) {
                    // dismissAllowingStateLoss lets the dismissal go ahead after the activity
                    // state has been saved; an IllegalStateException is only printed, so the
                    // caller never sees it.
                    try {
                        ((DialogFragment) fragment).dismissAllowingStateLoss();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Clears arrowShown first, even when the list is empty. Dismissed entries are removed from the
     * list.
     */
    public void dismissArrows() {
        arrowShown = false;
        ArrayList arrows = this.arrows;

        if (arrows == null || arrows.isEmpty()) {
            return;
        }
        // The list is cleared once after the loop, not during it, so the for-each iteration is not
        // disturbed by removals.
        for (Object dialog : arrows) 
            ((TutorialArrowDialog) dialog).dismiss();
        arrows.clear();
    }

    public static void resetFlags() {
        // The village, barracks, recruit, market, town hall, build, alliance, premium, tavern and
        // command center flags.
        QuestNavigationHelper.resetGlowFlags();
        MarketHomeFragment.initialized = false;
        BuildScreenFragment2.highlightShown = false;
        TavernHomeView.initialTabApplied = false;
        MainMenuView.menuIntroShown = false;
        PalaceHomeFragment.autoOpened = false;
    }

    /**
     * Overwrites the four fields of the shared QuestData instance with this quest's values; the
     * message is only logged, never stored.
     */
    public static void saveQuestData(QuestNavigationEntity quest) {
        QuestData setOfQuestData = QuestData.getInstance();
        setOfQuestData.location = quest.getLocation();
        setOfQuestData.method = quest.navMethod;
        setOfQuestData.type = quest.getType();
        setOfQuestData.param = quest.getParam();
        Log.d("active_quest_data", "location: " + quest.getLocation());
        Log.d("active_quest_data", "method: " + quest.navMethod);
        Log.d("active_quest_data", "type: " + quest.getType());
        Log.d("active_quest_data", "param: " + quest.getParam());
        Log.d("active_quest_data", "message: " + quest.getMessage());
    }

    /**
     * The glow is added only if the array has no view under build_glow_row and glowShown is still
     * false; either way glowShown ends true.
     */
    public void showGlow(int width, int height, final ViewGroup group, final SparseArray<FlaView> array) {
        if (array.get(R.raw.build_glow_row) == null) {
            if (!glowShown) {
                // Clipping is turned off so the layer, placed at the padded origin, can draw over
                // the padding area.
                group.setClipToPadding(false);
                group.setClipChildren(false);
                FlashViewFactory.Options options = new FlashViewFactory.Options(R.raw.build_glow_row);
                options.targetWidth = width;
                options.targetHeight = height;
                // Negative padding offsets put the pivot at the group's outer top-left corner
                // rather than at its content origin.
                float x = -group.getPaddingLeft();
                float y = -group.getPaddingTop();
                options.pivotX = x;
                options.pivotY = y;
                options.startFrame = 3;
                options.loop = true;
                AnimationLayerFrameLayout layout = new AnimationLayerFrameLayout(group.getContext());
                layout.setId(741);
                // The layer covers only the content area, e.g. width 200 with 10 padding on each
                // side gives 180.
                layout.setLayoutParams(new ViewGroup.LayoutParams(width - group.getPaddingLeft() - group.getPaddingRight(),
                        height - group.getPaddingTop() - group.getPaddingBottom()));
                group.addView(layout);
                layout.setOnTouchListener(new GlowTouchListener(group, layout));
                layout.setOnAnimation(new GlowAnimationCallback(array));
                FlaView.Listener removeCallback = new LayerRemoveCallback(group, layout);
                // The animation is queued with post, so it starts on a later pass of the main
                // thread's message loop, after addView has run.
                layout.post(new org.pelrirel.android.v6.animation.SetAnimationRunnable(layout, options, -1, removeCallback));
            }
        }
        glowShown = true;
    }

    public void showArrow(View view, int alignFlags, int direction, ActivityFragmentManager fragmentManager,
                          boolean dismissDialogAfterClick, boolean useDefaultGravityConstants) {
        // Any arrows from earlier calls are dismissed first, so the list holds at most this call's
        // dialog.
        dismissArrows();
        // mirror the arrow side and direction for right-to-left layouts
        if (useDefaultGravityConstants && LocaleManager.isRtl) {
            switch (alignFlags) {
                case 1: {
                    alignFlags = 3;
                    break;
                }
                case 3:
                    alignFlags = 1;
                    break;
            }
            switch (direction) {
                case 0: {
                    direction = 2;
                    break;
                }
                case 2:
                    direction = 0;
                    break;
            }
        }
        PointF point = TutorialUtil.getArrowPosition(view, direction,
                alignFlags, 0);
        float x = point.x;
        // When dismissDialogAfterClick is true, y moves down by the view's height.
        float y = dismissDialogAfterClick ? point.y + view.getHeight() : point.y;
        int resId = 0;
        // Values 0, 2, 1 and 3 pick the down, up, left and right images; any other value leaves
        // resId at 0.
        switch (alignFlags) {
            case 0: {
                resId = R.drawable.img_tutorial_arrow_down;
                break;
            }
            case 2: {
                resId = R.drawable.img_tutorial_arrow_up;
                break;
            }
            case 1: {
                resId = R.drawable.img_tutorial_arrow_left;
                break;
            }
            case 3: {
                resId = R.drawable.img_tutorial_arrow_right;
                break;
            }
        }
        DialogFragment dialog = TutorialArrowDialog.newInstance(x, y, resId, false, null, null);
        // This tag is the one dismissArrow later searches for.
        dialog.show(fragmentManager,
                "quest_navigation_arrow");
        arrows.add(dialog);
        arrowShown = true;
    }
}
