/*
 * Shows the quest list as an expandable RecyclerView inside a tab whose parent fragment is a
 * QuestsTabHostView, and lets the player claim rewards or start quest navigation.
 * onChildLayoutReady builds the list and adapter. Each onRefreshUi then copies the model's quest
 * list into the adapter, expands one chosen quest and schedules a scroll to it. The adapter binds
 * one header row per quest plus a footer row, moves the header progress labels into the expanded
 * area with animators or direct translations, and wires the claim and navigation buttons. A claim
 * goes through claimReward, which either asks the parent for sign-in (with signInAndClaimReward
 * taking the account, achievement key and quest id) or calls takeReward at once.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import app.ui.adapter.ExpandableAnimatedAdapter;
import app.mvc.view.TabChildFragment;
import app.map.holdings.HoldingsController;
import app.veltazo.QuestNavigationCallback;
import app.veltazo.QuestsController;
import app.veltazo.QuestsTabHostCallback;
import app.tracking.WappierTracker;
import tutorial.TutorialArrows;
import org.pelrirel.android.v6.questnavigation.QuestNavigationHelper;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.quests.QuestNavigationEntity;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.entity.wizzo.EventEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.quests.QuestsAsyncService;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.StoreFlavor;
import org.pelrirel.android.v6.util.ViewUtils2;

/**
 * Acts as the update listener of its QuestsController. The parent fragment is cast to
 * QuestsTabHostView in onRefreshUi and claimReward, so this fragment must be hosted by one, or
 * those casts throw.
 */
