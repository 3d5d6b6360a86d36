/*
 * Shows the privacy screen: a terms checkbox, two marketing-mail consents, and footer buttons that
 * export or erase data. The mail checkboxes send their new state at once. The terms checkbox and
 * the erase button both go through confirm dialogs. The show_warning flag in each dialog's result
 * args picks the next step, and warningPending decides at the end whether to change a setting or
 * erase data. Export goes through separate dialog listeners. Service answers come back to
 * onResult, which logs out after a successful request flagged do_logout.
 */
package app.privacy;


import app.util.BundleFactory;

import app.download.ZipResourceCache;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.browser.trusted.IntBundles;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.entity.gdpr.PrivacyEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LocaleManager;

import app.gdpr.PrivacyController;

import app.map.holdings.HoldingsController;

import app.login.EmailInputDialog;

import app.mvc.model.Presenter;

public class PrivacyFragment extends AbstractView<PrivacyEntity, PrivacyController> implements View.OnClickListener,
HoldingsController.HoldingsResultListener {

    public CheckBox mailForGameRelated;
    public CheckBox mailForThirdParty;
    /**
     * Set when the erase button starts the confirmation flow; cleared when the terms checkbox
     * starts it. Cleared when the flow ends or an error dialog is confirmed.
     */
    public boolean warningPending;

    // Accessors that let the dialog listeners reach the controller.
    public static Presenter getControllerForCancel(PrivacyFragment fragment) {
        // All three accessors return the same controller cast to Presenter, and the export
        // listeners cast it back to PrivacyController.
        return (Presenter) fragment.controller;
    }

    public static Presenter getControllerForPassword(PrivacyFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Presenter getControllerForExport(PrivacyFragment fragment) {
        return (Presenter) fragment.controller;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_privacy;
    }

    @Override
    public final String getTitle() {
        return this.getString(R.string.privacy);
    }

    @Override
    public final void onChildLayoutReady(View view) {
        ((PrivacyController) this.controller).view = this;
        ((PrivacyController) this.controller).setUpdateListener(this); // the consents' and erase's answers come back here
        // The terms checkbox gets two listeners: a click listener, which starts the confirmation
        // flow, and a separate check-change listener.
        CheckBox agreeCheck = view.findViewById(R.id.agree_checkbox);
        agreeCheck.setOnClickListener(this);
        agreeCheck.setOnCheckedChangeListener(new AgreeCheckListener());

        mailForGameRelated = view.findViewById(R.id.mail_for_game_related_checkbox);
        mailForGameRelated.setOnClickListener(this);

        mailForThirdParty = view.findViewById(R.id.mail_for_third_party_checkbox);
        mailForThirdParty.setOnClickListener(this);

        // The export and erase buttons belong to the footer layout, so they are looked up in
        // baseViewFooter after it is set.
        setFooterLayout(R.layout.privacy_footer);
        IOButton exportBtn = baseViewFooter.findViewById(R.id.export_data_btn);
        exportBtn.setOnClickListener(this);

        IOButton eraseBtn = baseViewFooter.findViewById(R.id.erase_data_btn);
        eraseBtn.setOnClickListener(this);
        this.showFooter();
    }

    @Override
    public final void onRefreshUi() {
        // The first setting is the game-related mail, the second the third-party mail.
        PrivacyEntity.PrivacySettings marketingSettings = model.getSettingsList();
        // These setChecked calls send no update, because only click listeners are attached to
        // these two boxes.
        boolean gameRelatedMailSettings = marketingSettings.first.value;
        mailForGameRelated.setChecked(gameRelatedMailSettings);
        boolean thirdPartyMailSettings = marketingSettings.second.value;
        mailForThirdParty.setChecked(thirdPartyMailSettings);
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onResult(Bundle extras, Object result) {
        if (result instanceof RequestResultEntity) {
            RequestResultEntity entity = (RequestResultEntity) result;
            showModelMessages(entity);
            // A missing do_logout key reads as false, so such results only re-enable the layout.
            boolean doLogout = extras.getBoolean("do_logout");
            if (entity.isSuccess() && doLogout) {
                logoutAndRestart(false);
            } else {
                enableViewRoot();
                enableLayout();
            }
        }
    }

    @Override
    public final void showErrorDialog(String message) {
        showErrorWithListener(message, new ConfigurableDialog.CloseListener() {
            @Override
            public void onClose() {
                // Closing an error dialog thus ends any erase flow in progress.
                warningPending = false;
            }
        });
    }

    @Override
    public final void onDialogPrimary(ConfigurableDialog dialog) {
        // A dialog carrying show_warning true (the terms info) leads on to the warning; one
        // carrying false (the warning) finishes the flow.
        boolean showWarning = dialog.getResultArgs().getBoolean("show_warning");
        showPasswordOrWarning(showWarning);
    }

    /**
     * When true, shows the disagreement warning, whose primary button calls back here with false;
     * when false, acts on warningPending and then clears it.
     */
    public final void showPasswordOrWarning(boolean showWarning) {
        if (!showWarning) {
            // While warningPending is set, accounts with a password must enter it. Without a
            // password, eraseData gets null. updateSetting(1, false) runs only if the flag was
            // cleared earlier, e.g. by the error dialog's close listener (showErrorDialog).
            boolean showPassword = warningPending && model.hasPassword();
            // Example: in the erase flow for an account with a password, warningPending and
            // hasPassword are both true, so the password dialog opens with PasswordDialogListener
            // bound to this fragment, and the flag is still cleared below.
            if (showPassword) {
                Bundle args =
                        androidx.constraintlayout.core.IntPairBundles.of(R.string.dialog_title_confirmation,
                                R.layout.password_dialog_layout, "title_txt_id", "layout_r_id");
                args.putInt("negative_btn_txt_id", R.string.password_confirm);
                args.putBoolean("negative_bnt", true);
                MessageDialog dialog = DialogFactory.createDialog(PasswordDialog.class, args,
                        new PasswordDialogListener(this));
                dialog.show(mCallbackSafeFragmentManager, "PasswordDialog");
            } else {
                if (warningPending) {
                    controller.eraseData(null);
                } else {
                    // The terms flow ends by sending false for setting id 1.
                    controller.updateSetting(1, false);
                }
            }
            // The flag is cleared on every exit from this step, so each new flow starts from the
            // value its own entry point sets.
            warningPending = false;
        } else {
            // show_warning false marks this as the last dialog, so its primary button ends in the
            // branch above.
            Bundle args =
                    BundleFactory.createBooleanBundle("show_warning", false);
            String info = getString(R.string.terms_disagree_warn_1)
                    + "\n\n" + getString(R.string.terms_disagree_warn_2);
            showConfirmDialog(info, args);
        }
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.agree_checkbox) {
            // The terms flow clears the flag so that its final step takes the updateSetting path
            // rather than erasing data.
            warningPending = false;
            Bundle args =
                    BundleFactory.createBooleanBundle("show_warning", true);
            String info = getString(R.string.terms_disagree_info_1)
                    + "\n\n" + getString(R.string.terms_disagree_info_2);
            showConfirmDialog(info, args);
        } else if (v.getId() == R.id.mail_for_game_related_checkbox) {
            CheckBox checkBox = (CheckBox) v;
            boolean isChecked = checkBox.isChecked();
            // A click fires after the checkbox has toggled, so isChecked is the new state, sent
            // for setting id 3.
            controller.updateSetting(3, isChecked);
        } else if (v.getId() == R.id.mail_for_third_party_checkbox) {
            CheckBox checkBox = (CheckBox) v;
            boolean isChecked = checkBox.isChecked();
            // Setting id 8 is the same id MarketingFragment sends for the third-party consent.
            controller.updateSetting(8, isChecked);
        } else if (v.getId() == R.id.export_data_btn) {
            // While an export is pending, the button only offers to cancel it; otherwise it asks
            // for an address to send a new export to.
            if (model.isExportInProgress()) {
                Bundle args =
                        IntBundles.withInt(R.string.dialog_title_notice, "title_txt_id");
                String exportInfoPartOne = getString(R.string.export_info_1);
                String exportInfoPartTwo = getString(R.string.export_info_2);
                String exportInfo = LocaleManager.formatLocalized(exportInfoPartOne, model.getPendingExportInfo());
                args.putString("msg_txt", exportInfo + "\n\n" + exportInfoPartTwo);
                args.putBoolean("negative_bnt", true);
                // Only a negative button is set, labelled cancel export, and CancelExportListener
                // acts on its id.
                args.putInt("negative_btn_txt_id", R.string.cancel_export);
                MessageDialog.ButtonListener listener = new CancelExportListener(this);
                MessageDialog dialog = DialogFactory.createMessageDialog(args, listener);
                dialog.show(this.mCallbackSafeFragmentManager, ZipResourceCache.getSimpleClassName(this));
            } else {
                Bundle args =
                        IntBundles.withInt(R.string.dialog_title_notice, "title_txt_id");
                args.putString("info_txt_key", LocaleManager.formatLocalized(getString(R.string.send_data_export), model.getExportDataInfo()));
                args.putString("additional_txt_key", getString(R.string.send_data_confirmation));
                args.putInt("additional_txt_size_sp", 14);
                args.putBoolean("positive_bnt", true);
                args.putInt("positive_bnt_txt_id", R.string.yes);
                args.putBoolean("negative_bnt", true);
                args.putInt("negative_btn_txt_id", R.string.no);
                EmailInputDialog emailDialog =
                        EmailInputDialog.newInstance(args, model.getEmail());
                emailDialog.listener = new ExportConfirmListener(this);
                emailDialog.show(mCallbackSafeFragmentManager, ZipResourceCache.getSimpleClassName(this));
            }
        } else if (v.getId() == R.id.erase_data_btn) {
            // The flag is set before the flow starts so that the final step erases data instead of
            // changing a setting; passing true skips the terms info and opens the warning
            // directly.
            warningPending = true;
            showPasswordOrWarning(true);
        }
    }
}
