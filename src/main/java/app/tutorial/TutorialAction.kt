/*
 * Builds and shows tutorial overlays for a village screen or a colony map screen: step dialogs,
 * pointing-arrow dialogs, reward dialogs, balloon dialogs and advice dialogs. showStep dispatches
 * by screen type to showStepOnFragment or showMapStep. Each of these first calls resetMapOverlay,
 * which detaches map listeners or hides the village arrow and then clears pendingViews, and each
 * zeroes arrowState. showArrow records every arrow dialog it shows in arrowDialogs, so
 * dismissArrows, which showArrows calls first, can close the previous set. Companion helpers
 * derive TouchTarget positions and arrow drawables from view geometry, mirroring sides in RTL
 * layouts.
 */
package app.tutorial

import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import arrow.TouchTarget
import com.google.android.gms.internal.firebase_auth_api.zc_2
import app.controller.ScreenNavigator
import dialogs.ArrowDialog
import dialogs.TutorialAdviceDialog
import dialogs.TutorialBalloonDialog
import dialogs.TutorialRewardDialog
import dialogs.TutorialStepDialog
import helpers.BundleBuilder
import listeners.ListenerHolder
import map.ColonyDetailScreen
import multicast.MulticastScrollListener
import multicast.MulticastSliderListener
import java.io.Serializable
import java.util.HashSet
import java.util.LinkedList
import org.pelrirel.android.v6.PelriRelV6App
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.config.ReleaseConfigurations
import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView
import org.pelrirel.android.v6.custom.view.CustomSlider
import org.pelrirel.android.v6.custom.view.GlobalMapButton
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData
import org.pelrirel.android.v6.mvc.view.AbstractView
import org.pelrirel.android.v6.mvc.view.LockedListFragment
import org.pelrirel.android.v6.mvc.view.village.IOVillageView
import org.pelrirel.android.v6.util.ArrowUtils
import org.pelrirel.android.v6.util.StringFormatter
import app.ui3.PlayerDialog
import app.village.VillageFragment

abstract class TutorialAction<TD : TutorialData> {

    abstract fun applyStep(village: VillageFragment, step: TutorialData)

    /**
     * Screens that are neither VillageFragment nor ColonyDetailScreen are ignored. Village steps
     * pass isAutoClick as false, so a step already marked as shown is not shown again.
     */
    open fun showStep(step: TD, screen: AbstractView<out Serializable, out ScreenNavigator>) {
        if (screen is VillageFragment) {
            showStepOnFragment(step, screen, false)
        } else if (screen is ColonyDetailScreen) {
            showMapStep(step, screen)
        }
    }

