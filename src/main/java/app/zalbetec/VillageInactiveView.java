/*
 * Builds the shared frame for the screens shown over the inactive village and leaves the middle
 * content, side panels and footer contents to subclasses. onCreateView inflates the subclass
 * layout into the frame. onChildLayoutReady then looks up the diamond button, temporary-diamonds
 * group, bottom menu, side panels, curtains, title and 3D village fragment, registers the animated
 * elements with a UIHidingHelper and finally calls the subclass setup hooks. When the screen is
 * left, onGoingBackground hides or slides out those elements before navigation continues, and
 * onRefresh or onViewShown bring them back.
 */
package app.zalbetec;

import app.login.MarginAnimator;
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

import timer.CountdownTimer;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.ViewContract;
import org.pelrirel.android.v6.mvc.view.BaseView;
import org.pelrirel.android.v6.mvc.view.UIHidingHelper;
import org.pelrirel.android.v6.mvc.view.village.IOVillageView;
import org.pelrirel.android.v6.util.ActivityDispatchRegistry;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LazyFlag;
import app.controller.ScreenNavigator;
import view.widgets.Toaster;
import viewtree.GlobalLayoutRegistrar;
import org.pelrirel.android.v6.custom.e.LayoutListenerRegistrar;
import village.VillageFragment;

/**
 * Abstract base class for the views shown over the inactive village: the diamond button,
 * the bottom menu with its side panels and the 3D village in the background.
 * 
 * @param <E> The model
 * @param <C> The controller
 */
@ViewForked(VillageFragment.class)
public abstract class VillageInactiveView<E extends Serializable, C extends ScreenNavigator> extends AbstractView<E, C>
{
    public IOVillageView villageView;
    public View        leftCurtain;
    public View          rightCurtain;

    /**
     * Duration passed to each margin animation in animateMargin; it is read from resources in
     * onChildLayoutReady, so it stays 0 until then.
     */
    public int                 sideAnimDuration;
    /**
     * Created in onChildLayoutReady and null before it, which is why onViewShown and onRefresh
     * check it.
     */
    public UIHidingHelper    hidingHelper;
    /**
     * Cancelled in onDestroyView when it is not null.
     */
    public CountdownTimer pendingRequest;

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    public long lastBackPressTime;
    
    // Footer elements
    public HorizontalScrollMenu bottomMenu;
    public View footerLeftPanel;
    public View footerRightPanel;
    
    // Diamond components
    public ImageView diamondIcon;
    public View diamondLayout;
    public TextView diamondText;
    
    public View tempDiamondsGroup;
    public TextView tempDiamondsCount;
    public TextView tempDiamondsTime;
    
    public TextView titleText;

	/**
	 * Static accessor for callers holding a raw VillageInactiveView; the bound C extends
	 * ScreenNavigator is what makes this cast match.
	 */
	public static ScreenNavigator getController(VillageInactiveView view) {
		return (ScreenNavigator) view.controller;
	}

	@Override
	public final void onLocaleChanged(Locale locale) {
		super.onLocaleChanged(locale);
		titleText.setText(getTitle());
		updateMenuLabels(bottomMenu);
	}

	/**
	 * Sets the right panel label to the messages string and the left one to the settings string,
	 * finding them through footerRightPanel and bottomMenu.
	 */
	public void updateMenuLabels(HorizontalScrollMenu menu) {
		((TextView) footerRightPanel.findViewById(R.id.label_panel_right)).setText(R.string.menu_item_messages);
		((TextView) bottomMenu.findViewById(R.id.label_panel_left)).setText(R.string.menu_item_settings);
	}

	public final boolean isSpecialFragment() {
		return true;
	}

	public final boolean isSpecialView() {
		return true;
	}

	public final boolean isDialogShowing() {
		return false;
	}

	/**
	 * Data counts as loaded whenever DisplayUtils does not report the app instance as restricted.
	 */
	public final boolean isDataLoaded() {
        return !DisplayUtils.isRestricted(PelriRelV6App.instance);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
		
		// The subclass content layout is inflated into the village_inactive_content container
		// inside the root returned by the superclass, so every subclass shares the same frame.
		ViewGroup contentContainer = (ViewGroup) rootView.findViewById(R.id.village_inactive_content);
		int layoutId = getInactiveContentLayoutId();
		inflater.inflate(layoutId, contentContainer);
		return rootView;
    }

	public abstract int getInactiveContentLayoutId();


	@Override
	public final void onDestroyView() {
		// An outstanding countdown is cancelled before the superclass tears the view down.
		if(pendingRequest != null) {
			pendingRequest.cancel();
		}
		
		super.onDestroyView();
	}
	
