/*
 * Wraps a Gson deserialization context as an ElementConverter that turns one JSON element into a
 * DeploymentEntity.PlaceholderIoItem.
 */
package app.deserializers

import app.json.JsonUtils.ElementConverter
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity

/**
 * The context is stored on construction and reused for every element this converter handles.
 */
class PlaceholderIoItemDeserializer(val context: JsonDeserializationContext?) : ElementConverter<DeploymentEntity.PlaceholderIoItem> {
    /**
     * Returns null for a null context.
     */
    override fun convert(json: JsonElement): DeploymentEntity.PlaceholderIoItem? = context?.deserialize<DeploymentEntity.PlaceholderIoItem>(json, DeploymentEntity.PlaceholderIoItem::class.java)
}
