/*
 * Builds the shared village screen chrome: a diamond counter, an optional temporary-diamonds
 * group, a bottom menu bar and a one-line chat ticker, with subclasses supplying the bottom bar
 * items, the content layout and the menu and chat handling. The fragment's onCreateView inflates
 * the subclass content, then onChildLayoutReady finds and wires the views and registers the
 * animated parts with a UIHidingHelper. That helper is shown again on applyParams and onViewShown,
 * and hidden before dispatching away. The chat ticker listens to a Firebase query built in
 * updateChat, is detached in pauseView and reattached in onViewShown, and onDataChange pushes each
 * new message into the TextSwitcher.
 */
package app.village3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.IOAnimatedImageView;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.UIHidingHelper;
import org.pelrirel.android.v6.mvc.view.ViewContract;
import org.pelrirel.android.v6.mvc.view.chat.ChatTabView;
import org.pelrirel.android.v6.mvc.view.village.IOVillageView;
import org.pelrirel.android.v6.util.ActivityDispatchRegistry;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LazyFlag;
import org.pelrirel.android.v6.util.ViewUtils2;

import app.chat.ui.ChatTabConfig;
import app.mvc.model.Presenter;
import app.ui.widget.Toasts;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import zenvolio.FirebaseHelper;
import timer.CountdownTimer;
import viewtree.GlobalLayoutRegistrar;

/**
 * Base for village screens; implements ValueEventListener so the instance itself receives the chat
 * query's updates in onDataChange.
 */
