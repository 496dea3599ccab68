package hbg

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import java.lang.reflect.ParameterizedType

/**
 * HBG 接口调用: sends one HBG5ApiData (its action resolved against the service's base URL; the
 * request's fields go in the query for GET, as a JSON body otherwise) and fills in its status code,
 * status description and response (read as the data class's TResponse). Blocking: call it off the
 * main thread.
 */
class HBG5ApiCall<TRequest, TResponse>(
  private val service: HBG5HttpService,
  private val data: HBG5ApiData<TRequest, TResponse>
) {

  fun execute() {
    val gson = Gson()
    val url = HttpUrl.get(service.baseUrl).resolve(data.action)
      ?: throw IllegalArgumentException("bad action " + data.action)
    val builder = Request.Builder()
    data.headers.forEach { (key, value) -> builder.header(key, value) }
    if (data.method == HBG5HttpConfig.Method.GET.value) {
      val query = url.newBuilder()
      val fields = gson.toJsonTree(data.request)
      if (fields is JsonObject) {
        fields.entrySet().forEach { (key, value) -> query.addQueryParameter(key, value.asString) }
      }
      builder.url(query.build()).get()
    } else {
      val type = MediaType.parse(data.headers[HBG5HttpConfig.ContentType.JSON.key] ?: "application/json")
      builder.url(url).method(data.method, RequestBody.create(type, gson.toJson(data.request)))
    }
    service.client.newCall(builder.build()).execute().use { response ->
      data.statusCode = response.code().toString()
      data.statusDescription = response.message()
      val responseType = (data.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1]
      data.response = gson.fromJson(response.body()?.string(), responseType)
    }
  }
}
