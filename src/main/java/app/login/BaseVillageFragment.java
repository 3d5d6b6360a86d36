/*
 * Builds the village screen's footer: it inflates bottom-bar menu items, keeps their labels in
 * inherited text fields so they can be relabelled on a locale change, and wires a one-line chat
 * ticker fed by a Firebase query. setupFooter must run before onRefreshUi, because subscribeChat
 * does nothing while chatSwitcher is null. onRefreshUi then applies a fixed village model and
 * subscribes to the latest message of the active chat. onDataChange swaps the ticker text on each
 * update, and onDestroy detaches the listener. Tablets and phones differ in which container gets
 * the extra bar item and which view setChatVisibility shows or hides.
 */
package app.login;

import android.animation.ValueAnimator;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.custom.view.IOAnimatedImageView;
import org.pelrirel.android.v6.mvc.view.chat.ChatTabView;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.ViewUtils2;
import org.pelrirel.village.entity.VillageModel;

import org.pelrirel.android.v6.util.firebase.FirebaseUtils;
import app.chat.ui.ChatTabConfig;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import app.mvc.model.Presenter;

/**
 * Base fragment for the village screen with its bottom menu bar and chat ticker,
 * laid out differently for phones and tablets.
 */
public abstract class BaseVillageFragment<E extends Serializable, C extends Presenter> extends VillageBaseFragment<E, C> implements ValueEventListener {

    public LinearLayout bottomBar;
    public ViewGroup chatGroup;
    public ImageView chatArrowToggle;
    public TextSwitcher chatSwitcher;
    public Query chatSubscription;
    public ChatTabView.Message lastChatMessage;
    /**
     * User ids whose incoming messages are not shown; onDataChange re-renders the last accepted
     * message instead. The list starts empty, so every message is shown until ids are added.
     */
    public final ArrayList<Integer> userIds = new ArrayList<>();
    public ImageView realmOverImage;
    public TextView realmOverDiamondsLabel2;

    public abstract void refreshVillage();

