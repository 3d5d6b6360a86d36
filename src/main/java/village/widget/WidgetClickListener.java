/*
 * Click listener that opens the widget it was built with in the village view, reached through the
 * presenter's weak reference; a missing or cleared reference makes the click do nothing.
 */
package village.widget;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public final class WidgetClickListener implements View.OnClickListener {
    public final VillageWidgetPresenter presenter;
    public final VillageWidget widget;

    public WidgetClickListener(VillageWidgetPresenter presenter, VillageWidget widget) {
        this.presenter = presenter;
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        if(presenter.viewRef != null) {
            VillageView view = presenter.viewRef.get();
            if(view != null) {
                view.openWidget(widget);
            }
        }
    }
}
