/*
 * Shows a single sanctuary bonus as a 60dp image above a "name: description" line. The caller must
 * assign bonus before the dialog builds its views, because initViews reads it.
 */
package app.sanctuary;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvcfork.entity.sanctuaries.SanctuaryEntity;
import org.pelrirel.android.v6.util.LocaleManager;

public class BonusInfoDialog extends MessageDialog {
    /**
     * Assigned by SanctuaryFragment right after the dialog is created. When it is null, the image
     * loads with a null source and the description stays empty.
     */
    public SanctuaryEntity.Bonus bonus;

    @Override
    public final void initViews(View dialogView) {
        if (contentView != null) {
            // The side padding is cut to a third and the bottom padding to half, so a padding of
            // 48 becomes 16 and 24.
            contentView.setPadding(contentView.getPaddingLeft() / 3, contentView.getPaddingTop(),
                    contentView.getPaddingRight() / 3, contentView.getPaddingBottom() / 2);
        }
        ((URLImageView) dialogView.findViewById(R.id.bonus_img)).loadImageSized(
                bonus == null ? null : bonus.getImage(),
                dialogView.getContext().getResources().getDimensionPixelSize(R.dimen.dp60),
                dialogView.getContext().getResources().getDimensionPixelSize(R.dimen.dp60),
                dialogView.getContext());
        TextView descriptionTv = (TextView) dialogView.findViewById(R.id.description);
        // A missing bonus name clears the text instead of showing a line starting with "null:".
        if (bonus == null || bonus.getBonus() == null) {
            descriptionTv.setText("");
        } else {
            descriptionTv.setText(LocaleManager.formatLocalized("%s: %s", bonus.getBonus(), bonus.getDescription()));
        }
    }
}
