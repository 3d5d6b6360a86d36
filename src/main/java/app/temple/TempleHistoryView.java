/*
 * Tab child for the temple history: a header with seven day labels and a reward slot, and a list
 * with one row per unlocked chest type showing up to six chest icons. onHeaderInflated must run
 * before onRefreshUi can fill the reward slot, because the refresh skips slots whose views are
 * still null. Each bound row repoints the shared chestIcons array at its own views. The row index
 * is compared with the model's current chest type to place a highlight.
 */
package app.temple;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.temple.TempleHistoryEntity;
import org.pelrirel.android.v6.util.ArmyBackgrounds;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.BitmapLoader;

import app.mvc.view.BaseTabChild;

public class TempleHistoryView extends BaseTabChild {
    
    /**
     * Filled from the header ids tvLabel1 to tvLabel7. A missing id leaves a null entry.
     */
    public final TextView[] dayLabels = new TextView[7];

	/**
	 * Shared by all rows and repointed at the views of the row being bound, so it only refers to
	 * the last bound row.
	 */
	public final ImageView[] chestIcons = new ImageView[6];

	/**
	 * Its length of 1 limits the header to the first reward history entry.
	 */
	public final ImageView[] rewardIcons = new ImageView[1];

	public final TextView[] rewardLabels = new TextView[1];

	public TextView chestTypeLabel;

	public ImageView bonusChestIcon;

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		itemsEnabled = false;
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		TempleHistoryEntity.RewardHistoryItem[] rewardHistoryItems = ((TempleHistoryEntity) model)
				.getRewardHistory();
		if (rewardHistoryItems != null) {
			int size = rewardHistoryItems.length;
			// For example, with three history entries max is min(3, 1) = 1, so only entry 0 is
			// drawn.
			int max = Math.min(size, 1);
			String type;
			for (int i = 0; i < max; i++) {
				if (rewardIcons[i] != null && rewardLabels[i] != null) {
					TempleHistoryEntity.RewardHistoryItem rewardHistoryItem = ((TempleHistoryEntity) model)
							.getRewardHistory()[i];
					type = rewardHistoryItem.getType();
					// An entry without a type leaves its slot as it was.
					if (type == null) {
						continue;
					}

                    // Set reward icon
                    if (type.length() == 2) { // Unit
                        getActivity();
                        // Only types of exactly two characters take this unit bitmap path. A
                        // longer key such as happiness goes to the resource branch.
                        Bitmap bitmap = BitmapLoader.getUnitBitmap(type, true);
                        rewardIcons[i].setImageBitmap(bitmap);
					} else { // Other
						final int resId = ArmyBackgrounds
								.getRewardIcon(type);
                        rewardIcons[i].setImageResource(resId);
                    }

					// Set reward amount
					if (!type.equals("empty") && !type.equals("happiness")
							&& !type.equals("cut_research_time")) {
						rewardLabels[i].setVisibility(View.VISIBLE);
						String amount = rewardHistoryItem.getAmount();
						rewardLabels[i].setText(amount);
					} else {
						// empty, happiness and cut_research_time show no amount. GONE also frees
						// the space the label took.
						rewardLabels[i].setVisibility(View.GONE);
					}
				}
			}
		}

	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final Object[] loadItems() {
		// Each element becomes one row. The row index passed to bindItemView is later compared
		// with getCurrentChestType.
		return ((TempleHistoryEntity) model).getUnlockedChestTypes();
	}

	@Override
	public final int getLayoutResForViewType(int index) {
		return R.layout.view_temple_history_holder;
	}

