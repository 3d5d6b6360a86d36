/*
 * Opens the chest reward dialog when a chest view is clicked. The click stops the panel's spin and
 * builds a two-button dialog from layout and string ids. A MemberClickListener, built from the
 * same index, count, chest, panel and claim flag, handles the dialog's buttons. A VillageFragment
 * wrapping the panel is told when the dialog is dismissed.
 */
package app.dailyquests2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;

public final class ChestDialogOpenListener implements View.OnClickListener {

    public final SpinPanel panel;
    public final int rewardIndex;
    public final boolean claimable;
    public final WheelOfFortuneEntity.Chest chest;
    public final int count;

    public ChestDialogOpenListener(int rewardIndex, int maxSpins, WheelOfFortuneEntity.Chest chest, SpinPanel panel, boolean claimable) {
        this.panel = panel;
        this.rewardIndex = rewardIndex;
        this.claimable = claimable;
        this.chest = chest;
        // count holds the maxSpins argument and is handed on to MemberClickListener unchanged.
        this.count = maxSpins;
    }

    private void showChestDialog() {
        SpinListener spinListener = panel.spinListener;
        FragmentManager manager = spinListener.getFragmentManager();
        // The tag lookup stops a second click from stacking another dialog while one tagged
        // "dialog_chest" is still shown. With no activity, or with that dialog already present,
        // nothing happens, and the spin is not stopped either.
        if (spinListener.getActivity() != null && manager.findFragmentByTag("dialog_chest") == null) {
            spinListener.stopSpin();
            Bundle args = new Bundle();
            args.putInt("layout_r_id_scrollable", R.layout.dialog_wheel_chest);
            args.putInt("title_txt_id", R.string.quests_reward);
            args.putInt("positive_bnt_txt_id", R.string.inventory_claim_chest);
            args.putInt("negative_btn_txt_id", R.string.close);
            DialogScreen.DialogType type = DialogScreen.DialogType.TWO_BUTTONS;
            MemberClickListener clickListener = new MemberClickListener(rewardIndex, count, chest, panel, claimable);
            DialogFactory.putDialogType(type, args);
            BaseDialog dialog = DialogFactory.createDialog(args, clickListener);
            dialog.addDismissListener(new VillageFragment(panel));
            dialog.show(manager, "dialog_chest");
        }
    }

    @Override
    public final void onClick(View v) {
        this.showChestDialog();
    }
}
