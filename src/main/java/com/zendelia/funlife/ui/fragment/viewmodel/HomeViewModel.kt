/*
 * Fetches home-screen data from the home network service and posts each result to its own LiveData
 * for the UI to observe. Every request runs through the base class's launch, and most responses
 * are unwrapped with preProcessData before they are posted. initData fires nine requests in
 * parallel, waits for all of them, sets loadStatus, then fills the floor LiveData and merges three
 * category sources into goodsTab. Some calls also write results into static fields on
 * BaseApplication, and the sign-in and login-back calls depend on whether a user token is stored.
 */
package com.zendelia.funlife.ui.fragment.viewmodel

import android.text.TextUtils
import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.bean.GoldBeanAccountBean
import com.zendelia.funlife.bean.InterceptBean
import com.zendelia.funlife.bean.home.AppDialogBean
import com.zendelia.funlife.bean.home.HomeGoodsTabsBean
import com.zendelia.funlife.bean.home.HomeRecommendBean
import com.zendelia.funlife.bean.home.HomeSpikeBean
import com.zendelia.funlife.bean.home.HomeTopAdvBean
import com.zendelia.funlife.bean.home.HomeTopDataBean
import com.zendelia.funlife.bean.home.PopupNewVo
import com.zendelia.funlife.bean.home.ZeroInBean
import com.zendelia.funlife.net.BaseViewModel
import com.zendelia.funlife.net.NetworkService
import com.zendelia.funlife.net.preProcessData
import com.zendelia.funlife.utils.ConfigUtils
import com.zendelia.funlife.utils.getCacheData
import kotlinx.coroutines.async

class HomeViewModel : BaseViewModel() {

    private val service = NetworkService.homeService

    /**
     * homeTab弹框
     */
    val dialog = MutableLiveData<AppDialogBean>()

    /**
     * 签到弹框
     */
    val signDialog = MutableLiveData<GoldBeanAccountBean>()

    /**
     * 双倍签到弹框
     */
    val doubleSign = MutableLiveData<String>()

    /**
     * 首页秒杀
     */
    val spikeData = MutableLiveData<ArrayList<HomeSpikeBean>>()


    /**
     * 悬浮球拦截弹框
     */
    val floatData = MutableLiveData<InterceptBean>()

    /**
     * 首页数据全部请求完毕通知
     */
    val loadStatus = MutableLiveData<Boolean>()

    /**
     * 首页置顶楼层
     */
    val topData = MutableLiveData<HomeTopDataBean>()

    /**
     * 首页置顶广告
     */
    val topAdv = MutableLiveData<ArrayList<HomeTopAdvBean>>()

    /**
     * 首页今日推荐
     */
    val recommend = MutableLiveData<HomeRecommendBean>()

    /**
     * 首页分类点击数据
     */
    val goodsTab = MutableLiveData<ArrayList<HomeGoodsTabsBean>>()

    /**
     * 首页零元购
     */
    val zeroIn = MutableLiveData<ZeroInBean>()

    /**
     * 权益banner
     */
    val equityBanner = MutableLiveData<List<BannerDataBean.DataBean>>()


    /**
     * 悬浮球拦截弹框
     */
    fun getInterceptInfo() {
        launch({
            val interceptBean = preProcessData(service.interceptInfo())
            // Copies the quota fields into application-wide statics so other screens can read
            // them; a null response sets both to null.
            BaseApplication.physicsReturn = interceptBean?.physicsReturn
            BaseApplication.amountQuota = interceptBean?.amountQuota
            floatData.value = interceptBean

        })
    }

    fun getLoginBack() {
        // Runs only when no user token is stored.
        if (TextUtils.isEmpty(ConfigUtils.getUserToken(Utils.getApp()))) {
            launch({
                preProcessData(service.getBackIntercept(2)).apply {
                    BaseApplication.isShowTips = this?.loginPopup
                    // Inverts loginPopup, so true becomes false, false becomes true and null
                    // becomes false, which leaves isShowTips non-null; the assignment above only
                    // holds the raw value for this step.
                    BaseApplication.isShowTips = BaseApplication.isShowTips?.not() ?: false
                    BaseApplication.redAmount = this?.redAmount
                }

            })
        }

    }

    /**
     * 读取缓存的弹框信息后请求首页弹框
     */
    fun getDialog() {
        // Reads the popup cached under "home_dialog"; a null cache is handled by the defaults
        // below.
        getZeroAndFirstDialog(getCacheData("home_dialog", PopupNewVo::class.java))
    }

