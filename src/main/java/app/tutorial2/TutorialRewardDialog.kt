/*
 * Shows a tutorial reward dialog. createContentLayout reads a title and an array of RewardData
 * from the arguments and sorts each reward into the resources, units, developments or text-only
 * bottom panel. It then shows dividers and adds padding based on which panels became visible. The
 * Take button dismisses the dialog, and onDismiss reports the tutorial step through the holder in
 * listener4. When animations are allowed and resource items exist, a one-time global layout
 * listener receives the resource item count for a reveal animation.
 */
package app.tutorial2

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings
import app.tracking.AppsFlyerTracker
import app.tutorial.RewardStepHolder
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.HashMap
import org.pelrirel.android.v6.PelriRelV6App
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout
import org.pelrirel.android.v6.config.ReleaseConfigurations
import org.pelrirel.android.v6.custom.view.CustomScrollView
import org.pelrirel.android.v6.custom.view.IOButton
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout
import org.pelrirel.android.v6.mvc.entity.tutorial.RewardData
import org.pelrirel.android.v6.util.ArmyBackgrounds
import org.pelrirel.android.v6.util.BitmapLoader
import org.pelrirel.android.v6.util.NumberUtils
import org.pelrirel.android.v6.util.ViewUtils

class TutorialRewardDialog : TutorialDialogBase() {

    lateinit var bottomDivider: View
    var animationHolder: AnimationLayerFrameLayout? = null
    lateinit var bottomPanel: ViewGroup
    var scrollView2: CustomScrollView? = null

    /**
     * Optional holder whose step and view are used on dismissal; if it is null, dismissal only
     * stops sound and sets the flag.
     */
    var listener4: RewardStepHolder? = null

    lateinit var resourcesPanel: ViewGroup
    lateinit var unitsPanel: ViewGroup
    lateinit var developmentsPanel: ViewGroup
    lateinit var verticalDivider: View
    /**
     * Set after the first dismissal so the tracking in onDismiss runs at most once.
     */
    var dismissed: Boolean = false
    lateinit var topDivider: View

    override fun onDismiss(v: DialogInterface) {
        if (!dismissed) {
            stopSoundFx()
            listener4?.let {
                val presenter = it.view
                val step = it.step
                AppsFlyerTracker.trackTutorial(step)

                if (ReleaseConfigurations.Store.GOOGLE_PLAY === ReleaseConfigurations.Store.GAME_OF_EMPERORS) {
                    val map = HashMap<String, Int>();
                    map["tutorialStep"] = step
                }

                // Only step 5 logs a Firebase view_item event with category Tutorial and action
                // Tut5, and only when the app instance is non-null.
                if (step == 5) {
                    val action = "Tut$step"
                    PelriRelV6App.instance?.let {
                        val firebaseAnalytics =
                            FirebaseAnalytics.getInstance(it);
                        val bundle = Bundle();
                        bundle.putString("category", "Tutorial")
                        bundle.putString("action", action)
                        firebaseAnalytics.logEvent("view_item", bundle)

                    }
                    presenter.context
                }
                // Runs for every step once tracking is done.
                presenter.enableTutorialWait()
            }
            dismissed = true
        }
        // The base dismissal runs on every call, repeated ones included.
        super.onDismiss(v)
    }

