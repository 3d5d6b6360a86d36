/*
 * Handles taps on a gradual row's subscribe checkbox, reading the province data from the
 * ProvinceTag set during binding. Android has already toggled the box when onClick runs, so a
 * checked box means the user asked to subscribe. In that case the box is unticked again and a
 * ProvinceConfirmDialog is shown, and its SubscribeConfirmListener subscribes on confirmation. An
 * unchecked box unsubscribes at once. Both outcomes end in reloadAdapter, which rebinds the rows.
 */
package festivals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import org.pelrirel.android.v6.mvc.controller.festivals.FestivalsController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.util.LocaleManager;

/**
 * Handles clicks on the subscribe checkbox in BigGradualFestivalFragment.
 *
 * When subscribing: shows a confirmation dialog before proceeding.
 * When unsubscribing: immediately calls the unsubscribe API without confirmation.
 */
public final class FestivalSubscribeClickListener implements View.OnClickListener {

    public final BigGradualFestivalFragment fragment;

    public FestivalSubscribeClickListener(BigGradualFestivalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        BigGradualFestivalFragment fragment = this.fragment;
        fragment.playSoundFx();

        BigGradualFestivalFragment.ProvinceTag tag = (BigGradualFestivalFragment.ProvinceTag) v.getTag();
        int provinceId = tag.provinceId;
        CheckBox checkBox = (CheckBox) v;

        if (checkBox.isChecked()) {
            // Reset checkbox state until the user confirms
            checkBox.setChecked(false);

            int weeklyPrice = tag.bonus;
            int pricePerHour = tag.price;
            // Divided by 24 and rounded to two decimals
            double hours = Math.floor((weeklyPrice / 24.0) * 100.0 + 0.5) / 100.0;

            String message = LocaleManager.formatLocalized(
                    fragment.getStringRes(R.string.subscribe_message),
                    hours, pricePerHour);

            MessageDialog dialog = DialogFactory.createDialog(ProvinceConfirmDialog.class,
                    ProvinceConfirmDialog.newInstance(provinceId, message),
                    new SubscribeConfirmListener(fragment));

            // Re-enables the fragment's view root however the dialog closes, just as
            // FestivalDismissListener does for the diamonds dialog.
            dialog.addDismissListener(new MessageDialog.DismissListener() {
                @Override
                public final void onDismissed(DialogInterface dialogInterface) {
                    FestivalSubscribeClickListener.this.fragment.enableViewRoot();
                }
            });

            dialog.show(fragment.getFragmentManager(), "confirmation_subscribe");

        } else {
            // Unsubscribe immediately — no confirmation needed
            FestivalsController controller = (FestivalsController)
                    BigGradualFestivalFragment.getSubscribeController(fragment);
            controller.getApi().unSubscribeBigGradual(provinceId);
            fragment.reloadAdapter();
        }
    }
}
