/*
 * Beans that home answers are parsed into; InterceptBean defaults both fields to zero.
 */
package com.zendelia.funlife.bean

class BannerDataBean {
    class DataBean
}

class GoldBeanAccountBean

data class InterceptBean(var physicsReturn: Int = 0, var amountQuota: Double = 0.0)
