/*
 * Turns a JSON number of seconds since the epoch into a Date by scaling it to milliseconds, so
 * 1500000000 becomes 1500000000000 ms.
 */
package ru.rt.video.app.api.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.util.Date

class DateDeserializer : JsonDeserializer<Date> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date {
        val primitive = json.asJsonPrimitive
        return Date(primitive.asLong * 1000L)
    }
}
