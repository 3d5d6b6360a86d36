package app.crossprocess;

import app.login.register.RegistrationMergedView;

/**
 * A delayed task chosen by type. Type 3 is the e-mail check of RegistrationMergedView (target),
 * run after a pause in typing.
 */
public final class CrossProcessTask implements Runnable {

    public final int taskType;
    public final Object target;

    public CrossProcessTask(int taskType, Object target) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 3: {
                RegistrationMergedView view = (RegistrationMergedView) target;
                // Validation only: the answer goes to the view's onResult, which colours the hint.
                view.controller.registerUser(view.usernameInput.getText().toString(),
                        view.passwordInput.getText().toString(), view.emailInput.getText().toString(), true, null);
                break;
            }
            default:
                break;
        }
    }
}
