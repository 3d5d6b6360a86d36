/*
 * Builds a TorteTixEntity from four parallel arrays in the response: pending, active and finished
 * wars, plus war income. Each array goes through parseNodeArray with its own anonymous NodeParser,
 * which turns one element into that list's item type. The item types each declare their own nested
 * EnemyAlliance, MyAlliance or War classes, so similar JSON ends up in different types for each
 * list. When getObject returns null, the matching nested field stays null.
 */
package org.pelrirel.android.v6.f.torteTix;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.TorteTixEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class TorteTixParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject data, Type entityType,
			JsonDeserializationContext context) {
		TorteTixEntity entity = new TorteTixEntity();
		// Pending items hold only the enemy's id and name and the war's id and startsIn, with
		// startsIn read as an int. The result is stored through a setter, unlike warIncome.
		entity.setPendingWars(parseNodeArray(data, "pendingWars",
				new BaseParser.NodeParser<TorteTixEntity.PendingWarsItem>() {
					@Override
					public final TorteTixEntity.PendingWarsItem parse(JsonElement e) {
						JsonObject o = e.getAsJsonObject();
						TorteTixEntity.PendingWarsItem item = new TorteTixEntity.PendingWarsItem();
						JsonObject oEnemyAlliance = getObject(o, "enemyAlliance");
						TorteTixEntity.PendingWarsItem.EnemyAlliance aEnemyAlliance = null;
						if (oEnemyAlliance != null) {
							aEnemyAlliance = new TorteTixEntity.PendingWarsItem.EnemyAlliance();
							aEnemyAlliance.id = getInt(oEnemyAlliance, "id");
							aEnemyAlliance.name = getString(oEnemyAlliance, "name");
						}
						item.enemyAlliance = aEnemyAlliance;
						JsonObject oWar = getObject(o, "war");
						TorteTixEntity.PendingWarsItem.War aWar = null;
						if (oWar != null) {
							aWar = new TorteTixEntity.PendingWarsItem.War();
							aWar.id = getInt(oWar, "id");
							aWar.startsIn = getInt(oWar, "startsIn");
						}
						item.war = aWar;
						return item;
					}
				}));
		// Active items add militaryPoints and membersInVacationModePercent for both alliances.
		// myAlliance has no id or name. The war holds hasBattles, and its start and end dates are
		// kept as raw strings.
		entity.setActiveWars(parseNodeArray(data, "activeWars",
				new BaseParser.NodeParser<TorteTixEntity.ActiveWarsItem>() {
					@Override
					public final TorteTixEntity.ActiveWarsItem parse(JsonElement e) {
						JsonObject o = e.getAsJsonObject();
						TorteTixEntity.ActiveWarsItem item = new TorteTixEntity.ActiveWarsItem();
						JsonObject oEnemyAlliance = getObject(o, "enemyAlliance");
						TorteTixEntity.ActiveWarsItem.EnemyAlliance aEnemyAlliance = null;
						if (oEnemyAlliance != null) {
							aEnemyAlliance = new TorteTixEntity.ActiveWarsItem.EnemyAlliance();
							aEnemyAlliance.id = getInt(oEnemyAlliance, "id");
							aEnemyAlliance.name = getString(oEnemyAlliance, "name");
							aEnemyAlliance.militaryPoints = getInt(oEnemyAlliance, "militaryPoints");
							// The percent is read as an int, so a fractional JSON value would
							// depend on how getInt converts it.
							aEnemyAlliance.membersInVacationModePercent = getInt(oEnemyAlliance, "membersInVacationModePercent");
						}
						item.enemyAlliance = aEnemyAlliance;
						JsonObject oMyAlliance = getObject(o, "myAlliance");
						TorteTixEntity.ActiveWarsItem.MyAlliance aMyAlliance = null;
						if (oMyAlliance != null) {
							aMyAlliance = new TorteTixEntity.ActiveWarsItem.MyAlliance();
							aMyAlliance.militaryPoints = getInt(oMyAlliance, "militaryPoints");
							aMyAlliance.membersInVacationModePercent = getInt(oMyAlliance, "membersInVacationModePercent");
						}
						item.myAlliance = aMyAlliance;
						JsonObject oWar = getObject(o, "war");
						TorteTixEntity.ActiveWarsItem.War aWar = null;
						if (oWar != null) {
							aWar = new TorteTixEntity.ActiveWarsItem.War();
							aWar.id = getInt(oWar, "id");
							aWar.hasBattles = getBoolean(oWar, "hasBattles");
							aWar.startDate = getString(oWar, "startDate");
							aWar.endDate = getString(oWar, "endDate");
						}
						item.war = aWar;
						return item;
					}
				}));
		// Finished items keep militaryPoints but drop the vacation percentage. The war adds
		// winnerName in place of hasBattles.
		entity.setFinishedWars(parseNodeArray(data, "finishedWars",
				new BaseParser.NodeParser<TorteTixEntity.FinishedWarsItem>() {
					@Override
					public final TorteTixEntity.FinishedWarsItem parse(JsonElement e) {
						JsonObject o = e.getAsJsonObject();
						TorteTixEntity.FinishedWarsItem item = new TorteTixEntity.FinishedWarsItem();
						JsonObject oEnemyAlliance = getObject(o, "enemyAlliance");
						TorteTixEntity.FinishedWarsItem.EnemyAlliance aEnemyAlliance = null;
						if (oEnemyAlliance != null) {
							aEnemyAlliance = new TorteTixEntity.FinishedWarsItem.EnemyAlliance();
							aEnemyAlliance.id = getInt(oEnemyAlliance, "id");
							aEnemyAlliance.name = getString(oEnemyAlliance, "name");
							aEnemyAlliance.militaryPoints = getInt(oEnemyAlliance, "militaryPoints");
						}
						item.enemyAlliance = aEnemyAlliance;
						JsonObject oMyAlliance = getObject(o, "myAlliance");
						TorteTixEntity.FinishedWarsItem.MyAlliance aMyAlliance = null;
						if (oMyAlliance != null) {
							aMyAlliance = new TorteTixEntity.FinishedWarsItem.MyAlliance();
							aMyAlliance.militaryPoints = getInt(oMyAlliance, "militaryPoints");
						}
						item.myAlliance = aMyAlliance;
						JsonObject oWar = getObject(o, "war");
						TorteTixEntity.FinishedWarsItem.War aWar = null;
						if (oWar != null) {
							aWar = new TorteTixEntity.FinishedWarsItem.War();
							aWar.id = getInt(oWar, "id");
							aWar.startDate = getString(oWar, "startDate");
							aWar.endDate = getString(oWar, "endDate");
							aWar.winnerName = getString(oWar, "winnerName");
						}
						item.war = aWar;
						return item;
					}
				}));
		// This is a raw NodeParser whose parse returns Serializable. The compiler does not check
		// the element type of this list, but each element it yields is a WarIncomeItem.
		entity.warIncome = parseNodeArray(data, "warIncome",
				new BaseParser.NodeParser() {
					@Override
					public final Serializable parse(JsonElement e) {
						JsonObject o = e.getAsJsonObject();
						TorteTixEntity.WarIncomeItem item = new TorteTixEntity.WarIncomeItem();
						// warId sits directly on the income item rather than inside a nested war
						// object, unlike the three war lists above.
						item.warId = getInt(o, "warId");
						JsonObject oEnemyAlliance = getObject(o, "enemyAlliance");
						TorteTixEntity.WarIncomeItem.EnemyAlliance aEnemyAlliance = null;
						if (oEnemyAlliance != null) {
							aEnemyAlliance = new TorteTixEntity.WarIncomeItem.EnemyAlliance();
							aEnemyAlliance.id = getInt(oEnemyAlliance, "id");
							aEnemyAlliance.name = getString(oEnemyAlliance, "name");
						}
						item.enemyAlliance = aEnemyAlliance;
						JsonObject oIncome = getObject(o, "income");
						TorteTixEntity.WarIncomeItem.Income aIncome = null;
						if (oIncome != null) {
							aIncome = new TorteTixEntity.WarIncomeItem.Income();
							// Income has wood, iron and gold as ints, and it stays null when
							// "income" is not an object.
							aIncome.wood = getInt(oIncome, "wood");
							aIncome.iron = getInt(oIncome, "iron");
							aIncome.gold = getInt(oIncome, "gold");
						}
						item.income = aIncome;
						return item;
					}
				});
		return entity;
	}
}
