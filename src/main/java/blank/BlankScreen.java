package blank;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.AbstractView;

/**
 * An empty screen, opened without an entity (ServiceRequestPresenter.showBlankScreen): it shows
 * nothing but the frame of a screen.
 */
public class BlankScreen extends AbstractView<Serializable, Controller> {

    @Override
    public int getViewId() {
        return R.layout.component_empty_view;
    }
}
