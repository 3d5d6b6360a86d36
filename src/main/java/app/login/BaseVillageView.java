/*
 * Abstract base for a village screen shown at login: it inflates a subclass layout into a shared
 * frame, wires the top diamond bar, footer menu and side panels, and gives subclasses hooks to
 * fill them in. onCreateView puts the subclass layout in place, then onChildLayoutReady looks up
 * the views, registers them with a UIHidingHelper under keys 1 to 5, and calls setupBottomMenu,
 * setupLeftPanel, setupRightPanel and finally setupViews. Before navigating, runCallback hides the
 * registered views, slides the side panels' margins to zero, or proceeds at once, and the callback
 * runs when that finishes. Most view fields stay null until onChildLayoutReady has run.
 */
package app.login;

import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.Locale;

import app.mvc.model.Presenter;
import app.village3.BaseVillageBarView;
import app.ui.widget.Toasts;
import timer.CountdownTimer;
import viewtree.GlobalLayoutRegistrar;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.UIHidingHelper;
import org.pelrirel.android.v6.mvc.view.ViewContract;
import org.pelrirel.android.v6.mvc.view.village.IOVillageView;
import org.pelrirel.android.v6.util.ActivityDispatchRegistry;
import org.pelrirel.android.v6.util.DisplayUtils;

@ViewForked(BaseVillageBarView.class)
public abstract class BaseVillageView<E extends Serializable, C extends Presenter> extends AbstractView<E, C> {
    /**
     * Milliseconds used by animateMargin, read from resources in onChildLayoutReady; zero until
     * then.
     */
    public int animDuration;
    /**
     * One instance is shared: the diamond bar registers it with tag -1, and the three setup hooks
     * receive the same object.
     */
    public final SideButtonClickListener clickListener = new SideButtonClickListener(this);
    public ImageView diamondIcon;
    public View diamondLayout;
    public TextView diamondText;
    public TextView diamondsCount;
    public View diamondsGroup;
    public TextView diamondsTime;
    public HorizontalScrollMenu footerMenu;
    public UIHidingHelper hidingHelper;
    public View leftCurtain;
    public View leftPanel;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    public long lastBackPressTime;
    public View rightCurtain;
    public View rightPanel;
    /**
     * Cancelled in onDestroyView if it has been set.
     */
    public CountdownTimer subscription;
    public TextView titleText;
    public IOVillageView villageView;

    public abstract int getLayoutId3();

    public abstract void onSideButtonClicked(int buttonTag);

    /**
     * True on phones and false on tablets, as judged by DisplayUtils.isTablet.
     */
    public final boolean isPortraitOnly() {
        return !DisplayUtils.isTablet(PelriRelV6App.instance);
    }

    @Override
    public final boolean usesCustomState() {
        return true;
    }