public abstract class BaseVillageBarView<E extends Serializable, C extends Presenter>
        extends AbstractView<E, C>
        implements ValueEventListener {
    public LinearLayout sideBarLayout;
    public TextView messagesText;
    public TextView settingsText;
    public RelativeLayout menuItemLayout;
    public TextView menuItemText1;
    public TextView menuItemText2;
    public TextView menuItemText3;
    public TextView menuItemText5;
    public TextView menuItemText7;
    public TextView menuItemText8;
    public TextView menuItemText10;
    public TextView menuItemText11;
    public TextView badgeText;
    public TextView diamondText;
    public ImageView chatArrowToggle;
    public View temporaryDiamondsGroup;
    public TextView temporaryDiamondsCount;
    public TextView temporaryDiamondsTime;
    /**
     * Countdown timer held by the view; onDestroyView cancels it if set.
     */
    public CountdownTimer resourceHandle;
    public UIHidingHelper hidingHelper;
    public View diamondLayout;
    public ImageView diamondIcon;
    public TextSwitcher chatMessageSwitcher;
    public IOVillageView villageView;
    public View leftCurtain;
    public View rightCurtain;
    public ViewGroup chatGroup;
    /**
     * Time in milliseconds of the last back press that showed the exit toast, used by closeView to
     * detect a second press.
     */
    public long lastBackPressTime;
    /**
     * Duration from resources, used for the diamond layout slide in runCallback.
     */
    public int sideAnimDuration;
    /**
     * Message whose text the chat ticker was last built from; onDataChange compares incoming
     * messages against it to skip repeats.
     */
    public ChatTabView.Message lastChatMessage;
    /**
     * Current chat query this view is registered on, or null until updateChat finds an active
     * chat.
     */
    public Query chatNotifier;
    public TextView inactiveTitle;
    /**
     * Sender ids checked in onDataChange; a message from a listed sender does not replace the
     * shown message.
     */
    public final ArrayList chatUserIds;
    /**
     * One shared listener serves the diamond layout and every bottom bar icon, told apart by their
     * Integer tags.
     */
    public final MenuClickListener menuClickListener;

    public BaseVillageBarView() {
        chatUserIds = new ArrayList<>();
        menuClickListener = new MenuClickListener(this);
    }

    /**
     * Animates an int from a to b over 300 ms; MarginAnimatorListener applies each value to the
     * given menu layout params, and ArrowRotateEndListener receives the target b once the
     * animation ends.
     */
    public static void animateLayoutParams(final BaseVillageBarView bar, final
    LinearLayout.LayoutParams menuLayoutParams, int a, int b) {
        ValueAnimator animator = ValueAnimator.ofInt(a, b);
        animator.addUpdateListener(new MarginAnimatorListener(bar, menuLayoutParams));
        animator.setDuration(300L);
        animator.addListener(new ArrowRotateEndListener(bar, b));
        animator.start();
    }

    /**
     * Casts the view's controller to Presenter for callers that hold only the raw bar type.
     */
    public static Presenter controllerOf(BaseVillageBarView view) {
        return (Presenter) view.controller;
    }

    public final boolean isFullScreen() {
        return true;
    }

    /**
     * Phones are locked to portrait; tablets may rotate.
     */
    public final boolean isPortraitOnly() {
        return !DisplayUtils.isTablet(PelriRelV6App.instance);
    }

    public final boolean hasActionBar() {
        return false;
    }

    /**
     * Subclasses fill the bottom bar, typically with items from createBottomBarItem; called after
     * the bar is registered with the hiding helper.
     */
    public abstract void initBottomBar(View bottomBar);

    /**
     * Runs after the root layout exists. Each lookup below needs the matching id in the layout, or
     * a later call on the view fails with a null reference.
     */
    @Override
    public void onChildLayoutReady(View rootView) {
        this.sideAnimDuration = this.getResources().getInteger(R.integer.village_side_elements_initial_anim_duration);
        this.hidingHelper = new UIHidingHelper();
        this.diamondLayout = rootView.findViewById(R.id.diamond_layout_outer_forked);
        // Tag -1 makes MenuClickListener run the diamond fade instead of onMenuItemClicked.
        this.diamondLayout.setTag(-1);
        this.diamondLayout.setOnClickListener(this.menuClickListener);
        this.hidingHelper.register(5, this.diamondLayout, R.anim.item_right_enter_animation, R.anim.item_right_exit_animation, this.getActivity());
        View rightOrnament = this.diamondLayout.findViewById(R.id.top_bar_side_ornament_right);
        ViewTreeObserver vto = this.diamondLayout.getViewTreeObserver();
        GlobalLayoutRegistrar globalLayoutRegistrar = new GlobalLayoutRegistrar(vto);
        // The slide-in listener is given the registrar as well as the ornament view, so it can
        // reach the registrar once layout has happened.
        globalLayoutRegistrar.addListener(new SlideInOnLayoutListener(this, rightOrnament, globalLayoutRegistrar));
        this.diamondIcon = (ImageView) rootView.findViewById(R.id.diamond_icon);
        // The icon drawable must be an AnimationDrawable or this cast throws; it is started only
        // if not already running, so repeated layout passes do not restart it.
        AnimationDrawable animation = (AnimationDrawable) this.diamondIcon.getDrawable();
        if (!animation.isRunning()) {
            animation.start();
        }

        this.diamondText = (TextView) this.diamondLayout.findViewById(R.id.diamond_text);
        this.temporaryDiamondsGroup = rootView.findViewById(R.id.temp_diamonds_group);
        this.temporaryDiamondsGroup.setOnClickListener(new DiamondsGroupClickListener(this));
        this.temporaryDiamondsCount = (TextView) rootView.findViewById(R.id.temp_diamonds_count);
        this.temporaryDiamondsTime = (TextView) rootView.findViewById(R.id.temp_diamonds_time);
        View bottomBar = rootView.findViewById(R.id.bottom_bar_include);
        this.hidingHelper.register(1, bottomBar, R.anim.footer_enter_animation, R.anim.footer_exit_animation, this.getActivity());
        // The subclass builds its bar only after the helper registration above, which uses key 1
        // for the bottom bar and 5 for the diamond layout.
        this.initBottomBar(bottomBar);

        PelriRelV6App.currentVillageType = 0;
        this.leftCurtain = rootView.findViewById(R.id.left_curtain);
        this.rightCurtain = rootView.findViewById(R.id.right_curtain);
        // The 3D village is a child fragment declared in the layout; the listener also gets the
        // LazyFlag state and true.
        this.villageView = (IOVillageView) this.getChildFragmentManager().findFragmentById(R.id.village_main_view_3d);
        this.villageView.setListener(new VillageIOListener(this), LazyFlag.isEnabled(), true);
        this.inactiveTitle = (TextView) rootView.findViewById(R.id.village_inactive_content_title);
        this.inactiveTitle.setText(this.getTitle());
        // Subclass view setup runs before the chat section, so it still runs when the layout has
        // no chat ticker.
        this.setupViews(rootView);
        this.chatMessageSwitcher = (TextSwitcher) rootView.findViewById(R.id.chat_msg);
        // Layouts without a chat ticker stop here, so chatGroup and chatArrowToggle stay null and
        // later chat calls find nothing to change.
        if (this.chatMessageSwitcher == null) {
            return;
        }

        // The chat ticker is wired only when the Google Play store config supports Google
        // services; otherwise the chat area is just hidden.
        boolean chatAvailable = ReleaseConfigurations.Store.GOOGLE_PLAY.isFeatureSupported(ReleaseConfigurations.Feature.GOOGLE_SERVICES);
        if (chatAvailable) {
            // The factory must be set before setText is used on the switcher in onDataChange,
            // since TextSwitcher builds its child views through it.
            this.chatMessageSwitcher.setFactory(new ChatSwitcherViewFactory(this));
            Animation in = AnimationUtils.loadAnimation(this.getContext(), android.R.anim.slide_in_left);
            Animation out = AnimationUtils.loadAnimation(this.getContext(), android.R.anim.slide_out_right);
            this.chatMessageSwitcher.setInAnimation(in);
            this.chatMessageSwitcher.setOutAnimation(out);
            this.chatMessageSwitcher.setOnClickListener(new ChatClickListener(this));
            // Unlike the bar and diamond layout, the chat ticker is registered under its own view
            // id as the key.
            this.hidingHelper.register(R.id.chat_msg, this.chatMessageSwitcher, R.anim.chat_enter_animation, R.anim.chat_exit_animation, this.getActivity());
            FirebaseHelper.initAuth(new AuthRefreshListener(this));
            // Only tablets have the collapsible chat panel with an arrow toggle; its slide
            // callback waits until the switcher has been measured.
            if (DisplayUtils.isTablet(this.getActivity())) {
                this.chatArrowToggle = (ImageView) rootView.findViewById(R.id.chat_arrow_toggle_btn);
                this.chatGroup = (ViewGroup) rootView.findViewById(R.id.chat_group);
                ImageButton chatButton = (ImageButton) rootView.findViewById(R.id.chat_toggle_btn);
                chatButton.setOnClickListener(new SlideToggleClickListener(this));
                ViewUtils2.whenSizeKnown(this.chatMessageSwitcher, new PanelSlideCallback(this));
            }
            // Visibility follows whether the chat config is already loaded; updateChat changes it
            // later as the config becomes known.
            boolean chatActive = ChatTabConfig.isLoaded;
            if (chatActive) {
                setChatVisibility(View.VISIBLE);
            } else {
                setChatVisibility(View.GONE);
            }
        } else {
            // The group is looked up here too so setChatVisibility can hide it on tablets.
            this.chatGroup = (ViewGroup) rootView.findViewById(R.id.chat_group);
            setChatVisibility(View.GONE);
        }
    }

    public abstract void setupViews(View rootView);

    @Override
    public final int getViewId() {
        return R.layout.view_village_inactive_forked;
    }

    /**
     * Inflates one bottom bar item with its icon scaled to 0.8, tags the icon with tag so
     * MenuClickListener passes it to onMenuItemClicked, and stores the label in the field matching
     * that tag. Tags without a case, such as 6 or 9, get no stored label.
     */
    public final RelativeLayout createBottomBarItem(int iconId, int textId, int tag) {
        RelativeLayout v = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.bottom_bar_menu_item_forked, null);
        IOAnimatedImageView menuImage = (IOAnimatedImageView) v.findViewById(R.id.bottom_bar_menu_item_image);
        menuImage.setImageResource(iconId);
        menuImage.setScaleX(0.8F);
        menuImage.setScaleY(0.8F);
        menuImage.setTag(tag);
        menuImage.setOnClickListener(this.menuClickListener);
        TextView menuTextView = (TextView) v.findViewById(R.id.bottom_bar_menu_item_text);
        menuTextView.setText(getStringRes(textId));
        switch (tag) {
            case 0:
                messagesText = menuTextView;
                break;
            case 1:
                menuItemText1 = menuTextView;
                break;
            case 2:
                menuItemText2 = menuTextView;
                break;
            case 3:
                menuItemText3 = menuTextView;
                break;
            case 4:
                settingsText = menuTextView;
                break;
            case 5:
                menuItemText5 = menuTextView;
                break;
            case 7:
                menuItemText7 = menuTextView;
                break;
            case 8:
                menuItemText8 = menuTextView;
                break;
            case 10:
                menuItemText10 = menuTextView;
                break;
            case 11:
                menuItemText11 = menuTextView;
        }
        // Only the messages item (tag 0) carries a badge view.
        if (tag == 0) {
            badgeText = (TextView) v.findViewById(R.id.bottom_bar_menu_item_badge);
        }

        int densityBucket = DisplayUtils.getDensityBucket();
        boolean isTablet = DisplayUtils.isTablet(getActivity());
        // Phones in density buckets 1 or 2 get the smaller padding set; tablets in those buckets
        // still use the default set.
        boolean isForcedSmallDensity = !isTablet
                && (densityBucket == 1 || densityBucket == 2);
        int padTop;
        int padBottom;
        int padLeft;
        int padRight;
        // The settings item (tag 4) gets an extra icon inset and its own padding regardless of
        // device or density.
        if (tag == 4) {
            menuImage.setPadding(
                    getResources().getDimensionPixelOffset(R.dimen.dp7),
                    getResources().getDimensionPixelOffset(R.dimen.dp2),
                    0,
                    0);
            padTop = getResources().getDimensionPixelOffset(R.dimen.dp6);
            padRight = getResources().getDimensionPixelOffset(R.dimen.dp6);
            padBottom = getResources().getDimensionPixelOffset(R.dimen.dp2);
            padLeft = 0;
        } else if (isForcedSmallDensity) {
            padLeft = getResources().getDimensionPixelOffset(R.dimen.dp2);
            padTop = getResources().getDimensionPixelOffset(R.dimen.dp2);
            padBottom = 0;
            padRight = 0;
        } else {
            padTop = getResources().getDimensionPixelOffset(R.dimen.dp10);
            padLeft = getResources().getDimensionPixelOffset(R.dimen.dp2);
            padBottom = 0;
            padRight = getResources().getDimensionPixelOffset(R.dimen.dp10);
        }
        v.setPadding(padTop, padLeft, padRight, padBottom);
        // The item with tag 2 is kept as menuItemLayout for later access.
        if (tag == 2) {
            menuItemLayout = v;
        }
        // On phones each item gets weight 1 so the items split the bar width equally; tablets keep
        // the layout params from inflation.
        if (!isTablet) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.weight = 1.0F;
            v.setLayoutParams(params);
        }
        return v;
    }

    @Override
    public final void onDataChange(DataSnapshot event) {
        ChatTabView.Message message = event.getValue(ChatTabView.Message.class);
        if (message != null && (this.lastChatMessage == null || !message.equals(this.lastChatMessage))) {
            Integer userId = message.getUserId();
            SpannableStringBuilder text;
            // For a sender in chatUserIds, the text is rebuilt from the previously stored message,
            // which stays unchanged; any other sender's message is first stored as lastChatMessage
            // and then shown.
            if (this.chatUserIds.contains(userId)) {
                text = ChatTabView.buildMessageText(this.lastChatMessage, PelriRelV6App.instance.getResources());
            } else {
                text = ChatTabView.buildMessageText(this.lastChatMessage = message, PelriRelV6App.instance.getResources());
            }

            this.chatMessageSwitcher.setText(text);
        }
    }

    @Override
    public final void pauseView() {
        super.pauseView();
        if (this.chatNotifier != null) {
            this.chatNotifier.removeEventListener(this);
        }

    }

    @Override
    public void applyParams(Bundle params) {
        super.applyParams(params);
        this.enableLayout();
        if (this.hidingHelper != null) {
            this.hidingHelper.show(null);
        }
    }

    public void onDiamondsClicked() {
    }

    @Override
    public void onRefreshUi() {
        this.updateChat();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup contentContainer = (ViewGroup) rootView.findViewById(R.id.village_inactive_content);
        inflater.inflate(this.getContentLayoutId(), contentContainer);
        return rootView;
    }

    public abstract int getContentLayoutId();

    @Override
    public final void refreshView(Bundle params) {
    }

    public abstract Map<String, String> getTrackingParams();

    public abstract boolean isTrackingEnabled();

    @Override
    public final void runCallback(String className, ViewContract.Callback callback) {
        Class activityClass = ActivityDispatchRegistry.getActivityClassFor(className);
        if (DispatcherActivity.class.equals(activityClass)) {
            HidingFinishedCallback hidingCallback = new HidingFinishedCallback(callback);
            // hide returns false when there is nothing to animate out, so the callback is invoked
            // directly to keep the navigation from stalling.
            if (!this.hidingHelper.hide(hidingCallback)) {
                hidingCallback.onFinished();
            }

        } else if (!this.getClass().getCanonicalName().equals(className) && MainGameActivity.class.equals(activityClass)) {
            View diamondLayout = this.diamondLayout;
            AnimationEndCallback endCallback = new AnimationEndCallback(callback);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) diamondLayout.getLayoutParams();
            ValueAnimator animator = ValueAnimator.ofInt(layoutParams.rightMargin, 0);
            animator.addUpdateListener(new LayoutMarginUpdateListener(layoutParams, diamondLayout));
            animator.addListener(endCallback);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.setDuration(this.sideAnimDuration);
            animator.start();
        } else {
            if (callback != null) {
                callback.proceed();
            }

        }
    }

    public final boolean isLoginView() {
        return true;
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();
        // Removing before adding keeps the listener from being registered twice on the same query.
        if (this.chatNotifier != null) {
            this.chatNotifier.removeEventListener(this);
            this.chatNotifier.addValueEventListener(this);
        }

        // Elements hidden by runCallback before leaving are shown again on return.
        if (this.hidingHelper != null && this.hidingHelper.areAllHidden()) {
            this.hidingHelper.show(null);
        }

    }

    @Override
    public final void closeView() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - this.lastBackPressTime > 1000L) {
            this.lastBackPressTime = currentTime;
            Toasts.showToast(this.getActivity(), this.getStringRes(R.string.exit_app_notify_text), Toast.LENGTH_LONG);
        } else {
            this.getActivity().moveTaskToBack(true);
        }
    }

    public abstract void onMenuItemClicked(int menuId);

    public abstract void onChatClicked();

    @Override
    public final void onDestroyView() {
        if (this.resourceHandle != null) {
            this.resourceHandle.cancel();
        }

        super.onDestroyView();
    }

    /**
     * Tablets toggle the whole chat group, phones only the ticker; a null target is skipped.
     */
    public void setChatVisibility(int visibility) {
        if (DisplayUtils.isTablet(PelriRelV6App.instance)) {
            if (this.chatGroup != null) {
                this.chatGroup.setVisibility(visibility);
            }
        } else if (this.chatMessageSwitcher != null) {
            this.chatMessageSwitcher.setVisibility(visibility);
        }

    }

    /**
     * Relies on the items with tags 0 and 4 having been created, since both label fields are used
     * without null checks.
     */
    public void refreshMenuLabels() {
        this.settingsText.setText(this.getStringRes(R.string.menu_item_settings));
        this.messagesText.setText(this.getStringRes(R.string.menu_item_messages));
    }

    /**
     * Rebuilds the chat subscription. Nothing happens without an active session, a chat ticker and
     * a model, or when Google services are unsupported.
     */
    public final void updateChat() {
        if (PelriRelV6App.sessionActive && this.chatMessageSwitcher != null && this.model != null) {
            String chatFrequencyConfig;
            if (!ReleaseConfigurations.Store.GOOGLE_PLAY.isFeatureSupported(ReleaseConfigurations.Feature.GOOGLE_SERVICES)) {
                return;
            }

            if (!ChatTabConfig.isLoaded) {
                this.setChatVisibility(View.GONE);
            } else {
                Map<String, String> trackableParams = this.getTrackingParams();
                // The config is loaded with the subclass tracking params, and the new-messages
                // flag is set from isTrackingEnabled before the active chat is read.
                ChatTabConfig.loadChatConfig(trackableParams);
                ChatTabConfig.hasNewMessages = this.isTrackingEnabled();
                chatFrequencyConfig = ChatTabConfig.getActiveChat();
                // No active chat means the ticker is hidden and any existing query listener is
                // left as it is.
                if (chatFrequencyConfig == null) {
                    this.setChatVisibility(View.GONE);
                } else {
                    Query newChatNotifier = FirebaseHelper.getDatabaseReference(chatFrequencyConfig);
                    // The old query is detached first so it stops delivering updates to this view
                    // once replaced.
                    if (this.chatNotifier != null) {
                        this.chatNotifier.removeEventListener(this);
                    }

                    // Only the latest message is listened to
                    this.chatNotifier = newChatNotifier.limitToLast(1);
                    this.chatNotifier.addValueEventListener(this);
                }
            }
        }
    }

    @Override
    public final void onLocaleChanged(Locale locale) {
        this.inactiveTitle.setText(this.getTitle());
        this.refreshMenuLabels();
    }

    /**
     * Adapts a possibly null ViewContract callback to the hiding helper's finish listener.
     */
    public static final class HidingFinishedCallback implements UIHidingHelper.Listener {
        public final ViewContract.Callback callback;

        public HidingFinishedCallback(ViewContract.Callback callback) {
            this.callback = callback;
        }

        @Override
        public final void onFinished() {
            if (this.callback != null) {
                this.callback.proceed();
            }
        }
    }

    /**
     * Proceeds with a possibly null ViewContract callback when the diamond slide animation ends.
     */
    public static final class AnimationEndCallback extends AnimatorListenerAdapter {
        public final ViewContract.Callback callback;

        public AnimationEndCallback(ViewContract.Callback callback) {
            this.callback = callback;
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (callback != null) {
                callback.proceed();
            }
        }
    }

    /**
     * Handles clicks through SafeClickListener; only Integer tags are acted on, other tags are
     * ignored.
     */
    public final class MenuClickListener extends SafeClickListener {
        /**
         * Always the enclosing view, since the one instance is created in the constructor with
         * this.
         */
        private final BaseVillageBarView<E, C> owner;

        public MenuClickListener(BaseVillageBarView bar) {
            owner = bar;
        }

        @Override
        public final void onSafeClick(View v) {
            Object tag = v.getTag();
            if (tag instanceof Integer) {
                int menuId = (Integer) tag;
                // The layout is disabled before any action; applyParams enables it again.
                this.owner.disableLayout();
                // Tag -1 is the diamond layout: the diamond icon fades from 0.2 to full opacity
                // over 300 ms, and DiamondFadeEndListener receives the end of the fade.
                if (menuId == -1) {
                    AlphaAnimation animation = new AlphaAnimation(0.2F, 1.0F);
                    animation.setDuration(300L);
                    animation.setAnimationListener(new DiamondFadeEndListener(owner));
                    BaseVillageBarView.this.diamondIcon.startAnimation(animation);
                } else {
                    this.owner.onMenuItemClicked(menuId);
                }

            }
        }
    }
}
