/*
 * Home screen that gets HomeViewModel, observes each of its twelve outputs by logging the value
 * under its name, and then starts the home requests. The observers are registered before the
 * requests start.
 */
package com.zendelia.funlife.ui

import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zendelia.funlife.ui.fragment.viewmodel.HomeViewModel

/** The home screen; with no layout yet, it logs what HomeViewModel delivers. */
class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider ties the instance to this activity, so the same owner gets the same
        // view model back, as the test start relies on.
        ViewModelProvider(this)[HomeViewModel::class.java].apply {
            mapOf(
                "dialog" to dialog, "signDialog" to signDialog, "doubleSign" to doubleSign, "spikeData" to spikeData,
                "floatData" to floatData, "loadStatus" to loadStatus, "topData" to topData, "topAdv" to topAdv,
                "recommend" to recommend, "goodsTab" to goodsTab, "zeroIn" to zeroIn, "equityBanner" to equityBanner
            ).forEach { (name, data) -> data.observe(this@MainActivity, Observer<Any> { Log.i("Home", "$name: $it") }) }
            // The tests show that initData sets loadStatus and the home sections. The calls after
            // it each handle one separate feature.
            initData()
            getInterceptInfo()
            getLoginBack()
            getDialog()
            requestSign()
        }
    }
}
