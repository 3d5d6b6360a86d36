package org.pelrirel.android.v6.mvc.service.barracks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the barracks upgrade screen; each method is one request.
 */
public interface BarracksUpgradeAsyncService extends AsyncService {

	@ServiceMethod("4619")
	BarracksUpgradeEntity load(@Param("barrackId") int barrackId);

	@ServiceMethod("4620")
	BarracksUpgradeEntity loadNext();

	@ServiceMethod("4621")
	BarracksUpgradeEntity loadPrevious(@Param("param0") String param0);

	@ServiceMethod("4622")
	BarracksUpgradeEntity upgrade(@Param("barrackId") int barrackId, @Param("units") UpgradeParam[] units);

	/**
	 * One upgrade order: the unit type to upgrade to and how many units.
	 */
	public static class UpgradeParam implements Serializable {

		private static final long serialVersionUID = 1L;

		private String toType;
		private int count;

		public UpgradeParam(String toType, int count) {
			this.toType = toType;
			this.count = count;
		}

		public String getToType() {
			return toType;
		}

		public int getCount() {
			return count;
		}
	}
}
