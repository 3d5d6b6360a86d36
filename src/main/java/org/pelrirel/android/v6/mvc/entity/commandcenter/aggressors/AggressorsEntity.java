package org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AggressorsEntity extends BaseEntity {

	private static final long serialVersionUID = -8255143684562101365L;

	public AggressorsItem[] aggressors;
    public int aggressorTime;

    /**
     * Serializable so it can be serialized along with the enclosing entity's array. The string
     * fields and victims stay null when unset.
     */
    public static class AggressorsItem implements Serializable {
		private static final long serialVersionUID = 3802763115317725946L;
		public int id;
        public String name;
        public String alliance;
        public int points;
        public String[] victims;
        public int distance;
    }

	public AggressorsItem[] getAggressors() {
		return aggressors;
	}
}
