/*
 * Converts each nonSubscribedList element into a Member via LorleZoDonateTabParser.parseMember; a
 * non-object element throws in asJsonObject.
 */
package lorlezo

import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.Member
import app.json.JsonUtils
import com.google.gson.JsonElement
import java.io.Serializable

class NonSubscribedMembersParser(private val parent: LorleZoDonateTabParser) : JsonUtils.ElementConverter<Member> {
    override fun convert(element: JsonElement?): Member {
        return LorleZoDonateTabParser.parseMember(parent, element?.asJsonObject)
    }
}
