/*
 * Parses one page of alliance candidates: the alliance id and name, the free slot count and an
 * isLastPage flag go onto a CandidatesEntity, and the candidates array becomes a list of Candidate
 * objects built by an anonymous NodeParser.
 */
package org.pelrirel.android.v6.alliance.apply;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidatesEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class CandidatesParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject object, Type type, JsonDeserializationContext context) {
        CandidatesEntity entity = new CandidatesEntity();
        entity.allianceId = getLong(object, "allianceId");
        entity.allianceName = getString(object, "allianceName");
        entity.freeSlots = getInt(object, "freeSlots");
        // isLastPage is copied as sent; this parser keeps no paging state of its own, so each
        // response is parsed in isolation.
        entity.isLastPage = getBoolean(object, "isLastPage");
        entity.candidates = parseNodeArray(object, "candidates", new NodeParser<CandidatesEntity.Candidate>() {
            @Override
            public CandidatesEntity.Candidate parse(JsonElement element) {
                // A null element becomes a null entry in the list rather than a Candidate with
                // default fields.
                if (element == null) {
                    return null;
                }
                CandidatesEntity.Candidate candidate = new CandidatesEntity.Candidate();
                // Shadows the outer object parameter, so each field below is read from the current
                // candidate element, not from the page-level payload.
                JsonObject object = element.getAsJsonObject();
                candidate.userName = getString(object, "userName");
                candidate.userId = getLong(object, "userId");
                candidate.points = getLong(object, "points");
                candidate.militaryPoints = getLong(object, "militaryPoints");
                candidate.rank = getInt(object, "rank");
                // date and message stay unparsed strings; points and militaryPoints are read as
                // long while rank is an int.
                candidate.date = getString(object, "date");
                candidate.message = getString(object, "message");
                return candidate;
            }
        });
        return entity;
    }
}
