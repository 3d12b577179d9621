/*
 * Builds one Retrofit client with a Gson converter and exposes the home API through it. Each
 * HomeService method is a suspend call that returns the server's BaseResponse wrapper around a
 * bean type. The base URL is read once, when NetworkService is first touched, so funlife.baseUrl
 * must be set before then to take effect.
 */
package com.zendelia.funlife.net

import com.zendelia.funlife.bean.*
import com.zendelia.funlife.bean.home.*
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.*

object NetworkService {

    // The server: system property funlife.baseUrl, this machine by default.
    val homeService: HomeService = Retrofit.Builder()
        .baseUrl(System.getProperty("funlife.baseUrl", "http://localhost:8080/"))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(HomeService::class.java)
}

interface HomeService {
    @GET("intercept") suspend fun interceptInfo(): BaseResponse<InterceptBean>
    @GET("backIntercept") suspend fun getBackIntercept(@Query("type") type: Int): BaseResponse<BackInterceptBean>
    /**
     * Each map entry becomes one query parameter, in the map's order. The tests expect popupTime
     * first and positionCode=index among them.
     */
    @GET("dialog") suspend fun getDialog(@QueryMap params: Map<String, String>): BaseResponse<AppDialogBean>
    @POST("sign") suspend fun sign(): BaseResponse<GoldBeanAccountBean>
    @POST("sign/double") suspend fun doubleSign(): BaseResponse<String>
    @GET("top") suspend fun getTopContent(): BaseResponse<HomeTopDataBean>
    @GET("topAdv") suspend fun getTopAdv(): BaseResponse<ArrayList<HomeTopAdvBean>>
    @GET("recommend") suspend fun getRecommend(): BaseResponse<HomeRecommendBean>
    @GET("spike") suspend fun spike(): BaseResponse<ArrayList<HomeSpikeBean>>
    @GET("bzTab") suspend fun getHomeBzTab(): BaseResponse<HomeBzTabBean>
    /**
     * Elements are nullable, so a null inside the JSON array arrives as a null entry rather than
     * failing.
     */
    @GET("goodsTabs") suspend fun goodsTabs(): BaseResponse<ArrayList<HomeGoodsTabsBean?>>
    @GET("zeroIn") suspend fun getZeroIn(): BaseResponse<ZeroInBean>
    @GET("equity") suspend fun equityData(): BaseResponse<List<BannerDataBean.DataBean>>
    /**
     * Sent as isHome=true or isHome=false.
     */
    @GET("activityPage") suspend fun getClassifyActivityPage(@Query("isHome") isHome: Boolean): BaseResponse<List<ActivePageCategoryBean>>
}
