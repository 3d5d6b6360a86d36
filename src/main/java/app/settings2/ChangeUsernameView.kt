/*
 * Settings screen where the user picks a new username and pays for the change in diamonds.
 * bindViews wires the views and listeners, and refreshViewContent shows either the change form
 * with a countdown or a status message, depending on the model. Each edit restarts a delayed check
 * in validateUsername, which either rejects the name locally by length or asks the server; a
 * LoginRegistrationUserEntity arriving in onDataReceived completes the check. The shared
 * nameChecked flag and the visibility of the validation label decide what a click on the change
 * button does: show a notice, do nothing, or open a confirmation whose result calls
 * ChangeUsernameService.
 */
package app.settings2

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import callbacks.DestroyBundleFactory
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.DrawableSizeTextView
import org.pelrirel.android.v6.custom.view.IOButton
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.dialog.DialogScreen
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity
import org.pelrirel.android.v6.mvc.entity.settings.ChangeUsernameEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.login.register.RegisterUserAsyncService
import org.pelrirel.android.v6.mvc.service.settings.ChangeUsernameService
import org.pelrirel.android.v6.mvc.view.AbstractView
import org.pelrirel.android.v6.util.NumberUtils
import app.settings3.ChangeUsernameBundleCallback
import app.settings3.ChangeUsernameCallback
import app.settings3.FragmentResultCallback
import app.settings3.SettingsHolder
import countdown.CountdownTimer
import confirmation.ConfirmationDialog

