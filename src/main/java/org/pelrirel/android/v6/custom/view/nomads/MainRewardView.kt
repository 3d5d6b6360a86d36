/*
 * A reward tile that loads the item's image and shows its amount and quantity texts. Each text is
 * hidden when its value is absent.
 */
package org.pelrirel.android.v6.custom.view.nomads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.image.URLImageView
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity

class MainRewardView : ConstraintLayout {
	private var rewardImage: URLImageView? = null
	private var countText: TextView? = null
	private var quantityText: TextView? = null

	constructor(context: Context) : super(context) {
		initViews(context)
	}

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		initViews(context)
	}

	constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
		context,
		attrs,
		defStyle
	) {
		initViews(context)
	}

	private fun initViews(context: Context) {
		inflate(context, R.layout.main_reward_custom_view, this)
		rewardImage = findViewById(R.id.reward_img)
		countText = findViewById(R.id.count)
		quantityText = findViewById(R.id.quantity_visual)
	}

	/**
	 * The view argument is not used. A null reward hides both texts, though the image load is
	 * still requested with a null image.
	 */
	fun setItem(view: View?, reward: EvlaViaEntity.Item?) {
		rewardImage?.loadImageSized(reward?.image, -1, -1, context)
		reward?.amount?.let {
			countText?.visibility = View.VISIBLE
			countText?.text = it
		} ?: run {
			countText?.visibility = View.GONE
		}
		// Unlike amount, which is shown even when empty, an empty quantity string is hidden.
		reward?.quantity?.let {
			if (it != "") {
				quantityText?.visibility = View.VISIBLE
				quantityText?.text = it
			} else {
				quantityText?.visibility = View.GONE
			}
		} ?: run {
			quantityText?.visibility = View.GONE
		}
	}
}
