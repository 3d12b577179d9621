/*
 * Application subclass that initializes the utilcode Utils helper at start. Its companion holds
 * process-wide values that stay null until code sets them from server answers.
 */
package com.zendelia.funlife.application

import android.app.Application
import com.blankj.utilcode.util.Utils

class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
    }

    companion object {
        var physicsReturn: Int? = null
        var amountQuota: Double? = null
        var isShowTips: Boolean? = null
        var redAmount: Double? = null
    }
}
