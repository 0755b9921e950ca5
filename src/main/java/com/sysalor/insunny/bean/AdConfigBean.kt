/*
 * Carries a raw JSON ad list and a country; getAdListJson serializes the list to a string.
 */
package com.sysalor.insunny.bean

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.Serializable

data class AdConfigBean(val adlist: JsonObject, val country: String) : Serializable {
   fun getAdListJson():String{
      return Gson().toJson(adlist)
   }
}
