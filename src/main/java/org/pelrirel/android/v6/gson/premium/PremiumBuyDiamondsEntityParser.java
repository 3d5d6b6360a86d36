/*
 * Builds a PremiumBuyDiamondsEntity from a JSON object by filling its packages array from the
 * "packages" member. deserializeEntity hands each array element to an anonymous NodeParser. That
 * parser turns the element into an object and delegates to parsePackagesItem, which reads the flat
 * fields of one package and calls parseResources for its nested resources object. All field reads
 * go through inherited helpers (parseArray, parseString, parseInt, parseBoolean, getJsonObject),
 * and the class keeps no state between calls apart from its key constants.
 */
package org.pelrirel.android.v6.gson.premium;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity.PackagesItem;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity.PackagesItem.Resources;

public class PremiumBuyDiamondsEntityParser extends AbstractEntityParser<PremiumBuyDiamondsEntity> {
    
    /**
     * Key of the top-level array; each element of that array is read as one package object.
     */
    private static final String PREMIUMBUYDIAMONDSENTITY_PACKAGES = "packages";
    
    /**
     * JSON keys read inside one package object; changing a value here changes which server field
     * feeds the matching setter of PackagesItem.
     */
    private static final String PACKAGESITEM_ID = "id";
    private static final String PACKAGESITEM_DIAMONDS = "diamonds";    
    private static final String PACKAGESITEM_NOBONUSMESSAGE = "noBonusMessage";    
    private static final String PACKAGESITEM_DIAMONDSREGULAR = "diamondsRegular";
    private static final String PACKAGESITEM_DIAMONDSBONUS = "diamondsBonus";
    private static final String PACKAGESITEM_PRICE = "price";    
    private static final String PACKAGESITEM_CATEGORYID = "categoryId";      
    private static final String PACKAGESITEM_BONUSIMAGE = "bonusImage";    
    private static final String PACKAGESITEM_ISBESTOFFER = "isBestOffer";    
    private static final String PACKAGESITEM_ISMOSTPOPULAR = "isMostPopular";    
    private static final String PACKAGESITEM_ISLIMITEDOFFER = "isLimitedOffer";    
    private static final String PACKAGESITEM_WITHBONUSRESOURCES = "withBonusResources";    
    private static final String PACKAGESITEM_NAME = "name";    
    private static final String PACKAGESITEM_INFOPREFIX = "infoPrefix";    
    private static final String PACKAGESITEM_INFOSUFFIX = "infoSuffix";    
    private static final String PACKAGESITEM_RESOURCES = "resources";   
    private static final String PACKAGESITEM_ACTIONURL = "actionUrl";   

    /**
     * Keys of the nested resources object of a package, read only by parseResources.
     */
    private static final String RESOURCES_WOOD = "wood";    
    private static final String RESOURCES_IRON = "iron";    
    private static final String RESOURCES_STONE = "stone";    
    private static final String RESOURCES_GOLD = "gold";    

