package app.gdpr;

import app.mvc.model.BasePresenter;
import app.privacy.MarketingFragment;

/**
 * Presenter of the marketing consent screen (app.privacy.MarketingFragment). The screen sends the
 * consents itself with an {@link AgreeSettingsCallback}, which hands the reply to {@link #view}.
 */
public final class MarketingController extends BasePresenter {

    public MarketingFragment view;
}
