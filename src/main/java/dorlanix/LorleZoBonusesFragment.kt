/*
 * Shows the alliance premium bonuses for one level inside a tab. onChildLayoutReady creates the
 * adapter and fills the header texts. onRefreshUi copies the level map and current level from the
 * model and calls refreshViews. That method either shows a "no bonuses" message for level 0 or
 * builds one row per bonus into a LinearLayout. Tapping the level picker opens a picker listing
 * levels 1 to the map size. onLevelPicked then sets selectedLevel, updates the adapter and
 * redraws. Levels are looked up in the map by their decimal string, so level 2 is key "2".
 */
package dorlanix

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.concurrent.futures.ConcatHelpers
import androidx.core.content.ContextCompat
import app.conquest.RankingClickListener
import app.mvc.view.TabChildFragment
import app.premium.DialogActionListener
import app.service.callbacks.LorleZoPresenter
import app.services.EventRowMapper
import org.pelrirel.android.v6.PelriRelV6App
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.dialog.DialogScreen
import org.pelrirel.android.v6.dialog.PickerDialogValue
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoBonusesTabEntity
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.Bonus
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LevelBonus
import org.pelrirel.android.v6.util.LocaleManager

class LorleZoBonusesFragment : TabChildFragment<LorleZoBonusesTabEntity, LorleZoPresenter>(), View.OnClickListener, BonusSelectListener {

    /**
     * Assigned in onChildLayoutReady. onLevelPicked reads it, so a pick must not arrive before the
     * layout is ready.
     */
    lateinit var adapter: BonusAdapter
    /**
     * 0 means no active level. Any other value is turned into a map key with toString().
     */
    var selectedLevel: Int = 0
    /**
     * Keyed by the level number as a string. It is a snapshot refreshed in onRefreshUi, while some
     * paths read model.levelBonuses directly.
     */
    var levelBonuses: Map<String?, LevelBonus?>? = null
    /**
     * Filled by refreshViews. It stays null if the inflated layout has no bonuses_linear_layout.
     */
    var bonusesLayout: LinearLayout? = null

    override fun onChildLayoutReady(root: View?) {
        adapter = BonusAdapter(this)
        bonusesLayout = root?.findViewById(R.id.bonuses_linear_layout)

        // sessionActive chooses between the premium and subscription names. The same choice is
        // repeated for the info key, the plan name and the level name below.
        val allianceName: String
        if (PelriRelV6App.sessionActive) {
            allianceName = getStringRes(R.string.title_alliance_premium)
        } else {
            allianceName = getStringRes(R.string.alliance_subscription)
        }

        root?.findViewById<TextView>(R.id.select_level_msg)?.let {
            val format = getStringRes(R.string.ap_bonuses_info)
            // The chosen name fills the placeholder in the ap_bonuses_info format string.
            val parsed = String.format(format, allianceName)
            it.text = parsed
        }

        root?.findViewById<TextView>(R.id.premium_level_text)?.let {
            val format = getStringRes(R.string.alliance_premium_level)
            val parsed = String.format(format, allianceName)
            it.text = parsed
        }

        val infoIcon = root?.findViewById<ImageView>(R.id.info)

        val infoMessageKey: String
        if (PelriRelV6App.sessionActive) {
            infoMessageKey = getStringRes(R.string.alliance_premium_info)
        } else {
            infoMessageKey = getStringRes(R.string.alliance_subscription_info)
        }

        // The listener receives the resolved info text, not a resource id.
        infoIcon?.setOnClickListener(InfoDialogClickListener(this, infoMessageKey))
    }

    override fun onRefreshUi() {
        // The fields must be copied before refreshViews, because that method reads selectedLevel
        // and levelBonuses.
        levelBonuses = model.levelBonuses
        selectedLevel = model.currentLevel
        refreshViews()
    }

    /**
     * Always false, so this tab never claims the back press.
     */
    override fun shouldHandleBack(): Boolean {
        return false
    }

