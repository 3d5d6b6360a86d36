package map.parser;

import static app.json.JsonUtils.getArray;
import static app.json.JsonUtils.getLong;
import static app.json.JsonUtils.getPrimitive;

import app.json.JsonUtils.ElementConverter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;

/**
 * Converts one entry of a block's data array into a DataItem. Scalars default to 0, null or false.
 * The nested card and move objects, and start and end inside move, each stay null when their key
 * is absent.
 */
class DataItemParser implements ElementConverter {
	@Override
	public final Serializable convert(JsonElement data) {
		JsonObject element = data.getAsJsonObject();
		GlobalMapEntity.BlocksItem.DataItem item = new GlobalMapEntity.BlocksItem.DataItem();
		JsonPrimitive primitive;
		JsonElement tempElement;

		primitive = getPrimitive(element, "id");
		item.F(primitive != null? primitive.getAsString() : null);

		primitive = getPrimitive(element, "subId");
		item.R(primitive != null? primitive.getAsString() : null);

		primitive = getPrimitive(element, "provinceNumber");
		item.N(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "w");
		item.Z(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "h");
		item.C(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "isOwn");
		item.G(primitive != null && primitive.getAsBoolean());

		primitive = getPrimitive(element, "isOwnAlliance");
		item.H(primitive != null && primitive.getAsBoolean());

		primitive = getPrimitive(element, "type");
		item.V(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "subtype");
		item.T(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "constructionTime");
		item.B(primitive != null? primitive.getAsInt() : 0);

		// card must be absent or a JSON object. An explicit null or a scalar makes getAsJsonObject
		// throw instead of leaving the card null.
		tempElement = element.get("card");
		JsonObject card = tempElement != null ? tempElement.getAsJsonObject() : null;
		GlobalMapEntity.BlocksItem.DataItem.Card cardEntity = card == null ? null : new GlobalMapEntity.BlocksItem.DataItem.Card();
		if (cardEntity != null) {
			primitive = getPrimitive(card, "userName");
			cardEntity.h(primitive != null? primitive.getAsString() : null);
			primitive = getPrimitive(card, "avatarUrl");
			cardEntity.f(primitive != null ? primitive.getAsString() : null);
			cardEntity.g(getLong(card, "points"));
			primitive = getPrimitive(card, "allianceName");
			cardEntity.e(primitive != null? primitive.getAsString() : null);
		}
		item.A(cardEntity);

		primitive = getPrimitive(element, "hasExclusive");
		item.D(primitive != null? primitive.getAsInt() : 0);

		Integer[] border = getArray(element, "border", ElementConverter.integerConverter);
		item.y(border);

		primitive = getPrimitive(element, "bColor");
		item.x(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "box");
		item.z(primitive != null? primitive.getAsInt() : 0);

		Integer[] provinceStatuses = getArray(element, "provinceStatuses", ElementConverter.integerConverter);
		item.O(provinceStatuses);

		primitive = getPrimitive(element, "specialResource");
		item.Q(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "wonderImage");
		item.a0(primitive != null? primitive.getAsString() : null);

		primitive = getPrimitive(element, "x");
		item.c0(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "y");
		item.f0(primitive != null? primitive.getAsInt() : 0);

		// move follows the same rule as card: absent gives a null Move, and any other non-object
		// value makes getAsJsonObject throw.
		tempElement = element.get("move");
		JsonObject move = tempElement != null ? tempElement.getAsJsonObject() : null;
		GlobalMapEntity.BlocksItem.DataItem.Move moveEntity = move == null ? null : new GlobalMapEntity.BlocksItem.DataItem.Move();
		if (moveEntity != null) {
			primitive = getPrimitive(element, "type");
			moveEntity.n(primitive != null? primitive.getAsInt() : 0);

			primitive = getPrimitive(move, "duration");
			moveEntity.h(primitive != null? primitive.getAsInt() : 0);

			primitive = getPrimitive(move, "elapsedSeconds");
			moveEntity.k(primitive != null? primitive.getAsInt() : 0);

			// start and end are independent. One may be present without the other, and each keeps
			// 0 for any missing w, x or y.
			tempElement = move.get("start");
			JsonObject start = tempElement != null ? tempElement.getAsJsonObject() : null;
			GlobalMapEntity.BlocksItem.DataItem.Move.Start startEntity = start == null ? null : new GlobalMapEntity.BlocksItem.DataItem.Move.Start();
			if (startEntity != null) {
				primitive = getPrimitive(start, "w");
				startEntity.b(primitive != null? primitive.getAsInt() : 0);

				primitive = getPrimitive(start, "y");
				startEntity.d(primitive != null? primitive.getAsInt() : 0);

				primitive = getPrimitive(start, "x");
				startEntity.c(primitive != null? primitive.getAsInt() : 0);
			}
			moveEntity.p(startEntity);

			tempElement = move.get("end");
			JsonObject end = tempElement != null ? tempElement.getAsJsonObject() : null;
			GlobalMapEntity.BlocksItem.DataItem.Move.End endEntity = end == null ? null : new GlobalMapEntity.BlocksItem.DataItem.Move.End();
			if (endEntity != null) {
				primitive = getPrimitive(end, "w");
				endEntity.b(primitive != null? primitive.getAsInt() : 0);

				primitive = getPrimitive(end, "x");
				endEntity.c(primitive != null? primitive.getAsInt() : 0);

				primitive = getPrimitive(end, "y");
				endEntity.d(primitive != null? primitive.getAsInt() : 0);
			}
			moveEntity.l(endEntity);

			// userType and expandType are kept as strings, so any value the server sends passes
			// through unchanged, and a missing one is null.
			primitive = getPrimitive(move, "userType");
			moveEntity.q(primitive != null? primitive.getAsString() : null);

			primitive = getPrimitive(move, "expandType");
			moveEntity.m(primitive != null? primitive.getAsString() : null);
		}
		item.M(moveEntity);

		return item;
	}
}
