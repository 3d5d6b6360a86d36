/*
 * Builds the village screen on top of the mvc village fragment: it inflates its own layout, hides
 * every top-level child of the inherited view root except the 3D village, top bar and curtains,
 * and sets up its own bottom menu, side widgets, quest hint and chat preview. On phones the menu
 * is a bottom sheet with two rows; on tablets it is one row of equal-width items. Each menu image
 * is tagged with a MENU_ITEM_INDEX value and wired to the inherited onClickListener, and badges
 * are found later by their numeric tags. After an anonymous Firebase sign-in or a UI refresh,
 * showLimitStartOffers attaches this fragment as a listener to a one-message query on the active
 * chat, and onDataChange shows each new message in the TextSwitcher. cleanupCallbacks detaches
 * that listener while keeping the query, and onVillageShown attaches it again.
 */
package org.pelrirel.android.v6.mvcfork.view.village;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.gms.tasks.Task;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.custom.view.IOAnimatedImageView;
import org.pelrirel.android.v6.mvc.controller.home.HomeController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import app.chat.ui.ChatTabConfig;
import org.pelrirel.android.v6.mvc.view.chat.ChatTabView;
import org.pelrirel.android.v6.mvcfork.menu.MenuController;
import org.pelrirel.android.v6.questnavigation.QuestNavigationHelper;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.ViewChildUtils;
import org.pelrirel.android.v6.util.firebase.FirebaseUtils;

/**
 * Acts as the Firebase ValueEventListener for its own chat query, so onDataChange receives the
 * snapshots of whichever query showLimitStartOffers or onVillageShown registered.
 */