    @Override
    public void onRefreshUi() {
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    // A second back press within one second moves the app to the background
    @Override
    public final void closeView() {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: with lastBackPressTime 5000, a press at 5600 gives 600, not over 1000, so the
        // task goes to the background; a press at 6200 gives 1200 and only restarts the window. A
        // gap of exactly 1000 counts as the second press.
        if (currentTimeMillis - this.lastBackPressTime > 1000) {
            this.lastBackPressTime = currentTimeMillis;
            Toasts.showToast(getActivity(), getStringRes(R.string.exit_app_notify_text), Toast.LENGTH_LONG);
            return;
        }
        getActivity().moveTaskToBack(true);
    }

    @Override
    public final void onChildLayoutReady(View rootView) {
        // Read first, since animateMargin uses it for every slide.
        this.animDuration = getResources().getInteger(R.integer.village_side_elements_initial_anim_duration);
        // Created before any register call below; onViewShown, applyParams and runCallback read it
        // later.
        this.hidingHelper = new UIHidingHelper();
        this.diamondLayout = rootView.findViewById(R.id.diamond_layout);
        // Tag -1 marks the diamond bar for the shared clickListener.
        this.diamondLayout.setTag(Integer.valueOf(-1));
        this.diamondLayout.setOnClickListener(this.clickListener);
        // Keys 1 to 5 each pair one view with its enter and exit animations; the left panel uses
        // the left animations, the diamond bar and right panel the right ones.
        this.hidingHelper.register(5, this.diamondLayout, R.anim.item_right_enter_animation, R.anim.item_right_exit_animation, getActivity());
        View diamondSideOrnament = this.diamondLayout.findViewById(R.id.top_bar_side_ornament_right);
        ViewTreeObserver observer = this.diamondLayout.getViewTreeObserver();
        GlobalLayoutRegistrar viewTreeObserverRegistrar = new GlobalLayoutRegistrar(observer);
        // Each ornament listener gets its own GlobalLayoutRegistrar on the observer of the view it
        // belongs to, and the registrar is handed to that listener as well.
        viewTreeObserverRegistrar.addListener(new SlideInLayoutListener(this, diamondSideOrnament, viewTreeObserverRegistrar));
        this.diamondIcon = (ImageView) rootView.findViewById(R.id.diamond_icon);
        // The icon's drawable must be an AnimationDrawable or this cast throws; start is skipped
        // if it is already running.
        AnimationDrawable animation = (AnimationDrawable) this.diamondIcon.getDrawable();
        if (!animation.isRunning()) {
            animation.start();
        }
        this.diamondText = (TextView) this.diamondLayout.findViewById(R.id.diamond_text);
        this.diamondsGroup = rootView.findViewById(R.id.temp_diamonds_group);
        this.diamondsGroup.setOnClickListener(new ActionClickListener(this));
        this.diamondsCount = (TextView) rootView.findViewById(R.id.temp_diamonds_count);
        this.diamondsTime = (TextView) rootView.findViewById(R.id.temp_diamonds_time);
        this.footerMenu = (HorizontalScrollMenu) rootView.findViewById(R.id.village_inactive_bottom_menu);
        View footerScrollView = this.footerMenu.findViewById(R.id.scroll_view);
        this.hidingHelper.register(1, footerScrollView, R.anim.footer_enter_animation, R.anim.footer_exit_animation, getActivity());
        View footerMain = this.footerMenu.findViewById(R.id.footer_center);
        this.hidingHelper.register(2, footerMain, R.anim.footer_enter_animation, R.anim.footer_exit_animation, getActivity());
        this.rightPanel = this.footerMenu.findViewById(R.id.footer_right_panel);
        this.hidingHelper.register(3, this.rightPanel, R.anim.item_right_enter_animation, R.anim.item_right_exit_animation, getActivity());
        View rightOrnament = this.footerMenu.findViewById(R.id.footer_side_ornament_right);
        observer = this.rightPanel.getViewTreeObserver();
        viewTreeObserverRegistrar = new GlobalLayoutRegistrar(observer);
        viewTreeObserverRegistrar.addListener(new MarginSlideListener(this, rightOrnament, viewTreeObserverRegistrar));
        this.leftPanel = this.footerMenu.findViewById(R.id.footer_left_panel);
        this.hidingHelper.register(4, this.leftPanel, R.anim.item_left_enter_animation, R.anim.item_left_exit_animation, getActivity());
        View leftOrnament = this.footerMenu.findViewById(R.id.footer_side_ornament_left);
        observer = this.leftPanel.getViewTreeObserver();
        viewTreeObserverRegistrar = new GlobalLayoutRegistrar(observer);
        viewTreeObserverRegistrar.addListener(new LayoutSlideAnimator(this, leftOrnament, viewTreeObserverRegistrar));
        // The setup hooks run only after all three footer views are found and registered, so
        // subclasses can fill them.
        setupBottomMenu(this.footerMenu, this.clickListener);
        setupLeftPanel(this.leftPanel, this.clickListener);
        setupRightPanel(this.rightPanel, this.clickListener);
        // Sets an app-wide static value each time this layout is ready.
        PelriRelV6App.currentVillageType = 0;
        this.leftCurtain = rootView.findViewById(R.id.left_curtain);
        this.rightCurtain = rootView.findViewById(R.id.right_curtain);
        // The 3D village must already be a child fragment under this id; setListener is told
        // whether the device is a tablet.
        this.villageView = (IOVillageView) getChildFragmentManager().findFragmentById(R.id.village_main_view_3d);
        this.villageView.setListener(new VillageListener(this), DisplayUtils.isTablet(getActivity()), true);
        this.titleText = (TextView) rootView.findViewById(R.id.village_inactive_content_title);
        this.titleText.setText(getTitle());
        // Called last so a subclass sees every field above already set.
        setupViews(rootView);
    }

    // Slides the panel's left or right margin back to zero
    public final void animateMargin(View panel, boolean left, SlideEndListener listener) {
        // The panel's params must be MarginLayoutParams; MarginAnimator changes this same object
        // in place on each frame.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) panel.getLayoutParams();
        int start = left ? params.leftMargin : params.rightMargin;
        // Example: a leftMargin of 120 runs down to 0 over animDuration milliseconds, speeding up
        // toward the end.
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{start, 0});
        animator.addUpdateListener(new MarginAnimator(left, params, panel));
        // The listener is optional; runCallback passes one only for the left panel.
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration((long) this.animDuration);
        animator.start();
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();
        // hidingHelper is null until onChildLayoutReady, and the views are shown again only when
        // every registered one is hidden.
        if (this.hidingHelper != null && this.hidingHelper.areAllHidden()) {
            this.hidingHelper.show(null);
        }
    }