    /**
     * The cleanup steps (overlay reset, question-mark hiding and listener clearing) run before the
     * stepShown check, so they happen even when no dialog is shown.
     */
    open fun showStepOnFragment(step: TD, fragment: VillageFragment, isAutoClick: Boolean) {
        resetMapOverlay(0, fragment)
        // For every step except GetFamiliarWithResourceBar, a visible question-mark button is
        // hidden and its animation stopped. Before that, dismissArrows is called on the result of
        // zc_2.a for that name, but only when that result is not null.
        if ("GetFamiliarWithResourceBar" != step.stepName) {
            val qMarkButton = findQmarkButton(fragment)
            if (qMarkButton.visibility == View.VISIBLE) {
                zc_2.a("GetFamiliarWithResourceBar")?.dismissArrows()
                setQmarkVisibility(qMarkButton, View.GONE)
            }
        }

        // Clear the resource bar scroller's old listeners
        val resourceBarScroller = fragment.view!!.findViewById<CustomHorizontalScrollView>(R.id.scroll_view)
        // Emptying the listener set of the MulticastScrollListener stored under LISTENER_KEY drops
        // the listeners added by earlier steps, while the holder itself stays on the view. A
        // missing tag or a null set is skipped.
        if (resourceBarScroller != null) {
            val listener: ListenerHolder? = resourceBarScroller.getTag(R.id.LISTENER_KEY) as MulticastScrollListener?
            if (listener != null) {
                val empty = listener.listeners as HashSet<*>?
                empty?.clear()
            }
        }
        arrowState = 0
        // Passing isAutoClick as true forces the dialog to show even when stepShown is already
        // true.
        if (stepShown && !isAutoClick) {
            return
        }
        val fragmentManager = fragment.callbackFragmentManager
        // The lookup uses the same "tutorial_step" tag that show uses below, so repeated calls
        // never stack a second step dialog.
        if (fragmentManager.delegate.findFragmentByTag("tutorial_step") == null) {
            val title = fragment.getString(
                if (ReleaseConfigurations.Store.GOOGLE_PLAY == ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC)
                    R.string.counselor_guide_title else R.string.tutorial_title_anniversary
            )

            val stepIndex = step.stepIndex
            @DrawableRes
            var contentHeaderId = -1
            // Step indexes 1 through 12 each pick a header image. Any other index, for example 13,
            // leaves -1 in arg_content_header_id.
            when (stepIndex) {
                1 -> contentHeaderId = R.drawable.img_tutorial_resource_bar
                2 -> contentHeaderId = R.drawable.img_tutorial_mines
                3 -> contentHeaderId = R.drawable.img_tutorial_build_palace
                4 -> contentHeaderId = R.drawable.img_tutorial_research_university
                5 -> contentHeaderId = R.drawable.img_tutorial_research_military
                6 -> contentHeaderId = R.drawable.img_tutorial_archery
                7 -> contentHeaderId = R.drawable.img_tutorial_barracks
                8 -> contentHeaderId = R.drawable.img_tutorial_attack_global
                9 -> contentHeaderId = R.drawable.img_tutorial_fortress
                10 -> contentHeaderId = R.drawable.img_tutorial_general_skills
                11 -> contentHeaderId = R.drawable.img_tutorial_spy_mission
                12 -> contentHeaderId = R.drawable.img_tutorial_global_map
            }
            val content1 = step.content
            val content2 = step.summary
            // The callback is given this action, the step and the fragment, so the dialog can
            // report back to this step's action.
            val callback = TutorialCallback(this, step, fragment)
            val dialog = TutorialStepDialog()
            val bundle = Bundle()
            bundle.putString("arg_title", title)
            bundle.putInt("arg_content_header_id", contentHeaderId)
            bundle.putString("arg_content_main", content1)
            bundle.putString("arg_summary", content2)
            bundle.putInt("arg_content_footer_id", -1)
            bundle.putInt("arg_step_index", stepIndex)
            dialog.arguments = bundle
            dialog.listener = callback
            dialog.setStyle(2, R.style.TutorialDialog)
            dialog.show(fragmentManager, "tutorial_step")

        }
    }

    /**
     * Map steps only reset the overlay of R.id.map_main_view and zero arrowState. Subclasses
     * override this to show their content.
     */
    open fun showMapStep(step: TD, mapFragment: ColonyDetailScreen) {
        resetMapOverlay(R.id.map_main_view, mapFragment)
        arrowState = 0
    }

    /**
     * Both show paths reset this to 0. Nothing else in this class changes it.
     */
    @JvmField
    var arrowState: Int = 0

    /**
     * A null target shows nothing. The counter is appended to the tag, so arrows shown in one
     * batch get distinct tags such as tutorial_arrow_dialog0 and tutorial_arrow_dialog1. When
     * fragmentManager is null, nothing is shown or recorded.
     */
    fun showArrow(arrowInfo: TouchTarget?, counter: Int,
                  screen: AbstractView<out Serializable, out ScreenNavigator>, step: TD) {
        if (arrowInfo == null) return

        // Show arrow
        val ad = ArrowDialog.newInstance(arrowInfo.x, arrowInfo.y, arrowInfo.arrowResId, arrowInfo.message,
                arrowInfo.isSliderArrow, object : ArrowDialog.ArrowDialogCallback {}, arrowInfo.progressListener)

        val fm = screen.fragmentManager
        if (fm != null) {
            try {
                ad.show(fm, "tutorial_arrow_dialog$counter")
                // A dialog is recorded only after show returns, so a dialog whose show threw is
                // never tracked for dismissal.
                arrowDialogs.add(ad)
            } catch (e: IllegalStateException) {
                Log.e("TutorialStepAction", "Error showing")
                e.printStackTrace()
            }

        }
    }

