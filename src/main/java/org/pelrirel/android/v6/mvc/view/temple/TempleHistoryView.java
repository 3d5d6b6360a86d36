/*
 * Shows the temple history: a header with up to five recent rewards and numbered column labels,
 * and a list with one row per unlocked chest type. Each row draws its chests as opened or closed
 * from its counts. For the row whose position equals the model's currentStep, it highlights the
 * next chest to open or the bonus chest. Rows come from loadItems and are drawn by bindItemView.
 * onRefreshUi fills the header after the base refresh, using views found once in onHeaderInflated.
 */
package org.pelrirel.android.v6.mvc.view.temple;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.temple.TempleHistoryEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.ImageUtil;

public class TempleHistoryView extends TabContentFragment {
    /**
     * Header slots for at most five rewards, filled by onHeaderInflated and read by onRefreshUi.
     */
    private ImageView[] rewardImages = new ImageView[5];
    private TextView[] rewardLabels = new TextView[5];
    /**
     * Holds tvLabel1 to tvLabel7; an entry stays null when the header lacks that id.
     */
    private TextView[] chestLabels = new TextView[7];
    private TextView titleText;
    /**
     * Scratch slots reassigned in each bindItemView call; they hold only the last bound row's
     * views.
     */
    private ImageView[] chestImages = new ImageView[6];
    private ImageView bonusChestImage;

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.view_temple_history_tab;
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.view_temple_history_holder;
    }

    @Override
    public final void bindItemView(View holder, int cellPosition, Object item) {
        TempleHistoryEntity.UnlockedChestTypesItem chests = (TempleHistoryEntity.UnlockedChestTypesItem) item;
        titleText = (TextView) holder.findViewById(R.id.tvChestType);
        int opened = chests.openedCount;
        int totalCount = chests.totalCount;
        String chestsTitle = chests.name;
        titleText.setText(chestsTitle);
        bonusChestImage = (ImageView) holder.findViewById(R.id.ivBonusChest);
        chestImages[0] = (ImageView) holder.findViewById(R.id.ivChest1);
        chestImages[1] = (ImageView) holder.findViewById(R.id.ivChest2);
        chestImages[2] = (ImageView) holder.findViewById(R.id.ivChest3);
        chestImages[3] = (ImageView) holder.findViewById(R.id.ivChest4);
        chestImages[4] = (ImageView) holder.findViewById(R.id.ivChest5);
        chestImages[5] = (ImageView) holder.findViewById(R.id.ivChest6);
        // Rows with fewer than six chests hide the fifth and sixth images with INVISIBLE, keeping
        // their space.
        if (totalCount < 6) {
            chestImages[4].setVisibility(View.INVISIBLE);
            chestImages[5].setVisibility(View.INVISIBLE);
        } else {
            chestImages[4].setVisibility(View.VISIBLE);
            chestImages[5].setVisibility(View.VISIBLE);
        }
        int type = chests.image;
        int closedChestImage = IconResources.getChestIcon(type);
        int openedChestImage = IconResources.getOpenChestIcon(type);
        // Opened chests come first: with opened 2 and totalCount 4, images 0 and 1 are open and
        // images 2 and 3 are closed.
        for (int i = 0; i < totalCount; i++) {
            // clear the current item highlight
            chestImages[i].setBackgroundResource(android.R.color.transparent);
            if(i < opened){
                chestImages[i].setImageDrawable(getResources().getDrawable(openedChestImage));
            }else{
                chestImages[i].setImageDrawable(getResources().getDrawable(closedChestImage));
            }
        }
        // Backgrounds are cleared first so a highlight from an earlier bind of this row view does
        // not remain.
        bonusChestImage.setBackgroundResource(android.R.color.transparent);
        // highlight the current history item
        int step = ((TempleHistoryEntity) model).currentStep;
        // In the current row, the highlight goes to the bonus chest when six are opened, or when
        // step 0 has four opened. Otherwise it goes to image index opened, the next closed chest;
        // for example, opened 3 highlights the fourth image.
        if (step == cellPosition) {
            if(opened == 6 || (step == 0 && opened == 4)){
                bonusChestImage.setBackgroundResource(R.drawable.img_reward_history_bgr_current);
            }else{
                chestImages[opened].setBackgroundResource(R.drawable.img_reward_history_bgr_current);
            }
        }
    }

    @Override
    public final void onHeaderInflated(View header) {
        rewardImages[0] = (ImageView) header.findViewById(R.id.imageView1);
        rewardLabels[0] = (TextView) header.findViewById(R.id.textView1);
        rewardImages[1] = (ImageView) header.findViewById(R.id.imageView2);
        rewardLabels[1] = (TextView) header.findViewById(R.id.textView2);
        rewardImages[2] = (ImageView) header.findViewById(R.id.imageView3);
        rewardLabels[2] = (TextView) header.findViewById(R.id.textView3);
        rewardImages[3] = (ImageView) header.findViewById(R.id.imageView4);
        rewardLabels[3] = (TextView) header.findViewById(R.id.textView4);
        rewardImages[4] = (ImageView) header.findViewById(R.id.imageView5);
        rewardLabels[4] = (TextView) header.findViewById(R.id.textView5);
        // Label ids are looked up by the names tvLabel1 to tvLabel7; the seventh gets the bonus
        // text and the others their number followed by a space.
        for (int i = 0; i < 7; i++) {
            chestLabels[i] = (TextView) header.findViewById(getResources()
                    .getIdentifier(String.format("tvLabel%1$d", i + 1), "id", getActivity().getPackageName()));
            // An id absent from the header gives null from findViewById, so that label is skipped.
            if (chestLabels[i] != null) {
                if (i == 6) {
                    chestLabels[i].setText(R.string.daily_quests_prizes_label_bonus);
                } else {
                    chestLabels[i].setText(String.format("%1$d ", i + 1));
                }
            }
        }
    }

    @Override
    public final void onChildLayoutReady(View layout) {
        super.onChildLayoutReady(layout);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        itemsEnabled = false;
    }

    @Override
    public final Object[] loadItems() {
        // The array order sets the row positions that bindItemView compares with currentStep.
        return ((TempleHistoryEntity) model).unlockedChestTypes;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.temple_temple);
    }

    @Override
    public final void onRefreshUi() {
        // The base refresh runs first; only then are the header rewards updated.
        super.onRefreshUi();
        TempleHistoryEntity.RewardHistoryItem[] rewards = ((TempleHistoryEntity) model).rewardHistory;
        if (rewards != null) {
            // Only five header slots exist, so rewards beyond the fifth are ignored.
            int max = Math.min(rewards.length, 5);
            for (int i = 0; i < max; i++) {
                if (rewardImages[i] != null && rewardLabels[i] != null) {
                    TempleHistoryEntity.RewardHistoryItem item = ((TempleHistoryEntity) model).rewardHistory[i];
                    String type = item.type;
                    Bitmap bitmap;
                    // An entry with a null type leaves that slot's image and label unchanged.
                    if (type != null) {
                        if (type.length() == 2) {
                            bitmap = ImageUtil.getUnitImg(getActivity(), type, true);
                            rewardImages[i].setImageBitmap(bitmap);
                        } else {
                            int icon = IconResources.getRewardHistoryIcon(type);
                            rewardImages[i].setImageResource(icon);
                        }
                        // These three types show only an icon, with no amount label.
                        if (type.equals("empty") || type.equals("happiness") || type.equals("cut_research_time")) {
                            rewardLabels[i].setVisibility(View.GONE);
                        } else {
                            rewardLabels[i].setVisibility(View.VISIBLE);
                            rewardLabels[i].setText(item.amount);
                        }
                    }
                }
            }
        }
    }
}
