/*
 * Declares the shop requests: loading resource, unit, healer and hot-offer packs and the regular
 * shop, buying items, packs and offers, and using an imperial item. Pack loads and pack purchases
 * answer with a general RequestResultEntity, while regular-shop and hot-offer calls return their
 * own shop entities. UnitParam carries the count and type of each entry in a unit or healer pack
 * purchase.
 */
package org.pelrirel.android.v6.mvc.service.shop;

import java.io.Serializable;
import java.util.ArrayList;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.LevelUpEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopHotEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopRegularEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMResourceEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMUnitsEntity;

/**
 * Server calls for the imperial items screen; each method is one request.
 */
public interface ImperialItemsAsyncService extends AsyncService {

	@ServiceMethod("4339")
	RequestResultEntity loadResourcePacks();

	@ServiceMethod("4340")
	ShopHotEntity loadHotOffers();

	@ServiceMethod("4341")
	ImperialItemsBaseEntity fastBuy(@Param("type") int type, @Param("param1") int param1, @Param("itemQuantity") int itemQuantity, @Param("itemsTypes") ArrayList<Integer> itemsTypes);

	/**
	 * loadRegular and buyRegularItem both choose the shop part by a subtab string. Buying adds the
	 * item id, the quantity and a currency type id.
	 */
	@ServiceMethod("4342")
	ShopRegularEntity loadRegular(@Param("subtab") String subtab);

	@ServiceMethod("4343")
	ShopRegularEntity buyRegularItem(@Param("subtab") String subtab, @Param("itemId") int itemId, @Param("quantity") int quantity, @Param("shopCurrencyTypeId") int shopCurrencyTypeId);

	@ServiceMethod("4344")
	RequestResultEntity buyHealerPack(@Param("tab") String tab, @Param("toBuy") ArrayList<UnitParam> toBuy);

	@ServiceMethod("4345")
	RequestResultEntity useSingleItemSimple(@Param("item") ImperialItem item);

	@ServiceMethod("4346")
	RequestResultEntity buyUnitsPack(@Param("type") String type, @Param("list") ArrayList<UnitParam> list);

	@ServiceMethod("4347")
	RequestResultEntity buyResourcePack(@Param("resourceType") int resourceType, @Param("amount") int amount);

	@ServiceMethod("4359")
	RequestResultEntity loadUnitsPacks();

	@ServiceMethod("4360")
	RequestResultEntity loadHealerPacks();

	@ServiceMethod("4569")
	RequestResultEntity useSingleItem(@Param("item") ImperialItem item);

	/**
	 * One unit param of the server data.
	 */
	public static class UnitParam implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * count has both a getter and a setter, but type has only a setter, so callers can read
		 * back the count alone.
		 */
		private int count;
		private String type;

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	/*
	 * Hot-offer purchases; each answer is the refreshed hot offers, shown again in the shop.
	 */

	@ServiceMethod("4813")
	ShopHotEntity buyHotItem(@Param("offerId") int offerId);

	/**
	 * buyPopularItem and buyRamadanItem share the type, price, quantity and confirmed arguments.
	 * The Ramadan call adds an event string in front of them.
	 */
	@ServiceMethod("4814")
	ShopHotEntity buyPopularItem(@Param("type") int type, @Param("price") int price, @Param("quantity") int quantity,
			@Param("confirmed") boolean confirmed);

	@ServiceMethod("4815")
	ShopHotEntity buyRamadanItem(@Param("event") String event, @Param("type") int type, @Param("price") int price,
			@Param("quantity") int quantity, @Param("confirmed") boolean confirmed);
}
