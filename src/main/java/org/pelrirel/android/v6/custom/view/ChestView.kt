package org.pelrirel.android.v6.custom.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity
import org.pelrirel.android.v6.util.IconResources
import org.pelrirel.android.v6.util.LocaleManager

/**
 * It is a View that contains an icon, amount of the current chest
 * and a background for the amount, if needed.
 * This UI is for the world boss is battle and the world boss reward system.
 */
class ChestView : ConstraintLayout {
    var amountText: TextView? = null
    var iconView: ImageView? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        init(context)
    }

    /**
     * Initializes the sub views for this view.
     */
    fun init(context: Context) {
        inflate(context, R.layout.chest_reward_custom_view, this)
        amountText = findViewById(R.id.reward_amount)
        iconView = findViewById(R.id.chest_icon)
    }

    /**
     * It is used to change all the UI in the chest item view. The type and category
     * id are checked and based on them the correct assets are displayed in the UI.
     */
    fun setChest(reward: EvlaViaEntity.Item) {
        val chestType = reward.type
        val amount: String = reward.amount
        amountText?.text = amount
        // Amount background is cleared for every type except 1, 5 and 16.
        if (chestType != 1 && chestType != 5 && chestType != 16) {
            amountText?.setBackgroundResource(0)
        }
        val iconId: Int = IconResources.getRewardIcon(chestType, reward.chestCategoryId)
        // Every chest gets this padding first; the else branch below resets it to zero.
        val padding = context.resources.getDimension(R.dimen.dp7).toInt()
        iconView?.setPadding(padding, padding, padding, padding)
        when (chestType) {
            5 -> {
                amountText?.background = ContextCompat.getDrawable(context, R.drawable.icon_chest_watch)
                // scaleX is reset here because type 16 mirrors the icon in RTL.
                if (LocaleManager.isRtl) {
                    iconView?.scaleX = 1f
                }
            }
            16 -> {
                amountText?.background = ContextCompat.getDrawable(context, R.drawable.icon_chest_flag)
                // Only type 16 is mirrored in RTL; the other types set scaleX back.
                if (LocaleManager.isRtl) {
                    iconView?.scaleX = -1f
                }
            }
            else -> {
                if (chestType == 1) {
                    amountText?.background = ContextCompat.getDrawable(context, R.drawable.icon_chest_watch)
                }
                if (LocaleManager.isRtl) {
                    iconView?.scaleX = 1f
                }
                iconView?.setPadding(0, 0, 0, 0)
            }
        }
        // Runs after the when, so in RTL it removes any background set there. The amount also goes
        // into reward_amount_text.
        if (LocaleManager.isRtl) {
            val tv = findViewById(R.id.reward_amount_text) as TextView?
            amountText?.setBackgroundResource(0)
            tv?.text = amount
        }
        // The icon is chosen from both the type and the chest category.
        iconView?.setImageResource(iconId)
    }
}
