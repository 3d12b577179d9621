// Stand-in for the app's server, which can't be had here: a local MockWebServer that answers
// each HomeService path with its JSON in stubs/home.json, and any other with 404.
package com.zendelia.funlife.stubs

import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File

object StubServer {
    val server = MockWebServer()
    val data = File("stubs/home.json").readText()

    init {
        serve(data)
        System.setProperty("funlife.baseUrl", server.url("/").toString())
    }

    /** Serves json, an object from path to answer. */
    fun serve(json: String) {
        val answers = JsonParser.parseString(json).asJsonObject
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answers[request.requestUrl!!.encodedPath]
                ?.let { MockResponse().setBody(it.toString()) } ?: MockResponse().setResponseCode(404)
        }
    }
}
