package app.analytics;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.UpdateAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.login.register.RegisterUserAsyncService;

import app.login.register.RegistrationMergedView;

/**
 * A delayed task chosen by type. Type 2 is the username check of RegistrationMergedView (target),
 * run after a pause in typing.
 */
public final class CheckTask implements Runnable {

    public final int taskType;
    public final Object target;

    public CheckTask(int taskType, Object target) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 2: {
                RegistrationMergedView view = (RegistrationMergedView) target;
                String username = view.usernameInput.getText().toString();
                // The 4 to 15 bounds of the username step. A name outside them shows the hint in red
                // without asking the server; otherwise the answer reaches the view's onResult.
                if (username.length() < 4 || username.length() > 15) {
                    view.usernameInfo.setTextColor(view.getResources().getColor(R.color.TextColorRed));
                    view.usernameInfo.setText(view.getStringRes(R.string.login_username_validate));
                    view.usernameValid = false;
                    view.registerButton.setEnabled(false);
                } else {
                    AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class,
                            new UpdateAsyncServiceCallback(view.controller.navigationListener, view.controller.updateListener))
                            .loadUser(username);
                }
                break;
            }
            default:
                break;
        }
    }
}
