/*
 * Fills a reward dialog from static TournamentState values after the base dialog has set up its
 * views. It shows the description and, when present, four resource amounts. It then builds a
 * three-column grid of reward entries: a timed diamond entry made on the spot comes first,
 * followed by the stored items. onCreateView narrows the dialog content's horizontal padding.
 */
package tournament;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentProgressEntity;
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

public class TournamentRewardsFragment extends RewardDialog {
  @Override
  public final void initViews(View view) {
    super.initViews(view);
    TextView description = (TextView) view.findViewById(R.id.description);
    description.setText(TournamentState.getDescription());
    ArrayList imperialItemLocalImages = new ArrayList<>();
    // The resource group is made visible only when resource rewards exist, so without them it
    // keeps its layout visibility.
    if (null != TournamentState.getResourceRewards()) {
      View rewardsGroup = view.findViewById(R.id.resource_rewards);
      bindRewardItem(R.id.wood, 2, TournamentState.getResourceRewards().getWood(), rewardsGroup);
      bindRewardItem(R.id.iron, 3, TournamentState.getResourceRewards().getIron(), rewardsGroup);
      bindRewardItem(R.id.stone, 4, TournamentState.getResourceRewards().getStone(), rewardsGroup);
      bindRewardItem(R.id.gold, 1, TournamentState.getResourceRewards().getGold(), rewardsGroup);
      rewardsGroup.setVisibility(View.VISIBLE);
    }
    if (null != TournamentState.getDiamond()) {
      TournamentProgressEntity.Diamond diamond = TournamentState.getDiamond();
      // The diamond reward becomes a timed, expirable entry with its amount formatted as a whole
      // number and a fixed diamond image.
      ItemsAdapter.ImperialItemLocalImage imperialItemLocalImage = new ItemsAdapter.ImperialItemLocalImage();
      imperialItemLocalImage.setGroup("timed");
      imperialItemLocalImage.setTimeLeft(diamond.getExpireTime());
      imperialItemLocalImage.setExpirable(true);
      Integer qVal = diamond.getAmount();
      String quantityVisual = NumberUtils.wholeFormat.format(qVal);
      imperialItemLocalImage.setQuantityVisual(quantityVisual);
      imperialItemLocalImage.setImageId(R.drawable.diamonds_reward);
      imperialItemLocalImages.add(imperialItemLocalImage);
    }
    if(null != TournamentState.getItems()){
      // Stored items follow the diamond entry, so the diamond is always first when both exist.
      imperialItemLocalImages.addAll(Arrays.asList(TournamentState.getItems()));
    }
    if(imperialItemLocalImages.size()>0){
      // A leading placeholder shifts the rewards inside the three-column grid
      if (imperialItemLocalImages.size() == 1) {
        // With one reward, the placeholder fills index 0 and the reward moves to the middle
        // column.
        imperialItemLocalImages.add(0, new ItemsAdapter.ImperialItemDummy());
      } else if (imperialItemLocalImages.size() == 2 && LocaleManager.isRtl){
        // With two rewards, a placeholder is added only in right-to-left layouts.
        imperialItemLocalImages.add(0, new ItemsAdapter.ImperialItemDummy());
      }
      RecyclerView rewardsItemsRecycler = (RecyclerView) view.findViewById(R.id.recycler);
      // Nested scrolling is turned off so the grid scrolls together with the dialog content.
      rewardsItemsRecycler.setNestedScrollingEnabled(false);
      rewardsItemsRecycler.setVisibility(View.VISIBLE);
      view.findViewById(R.id.recycler_divider).setVisibility(View.VISIBLE);
      rewardsItemsRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
      ItemsAdapter itemsAdapter = new ItemsAdapter(null);
      itemsAdapter.useTimers = false;
      rewardsItemsRecycler.setAdapter(itemsAdapter);
      itemsAdapter.setItems(imperialItemLocalImages);
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Padding applies only when the base class created contentView.
    if (contentView != null) {
      Resources resources = this.getResources();
      int dialogPadding = resources.getDimensionPixelSize(R.dimen.dp25);
      float dy = 0.6f;
      // Side padding is 60% of the dp25 dimension, so 100 px gives 60 px at the sides and 100 px
      // at the top and bottom.
      contentView.setPadding((int) (dialogPadding * dy), dialogPadding, (int) (dialogPadding * dy), dialogPadding);
    }
    return view;
  }
}
