/*
 * Function object that marks a subscription item as selected.
 */
package com.sysalor.insunny.adapter.vip

import com.sysalor.insunny.bean.vip.VipSubItemBean

object VipMainSubAdapterSelect1 : (VipSubItemBean) -> Unit {
    override fun invoke(t: VipSubItemBean) {
        t.select = true
    }
}
