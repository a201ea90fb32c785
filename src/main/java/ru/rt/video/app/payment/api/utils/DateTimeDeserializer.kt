/*
 * A Gson deserializer that reads a JSON string and parses it into a Date with UtcDates.O1 in the
 * UTC time zone, returning null when that parse throws a ParseException.
 */
package ru.rt.video.app.payment.api.utils

import com.google.android.material.datepicker.UtcDates
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.text.ParseException
import java.util.Date
import java.util.TimeZone

class DateTimeDeserializer : JsonDeserializer<Date> {
    override fun deserialize(element: JsonElement, type: Type, context: JsonDeserializationContext): Date? {
        val dateStr = element.asString
        var date: Date? = null
        try {
            val timeZone = TimeZone.getTimeZone("UTC")
            date = UtcDates.O1(dateStr, timeZone)
        } catch (e: ParseException) {
            // Only a ParseException is caught here; date stays null, so the field deserializes to
            // null.
            System.err.println("Failed to parse Date due to:")
        }
        return date
    }
}
