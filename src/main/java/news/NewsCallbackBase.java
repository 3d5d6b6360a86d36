/*
 * Adds nothing to BasePresenter; NewsOwnerCallback reads its inherited updateListener for results.
 */
package news;

import app.mvc.model.BasePresenter;

public final class NewsCallbackBase extends BasePresenter {

    public NewsCallbackBase() {
	super();
    }
}
