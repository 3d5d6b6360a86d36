package app.deserializers

import app.json.JsonUtils.ElementConverter
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity
import app.gson.GsonItemHelper
import java.io.Serializable

class PlaceholderIoItemDeserializer(val context: JsonDeserializationContext?) : ElementConverter {
    /**
     * Returns null for a null context; a context that is not a ClassDeserializer makes the cast
     * throw.
     */
    override fun convert(json: JsonElement): Serializable? = (context as GsonItemHelper.ClassDeserializer?)?.a(json, DeploymentEntity.PlaceholderIoItem::class.java)
}
