/*
 * Extends the global map view with a bottom menu bar and a one-line chat ticker that shows the
 * newest message of the active chat. The layout is inflated in onCreateView, and
 * onChildLayoutReady then sets up the TextSwitcher. On tablets it also wires a button that slides
 * the chat panel in and out and stores that choice in PreferenceHelper. A Firebase query for the
 * last message reports to this view through onDataChange, which puts new messages into the
 * switcher. The view is detached from the query in onViewPaused and attached again in
 * onViewResumed.
 */
package org.pelrirel.android.v6.mvcfork.view.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;


import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOAnimatedImageView;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import app.chat.ui.ChatTabConfig;
import org.pelrirel.android.v6.mvc.view.chat.ChatTabView;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.ViewChildUtils;
import org.pelrirel.android.v6.util.firebase.FirebaseUtils;

/**
 * Registers itself as the ValueEventListener of chatQuery, so query results arrive in onDataChange
 * below.
 */
public class ForkedGlobalMapView extends org.pelrirel.android.v6.mvc.view.map.GlobalMapView implements ValueEventListener, MessageActionsController.MapController.ViewResultListener {
    /**
     * Assigned in initMenuBar to the tablet or phone bar root; until then getMenuBarHeight reports
     * 0.
     */
    private View bottomBar;

