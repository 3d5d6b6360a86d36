package app.deserializers

import app.json.JsonUtils.ElementConverter
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity
import java.io.Serializable

class PlaceholderIoItemDeserializer(val context: JsonDeserializationContext?) : ElementConverter {
    /**
     * Returns null for a null context.
     */
    override fun convert(json: JsonElement): Serializable? = context?.deserialize<Serializable>(json, DeploymentEntity.PlaceholderIoItem::class.java)
}
