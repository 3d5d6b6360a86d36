/*
 * One list tab of daily quests, showing either the economic or the military quests as chosen by
 * its type field. Each row gets a state icon and the quest text. Only quests that are neither
 * finished nor locked add their progress percentage. The header picture also follows the type.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.util.ViewChildUtils;

public final class DailyQuestsItemsTabView extends AbstractDailyQuestsFragment {

    public enum Type {
        ECONOMIC,
        MILITARY
    }

    /**
     * Package-private and set by DailyQuestsFragment. A null value acts like ECONOMIC in loadItems
     * and onChildLayoutReady, since both test only for MILITARY.
     */
    Type type;

    @Override
    public final void bindItemView(View item, int position, Object obj) {
        DailyQuestsEntity.QuestItem questItem = (DailyQuestsEntity.QuestItem) obj;
        TextView questText = (TextView) ViewChildUtils.findChildView(item,
                R.id.item_daily_quests_tv);
        String text = questItem.text;
        ImageView questIcon = (ImageView) ViewChildUtils.findChildView(item,
                R.id.item_daily_quests_state_icon);

        // Finished is checked before locked, so a quest that is both shows the check icon. Only an
        // open quest shows progress; for example, text "Win" at 40 shows as "Win [40%]".
        if (questItem.isFinished) {
            questIcon.setImageResource(R.drawable.daily_quests_icon_checked);
            questText.setText(text);
        } else if (questItem.isLocked) {
            questIcon.setImageResource(R.drawable.daily_quests_icon_locked);
            questText.setText(text);
        } else {
            questIcon.setImageResource(R.drawable.daily_quests_icon_unlocked);
            questText.setText(text + " [" + questItem.progressPercent + "%]");
        }
    }

    @Override
    public final Object[] loadItems() {
        if (type == Type.MILITARY) {
            return ((DailyQuestsEntity) model).military;
        }
        return ((DailyQuestsEntity) model).economic;
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.list_header_daily_quests;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        ImageView header = (ImageView) view
                .findViewById(R.id.list_header_daily_quests);
        int resId = R.drawable.avatar_daily_quests_economy;
        // Uses the economy picture unless the type is MILITARY.
        if (type == Type.MILITARY) {
            resId = R.drawable.avatar_daily_quests_military;
        }
        header.setImageResource(resId);
    }

    @Override
    public final int getLayoutResForViewType(int itemViewType) {
        // Every row uses the same layout, whatever the view type.
        return R.layout.item_daily_quests;
    }
}
