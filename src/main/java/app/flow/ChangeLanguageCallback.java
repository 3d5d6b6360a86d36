package app.flow;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

/**
 * Stores the new language once the server has accepted it and hands the answer to the login
 * presenter's listener with no bundle.
 */
public final class ChangeLanguageCallback extends AbstractAsyncServiceCallback {

    public final LoginPresenter presenter;
    public final String language;

    public ChangeLanguageCallback(LoginPresenter presenter, Presenter.PresenterCallback callback, String language) {
        super(callback);
        this.presenter = presenter;
        this.language = language;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        PelriRelV6App.setLanguage(language);
        if (presenter.updateListener != null) {
            presenter.updateListener.onResult(null, result);
        }
    }
}
