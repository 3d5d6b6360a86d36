package app.commandcenter.spyreports;

import app.spy.report.SpyReportsListController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with SpyReportsListController.
 */
public abstract class SpyReportsListView extends AbstractView<Serializable, SpyReportsListController> {
}
