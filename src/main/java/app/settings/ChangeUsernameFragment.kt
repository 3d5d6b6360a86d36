/*
 * A settings screen that shows whether the account name can be changed, counts down the time left,
 * and lets the user enter, check and confirm a new name. onChildLayoutReady binds the views and
 * listeners, and onRefreshUi draws the model. Each edit restarts a 1.5 s delay that ends in
 * checkUsername. For names of 4 to 15 characters, checkUsername asks RegisterUserAsyncService, and
 * onResult then records the outcome. The nameChecked flag links typing, checking and clicking.
 * onClick goes on to a confirmation dialog only once that flag is set and no validation message is
 * showing. The dialog's button handler then sends the change through ChangeUsernameService.
 */
package app.settings

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.map.holdings.HoldingsController.HoldingsResultListener
import festivals.ProvinceConfirmDialog
import timer.CountdownTimer
import timer.CountdownTimer.CountdownListener
import timer.CountdownTimer.CountdownTick

import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.DrawableSizeTextView
import org.pelrirel.android.v6.custom.view.IOButton
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.dialog.DialogScreen
import org.pelrirel.android.v6.dialog.MessageDialog
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity
import org.pelrirel.android.v6.mvc.entity.settings.ChangeUsernameEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.login.register.RegisterUserAsyncService
import org.pelrirel.android.v6.mvc.service.settings.ChangeUsernameService
import org.pelrirel.android.v6.mvc.view.AbstractView
import org.pelrirel.android.v6.util.NumberUtils
import app.settings3.ChangeUsernameBundleCallback
import app.settings3.ChangeUsernameCallback
import app.settings3.SettingsHolder
import app.settings3.FragmentResultCallback

/**
 * Fragment for viewing/changing username
 */
