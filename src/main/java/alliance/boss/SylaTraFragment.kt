/*
 * Shows the alliance boss screen as a tab host with an extra header that holds fragment-collection
 * progress, an info button and a summon button. The header is inflated in initHeader and inserted
 * and wired in onViewCreated. refreshViewContent then reads the model as a SylaTraEntity, fills in
 * the counts, progress bar and button style, and caches the entity and the info text. onClick uses
 * that cached state to either show a message or call `SylaTraAsyncService.summonBoss`, whose
 * result goes to the callback of the controller, which it casts to SylaTraLoader. Four tabs are
 * created in a fixed order, and each one is titled according to its type.
 */
package alliance.boss

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.sylatra.SylaTraLoader
import app.sylatra.SylaTraResultCallback
import app.controller.ScreenNavigator
import app.ui.fragment.TabContent
import app.ui.fragment.TabHostFragment
import java.io.Serializable
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.IOButton
import org.pelrirel.android.v6.custom.view.nomads.HeaderView
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.dialog.DialogScreen
import org.pelrirel.android.v6.mvc.entity.alliance.boss.SylaTraEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.alliance.boss.SylaTraAsyncService
import org.pelrirel.android.v6.util.NumberUtils

class SylaTraFragment : TabHostFragment(), View.OnClickListener, AttackTab.Listener {

    /**
     * Inflated without a parent in initHeader and only attached to `tabBarHeader` in
     * onViewCreated, where its child views are looked up.
     */
    private var headerLayout: View? = null
    private var header: HeaderView? = null
    private var summonInfoPoints: TextView? = null
    private var progressBar: ProgressBar? = null
    private var summonButton: IOButton? = null
    /**
     * Last value set by refreshViewContent; until then it is null, so a summon tap fails the
     * status check and shows the already-summoned message.
     */
    private var sylaTraEntity: SylaTraEntity? = null
    /**
     * Cleaned info text from the last refresh, shown by the info dialog; it is null before the
     * first refresh.
     */
    private var infoText: String? = null

    override fun getTitle16(): String = getString(R.string.alliance_boss_title)

    override fun initHeader(inflater: LayoutInflater?, container: ViewGroup?) {
        super.initHeader(inflater, container)
        headerLayout = inflater?.inflate(R.layout.alliance_boss_header, null)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.info -> {
                DialogFactory.createTitledDialog(DialogScreen.DialogType.NONE, getString(R.string.dialog_title_default), infoText, null).show(callbackFragmentManager, "info")
            }
            R.id.summon_button -> {
                // Only status 0 goes on to the fragment check; any other status shows the
                // already-summoned toast.
                if (sylaTraEntity?.getSummonStatus() == 0) {
                    // A null count falls back to 0. For example, 40 collected against 100 required
                    // shows the not-enough toast and stops here.
                    if ((sylaTraEntity?.getCollectedFragments() ?: 0) < (sylaTraEntity?.getRequiredFragments() ?: 0)) {
                        showStyledToast(R.drawable.img_system_messages_neutral, getString(R.string.not_enough_fragments))
                        return
                    }
                    // The service result is routed to the controller's callback, which needs the
                    // controller to be a SylaTraLoader.
                    val loader = controller as SylaTraLoader
                    // Sends the zero-based selected tab index plus one, so the first tab sends 1.
                    AsyncServiceFactory.createAsyncService(SylaTraAsyncService::class.java, SylaTraResultCallback(loader.callback))
                            .summonBoss(selectedTab + 1)
                } else
                    showStyledToast(R.drawable.img_system_messages_neutral, getString(R.string.alliance_boss_summoned_msg))
            }
        }
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Index 0 puts the boss header before the existing children of the tab bar header.
        tabBarHeader.addView(headerLayout, 0)

        header = headerLayout?.findViewById(R.id.header_view)
        summonInfoPoints = headerLayout?.findViewById(R.id.summon_info_points)
        progressBar = headerLayout?.findViewById(R.id.progress_bar)

        headerLayout?.findViewById<ImageButton>(R.id.info)?.setOnClickListener(this)

