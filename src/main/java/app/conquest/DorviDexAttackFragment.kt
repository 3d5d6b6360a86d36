/*
 * Shows the attack tab of the caves mode in one of two states, picked in onRefreshUi by whether
 * the model holds user rewards. One state is a rewards panel with daily and weekly rank items and
 * a claim button. The other is an attack panel with level, rules, general, armies, resources, a
 * timed reward and the action button. onChildLayoutReady must run before onRefreshUi, since it
 * caches the layouts and texts that the refresh fills. onClick reads the tag that the refresh put
 * on the action button and then buys a hit, starts an attack or claims rewards, each through a
 * service from AsyncServiceFactory. A CountdownTimer runs until the next free hit and reloads the
 * tab when it ends; onDestroyView cancels that timer and the pending arrow runnable.
 */
package app.conquest

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.adapter.GenericArrayAdapter
import app.ui.adapter.ViewFactory
import app.dorvidex.DorviDexAttackCallback
import dorvidex.DorviDexController
import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat
import app.model.contracts.LeveledItem
import timer.CountdownTimer
import app.mvc.view.TabChildFragment
import app.map.holdings.HoldingsController
import jalralia.RalleNexGeneralsFragment
import jalralia.RalleNexSkillDialog
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView
import org.pelrirel.android.v6.custom.view.ExpandableHeightRecyclerView
import org.pelrirel.android.v6.custom.view.MeldeNorView
import org.pelrirel.android.v6.custom.view.IOButton
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.dialog.DialogScreen
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexAttackEntity
import org.pelrirel.android.v6.mvc.entity.dorviDex.Reward
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.ArmyItem
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.UpdateAsyncServiceCallback
import org.pelrirel.android.v6.mvc.service.dorviDex.DorviDexService
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView
import org.pelrirel.android.v6.mvc.view.inventory.InventoryItemClickHandler
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter
import org.pelrirel.android.v6.util.LocaleManager
import org.pelrirel.android.v6.util.NumberUtils

/**
 * The fragment is its own click, countdown, skill-click and holdings-result listener, so each
 * callback below is wired up by passing this.
 */
class DorviDexAttackFragment : TabChildFragment<DorviDexAttackEntity, DorviDexController>(), View.OnClickListener, CountdownTimer.CountdownListener, RalleNexGeneralsFragment.SkillClickListener, HoldingsController.HoldingsResultListener {

    /**
     * These views are cached by onChildLayoutReady and stay null until it runs; every use goes
     * through ?., so a refresh made before that step leaves them untouched.
     */
    var rewardsLayout: LinearLayout? = null
    var attackStateLayout: LinearLayout? = null
    var bannerImage: ImageView? = null
    var shortDescription: TextView? = null
    var longDescription: TextView? = null
    /**
     * The main-looper handler and the runnable it holds are kept in fields so onDestroyView can
     * remove the delayed arrow animation that onRefreshUi posts.
     */
    var handler: Handler? = null
    var refreshRunnable: Runnable? = null

    /**
     * The timer is created on the first refresh that finds free hits missing, and later refreshes
     * cancel and refill it. When its tick ends it calls onCountdownFinished.
     */
    var refreshTimer: CountdownTimer? = null

    /**
     * Model messages are shown for any holdings result. Only a successful RequestResultEntity goes
     * on to load the attack service with the bundle it arrived with; a null or failed result stops
     * after the messages.
     */
    override fun onResult(bundle: Bundle?, result: Any?) {
        showModelMessages(result as BaseEntity?)
        if (result is RequestResultEntity && result.isSuccess) {
            val callback = controller.callback
            val service = AsyncServiceFactory.createAsyncService(AttackAsyncService::class.java, DorviDexAttackCallback(bundle, callback))
            service.load()
        }
    }

    /**
     * Opens the skill dialog and passes noMoreSkillPoints through unchanged.
     */
    override fun onSkillClick(skill: LeveledItem?, noMoreSkillPoints: Boolean) {
        RalleNexSkillDialog.newInstance(skill, noMoreSkillPoints).show(getSafeFragmentManager(), "skillsDialog")
    }

