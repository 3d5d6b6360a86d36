/*
 * LanguageSelector binding that ignores the animate and showButton flags. It hides the debug
 * container and shows a fixed version label instead of wiring up language controls.
 */
package app.zalbetec;

import app.login.LanguageSelector;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;

public final class LoginVersionView extends LanguageSelector {

    public LoginVersionView(Activity activity) {
        super(activity);
    }

    @Override
    public final void bindViews(View view, boolean animate, boolean showButton) {
        view.findViewById(R.id.login_debug_container).setVisibility(View.GONE);
        this.versionText = (TextView) view.findViewById(R.id.login_verison_id);
        this.versionText.setText("v.8.0.50");
    }
}
