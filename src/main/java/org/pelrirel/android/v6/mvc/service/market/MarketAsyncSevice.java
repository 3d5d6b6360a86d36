/*
 * Declares the market calls. The buy and sell pages load by an int, the previous loaders take a
 * string and the next loaders take none. Purchase, publishing and instant selling send resource
 * objects from the view package. Buy calls reply with MarketBuyEntity, sell calls with
 * MarketSellEntity, and publishing with MyOffersEntity.
 */
package org.pelrirel.android.v6.mvc.service.market;

import org.pelrirel.android.v6.mvc.entity.market.MarketBuyEntity;
import org.pelrirel.android.v6.mvc.entity.market.MarketSellEntity;
import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.market.ResourceBuy;
import org.pelrirel.android.v6.mvc.view.market.ResourceInstant;
import org.pelrirel.android.v6.mvc.view.market.ResourcePublish;

/**
 * Server calls for the market screen; each method is one request.
 */
public interface MarketAsyncSevice extends AsyncService {

	@ServiceMethod("4227")
	MarketBuyEntity buy(@Param("param0") int param0);

	@ServiceMethod("4228")
	MarketSellEntity sell(@Param("param0") int param0);

	@ServiceMethod("4229")
	MarketBuyEntity loadPreviousBuy(@Param("param0") String param0);

	@ServiceMethod("4230")
	MarketBuyEntity loadNextBuy();

	@ServiceMethod("4231")
	MarketSellEntity loadPreviousSell(@Param("param0") String param0);

	@ServiceMethod("4232")
	MarketSellEntity loadNextSell();

	@ServiceMethod("4451")
	MarketBuyEntity purchase(@Param("resourceBuy") ResourceBuy resourceBuy);

	/**
	 * publishOffer sends its ResourcePublish under the key resourceBuy, which is also the key
	 * purchase uses for its ResourceBuy.
	 */
	@ServiceMethod("4452")
	MyOffersEntity publishOffer(@Param("resourceBuy") ResourcePublish resourceBuy);

	@ServiceMethod("4453")
	MarketSellEntity instantSell(@Param("resourceInstant") ResourceInstant resourceInstant);

	/**
	 * instantSellByItem adds an unnamed boolean ahead of the same ResourceInstant that instantSell
	 * sends.
	 */
	@ServiceMethod("4454")
	MarketSellEntity instantSellByItem(@Param("param0") boolean param0, @Param("resourceInstant") ResourceInstant resourceInstant);
}
