/*
 * Marks a background title item selected by setting isSelect to true.
 */
package com.sysalor.insunny.adapter.background

import com.sysalor.insunny.bean.background.BgTitleBean

object SetSelectTrue : Function1<BgTitleBean, Unit> {
    override fun invoke(it: BgTitleBean) {
        it.isSelect = true
    }
}
