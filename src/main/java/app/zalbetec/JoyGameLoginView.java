/*
 * Partner login form: it reads a username and password and sends them through the login controller
 * as login type 9, then handles the results. A LoginEntity result either shows a wrong-credentials
 * dialog, or marks the session logged in, saves the credentials and asks the controller to load
 * the current village. A VillageEntity result applies the village's rules language, saves the same
 * preferences and resets the views. The village kept from that result is opened whenever the view
 * resumes while visible. Both result branches read the userData set on click, so a click must come
 * before any result.
 */
package app.zalbetec;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.callbacks.LoginController;
import app.map.holdings.HoldingsController;
import vb.ResultListener;
import ws.CampaignNames;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.custom.view.CustomPasswordField;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.StringFormatter;

public class JoyGameLoginView extends AbstractView<BaseEntity, LoginController>
    implements View.OnClickListener, HoldingsController.HoldingsResultListener, ResultListener {
  public EditText usernameField;
  public CustomPasswordField passwordField;
  public VillageEntity village;
  public UserData userData;

  @Override
  public final void onChildLayoutReady(View view) {
    usernameField = (EditText) view.findViewById(R.id.joygame_username);
    passwordField = (CustomPasswordField) view.findViewById(R.id.joygame_password);
    IOButton loginBtn = (IOButton) view.findViewById(R.id.joygame_btn_login);
    loginBtn.setOnClickListener(this);
    controller.loginView = this;
    // Prefills the username that onResult saved after the last successful login.
    String username = PreferenceHelper.getString("joy_game_username", "");
    usernameField.setText(username);
  }

  @Override
  public final String getTitle() {
    return "";
  }

  @Override
  public final void onClick(View v) {
    if (v.getId() == R.id.joygame_btn_login) {
      String username = usernameField.getText().toString();
      String password = passwordField.getPassword().toString();
      if (username == null || password == null) {
        return;
      }
      // A fresh UserData for each click means onResult saves the credentials of the latest
      // attempt.
      userData = new UserData();
      userData.setUsername(username);
      userData.setPassword(password);
      scanObbFiles();
      // The -1 sits where PartnerLoginCallback passes the last social login id.
      controller.loginWithPartner(userData, CampaignNames.getCampaignName(getContext()), 9,
          supportedViews, -1);
    }
  }

  @Override
  public final int getViewId() {
    return R.layout.joygame_login_view;
  }

  @Override
  public final void onRefreshUi() {
  }

  @Override
  public final void onResumed() {
    // village is set only by a VillageEntity result, so it is still null here if no such result
    // has arrived.
    if (isVisible) {
      controller.openVillage(village, params);
    }
  }

  @Override
  public final boolean isDialogShowing() {
    return false;
  }

  @Override
  public final void onResult(Bundle inState, Object entity) {
    if (entity instanceof VillageEntity) {
      village = (VillageEntity) entity;
      int language = village.getRulesId();
      // A rules id of zero leaves the current rules language unchanged.
      if (language != 0) {
        StringFormatter.setRulesLanguage(language, PelriRelV6App.defaultLanguage);
      }

      String username = userData.getUsername();
      String password = userData.getPassword();
      PreferenceHelper.putString("joy_game_username", username);
      PreferenceHelper.putString("joy_game_password", password);
      // Switching to this login type clears any social login and the stored guest username, and
      // records 1 as the last login type.
      PreferenceHelper.clearSocialLogin();
      PreferenceHelper.removePreference("org.pelrirel.android.v6.GUEST_USERNAME");
      PreferenceHelper.putInt("last_login_type", 1);
      resetViewsAndNotify(this);
    } else if (entity instanceof LoginEntity) {
      LoginEntity loginEntity = (LoginEntity) entity;
      if (!loginEntity.isSuccess()) {
        // On failure the base URL is reset to its default before the error dialog shows, and no
        // credentials are saved.
        PelriRelV6App.baseUrl = PelriRelV6App.defaultBaseUrl;
        String error = getActivity().getResources().getString(R.string.wrong_username_or_password);
        showTwoButtonDialog(error, controller, this.getClass());
        return;
      }
      PelriRelV6App.isLoggedIn = loginEntity.isLoggedIn();
      String username = userData.getUsername();
      String password = userData.getPassword();
      PreferenceHelper.putString("joy_game_username", username);
      PreferenceHelper.putString("joy_game_password", password);
      PreferenceHelper.clearSocialLogin();
      PreferenceHelper.removePreference("org.pelrirel.android.v6.GUEST_USERNAME");
      PreferenceHelper.putInt("last_login_type", 1);
      // Only a successful login reaches this call, and only after the preferences are written.
      controller.loadCurrentVillage(null);
    }
  }

}
