/*
 * Fills a message dialog with a restart-era reward: item and diamond counts, a header and a
 * description. The reward field must be set before initViews runs, since every path reads it. Each
 * count shows only when it is above zero, and the plus sign hides when either count is missing.
 * When both show, their widths are balanced by the length of their text.
 */
package app.views;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

public class RestartEraRewardDialog extends MessageDialog {

    public VillageEntity.RestartEraReward reward;

    @Override
    public final void initViews(View view) {
        if (contentView != null) {
            // Side padding is 30% of the dp25 dimension, truncated to int; a 100 px value gives 30
            // px left and right and 100 px top and bottom.
            int padding = getResources().getDimensionPixelSize(R.dimen.dp25);
            contentView.setPadding((int) (padding * 0.3f), padding, (int) (padding * 0.3f), padding);
        }

        TextView plus = view.findViewById(R.id.plus);
        View diamonds = view.findViewById(R.id.diamonds_group);
        View items = view.findViewById(R.id.items_group);

        String itemsText = null;
        String diamondsText = null;

        if (reward.getItems() > 0) {
            TextView itemsCount = view.findViewById(R.id.items_count);
            itemsText = NumberUtils.wholeFormat.format(reward.getItems());
            itemsCount.setText(itemsText);
        } else {
            plus.setVisibility(View.GONE);
            items.setVisibility(View.GONE);
        }

        if (reward.getDiamonds() > 0) {
            TextView diamondsCount = view.findViewById(R.id.diamonds_count);
            diamondsText = NumberUtils.wholeFormat.format(reward.getDiamonds());
            diamondsCount.setText(NumberUtils.wholeFormat.format(reward.getDiamonds()));
        } else {
            plus.setVisibility(View.GONE);
            diamonds.setVisibility(View.GONE);
        }

        // Each group's weight comes from the length of the other group's text: items text of 5
        // characters and diamonds text of 2 give diamonds weight 5 and items weight 2.
        if (diamondsText != null && itemsText != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) diamonds.getLayoutParams();
            params.weight = itemsText.length();
            diamonds.setLayoutParams(params);

            params = (LinearLayout.LayoutParams) items.getLayoutParams();
            params.weight = diamondsText.length();
            items.setLayoutParams(params);
        }

        TextView header = view.findViewById(R.id.inner_tittle);
        header.setText(reward.getHeader());

        TextView message = view.findViewById(R.id.message);
        message.setText(reward.getDescription());
        if (LocaleManager.isRtl) {
            message.setGravity(Gravity.RIGHT);
        }
    }
}
