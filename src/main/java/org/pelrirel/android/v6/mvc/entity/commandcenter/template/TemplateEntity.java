package org.pelrirel.android.v6.mvc.entity.commandcenter.template;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the template data.
 */
public class TemplateEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One formation of the server data.
	 */
	public static class Formation implements Serializable {

		private static final long serialVersionUID = 1L;

		private String name;
		private int id;

		public String getName() {
			return name;
		}

		public int getId() {
			return id;
		}
	}
}