    //获取首页弹框
    private fun getZeroAndFirstDialog(dialogCache: PopupNewVo?) {
        val params = ArrayMap<String, String>()
        params["positionCode"] = "index"
        // Numeric fields fall back to 0 and strings to empty, so with no cache the request sends
        // positionSort "0", version "", popupTime "", popupUserLevel "0" and popupNewRouteType
        // "0".
        params["positionSort"] = (dialogCache?.positionSort ?: 0).toString()
        params["version"] = dialogCache?.version.orEmpty()
        params["popupTime"] = dialogCache?.popupTime.orEmpty()
        params["popupUserLevel"] = (dialogCache?.popupUserLevel ?: 0).toString()
        params["popupNewRouteType"] = (dialogCache?.popupNewRouteType ?: 0).toString()
        launch({
            dialog.value = preProcessData(service.getDialog(params))
        })
    }


    fun requestSign() {

        // Without a token no request is made, and signDialog keeps its previous value.
        if (TextUtils.isEmpty(ConfigUtils.getUserToken(Utils.getApp()))) {
            return
        } else {
            launch({
                signDialog.value = preProcessData(service.sign())

            })
        }

    }

    fun requestDoubleSign() {
        launch({
            // Only a non-empty string is posted; a null or empty result leaves doubleSign
            // unchanged.
            preProcessData(service.doubleSign())?.apply {
                if (isNotEmpty()) {
                    doubleSign.value = this
                }
            }
        }, loadFail = {
        })
    }

    fun initData() {
        launch({
            // All nine requests start at once, so awaiting them one after another below still lets
            // them overlap, and the total wait is set by the slowest one.
            val topDataAsync = async { service.getTopContent() }
            val topAdvAsync = async { service.getTopAdv() } // 置顶广告
            val recommendAsync = async { service.getRecommend() } // 今日推荐
            val spikeAsync = async { service.spike() } // 首页秒杀
            val bzTabAsync = async { service.getHomeBzTab() } // 商币区
            val goodsTabAsync = async { service.goodsTabs() } // 商品分类tab
            val zeroAsync = async { service.getZeroIn() } // 首页零元购
            //加载权益
            val equityAsync = async { service.equityData() }
            //活动页分类
            val crowActiveAsync = async { service.getClassifyActivityPage(true) }

            // 等待首页数据都加载完成
            val topDataRes = topDataAsync.await()
            val topAdvRes = topAdvAsync.await()
            val recommendRes = recommendAsync.await()
            val spikeRes = spikeAsync.await()
            val bzTabRes = bzTabAsync.await()
            val goodsTabRes = goodsTabAsync.await()
            val zeroInRes = zeroAsync.await()
            val equityRes = equityAsync.await()
            val activePageRes = crowActiveAsync.await()

            // Set before the floor values, so observers of loadStatus are notified before topData,
            // goodsTab and the rest change.
            loadStatus.value = true
            // Only topData goes through preProcessData; the other floors read .data directly.
            topData.value = topDataRes.preProcessData()
            topAdv.value = topAdvRes.data
            recommend.value = recommendRes.data//今日推荐
            spikeData.value = spikeRes.data //秒杀
            //concat goodsTab的数据
            val concatList = arrayListOf<HomeGoodsTabsBean>()
            //转换活动页分类入口
            activePageRes.data?.forEach {
                // Activity categories come first with type 2000, then business-coin rows with type
                // 1000, then regular tabs; for example 2 activities, 3 rows and 4 tabs give 9
                // entries, with indices 0–1 of type 2000.
                concatList.add(HomeGoodsTabsBean(it.imageUrl, type = 2000, id = it.id, tag = it.categoryName))
            }
            bzTabRes.data?.rows?.forEach {
                concatList.add(
                    HomeGoodsTabsBean(
                        it.coverPic,
                        type = 1000,
                        id = it.categoryId,
                        tag = it.title,
                    )
                )
            }
            goodsTabRes.data?.forEach {
                // A null tab is replaced with a default bean, so every position from the response
                // is kept.
                concatList.add(it ?: HomeGoodsTabsBean())
            }
            goodsTab.value = concatList
            zeroIn.value = zeroInRes.data
            equityBanner.value = equityRes.data
        }, loadFail = {
            loadStatus.value = false
        })
    }

    /**
     * 首页秒杀
     */
    fun getSpike() {
        launch({
            // A null result becomes an empty list, so observers always receive a non-null list.
            spikeData.value = preProcessData(service.spike()) ?: arrayListOf()
        })
    }


}
