/*
 * Converts one entry of a block's data array into a GlobalMapEntity.BlocksItem.DataItem. Flat keys
 * are read with getPrimitive and default to 0, null or false when missing. The nested card and
 * move objects, and move's own start and end objects, are each built only when their key is
 * present, so an absent key leaves that part null. The border and provinceStatuses lists are read
 * through getArray with the shared integer converter. The converter keeps no state between calls.
 */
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

class DataItemParser implements ElementConverter<GlobalMapEntity.BlocksItem.DataItem> {
	@Override
	public final GlobalMapEntity.BlocksItem.DataItem convert(JsonElement data) {
		// A data entry that is not a JSON object makes getAsJsonObject throw
		// IllegalStateException, which stops the whole map parse.
		JsonObject element = data.getAsJsonObject();
		GlobalMapEntity.BlocksItem.DataItem item = new GlobalMapEntity.BlocksItem.DataItem();
		JsonPrimitive primitive;
		JsonElement tempElement;

		primitive = getPrimitive(element, "id");
		item.setId(primitive != null? primitive.getAsString() : null);

		primitive = getPrimitive(element, "subId");
		item.setSubId(primitive != null? primitive.getAsString() : null);

		primitive = getPrimitive(element, "provinceNumber");
		item.setProvinceNumber(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "w");
		item.setW(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "h");
		item.setH(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "isOwn");
		// Both ownership flags default to false when absent, so an entry without them counts as
		// neither own nor alliance.
		item.setIsOwn(primitive != null && primitive.getAsBoolean());

		primitive = getPrimitive(element, "isOwnAlliance");
		item.setIsOwnAlliance(primitive != null && primitive.getAsBoolean());

		primitive = getPrimitive(element, "type");
		item.setType(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "subtype");
		item.setSubtype(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "constructionTime");
		item.setConstructionTime(primitive != null? primitive.getAsInt() : 0);

		// An absent card key gives a null card, but "card": null returns JsonNull, whose
		// getAsJsonObject throws IllegalStateException instead of yielding null.
		tempElement = element.get("card");
		JsonObject card = tempElement != null ? tempElement.getAsJsonObject() : null;
		// A card object that is present but empty still produces a Card, with null strings and
		// whatever getLong gives for the missing points.
		GlobalMapEntity.BlocksItem.DataItem.Card cardEntity = card == null ? null : new GlobalMapEntity.BlocksItem.DataItem.Card();
		if (cardEntity != null) {
			primitive = getPrimitive(card, "userName");
			cardEntity.setUserName(primitive != null? primitive.getAsString() : null);
			primitive = getPrimitive(card, "avatarUrl");
			cardEntity.setAvatarUrl(primitive != null ? primitive.getAsString() : null);
			cardEntity.setPoints(getLong(card, "points"));
			primitive = getPrimitive(card, "allianceName");
			cardEntity.setAllianceName(primitive != null? primitive.getAsString() : null);
		}
		item.setCard(cardEntity);

		primitive = getPrimitive(element, "hasExclusive");
		// hasExclusive is taken as an int, so a JSON true here reaches Integer.parseInt("true")
		// inside getAsInt and throws NumberFormatException.
		item.setHasExclusive(primitive != null? primitive.getAsInt() : 0);

		// Each border entry goes through integerConverter, and the result is cast to Integer[], so
		// the array must come back with that runtime type.
		Integer[] border = (Integer[]) getArray(element, "border", ElementConverter.integerConverter);
		item.setBorder(border);

		primitive = getPrimitive(element, "bColor");
		item.setBColor(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "box");
		item.setBox(primitive != null? primitive.getAsInt() : 0);

		// provinceStatuses is read the same way as border, through getArray with integerConverter.
		Integer[] provinceStatuses = (Integer[]) getArray(element, "provinceStatuses", ElementConverter.integerConverter);
		item.setProvinceStatuses(provinceStatuses);

		primitive = getPrimitive(element, "specialResource");
		item.setSpecialResource(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "wonderImage");
		item.setWonderImage(primitive != null? primitive.getAsString() : null);

		primitive = getPrimitive(element, "x");
		item.setX(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "y");
		item.setY(primitive != null? primitive.getAsInt() : 0);

		// The move part follows the same absent-means-null rule as the card, and the start and end
		// objects inside it follow that rule again, one level down.
		tempElement = element.get("move");
		JsonObject move = tempElement != null ? tempElement.getAsJsonObject() : null;
		GlobalMapEntity.BlocksItem.DataItem.Move moveEntity = move == null ? null : new GlobalMapEntity.BlocksItem.DataItem.Move();
		if (moveEntity != null) {
			primitive = getPrimitive(element, "type");
			moveEntity.setMoveType(primitive != null? primitive.getAsInt() : 0);

			primitive = getPrimitive(move, "duration");
			moveEntity.setDuration(primitive != null? primitive.getAsInt() : 0);

			primitive = getPrimitive(move, "elapsedSeconds");
			moveEntity.setElapsedSeconds(primitive != null? primitive.getAsInt() : 0);

			tempElement = move.get("start");
			JsonObject start = tempElement != null ? tempElement.getAsJsonObject() : null;
			// Only w, y and x are read from start; any other key in it is ignored.
			GlobalMapEntity.BlocksItem.DataItem.Move.Start startEntity = start == null ? null : new GlobalMapEntity.BlocksItem.DataItem.Move.Start();
			if (startEntity != null) {
				primitive = getPrimitive(start, "w");
				startEntity.setW(primitive != null? primitive.getAsInt() : 0);

				primitive = getPrimitive(start, "y");
				startEntity.setY(primitive != null? primitive.getAsInt() : 0);

				primitive = getPrimitive(start, "x");
				startEntity.setX(primitive != null? primitive.getAsInt() : 0);
			}
			moveEntity.setStart(startEntity);

			tempElement = move.get("end");
			JsonObject end = tempElement != null ? tempElement.getAsJsonObject() : null;
			// End reads the same three keys as start, so a move with start but no end keeps a null
			// end and still gets duration and elapsedSeconds.
			GlobalMapEntity.BlocksItem.DataItem.Move.End endEntity = end == null ? null : new GlobalMapEntity.BlocksItem.DataItem.Move.End();
			if (endEntity != null) {
				primitive = getPrimitive(end, "w");
				endEntity.setW(primitive != null? primitive.getAsInt() : 0);

				primitive = getPrimitive(end, "x");
				endEntity.setX(primitive != null? primitive.getAsInt() : 0);

				primitive = getPrimitive(end, "y");
				endEntity.setY(primitive != null? primitive.getAsInt() : 0);
			}
			moveEntity.setEnd(endEntity);

			primitive = getPrimitive(move, "userType");
			moveEntity.setUserType(primitive != null? primitive.getAsString() : null);

			primitive = getPrimitive(move, "expandType");
			moveEntity.setExpandType(primitive != null? primitive.getAsString() : null);
		}
		// The move is stored even when it is null, which overwrites any move the new item may
		// already hold.
		item.setMove(moveEntity);

		return item;
	}
}
