/*
 * Turns one JSON element into IgnoredUserData from the ignored user's id and the start and end
 * timestamps of the ignore. Gson's asJsonObject throws if the element is not a JSON object.
 */
package ignore

import app.json.JsonUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.profile.IgnoredUserData

class IgnoredUserDeserializer : JsonUtils.ElementConverter<IgnoredUserData> {

    override fun convert(element: JsonElement?): IgnoredUserData {
        val json: JsonObject? = element?.asJsonObject
        val userId: Int = JsonUtils.getInt(json, "ignored_user_id")
        val start: Long = JsonUtils.getLong(json, "ignore_start_timestamp")
        val end: Long = JsonUtils.getLong(json, "ignore_end_timestamp")
        return IgnoredUserData(userId, start, end)
    }
}
