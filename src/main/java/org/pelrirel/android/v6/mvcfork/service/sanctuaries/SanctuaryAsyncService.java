package org.pelrirel.android.v6.mvcfork.service.sanctuaries;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvcfork.entity.sanctuaries.SanctuaryEntity;

/**
 * Server calls for the sanctuary screen; each method is one request.
 */
public interface SanctuaryAsyncService extends AsyncService {

	@ServiceMethod("4353")
	SanctuaryEntity load(@Param("param0") int param0);
	/** Activates the picked bonus of the sanctuary; answers the sanctuary. */
	@ServiceMethod("4720")
	SanctuaryEntity activate(@Param("sanctuaryId") int sanctuaryId, @Param("bonusId") int bonusId);

	/** Donates relics to the sanctuary; answers the sanctuary. */
	@ServiceMethod("4721")
	SanctuaryEntity donate(@Param("sanctuaryId") int sanctuaryId, @Param("relic") DonateRelic relic);

	/**
	 * The relics to donate: their type, level and count.
	 */
	class DonateRelic implements Serializable {

		private static final long serialVersionUID = 1L;

		private int type;
		private int level;
		private int count;

		public void setType(int type) {
			this.type = type;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}
}
