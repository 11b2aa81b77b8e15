/*
 * Keeps one shared instance that fetches a template's JSON by code and stores it in a per-code
 * object-stream cache, from which later reads are served. The fetch observable unwraps the HTTP
 * result, turns the JSON into a string and writes it to the cache before emitting it.
 */
package com.minofen.welfaremall.home.manager

import com.google.gson.JsonElement
import com.minofen.welfaremall.BaseApp
import com.norrano.icare.base.http.HttpResult
import com.norrano.icare.base.http.MinofenObjFunc1
import com.norrano.icare.signal.utils.ObjectStreamCache
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Observable

/**
 * The decorate-template data of each template code (its JSON), fetched from the server and kept.
 */
class ContentContainer private constructor() {

    interface TemplateService {
        @GET("api/home/template/{code}")
        fun getTemplate(@Path("code") code: String): Observable<HttpResult<JsonElement>>
    }

    /**
     * A new handle per call, keyed by code, so handles for one code share data; "homepage" maps to
     * "template_homepage".
     */
    private fun cache(code: String) = ObjectStreamCache<String>("template_$code")

    fun hasTemplateData(code: String): Boolean = cache(code).isNotNull

    fun getTemplateData(code: String): String? = cache(code).getOrNull()

    fun updateTemplateDataObservable(code: String): Observable<String> =
        BaseApp.getInstance().applicationComponent.retrofit.create(TemplateService::class.java)
            .getTemplate(code)
            .map(MinofenObjFunc1())
            .map { it.toString() }
            .doOnNext { cache(code).set(it) }

    companion object {
        private val INSTANCE = ContentContainer()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