    /**
     * Stays null when the layout has no chat_msg view, and then no chat setup is done at all.
     */
    TextSwitcher chatSwitcher;
    /**
     * Assigned only on tablets; on phones it stays null and updateMessagesBadge toggles
     * chatSwitcher instead.
     */
    ViewGroup chatContainer;
    ImageView chatToggleArrow;
    /**
     * Query for the active chat's last message, or null when there is no active chat; pause and
     * resume detach and re-attach this view on it.
     */
    private Query chatQuery;
    /**
     * Message currently shown, kept so that repeated deliveries of an equal message do not animate
     * the switcher again.
     */
    private ChatTabView.Message lastChatMessage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent. initUiOnce runs onChildLayoutReady (once), so the chat views
		// exist before disableLayout.
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.view_global_map_forked, null);
		initUiOnce(view);
		disableLayout();
        // The search widget button only asks for a map refresh.
        ImageView widgetSearch = view.findViewById(R.id.global_map_widget_search);
		widgetSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view1) {
                requestMapRefresh();
            }
        });
		// Called after the view is fully built and its chat query, if any, is attached.
		if (onViewCreatedListener != null) {
			onViewCreatedListener.onModelReady();
		}
		return view;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		// May be null if the inflated layout lacks this id; everything chat-related below is
		// guarded by that check.
		chatSwitcher = view.findViewById(R.id.chat_msg);

        if (chatSwitcher != null) {
            // A TextSwitcher alternates between two children made by this factory, so both get the
            // same look: one line, ellipsized at the end, left-aligned on tablets and centred on
            // phones.
            chatSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public final View makeView() {
                    TextView myText = new TextView(getContext());
                    myText.setLayoutParams(new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    myText.setGravity(DisplayUtils.isTablet(PelriRelV6App.getInstance()) ? Gravity.LEFT
                            : Gravity.CENTER);
                    myText.setMaxLines(1);
                    myText.setEllipsize(TextUtils.TruncateAt.END);
                    return myText;
                }
            });
            // Each setText slides the new message in from the left while the old one slides out to
            // the right.
            Animation in = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left);
            Animation out = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right);
            chatSwitcher.setInAnimation(in);
            chatSwitcher.setOutAnimation(out);
            // tabClickListener is shared with the menu items, and this Integer tag is what sets
            // the chat apart from their tags (1, 3, 5, 6, 7, 14).
            chatSwitcher.setTag(Integer.valueOf(741));
            chatSwitcher.setOnClickListener(tabClickListener);
            // Registered with uiHidingHelper under the chat_msg id, with the chat's own enter and
            // exit animations.
            uiHidingHelper.register(R.id.chat_msg, chatSwitcher, R.anim.chat_enter_animation,
                    R.anim.chat_exit_animation, getActivity());

            // Only tablets get the collapsible panel; it is pushed aside by enlarging the
            // container's left margin.
            if (DisplayUtils.isTablet(getActivity())) {
                chatToggleArrow = (ImageView) view.findViewById(R.id.chat_arrow_toggle_btn);
                chatContainer = (ViewGroup) view.findViewById(R.id.chat_group);
                final ImageButton chatToggleBtn = (ImageButton) view.findViewById(R.id.chat_toggle_btn);
                // Slides the chat panel in or out by animating its left margin
                chatToggleBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // These LayoutParams are changed in place by the animators below, and
                        // requestLayout makes each new margin take effect.
                        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chatContainer.getLayoutParams();

                        // A margin of 0 means the panel is shown, so this hides it. The switcher's
                        // size is awaited because its width can still be 0 before layout; a width
                        // of 200 animates the margin from 0 to 400 over 300 ms.
                        if (params.leftMargin == 0) {
                            ViewChildUtils.onSizeProvided(chatSwitcher, new ViewChildUtils.OnSizeProvidedListener() {
                                @Override
                                public final void onSizeProvided(int width, int height) {
                                    final int endValue = width * 2;
                                    ValueAnimator animator = ValueAnimator.ofInt(0, endValue);

                                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                                            params.leftMargin = (Integer) valueAnimator.getAnimatedValue();
                                            chatContainer.requestLayout();
                                        }
                                    });
                                    animator.setDuration(300);
                                    animator.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public final void onAnimationEnd(Animator animation) {
                                            // endValue is twice the width here, so the arrow turns
                                            // to 180 only when the width was 0; with width 200,
                                            // endValue is 400 and the arrow turns to 0.
                                            final int i = endValue == 0 ? 180 : 0;
                                            chatToggleArrow.animate().rotation(i).start();
                                        }
                                    });
                                    animator.start();
                                }
                            });
                            // The preference is written at click time, before the size callback
                            // and the animation have run.
                            PreferenceHelper.setShouldShowChat(false);
                        } else {
                            final int endValue = 0;
                            // Showing the panel animates from whatever margin it has now back to
                            // 0, so a hide cut off mid-way reverses cleanly.
                            ValueAnimator animator = ValueAnimator.ofInt(params.leftMargin, endValue);

                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                                    params.leftMargin = (Integer) valueAnimator.getAnimatedValue();
                                    chatContainer.requestLayout();
                                }
                            });
                            animator.setDuration(300);
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public final void onAnimationEnd(Animator animation) {
                                    // endValue is fixed at 0 in this branch, so the arrow always
                                    // ends at 180, the shown state.
                                    final int i = endValue == 0 ? 180 : 0;
                                    chatToggleArrow.animate().rotation(i).start();
                                }
                            });
                            animator.start();
                            PreferenceHelper.setShouldShowChat(true);
                        }
                    }
                });
                // Restores the stored state once the switcher's size is known. When shown, the
                // margin becomes 0 with the arrow at 180. When hidden, the margin is raised to at
                // least twice the width with the arrow at 0: width 150 with margin 0 becomes 300.
                // Margins already in the right range are kept, and only the arrow is set.
                ViewChildUtils.onSizeProvided(chatSwitcher, new ViewChildUtils.OnSizeProvidedListener() {
                    @Override
                    public final void onSizeProvided(int width, int height) {
                        final int i = width * 2;
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chatContainer.getLayoutParams();
                        boolean shouldShowChat = PreferenceHelper.shouldShowChat();

                        if (shouldShowChat && params.leftMargin > 0) {
                            params.leftMargin = 0;
                            chatToggleArrow.setRotation(180.0f);
                        } else if (!shouldShowChat && params.leftMargin < i) {
                            params.leftMargin = i;
                            chatToggleArrow.setRotation(0.0f);
                        } else if (shouldShowChat) {
                            chatToggleArrow.setRotation(180.0f);
                        } else {
                            chatToggleArrow.setRotation(0.0f);
                        }
                        chatContainer.requestLayout();
                    }
                });
            }
            // Shows the chat first and hides it again just below if there is no active chat to
            // listen to.
            updateMessagesBadge(View.VISIBLE);

            String activeChat = ChatTabConfig.getActiveChat();

            // Without an active chat no query is created, so chatQuery stays null and pause and
            // resume do nothing.
            if (activeChat != null) {
                DatabaseReference chatReference = FirebaseUtils.getReference(activeChat);

                // This listener is removed from the previous query before that query is replaced
                // by one on the selected chat.
                if (chatQuery != null) {
                    chatQuery.removeEventListener(this);
                }
                // Firebase gives at most one child here, the last entry when ordered by its
                // timestamp child.
                chatQuery = chatReference.limitToLast(1).orderByChild("timestamp");
                // Firebase delivers the current value right after registration and again on every
                // change, so the ticker is filled without a separate load.
                chatQuery.addValueEventListener(this);
            } else {
                updateMessagesBadge(View.GONE);
            }
        }
    }

    /**
     * Toggles the whole chat panel on tablets and only the switcher on phones, and does nothing
     * while the target view is still null.
     */
    private void updateMessagesBadge(int visibility) {
        if (DisplayUtils.isTablet(PelriRelV6App.getInstance())) {
            if (chatContainer != null) chatContainer.setVisibility(visibility);
        } else if (chatSwitcher != null) {
            chatSwitcher.setVisibility(visibility);
        }
    }

	/**
	 * Tablets reuse the village bottom bar, relabel its global map footer as the empire entry, and
	 * add an invisible tag-1 item before five weighted items. Phones fill a dedicated container in
	 * a different item order. Both bars are then registered with uiHidingHelper, and the empire
	 * holder is wired with tag 1.
	 */
	@Override
	public final void initMenuBar(View view) {
        LinearLayout empireHolder;

        if (DisplayUtils.isTablet(getActivity())) {
            bottomBar = view.findViewById(R.id.village_bottom_bar_root);
            View h = bottomBar;
            ((ImageView) h.findViewById(R.id.footer_global_map_image)).setImageResource(R.drawable.img_menu_empire);
            ((TextView) h.findViewById(R.id.footer_global_map_text)).setText(R.string.empire);

            LinearLayout layout = (LinearLayout) h.findViewById(R.id.bottom_bar_container);
            RelativeLayout layout1 = addMenuItem(R.drawable.img_menu_empire, R.string.menu_item_global, 1);
            layout.addView(layout1);
            // INVISIBLE rather than GONE, so this item still occupies its slot in the row while
            // not being drawn.
            layout1.setVisibility(View.INVISIBLE);

            // Width 0 with weight 1, shared by the five visible items, splits the row's free width
            // equally among them.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            RelativeLayout layout2 = addMenuItem(R.drawable.img_menu_messages, R.string.menu_item_messages, 14);
            layout2.setLayoutParams(params);
            layout.addView(layout2);

            RelativeLayout layout3 = addMenuItem(R.drawable.img_menu_castles, R.string.menu_item_castles, 3);
            layout3.setLayoutParams(params);
            layout.addView(layout3);

            RelativeLayout layout4 = addMenuItem(R.drawable.img_menu_boards, R.string.global_map_boards, 6);
            layout4.setLayoutParams(params);
            layout.addView(layout4);

            RelativeLayout layout5 = addMenuItem(R.drawable.img_menu_bookmarks, R.string.global_map_bookmarks, 5);
            layout5.setLayoutParams(params);
            layout.addView(layout5);

            RelativeLayout layout6 = addMenuItem(R.drawable.img_menu_own, R.string.global_map_zones, 7);
            layout6.setLayoutParams(params);
            layout.addView(layout6);
		} else {
			bottomBar = view.findViewById(R.id.global_map_bottom_bar_root_layout);

            LinearLayout bottomItemsContainer = (LinearLayout) bottomBar.findViewById(R.id.bottom_bar_items_container);
            bottomItemsContainer.addView(addMenuItem(R.drawable.img_menu_messages, R.string.menu_item_messages, 14));
            bottomItemsContainer.addView(addMenuItem(R.drawable.img_menu_bookmarks, R.string.global_map_bookmarks, 5));
            bottomItemsContainer.addView(addMenuItem(R.drawable.img_menu_boards, R.string.global_map_boards, 6));
            bottomItemsContainer.addView(addMenuItem(R.drawable.img_menu_own, R.string.global_map_zones, 7));
            bottomItemsContainer.addView(addMenuItem(R.drawable.img_menu_castles, R.string.menu_item_castles, 3));
		}
        // Registered under key 1 with its own footer animations, so the bar hides and shows
        // through the same helper as the chat.
        uiHidingHelper.register(1, bottomBar, R.anim.footer_enter_animation_forked, R.anim.footer_exit_animation_forked, getActivity());

        empireHolder = (LinearLayout) bottomBar.findViewById(R.id.footer_global_map_holder);
        empireHolder.setTag(Integer.valueOf(1));
        empireHolder.setOnClickListener(tabClickListener);
    }

    /**
     * Inflates one menu item and returns it unattached; the caller adds it to a container. The int
     * tag tells tabClickListener which item was pressed. On tablets the whole item is clickable,
     * on phones only its image.
     */
    private RelativeLayout addMenuItem(int itemImageResId, int itemLabelResId, int itemImageId) {
        LinearLayout.LayoutParams params;
        boolean isTablet = DisplayUtils.isTablet(getActivity());
        RelativeLayout bottomBarItem = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.bottom_bar_menu_item_forked, null);
        IOAnimatedImageView bottomBarItemImage = (IOAnimatedImageView) bottomBarItem.findViewById(
                R.id.bottom_bar_menu_item_image);

        bottomBarItemImage.setImageResource(itemImageResId);
        bottomBarItemImage.setScaleX(0.8f);
        bottomBarItemImage.setScaleY(0.8f);

        if (isTablet) {
            bottomBarItem.setTag(itemImageId);
            bottomBarItem.setOnClickListener(tabClickListener);
        } else {
            bottomBarItemImage.setTag(itemImageId);
            bottomBarItemImage.setOnClickListener(tabClickListener);
        }

        final TextView bottomBarItemLabel = (TextView) bottomBarItem.findViewById(R.id.bottom_bar_menu_item_text);
        bottomBarItemLabel.setText(getStringRes(itemLabelResId));

        int screenResolution = DisplayUtils.getDensityBucket();
        // Density buckets 1 and 2 on phones get 2 dp of left padding instead of 5 dp and a 9 sp
        // label, to fit the narrower bar.
        boolean shouldSetSmallerPadding = !isTablet && ((screenResolution == 1) || (screenResolution == 2));
        int topPadding = getResources().getDimensionPixelOffset(R.dimen.dp3);
        int leftPadding = shouldSetSmallerPadding ? getResources().getDimensionPixelOffset(R.dimen.dp2) : getResources().getDimensionPixelOffset(R.dimen.dp5);

        bottomBarItem.setPadding(leftPadding, topPadding, 0, 0);

        // The messages item (tag 14) supplies the badge view, so messagesBadge points at the most
        // recently built messages item.
        if (itemImageId == 14) {
            messagesBadge = (TextView) bottomBarItem.findViewById(R.id.bottom_bar_menu_item_badge);
        }
        if (shouldSetSmallerPadding) {
            bottomBarItemLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        }

        // Phone items share the row by equal weight at wrap_content; tablet callers set their own
        // params after this returns.
        if (!isTablet) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            bottomBarItem.setLayoutParams(params);
        }

        return bottomBarItem;
    }

	@Override
	public final int getMenuBarHeight() {
		// Reports 0 before initMenuBar has run and also before layout, when getHeight is still 0.
		return bottomBar != null ? bottomBar.getHeight() : 0;
	}

	@Override
	public final int getViewId() {
		return R.layout.view_global_map_forked;
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		// After the base refresh, the chat is hidden during the tutorial and in baby-sitter mode.
		if (isInTutorial || PelriRelV6App.isBabySitter()) {
			updateMessagesBadge(View.GONE);
		}
	}

	@Override
    public final void onViewResumed() {
        super.onViewResumed();
        // Removing before adding keeps this listener attached to the query at most once across
        // repeated resumes.
        if (chatQuery != null) {
            chatQuery.removeEventListener(this);
            chatQuery.addValueEventListener(this);
        }
    }

	@Override
    public final void onViewPaused() {
        super.onViewPaused();
        if (chatQuery != null) {
            // The query itself is kept so that onViewResumed can attach to it again without
            // rebuilding it.
            chatQuery.removeEventListener(this);
        }
    }

	@Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        // The query's data holds the chat's last message as its one child.
        for (DataSnapshot last : dataSnapshot.getChildren()) {
            ChatTabView.Message message = last.getValue(ChatTabView.Message.class);

            // Skips null values and messages equal to the one shown. For example, the value
            // redelivered on resume leaves the switcher still instead of replaying the slide.
            if (message != null && (lastChatMessage == null || !message.equals(lastChatMessage))) {
                lastChatMessage = message;
                // Styled text comes from ChatTabView, so the ticker formats a message the same way
                // the chat tab does.
                final SpannableStringBuilder builder = ChatTabView.buildMessageText(message, getResources());

                chatSwitcher.setText(builder);
            }
        }
    }
}
