/*
 * Shows a tournament reward in a message dialog: the description, plus at most one reward display
 * chosen from the reward's data. Resource rewards fill four fixed icon-and-amount rows through
 * bindRewardItem. Item and diamond rewards become a list fed to a three-column grid. onCreateView
 * then narrows the horizontal padding of the content area.
 */
package tournament;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentProgressEntity;
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter;
import org.pelrirel.android.v6.util.ArmyBackgrounds;
import org.pelrirel.android.v6.util.NumberUtils;

public class RewardDialog extends MessageDialog {

	/**
	 * Read by initViews with no null check, so it has to be assigned before the dialog's views are
	 * built.
	 */
	public TournamentProgressEntity.Reward reward;

	/**
	 * Finds one row of the resource table by id inside rewardTable. resType only chooses the icon
	 * through ArmyBackgrounds, and the amount is shown formatted as a whole number.
	 */
	public static void bindRewardItem(@IdRes int id, int resType, long amount, View rewardTable) {
		View row = rewardTable.findViewById(id);

		ImageView iconView = (ImageView) row.findViewById(R.id.item_tutorial_reward_icon);
		TextView textView = (TextView) row.findViewById(R.id.item_tutorial_reward_text);

		iconView.setImageResource(ArmyBackgrounds.getResourceIcon(resType));
		textView.setText(NumberUtils.wholeFormat.format(amount));
	}

	@Override
	public void initViews(View view) {
		TextView descriptionView = (TextView) view.findViewById(R.id.description);
		descriptionView.setText(reward.getDescription());

		ArrayList items = null;

		// The branches are tested in order, so resources win over items and items over diamonds.
		// If all three are null, only the description is set and the grid is never configured.
		if (reward.getResourceReward() != null) {
			View rewardTypes = view.findViewById(R.id.resource_rewards);

			// Each row pairs its own type code, used just for the icon, with the amount from the
			// matching getter.
			bindRewardItem(R.id.wood, 2, reward.getResourceReward().getWood(), rewardTypes);
			bindRewardItem(R.id.iron, 3, reward.getResourceReward().getIron(), rewardTypes);
			bindRewardItem(R.id.stone, 4, reward.getResourceReward().getStone(), rewardTypes);
			bindRewardItem(R.id.gold, 1, reward.getResourceReward().getGold(), rewardTypes);

			rewardTypes.setVisibility(View.VISIBLE);
		} else if (reward.getItems() != null) {
			items = new ArrayList<>();

			// A single item is pushed to the middle of the three-column grid
			if (reward.getItems().length == 1) {
				items.add(new ItemsAdapter.ImperialItemDummy());
			}

			items.addAll(Arrays.asList(reward.getItems()));
		} else if (reward.getDiamonds() != null) {
			TournamentProgressEntity.Diamond diamonds = reward.getDiamonds();

			ItemsAdapter.ImperialItemLocalImage diamondsItem = new ItemsAdapter.ImperialItemLocalImage();

			diamondsItem.setGroup("timed");
			diamondsItem.setTimeLeft(diamonds.getExpireTime());
			diamondsItem.setQuantityVisual(NumberUtils.wholeFormat.format(diamonds.getAmount()));
			diamondsItem.setImageId(R.drawable.diamonds_reward);
			diamondsItem.setExpirable(true);

			items = new ArrayList<>();

			// With the placeholder in the first cell, the single diamonds entry lands in the
			// middle column, the same as a lone item.
			items.add(new ItemsAdapter.ImperialItemDummy());
			items.add(diamondsItem);
		}

		if (items != null) {
			RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
			recyclerView.setNestedScrollingEnabled(false);
			recyclerView.setVisibility(View.VISIBLE);
			recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

			ItemsAdapter adapter = new ItemsAdapter(null);
			adapter.useTimers = false;

			recyclerView.setAdapter(adapter);
			adapter.setItems(items);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		if (contentView != null) {
			Resources resources = getResources();

			// Vertical padding is the full dp25 size and horizontal padding 60% of it, truncated.
			// For example, 50 px gives 30 px on the left and right.
			int padding = resources.getDimensionPixelSize(R.dimen.dp25);
			float widthPercentage = 0.6F;
			int widthPadding = (int) (padding * widthPercentage);

			contentView.setPadding(widthPadding, padding, widthPadding, padding);
		}
		return view;
	}
}