        summonButton = headerLayout?.findViewById(R.id.summon_button)
        summonButton?.setText(getString(R.string.start))
        summonButton?.setOnClickListener(this)

        val collectFragInfo = headerLayout?.findViewById<TextView>(R.id.collect_fragments_info)
        collectFragInfo?.text = getString(R.string.collect_fragments_info)
    }

    override fun refreshViewContent() {
        super.refreshViewContent()

        sylaTraEntity = model as SylaTraEntity

        header?.setHeader(R.drawable.alliance_boss_header)

        sylaTraEntity?.let {
            val max = NumberUtils.wholeFormat.format(it.getRequiredFragments())
            val current = NumberUtils.wholeFormat.format(it.getCollectedFragments())

            summonInfoPoints?.text = "$current / $max"

            progressBar?.progress = 0
            // Uses floating-point division. For example, 250 of 500 gives 50.0, and 3 of 500 gives
            // 0.6, which the next check raises to 1.0.
            var progress = it.getCollectedFragments().toLong() / it.getRequiredFragments().toDouble() * 100
            progressBar?.max = 100
            // show at least 1% once any fragment has been collected
            if (progress < 1 && it.getCollectedFragments() != 0) progress = 1.0
            // toInt truncates, so 99.9 shows as 99; a NaN from 0 of 0 becomes 0.
            progressBar?.progress = progress.toInt()
        }

        sylaTraEntity?.let {
            val oldInfo = it.getInfo()
            // Turns each asterisk into a bullet and trims the ends; for example, "*A\n*B\n"
            // becomes "• A\n• B".
            var newInfo = oldInfo?.replace("*", "• ")
            newInfo = newInfo?.trim()

            infoText = newInfo

            // When the entity does not allow summoning, the button is hidden entirely.
            if (it.canSummon()) {

                summonButton?.visibility = View.VISIBLE

                // The highlighted style is used only when there are enough fragments and the
                // status is 0; otherwise the button looks inactive.
                if (it.getCollectedFragments() >= it.getRequiredFragments() && sylaTraEntity?.getSummonStatus() == 0) {
                    summonButton?.setTextColor(ContextCompat.getColor(requireContext(), R.color.LoginThemeButtonTextColor))
                    summonButton?.setBackgroundResource(R.drawable.button_yellow_login_view)
                }
                else {
                    // The button stays clickable even in the inactive style, so a tap still
                    // reaches onClick, which explains the reason with a toast.
                    summonButton?.isClickable = true
                    summonButton?.setTextColor(ContextCompat.getColor(requireContext(), R.color.TextColorWhite))
                    summonButton?.setBackgroundResource(R.drawable.img_button_inactive_small)
                }
            }
            else summonButton?.visibility = View.GONE
        }
    }

    override fun createTabAdapter(): TabHostFragment.TabAdapter {
        val mTabs = ArrayList<TabContent<*, *>>()
        // The order here sets the tab indices, with AttackTab at index 0; AttackTab gets this
        // fragment as its listener.
        mTabs.add(AttackTab(this))
        mTabs.add(SylaTraDonateFragment())
        mTabs.add(SylaTraAttacksFragment())
        mTabs.add(SylaTraRewardsFragment())
        return TabAdapter(mTabs, this)
    }

    private class TabAdapter(mTabs: ArrayList<TabContent<*, *>>, private val fragment: SylaTraFragment)
        : TabHostFragment.TabAdapter(mTabs) {

        override fun createTabView(tab: TabContent<out Serializable, out ScreenNavigator>): View {
            // The title is chosen by tab type; an unknown tab type yields a null title, which is
            // passed on to createTabButton.
            val title: String? = when (tab) {
                is AttackTab -> fragment.getString(R.string.alliance_boss_attack)
                is SylaTraDonateFragment -> fragment.getString(R.string.donate)
                is SylaTraAttacksFragment -> fragment.getString(R.string.alliance_boss_attacks)
                is SylaTraRewardsFragment -> fragment.getString(R.string.world_boss_rewards_tab)
                else -> null
            }
            return fragment.createTabButton(title)
        }
    }
}