    /**
     * Runs a 300 ms integer animation from start to end. LeftMarginAnimator gets each frame
     * together with the given layout params, and RotationEndListener is given the end value for
     * when the animation finishes.
     */
    public static void animateLayoutHeight(BaseVillageFragment fragment,
                                           LinearLayout.LayoutParams params,
                                           int start,
                                           int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new LeftMarginAnimator(fragment, params));
        animator.setDuration(300);
        animator.addListener(new RotationEndListener(fragment, end));
        animator.start();
    }

    @Override
    public void onRefreshUi() {
        if (villageView != null) {
            // Builds the model from fixed constants rather than live village data; this is skipped
            // when the village view does not exist yet.
            VillageModel villageModel = new VillageModel(101, 1, new LinkedList<>(), "/stage_3/b_1.jpg", false);
            villageView.applyModel(villageModel);
        }
        resetBackgroundPadding();
        // subscribeChat removes any earlier listener before adding a new one, so repeated
        // refreshes keep a single subscription.
        subscribeChat();
    }

    @Override
    public int getViewId() {
        return R.layout.background_village_forked;
    }

    @Override
    public final boolean usesCustomState() {
        return DisplayUtils.isTablet(getActivity());
    }

    @Override
    public final void setupFooter(View v) {
        if (!DisplayUtils.isTablet(getActivity())) {
            // On phones the title-bar button is hidden but keeps its space, since INVISIBLE does
            // not collapse it from the layout.
            titleBarButton.setVisibility(View.INVISIBLE);
        }
        View footer = v.findViewById(R.id.bottom_bar_include);
        // Registers the footer with the hiding helper under key 1 so it slides in and out with
        // these animations; the chat ticker is registered further down under its view id.
        hidingHelper.register(1, footer, R.anim.footer_enter_animation_forked, R.anim.footer_exit_animation_forked, getActivity());
        realmOverDiamondsLabel2 = v.findViewById(R.id.realm_over_diamonds_label);
        realmOverImage = v.findViewById(R.id.realm_over_img);
        ReleaseConfigurations.Store store = ReleaseConfigurations.Store.GOOGLE_PLAY;
        // The image view is optional in the layout, and the drawable is picked from the release
        // store.
        if (realmOverImage != null) {
            if (store.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC)) {
                realmOverImage.setImageResource(R.drawable.realm_over_main_image_ar);
            }
            else {
                realmOverImage.setImageResource(R.drawable.realm_over_main_image_low);
            }
        }
        ViewGroup menuLayout = (RelativeLayout) footer.findViewById(R.id.footer_global_map_layout);
        // Clears the container before adding the settings item, so a repeated setupFooter call
        // does not stack a second copy here.
        menuLayout.removeAllViews();
        // Id 9 also stores this item's label in titleText and gives the item the settings-specific
        // padding in createBottomBarItem.
        ViewGroup settings = createBottomBarItem(R.drawable.img_menu_settings, R.string.menu_item_settings, 9);
        menuLayout.addView(settings);
        if (DisplayUtils.isTablet(getActivity())) {
            setupGlobalBottomBar(footer);
        }
        else {
            setupSingleBottomBar(footer);
        }
        chatSwitcher = (TextSwitcher) v.findViewById(R.id.chat_msg);
        // Layouts without a chat ticker skip all chat setup, and chatSwitcher stays null, so
        // subscribeChat later returns at once.
        if (chatSwitcher == null) {
            return;
        }
        if (!store.isFeatureSupported(ReleaseConfigurations.Feature.GOOGLE_SERVICES)) {
            // The chat group is looked up so that setChatVisibility can hide it on tablets; on
            // phones it hides the switcher itself.
            chatGroup = (ViewGroup) v.findViewById(R.id.chat_group);
            setChatVisibility(View.GONE);
            return;
        }
        chatSwitcher.setFactory(new LanguageTextViewFactory(this));
        Animation i = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left);
        Animation o = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right);
        chatSwitcher.setInAnimation(i);
        chatSwitcher.setOutAnimation(o);
        chatSwitcher.setOnClickListener(new ClickForwarder(this));
        hidingHelper.register(R.id.chat_msg, chatSwitcher, R.anim.chat_enter_animation, R.anim.chat_exit_animation, getActivity());
        // Starts anonymous sign-in, and FirebaseAuthListener receives the result.
        FirebaseUtils.signInAnonymously(new FirebaseAuthListener(this));
        if (DisplayUtils.isTablet(getActivity())) {
            chatArrowToggle = (ImageView) v.findViewById(R.id.chat_arrow_toggle_btn);
            chatGroup = (ViewGroup) v.findViewById(R.id.chat_group);
            ImageButton chatVisibilityToggle = (ImageButton) v.findViewById(R.id.chat_toggle_btn);
            chatVisibilityToggle.setOnClickListener(new MarginToggleListener(this));
            // Slide positioning needs the switcher's measured size, so it waits until layout has
            // measured it.
            ViewUtils2.whenSizeKnown(chatSwitcher, new SlidePositionListener(this));
        }
        // The initial visibility follows whether the chat configuration has loaded; subscribeChat
        // sets it again once a chat id is known.
        if (ChatTabConfig.isLoaded) {
            setChatVisibility(View.VISIBLE);
        }
        else {
            setChatVisibility(View.GONE);
        }
    }

    @Override
    public final void onDataChange(DataSnapshot event) {
        ChatTabView.Message message = event.getValue(ChatTabView.Message.class);
        // Ignores null snapshots, repeats of the last accepted message and updates that arrive
        // while the fragment is not added.
        if (message == null || message.equals(lastChatMessage)) {
            return;
        } else if (!isAdded()) {
            return;
        }
        SpannableStringBuilder text = null;
        Integer id = message.getUserId();
        // Messages from these users keep showing the previous message
        if (userIds.contains(id)) {
            text = ChatTabView.buildMessageText(lastChatMessage, PelriRelV6App.instance.getResources());
        }
        else {
            // Only accepted messages update lastChatMessage, which is also what the duplicate
            // check above compares against.
            lastChatMessage = message;
            text = ChatTabView.buildMessageText(lastChatMessage, PelriRelV6App.instance.getResources());
        }
        // Setting the text plays the slide-out and slide-in animations set up in setupFooter.
        chatSwitcher.setText(text);
    }

    @Override
    public final boolean isLoginView() {
        return true;
    }

    @Override
    public final void updateMenuLabels(HorizontalScrollMenu menu) {
        // Each label field is null unless createBottomBarItem was called with its id, so only
        // items present in the bar are relabelled. The fields match the id mapping there; for
        // example, id 16 fills balanceText, which gets the messages string.
        if (titleText != null) {
            titleText.setText(getStringRes(R.string.menu_item_settings));
        }
        if (balanceText != null) {
            balanceText.setText(getStringRes(R.string.menu_item_messages));
        }
        if (rankText != null) {
            rankText.setText(getStringRes(R.string.menu_item_premium));
        }
        if (timeText != null) {
            timeText.setText(getStringRes(R.string.menu_item_rankings));
        }
        if (statusText != null) {
            statusText.setText(getStringRes(R.string.menu_item_castles));
        }
        if (scoreText != null) {
            scoreText.setText(getStringRes(R.string.menu_item_change_realm));
        }
        if (subtitleText != null) {
            subtitleText.setText(getStringRes(R.string.menu_item_other));
        }
        if (nameText != null) {
            nameText.setText(getStringRes(R.string.menu_item_help));
        }
        if (levelText != null) {
            levelText.setText(getStringRes(R.string.menu_item_logout));
        }
        if (hintText != null) {
            hintText.setText(getStringRes(R.string.menu_item_realm_info));
        }
    }

    public void setupGlobalBottomBar(View containerView) {
        bottomBar = containerView.findViewById(R.id.bottom_bar_container);
        // On tablets the global-map item is added but kept INVISIBLE, so it holds its slot without
        // being shown or receiving taps.
        ViewGroup globalMapItem = createBottomBarItem(R.drawable.img_menu_global, R.string.menu_item_global, 99);
        bottomBar.addView(globalMapItem);
        globalMapItem.setVisibility(View.INVISIBLE);
    }

    public void setupSingleBottomBar(View containerView) {
        bottomBar = containerView.findViewById(R.id.bottom_bar_items_container);
        // With id 16, createBottomBarItem also captures the messages badge from this item.
        ViewGroup messagesItem = createBottomBarItem(R.drawable.img_menu_messages, R.string.menu_item_messages, 16);
        bottomBar.addView(messagesItem);
    }

    public final RelativeLayout createBottomBarItem(int itemIcon, int itemText, int menuItemId) {
        int paddingLeft = 0;
        int paddingTop = 0;
        int paddingRight = 0;
        int paddingBottom = 0;
        LayoutInflater li = getActivity().getLayoutInflater();
        // Inflated with no parent, so the XML root's layout params are not applied; on phones
        // explicit weighted params are set at the end.
        RelativeLayout menuItemLayout = (RelativeLayout) li.inflate(R.layout.bottom_bar_menu_item_forked, null);
        IOAnimatedImageView itemImage = menuItemLayout.findViewById(R.id.bottom_bar_menu_item_image);
        itemImage.setImageResource(itemIcon);
        itemImage.setScaleX(0.8f);
        itemImage.setScaleY(0.8f);
        // The shared clickListener receives the menu id through this tag.
        itemImage.setTag(menuItemId);
        itemImage.setOnClickListener(clickListener);
        TextView itemLabel = menuItemLayout.findViewById(R.id.bottom_bar_menu_item_text);
        itemLabel.setText(getStringRes(itemText));
        // Remembers the label view for each id so that updateMenuLabels can retranslate it; ids
        // not listed, such as 99, keep only their initial text.
        switch (menuItemId) {
            case 8:
                timeText = itemLabel;
                break;
            case 6:
                statusText = itemLabel;
                break;
            case 9:
                titleText = itemLabel;
                break;
            case 14:
                rankText = itemLabel;
                break;
            case 16:
                balanceText = itemLabel;
                break;
            case 15:
                subtitleText = itemLabel;
                break;
            case 10:
                scoreText = itemLabel;
                break;
            case 11:
                levelText = itemLabel;
                break;
            case 12:
                nameText = itemLabel;
                break;
            case 13:
                hintText = itemLabel;
                break;
            default:
                break;
        }
        if (menuItemId == 16) {
            messagesBadge = menuItemLayout.findViewById(R.id.bottom_bar_menu_item_badge);
        }

        int densityBucket = DisplayUtils.getDensityBucket();
        boolean tablet = DisplayUtils.isTablet(getActivity());
        // Phones in the two lowest density buckets get compact item padding
        boolean compactButtons = densityBucket == 1 || densityBucket == 2;
        // The result is compact only on phones in bucket 1 or 2; any tablet gets normal padding.
        if (!tablet && compactButtons) {
            compactButtons = true;
        }
        else {
            compactButtons = false;
        }
        // The settings item (id 9) takes precedence over compact mode: its icon gets its own
        // offset, and the item gets dp6 padding on both sides plus dp2 at the bottom.
        if (menuItemId == 9) {
            itemImage.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp7), getResources().getDimensionPixelOffset(R.dimen.dp2), 0, 0);
            paddingLeft = getResources().getDimensionPixelOffset(R.dimen.dp6);
            paddingTop = 0;
            paddingRight = getResources().getDimensionPixelOffset(R.dimen.dp6);
            paddingBottom = getResources().getDimensionPixelOffset(R.dimen.dp2);
        }
        else if (compactButtons) {
            paddingLeft = getResources().getDimensionPixelOffset(R.dimen.dp2);
            paddingTop = getResources().getDimensionPixelOffset(R.dimen.dp2);
            paddingRight = 0;
            paddingBottom = 0;
        }
        else {
            paddingLeft = getResources().getDimensionPixelOffset(R.dimen.dp10);
            paddingTop = getResources().getDimensionPixelOffset(R.dimen.dp2);
            paddingRight = getResources().getDimensionPixelOffset(R.dimen.dp10);
            paddingBottom = 0;
        }
        menuItemLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // Id 10 is also kept as the fragment's changeRealmButton.
        if (menuItemId == 10) {
            changeRealmButton = menuItemLayout;
        }
        if (!tablet) {
            // On phones each item gets layout weight 1, so the items share the bar width equally.
            menuItemLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        }
        return menuItemLayout;
    }

    public void setChatVisibility(int visibility) {
        // Tablets show or hide the whole chat group, while phones toggle only the switcher; if
        // that view is null, nothing changes.
        if (DisplayUtils.isTablet(PelriRelV6App.instance)) {
            if (chatGroup != null) {
                chatGroup.setVisibility(visibility);
            }
        } else {
            View chatMessages = chatSwitcher;
            if (chatMessages != null) {
                chatMessages.setVisibility(visibility);
            }
        }
    }

    public abstract Map<String, String> getChatSettings();

    public abstract boolean isChatAllowed();

    public final void subscribeChat() {
        // Needs an active session, a chat ticker from setupFooter and a model; otherwise it
        // returns and leaves the visibility as it is.
        if (!PelriRelV6App.sessionActive || chatSwitcher == null || model == null) {
            return;
        }
        if (!ReleaseConfigurations.Store.GOOGLE_PLAY.isFeatureSupported(ReleaseConfigurations.Feature.GOOGLE_SERVICES)) {
            return;
        }
        if (ChatTabConfig.isLoaded) {
            // The settings and the chat permission come from the subclass and are pushed into the
            // shared ChatTabConfig before the active chat id is read.
            ChatTabConfig.loadChatConfig(getChatSettings());
            ChatTabConfig.hasNewMessages = isChatAllowed();
            String chatId = ChatTabConfig.getActiveChat();
            if (chatId != null) {
                Query ct = FirebaseUtils.getReference(chatId);
                if (chatSubscription != null) {
                    // Detaching the old query first stops onDataChange from receiving updates from
                    // two queries at once.
                    chatSubscription.removeEventListener(this);
                }
                // Listen to the latest message only
                chatSubscription = ct.limitToLast(1);
                chatSubscription.addValueEventListener(this);
                setChatVisibility(View.VISIBLE);
                return;
            }
            setChatVisibility(View.GONE);
            return;
        }
        setChatVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Removing the listener here stops Firebase callbacks into the destroyed fragment.
        if (chatSubscription != null) {
            chatSubscription.removeEventListener(this);
            chatSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLocaleChanged(Locale locale) {
        super.onLocaleChanged(locale);
        // The title goes to inactiveTitle on tablets and through setTitle on phones; the
        // bottom-menu labels are then rewritten in the new locale.
        if (DisplayUtils.isTablet(getActivity())) {
            inactiveTitle.setText(getTitle());
        } else {
            setTitle(getTitle());
        }
        if (realmOverDiamondsLabel2 != null) {
            realmOverDiamondsLabel2.setText(getStringRes(R.string.realm_over_diamonds_info));
        }
        updateMenuLabels(bottomMenu);
    }
}
