package lorlezo

import app.json.JsonUtils
import com.google.gson.JsonElement
import java.io.Serializable

class NonSubscribedMembersParser(private val parent: LorleZoDonateTabParser) : JsonUtils.ElementConverter {
    override fun parseNode(element: JsonElement?): Serializable {
        // Each nonSubscribedList element becomes a Member through the shared parseMember.
        return LorleZoDonateTabParser.parseMember(parent, element?.asJsonObject)
    }
}