    /**
     * Old arrows are always dismissed first, so a null array simply clears the screen. The array
     * index becomes the tag counter.
     */
    fun showArrows(arrowInfo: Array<TouchTarget>?, step: TD,
                   screen: AbstractView<out Serializable, out ScreenNavigator>) {
        dismissArrows()
        if (arrowInfo != null) {
            for (i in arrowInfo.indices) {
                showArrow(arrowInfo[i], i, screen, step)
            }
        }
    }

    /**
     * Filled by showArrow and emptied by dismissArrows.
     */
    @JvmField
    val arrowDialogs = LinkedList<DialogFragment>()
    /**
     * Cleared by resetMapOverlay whenever that call gets past its null checks.
     */
    @JvmField
    val pendingViews = LinkedList<Any>()

    /**
     * While this is true, showStepOnFragment returns before the dialog unless the call is an auto
     * click.
     */
    @JvmField
    var stepShown: Boolean = false
    @JvmField
    var stepPriority: Int = 1

    /**
     * A null screen, or a screen without a view, returns early and leaves pendingViews untouched.
     * mapViewId is used only on map screens; the village path passes 0, which this method does not
     * read.
     */
    fun resetMapOverlay(mapViewId: Int, screen: AbstractView<out Serializable, out ScreenNavigator>?) {
        if (screen == null || screen.view == null) return
        if (screen is ColonyDetailScreen) {
            // Removing both listeners and invalidating makes the map redraw without any tutorial
            // hooks attached.
            val map = (screen as ColonyDetailScreen).requireView()
                    .findViewById<IsometricMapView>(mapViewId)
            map.setOnDrawCompletedListener(null)
            map.invalidate()
            map.setOnTapDetectedListener(null)
        } else {
            // The cast requires the child fragment at village_main_view_3d to be an IOVillageView;
            // if it is absent or of another type, the cast throws.
            val fragment = screen.childFragmentManager
                    .findFragmentById(R.id.village_main_view_3d) as IOVillageView
            fragment.showTutorialArrow(0)
        }
        pendingViews.clear()
    }

    open fun onStepShown(step: TutorialData, dialog: PlayerDialog) {}

    class EmptyMarker

    open fun getName(): String {
        return ""
    }

    /**
     * Only dialogs recorded by showArrow are dismissed. The list is emptied afterwards so the next
     * showArrows starts fresh.
     */
    fun dismissArrows() {
        val itr = arrowDialogs.iterator()
        while (itr.hasNext()) {
            itr.next().dismiss()
        }
        arrowDialogs.clear()
    }

    /**
     * The dialog is shown only when no "tutorial_reward" fragment exists. The listener receives
     * the step index, so the reward request reports that step.
     */
    open fun showReward(step: TD, screen: AbstractView<out Serializable, out ScreenNavigator>) {
        val fm = screen.callbackFragmentManager
        val dialog = fm.delegate.findFragmentByTag("tutorial_reward")
        if (dialog == null) {
            val step1 = step.stepIndex
            val title = screen.getStringById(R.string.tutorial_reward)
            val rewards = step.rewards
            val listener = TutorialRewardListener(step1, screen)
            val rewardDialog = TutorialRewardDialog()
            val bundle = BundleBuilder.create("arg_title", title)
            bundle.putSerializable("arg_reward_data", rewards)
            rewardDialog.arguments = bundle
            rewardDialog.setStyle(2, R.style.TutorialDialog)
            rewardDialog.listener = listener
            rewardDialog.show(fm, "tutorial_reward")
        }
    }

    /**
     * There is no lookup for an existing "tutorial_balloon" fragment, and a null fragmentManager
     * throws because of the !!.
     */
    fun showBalloon(text: String, screen: AbstractView<out Serializable, out ScreenNavigator>) {
        val dialog = TutorialBalloonDialog()
        val bundle = Bundle()
        bundle.putString("arg_balloon_msg", text)
        dialog.arguments = bundle
        dialog.setStyle(2, R.style.TutorialDialog)
        dialog.listener = null
        dialog.callback = DialogCallback(this, screen)
        dialog.show(screen.fragmentManager!!, "tutorial_balloon")
    }

