/*
 * Lets Gson read one declared base type as different concrete classes, chosen by a label inside
 * each JSON object. create returns an adapter only when asked for exactly baseType. That adapter
 * parses the value into a tree, takes the label from typeFieldName, maps it through labelToSubtype
 * or defaultSubtype, and hands the whole tree, label field included, to Gson's next adapter for
 * the chosen class. Writing skips the label and uses the value's runtime class.
 */
package ru.rt.video.app.api.gson

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Reads a value of baseType as the subtype registered for the label in its typeFieldName
 * property, or as defaultSubtype when the label is missing or not registered. Values are written
 * as their own class.
 */
class RuntimeTypeAdapterFactory<T : Any>(
    private val baseType: Class<T>,
    private val typeFieldName: String
) : TypeAdapterFactory {

    /**
     * Insertion-ordered; registering a label again replaces its subtype, and adapters already
     * created read the map live.
     */
    private val labelToSubtype = LinkedHashMap<String, Class<out T>>()
    var defaultSubtype: Class<out T>? = null

    fun registerSubtype(subtype: Class<out T>, label: String): RuntimeTypeAdapterFactory<T> {
        labelToSubtype[label] = subtype
        return this
    }

    override fun <R : Any?> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        // Only an exact match on the raw class qualifies: a request for a subtype or List<T>
        // returns null, so Gson tries other factories.
        if (type.rawType != baseType) return null
        val jsonElementAdapter = gson.getAdapter(JsonElement::class.java)
        val factory = this

        return object : TypeAdapter<R>() {
            override fun read(reader: JsonReader): R? {
                val jsonElement = jsonElementAdapter.read(reader)
                if (jsonElement == null || jsonElement.isJsonNull) return null
                // asJsonObject throws IllegalStateException for an array or primitive, and a
                // missing or non-primitive label gives null. Example: {"type":5} with
                // typeFieldName "type" yields label "5".
                val label = jsonElement.asJsonObject.get(typeFieldName)
                    ?.takeIf { it.isJsonPrimitive }
                    ?.asString
                val subtype = labelToSubtype[label] ?: defaultSubtype
                    ?: throw JsonParseException("cannot deserialize $baseType subtype named $label")
                // getDelegateAdapter skips this factory, so even when subtype equals baseType the
                // read cannot recurse back here.
                @Suppress("UNCHECKED_CAST")
                return gson.getDelegateAdapter(factory, TypeToken.get(subtype)).fromJsonTree(jsonElement) as R
            }

            override fun write(writer: JsonWriter, value: R?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                // Uses the value's runtime class, so no label field is added unless that class
                // serializes one itself.
                @Suppress("UNCHECKED_CAST")
                val delegate = gson.getDelegateAdapter(factory, TypeToken.get(value.javaClass)) as TypeAdapter<R>
                delegate.write(writer, value)
            }
        }.nullSafe()
    }
}
