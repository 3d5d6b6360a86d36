package org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer;

import java.io.Serializable;
import java.util.ArrayList;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.WelbeRixEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the welbe rix screen; each method is one request.
 */
public interface WelbeRixAsyncService extends AsyncService {

	@ServiceMethod("4530")
	WelbeRixEntity loadGet();

	@ServiceMethod("4531")
	WelbeRixEntity getDiamonds(@Param("realmId") int realmId, @Param("diamondsCount") int diamondsCount);

	@ServiceMethod("4532")
	WelbeRixEntity sendDiamonds(@Param("realmId") int realmId, @Param("diamondsCount") int diamondsCount);

	@ServiceMethod("4533")
	WelbeRixEntity loadSend();

	/**
	 * The same transfer from the other realm, with the items to take along.
	 */
	@ServiceMethod("4531")
	WelbeRixEntity getDiamonds(@Param("realmId") int realmId, @Param("diamondsCount") int diamondsCount, @Param("items") ArrayList<Items> items);

	/**
	 * The same transfer to the other realm, with the items to send along.
	 */
	@ServiceMethod("4532")
	WelbeRixEntity sendDiamonds(@Param("realmId") int realmId, @Param("diamondsCount") int diamondsCount, @Param("items") ArrayList<Items> items);

	/**
	 * One items of the server data.
	 */
	public static class Items implements Serializable {

		private static final long serialVersionUID = 1L;

		private int type;
		private int itemCount;
		private String itemQuantity;

		public void setType(int type) {
			this.type = type;
		}

		public void setItemCount(int itemCount) {
			this.itemCount = itemCount;
		}

		public void setItemQuantity(String itemQuantity) {
			this.itemQuantity = itemQuantity;
		}
	}
}
