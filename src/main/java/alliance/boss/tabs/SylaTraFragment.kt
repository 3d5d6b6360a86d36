/*
 * Hosts the alliance boss screen: a header with fragment progress, an info button and a summon
 * button above four tabs (attack, donate, attacks, rewards). inflateHeader inflates the header
 * layout, and initViewLayout then inserts it into tabBarHeader and binds its views. refreshData
 * reads the model as a SylaTraEntity and updates the progress text and bar, the rules text and the
 * summon button's look. onClick either shows the rules in a dialog or sends a summon request
 * through SylaTraAsyncService with a BossRelayCallback.
 */
package alliance.boss.tabs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.io.Serializable
import java.text.Format
import java.util.ArrayList
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.IOButton
import org.pelrirel.android.v6.custom.view.nomads.HeaderView
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.dialog.DialogScreen
import org.pelrirel.android.v6.mvc.entity.alliance.boss.SylaTraEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.alliance.boss.SylaTraAsyncService
import org.pelrirel.android.v6.util.NumberUtils
import app.mvc.view.TabChild
import app.mvc.view.TabHostFragment
import app.mvc.model.Presenter
import sylatra.BossController
import sylatra.BossRelayCallback

class SylaTraFragment : TabHostFragment(), View.OnClickListener, SylaTraAttackFragment.AttackFragmentListener {
    var headerLayout: View? = null
    var headerView: HeaderView? = null
    var pointsText: TextView? = null
    var progressBar: ProgressBar? = null
    var bossDescription: String? = null

    var summonButton: IOButton? = null

    var bossEntity: SylaTraEntity? = null

    override fun inflateHeader(inflater: LayoutInflater?, container: ViewGroup?) {
        super.inflateHeader(inflater, container)
        // The header is inflated without a parent; it is attached later, in initViewLayout.
        headerLayout = inflater?.inflate(R.layout.alliance_boss_header, null)
    }

    override fun initViewLayout(view: View?) {
        super.initViewLayout(view)
        // Index 0 places the boss header before any other views already in tabBarHeader.
        tabBarHeader.addView(headerLayout, 0)
        headerView = headerLayout?.findViewById(R.id.header_view)
        pointsText = headerLayout?.findViewById(R.id.summon_info_points)
        progressBar = headerLayout?.findViewById(R.id.progress_bar)

        headerLayout?.findViewById<ImageButton>(R.id.info)?.setOnClickListener(this)

        summonButton = headerLayout?.findViewById(R.id.summon_button)
        summonButton?.text = getString(R.string.start)
        summonButton?.setOnClickListener(this)

        headerLayout?.findViewById<TextView>(R.id.collect_fragments_info)?.text =
            getString(R.string.collect_fragments_info)
    }

