/*
 * Robolectric tests of HomeViewModel against a local MockWebServer that answers each path with
 * JSON from stubs/home.json. Each test sets the answers it needs with answer or serve. It then
 * makes a view-model call through run, which drives the main looper until the view model's
 * coroutines end. Last, it checks LiveData values, BaseApplication's shared fields or the last
 * recorded request. SharedPreferences and BaseApplication's fields carry over between steps of one
 * test, so the order of steps matters.
 */
package com.zendelia.funlife.ui.fragment.viewmodel

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.Utils
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.bean.InterceptBean
import com.zendelia.funlife.stubs.StubServer
import com.zendelia.funlife.ui.MainActivity
import kotlinx.coroutines.job
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    /**
     * Property initializers run in declaration order, so this runs before HomeViewModel() below.
     */
    private val server = StubServer.server // started first: NetworkService takes its URL
    /**
     * A var so that start can swap in the view model the activity created.
     */
    private var viewModel = HomeViewModel()

    /** Runs job, then the main looper until all that job launched has ended. */
    private fun run(job: HomeViewModel.() -> Unit) {
        viewModel.job()
        // At most 500 rounds of 10 ms each, about five seconds, then it returns without failing.
        repeat(500) {
            // Runs queued main-thread work, where viewModelScope coroutines resume after their
            // network calls.
            shadowOf(Looper.getMainLooper()).idle()
            // Each launch is a child job of the scope and leaves it when done, so no children
            // means all started work has ended.
            if (viewModel.viewModelScope.coroutineContext.job.children.none()) return
            // Gives the network threads time to deliver answers before the next idle.
            Thread.sleep(10)
        }
    }

    /** Serves stubs/home.json, path answering code and data (a later key wins). */
    private fun answer(path: String, data: String, code: Int = 200) = StubServer.serve(
        StubServer.data.trimEnd().dropLast(1) + """, "$path": {"code": $code, "data": $data}}""")

    /**
     * commit writes synchronously, so the next view-model call already sees the value.
     */
    private fun store(prefs: String, key: String, value: String) =
        Utils.getApp().getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().putString(key, value).commit()

    /** The last request's query. */
    private fun lastQuery() = generateSequence { server.takeRequest(0, TimeUnit.SECONDS) }.last().requestUrl!!.query

    /** The start, as README runs it: MainActivity on stubs/home.json. */
    @Test
    fun start() {
        // Resets the dispatcher to the file's answers unchanged, since StubServer is shared by all
        // tests.
        StubServer.serve(StubServer.data)
        // setup drives the activity through create, start and resume, so onCreate launches its
        // requests.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        viewModel = ViewModelProvider(activity)[HomeViewModel::class.java]
        // An empty job only waits for what onCreate launched.
        run { }
        // BaseApplication must run, since its onCreate initializes Utils, which getCacheData uses.
        assertEquals(BaseApplication::class.java, activity.application.javaClass)
        assertEquals(true, viewModel.loadStatus.value)
        // One entry per tab as type, id and tag. The entry 0 0 with an empty tag carries
        // HomeGoodsTabsBean's default values.
        assertEquals("2000 1 Crowdfunding, 2000 2 Bargains, 1000 11 Coins, 1000 12 Vouchers, 1 21 Food, 0 0 , 2 22 Toys",
            viewModel.goodsTab.value!!.joinToString { "${it.type} ${it.id} ${it.tag}" })
    }

    @Test
    fun initDataFailsWholeWhenOneRequestFails() {
        // Only /top fails, yet the whole of initData fails: loadStatus turns false and goodsTab is
        // never set.
        answer("/top", "{}", 500)
        run { initData() }
        assertEquals(false, viewModel.loadStatus.value)
        assertNull(viewModel.goodsTab.value)
    }

    @Test
    fun getInterceptInfo() {
        answer("/intercept", """{"physicsReturn": 3, "amountQuota": 9.5}""")
        run { getInterceptInfo() }
        // The answer is also copied into BaseApplication's shared fields.
        assertEquals(3, BaseApplication.physicsReturn)
        assertEquals(9.5, BaseApplication.amountQuota)
        assertEquals(InterceptBean(3, 9.5), viewModel.floatData.value)
    }

    @Test
    fun getLoginBack() {
        // loginPopup false gives isShowTips true.
        answer("/backIntercept", """{"loginPopup": false, "redAmount": 6.6}""")
        run { getLoginBack() }
        assertEquals(true, BaseApplication.isShowTips)
        assertEquals(6.6, BaseApplication.redAmount)
        // With loginPopup absent, isShowTips becomes false.
        answer("/backIntercept", "{}")
        run { getLoginBack() }
        assertEquals(false, BaseApplication.isShowTips)
        // With a token stored, getLoginBack leaves isShowTips as it was, and the reset to null
        // makes that visible.
        store("config", "token", "user")
        BaseApplication.isShowTips = null
        run { getLoginBack() }
        assertNull(BaseApplication.isShowTips)
    }

    @Test
    fun getDialog() {
        // With no home_dialog cached, every field takes its default and positionCode is index.
        run { getDialog() }
        assertEquals("popupTime=&positionCode=index&positionSort=0&popupUserLevel=0&version=&popupNewRouteType=0", lastQuery())
        assertNotNull(viewModel.dialog.value)
        // Cached fields fill the query, and the absent popupNewRouteType stays 0.
        store("cache", "home_dialog", """{"positionSort": 3, "version": "v2", "popupTime": "9", "popupUserLevel": 4}""")
        run { getDialog() }
        assertEquals("popupTime=9&positionCode=index&positionSort=3&popupUserLevel=4&version=v2&popupNewRouteType=0", lastQuery())
    }

    @Test
    fun requestSignNeedsTokenAndSuccess() {
        // With no token stored, there is no sign dialog.
        run { requestSign() }
        assertNull(viewModel.signDialog.value)
        store("config", "token", "user")
        // A non-200 code counts as failure, so signDialog stays unset.
        answer("/sign", "{}", 401)
        run { requestSign() }
        assertNull(viewModel.signDialog.value)
        answer("/sign", "{}")
        run { requestSign() }
        assertNotNull(viewModel.signDialog.value)
    }

    @Test
    fun requestDoubleSignKeepsValueOnEmpty() {
        answer("/sign/double", "\"doubled\"")
        run { requestDoubleSign() }
        // An empty string does not overwrite the earlier value.
        answer("/sign/double", "\"\"")
        run { requestDoubleSign() }
        assertEquals("doubled", viewModel.doubleSign.value)
    }

    @Test
    fun getSpikeGivesEmptyListForNull() {
        // Null data arrives as an empty list, not null.
        answer("/spike", "null")
        run { getSpike() }
        assertEquals(listOf<Any>(), viewModel.spikeData.value)
    }
}
