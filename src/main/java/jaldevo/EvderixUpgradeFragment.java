/*
 * Shows the token upgrade tab, with a list of owned tokens, a crafting display of four copies of
 * the chosen token around the next-level reward, and an upgrade button. Picking a row fills the
 * display through Picasso and enables the button. Pressing the button sends an upgrade request and
 * plays a fall-then-fade animation through the ChestOpenAnimator helper. The helper holds the
 * display views and the current model, and it calls back into onReset through a weak reference.
 * onRefreshUi resubmits the list. When an upgrade result arrives while the helper is animating,
 * the refresh lets the helper open the chest; if a result is present without animation, input
 * stays disabled.
 */
package jaldevo;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.ref.WeakReference;
import java.util.List;

import app.evderix.EvderixCallback;
import app.evderix.EvderixController;
import app.mvc.view.TabChildFragment;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.SquareFrameLayout;
import org.pelrirel.android.v6.custom.view.WrapContentLinearLayoutManager;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.evderix.EvderixUpgradeEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.evderix.EvderixAsyncService;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.util.LocaleManager;

public class EvderixUpgradeFragment extends TabChildFragment<EvderixUpgradeEntity, EvderixController>
		implements View.OnClickListener, ChestOpenAnimator.ResetListener {

	public RecyclerView recycler;
	public TextView noTokensView;
	/**
	 * Rows share this fragment as their click listener, and the adapter tracks which holder is
	 * selected.
	 */
	public TokenUpgradeAdapter adapter;
	public ChestOpenAnimator upgradeHelper;
	public IOButton upgradeButton;
	/**
	 * The token picked in the list, or null when none; it is set and cleared together with
	 * adapter.selectedHolder.
	 */
	private ImperialItem selectedItem;

	@Override
	public final void onChildLayoutReady(View view) {
		recycler = (RecyclerView) view.findViewById(R.id.evderix_upgrade_recycler);
		ChestOpenAnimator helper = new ChestOpenAnimator();
		// The weak reference lets the helper call onReset without keeping this fragment reachable.
		helper.resetListener = new WeakReference<>(this);
		helper.evderixEntity = model;
		helper.chestFrame = (SquareFrameLayout) view.findViewById(R.id.evderix_result_group);
		helper.topLeftImage = (ImageView) view.findViewById(R.id.evderix_upgrade_craft_item_one_img);
		helper.topRightImage = (ImageView) view.findViewById(R.id.evderix_upgrade_craft_item_two_img);
		helper.bottomLeftImage = (ImageView) view.findViewById(R.id.evderix_upgrade_craft_item_three_img);
		helper.bottomRightImage = (ImageView) view.findViewById(R.id.evderix_upgrade_craft_item_four_img);
		helper.rewardImage = (ImageView) view.findViewById(R.id.evderix_upgrade_craft_item_result_img);
		helper.backImage = (ImageView) view.findViewById(R.id.evderix_decor_arrow);
		helper.animationLayer = (AnimationLayerImageView) view.findViewById(R.id.evderix_upgrade_animation_image);
		helper.animating = false;
		// Only when animations are allowed is the runnable posted, so it runs on a later turn of
		// the message loop, after this callback returns.
		if (AnimationSettings.isAnimationAllowed()) {
			view.post(new EnableLayerRunnable(helper));
		}
		upgradeHelper = helper;

		upgradeButton = (IOButton) view.findViewById(R.id.evderix_upgrade_button);
		upgradeButton.setOnClickListener(this);
		// Stays disabled until a row is selected.
		upgradeButton.setEnabled(false);

		adapter = new TokenUpgradeAdapter(TokenUpgradeAdapter.diffCallback);
		adapter.fragment = this;

		noTokensView = (TextView) view.findViewById(R.id.evderix_upgrade_ring_no_tokens);

		Context context = getContext();
		WrapContentLinearLayoutManager llm = new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false);
		recycler.setAdapter(adapter);
		recycler.setLayoutManager(llm);

		view.findViewById(R.id.evderix_upgrade_header_info).setOnClickListener(this);
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.evderix_upgrade_tab_layout;
	}

	@Override
	public final boolean isStateTransitionEnabled() {
		return false;
	}

	@Override
	public final void onRefreshUi() {
		disableLayout();
		disableLayout();

		List<ImperialItem> requiredItems = model.getItems();
		byte requiredCount = model.getRequiredTokenCount();

		// The diff compares only type, name and counts, so a change in the required count alone
		// would not rebind rows or their button state; notifyDataSetChanged forces a full rebind
		// then.
		boolean requirementChanged = adapter.requiredCount != requiredCount;
		adapter.requiredCount = requiredCount;
		adapter.submitList(requiredItems);
		if (requirementChanged) {
			adapter.notifyDataSetChanged();
		}

		ChestOpenAnimator upgradeHelper = this.upgradeHelper;
		// Keeps the helper's model in step with the refreshed one.
		upgradeHelper.evderixEntity = model;

		noTokensView.setVisibility(model.getItems().isEmpty() ? View.VISIBLE : View.GONE);

		// If a result arrives while the helper is animating, openChest runs and input stays
		// disabled; with no result, input is enabled again.
		if (model.getUpgradeResult() != null && upgradeHelper.animating) {
			upgradeHelper.openChest();
		} else {
			if (model.getUpgradeResult() == null) {
				enableViewRoot();
				enableLayout();
			}
		}
	}

	@Override
	public final void onReset() {
		enableLayout();
		enableViewRoot();
	}

	@Override
	public final void onClick(View v) {
		disableLayout();
		disableLayout();

		if (v.getId() == R.id.evderix_upgrade_header_info) {
			String desc = model.getDescription();
			DialogFactory.createMessageDialog(R.drawable.img_system_messages_neutral,
					getString(R.string.dialog_title_default), desc)
					.show(getFragmentManager(), "info_dialog_evderix_purchase");
			enableViewRoot();
			enableLayout();
		} else if (v.getId() == R.id.evderix_upgrade_button) {
			disableLayout();
			disableLayout();

			upgradeButton.setEnabled(false);

			// Expirable tokens use their own request, with the success flag fixed to true; other
			// tokens use upgradeToken. Both send the token's type.
			if (selectedItem.isExpirable()) {
				EvderixController evderixController = (EvderixController) controller;
				int itemId = selectedItem.getType();
				boolean isSuccess = true;
				AsyncServiceFactory.createAsyncService(EvderixAsyncService.class,
						new EvderixCallback(evderixController.callback))
						.upgradeExpirableToken(itemId, isSuccess);
			} else {
				EvderixController evderixController = (EvderixController) controller;
				int itemId = selectedItem.getType();
				AsyncServiceFactory.createAsyncService(EvderixAsyncService.class,
						new EvderixCallback(evderixController.callback))
						.upgradeToken(itemId);
			}

			ChestOpenAnimator.resetView(upgradeHelper.backImage, true);

			// The total of 1100 ms splits into 1100 - 400 = 700 ms for the items to fall and 400
			// ms for the chest to fade.
			int totalAnimationTime = 1100;
			int shakeTime = totalAnimationTime - 400;

			View chestFrame = upgradeHelper.chestFrame;

			long jaldeVoTime = shakeTime;

			// Offsets are measured from the centre of the chest frame's parent, e.g. a parent 1000
			// wide and a frame 200 wide at x 300 gives centre 500, centred x 400, and barX = 300 -
			// 400 = -100.
			ViewGroup parent = (ViewGroup) chestFrame.getParent();
			int layerWidth = parent.getWidth();
			float centerX = (float) layerWidth / 2;
			float frameCenterX = centerX - (float) chestFrame.getWidth() / 2;
			float barX = chestFrame.getX() - frameCenterX;

			View topLeftImage = upgradeHelper.topLeftImage;
			float topLeftImageCenterX = (float) topLeftImage.getWidth() / 2;
			// This is the distance from the image's centre to the parent's centre, e.g. an image
			// 60 wide at x 100 gives 500 - 100 - 30 = 370; the top-left image alone also sets the
			// vertical offset topY.
			float leftX = centerX - topLeftImage.getX() - topLeftImageCenterX;

			View topRightImage = upgradeHelper.topRightImage;
			float topRightImageCenterX = (float) topRightImage.getWidth() / 2;
			float rightX = centerX - topRightImage.getX() - topRightImageCenterX;

			float layerHeight = parent.getHeight();
			float centerY = layerHeight / 2;
			float topLeftImageCenterY = (float) topLeftImage.getHeight() / 2;
			float topY = centerY - topLeftImage.getY() - topLeftImageCenterY;

			// Drives a 0-to-1 fraction that the translate listener turns into movement along the
			// four offsets.
			ValueAnimator itemFallAnim = ValueAnimator.ofFloat(0, 1f);
			itemFallAnim.addUpdateListener(
					new TranslateUpdateListener(upgradeHelper, leftX, rightX, topY, barX));

			ValueAnimator chestHideAnim = ValueAnimator.ofFloat(1f, 0f);
			chestHideAnim.setDuration(400);
			chestHideAnim.addUpdateListener(
					new AlphaUpdateListener(upgradeHelper));

			itemFallAnim.setDuration(jaldeVoTime);

			AnimatorSet sequentialAnim = new AnimatorSet();
			// The fade starts only after the fall ends, and the end listener gets the helper once
			// both have run.
			sequentialAnim.playSequentially(itemFallAnim, chestHideAnim);
			sequentialAnim.addListener(new ChestAnimationEndListener(upgradeHelper));
			sequentialAnim.start();

		} else {
			if (v.getId() == R.id.token_list_item_button) {
				TokenViewHolder holder = (TokenViewHolder) v.getTag();
				ImperialItem item = holder.item;

				if (item == null) {
					enableViewRoot();
					enableLayout();
					return;
				}

				// Tapping the row that is already selected toggles it off, clearing the selection,
				// the helper's display and the button.
				if (adapter.selectedHolder != null && item.equals(adapter.selectedHolder.item)) {
					TokenUpgradeAdapter adapter = this.adapter;
					if (adapter.selectedHolder != null) {
						adapter.selectedHolder.resetState();
					}
					adapter.selectedHolder = null;

					upgradeHelper.reset();
					selectedItem = null;

					upgradeButton.setEnabled(false);

					TokenUpgradeAdapter oldAdapter = this.adapter;
					if (oldAdapter.selectedHolder != null) {
						oldAdapter.selectedHolder.resetState();
					}
					oldAdapter.selectedHolder = null;
				} else {
					// A new pick restores the previous holder's look, then styles this row's
					// button as the reset action.
					TokenUpgradeAdapter adapter = this.adapter;
					if (adapter.selectedHolder != null) {
						adapter.selectedHolder.resetState();
					}
					adapter.selectedHolder = holder;
					selectedItem = item;

					Button setBtn = holder.button;
					if (setBtn != null) {
						setBtn.setBackgroundResource(R.drawable.button_yellow_small_selector);
						setBtn.setText(R.string.reset);
					}

					ChestOpenAnimator upgradeHelper1 = this.upgradeHelper;
					SparseArray<ImperialItem> tokensList = model.getTokens();
					// The reward is the token whose type is one above the selected type, taken
					// from the model's token map.
					int nextItemId = item.getType() + 1;
					ImperialItem nextTokenItem = tokensList.get(nextItemId);

					View backImage1 = upgradeHelper1.backImage;
					// Shakes the background image for 1000 ms by a third of its width, e.g. 30 px
					// for a width of 90.
					long shakeTime = 1000;
					float shakeDelta = backImage1.getWidth() / 3.0f;
					boolean isSuccess = true;
					ChestOpenAnimator.shakeView(backImage1, shakeTime, shakeDelta, isSuccess);

					Context context1 = backImage1.getContext();
					// The four source copies are loaded at dp60 square and the reward at dp180
					// square.
					int sq = context1.getResources().getDimensionPixelSize(R.dimen.dp60);
					int hq = context1.getResources().getDimensionPixelSize(R.dimen.dp180);

					RequestCreator topLeftRequest = Picasso.get().load(item.getImage());
					Bitmap.Config config = Bitmap.Config.ARGB_8888;
					topLeftRequest.config(config);
					topLeftRequest.resize(sq, sq);
					topLeftRequest.into(upgradeHelper1.topLeftImage);

					RequestCreator topRightRequest = Picasso.get().load(item.getImage());
					topRightRequest.config(config);
					topRightRequest.resize(sq, sq);
					topRightRequest.into(upgradeHelper1.topRightImage);

					RequestCreator bottomLeftRequest = Picasso.get().load(item.getImage());
					bottomLeftRequest.config(config);
					bottomLeftRequest.resize(sq, sq);
					bottomLeftRequest.into(upgradeHelper1.bottomLeftImage);

					RequestCreator bottomRightRequest = Picasso.get().load(item.getImage());
					bottomRightRequest.config(config);
					bottomRightRequest.resize(sq, sq);
					bottomRightRequest.into(upgradeHelper1.bottomRightImage);

					RequestCreator rewardRequest = Picasso.get().load(nextTokenItem.getImage());
					rewardRequest.config(config);
					rewardRequest.resize(hq, hq);
					rewardRequest.into(upgradeHelper1.rewardImage);

					upgradeHelper1.topLeftImage.setBackgroundResource(R.drawable.btn_tavern_buy_tickets_selected);
					upgradeHelper1.topRightImage.setBackgroundResource(R.drawable.btn_tavern_buy_tickets_selected);
					upgradeHelper1.bottomLeftImage.setBackgroundResource(R.drawable.btn_tavern_buy_tickets_selected);
					upgradeHelper1.bottomRightImage.setBackgroundResource(R.drawable.btn_tavern_buy_tickets_selected);
					upgradeHelper1.chestFrame.setBackgroundResource(R.drawable.btn_tavern_buy_tickets_selected);
					// The reward stays dimmed at 0.4 alpha as a preview until the chest opens.
					upgradeHelper1.rewardImage.setAlpha(0.4f);

					upgradeButton.setEnabled(true);
				}
				enableViewRoot();
				enableLayout();
			} else if (v.getId() == R.id.token_list_item_image) {
				ImperialItem item1 = (ImperialItem) v.getTag();
				CreateAlveVioDialog.show(this, item1, controller, "token_list_item_image_dialog");
				enableViewRoot();
				enableLayout();
			} else {
				enableViewRoot();
				enableLayout();
			}
		}
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Detaching the adapter and layout manager lets the recycler drop its row views when the
		// fragment's view goes away.
		recycler.setAdapter(null);
		recycler.setLayoutManager(null);
	}

	/**
	 * Binds token rows for the upgrade list, holding the required count used to enable each row's
	 * button and the holder currently selected.
	 */
	public static final class TokenUpgradeAdapter extends ListAdapter<ImperialItem, TokenViewHolder> {
		public byte requiredCount;
		public EvderixUpgradeFragment fragment;
		public TokenViewHolder selectedHolder;

		/**
		 * Rows match by type, and their contents match when the name, count and quantity are all
		 * equal.
		 */
		public static final DiffUtil.ItemCallback<ImperialItem> diffCallback = new DiffUtil.ItemCallback<ImperialItem>() {

			@Override
			public boolean areItemsTheSame(@NonNull ImperialItem oldItem, @NonNull ImperialItem newItem) {
				return oldItem.getType() == newItem.getType();
			}

			@Override
			public boolean areContentsTheSame(@NonNull ImperialItem oldItem, @NonNull ImperialItem newItem) {
				return oldItem.getName().equals(newItem.getName())
						&& oldItem.getItemCount2() == newItem.getItemCount2()
						&& oldItem.getItemQuantity() == newItem.getItemQuantity();
			}
		};

		public TokenUpgradeAdapter(DiffUtil.ItemCallback<ImperialItem> diffCallback) {
			super(diffCallback);
		}

		@NonNull
		@Override
		public TokenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.evderix_token_item, parent, false);
			return new TokenViewHolder(view);
		}

		@Override
		public void onBindViewHolder(@NonNull TokenViewHolder viewHolder, final int position) {
			ImperialItem item = getItem(position);
			byte selectedItemsCount = requiredCount;

			TokenViewHolder holder = viewHolder;
			final EvderixUpgradeFragment fragment = this.fragment;

			TextView availableView = holder.availableView;
			URLImageView imageView = holder.imageView;
			Button button = holder.button;

			final ImperialItem item1 = item;

			holder.item = item1;
			holder.nameView.setText(item1.getName());

			View clockIcon = holder.expiringView;
			ImageView clockIconIcon = holder.clockIcon;

			if (item1.isExpirable()) {
				clockIcon.setVisibility(View.VISIBLE);
				clockIconIcon.setVisibility(View.VISIBLE);
			} else {
				clockIcon.setVisibility(View.GONE);
				clockIconIcon.setVisibility(View.GONE);
			}

			availableView.setText(LocaleManager.formatLocalized("%s", item1.getItemCount2()));

			String url = item1.getImage();
			// The size is whatever the view reports at bind time; a view that has not been laid
			// out yet reports 0.
			int width = imageView.getWidth();
			int height = imageView.getHeight();

			holder.itemView.getContext();
			imageView.loadImageSized(url, width, height, imageView.getContext());

			imageView.setOnClickListener(fragment);
			imageView.setTag(item1);

			// A row can be picked only when its count reaches the required count, e.g. with 4
			// required, 3 disables the button and 4 enables it.
			button.setEnabled(item1.getItemCount2() >= selectedItemsCount);
			button.setOnClickListener(fragment);
			// The holder is the tag so onClick can read the holder's current item and restyle its
			// button.
			button.setTag(holder);

			// Every bind restores the default look, even on the holder stored as selected.
			holder.resetState();
		}
	}

	/**
	 * Caches one token row's views along with the item last bound to it.
	 */
	public static final class TokenViewHolder extends RecyclerView.ViewHolder {
		public static final int defaultKey;
		public final TextView availableView;
		public final TextView expiringView;
		public final ImageView clockIcon;
		public final URLImageView imageView;
		public final Button button;
		public ImperialItem item;
		public final TextView nameView;

		public TokenViewHolder(@NonNull View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.token_name);
			availableView = itemView.findViewById(R.id.evderix_token_list_available_items);
			imageView = itemView.findViewById(R.id.token_list_item_image);
			button = itemView.findViewById(R.id.token_list_item_button);
			expiringView = itemView.findViewById(R.id.token_expiring);
			clockIcon = itemView.findViewById(R.id.sand_clock_icon);
		}

		public final void resetState() {
			// The lookup for the button's id returns null if the row layout lacks it, so the reset
			// does nothing then.
			if (button == null) {
				return;
			}
			button.setBackgroundResource(R.drawable.button_default_selector_small);
			button.setText(R.string.set);
		}

		static {
			defaultKey = 0;
		}
	}
}
