/*
 * Builds one page of a war's battle list as a WarBattlesEntity. It holds an isLastPage flag, the
 * enemy alliance's id and name, and one BattlesItem per element of the "battles" array, each with
 * report id, date, winner and the two named sides. Elements are converted by an anonymous
 * NodeParser passed to parseNodeArray. Nested objects that getObject does not find leave the
 * matching field null.
 */
package org.pelrirel.android.v6.f.torteTix;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.WarBattlesEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class WarBattlesParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject data, Type entityType,
			JsonDeserializationContext context) {
		WarBattlesEntity entity = new WarBattlesEntity();
		// isLastPage comes from the response itself, so a caller paging through battles stops when
		// it reads true.
		entity.isLastPage = getBoolean(data, "isLastPage");
		JsonObject oEnemyAlliance = getObject(data, "enemyAlliance");
		WarBattlesEntity.EnemyAlliance aEnemyAlliance = null;
		if (oEnemyAlliance != null) {
			aEnemyAlliance = new WarBattlesEntity.EnemyAlliance();
			// id goes through a setter while name is a plain field; both come from the same nested
			// object.
			aEnemyAlliance.setId(getInt(oEnemyAlliance, "id"));
			aEnemyAlliance.name = getString(oEnemyAlliance, "name");
		}
		entity.enemyAlliance = aEnemyAlliance;
		entity.battles = parseNodeArray(data, "battles",
				new BaseParser.NodeParser<WarBattlesEntity.BattlesItem>() {
					@Override
					public final WarBattlesEntity.BattlesItem parse(JsonElement e) {
						JsonObject o = e.getAsJsonObject();
						WarBattlesEntity.BattlesItem item = new WarBattlesEntity.BattlesItem();
						// The report id and date go through setters, and the date is kept as the
						// raw string.
						item.setReportId(getInt(o, "reportId"));
						item.setDate(getString(o, "date"));
						item.winner = getString(o, "winner");
						JsonObject oAttacker = getObject(o, "attacker");
						WarBattlesEntity.BattlesItem.Attacker aAttacker = null;
						if (oAttacker != null) {
							aAttacker = new WarBattlesEntity.BattlesItem.Attacker();
							aAttacker.setId(getInt(oAttacker, "id"));
							aAttacker.name = getString(oAttacker, "name");
						}
						// The setter is called even when aAttacker is null, so a battle without
						// that object stores an explicit null.
						item.setAttacker(aAttacker);
						JsonObject oDefender = getObject(o, "defender");
						WarBattlesEntity.BattlesItem.Defender aDefender = null;
						if (oDefender != null) {
							aDefender = new WarBattlesEntity.BattlesItem.Defender();
							aDefender.setId(getInt(oDefender, "id"));
							aDefender.name = getString(oDefender, "name");
						}
						// The defender follows the same rule: it is set through the setter and is
						// null when getObject finds no "defender" object.
						item.setDefender(aDefender);
						return item;
					}
				});
		return entity;
	}
}
