package com.zendelia.funlife.utils

import android.content.Context
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson

object ConfigUtils {
    /** Empty when nobody is logged in. */
    fun getUserToken(context: Context): String =
        context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("token", "").orEmpty()
}

/** The object cached as JSON under key, null when none. */
fun <T> getCacheData(key: String, clazz: Class<T>): T? =
    Gson().fromJson(Utils.getApp().getSharedPreferences("cache", Context.MODE_PRIVATE).getString(key, null), clazz)
