/*
 * Maps JSON booleans to integers both ways: reading takes the element as an int and yields true
 * only for 1, so 0, 2 or -1 all give false; writing turns true into 1 and false into 0.
 */
package ru.rt.video.app.api.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class BooleanSerializer : JsonSerializer<Boolean>, JsonDeserializer<Boolean> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Boolean {
        val int = json.asInt
        return int == 1
    }

    override fun serialize(src: Boolean, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val booleanValue = if (src) 1 else 0
        return JsonPrimitive(booleanValue)
    }
}
