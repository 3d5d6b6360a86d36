/*
 * A header panel shows an image, an optional participants count, an optional countdown, and an
 * optional timer label with a wave number. updateHeader sets all of them: null or negative values
 * hide their rows. A timer is attached only when both a timer and a positive length are given. The
 * view keeps the last attached timer so that the next attachment cancels it first. setHeader is
 * the image-only form: it passes nulls and zero, which hides every optional row.
 */
package org.pelrirel.android.v6.custom.view.nomads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import timer.CountdownTimer
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.util.NumberUtils

class HeaderView : ConstraintLayout {
	private var headerImage: ImageView? = null
	private var participantsCount: TextView? = null
	private var timerText: TextView? = null
	/**
	 * Last timer attached in updateHeader, kept only so that the next attachment can cancel it.
	 */
	private var timer: CountdownTimer? = null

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
		inflate(context, R.layout.custom_header_view, this)
		headerImage = findViewById(R.id.header_img)
		participantsCount = findViewById(R.id.participants_count)
		timerText = findViewById(R.id.timer_text)
	}

	fun updateHeader(
		@DrawableRes headerUrl: Int,
		participants: Int?,
		timerTextString: String?,
		waveNumber: Int?,
		timerLengthMillis: Long,
		timer: CountdownTimer?
	) {
		headerImage?.setImageResource(headerUrl)
		// The participants row is shown only for a non-null count of 0 or more. INVISIBLE keeps
		// the row's space in the layout, unlike GONE.
		findViewById<LinearLayout>(R.id.participants_layout).apply {
			participants?.let {
				if (it >= 0) {
					visibility = View.VISIBLE
					participantsCount?.text = NumberUtils.wholeFormat.format(it)
				} else visibility = View.INVISIBLE
			} ?: run {
				visibility = View.INVISIBLE
			}
		}
		// With a null timer or a length of 0 or less, this block is skipped: the earlier timer
		// keeps running and the timer view's visibility is unchanged.
		timer?.let {
			if (timerLengthMillis > 0L) {
				val timerView = findViewById<TextView>(R.id.timer)
				this.timer?.cancel()
				if (timerLengthMillis > 0L) {
					timerView.visibility = View.VISIBLE
					this.timer = it
					it.add(CountdownTimer.CountdownTick(timerView.id, timerLengthMillis, timerView))
				} else {
					timerView.visibility = View.GONE
				}
			}
		}
		val timerLayout = findViewById<LinearLayout>(R.id.timer_layout)
		val waveLayout = findViewById<LinearLayout>(R.id.wave_layout)
		// A non-null label shows the label and the timer row, and waveNumber alone decides the
		// wave row. A null label hides the label, the timer row and the wave row, whatever
		// waveNumber is.
		timerTextString?.let {
			timerText?.visibility = View.VISIBLE
			timerLayout?.visibility = View.VISIBLE
			waveLayout.apply {
				waveNumber?.let {
					visibility = View.VISIBLE
					// Looks up the number from the whole header, not from the wave layout that
					// apply makes the receiver.
					this@HeaderView.findViewById<TextView>(R.id.wave_number).text =
						NumberUtils.wholeFormat.format(it)
				} ?: run {
					visibility = View.GONE
				}
			}
			timerText?.text = it
		} ?: run {
			timerText?.visibility = View.GONE
			waveLayout.visibility = View.GONE
			timerLayout?.visibility = View.GONE
		}
	}

	/**
	 * Because no timer and a length of 0 are passed, a timer attached earlier is not cancelled.
	 */
	fun setHeader(headerUrl: Int) {
		updateHeader(headerUrl, null, null, null, 0L, null)
	}
}