public class VillageFragment extends org.pelrirel.android.v6.mvc.view.village.VillageFragment
                             implements ValueEventListener {

    /**
     * These indices serve as view tags on menu images and as switch keys in createMenuItem,
     * onMenuItemSelected and setMenuItemScrollListener. They must stay distinct, because
     * createMenuItem's switch picks the label field to fill by this value.
     */
    private static final int MENU_ITEM_INDEX_PREMIUM = 2;
    private static final int MENU_ITEM_INDEX_ALLIANCE = 3;
    private static final int MENU_ITEM_INDEX_RANKINGS = 4;
    private static final int MENU_ITEM_INDEX_INVENTORY = 6;
    private static final int MENU_ITEM_INDEX_MESSAGES = 14;
    private static final int MENU_ITEM_INDEX_GLOBAL = 13;
    private static final int MENU_ITEM_INDEX_GOVERNMENT = 30;
    private static final int MENU_ITEM_INDEX_TAXES = 31;
    private static final int MENU_ITEM_INDEX_OTHER = 32;
    private static final int MENU_ITEM_INDEX_SHOP = 29;

    /**
     * Bundle keys under which addTopBottomPadding stores the top and bottom bar heights in pixels.
     */
    public static final String MINIMUM_PADDING_TOP_KEY = "MINIMUM_PADDING_TOP_KEY";
    public static final String MINIMUM_PADDING_BOTTOM_KEY = "MINIMUM_PADDING_BOTTOM_KEY";

    /**
     * Set in setupNotificationIcons; updateWidgets makes each one VISIBLE or GONE from the model's
     * side widget flags.
     */
    private FrameLayout wheelLayout;
    private FrameLayout tenHoursLayout;
    /**
     * Filled by the switch in createMenuItem, so they stay null until setupBottomBar has built the
     * menu; refreshMenuLabels checks each one for null for that reason.
     */
    private TextView inventoryLabel;
    private TextView shopLabel;
    private TextView taxesLabel;
    private TextView premiumLabel;
    private TextView governmentLabel;
    private TextView allianceLabel;
    private TextView globalMapLabel;
    private TextView messagesLabel;
    private TextView otherLabel;
    /**
     * Its alpha is animated in and out by the runnables that updateMenuVisibility posts, and
     * onViewPaused resets it to 0.
     */
    TextView questHintView;

    /**
     * The badge is shown only while the daily missions widget is visible and the model reports a
     * notification.
     */
    private TextView dailyMissionsBadge;
    private FrameLayout dailyMissionsLayout;

    /**
     * Created only on phones, so it is null on tablets. Every use of it sits in phone-only code.
     */
    BottomSheetBehavior bottomSheetBehavior;

    private View bottomBarRoot;
    private TextView rankingsLabel;
    /**
     * Created lazily by getLastDiamonds and used only to post the delayed arrow runnables in
     * setMenuItemScrollListener.
     */
    private Handler handler3;
    private LinearLayout secondRowContainer;
    /**
     * The top icon is set in setupTopBar and refreshed by updateResources with the flag true. The
     * bottom icon is captured in createMenuItem and refreshed by updateMenuVisibility with the
     * flag false.
     */
    private ImageView topBarGovernmentIcon;
    private ImageView bottomBarGovernmentIcon;

    /**
     * Only assigned on tablets, in onChildLayoutReady. On phones they stay null, so
     * setChatVisibility falls back to the switcher alone.
     */
    ViewGroup chatGroup;
    TextSwitcher chatMsgSwitcher;
    ImageView chatArrowToggle;

    /**
     * Holds the current last-message query. cleanupCallbacks keeps it after removing the listener,
     * so onVillageShown can attach to the same query again.
     */
    private Query chatQuery;
    /**
     * Used to skip a snapshot that repeats the message already shown, so the switcher does not
     * replay its in/out animation for unchanged text.
     */
    private ChatTabView.Message lastChatMessage;
    /**
     * Phone-only arrow on the bottom sheet's ear. Its rotation follows the sheet state in the
     * callback set in setupBottomBar.
     */
    ImageView bottomBarMenuEar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; the view returned at the
        // end is what the fragment manager attaches.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.view_village_forked, null);

        PelriRelV6App.setNewUI(true);

        // Bound to the main looper, so the quest hint runnables posted from updateMenuVisibility
        // touch views on the UI thread.
        handler = new Handler(Looper.getMainLooper());

        // setupBottomBar reads footerLeftPanel to find the global map label and image, so this
        // must be assigned before the bottom bar is built.
        footerLeftPanel = view.findViewById(R.id.footer_global_map_layout);
        leftFooterIcon = (ImageView) view.findViewById(R.id.footer_global_map_image);
        questHintView = (TextView) view.findViewById(R.id.quests_hint);
        // Of the mvc village's views (included under their root), the forked village shows its 3D village with its
        // loading curtains and the top bar with the name and resources only, as the session village does; its own bars
        // and widgets show.
        ViewGroup mvcViews = view.findViewById(R.id.view_root);
        // Only direct children of view_root are checked. For example, a child whose id is
        // left_curtain stays as it is, and a child with any other id becomes GONE along with
        // everything inside it.
        for (int i = 0; i < mvcViews.getChildCount(); i++) {
            int id = mvcViews.getChildAt(i).getId();
            if (id != R.id.village_main_view_3d && id != R.id.village_top_bar && id != R.id.left_curtain
                    && id != R.id.right_curtain) {
                mvcViews.getChildAt(i).setVisibility(View.GONE);
            }
        }
        setupViewRoot(view);
        // initUiOnce runs onChildLayoutReady (once: the chat's TextSwitcher takes its two views only once)
        initUiOnce(view);
        disableLayout();
        // The listener is told only after the views are set up and the layout is disabled, so
        // onModelReady runs against a complete view tree.
        if(onViewCreatedListener != null) {
            onViewCreatedListener.onModelReady();
        }

        return view;
    }

    /**
     * Runs the parent's setup first, then wires the chat preview. When the layout has no chat_msg
     * view, all chat setup is skipped and the chat fields stay null, so showLimitStartOffers and
     * setChatVisibility do nothing.
     */
    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        chatMsgSwitcher = (TextSwitcher) view.findViewById(R.id.chat_msg);
        if (chatMsgSwitcher != null) {

            // The factory makes the TextViews that the TextSwitcher alternates between. Each view
            // is limited to one line and ellipsized at the end, so a long message stays on a
            // single row.
            chatMsgSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    TextView myText = new TextView(getContext());
                    myText.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    myText.setGravity(DisplayUtils.isTablet(PelriRelV6App.getInstance()) ? 3 : Gravity.CENTER);
                    myText.setMaxLines(1);
                    myText.setEllipsize(TextUtils.TruncateAt.END);
                    return myText;
                }
            });

            // Declare the in and out animations and initialize them
            Animation chatMsgIn = AnimationUtils.loadAnimation(getContext(), R.anim.chat_msg_in);
            Animation chatMsgOut = AnimationUtils.loadAnimation(getContext(), R.anim.chat_msg_out);

            // set the animation type of textSwitcher
            chatMsgSwitcher.setInAnimation(chatMsgIn);
            chatMsgSwitcher.setOutAnimation(chatMsgOut);
            // Taps on the switcher go to this class's onClick. Its switch has no case for
            // chat_msg, so any handling is left to super.onClick.
            chatMsgSwitcher.setOnClickListener(this);
            // Registered so uiHidingHelper can slide the chat in and out with the given enter and
            // exit animations, like the other registered widgets.
            uiHidingHelper.register(R.id.chat_msg, chatMsgSwitcher, R.anim.chat_enter_animation, R.anim.chat_exit_animation,
                    getActivity());

            // Sign-in is asynchronous, and showLimitStartOffers runs only when it succeeds. On
            // failure nothing is called, and the switcher keeps the visibility set at the end of
            // this method until the next onRefreshUi.
            FirebaseUtils.signInAnonymously(new OnCompleteListener<Object>() {
                @Override
                public void onComplete(Task<Object> task) {
                    if (task.isSuccessful()) {
                        showLimitStartOffers();
                    }
                }
            });

            // Set chat animated toggle
            if (DisplayUtils.isTablet((Context) getActivity())) {
                // Tablet only: a button slides the whole chat group sideways by animating its left
                // margin, and the arrow image is rotated to show the state.
                chatArrowToggle = (ImageView) view.findViewById(R.id.chat_arrow_toggle_btn);
                chatGroup = (ViewGroup) view.findViewById(R.id.chat_group);
                ImageButton chatToggleBtn = (ImageButton) view.findViewById(R.id.chat_toggle_btn);

                chatToggleBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // params is the group's live LayoutParams object and is changed in place.
                        // A left margin of 0 means the chat is shown; any other value is treated
                        // as hidden.
                        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chatGroup.getLayoutParams();
                        final int left = params.leftMargin;
                        if (left == 0) { // hide chat
                            // The switcher's width is needed to know how far to push the group, so
                            // the hide animation starts only once its size is known.
                            ViewChildUtils.onSizeProvided(chatMsgSwitcher, new ViewChildUtils.OnSizeProvidedListener() {
                                @Override
                                public void onSizeProvided(final int widthPx, int heightPx) {
                                    // Animates the margin from its current value to twice the
                                    // switcher's width over 300 ms. For example, a 250 px switcher
                                    // moves from 0 to 500, which pushes the group off to the side.
                                    ValueAnimator anim = ValueAnimator.ofInt(left, widthPx * 2);

                                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                            // Each frame writes the new margin and then calls
                                            // requestLayout; without that call, the changed margin
                                            // would not take effect until something else triggered
                                            // a layout.
                                            params.leftMargin = ((Integer) valueAnimator.getAnimatedValue());
                                            chatGroup.requestLayout();
                                        }
                                    });

                                    anim.setDuration(300);
                                    anim.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // After hiding, the arrow turns to 0 degrees. Only
                                            // when the measured width is 0 (so the margin never
                                            // moved) does it turn to 180, the shown position.
                                            int endPos = (widthPx * 2 == 0) ? 180 : 0;
                                            chatArrowToggle.animate().rotation(endPos).start();
                                        }
                                    });
                                    anim.start();
                                }

                            });
                            // The choice is stored so that the size callback below restores the
                            // same state the next time this view is created.
                            PreferenceHelper.setShouldShowChat(false);
                        } else { // show chat
                            // Showing animates the margin back from its current value to 0 over
                            // 300 ms, then turns the arrow to 180 degrees.
                            ValueAnimator anim = ValueAnimator.ofInt(left, 0);

                            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                    params.leftMargin = ((Integer) valueAnimator.getAnimatedValue());
                                    chatGroup.requestLayout();
                                }
                            });
                            anim.setDuration(300);
                            anim.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    int endPos = 180;
                                    chatArrowToggle.animate().rotation(endPos).start();
                                }
                            });
                            anim.start();
                            PreferenceHelper.setShouldShowChat(true);
                        }
                    }
                });

                // Restores the stored choice once the switcher has a size. With a 250 px width,
                // hidePos is 500. If the chat should be shown and the margin is 500, the margin
                // becomes 0 and the arrow 180. If it should be hidden and the margin is 0, the
                // margin becomes 500 and the arrow 0. Otherwise the margin is kept and only the
                // arrow is set.
                ViewChildUtils.onSizeProvided(chatMsgSwitcher, new ViewChildUtils.OnSizeProvidedListener() {
                    @Override
                    public void onSizeProvided(int widthPx, int heightPx) {
                        int hidePos = widthPx * 2;

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chatGroup.getLayoutParams();
                        boolean shouldShowChat = PreferenceHelper.shouldShowChat();
                        if (shouldShowChat && params.leftMargin > 0) {
                            params.leftMargin = 0;
                            chatArrowToggle.setRotation(180);
                        } else if (!shouldShowChat && params.leftMargin < hidePos) {
                            params.leftMargin = hidePos;
                            chatArrowToggle.setRotation(0);
                        } else if (shouldShowChat) {
                            chatArrowToggle.setRotation(180);
                        } else {
                            chatArrowToggle.setRotation(0);
                        }

                        chatGroup.requestLayout();
                    }
                });
            }

            // Made visible here unconditionally. showLimitStartOffers later hides it again when
            // its conditions fail.
            setChatVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-evaluating the chat after every refresh lets changes in the model, the tutorial state or
     * the available chats update both its visibility and its query.
     */
    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        showLimitStartOffers();
    }

    /**
     * Shows the chat only when the realm is new, the switcher exists, the model is loaded, no
     * tutorial is running and the user is not a babysitter. In any other case the chat is hidden,
     * and during a tutorial the chat config is also cleared by loading null.
     */
    final void showLimitStartOffers() {
        if (PelriRelV6App.isNewRealm() && chatMsgSwitcher != null && model != null
                && !isInTutorial && !PelriRelV6App.isBabySitter()) {

            // The chat list must be set before getActiveChat is read, because the selection is
            // taken from the list just stored.
            ChatTabConfig.loadChatConfig(model.getAvailableChats());

            String selectedChat = ChatTabConfig.getActiveChat();

            if (selectedChat != null) {

                // The query targets the database reference named by the active chat value returned
                // just above.
                DatabaseReference reference = FirebaseUtils.getReference(selectedChat);

                // This listener is removed from any previous query before a new one replaces it.
                // This matters because this method runs both from the sign-in callback and from
                // onRefreshUi.
                if (chatQuery != null) {
                    chatQuery.removeEventListener(this);
                }
                // Orders the chat's children by their timestamp field and keeps only the last one,
                // so the query yields at most one child: the newest message.
                chatQuery = reference.limitToLast(1).orderByChild("timestamp");

                // A ValueEventListener receives the current data once right after it is attached,
                // then again on every change, each time through onDataChange.
                chatQuery.addValueEventListener(this);
            }

            // The chat is made visible even when there is no active chat. In that case no query is
            // attached and the switcher keeps whatever text it already had.
            setChatVisibility(View.VISIBLE);
        } else {
            setChatVisibility(View.GONE);
            if (isInTutorial) {
                ChatTabConfig.loadChatConfig(null);
            }
        }
    }

    /**
     * On tablets the whole chat_group is shown or hidden; on phones only the switcher. Either
     * branch does nothing while its view is still null.
     */
    private void setChatVisibility(int visibility) {
        if (DisplayUtils.isTablet(PelriRelV6App.getInstance())) {
            if (chatGroup != null) {
                chatGroup.setVisibility(visibility);
            }
        } else {
            if (chatMsgSwitcher != null) {
                chatMsgSwitcher.setVisibility(visibility);
            }
        }
    }

    /**
     * After the parent's setup, the top bar's government area is tagged with the government menu
     * index and given the inherited onClickListener, so a tap on it is routed like a tap on the
     * government menu item.
     */
    @Override
    public final void setupTopBar(final View rootView) {
        super.setupTopBar(rootView);
        LinearLayout topBarGovernmentLayout = (LinearLayout) rootView.findViewById(R.id.top_bar_government_layout);

        uiHidingHelper.unregister(15);

        topBarGovernmentLayout.setTag(MENU_ITEM_INDEX_GOVERNMENT);
        topBarGovernmentLayout.setOnClickListener(this.onClickListener);
        topBarGovernmentIcon = (ImageView) rootView.findViewById(R.id.top_bar_government_icon);
    }

    /**
     * The quests button uses 1 both as its click tag and as its uiHidingHelper id. The
     * rewarded-video widget's icon drawable must be an AnimationDrawable, or the cast at the end
     * throws ClassCastException.
     */
    @Override
    public final void setupTopLeftIcons(final View rootView) {
        super.setupTopLeftIcons(rootView);
        questsButton = rootView.findViewById(R.id.village_quests_layout);
        questsButton.setTag(1);
        questsButton.setOnClickListener(onClickListener);
        uiHidingHelper.register(1, questsButton, R.anim.item_left_enter_animation, R.anim.item_left_exit_animation,
                getActivity());

        // Daily missions sits in the same left column and slides with the same left enter and exit
        // animations as the quests button.
        dailyMissionsLayout = (FrameLayout) rootView.findViewById(R.id.daily_missions_layout);
        // 34 serves both as the view tag and as the uiHidingHelper id. Its click goes to this
        // class's onClick, not to onClickListener.
        dailyMissionsLayout.setTag(34);
        dailyMissionsLayout.setOnClickListener(this);
        dailyMissionsBadge = (TextView) dailyMissionsLayout.findViewById(R.id.daily_missions_badge);
        uiHidingHelper.register(34, dailyMissionsLayout, R.anim.item_left_enter_animation,
                R.anim.item_left_exit_animation, getActivity());

        fyberWidget = (FrameLayout) rootView.findViewById(R.id.village_fyber_widget);
        fyberWidget.setOnClickListener(this);
        fyberIcon = (ImageView) fyberWidget.findViewById(R.id.village_fyber_widget_icon);
        fyberIconAnimation = (AnimationDrawable) fyberIcon.getDrawable();
    }

    /**
     * This method does not call the parent, so only the right-side widgets and the chest views
     * wired here are set up.
     */
    @Override
    public final void setupNotificationIcons(final View rootView) {
        LinearLayout rightWidgetsLayout = (LinearLayout) rootView.findViewById(R.id.right_widgets_layout);
        // The whole right column is registered as one unit under id 20, so the wheel and ten-hours
        // widgets it contains slide in and out together.
        uiHidingHelper.register(20, rightWidgetsLayout,
                R.anim.item_right_enter_animation, R.anim.item_right_exit_animation, getActivity());
        wheelLayout = (FrameLayout) rightWidgetsLayout.findViewById(R.id.wheel_layout);
        wheelLayout.setOnClickListener(this);

        tenHoursLayout = (FrameLayout) rightWidgetsLayout.findViewById(R.id.ten_hours_layout);
        tenHoursLayout.setOnClickListener(this);

        blueChestIcon = (AnimationLayerImageView) rootView.findViewById(R.id.village_blue_casket_widget_icon);
        blueChestIcon.setOnClickListener(this);
        redChestIcon = (AnimationLayerImageView) rootView.findViewById(R.id.village_red_casket_widget_icon);
        redChestIcon.setOnClickListener(this);
        // These inherited fields are filled from the dp15 and dp5 dimension resources, converted
        // to pixels.
        widgetPaddingTop = getResources().getDimensionPixelSize(R.dimen.dp15);
        widgetPaddingBottom = getResources().getDimensionPixelSize(R.dimen.dp5);

        blueCasketTimer = (TextView) rootView.findViewById(R.id.village_blue_casket_timer);
        redCasketTimer = (TextView) rootView.findViewById(R.id.village_red_casket_timer);
    }

    /**
     * A quest hint that is still showing is hidden at once by setting its alpha to 0, before the
     * parent's pause logic runs.
     */
    @Override
    public final void onViewPaused() {
        if (questHintView != null && questHintView.getAlpha() > 0f) questHintView.setAlpha(0.0f);

        super.onViewPaused();
    }

    /**
     * Builds one of two menus. Phones get a bottom sheet whose first row holds premium,
     * government, rankings, taxes and other, and whose second row holds a hidden global slot,
     * messages, alliance, inventory and shop. Tablets get one row of ten equal-width items,
     * starting with the hidden global slot.
     */
    @Override
    public final void setupBottomBar(View rootView) {
        bottomBarRoot = rootView.findViewById(R.id.village_bottom_bar_root);
        uiHidingHelper.register(33, this.bottomBarRoot, R.anim.footer_enter_animation_forked,
                R.anim.footer_exit_animation_forked, getActivity());

        // The global map label comes from the footer panel rather than from a menu item, which is
        // why createMenuItem has no case for the global index.
        this.globalMapLabel = (TextView) this.footerLeftPanel.findViewById(R.id.footer_global_map_label);

        if (!DisplayUtils.isTablet((Context) getActivity())) {
            CoordinatorLayout bottomBarLayout =
                    (CoordinatorLayout) rootView.findViewById(R.id.village_bottom_bar_coordinator);
            RelativeLayout bottomBarRootLayout = (RelativeLayout) bottomBarLayout.findViewById(R.id.village_bottom_bar_outer_layout);
            FrameLayout menuEarLayout = (FrameLayout) bottomBarRootLayout.findViewById(R.id.bottom_bar_menu_ear_background);
            bottomBarMenuEar = (ImageView) bottomBarRootLayout.findViewById(R.id.bottom_bar_menu_ear);
            // BottomSheetBehavior.from requires this layout to be a child of the coordinator that
            // has a bottom sheet behavior attached; otherwise it throws.
            bottomSheetBehavior = BottomSheetBehavior.from(bottomBarRootLayout);

            // Any open quest arrow dialog is dismissed before the sheet is toggled.
            menuEarLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuestNavigationHelper.dismissArrowDialog(getActivity(), navHelper);

                    // bottom sheet states: 3 = expanded, 4 = collapsed
                    int initialState = bottomSheetBehavior.getState();
                    // The sheet toggles only between the expanded and collapsed states. A tap
                    // while it is dragging or settling does nothing.
                    if (initialState == 3) {
                        bottomSheetBehavior.setState(4);
                    } else if (initialState == 4) {
                        bottomSheetBehavior.setState(3);
                    }
                }
            });

            // In the collapsed state the sheet shows dp98 of its height.
            int peekHeight = getResources().getDimensionPixelSize(R.dimen.dp98);
            bottomSheetBehavior.setPeekHeight(peekHeight);

            // The ear arrow turns to 180 degrees when the sheet expands and back to 0 when it
            // collapses, whether the change came from a tap or a drag. onSlide is left empty.
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }

                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    switch (newState) {
                        case 4:
                            // ViewPropertyAnimator starts by itself on the next frame, so no
                            // start() call is needed here.
                            bottomBarMenuEar.animate().rotation(0).setDuration(300);
                            break;
                        case 3:
                            bottomBarMenuEar.animate().rotation(180).setDuration(300);
                            break;

                    }
                }
            });

            LinearLayout firstRowContainer = (LinearLayout) bottomBarRootLayout.findViewById(R.id.bottom_bar_first_row_container);
            // First-row items are built with isSecondRowItem false, so createMenuItem gives them
            // side padding only on low-density phones.
            firstRowContainer.addView(createMenuItem(R.drawable.img_menu_premium,
                    R.string.menu_item_premium,
                    MENU_ITEM_INDEX_PREMIUM,
                    0,
                    false));

            firstRowContainer.addView(createMenuItem(R.drawable.img_menu_government_0,
                    R.string.menu_item_government,
                    MENU_ITEM_INDEX_GOVERNMENT,
                    0,
                    false));

            firstRowContainer.addView(createMenuItem(R.drawable.img_menu_ranking,
                    R.string.menu_item_rankings,
                    MENU_ITEM_INDEX_RANKINGS,
                    0,
                    false));

            firstRowContainer.addView(createMenuItem(R.drawable.img_menu_taxes,
                    R.string.menu_item_taxes,
                    MENU_ITEM_INDEX_TAXES,
                    0,
                    false));

            firstRowContainer.addView(createMenuItem(R.drawable.img_menu_other,
                    R.string.menu_item_other,
                    MENU_ITEM_INDEX_OTHER,
                    0,
                    false));

            secondRowContainer =
                    (LinearLayout) rootView.findViewById(R.id.bottom_bar_second_row_container);
            // The global item is added but made INVISIBLE, so it still takes up its slot and the
            // other items keep their positions. The global map is reached through the footer
            // image, which carries the same tag.
            RelativeLayout globalItem = createMenuItem(R.drawable.img_menu_global,
                R.string.menu_item_global,
                MENU_ITEM_INDEX_GLOBAL,
                0,
                true);

            secondRowContainer.addView(globalItem);
            globalItem.setVisibility(View.INVISIBLE);
            // Badge tag 101 is how setBadge later finds the messages badge; inventory uses 102 the
            // same way.
            secondRowContainer.addView(createMenuItem(R.drawable.img_menu_messages,
                    R.string.menu_item_messages,
                    MENU_ITEM_INDEX_MESSAGES,
                    101,
                    true));

            // The footer's global map image carries the global index as its tag, so a tap on it
            // goes through onClickListener like a menu item.
            IOAnimatedImageView footerViewGlobal =
                (IOAnimatedImageView) this.footerLeftPanel.findViewById(R.id.footer_global_map_image);
            footerViewGlobal.setTag(MENU_ITEM_INDEX_GLOBAL);
            footerViewGlobal.setOnClickListener(this.onClickListener);

            // allianceButton, inventoryButton and shopButton are inherited fields used as targets
            // for arrows. allianceButton is also set inside createMenuItem, to the same view.
            allianceButton = createMenuItem(R.drawable.img_menu_alliance,
                R.string.menu_item_alliance,
                MENU_ITEM_INDEX_ALLIANCE,
                0,
                true);
            secondRowContainer.addView(allianceButton);

            inventoryButton = createMenuItem(R.drawable.img_menu_inventory,
                    R.string.menu_item_inventory,
                    MENU_ITEM_INDEX_INVENTORY,
                    102,
                    true);
            secondRowContainer.addView(inventoryButton);

            shopButton = createMenuItem(R.drawable.icon_market,
                R.string.shop,
                MENU_ITEM_INDEX_SHOP,
                0,
                true);
            secondRowContainer.addView(shopButton);

        } else {
            IOAnimatedImageView footerViewGlobal =
                    (IOAnimatedImageView) this.footerLeftPanel.findViewById(R.id.footer_global_map_image);
            footerViewGlobal.setTag(MENU_ITEM_INDEX_GLOBAL);
            footerViewGlobal.setOnClickListener(this.onClickListener);

            LinearLayout bottomBarContainer =
                    (LinearLayout) this.bottomBarRoot.findViewById(R.id.bottom_bar_container);
            // This item is made directly with createMenuItem, so on a tablet it keeps its inflated
            // layout params instead of the equal weight that the other nine items get.
            RelativeLayout globalItem = this.createMenuItem(R.drawable.img_menu_global, R.string.menu_item_global,
                MENU_ITEM_INDEX_GLOBAL, 0, false);
            bottomBarContainer.addView(globalItem);
            globalItem.setVisibility(View.INVISIBLE);

            // createSecondRowMenuItem gives each item zero width and weight 1, so the items in
            // this row share its width equally.
            shopButton = createSecondRowMenuItem(R.drawable.icon_market,
                    R.string.shop,
                    MENU_ITEM_INDEX_SHOP,
                    0,
                    false);
            bottomBarContainer.addView(shopButton);
            bottomBarContainer.addView(this.createSecondRowMenuItem(R.drawable.img_menu_ranking, R.string.menu_item_rankings, MENU_ITEM_INDEX_RANKINGS, 0, false));
            bottomBarContainer.addView(this.createSecondRowMenuItem(R.drawable.img_menu_alliance, R.string.menu_item_alliance, MENU_ITEM_INDEX_ALLIANCE, 0, false));
            bottomBarContainer.addView(this.createSecondRowMenuItem(R.drawable.img_menu_inventory, R.string.menu_item_inventory, MENU_ITEM_INDEX_INVENTORY, 102, false));
            bottomBarContainer.addView(this.createSecondRowMenuItem(R.drawable.img_menu_government_0, R.string.menu_item_government, MENU_ITEM_INDEX_GOVERNMENT, 0, false));
            bottomBarContainer.addView(this.createSecondRowMenuItem(R.drawable.img_menu_taxes, R.string.menu_item_taxes, MENU_ITEM_INDEX_TAXES, 0, false));
            bottomBarContainer.addView(this.createSecondRowMenuItem(R.drawable.img_menu_premium, R.string.menu_item_premium, MENU_ITEM_INDEX_PREMIUM, 0, false));
            bottomBarContainer.addView(this.createSecondRowMenuItem(R.drawable.img_menu_messages, R.string.menu_item_messages, MENU_ITEM_INDEX_MESSAGES, 101, false));
            bottomBarContainer.addView(this.createSecondRowMenuItem(R.drawable.img_menu_other, R.string.menu_item_other, MENU_ITEM_INDEX_OTHER, 0, false));
        }
    }

    /**
     * Builds the item with the same settings as a first-row item, then replaces its layout params
     * with zero width and weight 1 so that items in the same LinearLayout get equal shares of its
     * width.
     */
    private RelativeLayout createSecondRowMenuItem(int itemImageResId, int itemLabelResId, int itemImageId, int itemBadgeId, boolean isSecondRowItem) {
        RelativeLayout bottomBarMenuItem = this.createMenuItem(itemImageResId, itemLabelResId, itemImageId, itemBadgeId, false);
        bottomBarMenuItem.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return bottomBarMenuItem;
    }

    /**
     * Inflates one menu item, tags and wires its image, sets its label and optional badge tag,
     * applies padding by device kind and density, and stores references to the views that later
     * code needs.
     */
    private RelativeLayout createMenuItem(int itemImageResId,
                                          int itemLabelResId,
                                          int itemImageId,
                                          int itemBadgeId,
                                          boolean isSecondRowItem) {
        // The item is inflated with no parent. Its layout params come from the code below on
        // phones, or from the caller on tablets.
        RelativeLayout bottomBarItem = (RelativeLayout) getActivity().getLayoutInflater()
            .inflate(R.layout.bottom_bar_menu_item_forked, null);
        IOAnimatedImageView bottomBarItemImage =
            (IOAnimatedImageView) bottomBarItem.findViewById(R.id.bottom_bar_menu_item_image);
        // The government image is kept so that updateMenuVisibility can swap it for the icon of
        // the current government.
        if(itemImageId == MENU_ITEM_INDEX_GOVERNMENT) {
            bottomBarGovernmentIcon = bottomBarItemImage;
        }
        // Images are drawn at 80% scale; the tag set next is what onClickListener receives as the
        // item's menu index.
        bottomBarItemImage.setImageResource(itemImageResId);
        bottomBarItemImage.setScaleX(0.8f);
        bottomBarItemImage.setScaleY(0.8f);
        bottomBarItemImage.setTag(itemImageId);
        bottomBarItemImage.setOnClickListener(this.onClickListener);
        TextView bottomBarItemLabel = (TextView) bottomBarItem.findViewById(R.id.bottom_bar_menu_item_text);
        bottomBarItemLabel.setText(this.getStringRes(itemLabelResId));
        // Only items with a badge id above 0 get a tagged badge (messages 101, inventory 102).
        // Untagged badges can never be found by setBadge.
        if (itemBadgeId > 0) {
            TextView bottomBarItemBadge =
                (TextView) bottomBarItem.findViewById(R.id.bottom_bar_menu_item_badge);
            bottomBarItemBadge.setTag(itemBadgeId);
        }

        int density = DisplayUtils.getDensityBucket();
        boolean isTablet = DisplayUtils.isTablet((Context) getActivity());
        // compact layout for phones in the two lowest density buckets
        boolean lessThanXxhdpi = !isTablet && (density == 1 || density == 2);

        // On phones, a compact second-row item gets 2 dp left and top padding, and a normal one
        // gets 20 dp left and 2 dp top. A compact first-row item gets 2 dp left and right and
        // keeps its inflated top and bottom padding. A normal first-row item keeps its inflated
        // padding.
        if (isSecondRowItem) {
            if (lessThanXxhdpi) {
                bottomBarItem.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp2),
                    getResources().getDimensionPixelOffset(R.dimen.dp2), 0, 0);
            }
            else {
                bottomBarItem.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp20),
                    getResources().getDimensionPixelOffset(R.dimen.dp2), 0, 0);
            }
        }
        else if (lessThanXxhdpi) {
            bottomBarItem.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp2),
                bottomBarItem.getPaddingTop(),
                getResources().getDimensionPixelOffset(R.dimen.dp2),
                bottomBarItem.getPaddingBottom());
        }

        // On tablets, the whole item's padding is replaced with 5 dp left and 3 dp right, the
        // image gets 12 dp left and minus 4 dp bottom padding, and the label gets 3 dp left.
        if(isTablet) {
            bottomBarItemImage.setPadding(
                getResources().getDimensionPixelOffset(R.dimen.dp12),
                0,
                0,
                -getResources().getDimensionPixelOffset(R.dimen.dp4));
            bottomBarItemLabel.setPadding(
                getResources().getDimensionPixelOffset(R.dimen.dp3),
                0,
                0,
                0);
            bottomBarItem.setPadding(
                getResources().getDimensionPixelOffset(R.dimen.dp5),
                0,
                getResources().getDimensionPixelOffset(R.dimen.dp3),
                0);
        }
        else {
            // Compact phones shrink the label to 9 sp. Every phone item wraps its content with
            // weight 1, so any spare width in the row is shared among the items.
            if(lessThanXxhdpi) {
                bottomBarItemLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
            }
            bottomBarItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        // Stores label and button references by index for refreshMenuLabels and the arrow code.
        // The global index has no case, so that item's label is never stored.
        switch (itemImageId) {
            case MENU_ITEM_INDEX_MESSAGES:
                messagesLabel = bottomBarItemLabel;
                break;
            case MENU_ITEM_INDEX_GOVERNMENT:
                governmentLabel = bottomBarItemLabel;
                governmentButton = bottomBarItem;
                break;
            case MENU_ITEM_INDEX_OTHER:
                otherLabel = bottomBarItemLabel;
                break;
            case MENU_ITEM_INDEX_PREMIUM:
                premiumLabel = bottomBarItemLabel;
                premiumButton = bottomBarItem;
                break;
            case MENU_ITEM_INDEX_TAXES:
                taxesLabel = bottomBarItemLabel;
                break;
            case MENU_ITEM_INDEX_RANKINGS:
                rankingsLabel = bottomBarItemLabel;
                break;
            case MENU_ITEM_INDEX_ALLIANCE:
                allianceLabel = bottomBarItemLabel;
                allianceButton = bottomBarItem;
                break;
            case MENU_ITEM_INDEX_INVENTORY:
                inventoryLabel = bottomBarItemLabel;
                break;
            case MENU_ITEM_INDEX_SHOP:
                shopLabel = bottomBarItemLabel;
                break;
        }
        return bottomBarItem;
    }

    /**
     * The parent handles the selection first. Here, taxes opens the economy and other opens
     * change-realm with the model's flag, which needs the controller to be a MenuController.
     * notifyOverlayHidden runs for every index.
     */
    @Override
    public final void onMenuItemSelected(int idx) {
        super.onMenuItemSelected(idx);

        boolean showChangeRealm;
        switch (idx) {
            case MENU_ITEM_INDEX_TAXES:
                this.controller.openEconomy();
                break;
            case MENU_ITEM_INDEX_OTHER:
                showChangeRealm = this.model.getHasChangeRealm();
                ((MenuController) this.controller).openChangeRealm(showChangeRealm);
                break;
        }
        notifyOverlayHidden();
    }

    /**
     * After the parent's handling, the wheel, ten-hours and daily missions widgets each start a
     * controller action and set isProcessingClick. While that flag stays set, taps on these views
     * start nothing, and notifyOverlayHidden is also skipped.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!isProcessingClick) {
            switch (v.getId()) {
                case R.id.wheel_layout:
                    this.controller.openWheelOfFortune();
                    isProcessingClick = true;
                    break;
                case R.id.ten_hours_layout:
                    ((MenuController) this.controller).loadPremiumIncome();
                    isProcessingClick = true;
                    break;
                case R.id.daily_missions_layout:
                    ((MenuController) this.controller).loadDailyQuests();
                    isProcessingClick = true;
                    break;
            }
            // This runs for every click that arrives while no click is being processed, including
            // views that have no case above.
            notifyOverlayHidden();
        }
    }

    /**
     * Reloads each stored label's text from its string resource. Each label is checked for null
     * because the labels exist only after setupBottomBar has run.
     */
    @Override
    public final void refreshMenuLabels() {
        if(this.globalMapLabel != null) {
            this.globalMapLabel.setText(this.getStringRes(R.string.menu_item_global));
        }
        if(this.messagesLabel != null) {
            this.messagesLabel.setText(this.getStringRes(R.string.menu_item_messages));
        }
        if(this.allianceLabel != null) {
            this.allianceLabel.setText(this.getStringRes(R.string.menu_item_alliance));
        }
        if(this.inventoryLabel != null) {
            this.inventoryLabel.setText(this.getStringRes(R.string.menu_item_inventory));
        }
        if(this.shopLabel != null) {
            this.shopLabel.setText(this.getStringRes(R.string.shop));
        }
        if(this.premiumLabel != null) {
            this.premiumLabel.setText(this.getStringRes(R.string.menu_item_premium));
        }
        if(this.governmentLabel != null) {
            this.governmentLabel.setText(this.getStringRes(R.string.menu_item_government));
        }
        if(this.rankingsLabel != null) {
            this.rankingsLabel.setText(this.getStringRes(R.string.menu_item_rankings));
        }
        if(this.taxesLabel != null) {
            this.taxesLabel.setText(this.getStringRes(R.string.menu_item_taxes));
        }
        if(this.otherLabel != null) {
            this.otherLabel.setText(this.getStringRes(R.string.menu_item_other));
        }
    }

    /**
     * The chests are drawn through the parent's setupChestWidget with each chest's jump and idle
     * animations and its open and closed images. After that, each side widget is set from the
     * model.
     */
    @Override
    public final void updateWidgets() {
        super.setupChestWidget(model.getBlueChest(),
                         blueChestIcon,
                         blueCasketTimer,
                         R.raw.blue_chest_jump,
                         R.raw.blue_chest_idle_noglow,
                         R.drawable.chest_blue_open,
                         R.drawable.chest_blue_closed);

        super.setupChestWidget(model.getRedChest(),
                         redChestIcon,
                         redCasketTimer,
                         R.raw.red_chest_jump,
                         R.raw.red_chest_idle_noglow,
                         R.drawable.chest_red_open,
                         R.drawable.chest_red_closed);

        // A widget is shown only when the model has an entry for it and that entry's isShow is
        // true. A null entry hides it, as a false flag does.
        VillageEntity.SideWidget wheelOfFortune = model.getWheelOfFortune();
        if (wheelOfFortune != null && wheelOfFortune.isShow()) {
            wheelLayout.setVisibility(View.VISIBLE);
        } else {
            wheelLayout.setVisibility(View.GONE);
        }

        VillageEntity.SideWidget tenHoursIncome = model.getTenHoursIncome();
        if (tenHoursIncome != null && tenHoursIncome.isShow()) {
            tenHoursLayout.setVisibility(View.VISIBLE);
        } else {
            tenHoursLayout.setVisibility(View.GONE);
        }

        // The daily missions badge is updated only while the widget is shown. Once the widget is
        // hidden, the badge keeps its last visibility inside it.
        VillageEntity.SideWidget dailyMissions = model.getDailyMissions();
        if (dailyMissions != null && dailyMissions.isShow()) {
            dailyMissionsLayout.setVisibility(View.VISIBLE);
            if (dailyMissions.getHasNotification()) {
                dailyMissionsBadge.setVisibility(View.VISIBLE);
            } else {
                dailyMissionsBadge.setVisibility(View.GONE);
            }
        } else {
            dailyMissionsLayout.setVisibility(View.GONE);
        }

        // The rewarded-video widget is refreshed last, as part of every widget update.
        updateFyberWidget();
    }

    /**
     * The widget is shown only when the left widgets exist and report no getHasEvlaVia, and when
     * video info exists and isCanView is true. A null value for either hides it.
     */
    @Override
    public final void updateFyberWidget() {
        super.updateFyberWidget();
        VillageEntity.WidgetPanel leftWidgets = model.getLeftWidgets();
        VillageEntity.FyberInfo rewardedVideoInfo = model.getFyberInfo();

        if (leftWidgets != null && !leftWidgets.getHasEvlaVia() && (rewardedVideoInfo != null && rewardedVideoInfo.isCanView())) {
            showFyberWidget();
        } else {
            hideFyberWidget();
        }
    }

    /**
     * Outside both tutorials, the quests button is shown and the quest hint is scheduled. In any
     * tutorial the button is hidden. Badges and the bottom government icon are updated in both
     * cases.
     */
    @Override
    public final void updateMenuVisibility() {
        if (!isInTutorial && !isInTutorialOne) {
            questsButton.setVisibility(View.VISIBLE);
            notifyOverlayUpdate();
            final VillageEntity.BottomMenuHint questHint = model.getQuestHint();
            if (questHint != null && questHintView != null) {

                // For example, if getShowAfter returns 3, the hint appears after 3000 ms, stays
                // for 4000 ms, then takes 350 ms to hide. Each runnable sets its field to null
                // once it has run.
                questHintRunnable = new Runnable() {
                    @Override
                    public void run() {
                        questHintView.setText(questHint.getGoal());
                        // Scales the hint from zero width to full width, pivoting on its left edge
                        // so it grows to the right, while an ObjectAnimator fades it in. fillAfter
                        // keeps the final scale after the animation ends.
                        ScaleAnimation anim = new ScaleAnimation(0, 1, 1, 1, ScaleAnimation.RELATIVE_TO_SELF, 0, ScaleAnimation.RELATIVE_TO_SELF, 0);
                        anim.setDuration(350);
                        anim.setFillAfter(true);
                        questHintView.startAnimation(anim);
                        ObjectAnimator showQAnim = ObjectAnimator.ofFloat(questHintView, View.ALPHA, 0, 1);
                        showQAnim.setDuration(350);
                        showQAnim.start();

                        bottomHintRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // The reverse of the show animation: the hint shrinks toward its
                                // left edge while fading out, and fillAfter keeps it collapsed.
                                ScaleAnimation anim = new ScaleAnimation(1, 0, 1, 1, ScaleAnimation.RELATIVE_TO_SELF, 0, ScaleAnimation.RELATIVE_TO_SELF, 0);
                                anim.setDuration(350);
                                anim.setFillAfter(true);
                                ObjectAnimator hideQAnim = ObjectAnimator.ofFloat(questHintView, View.ALPHA, 1, 0);
                                hideQAnim.setDuration(350);
                                hideQAnim.start();
                                questHintView.startAnimation(anim);
                                bottomHintRunnable = null;
                            }
                        };
                        handler.postDelayed(bottomHintRunnable, 4000);
                        questHintRunnable = null;
                    }
                };
                handler.postDelayed(questHintRunnable, questHint.getShowAfter() * 1000);
            }

        } else {
            this.questsButton.setVisibility(View.GONE);
        }
        updateBadges();

        // The icon exists only after createMenuItem has built the government item, hence the null
        // check.
        if(bottomBarGovernmentIcon != null) {
            bottomBarGovernmentIcon.setImageResource(IconResources.getGovernmentIcon(model.getGovernmentId(), false));
        }
    }

    /**
     * Uses the model's tab bar counts: messages go to the badge tagged 101 and inventory to the
     * badge tagged 102. The model's tab bar must be non-null here. The quests badge shows no
     * number, only whether the quest count is above 0.
     */
    @Override
    public final void updateBadges() {
        VillageEntity.TabBar tabBar = model.getTabBar();
        int unreadMessages = tabBar.getMessageCount();
        this.setBadge(unreadMessages, 101);
        int unreadInventoryItems = tabBar.getChestCount();
        this.setBadge(unreadInventoryItems, 102);
        TextView badge = (TextView) this.questsButton.findViewById(R.id.quests_badge);
        if (tabBar.getQuestCount() > 0) {
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Finds the badge by an Integer tag anywhere under the bottom bar root; findViewWithTag
     * compares tags with equals. For example, a value of 5 shows the text 5, while 0 or a negative
     * value makes the badge INVISIBLE, so it keeps its space.
     */
    private void setBadge(int value, int tag) {
        TextView badge = (TextView) this.bottomBarRoot.findViewWithTag(tag);
        if (value > 0) {
            badge.setText(String.valueOf(value));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * After the parent's update, the happiness area's click listener is removed so tapping it does
     * nothing, and the top bar shows the government icon with the flag true.
     */
    @Override
    public final void updateResources() {
        super.updateResources();
        this.happinessLayout.setOnClickListener(null);
        topBarGovernmentIcon.setImageResource(IconResources.getGovernmentIcon(model.getGovernmentId(), true));
    }

    /**
     * Reports the pixel heights of the top and bottom bars in the given bundle, creating one if
     * null. For example, a 120 px top bar and no bottom bar give 120 and 0. Views that have not
     * been laid out yet report 0.
     */
    @Override
    public final Bundle addTopBottomPadding(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }

        View topBar = getView().findViewById(R.id.village_top_bar);

        int topBarHeight = topBar.getHeight();
        int bottomBarHeight = 0;
        if (bottomBarRoot != null) {
            bottomBarHeight = bottomBarRoot.getHeight();
        }

        bundle.putInt(MINIMUM_PADDING_TOP_KEY, topBarHeight);
        bundle.putInt(MINIMUM_PADDING_BOTTOM_KEY, bottomBarHeight);

        return bundle;
    }

    /**
     * For premium and government on phones, the sheet is first expanded if it is collapsed, then
     * the arrow is posted after 750 ms so it is placed after the sheet has had time to open.
     * Alliance gets its arrow at once. Any other index is ignored.
     */
    @Override
    public final void setMenuItemScrollListener(int menuItemIdx, View menuItem) {

        switch (menuItemIdx) {
            case MENU_ITEM_INDEX_PREMIUM:
                if(!DisplayUtils.isTablet((Context) getActivity())) {
                    expandBottomSheet(3);
                }
                getLastDiamonds().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navHelper.showArrow(premiumButton, 0, 1,
                                mCallbackSafeFragmentManager, true, false);
                    }
                }, 750);
                break;
            case MENU_ITEM_INDEX_ALLIANCE:
                navHelper.showArrow(allianceButton, 0, 1,
                        mCallbackSafeFragmentManager, true, false);
                break;
            case MENU_ITEM_INDEX_GOVERNMENT:
                if(!DisplayUtils.isTablet((Context) getActivity())) {
                    expandBottomSheet(3);
                }
                getLastDiamonds().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navHelper.showArrow(governmentButton, 0, 1,
                                mCallbackSafeFragmentManager, true, false);
                    }
                }, 750);
                break;
        }
    }

    /**
     * Location code 1104000 puts an arrow at the diamonds layout with the caller's gravity.
     * Location code 2505000 points at the ten-hours widget when the model shows it, and otherwise
     * asks the 3D village for tutorial arrows with id 93. Any other code does nothing.
     */
    @Override
    public final void showArrowAt(int location, int gravity, boolean isBottomBar) {
        boolean show;
        switch (location) {
            case 1104000:
                navHelper.showArrow(diamondsLayout, gravity, 1, mCallbackSafeFragmentManager, isBottomBar, false);
                break;
            case 2505000:
                VillageEntity.SideWidget tenHoursIncome = model.getTenHoursIncome();
                show = tenHoursIncome != null && tenHoursIncome.isShow();
                if(show) {
                    navHelper.showArrow(tenHoursLayout, Gravity.LEFT, 1, mCallbackSafeFragmentManager, false, false);
                } else {
                    villageView3d.showTutorialArrows(new Integer[] {93});
                }
                break;
        }
    }

    /**
     * The handler is created on first use and bound to the looper of the calling thread, which is
     * the main thread when it is called from the UI.
     */
    private Handler getLastDiamonds() {
        if (handler3 == null) {
            handler3 = new Handler();
        }
        return handler3;
    }

    /**
     * Only called from phone code, because bottomSheetBehavior is null on tablets.
     */
    private void expandBottomSheet(int stateToExpand) {
        // expand only when collapsed (4); 3 is the expanded state
        int initialState = bottomSheetBehavior.getState();
        if (initialState == 4) {
            bottomSheetBehavior.setState(3);
        }
    }

    @Override
    public final Integer[] getExitAnimations() {
        // 1, 20 and 34 are the uiHidingHelper ids registered in this class for quests, the right
        // widgets and daily missions.
        return new Integer[] {
                26,
                20,
                21,
                22,
                1,
                34
        };
    }

    /**
     * Must name the same layout that onCreateView inflates.
     */
    @Override
    public final int getViewId() {
        return R.layout.view_village_forked;
    }

    @Override
    public final void onVillageShown() {
        // The order is removeEventListener then addValueEventListener on the query kept by
        // showLimitStartOffers. cleanupCallbacks only removes the listener and keeps the field, so
        // the same query is reused
        // here.
        if (this.chatQuery != null) {
            this.chatQuery.removeEventListener(this);
            this.chatQuery.addValueEventListener(this);
        }

        super.onVillageShown();
    }

    /**
     * Stops snapshot delivery but keeps chatQuery, so onVillageShown or the next
     * showLimitStartOffers can attach the listener again.
     */
    @Override
    public final void cleanupCallbacks() {
        super.cleanupCallbacks();
        if (this.chatQuery != null) {
            this.chatQuery.removeEventListener(this);
        }
    }

    /**
     * Reads the children of the last-message snapshot and shows a message only when it maps to a
     * non-null Message, differs from the one last shown, and arrives while the fragment is added
     * and the switcher exists.
     */
    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        try {
            // The query's data holds the chat's last message as its one child.
            for (DataSnapshot last : snapshot.getChildren()) {
                // getValue maps the child's fields onto ChatTabView.Message and throws a
                // DatabaseException when they cannot be mapped. The catch below stops such a
                // failure from leaving the listener.
                ChatTabView.Message message = last.getValue(ChatTabView.Message.class);
                // A message equal to lastChatMessage is skipped, so repeated deliveries of the
                // same data do not replay the switcher animation.
                if (message != null && (lastChatMessage == null || !message.equals(lastChatMessage)) && isAdded() &&
                        chatMsgSwitcher != null) {
                    lastChatMessage = message;
                    SpannableStringBuilder chatMessage = ChatTabView.buildMessageText(message,
                            PelriRelV6App.getInstance().getResources());
                    chatMsgSwitcher.setText(chatMessage);
                }
            }
        } catch (Exception e) {
            // Any exception while reading or showing a message is printed and dropped, and the
            // switcher keeps its previous text.
            e.printStackTrace();
        }
    }
}
