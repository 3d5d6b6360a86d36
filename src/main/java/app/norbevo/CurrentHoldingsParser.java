/*
 * Assembles a TelviDexCurrentHoldingsEntity from a data object: an isInAllianceHolding flag plus
 * six holding lists (provinces, colonies, military posts, trading posts, rally points and
 * castles). Each list is handed to JsonUtils.getArray with a fresh converter from this package,
 * and that converter turns one element into the matching AbstractHoldingItem subclass. The lists
 * are read independently, so their order does not matter and no converter shares state with
 * another.
 */
package app.norbevo;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentHoldingsEntity;

public class CurrentHoldingsParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject data, Type type, JsonDeserializationContext context) {
        TelviDexCurrentHoldingsEntity telviDexCurrentHoldingsEntity = new TelviDexCurrentHoldingsEntity();
        JsonPrimitive isInAllianceHolding = JsonUtils.getPrimitive(data, "isInAllianceHolding");
        // An absent flag is stored as false.
        telviDexCurrentHoldingsEntity.setInAllianceHolding(isInAllianceHolding != null ? isInAllianceHolding.getAsBoolean() : false);
        // This cast succeeds only if the array getArray returns is null or has ProvincesItem as
        // its runtime component type; otherwise a ClassCastException is thrown here. The same
        // holds for each cast below.
        TelviDexCurrentHoldingsEntity.ProvincesItem[] provincesParser = (TelviDexCurrentHoldingsEntity.ProvincesItem[]) JsonUtils.getArray(data, "provinces", new ProvinceItemParser());
        telviDexCurrentHoldingsEntity.setProvinces(provincesParser);
        TelviDexCurrentHoldingsEntity.ColoniesItem[] coloniesParser = (TelviDexCurrentHoldingsEntity.ColoniesItem[]) JsonUtils.getArray(data, "colonies", new ColonyItemParser());
        telviDexCurrentHoldingsEntity.setColonies(coloniesParser);
        TelviDexCurrentHoldingsEntity.MilitaryPostsItem[] militaryPostsParser = (TelviDexCurrentHoldingsEntity.MilitaryPostsItem[]) JsonUtils.getArray(data, "militaryPosts", new MilitaryPostItemParser());
        telviDexCurrentHoldingsEntity.setMilitaryPosts(militaryPostsParser);
        TelviDexCurrentHoldingsEntity.TradingPostItem[] tradingPostsParser = (TelviDexCurrentHoldingsEntity.TradingPostItem[]) JsonUtils.getArray(data, "tradingPosts", new TradingPostItemParser());
        telviDexCurrentHoldingsEntity.setTradingPosts(tradingPostsParser);
        TelviDexCurrentHoldingsEntity.RallyPointsItem[] rallyPointsParser = (TelviDexCurrentHoldingsEntity.RallyPointsItem[]) JsonUtils.getArray(data, "rallyPoints", new RallyPointItemParser());
        telviDexCurrentHoldingsEntity.setRallyPoints(rallyPointsParser);
        // Castles come last, but each list stands alone, so reordering these pairs changes nothing
        // in the result.
        TelviDexCurrentHoldingsEntity.CastlesItem[] castlesParser = (TelviDexCurrentHoldingsEntity.CastlesItem[]) JsonUtils.getArray(data, "castles", new CastleItemParser());
        telviDexCurrentHoldingsEntity.setCastles(castlesParser);
        return telviDexCurrentHoldingsEntity;
    }
}