    /**
     * The short and long descriptions are searched for inside the attack state layout, so they
     * stay null if that layout is missing. Setting the controller's update listener here matters,
     * because onClick later hands that listener to the buy service.
     */
    override fun onChildLayoutReady(mainView: View?) {
        if (mainView != null) {
            val outerLayout = mainView.findViewById<LinearLayout>(R.id.outer_layout)
        }
        bannerImage = mainView?.findViewById(R.id.banner_img)
        val infoBtn = mainView?.findViewById<ImageView>(R.id.info_btn)
        infoBtn?.setOnClickListener(this)
        attackStateLayout = mainView?.findViewById(R.id.attack_state_layout)
        rewardsLayout = mainView?.findViewById(R.id.rewards_state_layout)
        shortDescription = attackStateLayout?.findViewById(R.id.short_description)
        longDescription = attackStateLayout?.findViewById(R.id.long_description)
        controller.updateListener = this
    }

    override fun shouldHandleBack(): Boolean {
        return false
    }

    override fun getViewId(): Int {
        return R.layout.caves_of_conquest_attack_view
    }

    /**
     * Rebuilds the whole tab from the model. A non-null userRewards shows the rewards panel and
     * hides the attack panel, and a null one does the reverse.
     */
    override fun onRefreshUi() {
        val mainView = view
        val arrow = mainView?.findViewById<ImageView>(R.id.expand_arrow)
        arrow?.setOnClickListener { animateArrow(it) }
        // The handler and runnable go into fields so onDestroyView can remove the runnable. One
        // second after each refresh, it collapses the long description and turns the arrow.
        val handler = Handler(Looper.getMainLooper())
        this.handler = handler
        val refreshRunnable = Runnable { animateArrow(arrow) }
        this.refreshRunnable = refreshRunnable
        handler.postDelayed(refreshRunnable, 1000)
        if (model.userRewards != null) {
            attackStateLayout?.visibility = View.GONE
            bannerImage?.setImageResource(R.drawable.caves_take_reward_banner)
            rewardsLayout?.findViewById<TextView>(R.id.won_rewards_tv)?.text = getString(R.string.won_rewards_title)
            val infoTv = rewardsLayout?.findViewById<TextView>(R.id.info_tv)
            val dungeonInfo = model.userDungeonInfo
            val altredName = dungeonInfo?.userName
            // The user name is coloured white from its first position in the formatted message.
            // For example, a 4-letter name found at index 10 gets a span from 10 to 14.
            if (altredName != null) {
                val infoText = String.format(getString(R.string.caves_of_conquest_won_rewards_message), altredName)
                val altredTextStartIndex = infoText.indexOf(altredName)
                val spannablePerson = SpannableString(infoText)
                spannablePerson.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.TextColorWhite)), altredTextStartIndex, altredTextStartIndex + altredName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                infoTv?.text = spannablePerson
            }
            val takeRewardBtn = rewardsLayout?.findViewById<IOButton>(R.id.take_reward_btn)
            takeRewardBtn?.setOnClickListener(this)
            val dailyRankRewardsLayout = rewardsLayout?.findViewById<LinearLayout>(R.id.daily_rank_rewards_layout)
            val weeklyRankRewardsLayout = rewardsLayout?.findViewById<LinearLayout>(R.id.weekly_rank_rewards_layout)
            val userRewards = model.userRewards
            if (userRewards != null) {
                // The daily and weekly blocks are each shown only when their reward exists. Each
                // gets a three-column grid and an adapter with no click handler, and
                // fillRewardItems fills it.
                if (userRewards.daily != null) {
                    val dailyRankTitle = dailyRankRewardsLayout?.findViewById<TextView>(R.id.daily_rank_title_tv)
                    if (dailyRankTitle != null) {
                        dailyRankTitle.text = String.format(getString(R.string.daily_rank), userRewards.daily?.rank)
                    }
                    val rewardsRecycler = rewardsLayout?.findViewById<ExpandableHeightRecyclerView>(R.id.daily_rank_rewards_recycler)
                    val layoutManager = GridLayoutManager(activity, 3)
                    rewardsRecycler?.layoutManager = layoutManager
                    val itemsAdapter = ItemsAdapter(null as InventoryItemClickHandler?)
                    rewardsRecycler?.adapter = itemsAdapter
                    fillRewardItems(userRewards.daily, itemsAdapter)
                    dailyRankRewardsLayout?.visibility = View.VISIBLE
                } else {
                    dailyRankRewardsLayout?.visibility = View.GONE
                }
                if (userRewards.weekly != null) {
                    val weeklyRankTitle = weeklyRankRewardsLayout?.findViewById<TextView>(R.id.weekly_rank_title_tv)
                    if (weeklyRankTitle != null) {
                        weeklyRankTitle.text = String.format(getString(R.string.weekly_rank), userRewards.weekly?.rank)
                    }
                    val rewardsRecycler = rewardsLayout?.findViewById<ExpandableHeightRecyclerView>(R.id.weekly_rank_rewards_recycler)
                    val layoutManager = GridLayoutManager(activity, 3)
                    rewardsRecycler?.layoutManager = layoutManager
                    val itemsAdapter = ItemsAdapter(null as InventoryItemClickHandler?)
                    rewardsRecycler?.adapter = itemsAdapter
                    fillRewardItems(userRewards.weekly, itemsAdapter)
                    weeklyRankRewardsLayout?.visibility = View.VISIBLE
                } else {
                    weeklyRankRewardsLayout?.visibility = View.GONE
                }
            }
            rewardsLayout?.visibility = View.VISIBLE
        } else {
            rewardsLayout?.visibility = View.GONE
            bannerImage?.setImageResource(R.drawable.caves_attack_banner)
            val currentLevelTv = attackStateLayout?.findViewById<TextView>(R.id.current_level_tv)
            if (currentLevelTv != null) {
                // The localized format joins the label and the level with a space, so level 5
                // reads as the label followed by 5.
                val currentLevel = LocaleManager.formatLocalized("%s %d", getString(R.string.current_level), model.userDungeonInfo?.dungeonLevel)
                currentLevelTv.text = currentLevel
            }
            val typeTv = attackStateLayout?.findViewById<TextView>(R.id.attack_type)
            if (typeTv != null) {
                // attackType 1 selects the fortress siege label, and any other value, null
                // included, selects field battle. The same test later decides whether the garrison
                // grid shows and which type buildAttackBundle sends.
                if (model.userDungeonInfo?.attackType == 1) {
                    typeTv.text = getString(R.string.attack_fortress_siege)
                } else {
                    typeTv.text = getString(R.string.attack_field_battle)
                }
            }
            val ruleset = model.userDungeonInfo?.info
            if (ruleset != null) {
                // Asterisks in the rule texts become bullet characters, so "*a *b" is shown as "•a
                // •b".
                shortDescription?.text = ruleset.shortDesc.replace("*", "•")
                longDescription?.text = ruleset.longDesc.replace("*", "•")
            }
            val barbarianView = attackStateLayout?.findViewById<MeldeNorView>(R.id.barbarian_view)
            val gen = model.general
            barbarianView?.bindPerson(gen, false, gen?.name)
            // The researches button opens the plain-text dialog built by showBarbarianResearches.
            attackStateLayout?.findViewById<ImageButton>(R.id.barbarian_researches_btn)?.setOnClickListener { showBarbarianResearches() }
            val skills = attackStateLayout?.findViewById<ExpandableHeightGridView>(R.id.skills)
            // The skills adapter gets this fragment as its listener, so a tapped skill reaches
            // onSkillClick.
            val skillsAdapter = RalleNexGeneralsFragment.SkillsAdapter(context, null, model.general?.skills, this)
            skillsAdapter.paddingPx = 15
            skills?.adapter = skillsAdapter
            val fieldArmyTv = attackStateLayout?.findViewById<TextView>(R.id.field_army_tv)
            fieldArmyTv?.text = getString(R.string.field_army)
            val fieldArmyGrid = attackStateLayout?.findViewById<ExpandableHeightGridView>(R.id.army_grid_view)
            val fieldFactory = ArmyUnitViewFactory()
            val fieldItems = model?.attackingArmy
            // The field army adapter is set only when both the list and the grid exist; otherwise
            // the grid keeps whatever adapter it had.
            if (fieldItems != null && fieldArmyGrid != null) {
                val adapter = GenericArrayAdapter(context, fieldFactory, fieldItems)
                fieldArmyGrid.adapter = adapter
            }
            val fortressArmy = attackStateLayout?.findViewById<LinearLayout>(R.id.fortress_army_layout)
            // For attackType 1 the garrison block is filled and shown only when the garrison list
            // exists. A null list leaves the block's visibility unchanged, while other attack
            // types hide it.
            if (model.userDungeonInfo?.attackType == 1) {
                val fortressItems = model?.attackingArmyGarison
                if (fortressItems != null) {
                    fortressArmy?.findViewById<TextView>(R.id.fortress_army_tv)?.text = getString(R.string.garrison_army)
                    fortressArmy?.findViewById<TextView>(R.id.fortress_level_tv)?.text = LocaleManager.formatLocalized("%s: %d", getString(R.string.ranking_level), model.fortressLevel)
                    val fortressGrid = fortressArmy?.findViewById<ExpandableHeightGridView>(R.id.fortress_army_grid_view)
                    val fortressFactory = ArmyUnitViewFactory()
                    val fortressAdapter = GenericArrayAdapter(context, fortressFactory, fortressItems)
                    fortressGrid?.adapter = fortressAdapter
                    fortressArmy?.visibility = View.VISIBLE
                }
            } else {
                fortressArmy?.visibility = View.GONE
            }
            // Each of the four resource texts is filled and made visible only when its amount is
            // non-null, abbreviated by NumberUtils. A null amount leaves that view as the layout
            // defined it.
            val resources = model.resources
            if (resources != null) {
                val iron = resources.iron
                if (iron != null) {
                    val res = attackStateLayout?.findViewById<TextView>(R.id.iron)
                    res?.text = NumberUtils.formatAbbreviated(iron.toLong())
                    res?.visibility = View.VISIBLE
                }
                val wood = resources.wood
                if (wood != null) {
                    val res = attackStateLayout?.findViewById<TextView>(R.id.wood)
                    res?.text = NumberUtils.formatAbbreviated(wood.toLong())
                    res?.visibility = View.VISIBLE
                }
                val stone = resources.stone
                if (stone != null) {
                    val res = attackStateLayout?.findViewById<TextView>(R.id.stone)
                    res?.text = NumberUtils.formatAbbreviated(stone.toLong())
                    res?.visibility = View.VISIBLE
                }
                val gold = resources.gold
                if (gold != null) {
                    val res = attackStateLayout?.findViewById<TextView>(R.id.gold)
                    res?.text = NumberUtils.formatAbbreviated(gold.toLong())
                    res?.visibility = View.VISIBLE
                }
                // The timed reward block appears whenever additionalReward exists, even if it
                // holds neither diamonds nor items. Times arrive in seconds and are multiplied by
                // 1000 for formatTimeSpan, so an expireTime of 90 becomes 90000 ms.
                val reward = model?.resources?.additionalReward
                val layout = attackStateLayout?.findViewById<LinearLayout>(R.id.rewards_timed_layout)
                if (reward != null) {
                    val item = layout?.findViewById<TextView>(R.id.timed_reward)
                    val time = layout?.findViewById<TextView>(R.id.time_text)
                    val diamond = reward.diamond
                    if (diamond != null) {
                        item?.text = NumberUtils.wholeFormat.format(diamond.amount)
                        // In right-to-left layouts the icon goes on the left side of the text, and
                        // otherwise on the right, so it always sits after the number.
                        if (LocaleManager.isRtl) {
                            item?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_diamonds, 0, 0, 0)
                        } else {
                            item?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_diamonds, 0)
                        }
                        time?.text = LogAndTimeFormat.formatTimeSpan(1000 * diamond.expireTime, true, false)
                    }
                    val timedItems = reward.items
                    if (timedItems != null && timedItems.isNotEmpty()) {
                        // Only the first timed item is shown, and an empty list shows none. Its
                        // text, icon and time replace any diamond values set above.
                        val timedItem = timedItems[0]
                        item?.text = NumberUtils.wholeFormat.format(timedItem.itemQuantity)
                        // Item types 56, 57 and 58 pick boxes 2, 3 and 4; every other type falls
                        // back to box 1.
                        val imageId = when (timedItem.type) {
                            56 -> R.drawable.mysticalbox_2
                            57 -> R.drawable.mysticalbox_3
                            58 -> R.drawable.mysticalbox_4
                            else -> R.drawable.mysticalbox_1
                        }
                        if (LocaleManager.isRtl) {
                            item?.setCompoundDrawablesWithIntrinsicBounds(imageId, 0, 0, 0)
                        } else {
                            item?.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageId, 0)
                        }
                        time?.text = LogAndTimeFormat.formatTimeSpan(timedItem.timeLeft * 1000, true, false)
                    }
                    layout?.visibility = View.VISIBLE
                } else {
                    layout?.visibility = View.GONE
                }
            }
            val availableAttacksTv = attackStateLayout?.findViewById<TextView>(R.id.available_attacks_tv)
            val dungeonInfo = model.userDungeonInfo
            // The labelled run lets the buy case leave early with return@attacks, which skips the
            // attack label, background and tag set further down. With no dungeon info the whole
            // block is skipped and the button keeps its layout defaults.
            run attacks@{
                if (dungeonInfo != null) {
                    // For example, hits 2 and maxHits 3 show the label followed by ": 2/3".
                    availableAttacksTv?.text = LocaleManager.formatLocalized("%s: %d/%d", getString(R.string.available_attacks), dungeonInfo.hits, dungeonInfo.maxHits)
                    val nextFreeLayout = attackStateLayout?.findViewById<ConstraintLayout>(R.id.next_free_layout)
                    val buyPrice = attackStateLayout?.findViewById<TextView>(R.id.buy_attack_price_tv)
                    val actionBtn = attackStateLayout?.findViewById<IOButton>(R.id.action_button)
                    actionBtn?.setOnClickListener(this)
                    // Fewer hits than the maximum means a free hit is pending, so the countdown
                    // runs. The timer is cancelled before the new tick is added, and secsLeft is
                    // converted from seconds to milliseconds; a null secsLeft gives a zero-length
                    // tick.
                    if (dungeonInfo.hits < dungeonInfo.maxHits) {
                        val nextFreeTv = attackStateLayout?.findViewById<TextView>(R.id.next_free_tv)
                        nextFreeTv?.text = getString(R.string.next_free_after)
                        refreshTimer?.cancel()
                        val nextFreeTime = model.userDungeonInfo?.secsLeft ?: 0L
                        if (refreshTimer == null) {
                            refreshTimer = CountdownTimer(this, true)
                        }
                        val nextFreeTimerTv = attackStateLayout?.findViewById<TextView>(R.id.next_free_timer)
                        refreshTimer?.add(CountdownTimer.CountdownTick(nextFreeTimerTv?.id ?: 0, nextFreeTime * 1000L, nextFreeTimerTv))
                        nextFreeLayout?.visibility = View.VISIBLE
                        // Buy mode needs no hits left and buying allowed. For example, hits 0 with
                        // canBuyHits true shows the price, the diamond background and the "buy"
                        // tag, while hits 1 falls through to the attack setup.
                        if (dungeonInfo.hits == 0 && dungeonInfo.canBuyHits) {
                            buyPrice?.text = NumberUtils.wholeFormat.format(dungeonInfo.payedHitPrice)
                            actionBtn?.setBackgroundResource(R.drawable.img_button_diamonds)
                            actionBtn?.tag = "buy"
                            actionBtn?.text = getString(R.string.buy_and_hit)
                            buyPrice?.visibility = View.VISIBLE
                            return@attacks
                        } else {
                            buyPrice?.visibility = View.GONE
                        }
                    } else {
                        nextFreeLayout?.visibility = View.GONE
                        buyPrice?.visibility = View.GONE
                    }
                    actionBtn?.text = getString(R.string.attack)
                    // When canAttack is false the button is greyed out and its listener is
                    // replaced by an empty one, so taps do nothing. No tag is set on this path.
                    if (!model.canAttack) {
                        actionBtn?.setBackgroundResource(R.drawable.img_button_inactive)
                        actionBtn?.setOnClickListener { }
                    } else {
                        actionBtn?.setBackgroundResource(R.drawable.img_button_default)
                        actionBtn?.tag = "attack"
                    }
                }
            }
            attackStateLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Collapses the long description to height 0 over 300 ms and rotates the arrow half a turn
     * around its centre. fillAfter keeps the rotated pose once the animation ends. Nothing happens
     * if the long description was not found.
     */
    fun animateArrow(arrow: View?) {
        val longDescription = longDescription
        if (longDescription != null) {
            animateHeight(0, longDescription)
            val animation: Animation = RotateAnimation(0f, 180f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f)
            animation.duration = 300
            animation.fillAfter = true
            arrow?.startAnimation(animation)
        }
    }

    /**
     * Builds the title, a blank line, then one "title: level" line per development research, and
     * shows the text in an untitled dialog. With no model or no researches, only the title is
     * shown.
     */
    private fun showBarbarianResearches() {
        val sb = StringBuilder()
        sb.append(getString(R.string.barbarians_research_levels_title) + "\n\n")
        val model = model
        if (model != null) {
            val researches = model.developmentResearches
            if (researches != null) {
                for (research in researches) {
                    sb.append(String.format("%s: %d%n", research.title, research.level))
                }
            }
        }
        val desc = sb.toString()
        DialogFactory.createTypedDialog(DialogScreen.DialogType.NONE, desc, null).show(getSafeFragmentManager(), "barbarian_researches_info")
    }

    /**
     * Packs the attack parameters for the attack and buy services. attackType 1 stays 1 and any
     * other value, null included, becomes 2. A missing target type or id becomes 0, and the id is
     * stored as a string, so target 42 becomes "42". The boolean flags never change between calls.
     */
    fun buildAttackBundle(): Bundle {
        val bundle = Bundle()
        val attackType: Int
        if (model.userDungeonInfo?.attackType == 1) {
            attackType = 1
        } else {
            attackType = 2
        }
        val holdingType: Int = model.userDungeonInfo?.targetType ?: 0
        val dungeonId: Int = model.userDungeonInfo?.targetId ?: 0
        bundle.putInt("attack_type", attackType)
        bundle.putInt("attack_holding_type", holdingType)
        bundle.putString("attack_target_id_dungeon", dungeonId.toString())
        bundle.putBoolean("attack_from_dungeon", true)
        bundle.putBoolean("turn_into_dormelix_attack_annex", true)
        bundle.putBoolean("with_ATTACK_TYPE_ANNEX_NPC", true)
        bundle.putBoolean("attack_from_global_map_on_barbaric_camp", true)
        bundle.putBoolean("attack_from_global_map", false)
        return bundle
    }

    /**
     * Clicks are sorted by view id, and the action button is further sorted by the tag onRefreshUi
     * gave it. An action button with neither tag does nothing.
     */
    override fun onClick(v: View?) {
        if (v != null && v.id == R.id.info_btn) {
            val title = getString(R.string.caves_of_conquest_history)
            val description = getString(R.string.caves_of_conquest)
            DialogFactory.createTitledDialog(DialogScreen.DialogType.NONE, description, title, null)
                    .show(getSafeFragmentManager(), "info")
        } else if (v != null && v.id == R.id.action_button) {
            if ("buy" == v.tag) {
                // Missing values count as 0. For example, a price of 50 with 30 diamonds shows the
                // not-enough dialog, while 50 diamonds is enough to buy.
                val diamondsCount: Long = model.userDungeonInfo?.availableDiamonds ?: 0L
                val price: Int = model.userDungeonInfo?.payedHitPrice ?: 0
                if (price > diamondsCount) {
                    showNotEnoughDiamonds(diamondsCount, price.toLong())
                } else {
                    val bundle = buildAttackBundle()
                    // The countdown stops before buying. The update listener set in
                    // onChildLayoutReady receives the result along with the attack bundle.
                    refreshTimer?.cancel()
                    val controller = controller
                    val callback = controller.callback
                    val service = AsyncServiceFactory.createAsyncService(DorviDexService::class.java, UpdateAsyncServiceCallback(callback, controller.updateListener, bundle))
                    service.buyAttack()
                }

            } else if ("attack" == v.tag) {
                // This uses the same service and callback as a successful holdings result in
                // onResult.
                val bundle = buildAttackBundle()
                val callback = controller.callback
                val service = AsyncServiceFactory.createAsyncService(AttackAsyncService::class.java, DorviDexAttackCallback(bundle, callback))
                service.load()
            }
        } else if (v != null && v.id == R.id.take_reward_btn) {
            val callback = controller.callback
            // The callback reopens the caves screen once the claim is answered.
            val service = AsyncServiceFactory.createAsyncService(DorviDexService::class.java, AsyncServiceCallbackForView(callback, DorviDexFragment::class.java))
            // Sends "claim" to take the won rewards; the answer reopens the caves screen.
            service.takeReward("claim")
        }
    }

    /**
     * Removes the pending arrow runnable and stops the countdown before super tears the view down.
     */
    override fun onDestroyView() {
        val refreshRunnable = refreshRunnable
        if (refreshRunnable != null) {
            handler?.removeCallbacks(refreshRunnable)
        }
        refreshTimer?.cancel()
        super.onDestroyView()
    }

    /**
     * When the free-hit countdown ends, the attack tab is reloaded through the service.
     * requestCode is not read.
     */
    override fun onCountdownFinished(requestCode: Int) {
        val callback = controller.callback
        val service = AsyncServiceFactory.createAsyncService(DorviDexService::class.java, AsyncServiceCallbackForView(callback, DorviDexFragment::class.java))
        service.loadAttackTab()
    }

    /**
     * Grid cell factory that reuses convertView when one is given, creates a UnitView otherwise,
     * and binds the army item to it.
     */
    class ArmyUnitViewFactory : ViewFactory<ArmyItem> {

        override fun inflate2(inflater: LayoutInflater?, position: Int, item: ArmyItem?, convertView: View?, parent: ViewGroup?): View {
            val view = convertView ?: UnitView(parent?.context, null)
            (view as UnitView).setView(item)
            return view
        }
    }

    companion object {

        /**
         * Animates the view's height from its current value to viewHeight over 300 ms by setting
         * layoutParams.height on every frame. For WRAP_CONTENT the view is measured first, with
         * its current width as the limit and no height limit, so the target is the height its
         * content needs.
         */
        fun animateHeight(viewHeight: Int, view: View) {
            view.clearAnimation()
            val height: Int
            if (viewHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.AT_MOST)
                val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                view.measure(widthMeasureSpec, heightMeasureSpec)
                height = view.measuredHeight
            } else {
                height = viewHeight
            }
            val animator = ValueAnimator.ofInt(view.height, height)
            animator.setDuration(300)
            animator.addUpdateListener {
                view.layoutParams.height = it.animatedValue as Int
                view.requestLayout()
            }
            animator.start()
        }

        /**
         * Turns one reward into grid items in a fixed order: income, then diamonds, then the
         * reward's own items. Income and diamonds become local-image items in the groups "other"
         * and "timed", and only the diamonds item expires, using expireTime as its time left. A
         * null reward gives an empty list, which still replaces the adapter's items.
         */
        fun fillRewardItems(reward: Reward?, adapter: ItemsAdapter) {
            val items = ArrayList<ImperialItem>()
            val income = reward?.incomeItem
            if (income != null) {
                val incomeItem = ItemsAdapter.ImperialItemLocalImage()
                incomeItem.setQuantityVisual(income.amount)
                incomeItem.setGroup("other")
                incomeItem.setImageId(R.drawable.resources_income_reward)
                incomeItem.markAsResourcesReward()
                items.add(incomeItem)
            }
            val diamond = reward?.diamond
            if (diamond != null) {
                val diamondsItem = ItemsAdapter.ImperialItemLocalImage()
                diamondsItem.setQuantityVisual(NumberUtils.wholeFormat.format(diamond.amount))
                diamondsItem.setGroup("timed")
                diamondsItem.setImageId(R.drawable.diamonds_reward)
                diamondsItem.setExpirable(true)
                diamondsItem.setTimeLeft(diamond.expireTime)
                items.add(diamondsItem)
            }
            val rewardItems = reward?.items
            if (rewardItems != null) {
                items.addAll(rewardItems)
            }
            adapter.setItems(items)
        }
    }
}
