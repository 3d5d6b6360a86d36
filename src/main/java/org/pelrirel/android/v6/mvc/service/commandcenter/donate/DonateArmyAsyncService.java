package org.pelrirel.android.v6.mvc.service.commandcenter.donate;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.service.commandcenter.donate.DonateArmyAsyncService.Army;

/**
 * Server calls for the donate army screen; each method is one request.
 */
public interface DonateArmyAsyncService extends AsyncService {

	@ServiceMethod("4094")
	DonateArmyEntity load(@Param("donateId") String donateId);

	@ServiceMethod("4095")
	MessageEntity donateArmy(@Param("id") String id, @Param("selectedArmy") Army[] selectedArmy);

	/**
	 * One unit type of the army to donate and how many of it are sent.
	 */
	public static class Army implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String type;
		private final int count;

		public Army(String type, int count) {
			this.type = type;
			this.count = count;
		}

		public String getType() {
			return type;
		}

		public int getCount() {
			return count;
		}
	}
}
