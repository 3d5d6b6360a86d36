/*
 * Runnable that keeps a panel cycling through its widget models: each run moves the holder's
 * current index forward with wrap-around, switches the panel to that widget, then posts itself
 * again on the holder's handler after switchDelay.
 */
package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

final class WidgetRotationRunnable implements Runnable {
    final VillageFragment.WidgetPanels panels;
    final VillageFragment.WidgetPanels.PanelHolder holder;
    final VillageWidget[] widgetModels;
    final boolean isLeft;
    final long switchDelay;

    WidgetRotationRunnable(VillageFragment.WidgetPanels panels, VillageFragment.WidgetPanels.PanelHolder holder, VillageWidget[] widgetModels, boolean left, long switchDelay) {
        this.panels = panels;
        this.holder = holder;
        this.widgetModels = widgetModels;
        this.isLeft = left;
        this.switchDelay = switchDelay;
    }

    @Override
    public final void run() {
        // Advance to the next widget, wrapping around, and reschedule itself
        if (panels.fragment.canAnimateWidgets) {
            // Wraps to the start; with 3 models, index 2 goes to 0 and index 0 goes to 1.
            holder.currentIndex = holder.currentIndex + 1 >= widgetModels.length ? 0 : holder.currentIndex + 1;
            panels.switchWidget(holder, widgetModels[holder.currentIndex], isLeft);
        }
        // Rescheduled even while animation is off, so rotation resumes once canAnimateWidgets is
        // true; the loop ends only when the callback is removed from the handler.
        holder.handler.postDelayed(this, switchDelay);
    }
}
