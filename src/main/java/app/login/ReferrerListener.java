/*
 * Handles the Install Referrer connection result during the login splash. With response code OK it
 * reads the install referrer string, saves its pid value as the campaign name and utm_invitecode
 * as an invite code, and stores the whole referrer in default shared preferences. It then closes
 * the client, reads the device id on a background thread and posts sendInitialData2 to the main
 * thread with the referrer and the constructor's values. referrerData is an array the caller
 * passes in, so the referrer written to it here is visible through the caller's reference.
 */
package app.login;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.android.gms.internal.play_billing.n4_2;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DeviceUtils;

import referral.ReferralPrefs;

public final class ReferrerListener implements InstallReferrerStateListener {

    public final LoginSplashFragment fragment;
    public final String referrerSource;
    public final double referrerValue;
    public final String campaignName;

    public final HashMap params;
    /**
     * Only slot 0 is used; it receives the referrer string and is read again inside the posted
     * tasks, so it holds whatever was there if nothing was read.
     */
    public final String[] referrerData;
    public final InstallReferrerClient referrerInfoClient;

    public ReferrerListener(LoginSplashFragment loginSplashFragment, String[] referrerData, InstallReferrerClient installReferrerClient, String referrerSource, HashMap hashMap, double referrerValue, String campaignName) {
        this.fragment = loginSplashFragment;
        this.referrerData = referrerData;
        this.referrerInfoClient = installReferrerClient;
        this.referrerSource = referrerSource;
        this.params = hashMap;
        this.referrerValue = referrerValue;
        this.campaignName = campaignName;
    }

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        String[] referrerData = this.referrerData;
        InstallReferrerClient installReferrerClient = this.referrerInfoClient;
        // Only response code OK reads the referrer; any other code closes the connection and
        // sends the initial data without it.
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            Log.d("ReferrerUtil", " Install referrer setup finished successfully.");
            try {
                // Throws RemoteException when the service call fails; that case closes the client
                // and sends without the rest of this block.
                referrerData[0] = installReferrerClient.getInstallReferrer().getInstallReferrer();
                // The referrer is parsed as URL-encoded name=value pairs. Example:
                // pid=abc&utm_invitecode=XY1 saves abc as the campaign name and XY1 as the invite
                // code; a pair with a null or empty value is skipped.
                Iterator it = URLEncodedUtils.parse(referrerData[0], Charset.forName("UTF-8")).iterator();
                while (it.hasNext()) {
                    NameValuePair nameValuePair = (NameValuePair) it.next();
                    if (nameValuePair.getName().equals("pid")) {
                        String pid = nameValuePair.getValue();
                        if (!(pid == null || pid.isEmpty())) {
                            PelriRelV6App instance = PelriRelV6App.instance;
                            Log.d("Campaign name", "name: " + pid);
                            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(instance).edit();
                            edit.putString("refferer_campaign_name", pid);
                            // commit writes synchronously on this callback's thread, before the
                            // send below is started.
                            edit.commit();
                        }
                    }
                    if (nameValuePair.getName().equals("utm_invitecode")) {
                        String inviteCode = nameValuePair.getValue();
                        if (!(inviteCode == null || inviteCode.isEmpty())) {
                            ReferralPrefs.saveInviteCode(PelriRelV6App.instance, inviteCode);
                        }
                    }
                }
                PelriRelV6App instance2 = PelriRelV6App.instance;
                String referrer = referrerData[0];
                // Only a non-null referrer is stored under refferer_data_uri; otherwise any
                // earlier value stays.
                if (referrer != null) {
                    SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(instance2).edit();
                    edit2.putString("refferer_data_uri", referrer);
                    edit2.commit();
                }
            } catch (RemoteException remoteException) {
                // After a RemoteException the client is closed and the initial data sent here, and
                // the return skips the shared send at the end.
                remoteException.printStackTrace();
                installReferrerClient.endConnection();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The device id is read off the main thread and stored in the static
                        // AbstractView.currentViewKey before encodedId is derived from it with
                        // n4_2.d.
                        AbstractView.currentViewKey = DeviceUtils.getDeviceId(PelriRelV6App.instance, false);
                        final String encodedId = n4_2.d(AbstractView.currentViewKey);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // The send runs on the main looper, not on the worker thread.
                                LoginSplashFragment.sendInitialData2(fragment, referrerSource, params, referrerValue, encodedId, AbstractView.currentViewKey, campaignName, referrerData[0]);
                            }
                        });
                    }
                }).start();
                return;
            } catch (Throwable th) {
                // Any other failure also closes the client and sends before the throwable is
                // rethrown to the caller.
                installReferrerClient.endConnection();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AbstractView.currentViewKey = DeviceUtils.getDeviceId(PelriRelV6App.instance, false);
                        final String encodedId = n4_2.d(AbstractView.currentViewKey);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                LoginSplashFragment.sendInitialData2(fragment, referrerSource, params, referrerValue, encodedId, AbstractView.currentViewKey, campaignName, referrerData[0]);
                            }
                        });
                    }
                }).start();
                throw th;
            }
        }
        // The connection is closed before sending, so each setup ends the client exactly once; a
        // code other than OK sends the initial data without a referrer.
        installReferrerClient.endConnection();
        // Reached after a successful read or a non-OK code; referrerData[0] then holds the read
        // string or whatever the caller left there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AbstractView.currentViewKey = DeviceUtils.getDeviceId(PelriRelV6App.instance, false);
                final String encodedId = n4_2.d(AbstractView.currentViewKey);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        LoginSplashFragment.sendInitialData2(fragment, referrerSource, params, referrerValue, encodedId, AbstractView.currentViewKey, campaignName, referrerData[0]);
                    }
                });
            }
        }).start();
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
    }
}
