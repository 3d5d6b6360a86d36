/*
 * Holds the gift options the temple offers, each a type with a maximum amount as text, together
 * with the cannotBeEmpty and isUnderAttack flags the server sets.
 */
package org.pelrirel.android.v6.mvc.entity.temple;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the temple choose gift data.
 */
public class TempleChooseGiftEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public boolean cannotBeEmpty;
	public boolean isUnderAttack;
	/**
	 * A public field, so readers use it directly. The array is shared with whoever set it, not
	 * copied.
	 */
	public OptionsItem[] options;

	public void setIsUnderAttack(boolean isUnderAttack) {
		this.isUnderAttack = isUnderAttack;
	}

	public void setCannotBeEmpty(boolean cannotBeEmpty) {
		this.cannotBeEmpty = cannotBeEmpty;
	}

	public void setOptions(OptionsItem[] options) {
		this.options = options;
	}

	/**
	 * One options item of the server data.
	 */
	public static class OptionsItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public String type;
		public String maxAmount;

		public void setType(String type) {
			this.type = type;
		}

		public void setMaxAmount(String maxAmount) {
			this.maxAmount = maxAmount;
		}
	}
}
