/*
 * Maps the three outcomes of an auth request onto the presenter's navigation listener. Cancel
 * finishes the call, success opens SocialProfileFragment with the user data, and an error reports
 * a failure.
 */
package app.quests;

import org.pelrirel.android.v6.authentication.data.UserData;

import app.controller.NavigationRequest;
import login.AuthRequest;
import socialprofile.SocialProfileFragment;

public final class QuestsAuthCallback implements AuthRequest.FragmentRequestArguments {
    public final ServiceRequestPresenter serviceRequestPresenter;

    public QuestsAuthCallback(ServiceRequestPresenter serviceRequestPresenter) {
        this.serviceRequestPresenter = serviceRequestPresenter;
    }

    @Override
    public void onCancel() {
        if (serviceRequestPresenter.navigationListener != null) {
            serviceRequestPresenter.navigationListener.onFinishCall();
        }
    }

    @Override
    public void onSuccess(Object result) {
        // Every outcome does nothing when the navigation listener is null.
        if (serviceRequestPresenter.navigationListener != null) {
            // The result must be UserData; any other type throws ClassCastException here.
            NavigationRequest request = new NavigationRequest<>(SocialProfileFragment.class,
                    (UserData) result, null);
            serviceRequestPresenter.navigationListener.onResult(request);
        }
    }

    @Override
    public void onError(String erroMsg) {
        // The error text is not forwarded; only onFailure is called.
        if (serviceRequestPresenter.navigationListener != null) {
            serviceRequestPresenter.navigationListener.onFailure();
        }
    }
}
