/*
 * Reports a tutorial step's reward request and then asks the screen to grant the reward.
 * requestTutorialReward always passes the step to AppsFlyerTracker.trackTutorial first and always
 * ends with screen.requestTutorialReward.
 */
package app.tutorial

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import app.controller.ScreenNavigator
import dialogs.TutorialRewardDialog
import java.io.Serializable
import java.util.HashMap
import org.pelrirel.android.v6.PelriRelV6App
import org.pelrirel.android.v6.config.ReleaseConfigurations
import org.pelrirel.android.v6.mvc.view.AbstractView
import app.tracking.AppsFlyerTracker

class TutorialRewardListener(
    @JvmField val step: Int, @JvmField val screen: AbstractView<out Serializable, out ScreenNavigator>
) : TutorialRewardDialog.RewardListener {
    override fun requestTutorialReward() {
        AppsFlyerTracker.trackTutorial(step)

        if (ReleaseConfigurations.Store.GOOGLE_PLAY == ReleaseConfigurations.Store.GAME_OF_EMPERORS) {
            HashMap<String, Int>().put("tutorialStep", step)
        }

        // Only step 5 logs a Firebase Analytics view_item event, with category Tutorial and action
        // Tut5, and only when the app instance is not null.
        if (step == 5) {
            val actionName = "Tut$step"
            val ctx = PelriRelV6App.instance
            if (ctx != null) {
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(ctx)
                val bundle = Bundle()
                bundle.putString("category", "Tutorial")
                bundle.putString("action", actionName)
                mFirebaseAnalytics.logEvent("view_item", bundle)
            }
            screen.context
        }
        screen.requestTutorialReward()
    }
}
