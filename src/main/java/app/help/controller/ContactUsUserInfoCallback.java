package app.help.controller;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;

/**
 * The player's help-desk info goes to the presenter's updateListener with "shouldOpenChat", which
 * tells the help home screen whether the contact row (chat) or the FAQ row asked for it.
 */
public final class ContactUsUserInfoCallback extends AbstractAsyncServiceCallback {

    public final BasePresenter presenter;
    public final boolean shouldOpenChat;

    public ContactUsUserInfoCallback(BasePresenter presenter, Presenter.PresenterCallback callback, boolean shouldOpenChat) {
        super(callback);
        this.presenter = presenter;
        this.shouldOpenChat = shouldOpenChat;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null && presenter.updateListener != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("shouldOpenChat", shouldOpenChat);
            presenter.updateListener.onResult(bundle, result);
        }
    }
}
