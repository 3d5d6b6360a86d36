/*
 * Login-screen variant of LanguageSelector. It hides the debug container, shows a fixed version
 * label, moves that label down on tablets and then initializes the backdrop with the same root
 * view.
 */
package app.login;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.DisplayUtils;

public class LoginVersionView extends LanguageSelector {

    @Override
	public void bindViews(View rootView, boolean isSoftKeySupported, boolean isTablet) {
        rootView.findViewById(R.id.login_debug_container).setVisibility(View.GONE);
        versionText = (TextView) rootView.findViewById(R.id.login_verison_id);
        versionText.setText("v.8.0.55");
        if (DisplayUtils.isTablet(rootView.getContext())) {
            setVersionTopMargin(R.dimen.dp200, rootView.getContext());
        }
        backdrop.init(rootView);
	}

    public LoginVersionView(Activity parentActivity) {
        super(parentActivity);
    }
}
