/*
 * Shows tutorial arrows for a menu step, either over the village screen's menu and quests area or
 * over the global map's empire footer icon. applyStep stores a step callback on the village
 * fragment and posts a delayed display after 750 ms. showMapStep and showStepOnFragment first run
 * the superclass logic, then place arrows unless dismissed is set. highlightTarget picks the arrow
 * target and sets highlighted once the arrows are passed to showArrows.
 */
package app.tutorial;

import android.graphics.PointF;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.arrows.TouchTarget;
import app.globalmap.GlobalMapFragment;
import village.VillageFragment;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.util.StringFormatter;
import org.pelrirel.android.v6.util.ViewPositions;

public final class MenuTutorialHandler extends TutorialAction<TutorialData> {

    /**
     * Set to true at the end of highlightTarget, after showArrows is called.
     */
    public boolean highlighted;
    public boolean dismissed;

    @Override
    public final void applyStep(VillageFragment view, TutorialData step) {
        // The no-argument Handler binds to the calling thread's Looper, so applyStep must run on a
        // thread that has one, normally the UI thread.
        view.callback = new TutorialStepCallback(this, view, step);
        (new Handler()).postDelayed(new ShowTutorialDelayed(view), 750L);
    }

    @Override
    public final void showMapStep(TutorialData step, GlobalMapFragment view) {
        super.showMapStep(step, view);
        if (!dismissed) {
            // dismissArrows runs before the null checks, so it happens even when no new arrow can
            // be placed.
            dismissArrows();
            if (view != null) {
                View root = view.getView();
                if (root != null) {
                    ImageView imageView = (ImageView) root.findViewById(R.id.footer_left_icon_empire);
                    TouchTarget footerInfo = createArrowInfo(imageView, 1, 0, false, false);
                    showArrows(new TouchTarget[]{footerInfo}, step, view);
                }
            }
        }
    }

    @Override
    public final void showStepOnFragment(TutorialData step, VillageFragment view, boolean retry) {
        super.showStepOnFragment(step, view, retry);
        // Highlighting needs both the inherited stepShown flag and a step that has not been
        // dismissed.
        if (stepShown && !dismissed) {
            highlightTarget(view, step);
        }
    }

    public final void highlightTarget(VillageFragment view, TutorialData step) {
        // dismissArrows runs even when dismissed is true; only the new arrows are skipped.
        dismissArrows();
        if (!dismissed) {
            TouchTarget[] infos;
            if (!PelriRelV6App.isWebViewEnabled) {
                ViewGroup village = (ViewGroup) view.getView().findViewById(R.id.menu_items);
                CustomHorizontalScrollView parent = (CustomHorizontalScrollView) village.getParent();
                int count = village.getChildCount();
                // Look for a visible menu item tagged 1
                View theTarget = null;
                for (int i = 0; i < count; i++) {
                    View c = village.getChildAt(i);
                    if (c == null) {
                        continue;
                    }
                    // A child counts as visible when its right edge passes the scroll offset and
                    // its left edge lies before the visible right edge. For example, scrollX 300
                    // with left 200 and width 150 gives 350 > 300, so it is visible.
                    int sx = parent.getScrollX();
                    int cx = c.getLeft();
                    int version = c.getWidth() + cx;
                    // The tag is cast and unboxed, so each child checked here is expected to carry
                    // an Integer tag.
                    if (version > sx && cx < sx + parent.getWidth() && 1 == (Integer) c.getTag()) {
                        theTarget = c;
                        break;
                    }
                }
                if (theTarget != null) {
                    infos = new TouchTarget[]{createArrowInfo(theTarget, 1, 0, false, false)};
                } else {
                    // Otherwise point from the first visible menu item towards the scrolled-away ones
                    CustomHorizontalScrollView scrollView = (CustomHorizontalScrollView) village.getParent();
                    count = village.getChildCount();
                    theTarget = null;
                    // This pass ignores tags and the right bound, taking the first child whose
                    // right edge passes scrollX. For example, with children at left 0 and 150,
                    // each 150 wide, and scrollX 200, the first ends at 150 and is skipped, while
                    // the second ends at 300 and is chosen.
                    for (int i = 0; i < count; i++) {
                        View c = village.getChildAt(i);
                        int sx = scrollView.getScrollX();
                        int cx = c.getLeft();
                        int cw = c.getWidth();
                        int version = cx + cw;
                        if (version > sx) {
                            theTarget = c;
                            break;
                        }
                    }
                    int drawable = -1;
                    PointF pos = null;
                    if (theTarget != null) {
                        // A tag above 1 gives a left arrow anchored on that child; otherwise a
                        // right arrow is anchored on the menu's last child.
                        if ((Integer) theTarget.getTag() > 1) {
                            pos = ViewPositions.getAnchorPoint(theTarget, 0, 1, 1, true, false);
                            drawable = R.drawable.img_tutorial_arrow_left;
                        } else {
                            pos = ViewPositions.getAnchorPoint(village.getChildAt(village.getChildCount() - 1), 2, 3, 1, true, false);
                            drawable = R.drawable.img_tutorial_arrow_right;
                        }
                    }
                    PointF point = pos;
                    TouchTarget info = null;
                    // When no child passed, info stays null and the array passed to showArrows
                    // holds one null entry.
                    if (point != null) {
                        info = new TouchTarget();
                        // The anchor point's x and y are copied into anchoringType and
                        // tipAlignType, with the chosen drawable as the arrow image.
                        info.anchoringType = point.x;
                        info.tipAlignType = point.y;
                        info.arrowResId = drawable;
                    }
                    infos = new TouchTarget[]{info};
                }
            } else {
                View quests = view.getView().findViewById(R.id.village_quests_layout);
                infos = new TouchTarget[1];
                if (quests != null) {
                    boolean rtl = StringFormatter.isRtl;
                    // In right-to-left layouts the anchor arguments switch from 2 and 1 to 0 and
                    // 3; without the quests view the single array slot stays null.
                    infos[0] = createArrowInfo(quests, rtl ? 0 : 2, rtl ? 3 : 1, false, false);
                }
            }

            showArrows(infos, step, view);
            highlighted = true;
        }
    }
}
