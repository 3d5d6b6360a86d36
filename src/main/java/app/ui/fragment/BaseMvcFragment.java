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
     * When true, the tab bar, top bar and title bar are hidden during initialization and
     * isAnimationDisabled returns true. It must be set before the init methods run to take effect.
     */
    public boolean autoLoad = true;

    @Override
    public void onCloseRequested(int animation) {
        navigateBack();
    }

    @Override
    public final boolean isAnimationDisabled() {
        return autoLoad;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public final void resetState() {
        super.resetState();
        // The listener is cast to TabHostFragment, so a listener of any other type makes this
        // throw ClassCastException.
        if (listener != null) {
            ((TabHostFragment) listener).resetState();
        }
    }

    @Override
    public boolean hasBackgroundFrame() {
        return false;
    }

    @Override
    public void onTabChanged(Bundle params, TabContent<? extends Serializable, ? extends ScreenNavigator> content) {
        // EMPTY
    }

    @Override
    public final void onDismissed() {
        // Without a parent listener, dismissal is not reported anywhere.
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public final void resetBackgroundPadding() {
        super.resetBackgroundPadding();
        Fragment parentFragment = getParentFragment();
        // Padding is reset on the parent only when this fragment is hosted directly inside a
        // TabHostFragment.
        if (parentFragment != null && parentFragment instanceof TabHostFragment) {
            ((TabHostFragment) parentFragment).resetBackgroundPadding();
        }
    }

    @Override
    public final void initViews(ViewGroup rootView) {
        super.initViews(rootView);
        if(autoLoad){
            hideTabBar();
        }
    }

    @Override
    public final void disableViewRoot() {
        super.disableViewRoot();
        if (listener != null) {
            ((TabHostFragment) listener).disableViewRoot();
        }
    }

    @Override
    public final void initHeader(LayoutInflater inflater, ViewGroup header) {
        super.initHeader(inflater, header);
        if(autoLoad){
            hideTopBarDefault();
        }
    }

    @Override
    public void onViewReady(View view){
        // EMPTY
    }

    @Override
    public final void initTitle(ViewGroup titleHost) {
        super.initTitle(titleHost);
        if(autoLoad){
            hideTitleBar();
        }
    }

    @Override
    public final void setModelAndParams(Serializable model, Bundle params) {
        // Params are stored before updateView so the update already sees the new params.
        this.params = params;
        // The cast is unchecked, so a model of another type is not rejected here.
        updateView((E) model);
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