    /**
     * Rebuilds the tab for selectedLevel. Level 0 shows the requirement for level 1 and a message,
     * hiding the level layout. Any other level shows its requirement and rebuilds the bonus rows,
     * hiding the message.
     */
    fun refreshViews() {
        val messageView = view?.findViewById<TextView>(R.id.no_bonuses_msg)
        val levelLayout = view?.findViewById<LinearLayout>(R.id.level_msg_layout)
        val requiredMembersView = view?.findViewById<TextView>(R.id.members_required)

        val levelPicker = view?.findViewById<EditText>(R.id.level_picker)
        // The picker listener is attached on every refresh. onClick recognises it by its id.
        levelPicker?.setOnClickListener(this)

        var levelPremiumName = ""

        if (selectedLevel == 0) {
            levelPicker?.setText(getStringRes(R.string.profile_military_none))
            // With no level chosen, the member requirement shown is the one for reaching level 1.
            val firstBonus = levelBonuses?.get("1")
            var membersCount: Int? = null

            if (firstBonus != null) {
                membersCount = firstBonus.reqSubs
            }

            val rawText = getStringRes(R.string.alliance_premium_members_current_level)
            // The count is appended after a single space, so the lastIndexOf(" ") on the next line
            // finds that separator. The span then colours the number with its leading space, e.g.
            // " 12".
            val formatted = ConcatHelpers.concat(rawText, " ", membersCount?.toString())

            val spaceIndex = formatted.lastIndexOf(" ")
            val spannable = SpannableString(formatted)
            val color = ContextCompat.getColor(requireContext(), R.color.TextColorWhite)
            spannable.setSpan(ForegroundColorSpan(color), spaceIndex, formatted.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            requiredMembersView?.text = spannable
            view?.findViewById<TextView>(R.id.bonuses_msg)?.text = getStringRes(R.string.alliance_premium_no_active_bonuses)

            val planName: String
            if (PelriRelV6App.sessionActive) {
                planName = getStringRes(R.string.title_alliance_premium)
            } else {
                planName = getStringRes(R.string.alliance_subscription)
            }

            val template = getStringRes(R.string.alliance_premium_no_bonuses_message)
            val parsedText = EventRowMapper.formatWith(arrayOf(membersCount.toString(), planName), 2, template, "format(...)")!!
            // Only one character is highlighted: the first "1" found in the formatted message.
            val indexOfOne = parsedText.indexOf("1", 0)

            val spannableMsg = SpannableString(parsedText)
            spannableMsg.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.TextColorWhite)), indexOfOne, indexOfOne + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            messageView?.setText(spannableMsg, TextView.BufferType.SPANNABLE)
            messageView?.visibility = View.VISIBLE
            // Exactly one of the message and the level layout is visible after either branch.
            levelLayout?.visibility = View.GONE

        } else {
            if (PelriRelV6App.sessionActive) {
                levelPremiumName = getStringRes(R.string.title_alliance_premium)
            } else {
                levelPremiumName = getStringRes(R.string.alliance_subscription)
            }

            val premiumMsgView = view?.findViewById<TextView>(R.id.premium_level_msg)
            premiumMsgView?.let {
                val format = getStringRes(R.string.alliance_premium_level)
                val parsed = String.format(format, levelPremiumName)
                it.text = parsed
            }

            val levelView = view?.findViewById<TextView>(R.id.premium_level)
            levelView?.text = selectedLevel.toString()

            levelPicker?.setText(selectedLevel.toString())

            // The requirement comes from the levelBonuses snapshot, while the rows below read
            // model.levelBonuses.
            val levelBonus = levelBonuses?.get(selectedLevel.toString())
            var membersCount: Int? = null

            if (levelBonus != null) {
                membersCount = levelBonus.reqSubs
            }

            val rawText = getStringRes(R.string.alliance_premium_members_current_level)
            val formatted = ConcatHelpers.concat(rawText, " ", membersCount?.toString())

            val spaceIndex = formatted.lastIndexOf(" ")
            val spannable = SpannableString(formatted)
            spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.TextColorWhite)), spaceIndex, formatted.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            requiredMembersView?.text = spannable
            view?.findViewById<TextView>(R.id.bonuses_msg)?.text = getStringRes(R.string.alliance_premium_active_bonuses)

            // Old rows are cleared first so repeated refreshes do not stack duplicate bonus views.
            bonusesLayout?.removeAllViews()

            val currentLevelBonus = model.levelBonuses[selectedLevel.toString()]
            val bonuses = currentLevelBonus?.bonusesVisualText

            if (bonuses != null) {
                for (bonus in bonuses) {
                    val bonusItemView = View.inflate(context, R.layout.item_alliance_premium_bonuses, null)
                    val title = bonus.title
                    val spannableTitle = SpannableString(title)
                    val bonusTextView = bonusItemView.findViewById<TextView>(R.id.bonus)

                    // Uses the same rule as BonusAdapter: type 1 is plain, other types are
                    // coloured, underlined and clickable.
                    if (bonus.type == 1) {
                        val color = ContextCompat.getColor(context!!, R.color.TextColorInDefaultBackground)
                        spannableTitle.setSpan(ForegroundColorSpan(color), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else {
                        val color = ContextCompat.getColor(context!!, R.color.ClickablePlayerColor)
                        spannableTitle.setSpan(ForegroundColorSpan(color), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannableTitle.setSpan(UnderlineSpan(), 0, title.length, 0)
                        // Non-type-1 rows are built here with RankingClickListener rather than the
                        // adapter's BonusItemClickListener.
                        bonusTextView.setOnClickListener(RankingClickListener(this, bonus, 1))
                    }

                    bonusTextView?.text = spannableTitle

                    if (LocaleManager.isRtl) {
                        bonusItemView.findViewById<ImageView>(R.id.sword_icon).setImageResource(R.drawable.wb_header_total_hits_reversed)
                    } else {
                        bonusItemView.findViewById<ImageView>(R.id.sword_icon).setImageResource(R.drawable.wb_header_total_hits)
                    }

                    bonusesLayout?.addView(bonusItemView)
                }
            }

            levelLayout?.visibility = View.VISIBLE
            messageView?.visibility = View.GONE
        }
    }

    override fun getViewId(): Int {
        return R.layout.view_alliance_premium_bonuses_tab
    }

    /**
     * Shows the bonus description in a titled info dialog, then re-enables the view root and
     * layout.
     */
    override fun onBonusSelected(bonus: Bonus) {
        val message = bonus.desc
        val title = getStringRes(R.string.help_info)
        val dialog = DialogFactory.createTitledDialog(DialogScreen.DialogType.NONE, title, message, null)
        fragmentManager?.let { dialog.show(it, "Info") }
        enableViewRoot()
        enableLayout()
    }

    override fun onClick(view: View?) {
        val id = view?.id
        // Only the level picker is handled; clicks on other views are ignored.
        if (id == R.id.level_picker) {
            val picker = view as EditText
            val levelBonuses = model.levelBonuses
            val size = levelBonuses.size

            val filteredValues = ArrayList<PickerDialogValue>()

            // For a map of 3 levels this builds labels "1", "2" and "3" with values 0, 1 and 2.
            // onLevelPicked later adds 1 to turn the value back into a level.
            for (i in 0 until size) {
                val stringValue = (i + 1).toString()
                val dialogValue = PickerDialogValue(stringValue, i)
                filteredValues.add(dialogValue)
            }

            val dialogValues = filteredValues.toTypedArray()

            // The picker opens with index 0, the first level, preselected.
            val dialog = DialogFactory.createMessagePickerDialog(
                getStringRes(R.string.select_level),
                R.string.command_center_deployment_set,
                dialogValues,
                0,
                EditTextPickerListener(picker, dialogValues, this)
            )

            dialog.addDismissListener(DialogActionListener(2, this))
            fragmentManager?.let { dialog.show(it, "dialog") }
        }
    }

    companion object {
        @JvmStatic
        fun `onLevelPicked`(editText: EditText, values: Array<PickerDialogValue>, context: LorleZoBonusesFragment, arguments: Bundle) {
            val result = arguments.getParcelable<PickerDialogValue>("result")

            if (result != null) {
                val index = result.value
                editText.setText(values[index].text)

                context.selectedLevel = values[index].value + 1

                val adapter = context.adapter
                val bonuses = context.model.levelBonuses

                val levelBonus = bonuses[context.selectedLevel.toString()]
                val bonusArray = if (levelBonus != null) levelBonus.bonusesVisualText else null

                // The adapter's array is replaced only when the picked level has bonuses;
                // otherwise it keeps the previous level's entries.
                if (bonusArray != null) {
                    adapter.bonuses = bonusArray
                    adapter.notifyDataSetChanged()
                }

                // notifyDataSetChanged runs whether or not the array was replaced. refreshViews
                // then rebuilds the linear layout for the new selectedLevel.
                context.adapter.notifyDataSetChanged()
                context.refreshViews()
            }
        }
    }
}