public class ExpandableQuestsFragment extends TabChildFragment<QuestsEntity, QuestsController>
		implements HoldingsController.HoldingsResultListener, CountProvider {
	public RecyclerView recyclerView;
	/**
	 * Built in onChildLayoutReady and set to null in onDestroyView, so it exists only while the
	 * fragment has a view.
	 */
	public QuestsExpandableAdapter adapter;
	public PopupWindow popupWindow;
	/**
	 * Main-thread handler created in onCreate; onDestroy removes every pending callback and
	 * message from it.
	 */
	public Handler mainHandler;
	public TextView emptyView;
	public int targetQuestId;
	/**
	 * Set when a claim button is tapped and cleared at the end of every onRefreshUi, so it is true
	 * only between a claim tap and the next refresh.
	 */
	public boolean claimPending;
	/**
	 * Tracks whether popupWindow is on screen; onDestroy clears it after dismissing the popup.
	 */
	public boolean popupShowing;

	@Override
	public final void onResult(Bundle result, Object entity) {
		// Only navigation results are handled: a QuestNavigationEntity's message is shown as a
		// notice, while null or any other entity is ignored.
		if (entity != null && entity instanceof QuestNavigationEntity) {
			QuestNavigationEntity questNavigationEntity = (QuestNavigationEntity) entity;
			showNoticeMessage(questNavigationEntity.getMessage());
		}
	}

	@Override
	public final int getViewId() {
		return R.layout.expandable_view_quests;
	}

	@Override
	public final boolean isStateTransitionEnabled() {
		return false;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bound to the main looper, so posted work runs on the UI thread whichever thread posts
		// it.
		mainHandler = new Handler(Looper.getMainLooper());
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		// Registers this fragment as the controller's update listener, then configures the list.
		// Change animations are turned off so the notifyDataSetChanged calls in onRefreshUi redraw
		// rows in place instead of cross-fading them.
		controller.updateListener = this;
		RecyclerView recyclerView = this.recyclerView = view.findViewById(R.id.exp_list_view_quests);
		((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
		recyclerView.getItemAnimator().setChangeDuration(0);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
		emptyView = view.findViewById(R.id.empty);
		navHelper = new QuestNavigationHelper();
		QuestsExpandableAdapter adapter = this.adapter = new QuestsExpandableAdapter();
		// The adapter gets only a weak link back, so it and its click listeners do not hold the
		// fragment strongly.
		adapter.fragmentRef = new WeakReference<>(this);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public final void onRefreshUi() {
		// Called when the model changes. With at least one quest, it hands the list to the
		// adapter, picks one quest to expand, expands it and posts a smooth scroll to it.
		// Otherwise it shows the empty view and still hands over the list, so the adapter shows
		// only the footer for an empty array, or no rows when quests is null.
		QuestsEntity.QuestsList questList = model.getQuestsList();
		if (questList.quests != null && questList.quests.length > 0) {
			emptyView.setVisibility(View.GONE);
			QuestsExpandableAdapter adapter = this.adapter;
			adapter.questsList = model.getQuestsList();
			adapter.notifyDataSetChanged();
			// The hint comes from the parent tab host. A positive value names a quest id to open,
			// and it is reset to -1 once matched, so later refreshes fall back to the default
			// choice.
			int hintQuestId = ((QuestsTabHostView) getParentFragment()).hintQuestId;
			QuestsEntity.Quest[] quests = questList.quests;
			// Defaults to the first row. Example: hintQuestId 0 with quests [in progress,
			// completed, recommended] gives position 1, the first completed-or-recommended quest.
			// hintQuestId 42 with no quest of id 42 leaves position 0 and keeps the hint for the
			// next refresh.
			int hintPosition = 0;
			if (quests != null) {
				// Expand the hinted quest, otherwise the first completed or recommended one
				for (int i = 0; i < quests.length; i++) {
					if (hintQuestId > 0) {
						if (hintQuestId == quests[i].id) {
							((QuestsTabHostView) getParentFragment()).hintQuestId = -1;
							hintPosition = i;
							break;
						}
					} else if (quests[i].isCurrentQuestCompleted || quests[i].isRecommended()) {
						hintPosition = i;
						break;
					}
				}
				// The expand is requested before the scroll is posted. The scroll is handed to
				// ScrollRunnable and posted on the list 150 ms later, after the data change and
				// the expansion have been requested.
				adapter.expand(hintPosition, false);
				StartSnapSmoothScroller linearSmoothScroller =
						new StartSnapSmoothScroller(getContext());
				linearSmoothScroller.setTargetPosition(hintPosition);
				recyclerView.postDelayed(
						new ScrollRunnable(this, linearSmoothScroller), 150L);
			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
			adapter.questsList = questList;
			adapter.notifyDataSetChanged();
		}
		// Cleared on both branches, so any refresh ends the pending-claim state.
		claimPending = false;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		mainHandler.removeCallbacksAndMessages(null);
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupShowing = false;
		}
	}

	@Override
	public final void onDestroyView() {
		// Drops the adapter together with the view; a later onChildLayoutReady builds a fresh one.
		adapter = null;
		super.onDestroyView();
	}

	@Override
	public final int getCount() {
		return targetQuestId;
	}

	/**
	 * Chooses between two claim paths. When the build is on a listed store and the parent lists
	 * the quest's achievement id, it looks up the matching achievement key and asks the parent to
	 * sign in, passing a SignInCallback that carries that key and the local quest id. Otherwise it
	 * may report a tracking event and requests takeReward directly.
	 */
	public static void claimReward(
			ExpandableQuestsFragment expandableQuestsFragment, QuestsEntity.Quest quest) {
		int localId = quest.id;
		int apiId = quest.getAchievementId();
		QuestsEntity.QuestsList questsList = expandableQuestsFragment.model.getQuestsList();
		// Quests tied to an achievement go through sign-in before the reward is taken
		String questId = String.valueOf(apiId);
		if (StoreFlavor.isOnListedStore() && ((QuestsTabHostView) expandableQuestsFragment.getParentFragment()).achievementIds.contains(apiId)) {
			String achievementId = null;
			for (Map.Entry<String, String> entry : ((QuestsTabHostView) expandableQuestsFragment.getParentFragment()).getAchievementsMap().entrySet()) {
				if (entry.getValue().equals(questId)) {
					achievementId = entry.getKey();
					break;
				}
			}
			if (achievementId != null) {
				((QuestsTabHostView) expandableQuestsFragment.getParentFragment()).
						requestSignIn(
								new SignInCallback(expandableQuestsFragment, achievementId, localId));
			}
			// Returns even when no map entry matches; in that case this call neither requests
			// sign-in nor takes the reward.
			return;
		}
		// Applies only to local quest id 59, and only when WappierTracker has other events loaded.
		// If a MARRIAGE event exists, it is tracked and sent as a one-element list before the
		// reward request.
		if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS) && WappierTracker.otherEvents != null && localId == 59) {
			EventEntity.Event maritalStatusEvent = WappierTracker.otherEvents.get("MARRIAGE");
			if (maritalStatusEvent != null) {
				WappierTracker.trackAction("MARRIAGE");
				ArrayList<EventEntity.Event> sessionEvents = new ArrayList<>();
				sessionEvents.add(maritalStatusEvent);
				WappierTracker.sendTrackedData(sessionEvents);
			}
		}
		// The reward request uses the quest's local id and the list's active tab. Its result goes
		// to a QuestsTabHostCallback wrapping the controller's callback.
		AsyncServiceFactory.createAsyncService(QuestsAsyncService.class,
				new QuestsTabHostCallback(expandableQuestsFragment.controller.callback)).takeReward(questsList.activeTab,
				localId );
	}

	/**
	 * Finishes an achievement-linked claim once an account is available. It unlocks the
	 * achievement id for that account through the Play Games achievements client, records it with
	 * WappierTracker, then requests the reward for the local quest id on the active tab. It does
	 * nothing when the fragment is no longer attached to an activity.
	 */
	public static void signInAndClaimReward(ExpandableQuestsFragment expandableQuestsFragment, GoogleSignInAccount account, String id,
																					 int questID) {
		FragmentActivity activity = expandableQuestsFragment.getActivity();
		if (activity != null) {
			// Unlock the achievement for the signed-in account
			Games.getAchievementsClient(activity, account).unlock(id);
			WappierTracker.trackAchievement(questID);
			AsyncServiceFactory.createAsyncService(QuestsAsyncService.class,
					new QuestsTabHostCallback(expandableQuestsFragment.controller.callback)).takeReward(expandableQuestsFragment.model.getQuestsList().activeTab,
					questID);
		}
	}

	/**
	 * Holds the single footer row that follows the last quest and shows the completed-quest count.
	 */
	public static final class FooterViewHolder extends RecyclerView.ViewHolder {
		public final TextView completedQuestsNumber;

		public FooterViewHolder(View view) {
			super(view);
			completedQuestsNumber = view.findViewById(R.id.completed_quests_number);
		}
	}

	/**
	 * Caches every view of one quest row. The title group holds the image, tick, achievement badge
	 * and header progress labels. expandGroup is returned to the base adapter as the part to
	 * expand and holds the progress bar, reward block and action buttons.
	 */
	public static final class QuestGroupViewHolder extends RecyclerView.ViewHolder {
		public final View expandGroup;
		public final View titleGroup;
		public final ImageView groupImage;
		public final ImageView groupTickImage;
		public final ImageView groupAchievementImage;
		public final TextView groupTitle;
		public final TextView groupProgressLabel;
		public final TextView groupProgressValue;
		public final TextView itemProgressLabel;
		public final TextView itemProgressValue;
		public final ProgressBar itemProgressBar;
		public final ViewGroup itemResourcesReward;
		public final View itemRewardPremiumDiamondsLayout;
		public final TextView itemRewardDiamondsAmount;
		public final ImageView itemRewardPremiumDiamondsImage;
		public final TextView itemRewardPremiumAmount;
		public final LinearLayout itemItemsRewardLayout;
		public final IOButton claimButton;
		public final IOButton startNavigationButton;
		public final ImageView arrowImage;
		public final IOButton challengeFriendButton;
		public final View viberChallengeLayout;
		/**
		 * Serves as the left reference when the header progress label is shifted in left-to-right
		 * layouts.
		 */
		public final View progressAnchor;
		public final View recommendedLabel;

		public QuestGroupViewHolder(View view) {
			super(view);
			titleGroup = view.findViewById(R.id.title_group);
			recommendedLabel = view.findViewById(R.id.quest_group_label_recommended);
			groupImage = view.findViewById(R.id.quest_group_image);
			groupTickImage = view.findViewById(R.id.quest_group_image_tick);
			groupAchievementImage = view.findViewById(R.id.quest_group_image_achievement);
			groupTitle = view.findViewById(R.id.quest_group_title);
			groupProgressLabel = view.findViewById(R.id.quest_group_progress_label);
			groupProgressValue = view.findViewById(R.id.quest_group_progress_value);
			arrowImage = view.findViewById(R.id.arrow);
			expandGroup = view.findViewById(R.id.expand_group);
			itemProgressLabel = view.findViewById(R.id.quest_item_progress_label);
			itemProgressValue = view.findViewById(R.id.quest_item_progress_value);
			itemProgressBar = view.findViewById(R.id.quest_item_progress_bar);
			TextView itemRewardPremiumError = view.findViewById(R.id.quest_item_reward_label);
			itemRewardPremiumDiamondsLayout = view.findViewById(R.id.quest_item_reward_diamonds_premium_layout);
			itemRewardPremiumDiamondsImage = view.findViewById(R.id.quest_item_reward_diamonds_premium_img);
			itemRewardDiamondsAmount = view.findViewById(R.id.quest_item_reward_diamonds_amount);
			itemRewardPremiumAmount = view.findViewById(R.id.quest_item_reward_premium_amount);
			itemResourcesReward = view.findViewById(R.id.quest_item_resources_reward);
			itemItemsRewardLayout = view.findViewById(R.id.quest_item_items_reward_layout);
			claimButton = view.findViewById(R.id.quest_item_claim_btn);
			startNavigationButton = view.findViewById(R.id.quest_item_start_nav_btn);
			viberChallengeLayout = view.findViewById(R.id.viber_challenge_friend_layout);
			challengeFriendButton = view.findViewById(R.id.btn_challenge_a_friend);
			progressAnchor = view.findViewById(R.id.progress_anchor);
		}
	}

	/**
	 * Binds one row per quest plus a footer. On top of the base ExpandableAnimatedAdapter, it
	 * supplies each row's expanding section, the expand and collapse animators, and the
	 * non-animated end states. The arrow is at 0 degrees when expanded and 180 when collapsed. The
	 * header progress labels are moved toward the item labels when expanded and back to zero
	 * offset when collapsed.
	 */
	public static final class QuestsExpandableAdapter extends
			ExpandableAnimatedAdapter<RecyclerView.ViewHolder> {
		/**
		 * Every use in this class checks both for a null field and for a cleared reference before
		 * touching the fragment.
		 */
		public WeakReference<ExpandableQuestsFragment> fragmentRef;
		private static final int FOOTER_VIEW_TYPE = 1;
		private static final int GROUP_VIEW_TYPE = 2;
		/**
		 * Set by onRefreshUi. getItemViewType and the bind and animator methods index quests by
		 * adapter position, so positions below quests.length must be quest rows.
		 */
		public QuestsEntity.QuestsList questsList;

		@Override
		public final void onExpansionFinished(int position, boolean expanded) {
			if (expanded) {
				if (fragmentRef != null) {
					ExpandableQuestsFragment fragment = fragmentRef.get();
					if (fragment != null && fragment.getContext() != null) {
						RecyclerView.SmoothScroller smoothScroller = new AnySnapSmoothScroller(fragment.getContext());
						smoothScroller.setTargetPosition(position);
						fragment.recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
					}
				}
			}
		}

		@Override
		public final int getItemCount() {
			return questsList == null || questsList.quests == null ? 0 : questsList.quests.length + 1;
		}

		@Override
		public final int getItemViewType(int position) {
			if (questsList.quests.length <= position) {
				return FOOTER_VIEW_TYPE;
			}
			return GROUP_VIEW_TYPE;
		}

		@Override
		public final View getItemView(final RecyclerView.ViewHolder holder, final int position,
															 boolean isExpanded, boolean notifyItemChanged) {
			Bitmap bitmap = null;
			if (holder instanceof QuestGroupViewHolder) {
				final QuestGroupViewHolder groupHolder = (QuestGroupViewHolder) holder;
				final QuestsEntity.Quest quest = questsList.quests[position];
				final View titleGroup = groupHolder.titleGroup;
				final ProgressBar itemProgressBar = groupHolder.itemProgressBar;
				final TextView itemProgressValue = groupHolder.itemProgressValue;
				final TextView itemProgressLabel = groupHolder.itemProgressLabel;
				ImageView groupImage = groupHolder.groupImage;
				ImageView groupTickImage = groupHolder.groupTickImage;

				// The listener captures the expanded state at bind time, so each bind replaces it
				// with one that reflects the current state.
				titleGroup.setOnClickListener(new ToggleClickListener(this, isExpanded, position));

				groupHolder.groupTitle.setText(quest.title);

				// Set text color
				if (quest.isCurrentQuestCompleted) {
					groupHolder.groupTitle.setTextColor(ContextCompat.getColor(PelriRelV6App.instance,
							R.color.TextColorDarkOrange));
				} else {
					groupHolder.groupTitle.setTextColor(ContextCompat.getColor(
							PelriRelV6App.instance, R.color.TextColorWhite));
				}
				// With no progress bar, the header labels stay visible, except the label that is
				// hidden for completed quests.
				bindProgress(quest, groupHolder.groupProgressLabel, groupHolder.groupProgressValue, null);

				// Set tick
				if (quest.isCurrentQuestCompleted) {
					groupTickImage.setVisibility(View.VISIBLE);
				} else {
					groupTickImage.setVisibility(View.INVISIBLE);
				}

				int imageId = quest.imgNumber;

				// Some stores show image 2 in place of image 1
				if (imageId == 1) {
					if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR) ||
							ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.CAFE_BAZAAR) ||
							ReleaseConfigurations.Store.GOOGLE_PLAY.equals(
									ReleaseConfigurations.Store.GAMGOS_IRAN_APPS)) {
						imageId = 2;
					}
				}
				String fileName = LocaleManager.formatLocalized("quest/%s%d.png", "xhdpi/", imageId);

				// A failed decode is only logged; bitmap stays null, and setImageBitmap(null) then
				// clears the image.
				try {
					bitmap = BitmapLoader.decodeBitmap(fileName, DisplayUtils.getDensityDpi(), null, false);
				} catch (IOException e) {
					e.printStackTrace();
				}
				final ImageView groupAchievementImage = groupHolder.groupAchievementImage;
				groupImage.setImageBitmap(bitmap);
				groupImage.setOnClickListener(new QuestDescriptionClickListener(this, position, quest, groupHolder));
				// The achievement badge needs both a positive achievement id and a listed store,
				// the same store check claimReward uses to choose the sign-in path.
				if (quest.getAchievementId() > 0 && StoreFlavor.isOnListedStore()) {
					groupAchievementImage.setVisibility(View.VISIBLE);
				} else {
					groupAchievementImage.setVisibility(View.GONE);
				}

				if (isExpanded) {
					bindProgress(quest, itemProgressLabel, itemProgressValue, itemProgressBar);
					bindRewardBlock(groupHolder, quest);
				} else if (notifyItemChanged) {
					bindProgress(quest, itemProgressLabel, itemProgressValue, itemProgressBar);
					bindRewardBlock(groupHolder, quest);
				}
				return groupHolder.expandGroup;
			} else {
				// Any holder that is not a QuestGroupViewHolder is treated as the footer. The
				// count is put into the localized string with String.format, so that string must
				// hold a matching placeholder.
				FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
				String completedQuests = footerViewHolder.itemView.getContext()
						.getString(R.string.quests_completed_quests);
				footerViewHolder.completedQuestsNumber.
						setText(String.format(completedQuests, questsList.completedQuestCount));
			}
			return null;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view;
			LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (viewType == GROUP_VIEW_TYPE) {
				view = inflater.inflate(R.layout.list_group_quests, parent, false);
				return new QuestGroupViewHolder(view);
			} else {
				view = inflater.inflate(R.layout.quests_footer_view, parent, false);
				return new FooterViewHolder(view);
			}
		}

		/**
		 * Shows progress as value/target, for example progressState 3 and progressTarget 10 give
		 * "3/10". A completed quest instead shows the completed string with the label hidden. When
		 * a progress bar is given (the expanded section), the bar is filled to the same values and
		 * both text views are then made invisible, overriding the setup above.
		 */
		public static void bindProgress(QuestsEntity.Quest quest, TextView progressLabel, TextView progressValue,
																		 ProgressBar progressBar) {
			int progress = quest.progressState;
			int maxProgress = quest.progressTarget;
			if (quest.isCurrentQuestCompleted) {
				progressLabel.setVisibility(View.GONE);
				progressValue.setText(R.string.quests_completed);
			} else {
				progressLabel.setVisibility(View.VISIBLE);
				progressValue.setText(progress + "/" + maxProgress);
			}
			if (progressBar != null) {
				progressBar.setMax(maxProgress);
				progressBar.setProgress(progress);
				// INVISIBLE rather than GONE keeps these views in the layout, which matters
				// because expandView and createExpandAnimator read their left edges as targets for
				// the header labels.
				progressLabel.setVisibility(View.INVISIBLE);
				progressValue.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public final void collapseView(View animatedView, RecyclerView.ViewHolder holder, final int position, boolean animated) {
			super.collapseView(animatedView, holder, position, animated);
			// Only quest rows take part in expansion; a footer holder here would fail this cast.
			final QuestGroupViewHolder groupHolder = (QuestGroupViewHolder) holder;
			if (!animated) {
				final TextView progressLabel = groupHolder.groupProgressLabel;
				final TextView progressValue = groupHolder.groupProgressValue;
				final ImageView arrow = groupHolder.arrowImage;
				final View recommendedLabel = groupHolder.recommendedLabel;
				// rotate the arrow
				arrow.setRotation(180);
				// reset the progress label translations
				progressLabel.setTranslationX(0);
				progressLabel.setTranslationY(0);
				progressValue.setTranslationX(0);
				progressValue.setTranslationY(0);

				recommendedLabel.getLayoutParams().height = 0;
				recommendedLabel.setVisibility(View.GONE);
				recommendedLabel.requestLayout();
			} else {
				if (questsList.quests[position].isRecommended()) {
					final View recommendedLabel = groupHolder.recommendedLabel;
					recommendedLabel.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
					recommendedLabel.setVisibility(View.VISIBLE);
					recommendedLabel.requestLayout();
				} else {
					groupHolder.recommendedLabel.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public final void expandView(View animatedView, RecyclerView.ViewHolder holder, int position, final boolean animated) {
			super.expandView(animatedView, holder, position, animated);
			final QuestGroupViewHolder groupHolder = (QuestGroupViewHolder) holder;
			if (!animated) {
				final ImageView arrow = groupHolder.arrowImage;
				final View recommendedLabel = groupHolder.recommendedLabel;
				// Set the arrow rotation and show the recommended label if the quest is recommended
				arrow.setRotation(0);
				if (questsList.quests[position].isRecommended()) {
					recommendedLabel.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
					recommendedLabel.setVisibility(View.VISIBLE);
				} else {
					recommendedLabel.setVisibility(View.GONE);
				}
				// Move the group progress labels once the expanded group has a size
				ViewUtils2.whenSizeKnown(
						groupHolder.expandGroup,
						new ViewUtils2.OnSizeReadyCallback() {
							@Override
							public void onSizeReady(int requestedWidth, int viewWidth) {
								final View targetProgressLabel = groupHolder.groupProgressLabel;
								final View itemProgressLabel = groupHolder.itemProgressLabel;
								final View targetProgressValue = groupHolder.groupProgressValue;
								// targetView and targetProgressLabel both refer to the header
								// progress label.
								final View targetView = groupHolder.groupProgressLabel;
								// Each translation is set only while it is still 0, so a repeated
								// call on a row that is already shifted does not add the offset
								// twice. Example (left-to-right): item label left 120, anchor left
								// 30 and dp9 resolving to 18 px give a shift of 120 - 30 - 18 =
								// 72.
								if (targetProgressLabel.getTranslationX() == 0) {
									// In right-to-left layouts the shift is measured from the
									// label's own left edge; otherwise it is measured from
									// progressAnchor's left edge minus the dp9 padding.
									if (LocaleManager.isRtl) {
										targetView.setTranslationX(itemProgressLabel.getLeft() - targetView.getLeft());
									} else {
										int padding = groupHolder.itemView.getResources().getDimensionPixelSize(R.dimen.dp9);
										targetView.setTranslationX(itemProgressLabel.getLeft() - groupHolder.progressAnchor.getLeft() - padding);
									}
								}

								if (targetView.getTranslationY() == 0) {
									// The vertical shift is the on-screen distance between the two
									// value labels, and the same delta is applied to both header
									// labels.
									targetView.setTranslationY(QuestsExpandableAdapter.getTranslationDelta(groupHolder));
								}
								if (targetProgressValue.getTranslationX() == 0) {
									// No RTL-specific handling for the value label
									targetProgressValue.setTranslationX(groupHolder.itemProgressValue.getLeft() - targetProgressValue.getLeft());
								}
								if (targetProgressValue.getTranslationY() == 0) {
									targetProgressValue.setTranslationY(QuestsExpandableAdapter.getTranslationDelta(groupHolder));
								}
							}
						});
			} else {
				if (questsList.quests[position].isRecommended()) {
					final View recommendedLabel = groupHolder.recommendedLabel;
					recommendedLabel.getLayoutParams().height = 0;
					recommendedLabel.setVisibility(View.VISIBLE);
					recommendedLabel.requestLayout();
				} else {
					groupHolder.recommendedLabel.setVisibility(View.GONE);
				}
			}
		}

		/**
		 * The first array receives the header value label's screen position and the second the
		 * item value label's, and the result is their vertical difference. For example, header top
		 * y=200 and item top y=340 give 140. Both views must be laid out and attached for the
		 * screen positions to mean anything.
		 */
		public static int getTranslationDelta(QuestGroupViewHolder groupHolder) {
			int[] itemCoordinates = new int[2];
			groupHolder.groupProgressValue.getLocationOnScreen(itemCoordinates);
			int[] groupCoordinates = new int[2];
			groupHolder.itemProgressValue.getLocationOnScreen(groupCoordinates);
			return groupCoordinates[1] - itemCoordinates[1];
		}

		@Override
		public final ArrayList getCollapseAnimators(RecyclerView.ViewHolder holder,
																						 final int position) {
			final QuestGroupViewHolder groupHolder = (QuestGroupViewHolder) holder;
			ArrayList animators = new ArrayList();
			animators.add(createResetAnimator(groupHolder.groupProgressLabel));
			animators.add(createResetAnimator(groupHolder.groupProgressValue));
			// Animate arrow rotation
			animators.add(ObjectAnimator.ofFloat(groupHolder.arrowImage, View.ROTATION, 180));

			if (questsList.quests[position].isRecommended()) {
				animators.add(createHeightAnimator(0, groupHolder.recommendedLabel));
			}
			return animators;
		}

		@Override
		public final ArrayList getExpandAnimators(RecyclerView.ViewHolder holder,
																					 final int position) {
			final QuestGroupViewHolder groupHolder = (QuestGroupViewHolder) holder;
			ArrayList animators = new ArrayList();
			animators.add(createExpandAnimator(
					groupHolder,
					groupHolder.groupProgressLabel,
					groupHolder.itemProgressLabel));
			animators.add(createExpandAnimator(
					groupHolder,
					groupHolder.groupProgressValue,
					groupHolder.itemProgressValue));
			// Animate arrow rotation
			animators.add(ObjectAnimator.ofFloat(groupHolder.arrowImage, View.ROTATION, 0));

			if (questsList.quests[position].isRecommended()) {
				animators.add(createHeightAnimator(ViewGroup.LayoutParams.WRAP_CONTENT,
						groupHolder.recommendedLabel));
			}
			return animators;
		}

		/**
		 * Shows one reward layout, picked in this order: premium text, then a positive diamond
		 * count, then an item list, and otherwise the four resource counts. It then sets the
		 * action buttons: claim for completed quests, navigation for quests with navigation, or
		 * neither. Visibility and listeners are reset on each branch because holders are recycled
		 * between quests. A null reward leaves the reward layouts untouched and only updates the
		 * buttons.
		 */
		public final void bindRewardBlock(final QuestGroupViewHolder groupHolder, final QuestsEntity.Quest quest) {
			QuestsEntity.Reward questReward = quest.reward;
			if (questReward != null) {
				// Check if current reward is Premium
				if (questReward.premium != null) {
					final View itemResourcesReward = groupHolder.itemResourcesReward;
					final View itemItemsRewardLayout = groupHolder.itemItemsRewardLayout;
					final View itemRewardDiamondsAmount = groupHolder.itemRewardDiamondsAmount;
					final View itemRewardPremiumDiamondsLayout = groupHolder.itemRewardPremiumDiamondsLayout;
					final ImageView itemRewardPremiumDiamondsImage = groupHolder.itemRewardPremiumDiamondsImage;
					final TextView itemRewardPremiumAmount = groupHolder.itemRewardPremiumAmount;
					itemResourcesReward.setVisibility(View.GONE);
					itemItemsRewardLayout.setVisibility(View.GONE);
					itemRewardDiamondsAmount.setVisibility(View.GONE);
					itemRewardPremiumDiamondsLayout.setVisibility(View.VISIBLE);
					itemRewardPremiumDiamondsImage.setImageResource(R.drawable.img_premium);
					itemRewardPremiumAmount.setText(questReward.premium);
					itemRewardPremiumAmount.setVisibility(View.VISIBLE);
				} else if (questReward.diamonds > 0) {
					final View itemResourcesReward = groupHolder.itemResourcesReward;
					final View itemItemsRewardLayout = groupHolder.itemItemsRewardLayout;
					final View itemRewardPremiumAmount = groupHolder.itemRewardPremiumAmount;
					final View itemRewardPremiumDiamondsLayout = groupHolder.itemRewardPremiumDiamondsLayout;
					final TextView itemRewardDiamondsAmount = groupHolder.itemRewardDiamondsAmount;
					final ImageView itemRewardPremiumDiamondsImage = groupHolder.itemRewardPremiumDiamondsImage;
					itemResourcesReward.setVisibility(View.GONE);
					itemItemsRewardLayout.setVisibility(View.GONE);
					itemRewardPremiumAmount.setVisibility(View.GONE);
					itemRewardPremiumDiamondsLayout.setVisibility(View.VISIBLE);
					itemRewardDiamondsAmount.setVisibility(View.VISIBLE);
					Integer diamondsCount = questReward.diamonds;
					itemRewardDiamondsAmount.setText(NumberUtils.wholeFormat.format(diamondsCount));
					itemRewardPremiumDiamondsImage.setImageResource(R.drawable.promotion_header_three_diamonds);
					// Check if current reward is Items
				} else if (questReward.getItems() != null) {
					final View itemResourcesReward = groupHolder.itemResourcesReward;
					final LinearLayout itemItemsRewardLayout = groupHolder.itemItemsRewardLayout;
					final View itemRewardPremiumDiamondsLayout = groupHolder.itemRewardPremiumDiamondsLayout;
					itemResourcesReward.setVisibility(View.GONE);
					itemRewardPremiumDiamondsLayout.setVisibility(View.GONE);
					itemItemsRewardLayout.setVisibility(View.VISIBLE);
					Context context = itemItemsRewardLayout.getContext();
					LayoutInflater emptyItemInflater =
							(LayoutInflater) context.
									getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// Cleared first so that rebinding a recycled row does not append a second set
					// of item views.
					itemItemsRewardLayout.removeAllViews();
					for (ImperialItem questReardItem: questReward.getItems()) {
						View view = emptyItemInflater.inflate(R.layout.view_quest_item_reward, null);
						URLImageView rewardItemImage = view.findViewById(R.id.reward_item_img);
						rewardItemImage.loadImageSized(questReardItem.getImage(), -1, -1, rewardItemImage.getContext());
						TextView rewardItemCount = view.findViewById(R.id.reward_item_count);
						rewardItemCount.setText(NumberUtils.wholeFormat.format(questReardItem.getItemCount2()));
						TextView quantityVisualView = view.findViewById(R.id.reward_item_quantity);
						// Missing or empty quantity text hides the label with INVISIBLE, so each
						// item view keeps the same size.
						if (questReardItem.getQuantityVisual() != null && !questReardItem.getQuantityVisual().equals("")) {
							quantityVisualView.setVisibility(View.VISIBLE);
							quantityVisualView.setText(questReardItem.getQuantityVisual());
						} else {
							quantityVisualView.setVisibility(View.INVISIBLE);
						}
						itemItemsRewardLayout.addView(view);
					}
				} else {
					final View itemResourcesReward = groupHolder.itemResourcesReward;
					final View itemItemsRewardLayout = groupHolder.itemItemsRewardLayout;
					final View itemRewardPremiumDiamondsLayout =
							groupHolder.itemRewardPremiumDiamondsLayout;
					itemRewardPremiumDiamondsLayout.setVisibility(View.GONE);
					itemItemsRewardLayout.setVisibility(View.GONE);
					itemResourcesReward.setVisibility(View.VISIBLE);
					// Resources are read without a null check, so a reward with no premium, no
					// diamonds and no items has to carry resources.
					QuestsEntity.Reward.Resources rewardResources = questReward.resources;
					int drawablePadding =
							(int) itemItemsRewardLayout.getResources().getDimension(R.dimen.dp15);
					TextView woodCount =
							itemResourcesReward.findViewById(R.id.th_wood);
					woodCount.setBackgroundResource(R.drawable.quests_reward_label_normal);
					// In right-to-left layouts, each count gets its resource icon as a right-hand
					// compound drawable with dp15 padding; otherwise the drawables defined by the
					// layout stay as they are.
					if (LocaleManager.isRtl) {
						woodCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_wood, 0);
						woodCount.setCompoundDrawablePadding(drawablePadding);
					}
					woodCount.setText(
							NumberUtils.wholeFormat.format(rewardResources.wood));
					TextView ironCount =
							itemResourcesReward.findViewById(R.id.th_iron);
					ironCount.setBackgroundResource(R.drawable.quests_reward_label_normal);
					if (LocaleManager.isRtl) {
						ironCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_iron, 0);
						ironCount.setCompoundDrawablePadding(drawablePadding);
					}
					ironCount.setText(NumberUtils.wholeFormat.format(rewardResources.iron));
					TextView stoneCount =
							itemResourcesReward.findViewById(R.id.th_stone);
					stoneCount.setBackgroundResource(R.drawable.quests_reward_label_normal);
					if (LocaleManager.isRtl) {
						stoneCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_stone, 0);
						stoneCount.setCompoundDrawablePadding(drawablePadding);
					}
					stoneCount.setText(NumberUtils.wholeFormat.format(rewardResources.stone));
					TextView goldCount = itemResourcesReward.findViewById(R.id.th_gold);
					goldCount.setBackgroundResource(R.drawable.quests_reward_label_normal);
					if (LocaleManager.isRtl) {
						goldCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_gold, 0);
						goldCount.setCompoundDrawablePadding(drawablePadding);
					}
					goldCount.setText(NumberUtils.wholeFormat.format(rewardResources.gold));
				}
			}
			// Hidden and unwired before every bind, so a row reused from another quest does not
			// keep a stale challenge block or listener.
			groupHolder.viberChallengeLayout.setVisibility(View.GONE);
			groupHolder.challengeFriendButton.setOnClickListener(null);
			if (quest.isCurrentQuestCompleted) {
				final IOButton claimButton = groupHolder.claimButton;
				final IOButton startNavigationButton = groupHolder.startNavigationButton;

				claimButton.setVisibility(View.VISIBLE);
				claimButton
						.setOnClickListener(new View.OnClickListener() {
							@Override public void onClick(View v) {
								// Marks the claim as pending before the request is made; the next
								// onRefreshUi clears the flag.
								if (
										fragmentRef != null && fragmentRef.get() != null
								) {
									fragmentRef.get().claimPending = true;
									claimReward(fragmentRef.get(),
											quest);
								}
							}
						});
				startNavigationButton.setVisibility(View.GONE);
				startNavigationButton.setOnClickListener(null);
				final byte viberMultiplier = questsList.shareRewardMultiplier;
				// The multiplied challenge block appears only when the multiplier is above 1, a
				// reward and its resources exist, and a Viber sign-in token is stored.
				if (viberMultiplier > 1 &&
								questReward != null) {
					QuestsEntity.Reward.Resources reward = questReward.resources;
					if (PreferenceHelper.getViberToken()  != null &&
							!PreferenceHelper.getViberToken().isEmpty() && reward != null) {

						final View viberChallengeLayout = groupHolder.viberChallengeLayout;
						viberChallengeLayout.setVisibility(View.VISIBLE);
						TextView woodValue = viberChallengeLayout.findViewById(R.id.th_wood);
						TextView ironValue = viberChallengeLayout.findViewById(R.id.th_iron);
						TextView stoneValue = viberChallengeLayout.findViewById(R.id.th_stone);
						TextView goldValue = viberChallengeLayout.findViewById(R.id.th_gold);

						groupHolder.challengeFriendButton.setOnClickListener(new ChallengeClickListener(this, quest));

						// Each resource is multiplied by the list's share multiplier before
						// formatting; for example, multiplier 3 and wood 500 show 1500 on the
						// multiplied label style.
						woodValue.setBackgroundResource(R.drawable.quests_reward_label_multiplied);
						woodValue.setText(NumberUtils.wholeFormat.format(reward.wood * viberMultiplier));
						ironValue.setBackgroundResource(R.drawable.quests_reward_label_multiplied);
						ironValue.setText(NumberUtils.wholeFormat.format(reward.iron * viberMultiplier));
						stoneValue.setBackgroundResource(R.drawable.quests_reward_label_multiplied);
						stoneValue.setText(NumberUtils.wholeFormat.format(reward.stone * viberMultiplier));
						goldValue.setBackgroundResource(R.drawable.quests_reward_label_multiplied);
						goldValue.setText(NumberUtils.wholeFormat.format( reward.gold * viberMultiplier));
					}
				}
			} else if (quest.hasNavigation) {
				// Just navigation
				final IOButton startNavigationButton = groupHolder.startNavigationButton;
				final IOButton claimButton = groupHolder.claimButton;

				claimButton.setVisibility(View.GONE);
				claimButton.setOnClickListener(null);
				startNavigationButton.setVisibility(View.VISIBLE);
				startNavigationButton.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						if (fragmentRef != null && fragmentRef.get() != null) {
							// Resets the tutorial arrow flags, then starts navigation for the
							// quest id. The quest's progressTarget is passed to
							// QuestNavigationCallback as its quest id argument.
							TutorialArrows.resetFlags();
							QuestsController controller = fragmentRef.get().controller;
							int targetQuestId = quest.id;
							int realQuestId = quest.progressTarget;
							AsyncServiceFactory.createAsyncService(QuestsAsyncService.class,
									new QuestNavigationCallback(controller, controller.callback, realQuestId)).startNavigation(targetQuestId);
						}
					}
				});
			} else {
				// Neither completed nor navigable: both action buttons are hidden and unwired.
				final IOButton startNavigationButton = groupHolder.startNavigationButton;
				final IOButton claimButton = groupHolder.claimButton;

				startNavigationButton.setVisibility(View.GONE);
				startNavigationButton.setOnClickListener(null);
				claimButton.setVisibility(View.GONE);
				claimButton.setOnClickListener(null);
			}
		}

		/**
		 * Slides a view from its current translation back to 0 on both axes. The start values are
		 * read when the animator is built, so an offset of (80, 140) animates to (0, 0) from
		 * wherever the view sits then.
		 */
		public static ObjectAnimator createResetAnimator(TextView target) {
			return ObjectAnimator.ofPropertyValuesHolder(
					target,
					PropertyValuesHolder
							.ofFloat(View.TRANSLATION_X, target.getTranslationX(), 0),
					PropertyValuesHolder
							.ofFloat(View.TRANSLATION_Y, target.getTranslationY(), 0));
		}

		/**
		 * Slides source from no offset onto target's position: X by the difference of their left
		 * edges, Y by getTranslationDelta. For example, source left 40 and target left 120 give an
		 * X shift of 80. Y always uses the distance between the value labels, for both the label
		 * and the value animators.
		 */
		public static ObjectAnimator createExpandAnimator(
				QuestGroupViewHolder groupHolder, TextView source,
				TextView target) {
			return ObjectAnimator.ofPropertyValuesHolder(
					source,
					PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, target.getLeft() - source.getLeft()),
					PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, getTranslationDelta(groupHolder)));
		}
	}
}