class ChangeUsernameView : AbstractView<ChangeUsernameEntity, SettingsHolder>(), View.OnClickListener,
    TextWatcher, DestroyBundleFactory.AdFragmentHost, CountdownTimer.CountdownListener {
    private var changeAvailableLayout: ConstraintLayout? = null
    private var currentLayout: LinearLayout? = null
    private var noteInfo: TextView? = null
    private var info: TextView? = null
    private var changePrice: TextView? = null
    private var usernameEditText: EditText? = null
    private var nameFreeIcon: ImageView? = null
    private var usernameValidate: TextView? = null
    /**
     * Created once, then cancelled before each restart and again in onDestroyView, so only one
     * countdown runs at a time.
     */
    private var countDownTimer: CountdownTimer? = null
    /**
     * Main-looper handler used only to delay and cancel the name check.
     */
    private var handler: Handler? = null
    /**
     * Despite its name, this runnable runs validateUsername; afterTextChanged posts it.
     */
    private var hideValidateRunnable: Runnable? = null
    /**
     * Cleared by every edit and set again only when a check finishes, either locally or in
     * onDataReceived; onClick ignores the button while it is false.
     */
    private var nameChecked = false
    override val title: String
        get() = getString(R.string.settings_change_username)

    override fun isBackAllowed(): Boolean {
        // Back navigation is disabled on this screen
        return false
    }

    override fun getViewId(): Int {
        return R.layout.view_change_username
    }

    override fun bindViews(baseView: View?) {
        changeAvailableLayout = baseView?.findViewById<ConstraintLayout>(R.id.change_available_layout)
        currentLayout = baseView?.findViewById<LinearLayout>(R.id.current_layout)
        noteInfo = baseView?.findViewById<TextView>(R.id.note_info)
        info = baseView?.findViewById<TextView>(R.id.info)
        changePrice = baseView?.findViewById<TextView>(R.id.change_price)
        val changeBtn: IOButton? = baseView?.findViewById<IOButton>(R.id.change_button)
        changeBtn?.setOnClickListener(this)
        usernameValidate = baseView?.findViewById<TextView>(R.id.username_validate)
        usernameEditText = baseView?.findViewById<EditText>(R.id.username_edit_text)
        usernameEditText?.addTextChangedListener(this)
        nameFreeIcon = baseView?.findViewById<ImageView>(R.id.name_free_icon)
        // The filter caps input at 16 characters, so the only over-long name validateUsername can
        // see has exactly 16 characters, which falls outside the accepted range of 4 to 15.
        val inputFilters = arrayOf<InputFilter>(InputFilter.LengthFilter(16))
        usernameEditText?.filters = inputFilters

        handler = Handler(Looper.getMainLooper())
        // Registers this view as the holder's callbackView.
        hideValidateRunnable = Runnable { validateUsername(this) }
        (controller as SettingsHolder).callbackView = this
    }

    override fun refreshViewContent() {
        // An available change shows the form and the countdown and hides info. Otherwise only info
        // is shown, with a message chosen by status.
        if (model.isChangeAvailable()) {
            val descriptionText = String.format(getString(R.string.change_name_description), model.getUsername())
            val descriptionString = SpannableString(descriptionText)
            val nickname = model.getUsername() ?: ""
            val highlighter = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.TextColorWhite))
            // Colours the first occurrence of the username inside the description. For example,
            // with username "bob" and text "Your name is bob", the span covers 13 to 16. A null
            // username becomes "", which gives an empty span at index 0.
            descriptionString.setSpan(
                highlighter, descriptionText.indexOf(nickname),
                descriptionText.indexOf(nickname) + (model.getUsername()?.length ?: 0), 33
            )
            currentLayout?.findViewById<TextView>(R.id.current_name_info)?.text = descriptionString
            changeAvailableLayout?.findViewById<TextView>(R.id.time_left_msg)
                ?.text = getString(R.string.change_name_availability)

            if (countDownTimer != null) {
                countDownTimer?.cancel()
            } else {
                countDownTimer = CountdownTimer(this, true)
            }

            val timeForChangeTv = changeAvailableLayout?.findViewById<DrawableSizeTextView>(
                R.id.time_for_change
            )
            // getTimeLeft is multiplied by 1000 before conversion, so a value of 90 becomes 90000.
            // The tick uses id 0 when the view is missing.
            countDownTimer?.start(
                CountdownTimer.CountdownTick(
                    timeForChangeTv?.id ?: 0,
                    (model.getTimeLeft() * 1000).toLong(),
                    timeForChangeTv
                )
            )

            noteInfo?.text = getString(R.string.change_name_notice)
            changeAvailableLayout?.visibility = View.VISIBLE
            info?.visibility = View.GONE
        } else {
            // Statuses -1, 1 and 2 share one text and 0 has another. Any other status leaves the
            // previous info text unchanged.
            when (model.getStatus()) {
                -1, 1, 2 -> info?.text = getString(R.string.change_name_unavailable)
                0 -> info?.text = getString(R.string.change_name_request_sent)
            }

            changeAvailableLayout?.visibility = View.GONE
            info?.visibility = View.VISIBLE
        }

        // The price is set in both branches, so it also shows when a change is unavailable.
        changePrice?.text = NumberUtils.formatter.format(model.getPrice())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.change_button -> {
                val currentDiamonds = model.getDiamonds()
                val requiredDiamonds = model.getPrice()
                // The diamond check comes first, so a user without enough diamonds sees that
                // dialog even if the name field is empty or unchecked.
                if (requiredDiamonds > currentDiamonds) {
                    showNotEnoughDiamondsDialog(requiredDiamonds, currentDiamonds)
                } else {
                    val newNameLength = usernameEditText?.text.toString().length
                    if (newNameLength == 0) {
                        val emptyNameDialog = DialogFactory.createMessageOnlyDialog(
                            DialogScreen.DialogType.NOTICE,
                            getString(R.string.empty_username_msg),
                            null
                        )

                        emptyNameDialog.addDismissListener(RetryDialogListener(owner = this))
                        emptyNameDialog.show(callbackFragmentManager, "notice_dialog")
                    } else {
                        // The visible label holds the result of the last completed check. Checks
                        // are debounced, so the click is ignored until the check for the current
                        // text has completed.
                        if (!nameChecked) {
                            // Waiting for the current name to be checked
                        } else if (usernameValidate?.visibility == View.VISIBLE) {
                            // The validation label's current text, from either a server message or
                            // the local length rule, is reused as the dialog message.
                            val invalidDialog = DialogFactory.createMessageOnlyDialog(
                                DialogScreen.DialogType.NOTICE, usernameValidate?.text.toString(), null
                            )

                            invalidDialog.addDismissListener(RetryDialogListener(owner = this))
                            invalidDialog.show(callbackFragmentManager, "notice_dialog")
                        } else {
                            val confirmationMessage =
                                String.format(
                                    getString(R.string.change_name_confirmation_msg),
                                    model.getUsername(),
                                    usernameEditText?.text.toString()
                                )

                            // The new name travels in the dialog arguments under "new_username",
                            // and onUsernameResult reads it back from the result bundle.
                            val newUsername = usernameEditText?.text.toString()
                            val args = ConfirmationDialog.createArgs(0, confirmationMessage)
                            args.putString("new_username", newUsername)

                            val confirmationDialog =
                                DialogFactory.instantiateDialog(
                                    ConfirmationDialog::class.java, args
                                ) { res, requestCode -> onUsernameResult(res, requestCode) }

                            confirmationDialog.addDismissListener(CloseDialogListener(owner = this))
                            confirmationDialog.show(callbackFragmentManager, "confirmationDialog")
                        }
                    }
                }
            }
        }
    }

    /**
     * Only request code 111 starts the rename, and other codes are ignored. A missing key yields
     * "", which is then sent as the new name.
     */
    fun onUsernameResult(res: Bundle, requestCode: Int) {
        if (requestCode == 111) {
            val newUsername = res.getString("new_username", "")
            val settingsHolder = controller as SettingsHolder
            val changeUsernameService: ChangeUsernameService =
                AsyncServiceFactory.createAsyncService(
                    ChangeUsernameService::class.java, ChangeUsernameCallback(settingsHolder.navigationListener)
                )

            changeUsernameService.changeUsername(newUsername)
        }
    }

    /**
     * Ignores closeCode and always reloads the change-username data with this view's params
     * through ChangeUsernameBundleCallback.
     */
    override fun onCloseRequested(closeCode: Int) {
        val settingsHolder = controller as SettingsHolder
        val changeUsernameService = AsyncServiceFactory.createAsyncService(
            ChangeUsernameService::class.java,
            ChangeUsernameBundleCallback(params, settingsHolder.navigationListener)
        )

        changeUsernameService.loadChangeUsername()
    }

    override fun onTextChanged(editable: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(editable: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Each edit removes the pending check and reposts it 1500 ms later, so only the last edit in a
     * burst runs a check. For example, edits at 0, 500 and 900 ms lead to one check at 2400 ms.
     */
    override fun afterTextChanged(editable: Editable?) {
        // Validation runs once typing has paused
        nameChecked = false
        val handler = handler
        val runnable = hideValidateRunnable
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, 1500L)
        }
    }

    /**
     * Only LoginRegistrationUserEntity data completes a check, and any other data is ignored.
     */
    override fun onDataReceived(bundle: Bundle?, data: Any?) {
        if (data != null && data is LoginRegistrationUserEntity) {
            nameChecked = true
            if (data.isTaken()) {
                // A first message of type 3 supplies the label text. Otherwise the generic taken
                // text is used.
                val usernameValidationText = if (data.hasMessages() && data.getMessages()[0].getType() == 3) {
                    data.getMessages()[0].getText()
                } else {
                    getString(R.string.login_user_validate_taken)
                }

                usernameValidate?.text = usernameValidationText
                usernameValidate?.visibility = View.VISIBLE
                nameFreeIcon?.alpha = 0.5f
            } else {
                // onClick tests visibility to decide whether the name is acceptable, so hiding the
                // label here is what lets the confirmation dialog open.
                usernameValidate?.visibility = View.INVISIBLE
                nameFreeIcon?.alpha = 1F
            }
        }
    }

    /**
     * Cancels the countdown and any pending check so neither runs after the view is gone.
     */
    override fun onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer?.cancel()
        }
        hideValidateRunnable?.let { handler?.removeCallbacks(it) }
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun validateUsername(changeUsernameView: ChangeUsernameView) {
            val newName = changeUsernameView.usernameEditText?.text.toString()
            val nameLength = newName.length

            if (nameLength == 0) {
                changeUsernameView.usernameValidate?.visibility = View.INVISIBLE
                changeUsernameView.nameFreeIcon?.alpha = 0.5F
            } else if (nameLength in 4..15) {
                // Checking the validation of the username from the server
                val settingsHolder = changeUsernameView.controller as SettingsHolder
                val registerUserAsyncService: RegisterUserAsyncService =
                    AsyncServiceFactory.createAsyncService(
                        RegisterUserAsyncService::class.java,
                        FragmentResultCallback(settingsHolder, settingsHolder.navigationListener)
                    )

                // The request goes through a FragmentResultCallback built from the settings
                // holder.
                registerUserAsyncService.loadUser(newName)
            } else {
                changeUsernameView.nameChecked = true
                changeUsernameView.usernameValidate?.text = changeUsernameView.getString(R.string.login_username_validate)
                changeUsernameView.usernameValidate?.visibility = View.VISIBLE
                changeUsernameView.nameFreeIcon?.alpha = 0.5F
            }
        }
    }
}