	/**
     *  Sets up the diamond button, the bottom menu with its side panels and the 3D village view.
     */
    @Override
    public final void onChildLayoutReady(View view) {
    	// Must be read before any call to animateMargin, which uses it as the slide duration.
    	sideAnimDuration = getResources().getInteger(R.integer.village_side_elements_initial_anim_duration);
    	
    	hidingHelper = new UIHidingHelper();
        
        // Diamonds button
        diamondLayout = view.findViewById(R.id.diamond_layout);
        // The tag -1 is the value DiamondClickListener treats as the diamond button; any other tag
        // is passed on to onSideElementSelected.
        diamondLayout.setTag(Integer.valueOf(-1));    // Diamonds button
        diamondLayout.setOnClickListener(clickListener);
        // Each element is registered under its own number with its enter and exit animations, so
        // hidingHelper can hide and show all of them together.
        hidingHelper.register(5, diamondLayout, R.anim.item_right_enter_animation, R.anim.item_right_exit_animation, getActivity());
        
        View diamondOrnament = diamondLayout.findViewById(R.id.top_bar_side_ornament_right);
        ViewTreeObserver viewTreeObserver = diamondLayout.getViewTreeObserver();
        LayoutListenerRegistrar viewTreeObserverHelper = new LayoutListenerRegistrar(viewTreeObserver);
        // The ornament listener is attached through the registrar so that it reacts to layout
        // passes of the diamond layout.
        LoginMarginAnimator viewTreeObserverListener = new LoginMarginAnimator(this, diamondOrnament, viewTreeObserverHelper);
        viewTreeObserverHelper.addListener(viewTreeObserverListener);
        
        diamondIcon = (ImageView) view.findViewById(R.id.diamond_icon);
        // The layout must give the diamond icon an AnimationDrawable, or this cast throws; the
        // animation is started only if it is not already running.
        AnimationDrawable diamondImageAnimation = (AnimationDrawable) diamondIcon.getDrawable(); 
        
        if (!diamondImageAnimation.isRunning()) {
        	diamondImageAnimation.start();
        }
        diamondText = (TextView) diamondLayout.findViewById(R.id.diamond_text);
        
        // Temp diamonds layout
        tempDiamondsGroup = view.findViewById(R.id.temp_diamonds_group);
        tempDiamondsGroup.setOnClickListener(new app.zalbetec.ViewClickListener(this));
        tempDiamondsCount = (TextView) view.findViewById(R.id.temp_diamonds_count);
        tempDiamondsTime = (TextView) view.findViewById(R.id.temp_diamonds_time);
        
        bottomMenu = (HorizontalScrollMenu) view.findViewById(R.id.village_inactive_bottom_menu);
        
        View footerScroller = bottomMenu.findViewById(R.id.scroll_view);
        hidingHelper.register(1, footerScroller, R.anim.footer_enter_animation, R.anim.footer_exit_animation, getActivity());
        
        View centerFooter = bottomMenu.findViewById(R.id.footer_center);
        hidingHelper.register(2, centerFooter, R.anim.footer_enter_animation, R.anim.footer_exit_animation, getActivity());
        
    	footerRightPanel = bottomMenu.findViewById(R.id.footer_right_panel);
    	hidingHelper.register(3, footerRightPanel, R.anim.item_right_enter_animation, R.anim.item_right_exit_animation, getActivity());
    	
    	View rightPanelOrnament = bottomMenu.findViewById(R.id.footer_side_ornament_right);
    	ViewTreeObserver v = footerRightPanel.getViewTreeObserver();
    	GlobalLayoutRegistrar vHelper = new GlobalLayoutRegistrar(v);
    	RightOrnamentListener rightOrnamentListener = new RightOrnamentListener(this, rightPanelOrnament, vHelper);
    	vHelper.addListener(rightOrnamentListener);
    	
    	footerLeftPanel = bottomMenu.findViewById(R.id.footer_left_panel);
    	hidingHelper.register(4, footerLeftPanel, R.anim.item_left_enter_animation, R.anim.item_left_exit_animation, getActivity());
    	
    	View leftPanelOrnament = bottomMenu.findViewById(R.id.footer_side_ornament_left);
    	ViewTreeObserver o = footerLeftPanel.getViewTreeObserver();
    	GlobalLayoutRegistrar oHelper = new GlobalLayoutRegistrar(o);
    	MarginSlideListener marginSlideListener = new MarginSlideListener(this, leftPanelOrnament, oHelper);
    	oHelper.addListener(marginSlideListener);
    	
    	// The subclass hooks run after every shared element is found, so they can rely on the
    	// panels and the bottomMenu field.
    	setupFooter(bottomMenu, clickListener);
        setupLeftPanel(footerLeftPanel, clickListener);
    	setupRightPanel(footerRightPanel, clickListener);
    	
    	PelriRelV6App.currentVillageType = 0;
    	
    	leftCurtain = view.findViewById(R.id.left_curtain);
    	rightCurtain = view.findViewById(R.id.right_curtain);
    	
    	// The 3D village fragment must exist in the child fragment manager; otherwise setListener
    	// below throws on null.
    	villageView = (IOVillageView) getChildFragmentManager().findFragmentById(R.id.village_main_view_3d);
        VillageListener listener = new VillageListener(this);
        villageView.setListener(listener, LazyFlag.isEnabled(), true);
    	
    	titleText = (TextView) view.findViewById(R.id.village_inactive_content_title);
        titleText.setText(getTitle());
        
        // Runs last, once every field of this class has been set.
        initChildViews(view);
    }
	
