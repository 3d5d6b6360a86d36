package festivals;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.controller.festivals.FestivalsController;

/**
 * Shared click listener of FestivalsBaseFragment.
 * Handles three cases:
 *
 * 1. Per-province start button: checks the diamond balance before calling startSingle().
 *
 * 2. Header "?" info button: opens the rules dialog.
 *
 * 3. Footer "start everywhere" button: checks totalPrice before calling startAllFestivals().
 */
public final class FestivalClickListener extends AbstractView<FestivalsEntity, FestivalsController>.SafeClickListener {

    public final FestivalsBaseFragment fragment;
    /** Diamond balance cached at click time for the not-enough-diamonds dialog. */
    public int balance;

    public FestivalClickListener(FestivalsBaseFragment f) {
        // The SafeClickListener is an inner class of AbstractView, so the fragment must be passed
        // as its enclosing instance.
        f.super();
        fragment = f;
    }

    @Override
    public final void onSafeClick(View view) {

        int id = view.getId();

        if (id == R.id.startt) {
            // ── Single province start ──────────────────────────────────
            int provinceId = (Integer) view.getTag(R.id.np__increment);
            // The diamond balance is read for every currency but compared only when the tagged
            // currency is diamonds.
            balance = ((FestivalsEntity) FestivalsBaseFragment.getModelForClick(fragment)).getDiamonds();
            int price = (Integer) view.getTag(R.id.np__decrement);
            int currencyRes = (Integer) view.getTag(R.id.btn_tag_festival_currency);

            // A diamond shortfall opens the dialog and stops before any reload or request.
            if (currencyRes == R.drawable.img_res_diamonds && balance < price) {
                FestivalsBaseFragment.showNotEnoughDiamondsDialog(fragment, balance, price);
            } else if (currencyRes == 131) {
                // Special item path — no diamond check
                fragment.reloadAdapter();
                // Special-item starts pass the tagged price, which bindProvinceItem always sets to
                // 1.
                fragment.startSingle(provinceId, price);
            } else {
                // Normal path
                fragment.reloadAdapter();
                fragment.startSingle(provinceId, 0);
            }

        } else if (view.getId() == R.id.festivals_header_info) {
            // ── Info / rules button ───────────────────────────────────
            String message = fragment.instant ? fragment.getStringRes(R.string.festivals_instant_message)
                    : fragment.getStringRes(R.string.festivals_gradual_message);

            String dialogTitle = fragment.getStringRes(R.string.rules);

            MessageDialog rulesDialog = DialogFactory.createMessageDialog(
                    DialogScreen.DialogType.SETTINGS,
                    dialogTitle, message, new EmptyDialogListener());

            // Enables the view root again when the rules dialog closes.
            rulesDialog.addDismissListener(new RulesDismissListener(fragment));

            rulesDialog.show(fragment.getFragmentManager(), "RULES");

        } else if (view.getId() == R.id.start_everywhere) {
            // ── "Start everywhere" bulk button ────────────────────────
            if (fragment.allowBulkStart) {
                int diamonds = ((FestivalsEntity) FestivalsBaseFragment.getModelForTotal(fragment)).getDiamonds();
                // A balance equal to the total goes through to startAllFestivals.
                if (diamonds < fragment.totalPrice) {
                    // Not enough diamonds for bulk start — show dialog like single start
                    balance = ((FestivalsEntity) FestivalsBaseFragment.getModelForBulk(fragment)).getDiamonds();
                    FestivalsBaseFragment.showNotEnoughDiamondsDialog(fragment, balance, fragment.totalPrice);
                    return;
                }
            }
            // Gold tabs reach this call with no balance check; they rely on the enabled state set
            // in refreshData.
            fragment.startAllFestivals();
        }
    }
}
