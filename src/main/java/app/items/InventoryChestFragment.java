/*
 * Shows the player's chests as a grid of tiles and opens a dialog when one is tapped. createItems
 * builds one tile per chest, tags each image with its array index and registers a countdown for
 * any chest with time left. onClick reads that index back into the current model and opens either
 * the barbarian offer dialog or the chest info dialog with a claim listener. Results from the
 * controller arrive in onResult, which refreshes or updates the model, and an expired countdown
 * also triggers a refresh while the fragment is shown. The timer is cancelled on every rebuild and
 * on destroy.
 */
package app.items;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.NameLookups;
import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ClaimedChestEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity.Chest;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity.Resource;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.IconResources;

import app.barbarian.BarbarianOfferDialog;
import callbacks.ResultCallbacks;
import org.pelrirel.android.v6.mvc.controller.inventory.InventoryController;
import app.mvc.model.Presenter;
import timer.CountdownTimer;

public class InventoryChestFragment extends
		BaseInventoryFragment<InventoryChestTabEntity, InventoryController> implements
		ResultCallbacks.HoldingsResultListener, View.OnClickListener, CountdownTimer.CountdownListener {

	/**
	 * Holds the ticks for timed chest tiles. It is created in onChildLayoutReady, cancelled at the
	 * start of each createItems, and read in onClick for the remaining milliseconds.
	 */
	public CountdownTimer countdownTimer;

	/**
	 * Static accessors that return this fragment's controller typed as Presenter; both return the
	 * same object.
	 */
	public static Presenter controllerForClaim(InventoryChestFragment fragment) {
		return (Presenter) fragment.controller;
	}

	public static Presenter controllerForOffer(InventoryChestFragment fragment) {
		return (Presenter) fragment.controller;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		// The superclass call must come first because it assigns chestContainer. Registering as
		// controller.listener routes results to onResult, and the timer must exist before
		// createItems, which calls cancel on it.
		super.onChildLayoutReady(view);
		chestContainer.setColumnWidith(false);
		chestContainer.setViewsSameWidth(true);
		controller.listener = this;
		countdownTimer = new CountdownTimer(this);
	}

	@Override
	public final ArrayList<View> createItems(InventoryChestTabEntity model,
			LayoutInflater inflater) {
		// Stops the ticks of the previous build before new ones are added below.
		countdownTimer.cancel();

		Chest[] chests = model.getChests();
		// A null or empty chest array returns null, which the base class shows as the empty shelf.
		if (chests != null && chests.length != 0) {

			final ArrayList<View> ret = new ArrayList<>();

			Chest chest;
			View itemView;

			ImageView imageView;
			for (int i = 0; i < chests.length; i++) {
				chest = chests[i];
				itemView = inflater.inflate(R.layout.grid_item_inventory_chest,
						null);
				itemView.setTag("inventory_view");

				imageView = (ImageView) itemView
						.findViewById(R.id.chest_item_img);
				int categoryId = chest.getCategoryId();
				imageView.setImageResource(ArmyBackgrounds
						.getBackgroundResId(categoryId));
				// The tile's position in the chest array is stored as the click tag, and onClick
				// uses it to index model.getChests().
				imageView.setTag(Integer.valueOf(i));
				imageView.setOnClickListener(this);

				// Chests that cannot be opened get the chains overlay.
				if (!chest.isCanOpen()) {
					View view = itemView.findViewById(R.id.chest_item_chains);
					view.setVisibility(View.VISIBLE);
				}

				int iconType = chest.getIconType();

				// An icon type of 0 or below leaves the front icon hidden. Type 3 takes its icon
				// from the chest's nomad camp level. Other listed types pick a fixed drawable, and
				// an unlisted type leaves iconResId at 0.
				if (iconType > 0) {
					ImageView chestType = (ImageView) itemView.findViewById(R.id.chest_item_front_icon);
					int iconResId = 0;
					if (iconType == 3) {
						iconResId = IconResources.getBarbarianCampIcon(chest.getNomadCampLevel());
					} else {
						switch (iconType) {
							case 1:
								iconResId = R.drawable.icon_chest_gift;
								break;
							case 2:
								iconResId = R.drawable.icon_chest_watch;
								break;
							case 3:
								iconResId = IconResources.getBarbarianCampIcon(0);
								break;
							case 4:
								iconResId = R.drawable.img_premium;
								break;
							case 5:
								iconResId = R.drawable.icon_chest_dice;
								break;
							case 6:
								iconResId = R.drawable.icon_chest_watch_wheel;
								break;
							case 7:
								iconResId = R.drawable.icon_chest_watch_boss;
								break;
						}
					}
					int watchChestSecondsCount = chest.getBonusHours();
					// For types 2, 6 and 7 with a positive getBonusHours value, the number is
					// drawn as text over the icon background instead of in the plain image view.
					// For example, a value of 3 shows "3" on the icon.
					if ((iconType == 2 || iconType == 6 || iconType == 7) && watchChestSecondsCount > 0) {
						TextView secondsText = (TextView) itemView.findViewById(R.id.chest_item_front_icon_tv);
						secondsText.setBackgroundResource(iconResId);
						secondsText.setText(String.valueOf(watchChestSecondsCount));
						secondsText.setVisibility(View.VISIBLE);
					} else {
						chestType.setImageResource(iconResId);
						chestType.setVisibility(View.VISIBLE);
					}
				}

				if (chest.getPopulation() > 0) {
					ImageView peopleIconBack = (ImageView) itemView.findViewById(R.id.chest_item_icon_back);
					peopleIconBack.setVisibility(View.VISIBLE);
				}

				TextView countText = (TextView) itemView
						.findViewById(R.id.chest_item_badge);
				int count = chests[i].getCount();

				// The badge appears only for stacks of two or more.
				if (count > 1) {
					countText.setText(Integer.toString(count));
					countText.setVisibility(View.VISIBLE);
				}

				// getTimeLeft is in seconds, while the formatter and the tick take milliseconds,
				// so 90 becomes 90000. Any tick already registered for this id is removed before
				// the new one is added.
				if (chest.getTimeLeft() > 0) {
					int id = chest.getId();
					long time = chest.getTimeLeft();
					long timeInMillis = time * 1000L;

					TextView timerView = (TextView) itemView
							.findViewById(R.id.timer_text_view);
					timerView.setVisibility(View.VISIBLE);
					timerView.setText(LogAndTimeFormat.formatTimeSpan(timeInMillis, true, true));
					countdownTimer.remove(id);
					CountdownTimer.CountdownTick item = new CountdownTimer.CountdownTick(id, timeInMillis, timerView);
					countdownTimer.add(item);
				}

				ret.add(itemView);
			}
			return ret;
		}
		return null;
	}

	@Override
	public final void onResult(Bundle extras, Object result) {
		// Errors are checked first, so a failed request refreshes whatever its type. A successful
		// claim refetches, a new tab entity replaces the model directly, and anything else only
		// re-enables the layout.
		onLanguageChanged();
		BaseEntity entity = (BaseEntity) result;
		showModelMessages(entity);

		if (AbstractView.hasErrorMessage(entity)) {
			controller.refresh();
		} else if (result instanceof ClaimedChestEntity
				&& ((ClaimedChestEntity) result).isClaimed()) {
			controller.refresh();
		} else if (result instanceof InventoryChestTabEntity) {
			updateModel((InventoryChestTabEntity) result);
		} else {
			enableLayout();
		}
	}

	@Override
	public final void onCountdownFinished(int result) {
		// Refreshes only while the fragment is attached and visible, so a countdown that ends in
		// the background starts no request.
		if (isAdded() && isVisible()) {
			controller.refresh();
		}
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.view_title_inventory);
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final void onClick(View v) {
		playSoundFx();
		// The tag is the Integer index set in createItems, and it is resolved against whatever
		// model is current at click time.
		int index = ((Integer) v.getTag()).intValue();

		if (model != null && model.getChests() != null && model.getChests().length > 0) {
			Chest chest = model.getChests()[index];
			// Category 23 goes to the offer dialog; every other category shows the chest info
			// dialog.
			if (chest.getCategoryId() == 23) {
				// Barbarian offer chest
				SparseArray<Long> remainingTimes = countdownTimer.remainingTimes;
				// The live countdown is preferred. remainingTimes holds milliseconds, which are
				// divided down to whole seconds, so 4500 becomes 4. A missing entry, or one under
				// a second that divides to 0, falls back to the chest's own seconds.
				long timeLeft;
				if (remainingTimes.get(chest.getId()) != null) {
					timeLeft = remainingTimes.get(chest.getId()).longValue();
				} else {
					timeLeft = 0L;
				}
				if (timeLeft > 0L) {
					timeLeft = timeLeft / 1000L;
				}
				if (timeLeft == 0L) {
					// Fall back to the chest's own time left
					timeLeft = chest.getTimeLeft();
				}

				VillageEntity.BarbarianSpecialOfferEntity specialOffer = new VillageEntity.BarbarianSpecialOfferEntity();
				specialOffer.setChestId(chest.getId());
				specialOffer.setPrice(chest.getPrice());
				specialOffer.setTimeLeft(timeLeft);
				specialOffer.setMaxMultiplier(chest.getMaxMultiplier());
				specialOffer.setAvailableDiamonds(model.getAvailableDiamonds());
				BarbarianOfferDialog.OfferListener listener = new BarbarianOfferListener(this);

				BarbarianOfferDialog offerDialog = new BarbarianOfferDialog();
				offerDialog.offer = specialOffer;
				offerDialog.offerListener = listener;

				Bundle args = androidx.constraintlayout.core.IntPairBundles.of(R.string.barbarian_offer_title,
						R.layout.dialog_barbarian_offer, "title_txt_id", "layout_r_id");
				args.putBoolean("canceable", false);
				offerDialog.setArguments(args);
				offerDialog.show(getFragmentManager(), "barbarian_special_offer_dialog");

			} else {
				int chestId = chest.getId();
				Bundle extras = new Bundle();

				int categoryId = chest.getCategoryId();
				// The icon and title both come from the category id, so chests of one category
				// share them.
				int icon = IconResources.getOpenChestCategoryIcon(categoryId);

				extras.putString("title_txt", getStringRes(NameLookups.chestNameRes(categoryId)));
				extras.putInt("layout_r_id", R.layout.dialog_chest_info);
				// Set chest count
				extras.putInt("chest_count", chest.getCount());

				extras.putString("chest_description", chest.getDescription());
				extras.putInt("chest_icon", icon);
				extras.putInt("chest_population", chest.getPopulation());
				extras.putBoolean("chest_max_happiness", chest.isMaxHappiness());
				extras.putBoolean("can_open", chest.isCanOpen());

				// getResources must not be null here. Its amounts are flattened into separate int
				// extras for the dialog.
				Resource chestResources = chest.getResources();
				extras.putInt("chest_wood", chestResources.getWood());
				extras.putInt("chest_iron", chestResources.getIron());
				extras.putInt("chest_stone", chestResources.getStone());
				extras.putInt("chest_gold", chestResources.getGold());
				extras.putInt("chest_archers", chestResources.getArchers());
				extras.putInt("chest_spies", chestResources.getSpies());
				extras.putInt("chest_carts", chestResources.getCarts());
				extras.putInt("chest_premium", chestResources.getPremiumDays());

				MessageDialog.ButtonListener listener = new ChestClaimListener(this, chestId);
				DialogFactory.createDialog(ChestDialog.class, extras, listener)
						.show(getFragmentManager(), "chest_dialog");
			}
		}
	}

	@Override
	public final void onDestroy() {
		// The null check covers a fragment that is destroyed before onChildLayoutReady has created
		// the timer.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroy();
	}
}
