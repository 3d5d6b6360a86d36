/*
 * Carries the archive tab of the alliance polls answer. The archive list goes in through
 * setArchivePolls and comes out through getArchivePolls, both on the public archivePolls field,
 * and each entry is typed as Object.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.polls;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the alliance polls archive tab data.
 */
public class AlliancePollsArchiveTabEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public Object[] archivePolls;
	/**
	 * archiveItems is a field separate from archivePolls and is read here only by getArchiveItems.
	 */
	private Object[] archiveItems;

	public Object[] getArchiveItems() {
		return archiveItems;
	}

	public void setArchivePolls(Object[] archivePolls) {
		this.archivePolls = archivePolls;
	}

	/**
	 * One archive polls item of the server data.
	 */
	public static class ArchivePollsItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public String text;
		public int id;

		public String getText() {
			return text;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setText(String text) {
			this.text = text;
		}
	}

	public Object[] getArchivePolls() {
		return archivePolls;
	}
}
