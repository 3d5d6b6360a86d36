/*
 * A base tab view that shows a serializable model inside a tab host. The autoLoad flag, true by
 * default, hides the tab bar, top bar and title bar as those parts are built. Some events are
 * passed up to the parent listener, and padding resets go to a TabHostFragment parent.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.view.AbstractView;

public abstract class BaseMvcFragment<E extends Serializable, C extends ScreenNavigator> extends AbstractView<E, C>
        implements TabContent<E, C> {
    /**
     * While true, bindViews, inflateHeader and setupTitle each hide their bar after the superclass
     * has built it.
     */
    public boolean autoLoad = true;

    public void onCloseRequested(int animation) {
        closeView();
    }

    /**
     * Returns autoLoad itself, so it is true exactly when the bars are hidden.
     */
    public final boolean isAnimationDisabled() {
        return autoLoad;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public final void onTabStarted() {
        super.onTabStarted();
        // Calls through listener assume it is a TabHostFragment; any other Listener would throw a
        // ClassCastException here and in disableViewRoot.
        if (listener != null) {
            ((TabHostFragment) listener).onTabStarted();
        }
    }

    @Override
    public boolean shouldLoadBackground() {
        return false;
    }

    @Override
    public void onTabChanged(Bundle params, TabContent<? extends Serializable, ? extends ScreenNavigator> content) {
        // EMPTY
    }

    public final void onDismissed() {
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public final void resetBackgroundPadding() {
        super.resetBackgroundPadding();
        Fragment parentFragment = getParentFragment();
        // The padding reset is passed on only when the parent fragment is a tab host; otherwise
        // only this view is reset.
        if (parentFragment != null && parentFragment instanceof TabHostFragment) {
            ((TabHostFragment) parentFragment).resetBackgroundPadding();
        }
    }

    @Override
    public final void bindViews(ViewGroup rootView) {
        super.bindViews(rootView);
        if(autoLoad){
            hideTabBar();
        }
    }

    public final void disableViewRoot() {
        disableLayout();
        if (listener != null) {
            ((TabHostFragment) listener).disableLayout();
        }
    }

    @Override
    public final void inflateHeader(LayoutInflater inflater, ViewGroup header) {
        super.inflateHeader(inflater, header);
        if(autoLoad){
            hideTopBarDefault();
        }
    }

    @Override
    public void onChildLayoutReady(View view) {
        // Subclasses override onViewReady to work with the finished child layout.
        onViewReady(view);
    }

    public void onViewReady(View view){
        // EMPTY
    }

    @Override
    public void onRefreshUi() {
        refreshViewContent();
    }

    /**
     * Shows the current model in the tab's widgets.
     */
    public void refreshViewContent() {
    }

    /**
     * The tab's layout is its view layout.
     */
    @Override
    public int getLayoutResId() {
        return getViewId();
    }

    @Override
    public boolean isTransparent() {
        return false;
    }

    @Override
    public void bindView(View view) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public final void setupTitle(ViewGroup titleHost) {
        super.setupTitle(titleHost);
        if(autoLoad){
            hideTitleBar();
        }
    }

    @Override
    public final void setModelAndParams(Serializable model, Bundle params) {
        // The params are stored before the model update, so updateModel can already read them.
        this.params = params;
        // This cast is unchecked; a model of the wrong type fails only later, where it is used as
        // E.
        updateModel((E) model);
    }

    public Listener listener;

    @Override
    public final void setParentListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onDismissed();
    }
}
