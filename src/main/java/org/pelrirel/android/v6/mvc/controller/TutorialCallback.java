/*
 * Casts a tutorial service result to TutorialResponseEntity, which throws ClassCastException for
 * any other type. It then wraps the result in a ViewAndModel with no view name or params and hands
 * it to listener, not to the callback given to the superclass.
 */
package org.pelrirel.android.v6.mvc.controller;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerCallback;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialResponseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class TutorialCallback extends AbstractAsyncServiceCallback {

	final BaseController controller;
	final ControllerCallback listener;

	public TutorialCallback(BaseController controller,
			ControllerCallback callback, ControllerCallback listener) {
		super(callback);
		this.controller = controller;
		this.listener = listener;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {

		TutorialResponseEntity tutorialResonse = (TutorialResponseEntity) result;
		// The (String) cast picks the name-based constructor; a bare null would be ambiguous
		// between the String and Class overloads.
		ViewAndModel<TutorialResponseEntity> viewAndModel = new ViewAndModel<TutorialResponseEntity>(
				(String) null, tutorialResonse);

		listener.onViewAndModel(viewAndModel);

	}
}
