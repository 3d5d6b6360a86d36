/*
 * Login screen variant that hides the debug controls, shows a fixed version label and, on tablets,
 * widens the version margin before handing the root view to the presenter.
 */
package app.zalbetec;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.DisplayUtils;

public final class DebugLoginView extends LoginLanguageDialog {

  public DebugLoginView(Activity activity) {
    super(activity);
  }

  @Override
  public final void init(View base, boolean isShowAnimation, boolean animate) {
    // GONE removes the debug container from layout entirely, so it takes no space.
    base.findViewById(R.id.login_debug_container).setVisibility(View.GONE);
    versionText = (TextView) base.findViewById(R.id.login_verison_id);
    String versionName = "v.8.0.50";
    versionText.setText(versionName);
    // Only tablets get the larger dp200 margin; phones keep the margin from the layout.
    if (DisplayUtils.isTablet(base.getContext())) {
      int newMarginId = R.dimen.dp200;
      Context context = base.getContext();
      setVersionMargin(newMarginId, context);
    }
    presenter.bindView(base);
  }
}