class ChangeUsernameFragment : AbstractView<ChangeUsernameEntity, SettingsHolder>(), View.OnClickListener, TextWatcher, HoldingsResultListener,
        CountdownListener {

    var availableLayout: ConstraintLayout? = null
    var currentLayout: LinearLayout? = null
    var info: TextView? = null
    var noteInfo: TextView? = null
    var changePrice: TextView? = null
    var usernameValidate: TextView? = null
    var usernameEdit: EditText? = null
    var nameFreeIcon: ImageView? = null
    /**
     * Created on the first refresh and reused after that. Each refresh cancels it before adding a
     * fresh tick, so refreshes never leave older countdowns running.
     */
    var countdownTimer: CountdownTimer? = null
    var handler: Handler? = null
    /**
     * One shared Runnable instance, because removeCallbacks only cancels a pending check if it is
     * given the same object that was posted.
     */
    var delayedCheck: Runnable? = null
    /**
     * Reset to false by every edit and set to true only once checkUsername or onResult has judged
     * the current text; onClick ignores presses while it is false.
     */
    var nameChecked = false

    override fun getViewId(): Int = R.layout.view_change_username

    override fun onChildLayoutReady(view: View?) {
        availableLayout = view?.findViewById(R.id.change_available_layout)
        currentLayout = view?.findViewById(R.id.current_layout)
        noteInfo = view?.findViewById(R.id.note_info)
        info = view?.findViewById(R.id.info)
        changePrice = view?.findViewById(R.id.change_price)
        val changeButton = view?.findViewById<IOButton?>(R.id.change_button)
        changeButton?.setOnClickListener(this)
        usernameValidate = view?.findViewById(R.id.username_validate)
        usernameEdit = view?.findViewById(R.id.username_edit_text)
        usernameEdit?.addTextChangedListener(this)
        nameFreeIcon = view?.findViewById(R.id.name_free_icon)
        // The filter allows up to 16 characters, but checkUsername accepts only 4 to 15. A
        // 16-character entry is therefore rejected locally with the validation message and is
        // never sent to the server.
        val filters = arrayOfNulls<InputFilter>(1)
        filters[0] = InputFilter.LengthFilter(16)
        usernameEdit?.filters = filters
        // Bound to the main looper so the delayed check runs on the UI thread, where it reads and
        // updates views.
        handler = Handler(Looper.getMainLooper())
        delayedCheck = Runnable { checkUsername() }
        controller.updateListener = this
    }

    override fun onRefreshUi() {
        if (model.isChangeAvailable) {
            val text = String.format(
                    getString(R.string.change_name_description),
                model.currentUsername
                )
            val spannable = SpannableString(text)
            // With a null current name this falls back to an empty string. indexOf then returns 0
            // and the span has zero length, so nothing is colored.
            val username = model.currentUsername ?: ""
            // The span starts at the first occurrence of the name in the formatted text. If the
            // template text before the name already contains the same characters, that earlier
            // spot is colored instead.
            spannable.setSpan(
                    ForegroundColorSpan(
                            ContextCompat.getColor(
                                    requireContext(),
                                    R.color.TextColorWhite
                            )
                    ),
                    text.indexOf(username),
                    text.indexOf(username) + (model.currentUsername?.length
                            ?: 0),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            currentLayout?.findViewById<TextView>(R.id.current_name_info)?.text =
                spannable
            availableLayout?.findViewById<TextView?>(R.id.time_left_msg)?.text =
                getString(R.string.change_name_availability)
            // An existing timer is cancelled rather than replaced, so its old tick stops before
            // the new one is added.
            if (countdownTimer != null) {
                countdownTimer?.cancel()
            } else {
                countdownTimer = CountdownTimer(this, true)
            }
            val countdownTextView: DrawableSizeTextView? =
                   availableLayout?.findViewById(R.id.time_for_change)
            // The remaining time is multiplied by 1000, so a value of 90 becomes 90000.
            val timeLeft = model.remainingTime.toLong() * 1000L
            // If the countdown view is missing, the tick gets id 0 and a null view.
            val countdown =
                    CountdownTick(countdownTextView?.id ?: 0, timeLeft, countdownTextView)
            countdownTimer?.add(countdown)
            noteInfo?.text = getString(R.string.change_name_notice)
            availableLayout?.visibility = View.VISIBLE
            info?.visibility = View.GONE
        } else {
            val status = model.status
            // Status 0 shows the request-sent text, while -1, 1 and 2 show the unavailable text.
            // Any other status leaves the previous info text unchanged.
            when (status) {
                0 -> info?.text =
                        getString(R.string.change_name_request_sent)
                -1,
                2,
                1 -> info?.text =
                        getString(R.string.change_name_unavailable)
            }
            availableLayout?.visibility = View.GONE
            info?.visibility = View.VISIBLE
        }
        // The price is set in both branches, whether or not a change is available.
        changePrice?.text = NumberUtils.wholeFormat.format(model.price)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.change_button -> {
                val diamonds = model.diamonds
                // A price of 500 with 300 diamonds gives a lack of 200, so the shortage dialog
                // appears. With exactly 500 diamonds the lack is 0 and the flow continues.
                val diamondsLack = model.price - diamonds
                if (diamondsLack > 0) {
                    showNotEnoughDiamonds(diamonds, model.price.toLong())
                    return
                }

                // This must come before the nameChecked test. checkUsername never sets the flag
                // for empty text, so without this check an empty field would make the button do
                // nothing silently.
                if (usernameEdit?.text.toString().isEmpty()) {
                    val dialog = DialogFactory.createMessageDialog(
                        DialogScreen.DialogType.NOTICE,
                        getString(R.string.empty_username_msg),
                        null
                    )
                    dialog.addDismissListener(ParentCancelListener(this))
                    dialog.show(safeFragmentManager, "notice_dialog")
                    return
                }

                // The click is ignored until the check of the current text has completed.
                if (!nameChecked) {
                    return
                }

                // A visible validation message means the last check failed, and its text is shown
                // again as a dialog.
                if (usernameValidate?.visibility == View.VISIBLE) {
                    val dialog = DialogFactory.createMessageDialog(
                        DialogScreen.DialogType.NOTICE,
                        usernameValidate?.text.toString(),
                        null
                    )
                    dialog.addDismissListener(ParentCancelListener(this))
                    dialog.show(safeFragmentManager, "notice_dialog")
                    return
                }

                val message = String.format(
                    getString(R.string.change_name_confirmation_msg),
                    model.currentUsername,
                    usernameEdit?.text.toString()
                )
                // The name is put into the dialog's bundle so that confirmChangeUsername sends the
                // text that was confirmed, even if the field changes while the dialog is open.
                val newUsername = usernameEdit?.text.toString()
                val args = ProvinceConfirmDialog.newInstance(0, message)
                args.putString("new_username", newUsername)
                val confirmDialog = DialogFactory.createDialog(
                    ProvinceConfirmDialog::class.java,
                    args,
                    MessageDialog.ButtonListener { _, bundle, buttonId -> confirmChangeUsername(this, bundle, buttonId) }
                )
                confirmDialog.addDismissListener(ParentDismissListener(this))
                confirmDialog.show(safeFragmentManager, "confirmationDialog")
            }
        }
    }

    override fun getTitle(): String {
        return getString(R.string.settings_change_username)
    }

    override fun shouldHandleBack(): Boolean {
        return false
    }

    /**
     * When the countdown ends, the change-username data is reloaded, and the refreshed model
     * decides what is shown next; retryForCode is not used.
     */
    override fun onCountdownFinished(retryForCode: Int) {
        (AsyncServiceFactory.createAsyncService(
            ChangeUsernameService::class.java,
            ChangeUsernameBundleCallback(params, controller.navigationListener)
        ) as ChangeUsernameService).loadChangeUsername()
    }

    /**
     * Each edit cancels any pending check and schedules a new one 1500 ms later. Five keystrokes
     * 200 ms apart therefore lead to one check, about 1.5 s after the last key.
     */
    override fun afterTextChanged(s: Editable?) {
        nameChecked = false
        handler?.apply {
            delayedCheck?.let {
                removeCallbacks(it)
                postDelayed(it, 1500)
            }
        }
    }

    // Checks the length locally, then asks the server whether the name is free
    private fun checkUsername() {
        // Empty text hides the message and leaves nameChecked false. Text of 4 to 15 characters
        // goes to the server, and onResult sets the flag. Text of 1 to 3 or 16 characters fails at
        // once, and the flag is set here.
        val usernameEntered = usernameEdit?.text.toString()
        if (usernameEntered.isEmpty()) {
            usernameValidate?.visibility = View.INVISIBLE
            nameFreeIcon?.alpha = 0.5f
        } else if (usernameEntered.length in 4..15) {
            (AsyncServiceFactory.createAsyncService(
                        RegisterUserAsyncService::class.java,
                        FragmentResultCallback(controller, controller.navigationListener)
            ) as RegisterUserAsyncService).loadUser(usernameEntered)
        } else {
            nameChecked = true
            usernameValidate?.text = getString(R.string.login_username_validate)
            usernameValidate?.visibility = View.VISIBLE
            nameFreeIcon?.alpha = 0.5f
        }
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun onResult(bundle: Bundle?, result: Any?) {
        // Result of the username availability check
        if (result is LoginRegistrationUserEntity) {
            nameChecked = true
            // isUsed means the name cannot be used. A first message of type 3 carries its own
            // server text. Any other case falls back to the generic "taken" message.
            if (result.isUsed()) {
                nameFreeIcon?.alpha = 0.5f
                // hasMessages is checked before getMessages()[0] is read, so an empty message list
                // falls back to the generic text instead of indexing past its end.
                val errorMessage = if (result.hasMessages() && result.getMessages()[0].getType() == 3) {
                                        result.getMessages()[0].getText()
                                    } else {
                                        getString(R.string.login_user_validate_taken)
                                    }
                usernameValidate?.text = errorMessage
                usernameValidate?.visibility = View.VISIBLE
            } else {
                usernameValidate?.visibility = View.INVISIBLE
                // Full opacity on the icon marks the name as free; 0.5 is used for every other
                // outcome.
                nameFreeIcon?.alpha = 1f
            }
        }
    }

    companion object {
        /**
         * Being static lets the dialog's button listener call it with the fragment passed in
         * explicitly.
         */
        @JvmStatic
        fun confirmChangeUsername(fragment: ChangeUsernameFragment, params: Bundle, buttonId: Int) {
            // Only buttonId 111 sends the change, and any other id does nothing. If the bundle
            // lacks the name, an empty string is sent.
            when (buttonId) {
                111 -> {
                    val newUsername = params.getString(
                        "new_username",
                        ""
                    )
                    (AsyncServiceFactory.createAsyncService(
                            ChangeUsernameService::class.java,
                            ChangeUsernameCallback(fragment.controller.navigationListener)
                    ) as ChangeUsernameService).changeUsername(newUsername)
                }
            }
        }
    }

    /**
     * Stopping the timer and any pending check before the view is torn down keeps either of them
     * from updating views that no longer exist.
     */
    override fun onDestroyView() {
        countdownTimer?.cancel()
        delayedCheck?.let { handler?.removeCallbacks(it) }
        super.onDestroyView()
    }
}
