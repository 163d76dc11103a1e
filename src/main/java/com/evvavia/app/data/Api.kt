/*
 * Builds one shared Retrofit client on OkHttp with Gson conversion, hands out three service
 * proxies from it, and turns site paths into absolute URLs. Its interceptor rebuilds each outgoing
 * request with device, version and user-agent headers before sending it on. Prefs is read inside
 * the interceptor on every request, so a newly saved or cleared token takes effect on the next
 * call without rebuilding the client.
 */
package com.evvavia.app.data

import android.os.Build
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * واجهة JSON للخادم.
 *
 *  • يُرسل الهيدر X-Device-Id في كل طلب (هوية الجهاز)، وعند وجود توكن محفوظ يُرسل
 *    بهيدري Authorization و X-App-Token (نفس التوكن).
 */
object Api {
    /**
     * Every relative endpoint resolves against this base; the trailing slash keeps the api/app/
     * segment when Retrofit resolves paths such as ./.
     */
    private const val BASE = "https://mediahub.example/api/app/"

    /**
     * Each proxy is created on first access, which also triggers the lazy Retrofit build, so all
     * three share one OkHttp client and its interceptor.
     */
    val service: ApiService by lazy { retrofit.create(ApiService::class.java) }
    val watch: WatchService by lazy { retrofit.create(WatchService::class.java) }
    val sawa: SawaService by lazy { retrofit.create(SawaService::class.java) }

    private val retrofit: Retrofit by lazy {
        val okClient = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            // التوكن + هوية الجهاز + البيانات الوصفية في كل طلب
            .addInterceptor { chain ->
                val req = chain.request().newBuilder()
                    .header("X-Device-Id", Prefs.deviceId)
                    .header("X-App-Version", "4")
                    .header("X-App-Version-Name", "1.0.4")
                    .header("X-Device-Model", "${Build.MANUFACTURER} ${Build.MODEL}".take(100))
                    .header("X-Android-Version", Build.VERSION.RELEASE ?: "")
                    .header("User-Agent", "EvvaViaApp/1.0.4 (Android ${Build.VERSION.RELEASE})")
                    .also { rb ->
                        Prefs.token?.let { t -> rb.header("Authorization", "Bearer $t").header("X-App-Token", t) }
                    }
                    .also { rb ->
                        // The setting evvavia.server (e.g. http://127.0.0.1:8080) points every host at that server.
                        System.getProperty("evvavia.server")?.toHttpUrl()?.let { s ->
                            rb.url(chain.request().url.newBuilder().scheme(s.scheme).host(s.host).port(s.port).build())
                        }
                    }
                    .build()
                chain.proceed(req)
            }
            .build()
        Retrofit.Builder()
            .baseUrl(BASE)
            .client(okClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /** بناء رابط مطلق */
    fun site(path: String): String =
        when {
            path.startsWith("http") -> path
            else -> "https://mediahub.example$path"
        }
}
