/*
 * Configures a Gson builder that turns a Bundle into JSON and back. The serializer writes each
 * non-null value under its key, wrapped in an object whose one member name is the value's runtime
 * class name. The deserializer reads that name back through parseType and parses the value as that
 * class. A value Gson cannot parse is logged and surfaces as ParseIntentException.
 */
package com.tordaria.zabava.utils

import android.os.Bundle
import com.google.android.material.datepicker.UtcDates
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import timber.log.Timber
import java.lang.reflect.Type

class GsonBundleConverter {

    /**
     * Only the builder is kept, so these adapters apply only in a Gson later built from it.
     */
    val gsonBuilder = Gson().newBuilder().apply {
        registerTypeAdapter(Bundle::class.java, object : JsonSerializer<Bundle> {
            override fun serialize(src: Bundle, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
                // A plain Gson without these adapters converts each value by its own runtime
                // class.
                val gson = Gson()
                return JsonObject().also { root ->
                    src.keySet().forEach { key ->
                        val value = src[key]

                        if (value != null) {
                            root.asJsonObject.add(key, JsonObject().also { members ->
                                val type = value::class.java.name
                                // For example, key "name" holding "abc" becomes {"name":
                                // {"java.lang.String": "abc"}}.
                                members.add(type, gson.toJsonTree(value))
                            })
                        }
                    }
                }
            }
        })

        registerTypeAdapter(Bundle::class.java, object : JsonDeserializer<Bundle> {
            override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Bundle {
                // Read as key to (class name to raw element), so each value stays unparsed until
                // its class is known.
                val map = Gson().fromJson<HashMap<String, HashMap<String, JsonElement>>>(
                        json, object : TypeToken<HashMap<String, HashMap<String, JsonElement>>>() {
                }.type)

                // A JSON null or an empty object yields an empty Bundle.
                return if (map.isNullOrEmpty()) Bundle() else {
                    val parsedValues = map.mapNotNull { entry ->
                        val key = entry.key
                        // Only the first member is read, and the serializer writes exactly one.
                        val typeAndData = entry.value.entries.first()

                        try {
                            // The stored class name is resolved, and Gson parses the element as
                            // that class.
                            key to Gson().fromJson<Any>(typeAndData.value, typeAndData.key.parseType())
                        } catch (e: RuntimeException) {
                            Timber.d(e, "Can't parse saved Intent extra. Extra key: $key. Extra type ${typeAndData.key.parseType()}")
                            // The original exception goes only to the log; callers see
                            // ParseIntentException.
                            throw ParseIntentException()
                        }
                    }.toTypedArray()

                    // The key-value pairs are spread as varargs into UtcDates.w, and its result is
                    // returned as the Bundle.
                    UtcDates.w(*parsedValues)
                }
            }
        })
    }

    /**
     * Turns a fully qualified class name into a Type, so the named class must be loadable at
     * runtime.
     */
    private fun String.parseType(): Type = TypeToken.get(Class.forName(this)).type

    class ParseIntentException : Exception()
}
