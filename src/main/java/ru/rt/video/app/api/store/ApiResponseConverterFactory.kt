package ru.rt.video.app.api.store

import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Reads and writes bodies as plain JSON objects with the given Gson. Unsuccessful bodies
 * (success:false) and HTTP errors are turned into exceptions later, by ApiCallAdapter.
 */
class ApiResponseConverterFactory(private val gson: Gson) : Converter.Factory() {

    private val gsonConverterFactory = GsonConverterFactory.create(gson)

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? = gsonConverterFactory.responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        gsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)

    /**
     * Enums in paths and queries take the names the server uses (their @SerializedName), as in bodies.
     */
    override fun stringConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<*, String>? =
        if (type is Class<*> && type.isEnum) Converter<Any, String> { gson.toJsonTree(it).asString } else null
}
