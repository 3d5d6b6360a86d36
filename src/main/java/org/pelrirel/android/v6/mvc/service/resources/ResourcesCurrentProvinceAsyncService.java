package org.pelrirel.android.v6.mvc.service.resources;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesCurrentProvinceEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the resources current province screen; each method is one request.
 */
public interface ResourcesCurrentProvinceAsyncService extends AsyncService {

	@ServiceMethod("4328")
	ResourcesCurrentProvinceEntity load();

	@ServiceMethod("4329")
	ResourcesCurrentProvinceEntity loadNext();

	@ServiceMethod("4330")
	ResourcesCurrentProvinceEntity loadPrevius(@Param("param0") String param0);

	@ServiceMethod("4357")
	ResourcesCurrentProvinceEntity hire(@Param("workers") WorkersParam workers);

	/**
	 * One workers param of the server data.
	 */
	/**
	 * The workers to put on wood, iron and stone.
	 */
	public static class WorkersParam implements Serializable {

		private static final long serialVersionUID = 1L;

		private int wood;
		private int iron;
		private int stone;

		public WorkersParam(int wood, int iron, int stone) {
			this.wood = wood;
			this.iron = iron;
			this.stone = stone;
		}

		public int getWood() {
			return wood;
		}

		public int getIron() {
			return iron;
		}

		public int getStone() {
			return stone;
		}
	}
}