    @Override
    protected PremiumBuyDiamondsEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
        PremiumBuyDiamondsEntity premiumBuyDiamondsEntity = new PremiumBuyDiamondsEntity();
        // parseArray walks the named array and applies the node parser to each element; the
        // resulting array goes to setPackages unchanged.
        PackagesItem[] packages = parseArray(json, PREMIUMBUYDIAMONDSENTITY_PACKAGES, new BaseParser.NodeParser<PackagesItem>() {
            @Override
            public PackagesItem parseNode(JsonElement node) {
                // Gson's getAsJsonObject throws IllegalStateException when the element is not a
                // JSON object, so an entry that is a plain value or an array makes the whole parse
                // fail.
                JsonObject json = node.getAsJsonObject();
                PackagesItem _item_ = parsePackagesItem(json);
                return _item_;
            }
        });
        premiumBuyDiamondsEntity.setPackages(packages);
        return premiumBuyDiamondsEntity;
    }

    /**
     * Fills one PackagesItem by reading each key in turn and passing the value straight to its
     * setter. No value is checked or derived from another, so diamonds, diamondsRegular and
     * diamondsBonus are stored exactly as received and are not summed or compared here.
     */
    private PackagesItem parsePackagesItem(JsonObject json) {
        PackagesItem premiumBuyDiamondsEntityPackagesItem = new PackagesItem();
        String id = parseString(json, PACKAGESITEM_ID);
        premiumBuyDiamondsEntityPackagesItem.setId(id); 

        int diamonds = parseInt(json, PACKAGESITEM_DIAMONDS);
        premiumBuyDiamondsEntityPackagesItem.setDiamonds(diamonds); 

        String noBonusMessage = parseString(json, PACKAGESITEM_NOBONUSMESSAGE);
        premiumBuyDiamondsEntityPackagesItem.setNoBonusMessage(noBonusMessage); 

        int diamondsRegular = parseInt(json, PACKAGESITEM_DIAMONDSREGULAR);
        premiumBuyDiamondsEntityPackagesItem.setDiamondsRegular(diamondsRegular); 

        int diamondsBonus = parseInt(json, PACKAGESITEM_DIAMONDSBONUS);
        premiumBuyDiamondsEntityPackagesItem.setDiamondsBonus(diamondsBonus); 

        String price = parseString(json, PACKAGESITEM_PRICE);
        premiumBuyDiamondsEntityPackagesItem.setPrice(price); 

        int categoryId = parseInt(json, PACKAGESITEM_CATEGORYID);
        premiumBuyDiamondsEntityPackagesItem.setCategoryId(categoryId); 

        String bonusImage = parseString(json, PACKAGESITEM_BONUSIMAGE);
        premiumBuyDiamondsEntityPackagesItem.setBonusImage(bonusImage); 

        // The JSON keys keep the "is" prefix while the setters drop it, for example "isBestOffer"
        // feeds setBestOffer.
        boolean isBestOffer = parseBoolean(json, PACKAGESITEM_ISBESTOFFER);
        premiumBuyDiamondsEntityPackagesItem.setBestOffer(isBestOffer); 

        boolean isMostPopular = parseBoolean(json, PACKAGESITEM_ISMOSTPOPULAR);
        premiumBuyDiamondsEntityPackagesItem.setMostPopular(isMostPopular); 

        boolean isLimitedOffer = parseBoolean(json, PACKAGESITEM_ISLIMITEDOFFER);
        premiumBuyDiamondsEntityPackagesItem.setLimitedOffer(isLimitedOffer); 

        boolean withBonusResources = parseBoolean(json, PACKAGESITEM_WITHBONUSRESOURCES);
        premiumBuyDiamondsEntityPackagesItem.setWithBonusResources(withBonusResources); 

        String name = parseString(json, PACKAGESITEM_NAME);
        premiumBuyDiamondsEntityPackagesItem.setName(name); 

        String infoPrefix = parseString(json, PACKAGESITEM_INFOPREFIX);
        premiumBuyDiamondsEntityPackagesItem.setInfoPrefix(infoPrefix); 

        // Resources is a nested object rather than a scalar; the item receives null here when
        // parseResources finds no object under the key.
        Resources resources = parseResources(json, PACKAGESITEM_RESOURCES);
        premiumBuyDiamondsEntityPackagesItem.setResources(resources);

        String infoSuffix = parseString(json, PACKAGESITEM_INFOSUFFIX);
        premiumBuyDiamondsEntityPackagesItem.setInfoSuffix(infoSuffix); 

        String actionUrl = parseString(json, PACKAGESITEM_ACTIONURL);
        premiumBuyDiamondsEntityPackagesItem.setActionUrl(actionUrl);

        return premiumBuyDiamondsEntityPackagesItem;
    }

    /**
     * Returns null when getJsonObject yields no object for propertyName. Otherwise it returns a
     * new Resources with wood, iron, stone and gold read from that nested object.
     */
    private Resources parseResources(JsonObject obj, String propertyName) {
        JsonObject json = getJsonObject(obj, propertyName);
        // The ternary and the early return below test the same condition, so a Resources instance
        // is created only when there is JSON to fill it.
        Resources premiumBuyDiamondsEntityPackagesItemResources = (json == null) ? null : new Resources();
        // Without this return, the setters below would be called on null and throw a
        // NullPointerException.
        if(json == null) return premiumBuyDiamondsEntityPackagesItemResources;
        int wood = parseInt(json, RESOURCES_WOOD);
        premiumBuyDiamondsEntityPackagesItemResources.setWood(wood); 

        int iron = parseInt(json, RESOURCES_IRON);
        premiumBuyDiamondsEntityPackagesItemResources.setIron(iron); 

        int stone = parseInt(json, RESOURCES_STONE);
        premiumBuyDiamondsEntityPackagesItemResources.setStone(stone); 

        int gold = parseInt(json, RESOURCES_GOLD);
        premiumBuyDiamondsEntityPackagesItemResources.setGold(gold); 

        return premiumBuyDiamondsEntityPackagesItemResources;
    }

}
