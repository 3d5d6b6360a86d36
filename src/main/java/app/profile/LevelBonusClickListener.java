/*
 * Opens the level-bonus information dialog when a bonus row is clicked, passing the owning
 * ProfileLevelsFragment and the clicked bonus item to a LevelBonusDialogCallback.
 */
package app.profile;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;

public final class LevelBonusClickListener implements View.OnClickListener {
    public final ProfileLevelsFragment.BonusAdapter adapter;
    public final MyProfileTabEntity.LevelBonusInfoItem bonusItem;

    public LevelBonusClickListener(final ProfileLevelsFragment.BonusAdapter adapter, final MyProfileTabEntity.LevelBonusInfoItem bonusItem) {
        this.adapter = adapter;
        this.bonusItem = bonusItem;
    }

    @Override
    public final void onClick(View view) {
        final ProfileLevelsFragment fragment = adapter.outer;
        // The message dialog is built from the bonus layout and shown through the fragment's own
        // FragmentManager under a fixed tag.
        DialogFactory.createMessageDialog(androidx.browser.trusted.IntBundles.withInt(R.layout.dialog_profile_level_bonus,
                "layout_r_id_scrollable"), new LevelBonusDialogCallback(fragment, bonusItem)).show(fragment.getFragmentManager(), "dialog_tag_bonus_info");
    }
}
