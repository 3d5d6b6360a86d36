/*
 * Maps one report JSON object onto the public fields of RalleNexResultEntity in a single pass of
 * parseData, with no state kept between calls. Scalar values are read from the top-level json.
 * Each of the two nested participant objects is fetched with getObject and read through its own
 * keys. A further "resources" object inside attackerJson becomes a Resources instance, one level
 * deeper.
 */
package org.pelrirel.android.v6.f.ralleNex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Builds a RalleNexResultEntity from the report response. Top-level flags and strings are
 * read directly, while attacker and defender are built only when their JSON objects are present.
 */
public final class RalleNexDeserializer extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        // A fresh entity is built on every call. A key that is absent gets whatever the inherited
        // getString, getBoolean or getInt return for it; nothing here checks for that.
        RalleNexResultEntity ralleNexResultEntity = new RalleNexResultEntity();
        ralleNexResultEntity.winner = getString(json, "winner");
        ralleNexResultEntity.canActivateProtection = getBoolean(json, "canActivateProtection");
        ralleNexResultEntity.canCapitulate = getBoolean(json, "canCapitulate");
        ralleNexResultEntity.showGeneralsTab = getBoolean(json, "showGeneralsTab");
        ralleNexResultEntity.isAttackerWinner = getBoolean(json, "isAttackerWinner");
        JsonObject attackerJson = getObject(json, "attacker");
        RalleNexResultEntity.Attacker attacker = null;
        // When getObject yields null, attacker stays null and the assignment after the block
        // stores null. Code reading the entity therefore has to null-check attacker before using
        // its fields.
        if (attackerJson != null) {
            attacker = new RalleNexResultEntity.Attacker();
            attacker.name = getString(attackerJson, "name");
            attacker.avatarURL = getString(attackerJson, "avatarURL");
            attacker.alliance = getString(attackerJson, "alliance");
            attacker.location = getString(attackerJson, "location");
            attacker.honor = getInt(attackerJson, "honor");
            attacker.points = getInt(attackerJson, "points");
            attacker.militaryPoints = getInt(attackerJson, "militaryPoints");
            JsonObject resourcesJson = getObject(attackerJson, "resources");
            RalleNexResultEntity.Attacker.Resources resources = null;
            // The same rule applies one level down: a null resourcesJson leaves attacker.resources
            // null, while every other attacker field is still filled from attackerJson.
            if (resourcesJson != null) {
                resources = new RalleNexResultEntity.Attacker.Resources();
                resources.wood = getInt(resourcesJson, "wood");
                resources.iron = getInt(resourcesJson, "iron");
                resources.stone = getInt(resourcesJson, "stone");
                resources.gold = getInt(resourcesJson, "gold");
                resources.population = getInt(resourcesJson, "population");
            }
            attacker.resources = resources;
            attacker.populationKilled = getInt(attackerJson, "populationKilled");
            attacker.supplyTrain = getInt(attackerJson, "supplyTrain");
            attacker.allianceId = getInt(attackerJson, "allianceId");
            attacker.userId = getInt(attackerJson, "userId");
            attacker.provinceType = getInt(attackerJson, "provinceType");
            attacker.bcType = getInt(attackerJson, "bcType");
            attacker.nomadCampName = getString(attackerJson, "nomadCampName");
            attacker.nomadType = getInt(attackerJson, "nomadType");
            attacker.nomadAvatar = getString(attackerJson, "nomadAvatar");
        }
        // The assignment sits outside the if so the field is written in both cases, whether it
        // holds a built object or null.
        ralleNexResultEntity.attacker = attacker;
        // Same pattern as the attacker: a missing defender object leaves defender null. The
        // defender never gets resources, populationKilled or bcType; its nomadType also fills
        // nomadTypeId.
        JsonObject defenderJson = getObject(json, "defender");
        RalleNexResultEntity.Defender defender = null;
        // Only the fields listed in this block are set. Any other Defender field keeps whatever
        // value the new Defender starts with.
        if (defenderJson != null) {
            defender = new RalleNexResultEntity.Defender();
            defender.name = getString(defenderJson, "name");
            defender.avatarURL = getString(defenderJson, "avatarURL");
            defender.alliance = getString(defenderJson, "alliance");
            defender.location = getString(defenderJson, "location");
            defender.honor = getInt(defenderJson, "honor");
            defender.provinceType = getInt(defenderJson, "provinceType");
            defender.points = getInt(defenderJson, "points");
            defender.militaryPoints = getInt(defenderJson, "militaryPoints");
            defender.supplyTrain = getInt(defenderJson, "supplyTrain");
            defender.allianceId = getInt(defenderJson, "allianceId");
            defender.userId = getInt(defenderJson, "userId");
            defender.setNomadTypeId(getInt(defenderJson, "nomadType"));
            defender.nomadCampName = getString(defenderJson, "nomadCampName");
            defender.nomadType = getInt(defenderJson, "nomadType");
            defender.nomadAvatar = getString(defenderJson, "nomadAvatar");
        }
        ralleNexResultEntity.defender = defender;
        // These remaining top-level keys are read straight from json and do not depend on whether
        // either nested object was present.
        ralleNexResultEntity.canSimulate = getBoolean(json, "canSimulate");
        ralleNexResultEntity.battleType = getString(json, "battleType");
        ralleNexResultEntity.jalraLiaLink = getString(json, "jalraLiaLink");
        ralleNexResultEntity.time = getString(json, "time");
        ralleNexResultEntity.isOutgoing = getBoolean(json, "isOutgoing");
        ralleNexResultEntity.isWinner = getBoolean(json, "isWinner");
        ralleNexResultEntity.chestCategoryId = getInt(json, "chestCategoryId");
        // The return type is BaseEntity, so a caller needs a cast to RalleNexResultEntity to reach
        // fields such as winner or defender.
        return ralleNexResultEntity;
    }
}
