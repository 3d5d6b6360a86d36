/*
 * Level-up presenter whose only member is OldParams, a serializable pair of person id and skill
 * type fixed at construction.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.profile;

import java.io.Serializable;

import app.mvc.model.BasePresenter;

public final class LevelUpController extends BasePresenter {

    public static class OldParams implements org.pelrirel.android.v6.mvc.service.inventory.OldParams, Serializable {

		private int personId;
        private int skillType;

		public OldParams(int personId, int skillType) {
			this.personId = personId;
			this.skillType = skillType;
		}
    }
}
