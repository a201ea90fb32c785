/*
 * Posts device and connection diagnostics to a support server as JSON. sendDiagnosticInfo builds a
 * DiagnosticSendInfo from its arguments and the current time. The Retrofit API, created lazily on
 * the first send, serializes it with Gson and returns an RxJava Single.
 */
package com.tordaria.zabava.utils

import android.os.Build
import com.google.android.material.datepicker.UtcDates
import com.google.gson.Gson
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import ru.rt.video.app.networkdata.data.DeviceType
import ru.rt.video.app.networkdata.data.SystemInfo
import ru.rt.video.app.utils.IConfigProvider

class SupportInfoSender(
        private val supportServerUrl: String,
        corePreferences: CorePreferences,
        private val configProvider: IConfigProvider
) {
    /**
     * Built once on first use; Retrofit requires supportServerUrl to be a valid URL ending in a
     * slash and throws at this point otherwise.
     */
    private val supportSenderApi: SupportSenderApi by lazy {
        Retrofit.Builder()
                .apply {
                    baseUrl(supportServerUrl)
                    addConverterFactory(GsonConverterFactory.create(Gson()))
                    addCallAdapterFactory(RxJava2CallAdapterFactory.create())

                    // Connections give up after 5 seconds and reads after 15.
                    val httpClient = OkHttpClient().newBuilder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .addInterceptor(UtcDates.T(corePreferences.isDebugMode(), configProvider))
                            .build()

                    client(httpClient)
                }.build().create(SupportSenderApi::class.java)
    }

    fun sendDiagnosticInfo(systemInfo: SystemInfo, connectionType: String, uid: String, appVersion: String,
                           authType: String, deviceType: DeviceType): Single<Response<Void>> {
        // Formats the same instant twice, first in the device time zone and then in the
        // Europe/Moscow zone; for example, 10:00 UTC becomes 13:00 in the second string.
        val sdf = SimpleDateFormat("dd.MM.yyyy HH:mm z", Locale.getDefault())
        sdf.timeZone = TimeZone.getDefault()
        val currentMillis = System.currentTimeMillis()
        val date = sdf.format(currentMillis)
        sdf.timeZone = TimeZone.getTimeZone("Europe/Moscow")
        val dateMsk = sdf.format(currentMillis)

        return supportSenderApi.send(DiagnosticSendInfo(
                systemInfo.clientIp,
                Build.VERSION.RELEASE,
                appVersion,
                authType,
                connectionType,
                systemInfo.currentMrf,
                date,
                dateMsk,
                deviceType.name,
                "",
                systemInfo.homeMrf,
                uid,
                systemInfo.san
        ))
    }

    /**
     * Returning Response lets non-2xx replies arrive as values instead of as errors in the Single.
     */
    interface SupportSenderApi {
        /**
         * The path is resolved relative to supportServerUrl.
         */
        @POST("smarttvupload")
        fun send(@Body sendInfo: DiagnosticSendInfo): Single<Response<Void>>
    }

    /**
     * Gson uses the property names as JSON keys, so renaming them changes the payload; user_number
     * is filled from systemInfo.san.
     */
    data class DiagnosticSendInfo(
            val IP: String,
            val OS: String?,
            val app_version: String,
            val auth_type: String,
            val connection_type: String,
            val curMrf: String,
            val date: String?,
            val date_msk: String?,
            val device: String,
            val frontend: String?,
            val homeMrf: String,
            val uid: String,
            val user_number: String
    )
}
