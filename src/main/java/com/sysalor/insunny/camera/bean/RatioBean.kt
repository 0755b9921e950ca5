/*
 * Holds a serializable width and height pair with fixed reference ratios.
 */
package com.sysalor.insunny.camera.bean

import java.io.Serializable

//支持的尺寸
data class RatioBean(var width: Int, var height: Int):Serializable{

    /**
     * Recomputed on each read, e.g. width 3 and height 4 gives 0.75.
     */
    val ratio:Float
        get() = width.toFloat() / height

    companion object{
        const val Ratio1_1Value =1.0f
        const val Ratio2_3Value =2.0f/3.0f
        const val Ratio3_4Value =3.0f/4.0f
        const val Ratio9_16Value =9.0f/16.0f
    }
}
