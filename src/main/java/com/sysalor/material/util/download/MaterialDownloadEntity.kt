/*
 * Common contract for material downloaders: download one package, emitting integer progress
 * values.
 */
package com.sysalor.material.util.download

import com.sysalor.material.bean.db.MaterialPackageBean
import io.reactivex.Observable

interface MaterialDownloadEntity {
    fun download(bean: MaterialPackageBean, config: Config=Config()):Observable<Int>
}