	/**
	 * Initialize the views further. Is called at the end of {@link #initViews}.
	 * 
	 * @param view the root view to look up the child views in.
	 */
    public abstract void initChildViews(View view);
	
    public abstract void setupRightPanel(View rightPanel, DiamondClickListener clickListener);
    public abstract void setupLeftPanel(View leftPanel, DiamondClickListener clickListener);
    public abstract void setupFooter(HorizontalScrollMenu footer, DiamondClickListener clickListener);
    
    /**
     * Created during construction and shared by the diamond button and all subclass panel setups;
     * it only stores this reference.
     */
    public final DiamondClickListener clickListener = new DiamondClickListener(this); 
    
    public abstract void onSideElementSelected(int tag);

	@Override
	public final int getViewId() {
		return R.layout.view_village_inactive;
	}
	
	@Override
	public void onRefreshUi() {
		
	}

	public void onVillageViewReady() {
		
	}

	/**
	 * Called when the temporary diamonds group is tapped (ViewClickListener). Nothing happens by
	 * default.
	 */
	public void onResumeHook() {
	}
	
	@Override
	public final void onViewShown() {
		super.onViewShown();
		// Elements are shown again only when every registered element is hidden, as happens after
		// leaving toward the dispatcher.
		if(hidingHelper != null && hidingHelper.areAllHidden()) {
			hidingHelper.show(null);
		}
	}

	public final void reloadView(Bundle bundle) {
		// Nothing to do here.
	}
	
	/**
	 * Prepares leaving this view for the view with the given name: before the dispatcher the UI is
	 * hidden, before the main game the side panels slide out, otherwise the callback runs at once.
	 * 
	 * @param viewName canonical class name of the next view.
	 * @param next proceeds when the transition is done, may be null.
	 */
	@Override
	public final void onGoingBackground(String viewName, ViewContract.Callback next) {
		// Adapts the navigation callback to an ActionCallback through a method reference; a null
		// next stays null.
		BaseView.ActionCallback callback = next == null ? null : next::proceed;
		Class targetClass = DispatcherActivity.class;
		Class currentClass = ActivityDispatchRegistry.getActivityClassFor(viewName);
		
		// The next view's activity is looked up from its name; leaving toward DispatcherActivity
		// hides the whole registered UI.
		if(targetClass.equals(currentClass)) {
			HidingCallback hCallback = new HidingCallback(callback);
		
			// When hide returns false, the callback is run at once so the transition still
			// proceeds.
			if(!hidingHelper.hide(hCallback)){
				hCallback.onFinished();
			}
		}else if(!this.getClass().getCanonicalName().equals(viewName) && MainGameActivity.class.equals(currentClass)) {
			animateMargin(footerRightPanel, false, null);
			animateMargin(diamondLayout, false, null);
			// All three animations start together with the same duration, so only the last one
			// carries the end listener that continues navigation.
			animateMargin(footerLeftPanel, true, new AnimationEndListener(callback));
		}else if(callback != null) {
			callback.run();
		}
	}
	
	@Override
	public final void closeView() {
        long now = System.currentTimeMillis();
        // A second press within 1000 ms sends the task to the back. For example, a press at 5000
        // shows the toast; a press at 5600 (600 ms later) leaves the app, while one at 6200 (1200
        // ms later) shows the toast again and resets the time.
        if (now - lastBackPressTime > 1000) {
            lastBackPressTime = now;
            Toaster.showToast(getActivity(), getStringRes(R.string.exit_app_notify_text), Toast.LENGTH_LONG);
        } else {
            getActivity().moveTaskToBack(true);
        }
	}
	
	public final void animateMargin(View v, boolean left, AnimationEndListener animationEndListener) {
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
		int currentMargin = left ? lp.leftMargin : lp.rightMargin;
		// Animates the left or right margin from its current value down to 0; a margin of 40
		// shrinks to 0 over sideAnimDuration, and MarginAnimator applies each value to lp and the
		// view.
		ValueAnimator a = ValueAnimator.ofInt(currentMargin, 0);
		a.addUpdateListener(new MarginAnimator(left, lp, v));
		
		// The end listener is optional; onGoingBackground passes one only for the final panel.
		if(animationEndListener != null) {
			a.addListener(animationEndListener);
		}
		
		// The accelerating interpolator makes each slide start slowly and speed up.
		a.setInterpolator(new AccelerateInterpolator());
		a.setDuration(sideAnimDuration);
		a.start();
	}
	
	@Override
	public void onRefresh(Bundle savedState) {
		super.onRefresh(savedState);
		
		// Re-enables the layout that DiamondClickListener disables on every tagged tap.
		enableLayout();
		
		if(hidingHelper != null) {
			// Brings back elements hidden by onGoingBackground; skipped if onChildLayoutReady has
			// not yet created the helper.
			hidingHelper.show(null);
		}
	}
}
