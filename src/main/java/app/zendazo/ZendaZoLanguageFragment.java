package app.zendazo;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.language.LoginLanguageAsyncService;

import app.callback2.LoginLanguageCallback;
import app.mvc.model.BasePresenter;

/**
 * Realm chooser opened from the language settings. It shows a settings icon as close
 * button, and going back reloads the language list.
 */
public class ZendaZoLanguageFragment extends ZendaZoFragment {

    @Override
    public final boolean isSpecialRoute() {
        return true;
    }

    /**
     * Instead of a plain back step, the language list is reloaded. The bundle flag tells the
     * callback that the request came from this chooser.
     */
    @Override
    public final void onTitleBarButtonClick() {
        BasePresenter controller = (BasePresenter) this.controller;
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_choose_realm", true);
        AsyncServiceFactory.createAsyncService(LoginLanguageAsyncService.class,
                new LoginLanguageCallback(bundle, controller.callback)).load();
    }

    @Override
    public final int getCloseIconResId() {
        return R.drawable.button_settings_selector;
    }
}