    companion object {

        @JvmField
        val bitmapCache = SparseArray<Bitmap>(4)

        // Returns 0 if the arrow's top position lies inside the container,
        // 1 if it lies at or below the container's bottom, -1 otherwise
        @JvmStatic
        fun getArrowPosition(globalMap: View, activeView: View): Int {
            // activeTopHeight is the window y of the view minus the height of the down arrow,
            // which is where the top of an arrow sitting above the view would be. Example: a view
            // at y 300 with an 80 px arrow gives 220.
            val drawable = ArrowUtils.getDrawableSize(
                    PelriRelV6App.instance.resources, R.drawable.img_tutorial_arrow_down)
            val coords = IntArray(2)
            activeView.getLocationInWindow(coords)
            var activeTopHeight = coords[1] - drawable.height

            // For sliders, shift the position by half of the last measured size
            if (activeView is CustomSlider) {
                // For sliders, half of ArrowUtils.lastSize.height is added, so the value depends
                // on the last size ArrowUtils measured.
                activeTopHeight += ArrowUtils.lastSize.height / 2
            }

            // Only values strictly between 0 and the height of globalMap count as inside. For
            // example, 220 with a height of 1000 returns 0, while a value of exactly 0 falls
            // through to the bottom check.
            if (activeTopHeight in 1..(globalMap.height - 1)) {
                return 0
            }
            return if (activeTopHeight >= globalMap.bottom) {
                1
            } else {
                -1
            }
        }

        // Clears all listeners of a specific slider
        @JvmStatic
        fun clearSliderListeners(sliderId: Int, globalMap: View) {
            val slider = globalMap.findViewById<CustomSlider>(sliderId)
            val listener: ListenerHolder? = slider.getTag(R.id.LISTENER_KEY) as MulticastSliderListener?
            if (listener != null) {
                val empty = listener.listeners as HashSet<*>?
                empty?.clear()
            }
        }

        // Use when you want a map button
        @JvmStatic
        fun findMapButton(mapBtnId: Int, globalMap: View): GlobalMapButton {
            val container = globalMap.findViewById<LinearLayout>(R.id.global_map_buttons_container)
            return container.findViewById(mapBtnId)
        }

        /**
         * side2 codes 0 to 3 choose the down, left, up or right arrow drawable. Any other code
         * leaves arrowResId at 0. The message is always null.
         */
        @JvmStatic
        fun createArrowInfo(view: View, side1: Int, side2: Int,
                            withMargin: Boolean, stretch: Boolean): TouchTarget {
            // Mirror the horizontal sides in RTL layouts
            val correctedSide1: Int
            val correctedSide2: Int
            // In RTL layouts, side1 swaps 0 and 2 and side2 swaps 1 and 3. For example, side2 1
            // becomes 3, so the arrow drawable is arrow_right instead of arrow_left.
            if (StringFormatter.isRtl) {
                correctedSide1 = if (side1 == 0) 2 else if (side1 == 2) 0 else side1
                correctedSide2 = if (side2 == 1) 3 else if (side2 == 3) 1 else side2
            } else {
                correctedSide1 = side1
                correctedSide2 = side2
            }

            val anchored = ArrowUtils.getAnchorPoint(view, correctedSide1, correctedSide2,
                    1, !withMargin, stretch)
            val info = TouchTarget()
            info.x = anchored.x
            info.y = anchored.y
            info.message = null

            @DrawableRes
            var res = 0
            when (correctedSide2) {
                0 -> res = R.drawable.img_tutorial_arrow_down
                1 -> res = R.drawable.img_tutorial_arrow_left
                2 -> res = R.drawable.img_tutorial_arrow_up
                3 -> res = R.drawable.img_tutorial_arrow_right
            }
            info.arrowResId = res
            return info
        }

        // Returns null if the item is not shown on screen
        @JvmStatic
        fun createListItemArrows(fragment: LockedListFragment, itemPos: Int): Array<TouchTarget>? {
            // getChildAt counts only the rows currently laid out, so itemPos is relative to the
            // first visible row. An index outside those rows gives null.
            val v = fragment.view!!.findViewById<ListView>(R.id.listView).getChildAt(itemPos)
                    ?.findViewById<View>(R.id.list_item_text)
            return if (v == null) {
                null
            } else arrayOf(createArrowInfo(v, 2, 1, false, false))

        }

        @JvmStatic
        fun findQmarkButton(screen: AbstractView<out Serializable, out ScreenNavigator>): ImageButton {
            // Throws if the screen has no view.
            return screen.view!!.findViewById(R.id.tutorial_qmark_button)
        }

        @JvmStatic
        fun createSliderArrow(globalMap: View, activeSlider: CustomSlider): TouchTarget {
            val pos = TutorialAction.getArrowPosition(globalMap, activeSlider)
            val info: TouchTarget

            when (pos) {
                // When the slider is inside globalMap, the arrow points down at the position of
                // actualMaxValue on the seek bar, and SliderMaxListener is attached as its
                // progress listener.
                0 -> {
                    info = TouchTarget()
                    val max = activeSlider.maxValue.toFloat()
                    val actualMax = activeSlider.actualMaxValue.toFloat()
                    // Example: a maxValue of 100 and an actualMaxValue of 40 give a percentage of
                    // 0.4.
                    val percentage = actualMax / max
                    val slider = activeSlider.findViewById<View>(R.id.seekBar)
                    val p = ArrowUtils.getAnchorPoint(slider, 2, 0, 1, true, false)
                    info.isSliderArrow = true
                    p.offset(0f, (slider.height / 2 - ArrowUtils.lastSize.height / 2).toFloat())
                    val startPos = p.x
                    // Example: a width of 500 with padding of 20 on each side gives 460. In LTR, x
                    // becomes startPos minus 276; in RTL, startPos minus 184.
                    val sliderSize = slider.width - slider.paddingLeft - slider.paddingRight
                    info.x = if (StringFormatter.isRtl)
                        startPos - sliderSize * percentage
                    else
                        startPos - sliderSize * (1 - percentage)
                    info.y = p.y
                    info.arrowResId = R.drawable.img_tutorial_arrow_down

                    info.progressListener = SliderMaxListener(activeSlider)
                }
                // A slider below globalMap gets a down arrow at the bottom edge. A slider above it
                // gets an up arrow at the top edge.
                1 -> info = TutorialAction.createScreenArrow(globalMap, false)
                else -> {
                    info = TutorialAction.createScreenArrow(globalMap, true)
                }
            }
            return info
        }

        @JvmStatic
        fun createScreenArrow(globalMap: View, atTop: Boolean): TouchTarget {
            val loc = IntArray(2)
            globalMap.getLocationOnScreen(loc)
            val arrow = ArrowUtils.getDrawableSize(
                    PelriRelV6App.instance.resources, R.drawable.img_tutorial_arrow_up)
            val info = TouchTarget()
            // The arrow is centred horizontally in screen coordinates. Example: a width of 1080,
            // an arrow 120 wide and a left edge of 0 give x 480. The up arrow's size is used for
            // both directions.
            info.x = ((globalMap.width - arrow.width) / 2 + loc[0]).toFloat()
            info.y = (if (atTop) loc[1] else globalMap.height + loc[1] - arrow.height).toFloat()
            info.arrowResId = if (atTop) R.drawable.img_tutorial_arrow_up else R.drawable.img_tutorial_arrow_down
            return info
        }

        @JvmStatic
        fun setQmarkVisibility(qMarkButton: ImageButton?, visibility: Int) {
            if (qMarkButton != null) {
                val animation = qMarkButton.drawable as AnimationDrawable
                qMarkButton.visibility = visibility
                if (visibility == View.VISIBLE) {
                    if (!animation.isRunning) animation.start()
                } else {
                    if (animation.isRunning) animation.stop()
                }
            }
        }

        @JvmStatic
        fun showAdviceDialog(text: String, screen: AbstractView<out Serializable, out ScreenNavigator>) {
            val fm = screen.fragmentManager!!
            // The dialog is shown only when no "tutorial_advice" fragment exists. The fragment
            // manager must not be null.
            if (fm.findFragmentByTag("tutorial_advice") == null) {
                val dialog = TutorialAdviceDialog()
                val bundle = Bundle()
                bundle.putString("arg_advice_msg", text)
                dialog.arguments = bundle
                dialog.setStyle(2, R.style.TutorialDialog)
                dialog.show(fm, "tutorial_advice")
            }
        }
    }
}
