/*
 * Shows the vacation-mode offer, paid for in diamonds, on top of the shared vacation base view. On
 * each refresh it copies the model's diamonds and price into the base fields and builds the info
 * message. Tapping compares the price with the diamond balance and opens either a yes/no
 * confirmation or a not-enough-diamonds dialog.
 */
package premium;

import android.os.Bundle;
import android.view.View;

import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumVacationController;
import premium2.VillageRequestListener;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.util.LocaleManager;

public class VacationModView extends PremiumVacationBaseView<VacantionModEntity, PremiumVacationController> {
    /**
     * Holds the model's diamond balance, not a day count, and mirrors it into ownedDiamonds.
     * maxVacationDays likewise holds the price.
     */
    public int currentVacationDays;
    public int maxVacationDays;
    public boolean villageLoadPending;

    /**
     * Both accessors cast the same controller to Presenter.
     */
    public static Presenter getController(VacationModView view) {
        return (Presenter) view.controller;
    }

    public static Presenter getControllerForDialog(VacationModView view) {
        return (Presenter) view.controller;
    }

    @Override
    public void onChildLayoutReady(View view) {
        // Icon and paid state are assigned before the base class builds the layout. Any pending
        // village load is then cleared.
        this.iconRes = R.drawable.avatar_vacation_mode;
        this.isFree = false;
        super.onChildLayoutReady(view);
        villageLoadPending = false;
    }

    @Override
    public void onRefreshUi() {
        currentVacationDays = model.getDiamonds();
        maxVacationDays = model.getPrice();
        infoMessage = LocaleManager.formatLocalized(getStringRes(R.string.premium_vacation_mod_info_param), model.getDays(), maxVacationDays);
        priceDiamonds = maxVacationDays;
        ownedDiamonds = currentVacationDays;
        super.onRefreshUi();
        // A village reload runs only while a load is pending and vacation mode is not active. Its
        // results go to the presenter's callback.
        if (villageLoadPending && !model.isVacationActive()) {
            BasePresenter presenter = controller;
            AsyncServiceFactory.getVillageAsyncService(new VillageRequestListener(presenter.callback)).loadCurrentVillage();
        }
    }

    @Override
    public void onClick(View v) {
        playSoundFx();
        // Reads the balance from the model again instead of from the cached field.
        int myDiamonds = model.getDiamonds();

        // A price equal to the balance is enough. For example, price 50 with 60 diamonds opens the
        // confirmation, while price 70 with 60 opens the not-enough dialog.
        if (maxVacationDays <= myDiamonds) {
            VacationDialogListener listener = new VacationDialogListener(this);
            Bundle bundle = androidx.constraintlayout.core.IntPairBundles.of(R.string.premium_vacation_mod,
                    R.string.premium_vacation_mod_dialog, "title_txt_id", "msg_txt_id");
            bundle.putInt("positive_bnt_txt_id", R.string.yes);
            bundle.putInt("negative_btn_txt_id", R.string.no);
            DialogFactory.applyTypeDefaults(DialogScreen.DialogType.TWO_BUTTONS, bundle);
            MessageDialog d = DialogFactory.createMessageDialog(bundle, listener);
            d.addDismissListener(new ScreenDismissListener(this));
            d.show(getFragmentManager(), "VACATION_MOD");
        } else {
            // The dialog gets the price and the current balance, both copied from the model in
            // onRefreshUi.
            Bundle args = NotEnoughDiamondsDialog.buildArguments(priceDiamonds, currentVacationDays);
            MessageDialog dialog = DialogFactory.createDialog(NotEnoughDiamondsDialog.class, args,
                    new ConfirmDialogListener(this));
            dialog.addDismissListener(new ViewDismissListener2(this));
            dialog.show(getFragmentManager(), "not_enough_diamonds");
        }
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.premium_vacation_mod);
    }
}