    override fun refreshData() {
        super.refreshData()
        // The cast throws if the model is not a SylaTraEntity; the entity is kept in a field so
        // onClick can read it later.
        bossEntity = model as SylaTraEntity
        headerView?.setHeader(R.drawable.alliance_boss_header)
        bossEntity?.let {
            val neededFragments = it.neededFragments
            val format: Format = NumberUtils.wholeFormat
            val neededFragmentsStr = format.format(neededFragments)
            val ownedFragmentsStr = format.format(it.availableFragments)
            pointsText?.text = "$ownedFragmentsStr / $neededFragmentsStr"
            progressBar?.progress = 0
            // For example, 250 of 500 fragments gives 50.0. 3 of 500 gives 0.6, which the next
            // check raises to 1 so that any nonzero holding shows on the bar.
            var percent = (it.availableFragments.toLong().toDouble() / it.neededFragments.toLong().toDouble()) * 100.0
            progressBar?.max = 100
            if (percent < 1 && it.availableFragments != 0) {
                percent = 1.0
            }
            progressBar?.progress = percent.toInt()
        }

        bossEntity?.let {
            val description = it.rules
            // Each "*" becomes a bullet and a space, and the result is trimmed, so "*A *B" turns
            // into "• A • B". When rules is null, the info dialog gets a null message.
            bossDescription =
                if (description != null) description.replace("*", "\u2022 ").trim() else null
            if (it.canSummon) {
                summonButton?.visibility = View.VISIBLE
                // The button gets the inactive look when fragments are short or a boss is already
                // active (activeBossType not 0), and the yellow look otherwise. Both looks leave
                // the button clickable, and onClick decides what happens.
                if (it.availableFragments < it.neededFragments || it.activeBossType != 0) {
                    summonButton?.isClickable = true
                    summonButton?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.TextColorWhite
                        )
                    )
                    summonButton?.setBackgroundResource(R.drawable.img_button_inactive_small)
                } else {
                    summonButton?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.LoginThemeButtonTextColor
                        )
                    )
                    summonButton?.setBackgroundResource(R.drawable.button_yellow_login_view)
                }
            } else {
                summonButton?.visibility = View.GONE
            }
        }
    }

    /**
     * The attack tab's countdown ended and it asked for the boss again: input stays off until the
     * fresh boss data reopens the screen.
     */
    override fun onBossLoaded() {
        // disableLayout is the only thing this screen does when the attack tab reports the boss
        // loaded.
        disableLayout()
    }

    override fun getTitleText(): String {
        return getString(R.string.alliance_boss_title)
    }

    override fun createTabAdapter(): TabHostFragment.TabAdapter {
        val children: ArrayList<TabChild<*, *>> = ArrayList()
        // The attack tab receives this fragment as its AttackFragmentListener, so its onBossLoaded
        // calls arrive here.
        children.add(SylaTraAttackFragment(this))
        children.add(DonateTabFragment())
        children.add(SylaTraAttacksFragment())
        children.add(RewardsTabFragment())
        return BossTabAdapter(children, this)
    }

    class BossTabAdapter(tabChildren: ArrayList<TabChild<*, *>>, val fragment: SylaTraFragment) : TabHostFragment.TabAdapter(tabChildren) {
        /**
         * The label is chosen by the child's class; a child of any other class gets a null tag.
         */
        override fun createButtonFor(item: TabChild<out Serializable, out Presenter>): View {
            var tag: String? = null
            if (item is SylaTraAttackFragment) {
                tag = fragment.getString(R.string.alliance_boss_attack)
            }
            if (item is DonateTabFragment) {
                tag = fragment.getString(R.string.donate)
            }
            if (item is SylaTraAttacksFragment) {
                tag = fragment.getString(R.string.alliance_boss_attacks)
            }
            if (item is RewardsTabFragment) {
                tag = fragment.getString(R.string.world_boss_rewards_tab)
            }

            return fragment.createTabButton(tag)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.info -> {
                val infoDialog = DialogFactory.createTitledDialog(
                    DialogScreen.DialogType.NONE,
                    getString(R.string.dialog_title_default),
                    bossDescription,
                    null
                )
                infoDialog.show(safeFragmentManager, "info")
            }

            R.id.summon_button -> {
                // A summon is tried only when a boss entity is present and activeBossType is
                // exactly 0. A null entity or any other type falls through to the already-summoned
                // toast.
                if (bossEntity?.activeBossType != null && bossEntity?.activeBossType == 0) {
                    // Missing values count as 0. For example, 40 owned against 50 needed shows the
                    // not-enough toast and sends nothing.
                    if ((bossEntity?.availableFragments ?: 0) < (bossEntity?.neededFragments ?: 0)) {
                        showImageToast(
                            getString(R.string.not_enough_fragments),
                            R.drawable.img_system_messages_neutral, 0
                        )
                    } else {
                        // The summon request receives selectedIndex plus one, so an index of 0
                        // sends 1.
                        val tabHostController = controller as BossController
                        AsyncServiceFactory.createAsyncService(
                            SylaTraAsyncService::class.java,
                            BossRelayCallback(tabHostController.callback)
                        ).summonBoss(selectedIndex + 1)
                    }
                }else{
                    showImageToast(getString(R.string.alliance_boss_summoned_msg), R.drawable.img_system_messages_neutral, 0)
                }
            }
        }
    }
}
