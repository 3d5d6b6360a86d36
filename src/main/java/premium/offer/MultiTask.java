package premium.offer;

import android.animation.ObjectAnimator;
import android.content.SharedPreferences;

import logging.Logger;

import auth.TokenManager;
import callbacks.CallbackHolder;
import app.callback.ScreenActions;
import sdk.core.AppComponents;
import push.PushHandler;
import app.login.register.RegistrationMergedView;
import app.tasks.BackgroundWorker;
import app.util.StringUtils;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;

public final class MultiTask implements Runnable
{
    public final int taskType;
    public final Object target;

    public MultiTask(int taskType, Object target) {this.taskType = taskType; this.target = target;}

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                CustomScrollView scrollView = (CustomScrollView) target;
                int distance = scrollView.getHeight() - scrollView.getPaddingBottom() - scrollView.getPaddingTop();
                int scrollTo = Math.max(0, scrollView.getChildAt(0).getHeight() - distance);
                ObjectAnimator
                    .ofInt(scrollView, "scrollY", scrollTo - scrollView.getScrollY())
                    .setDuration(4000)
                    .start();
                break;
            }
            case 1: {
                AppComponents appState = (AppComponents) target;
                PushHandler pushHandler = appState.pushHandler;
                String userId = appState.account.getUserId();
                synchronized (pushHandler) {
                    if (pushHandler.pendingCalls.containsKey(userId) && pushHandler.pendingCalls.get(userId).get()) {
                        Logger.log(null, "rqUnrdCntHdlr", "Call already in progress for user " + StringUtils.mask(userId));
                    } else if (TokenManager.blockedUsers.contains(userId)) {
                        Logger.log(null, "rqUnrdCntHdlr", "requestUnreadMessageCount call not allowed for the user " + StringUtils.mask(userId));
                    } else {
                        long currentTime = System.currentTimeMillis();
                        long lastAccess = pushHandler.storage.preferences.sharedPreferences.getLong("last_unread_count_api_access", 0L);
                        boolean isActiveFetch = pushHandler.config.isActive();
                        int fetchInterval;
                        if (isActiveFetch) {
                            fetchInterval = ((Integer) pushHandler.config.getValue(60000, "active_unread_count_fetch_interval")).intValue();
                        } else {
                            fetchInterval = ((Integer) pushHandler.config.getValue(300000, "passive_unread_count_fetch_interval")).intValue();
                        }
                        int finalInterval = Math.min(fetchInterval, 21600000);
                        int defaultInterval = finalInterval <= 0 ? (isActiveFetch ? 60000 : 300000) : finalInterval;
                        if (lastAccess != 0L && currentTime - lastAccess < defaultInterval) {
                            pushHandler.returnCachedCount();
                        } else {
                            SharedPreferences.Editor editor = pushHandler.storage.preferences.sharedPreferences.edit();
                            editor.putLong("last_unread_count_api_access", currentTime);
                            if (!editor.commit()) {
                                editor.commit();
                            }
                            Logger.log(null, "rqUnrdCntHdlr", "Fetching unread count from remote.");
                            pushHandler.executors.background.execute(new BackgroundWorker(2, pushHandler, userId));
                        }
                    }
                }
                break;
            }
            case 2: {
                CallbackHolder callbackHolder = (CallbackHolder) target;
                ScreenActions screenActions = (ScreenActions) ((WeakReference) callbackHolder.screenRef).get();
                if (screenActions != null) {
                    screenActions.onResume();
                }
                break;
            }
            case 3: {
                android.os.Process.setThreadPriority(0);
                ((Runnable) target).run();
                break;
            }
            default: {
                RegistrationMergedView registrationMergedView = (RegistrationMergedView) target;
                String password = registrationMergedView.passwordInput.getText().toString();
                if (password.length() >= 6 && password.length() <= 20) {
                    registrationMergedView.passwordInfo.setTextColor(registrationMergedView.getResources().getColor(R.color.TextColorGreen));
                    registrationMergedView.passwordValid = true;
                    if (registrationMergedView.usernameValid && registrationMergedView.emailValid) {
                        registrationMergedView.registerButton.setEnabled(true);
                    }
                } else {
                    registrationMergedView.passwordInfo.setTextColor(registrationMergedView.getResources().getColor(R.color.TextColorRed));
                    registrationMergedView.passwordValid = false;
                    registrationMergedView.registerButton.setEnabled(false);
                }
                break;
            }
        }
    }
}
