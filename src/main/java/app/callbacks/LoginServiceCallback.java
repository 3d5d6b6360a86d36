/*
 * Branches on the login service answer: a successful LoginEntity goes to
 * LoginController.handleLoginResult with the stored parent, params and requestCode, while an
 * unsuccessful one opens LoginSplashFragment with a flag to show the register dialog. The
 * constructor captures everything the success path needs, because onServiceResult receives only
 * the result.
 */
package app.callbacks;

import java.io.Serializable;
import java.util.Map;

import app.login.LoginSplashFragment;
import app.util.BundleFactory;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class LoginServiceCallback extends AbstractAsyncServiceCallback {
    public final LoginController parent;
    /**
     * Raw Map kept only to pass through to handleLoginResult.
     */
    public final Map params;
    public final int requestCode;

    public LoginServiceCallback(LoginController parent, ScreenNavigator.AsyncCallListener loginServiceListener, Map params, int requestCode) {
        super(loginServiceListener);
        this.parent = parent;
        this.params = params;
        this.requestCode = requestCode;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if(callback != null){
            LoginEntity loginEntity = (LoginEntity)result;
            // The listener check comes first, so without a listener the result is never cast or
            // read.
            if (loginEntity.isSuccess()) {
                LoginController.handleLoginResult(parent, loginEntity, params, requestCode);
            }else{
                // Not registered yet: open the home screen with the register dialog
                NavigationRequest request = new NavigationRequest(
                        LoginSplashFragment.class,
                        loginEntity, BundleFactory.createBundle(
                        "param_show_register_dialog", true));
                callback.onResult(request);
            }

        }
    }

}