    override fun createContentLayout(inflater: LayoutInflater): TouchInterceptingRelativeLayout {
        val contentLayout =
            inflater.inflate(R.layout.dialog_tutorial_reward, null) as TouchInterceptingRelativeLayout
        resourcesPanel =
            contentLayout.findViewById<View>(R.id.tutorial_reward_panel_resources) as ViewGroup
        developmentsPanel =
            contentLayout.findViewById<View>(R.id.tutorial_reward_panel_developments) as ViewGroup
        unitsPanel = contentLayout.findViewById<View>(R.id.tutorial_reward_panel_units) as ViewGroup
        bottomPanel = contentLayout.findViewById<View>(R.id.tutorial_reward_panel_bottom) as ViewGroup

        topDivider = contentLayout.findViewById(R.id.tutorial_reward_divider_top)
        verticalDivider = contentLayout.findViewById(R.id.tutorial_reward_divider_vertical)
        bottomDivider = contentLayout.findViewById(R.id.tutorial_reward_divider_bottom)
        animationHolder =
            contentLayout.findViewById<View>(R.id.animation_holder) as AnimationLayerFrameLayout

        val arguments = arguments
        // The arguments bundle must exist and hold arg_title and arg_reward_data; the !! throws
        // otherwise, and the cast below expects an Array<RewardData>.
        val title = arguments!!.getString("arg_title")
        (contentLayout.findViewById<View>(R.id.dialog_tutorial_reward_title) as TextView).text = title
        scrollView2 = contentLayout.findViewById(R.id.dialog_tutorial_reward_scroll)
        // Both the local field and the base class scrollView point to the same view.
        scrollView = scrollView2
        val rewardData =
            arguments.getSerializable("arg_reward_data") as Array<RewardData>
        // Each reward is classified in priority order: a positive resource type first, then a
        // non-null unit, then a positive development id, and otherwise text only. A reward with
        // both a resource type and a unit therefore lands only in resources.
        for (data in rewardData) {
            var layoutParams: LinearLayout.LayoutParams?
            if (data.getResourceType() > 0) {
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.0f
                )
            } else {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }
            val view: View
            val container: ViewGroup
            val bitmap: Bitmap
            val maxImageHeight: Int
            val textString: String?
            if (data.getResourceType() > 0) {
                view = inflater.inflate(R.layout.item_tutorial_reward_resource, null)
                container = resourcesPanel
                container.clipChildren = false
                container.clipToPadding = false
                // The resource type maps to a drawable id, which is decoded and then scaled below.
                val resId = ArmyBackgrounds.getResourceDrawable(data.getResourceType())
                bitmap = BitmapFactory.decodeResource(resources, resId)
                maxImageHeight =
                    resources.getDimensionPixelSize(R.dimen.tutorial_reward_resource_preferred_height)
                textString = NumberUtils.formatAbbreviated(data.getResourceAmount())
            } else if (data.getUnit() != null) {
                // Army units
                view = inflater.inflate(R.layout.item_tutorial_reward_army, null)
                container = unitsPanel
                activity
                bitmap = BitmapLoader.getUnitBitmap(data.getUnit()!!.getType(), false)
                maxImageHeight =
                    resources.getDimensionPixelSize(R.dimen.tutorial_reward_army_preferred_height)
                textString = NumberUtils.formatAbbreviated(data.getUnitCount())
            } else if (data.getDevelopmentId() > 0) {
                view = inflater.inflate(R.layout.item_tutorial_reward_development, null)
                container = developmentsPanel
                bitmap = BitmapLoader.loadDevelopmentImage(data.getDevelopmentId(), true)
                maxImageHeight =
                    resources.getDimensionPixelSize(R.dimen.tutorial_reward_developments_preferred_height)
                textString = data.getText()
            } else {
                // Text-only reward goes to the bottom panel
                val text = data.getText()
                // Text-only rewards skip the image scaling and margins below and are added with
                // default layout params.
                val textView = TextView(activity)
                textView.text = text
                bottomPanel!!.addView(textView)
                if (bottomPanel!!.visibility != View.VISIBLE) {
                    bottomPanel!!.visibility = View.VISIBLE
                }
                continue
            }
            val imageView = view.findViewById<View>(R.id.item_tutorial_reward_icon) as ImageView
            val text = view.findViewById<View>(R.id.item_tutorial_reward_text) as TextView

            // Scaling sets the width to maxImageHeight and keeps the aspect ratio. For example, a
            // 200x300 bitmap with maxImageHeight 100 gives ratio 0.5 and a 100x150 image, so the
            // value bounds width, not height.
            val ratio = maxImageHeight.toFloat() / bitmap.width.toFloat()
            val height = (bitmap.height * ratio).toInt()
            imageView.setImageBitmap(
                Bitmap.createScaledBitmap(
                    bitmap,
                    maxImageHeight,
                    height,
                    true
                )
            )
            text.text = textString
            val horizontalMargin =
                resources.getDimensionPixelOffset(R.dimen.tutorial_reward_margin_horizontal)
            layoutParams.leftMargin = horizontalMargin
            layoutParams.rightMargin = horizontalMargin
            container.addView(view, layoutParams)
            // A panel is made visible only when it receives an item; the divider and padding
            // checks below read this visibility to learn which panels are in use.
            if (container.visibility != View.VISIBLE) {
                container.visibility = View.VISIBLE
            }
        }

        // Resolve dividers visibility
        val resourcesVisible = resourcesPanel!!.visibility == View.VISIBLE
        val unitsVisible = unitsPanel!!.visibility == View.VISIBLE
        val developmentsVisible = developmentsPanel!!.visibility == View.VISIBLE
        val bottomVisible = bottomPanel!!.visibility == View.VISIBLE
        // The top divider separates resources from any other panel, and the vertical one appears
        // only between developments and units. The bottom one separates the text panel from units
        // or developments, but not from resources alone.
        if (resourcesVisible && (unitsVisible || developmentsVisible || bottomVisible)) {
            topDivider.visibility = View.VISIBLE
        }
        if (developmentsVisible && unitsVisible) {
            verticalDivider!!.visibility = View.VISIBLE
        }
        if (bottomVisible && (unitsVisible || developmentsVisible)) {
            bottomDivider.visibility = View.VISIBLE
        }

        // Add more bottom padding for single panel
        if (resourcesVisible && !unitsVisible && !developmentsVisible && !bottomVisible || (unitsVisible || developmentsVisible) && !resourcesVisible && !bottomVisible || bottomVisible && !unitsVisible && !developmentsVisible && !resourcesVisible
        ) {
            // Reached when only one area shows: resources alone, units and/or developments alone,
            // or the bottom text alone. Then 40dp is added to the scroll view's existing bottom
            // padding.
            val padding = resources.getDimensionPixelOffset(R.dimen.dp40)
            scrollView2!!.setPadding(
                scrollView2!!.paddingLeft, scrollView2!!.paddingTop,
                scrollView2!!.paddingRight, scrollView2!!.paddingBottom + padding
            )
        }

        // Take button
        val okButton = contentLayout.findViewById<IOButton>(R.id.dialog_tutorial_reward_take_button)
        okButton.setBackgroundResource(R.drawable.button_green_selector)
        // Dismissing leads to onDismiss above, which does the step tracking.
        okButton.setOnClickListener { dismiss() }
        // The reveal listener is added once, with the number of resource items; it is skipped when
        // animations are off, the holder is missing or there are no resource items.
        if (AnimationSettings.isAnimationAllowed() && animationHolder != null) {
            val childCount = resourcesPanel!!.childCount
            if (childCount > 0) {
                ViewUtils.addOnceGlobalLayoutListener(
                    contentLayout,
                    ChildRevealListener(this, childCount)
                )
            }
        }
        // With the store fixed to GOOGLE_PLAY, the advisor image swap runs only if that constant
        // is the same object as POCKET_KINGDOMS_MBC.
        val store = ReleaseConfigurations.Store.GOOGLE_PLAY
        if (ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC === store) {
            val tutorialImg =
                contentLayout.findViewById<View>(R.id.dialog_tutorial_reward_image) as ImageView
            tutorialImg.setImageResource(R.drawable.img_advisor_prize_mbc)
        }

        return contentLayout
    }
}
