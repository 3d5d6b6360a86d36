/*
 * Runnable that performs a single widget switch: when run, it asks the panels to show the given
 * widget in the given holder on the flagged side. Unlike WidgetRotationRunnable, it does not post
 * itself again.
 */
package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

final class WidgetShowRunnable implements Runnable{
    final VillageFragment.WidgetPanels panels;
    final VillageFragment.WidgetPanels.PanelHolder holder;
    final VillageWidget widget;
    final boolean isLeft;

    WidgetShowRunnable(VillageFragment.WidgetPanels panels, VillageFragment.WidgetPanels.PanelHolder holder, VillageWidget widget, boolean left) {
        this.panels = panels;
        this.holder = holder;
        this.widget = widget;
        this.isLeft = left;
    }

    @Override
    public final void run() {
        panels.switchWidget(holder, widget, isLeft);
    }
}
