/*
 * Builds an IgnoredUsersEntity from the response's "ignoredUsers" array, converting each element
 * with IgnoredUserDeserializer.
 */
package ignore

import app.json.EntityParser
import app.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import java.lang.reflect.Type
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.profile.IgnoredUserData
import org.pelrirel.android.v6.mvc.entity.profile.IgnoredUsersEntity

class IgnoredUsersDeserializer : EntityParser<BaseEntity>() {

    override fun createEntity(json: JsonObject?, type: Type?, context: JsonDeserializationContext?): BaseEntity {
        // The unchecked cast assumes getArray returns an Array of IgnoredUserData for this
        // converter.
        val datas: Array<IgnoredUserData> =
            JsonUtils.getArray(json, "ignoredUsers", IgnoredUserDeserializer()) as Array<IgnoredUserData>
        return IgnoredUsersEntity(datas)
    }
}
