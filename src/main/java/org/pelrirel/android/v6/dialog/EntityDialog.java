/*
 * Holds a serializable model and an IO controller for a dialog, and on creation sets a tutorial
 * flag from the model's global data. The model must be set before onCreate so the check can see
 * it. executeTutorialStepInDialog then hands the tutorial data and this dialog to the tutorial
 * manager singleton.
 */
package org.pelrirel.android.v6.dialog;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.tutorial.TutorialManager;

public abstract class EntityDialog<E extends Serializable, C extends IOController> extends BaseDialog {
	protected C controller;
	protected E model;
	protected boolean isInTutorial;

	protected void setModel(E model) {
		this.model = model;
	}

	public E getModel() {
		return model;
	}

	protected void setController(C controller) {
		this.controller = controller;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no model set yet, checkForTutorial gets null and clears the flag.
		checkForTutorial(model);
	}

	protected void checkForTutorial(E entity) {
		if (entity != null && entity instanceof BaseEntity) {
			GlobalData globalData = ((BaseEntity) entity).getGlobalData();
			// If the entity has no global data, the flag keeps whatever value it already had.
			if (globalData != null) {
				TutorialData tutorialData = globalData.getTutorialData();
				isInTutorial = tutorialData != null;
			}
		} else {
			isInTutorial = false;
		}
	}

	public void executeTutorialStepInDialog() {
		// The flag is only set true after global data was found non-null during checkForTutorial.
		if (isInTutorial && model instanceof BaseEntity) {
			BaseEntity entity = (BaseEntity) model;
			TutorialData data = entity.getGlobalData().getTutorialData();
			TutorialManager.getInstance().onDialog(data, this);
		}
	}

	public abstract Bundle getInitParams();

}
