/*
 * Screen holding the three password fields and the change button; it hands the click to
 * ChangePasswordClickListener and, on refresh, saves the new password locally when the model's
 * first message is of type 1.
 */
package app.settings;

import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.mvc.entity.settings.ChangePasswordEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.PreferenceHelper;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.controller.settings.ChangePasswordController;

public class ChangePasswordView extends AbstractView<ChangePasswordEntity, ChangePasswordController> {

    public EditTextCustomBackButton currentPasswordField, newPasswordField, confirmPasswordField;
    // New password, saved locally once the server reports success.
    public String pendingPassword;

    /**
     * Static accessor used by the click listener, which casts the result back to
     * ChangePasswordController to reach its callback.
     */
    public static Presenter getController(ChangePasswordView view) {
        return (Presenter) view.controller;
    }

    @Override
    public int getViewId() {
        return R.layout.view_change_password;
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.change_password);
    }

    @Override
    public void onChildLayoutReady(View v) {
        // Keeps the soft keyboard shown while this screen is visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        currentPasswordField = (EditTextCustomBackButton) v.findViewById(R.id.current_password_et);
        newPasswordField = (EditTextCustomBackButton) v.findViewById(R.id.new_password_et);
        confirmPasswordField = (EditTextCustomBackButton) v.findViewById(R.id.confirm_password_et);
        ((Button) v.findViewById(R.id.change_password_bt))
                .setOnClickListener(new ChangePasswordClickListener(this));
    }

    @Override
    public void onRefreshUi() {
        // Only a type-1 first message counts as success here; a null model or a model without
        // messages skips the save.
        if (model != null && model.hasMessages()
                && model.getMessages()[0].getType() == 1) {
            if (pendingPassword != null && !pendingPassword.equals("")) {
                PreferenceHelper.putString("password", pendingPassword);
            }
        }
        // Cleared on every refresh, success or not, so a pending password is saved at most once
        // and a later refresh cannot store it.
        pendingPassword = null;
    }

    @Override
    public boolean shouldHandleBack() {
        return false;
    }
}
