/*
 * Fills the restart-era reward dialog from its reward entity once the view is inflated. It sets
 * padding, shows compact-formatted item and diamond counts, hides any zero count together with the
 * plus sign, and sets the header and description. When both counts show, each container's layout
 * weight comes from the length of the other's text. The reward field must be set before inflation,
 * since every step reads it.
 */
package app.village;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.StringFormatter;

public class RestartEraRewardDialog extends BaseDialog
{
    public VillageEntity.RestartEraReward reward;

    @Override
    public final void onDialogViewInflated(View contentView)
    {
        // Horizontal padding is 0.3 of the dp25 size, truncated by the cast, e.g. 50 px gives 15
        // px left and right and 50 px top and bottom.
        if (this.contentView != null)
        {
            int padding = getResources().getDimensionPixelSize(R.dimen.dp25);
            this.contentView.setPadding((int) (padding * 0.3f), padding, (int) (padding * 0.3f), padding);
        }

        String itemsLengthString = null;
        String diamondsLengthString = null;

        TextView plusTextView = contentView.findViewById(R.id.plus);
        View diamondsContainer = contentView.findViewById(R.id.diamonds_group);
        View itemsContainer = contentView.findViewById(R.id.items_group);

        // A count of zero or less hides its group, and the plus sign is hidden as soon as either
        // group is.
        if (reward.getItems() > 0)
        {
            ((TextView) contentView.findViewById(R.id.items_count)).setText(
                    itemsLengthString = NumberUtils.compactFormat.format(reward.getItems()));
        }
        else
        {
            plusTextView.setVisibility(View.GONE);
            itemsContainer.setVisibility(View.GONE);
        }

        if (reward.getDiamonds() > 0)
        {
            TextView diamondsCountView = contentView.findViewById(R.id.diamonds_count);
            // The formatted text is kept so that its length can set a weight below.
            diamondsLengthString = NumberUtils.compactFormat.format(reward.getDiamonds());
            diamondsCountView.setText(NumberUtils.compactFormat.format(reward.getDiamonds()));
        }
        else
        {
            plusTextView.setVisibility(View.GONE);
            diamondsContainer.setVisibility(View.GONE);
        }

        // The weights are crossed: if items format to a 4-character text and diamonds to a
        // 2-character one, diamonds get weight 4 and items weight 2.
        if (diamondsLengthString != null && itemsLengthString != null)
        {
            LinearLayout.LayoutParams diamondsLayoutParams = (LinearLayout.LayoutParams) diamondsContainer.getLayoutParams();
            diamondsLayoutParams.weight = itemsLengthString.length();
            diamondsContainer.setLayoutParams(diamondsLayoutParams);

            LinearLayout.LayoutParams itemsLayoutParams = (LinearLayout.LayoutParams) itemsContainer.getLayoutParams();
            itemsLayoutParams.weight = diamondsLengthString.length();
            itemsContainer.setLayoutParams(itemsLayoutParams);
        }

        // The id inner_tittle is used as it stands in the layout.
        TextView titleTextView = contentView.findViewById(R.id.inner_tittle);
        titleTextView.setText(reward.getHeader());

        TextView messageTextView = contentView.findViewById(R.id.message);
        messageTextView.setText(reward.getDescription());
        // In right-to-left mode the message text is aligned right.
        if (StringFormatter.isRtl)
        {
            messageTextView.setGravity(Gravity.RIGHT);
        }
    }
}
