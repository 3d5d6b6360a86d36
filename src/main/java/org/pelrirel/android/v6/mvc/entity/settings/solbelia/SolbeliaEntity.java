/*
 * Lists two typed arrays: solbelia entries, each with a name, an id and a full-rights flag, and
 * babysat accounts, each with a name and an id. Both nested items are serializable holders with a
 * getter and a setter for each field. Both arrays are stored and returned by reference.
 */
package org.pelrirel.android.v6.mvc.entity.settings.solbelia;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the solbelia data.
 */
public class SolbeliaEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One solbelia item of the server data.
	 */
	public static class SolbeliaItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private String name;
		private int id;
		private boolean hasFullRights;

		public String getName() {
			return name;
		}

		public int getId() {
			return id;
		}

		/**
		 * The reader shares the name hasFullRights with its field, which Java allows because
		 * fields and methods have separate namespaces.
		 */
		public boolean hasFullRights() {
			return hasFullRights;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setHasFullRights(boolean hasFullRights) {
			this.hasFullRights = hasFullRights;
		}
	}

	/**
	 * One babysat accounts item of the server data.
	 */
	public static class BabysatAccountsItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private String name;
		private int id;

		public String getName() {
			return name;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * No default is given, so either array is null until its setter runs, and callers iterating it
	 * must allow for that.
	 */
	private SolbeliaItem[] solbelia;

	public SolbeliaItem[] getSolbelia() {
		return solbelia;
	}

	public void setSolbelia(SolbeliaItem[] solbelia) {
		this.solbelia = solbelia;
	}

	private BabysatAccountsItem[] babysatAccounts;

	public BabysatAccountsItem[] getBabysatAccounts() {
		return babysatAccounts;
	}

	public void setBabysatAccounts(BabysatAccountsItem[] babysatAccounts) {
		this.babysatAccounts = babysatAccounts;
	}
}
