/*
 * Abstract base for village-style screens. It inflates the background_village frame and places the
 * subclass's content layout inside it. onChildLayoutReady creates the UIHidingHelper first and
 * then calls setupFooter, which registers footer groups 1 to 4 with it; tablets also register the
 * diamond layout as group 5 and attach the 3D village child fragment. Clicks from the diamond
 * layout, the footer icons and the menu items go to one shared VillageClickListener, which tells
 * them apart by Integer view tags. applyParams and onViewShown show the registered groups again,
 * and onLocaleChanged reloads titles and menu labels.
 */
package app.login;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.Locale;

import app.mvc.model.Presenter;
import app.ui.widget.Toasts;
import timer.CountdownTimer;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.UIHidingHelper;
import org.pelrirel.android.v6.mvc.view.village.IOVillageView;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.village.entity.VillageModel;
import viewtree.GlobalLayoutRegistrar;

/**
 * Generic over the entity type E and presenter type C. Subclasses supply the content layout and
 * the menu-item handling.
 */
@ViewForked(BaseVillageFragment.class)
public abstract class VillageBaseFragment<E extends Serializable, C extends Presenter>
        extends AbstractView<E, C> {

    /**
     * One instance serves the diamond layout, the settings and messages icons and every menu item
     * built here; it receives each view's Integer tag as the action id.
     */
    public final VillageClickListener clickListener = new VillageClickListener(this);
    /* Temporary diamonds */
    public View tempDiamondsGroup;
    public TextView tempDiamondsTime;
    public TextView rankText;
    public TextView scoreText;
    public TextView levelText;
    public TextView nameText;

    public TextView titleText;
    public TextView subtitleText;
    public TextView messagesBadge;
    public TextView balanceText;
    public TextView hintText;
    public TextView timeText;
    public TextView statusText;
    public View castlesButton;
    public View changeRealmButton;
    public ImageView diamondIcon;
    public TextView diamondText;
    public TextView tempDiamondsCount;
    public TextView inactiveTitle;
    public View diamondLayout;
    public View leftPanel;
    public View rightPanel;
    public HorizontalScrollMenu bottomMenu;
    public IOVillageView villageView;
    public CountdownTimer updateTimer;
    /**
     * Read from an integer resource in onChildLayoutReady and used as the length of the footer
     * slide animations. It is zero until then.
     */
    public int animDuration;
    public TextView realmOverDiamondsLabel;
    /**
     * Created in onChildLayoutReady; null before that, which is why applyParams and onViewShown
     * check it.
     */
    public UIHidingHelper hidingHelper;
    /**
     * Time of the last counted first back press, in ms. It starts at 0, so the first press always
     * counts as a first press.
     */
    public long lastBackPressTime;
    /**
     * The phone footer's row of menu items, where the screen puts the items createMenuItem builds.
     */
    public LinearLayout bottomBarItems;

    public VillageBaseFragment() {
        super();
    }

    /**
     * Static access to the inherited controller field, cast to Presenter.
     */
    public static Presenter controllerOf(VillageBaseFragment<?, ?> fragment) {
        return (Presenter) fragment.controller;
    }

    public final boolean showsAds() {
        return false;
    }

    public final boolean usesPhoneLayout() {
        // Phone means not a tablet. This checks the application instance, whereas usesCustomState
        // checks the current activity.
        boolean x = DisplayUtils.isTablet(PelriRelV6App.instance);
        return !x;
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public boolean usesCustomState() {
        return DisplayUtils.isTablet(getActivity());
    }

    @Override
    public final void closeView() {
        long time = System.currentTimeMillis();
        // Example: a press at 5000 ms after one at 4500 ms gives deltaT 500, which is not a first
        // press, so the task goes to the back. A gap of exactly 1000 ms also counts as a second
        // press, because the test is strictly greater.
        long deltaT = time - lastBackPressTime;
        // a second back press within a second sends the app to the background
        boolean firstPress = deltaT > 1000;
        if (firstPress) {
            // Only first presses record the time, so a third quick press also moves the task back.
            lastBackPressTime = time;
            FragmentActivity activity = getActivity();
            int textId = R.string.exit_app_notify_text;
            String text = getStringRes(textId);
            final int duration = Toast.LENGTH_LONG;
            Toasts.showToast(activity, text, duration);
            return;
        }
        FragmentActivity activity = getActivity();
        boolean nonRoot = true;
        // With true, the task moves back even when this activity is not the task root; the
        // activity is not finished.
        activity.moveTaskToBack(nonRoot);
    }

    @Override
    public void onChildLayoutReady(final View view) {
        Resources r = getResources();
        final Activity activity = getActivity();
        // Must be set before the footer's layout listeners run their slide animations.
        animDuration = r.getInteger(R.integer.village_side_elements_initial_anim_duration);
        PelriRelV6App.currentVillageType = 0;
        // Created before the diamond registration and before setupFooter at the end of this
        // method, because both register views with it.
        hidingHelper = new UIHidingHelper();
        if (DisplayUtils.isTablet(activity)) {
            inactiveTitle = view.findViewById(R.id.village_inactive_content_title);
            inactiveTitle.setText(getTitle());

            Integer tag = Integer.valueOf(-1);
            diamondLayout = view.findViewById(R.id.diamond_layout);
            // The diamond layout carries tag -1, and the shared listener receives that value when
            // it is clicked.
            diamondLayout.setTag(tag);
            diamondLayout.setOnClickListener(clickListener);
            UIHidingHelper hidingHelper = this.hidingHelper;
            final Activity activity_1 = getActivity();
            final View diamondLayout = this.diamondLayout;
            int groupId = 5;
            int enterAnim = R.anim.item_right_enter_animation;
            int exitAnim = R.anim.item_right_exit_animation;
            {
                // Group 5 uses the right-side enter and exit animations, the same as the footer's
                // right panel.
                hidingHelper.register(groupId, diamondLayout, enterAnim, exitAnim, activity_1);
            }

            final View diamondLayout_1 = this.diamondLayout;
            int resId = R.id.top_bar_side_ornament_right;
            final View diamondOrnament = diamondLayout_1.findViewById(resId);

            final ViewTreeObserver viewTreeObserver = diamondLayout_1.getViewTreeObserver();
            final GlobalLayoutRegistrar registrar = new GlobalLayoutRegistrar(viewTreeObserver);
            // The registrar holds the observer so that SlideInLayoutListener2 can detach itself
            // through it.
            registrar.addListener(new SlideInLayoutListener2(this, diamondOrnament, registrar));

            resId = R.id.diamond_icon;
            final ImageView diamondIcon = view.findViewById(resId);
            this.diamondIcon = diamondIcon;
            {
                // The cast requires the icon's drawable to be an AnimationDrawable; it is started
                // only if not already running.
                final AnimationDrawable anim = (AnimationDrawable) diamondIcon.getDrawable();

                if (!anim.isRunning()) {
                    anim.start();
                }
            }
            resId = R.id.diamond_text;
            diamondText = diamondLayout.findViewById(resId);
            tempDiamondsGroup = view.findViewById(R.id.temp_diamonds_group);
            final View.OnClickListener listener = new PlaceholderClickListener(this);
            tempDiamondsGroup.setOnClickListener(listener);
            resId = R.id.temp_diamonds_count;
            tempDiamondsCount = view.findViewById(resId);
            resId = R.id.temp_diamonds_time;
            tempDiamondsTime = view.findViewById(resId);
            boolean enabled = true;

            FragmentManager cfm = getChildFragmentManager();
            resId = R.id.village_main_3d;
            // The 3D village fragment must already be in the child fragment manager when this
            // runs, because setListener is called on the result.
            IOVillageView villageView = (IOVillageView) cfm.findFragmentById(resId);
            this.villageView = villageView;
            {
                final VillageListener2 listener_1 = new VillageListener2(this);
                villageView.setListener(listener_1, DisplayUtils.isTablet(activity), enabled);
            }
        } else {
            // On phones only the title bar button is hidden. The tablet-only fields
            // (diamondLayout, diamondText, villageView, inactiveTitle and the temporary-diamond
            // views) stay null.
            View button = titleBarButton;
            button.setVisibility(View.INVISIBLE);
        }
        // May be null when the layout lacks this view; onLocaleChanged checks for that.
        realmOverDiamondsLabel = view.findViewById(R.id.realm_over_diamonds_label);
        setupFooter(view);
        resetBackgroundPadding();
    }

    @Override
    public void onRefreshUi() {
        // villageView is set only on tablets, so phones never get a model applied here.
        if (villageView != null) {
            int cityId = 1;
            int layout = 101;
            String path = "/stage_3/b_1.jpg";
            VillageModel villageModel = new VillageModel(layout, cityId, new LinkedList<>(), path, false);
            villageView.applyModel(villageModel);
        }
    }

    public boolean isLoginView() {
        return true;
    }

    @Override
    public int getViewId() {
        return R.layout.background_village;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass builds the background frame. The subclass layout is inflated into the
        // village_inactive_content container and attached to it, since a root is given.
        ViewGroup contentView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup inactiveItemTemplate = contentView.findViewById(R.id.village_inactive_content);
        int layoutKey = getContentLayoutId();
        inflater.inflate(layoutKey, inactiveItemTemplate);
        return contentView;
    }

    public abstract int getContentLayoutId();

    /**
     * With castles, it adds castles (6), profile (7) and rankings (13); without, it adds premium
     * (15). Then it always adds realm info (16), change realm (10), help (12) and logout (11), in
     * that order. castlesButton is assigned only in the castles case, while changeRealmButton is
     * always assigned.
     */
    public final void addMenuItems(final HorizontalScrollMenu menu, final VillageClickListener listener,
            boolean withCastles) {
        int id = R.string.menu_item_premium;
        int icon = R.drawable.img_menu_premium;
        int itemRef = 15;
        if (withCastles) {
            id = R.string.menu_item_castles;
            icon = R.drawable.img_menu_castles;
            itemRef = 6;
            castlesButton = menu.addMenuItem(id, icon, itemRef, listener);
            id = R.string.menu_item_profile;
            icon = R.drawable.img_menu_profile;
            itemRef = 7;
            menu.addMenuItem(id, icon, itemRef, listener);
            id = R.string.menu_item_rankings;
            icon = R.drawable.img_menu_ranking;
            itemRef = 13;
            menu.addMenuItem(id, icon, itemRef, listener);
        } else {
            icon = R.drawable.img_menu_premium;
            itemRef = 15;
            menu.addMenuItem(id, icon, itemRef, listener);
        }
        id = R.string.menu_item_realm_info;
        icon = R.drawable.calendar_bottom_bar;
        itemRef = 16;
        menu.addMenuItem(id, icon, itemRef, listener);
        id = R.string.menu_item_change_realm;
        icon = R.drawable.img_switch_realm;
        itemRef = 10;
        changeRealmButton = menu.addMenuItem(id, icon, itemRef, listener);
        id = R.string.menu_item_help;
        icon = R.drawable.img_menu_help;
        itemRef = 12;
        menu.addMenuItem(id, icon, itemRef, listener);
        id = R.string.menu_item_logout;
        icon = R.drawable.img_logout;
        itemRef = 11;
        menu.addMenuItem(id, icon, itemRef, listener);
    }

    @Override
    public void applyParams(Bundle params) {
        super.applyParams(params);
        // The layout is re-enabled after the superclass applies the params. Then every registered
        // group is shown, with no completion listener, if the helper exists yet.
        enableLayout();
        UIHidingHelper hidingHelper = this.hidingHelper;
        if (hidingHelper != null) {
            UIHidingHelper.Listener r = null;
            {
                hidingHelper.show(r);
            }
        }
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();
        UIHidingHelper hidingHelper = this.hidingHelper;
        // Shows the groups only when every one of them is hidden, so a partly visible footer is
        // left as it is.
        if (hidingHelper != null && hidingHelper.areAllHidden()) {
            UIHidingHelper.Listener onShown = null;
            {
                hidingHelper.show(onShown);
            }
        }
    }

    public abstract void onMenuItemClicked(int itemId);

    /**
     * Reloads the labels after a locale change and needs setupFooter to have run, because
     * rightPanel is used. The item ids are the same refs that addMenuItems passed in.
     */
    public void updateMenuLabels(HorizontalScrollMenu menu) {
        TextView textView = rightPanel.findViewById(R.id.label_panel_right);
        textView.setText(R.string.menu_item_messages);
        int key = R.id.label_panel_left;
        textView = menu.findViewById(key);
        textView.setText(R.string.menu_item_settings);
        int menuItemId = 15;
        menu.setItemText(R.string.menu_item_premium, menuItemId);
        int helpText = R.string.menu_item_help;
        int helpId = 12;
        menu.setItemText(helpText, helpId);
        menu.setItemText(R.string.menu_item_profile, 7);
        menu.setItemText(R.string.menu_item_rankings, 13);
        menu.setItemText(R.string.menu_item_realm_info, 16);
        menu.setItemText(R.string.menu_item_change_realm, 10);
        menu.setItemText(R.string.menu_item_logout, 11);
    }

    /**
     * A bottom bar item with the icon and label. The icon's tag is the action id that the shared
     * clickListener dispatches on.
     */
    public final RelativeLayout createMenuItem(int iconRes, int labelRes, int actionId) {
        // Inflated without a parent, so the item is not attached; the caller adds it to
        // bottomBarItems.
        RelativeLayout menuItem = (RelativeLayout) getActivity().getLayoutInflater()
                .inflate(R.layout.bottom_bar_menu_item_forked, null);
        ImageView menuImage = menuItem.findViewById(R.id.bottom_bar_menu_item_image);
        menuImage.setImageResource(iconRes);
        // The int is autoboxed to an Integer, the same tag type set on the other views that share
        // clickListener.
        menuImage.setTag(actionId);
        menuImage.setOnClickListener(clickListener);
        TextView menuText = menuItem.findViewById(R.id.bottom_bar_menu_item_text);
        menuText.setText(getStringRes(labelRes));
        return menuItem;
    }

    /**
     * Registers the scroll view, the centre, the right panel and the left panel as hiding groups 1
     * to 4, so hidingHelper must be non-null before this is called.
     */
    public void setupFooter(final View contentView) {
        View button = contentView.findViewById(R.id.bottom_menu);
        bottomMenu = ((HorizontalScrollMenu) button);
        View scrollView;
        {
            scrollView = button.findViewById(R.id.scroll_view);
            this.hidingHelper.register(1, scrollView, R.anim.footer_enter_animation, R.anim.footer_exit_animation, getActivity());
        }
        scrollView = button.findViewById(R.id.footer_center);
        {
            this.hidingHelper.register(2, scrollView, R.anim.footer_enter_animation, R.anim.footer_exit_animation, getActivity());
        }
        View rightPanel = button.findViewById(R.id.footer_right_panel);
        this.rightPanel = rightPanel;
        {
            this.hidingHelper.register(3, rightPanel, R.anim.item_right_enter_animation, R.anim.item_right_exit_animation, getActivity());
            final View rightOrnament = button.findViewById(R.id.footer_side_ornament_right);
            final ViewTreeObserver viewTreeObserver = rightPanel.getViewTreeObserver();
            final GlobalLayoutRegistrar registrar = new GlobalLayoutRegistrar(viewTreeObserver);
            // slides the right panel out by the ornament's width once it has been measured
            registrar.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Global layout fires on every pass; done makes the slide run only once.
                boolean done = false;

                @Override
                public final void onGlobalLayout() {
                    // The ornament's width is 0 until it has been measured, so early passes do
                    // nothing. Example: with a 48 px ornament, the right margin animates from its
                    // current value, say 0, to -48 over animDuration.
                    final int delta = -rightOrnament.getWidth();
                    if (!done && delta != 0) {
                        // The same params object is changed on each animation frame, and
                        // requestLayout applies the new margin.
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rightPanel.getLayoutParams();
                        int margin = params.rightMargin;
                        int target = delta;

                        ValueAnimator anim = ValueAnimator.ofInt(margin, target);
                        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public final void onAnimationUpdate(ValueAnimator anim) {
                                Object val = anim.getAnimatedValue();
                                int marginVal = ((Integer) val).intValue();
                                params.rightMargin = marginVal;
                                rightPanel.requestLayout();
                            }
                        });
                        TimeInterpolator decel = new DecelerateInterpolator();
                        anim.setInterpolator(decel);
                        anim.setDuration(animDuration);
                        anim.start();
                        done = true;
                    }
                    if (done) {
                        ViewTreeObserver viewTreeObserver = registrar.viewTreeObserver;
                        // The listener is removed through the observer saved at registration, and
                        // only while that observer is still alive.
                        if (viewTreeObserver.isAlive()) registrar.removeListener(this);
                    }
                }
            });
        }

        View leftPanel = button.findViewById(R.id.footer_left_panel);
        this.leftPanel = leftPanel;
        {
            this.hidingHelper.register(4, leftPanel, R.anim.item_left_enter_animation, R.anim.item_left_exit_animation, getActivity());
            final View leftOrnament = button.findViewById(R.id.footer_side_ornament_left);
            final ViewTreeObserver viewTreeObserver = leftPanel.getViewTreeObserver();
            final GlobalLayoutRegistrar registration = new GlobalLayoutRegistrar(viewTreeObserver);
            // slides the left panel out by the ornament's width once it has been measured
            registration.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                boolean done = false;

                @Override
                public final void onGlobalLayout() {
                    // Mirrors the right panel, with the left margin and the left ornament.
                    final int delta = -leftOrnament.getWidth();
                    if (!done && delta != 0) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) leftPanel.getLayoutParams();
                        int margin = params.leftMargin;
                        int target = delta;

                        ValueAnimator anim = ValueAnimator.ofInt(margin, target);
                        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public final void onAnimationUpdate(ValueAnimator anim) {
                                Object val = anim.getAnimatedValue();
                                int marginVal = ((Integer) val).intValue();
                                params.leftMargin = marginVal;
                                leftPanel.requestLayout();
                            }
                        });
                        TimeInterpolator decel = new DecelerateInterpolator();
                        anim.setInterpolator(decel);
                        anim.setDuration(animDuration);
                        anim.start();
                        done = true;
                    }
                    if (done) {
                        ViewTreeObserver viewTreeObserver = registration.viewTreeObserver;
                        if (viewTreeObserver.isAlive()) registration.removeListener(this);
                    }
                }
            });
        }
        int id = R.id.label_panel_left;
        {
            final View leftPanel_1 = leftPanel;
            final TextView textView = leftPanel_1.findViewById(id);
            textView.setText(R.string.menu_item_settings);
            textView.setVisibility(View.VISIBLE);
            id = R.id.footer_left_icon;
            final ImageView settings = leftPanel_1.findViewById(id);
            settings.setVisibility(View.VISIBLE);
            int settingsIcon = R.drawable.img_menu_settings;
            settings.setImageResource(settingsIcon);
            int menuItemId = 9;
            Object tagOfSettings = Integer.valueOf(menuItemId);
            // The settings icon carries tag 9 for the shared click listener. It also gets a touch
            // listener, set alongside the click listener.
            settings.setTag(tagOfSettings);
            View.OnClickListener listener = clickListener;
            settings.setOnClickListener(listener);
            ImageButtonTouchListener touchListener = new ImageButtonTouchListener(this);
            settings.setOnTouchListener(touchListener);
        }
        {
            final View rightPanel_1 = rightPanel;
            final ImageView messages = rightPanel_1.findViewById(R.id.footer_right_icon_msg);
            int messagesId = 16;
            // The messages icon carries tag 16, and the badge next to it is kept in messagesBadge.
            Object messagesTag = Integer.valueOf(messagesId);
            messages.setTag(messagesTag);
            messages.setOnClickListener(clickListener);
            ImageButtonTouchListener touchListener = new ImageButtonTouchListener(this);
            messages.setOnTouchListener(touchListener);
            int badgeId = R.id.messages_badge;
            TextView textView = rightPanel_1.findViewById(badgeId);
            messagesBadge = textView;
        }
    }

    @Override
    public final void onDestroyView() {
        CountdownTimer timer = updateTimer;
        // The timer is cancelled before the superclass tears the view down; it may be null if no
        // timer was ever set.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onLocaleChanged(Locale locale) {
        super.onLocaleChanged(locale);
        // Tablets show the title in the inactive-content title, and phones use the screen title.
        if (DisplayUtils.isTablet(getActivity())) {
            inactiveTitle.setText(getTitle());
        } else {
            setTitle(getTitle());
        }
        TextView textView = realmOverDiamondsLabel;
        if (textView != null) {
            int stringId = R.string.realm_over_diamonds_info;
            String text = getStringRes(stringId);
            textView.setText(text);
        }
        // Depends on setupFooter having set both bottomMenu and rightPanel.
        updateMenuLabels(bottomMenu);
    }

    public final void setDiamondCount(int count) {
        {
            // diamondText is found only on tablets, so this must not be called on a phone layout.
            String formatted = NumberUtils.wholeFormat.format(count);
            diamondText.setText(formatted);
        }
    }

    public final void restartActivityWithParams(Bundle params) {
    }
}