	@Override
	public final int getHeaderLayoutRes() {
		return R.layout.view_temple_history_tab;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.temple_temple);
	}

	@Override
	public final void bindItemView(View view, int index, Object object) {
		TempleHistoryEntity.UnlockedChestTypesItem item = (TempleHistoryEntity.UnlockedChestTypesItem) object;

		// get recyclable views
		chestTypeLabel = ((TextView) view.findViewById(R.id.tvChestType));

		final int amount = item.getChestCount();
		final int currentAmount = item.getCurrentCount();
		chestTypeLabel.setText(item.getName());
		final Resources resources = getResources();
		bonusChestIcon = (ImageView) view.findViewById(R.id.ivBonusChest);
		chestIcons[0] = (ImageView) view.findViewById(R.id.ivChest1);
		chestIcons[1] = (ImageView) view.findViewById(R.id.ivChest2);
		chestIcons[2] = (ImageView) view.findViewById(R.id.ivChest3);
		chestIcons[3] = (ImageView) view.findViewById(R.id.ivChest4);
		chestIcons[4] = (ImageView) view.findViewById(R.id.ivChest5);
		chestIcons[5] = (ImageView) view.findViewById(R.id.ivChest6);
		// A row with fewer than six chests hides slots five and six but keeps their space. For
		// example, amount 4 hides chestIcons[4] and chestIcons[5].
		if (amount<6) {
			chestIcons[4].setVisibility(View.INVISIBLE);
			chestIcons[5].setVisibility(View.INVISIBLE);
		}else{
			chestIcons[4].setVisibility(View.VISIBLE);
			chestIcons[5].setVisibility(View.VISIBLE);
		}

		int chestTypeId = item.getChestType();

		int bmpResId = IconResources.getChestIcon(chestTypeId);
		int bonusResId = ArmyBackgrounds.getUnlockedChestIcon(chestTypeId);

        // Slots below currentAmount show the getUnlockedChestIcon image, and the rest show the
        // plain chest icon. For example, amount 6 with currentAmount 2 gives the unlocked image at
        // slots 0 and 1 and the plain one at slots 2 to 5.
        for (int i = 0; i < amount; i++) {
            chestIcons[i].setBackgroundResource(android.R.color.transparent);

            if (i < currentAmount) {
                chestIcons[i].setImageDrawable(resources
                        .getDrawable(bonusResId));
            } else {
                chestIcons[i].setImageDrawable(resources
                        .getDrawable(bmpResId));
            }
        }

        // Cleared on every bind so that a highlight from an earlier row does not remain.
        bonusChestIcon.setBackgroundResource(android.R.color.transparent);

        // highlight the current chest
        int currentType = ((TempleHistoryEntity) model).getCurrentChestType();
        if (currentType == index) {
            // A full row, meaning six opened, or four when the chest type is 0, highlights the
            // bonus chest. Otherwise the next unopened slot, chestIcons[currentAmount], is
            // highlighted. For example, row 0 with currentAmount 2 highlights slot 2.
            if (currentAmount == 6 || (currentType == 0 && currentAmount == 4)) {
                bonusChestIcon
                        .setBackgroundResource(R.drawable.img_reward_history_bgr_current);
            } else {
                chestIcons[currentAmount]
                        .setBackgroundResource(R.drawable.img_reward_history_bgr_current);
            }
        }
    }

    @Override
    public final void onHeaderInflated(View headerView) {

        rewardIcons[0] = (ImageView) headerView
                .findViewById(R.id.imageView1);
        rewardLabels[0] = (TextView) headerView
                .findViewById(R.id.textView1);
        if (rewardIcons.length > 1 && rewardLabels.length > 1) {
            rewardIcons[1] = (ImageView) headerView
                    .findViewById(R.id.imageView2);
            rewardLabels[1] = (TextView) headerView
                    .findViewById(R.id.textView2);
            rewardIcons[2] = (ImageView) headerView
                    .findViewById(R.id.imageView3);
            rewardLabels[2] = (TextView) headerView
                    .findViewById(R.id.textView3);
            rewardIcons[3] = (ImageView) headerView
                    .findViewById(R.id.imageView4);
            rewardLabels[3] = (TextView) headerView
                    .findViewById(R.id.textView4);
            rewardIcons[4] = (ImageView) headerView
                    .findViewById(R.id.imageView5);
            rewardLabels[4] = (TextView) headerView
                    .findViewById(R.id.textView5);
        }

        // Label ids are looked up by name through getIdentifier, so an id that is missing yields
        // null and is skipped. The seventh label gets the bonus text, and each of the others gets
        // its day number followed by a space.
        for (int i = 0; i < 7; i++) {
            TextView textView = (TextView) headerView
                    .findViewById(getResources()
                            .getIdentifier(
                                    String.format("tvLabel%1$d", i + 1),
                                    "id", getActivity().getPackageName()));
            dayLabels[i] = textView;
            if (textView!=null) {
                if (i == 6) {
                    textView.setText(R.string.daily_quests_prizes_label_bonus);
                } else {
                    textView.setText(String.format("%1$d ", i + 1));
                }
            }
        }
    }
}
