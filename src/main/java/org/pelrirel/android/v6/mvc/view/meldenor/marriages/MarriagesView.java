package org.pelrirel.android.v6.mvc.view.meldenor.marriages;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.meldenor.palace.PalaceHomeController;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

/**
 * Tabbed popup holding two marriage tabs, current first and history second.
 */
public class MarriagesView extends TabHostFragment {
    @Override
    public final String getTitle() {
        return getStringRes(R.string.marriages);
    }

    @Override
    public final TabAdapter createTabAdapter() {
        CurrentMarriagesView currentMarriagesView = new CurrentMarriagesView();
        MarriagesArchiveView marriagesArchiveView = new MarriagesArchiveView();
        List<PopupView<? extends Serializable, ? extends Controller>> children = new ArrayList<>(2);
        children.add(currentMarriagesView);
        children.add(marriagesArchiveView);
        // The label is chosen by child type: CurrentMarriagesView gets the current label, and any
        // other child gets the history label.
        return new TabAdapter(children) {
            @Override
            public final View createTabView(PopupView<? extends Serializable, ? extends Controller> data) {
                Button tabButton = MarriagesView.this.createTabButton(data instanceof CurrentMarriagesView ? MarriagesView.this.getStringRes(R.string.marriages_current) : MarriagesView.this.getStringRes(R.string.marriages_history));
                return tabButton;
            }
        };
    }

    /**
     * Closing this view reloads the palace home through PalaceHomeController instead of doing the
     * inherited close.
     */
    @Override
    public final void closeViewIfIdle() {
        ((PalaceHomeController) this.controller).loadPalaceHome();
    }
}
