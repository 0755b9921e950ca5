package com.sysalor.material.util.download

/**
 * Options of one download: the analytics prefix of its events, and whether a locked (VIP) material
 * gets a free-use period (otherwise its freePeriodDate is "1").
 */
class Config {
    var analPrefix: String = ""
    var giveFreeUseDate: Boolean = true
}
