package valdenix;

import app.mvc.model.BasePresenter;

/**
 * Presenter of the special-event gift screen (gardalia.ValdeNixFragment). The screen sends the
 * claim itself with a {@link ValdeNixRequest}, which opens the answer through {@link #callback}.
 */
public final class ValdeNixController extends BasePresenter {
}