    @Override
    public final int getViewId() {
        return R.layout.view_village_inactive;
    }

    @Override
    public void applyParams(Bundle params) {
        super.applyParams(params);
        // Unlike onViewShown, this shows the views whether or not they are hidden, after
        // enableLayout.
        enableLayout();
        if (this.hidingHelper != null) {
            this.hidingHelper.show(null);
        }
    }

    public void onFirstShow() {
    }

    public abstract void setupBottomMenu(HorizontalScrollMenu horizontalMenu, SideButtonClickListener clickListener);

    public abstract void setupLeftPanel(View leftPanel, SideButtonClickListener clickListener);

    public abstract void setupRightPanel(View rightPanel, SideButtonClickListener clickListener);

    /**
     * A footer side icon clicks only when the finger lifts inside it, as the village's footer
     * buttons do (VillageFragment.setupBadgeButton).
     */
    public final void setupFooterIcon(ImageView icon) {
        icon.setOnTouchListener(new org.pelrirel.android.v6.mvc.view.village.VillageTouchClickListener());
    }

    /**
     * Shows the player's diamonds in the top bar counter.
     */
    public final void setAvailableDiamonds(int diamonds) {
        // diamondText is set in onChildLayoutReady, so this must not run before it; the count is
        // formatted with NumberUtils.wholeFormat.
        this.diamondText.setText(org.pelrirel.android.v6.util.NumberUtils.wholeFormat.format(diamonds));
    }

    /**
     * Looks the labels up through the rightPanel and footerMenu fields, so onChildLayoutReady must
     * have run first.
     */
    public void setFooterLabels(HorizontalScrollMenu bottombar) {
        ((TextView) this.rightPanel.findViewById(R.id.label_panel_right)).setText(R.string.menu_item_messages);
        ((TextView) this.footerMenu.findViewById(R.id.label_panel_left)).setText(R.string.menu_item_settings);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass layout from getLayoutId3 is inflated straight into the
        // village_inactive_content container of the root that super returns.
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup contentContainer = (ViewGroup) rootView.findViewById(R.id.village_inactive_content);
        inflater.inflate(getLayoutId3(), contentContainer);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        // subscription may be null; a running countdown is cancelled before the base tears the
        // view down.
        if (this.subscription != null) {
            this.subscription.cancel();
        }
        super.onDestroyView();
    }

    public abstract void setupViews(View rootView);

    public final boolean isLoginView() {
        return true;
    }

    @Override
    public final void onLocaleChanged(Locale newLocale) {
        super.onLocaleChanged(newLocale);
        // Reapplies the title and footer labels so they follow the new locale.
        this.titleText.setText(getTitle());
        setFooterLabels(this.footerMenu);
    }

    public final void restartActivityWithParams(Bundle params) {
    }

    // Hides the UI or slides the panels out before the next screen opens, then runs the callback
    @Override
    public final void runCallback(String id, ViewContract.Callback callback) {
        // Example: an id mapped to DispatcherActivity hides the UI; an id that maps to no class
        // gives null, which is not MainGameActivity, so the callback proceeds at once.
        Class activityClass = ActivityDispatchRegistry.getActivityClassFor(id);
        if (DispatcherActivity.class.equals(activityClass)) {
            HidingCallback hidingCallback = new HidingCallback(callback);
            // When hide returns false, onFinished is called directly so the callback still runs.
            if (!this.hidingHelper.hide(hidingCallback)) {
                hidingCallback.onFinished();
            }
        } else if (getClass().getCanonicalName().equals(id) || !MainGameActivity.class.equals(activityClass)) {
            // Going to this same view, or to any screen other than MainGameActivity, needs no
            // animation.
            if (callback != null) {
                callback.proceed();
            }
        } else {
            // All three slides share animDuration, so the listener on the left panel alone decides
            // when the callback runs.
            animateMargin(this.rightPanel, false, null);
            animateMargin(this.diamondLayout, false, null);
            animateMargin(this.leftPanel, true, new SlideEndListener(callback));
        }
    }

    public static Presenter controllerOf(BaseVillageView<?, ?> view) {
        // Static accessor to the controller field for code that holds only the view.
        return (Presenter) view.controller;
    }
}
