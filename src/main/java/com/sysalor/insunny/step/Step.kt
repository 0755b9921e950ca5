/*
 * Serializable page step; compare checks that both pageId and params are equal, which matches the
 * data-class equals.
 */
package com.sysalor.insunny.step

import com.brarazo.gles.params.Params
import java.io.Serializable

data class Step(
    var pageId:Int = 10,
    var params: Params
):Serializable{
    fun compare(step: Step):Boolean{
        return pageId == step.pageId && params == step.params
    }
}
