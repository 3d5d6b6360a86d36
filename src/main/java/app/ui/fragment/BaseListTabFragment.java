package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;

/**
 * Base for tab content that displays a list of items
 */
public abstract class BaseListTabFragment<E extends Serializable, C extends ScreenNavigator,
        LI extends Serializable> extends BaseListFragment<E, C, LI> implements TabContent<E, C> {

    /**
     * Null until setParentListener runs. Every use below checks for null first.
     */
    public BaseMvcFragment.Listener host;

    /**
     * When set, the tab hides its own tab bar, header and title bar
     */
    public boolean autoLoad = true;

    public boolean isAnimationDisabled() {
        // Animations stay enabled only for the alliance members list tab (WeldaTecView2), which
        // no tab of this base is in this build, so every list tab has them disabled.
        return true;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public final void onTabStarted() {
        super.onTabStarted();
        // Assumes the parent listener is a TabHostFragment. Any other listener type would fail
        // this cast.
        if (host != null) {
            ((TabHostFragment) host).onTabStarted();
        }
    }

    @Override
    public void onTabChanged(Bundle params, TabContent<? extends Serializable,
            ? extends ScreenNavigator> nextTab) {
    }

    public final void onDismissed() {
        if (host != null) {
            host.onDismissed();
        }
    }

    @Override
    public final void bindViews(ViewGroup viewRoot) {
        super.bindViews(viewRoot);
        // The header and title bar are hidden the same way, in initHeader and initTitle.
        if (autoLoad) {
            hideTabBar();
            resetTabletPadding();
        }
    }

    public final void disableViewRoot() {
        if (host != null) {
            ((TabHostFragment) host).disableLayout();
        }
    }

    @Override
    public final void inflateHeader(LayoutInflater inflater, ViewGroup viewGroup) {
        super.inflateHeader(inflater, viewGroup);
        if (autoLoad) {
            hideTopBarDefault();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_base_listview;
    }

    @Override
    public int getViewId() {
        return getLayoutResId();
    }

    @Override
    public void bindView(View view) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public final void setupTitle(ViewGroup title) {
        super.setupTitle(title);
        if (autoLoad) {
            hideTitleBar();
        }
    }

    @Override
    public final void setModelAndParams(Serializable model, Bundle params) {
        this.params = params;
        // The cast to E is unchecked. A model of the wrong type only fails where E is actually
        // used.
        updateModel((E) model);
    }

    @Override
    public final void setParentListener(BaseMvcFragment.Listener parentListener) {
        host = parentListener;
    }
}
