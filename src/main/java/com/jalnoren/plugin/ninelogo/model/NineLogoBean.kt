/*
 * Mutable holder for one icon entry. Every field starts null except tag, which defaults to "0",
 * the same fallback the parser uses.
 */
package com.jalnoren.plugin.ninelogo.model

class NineLogoBean {
    var adType: String? = null
    var adId: String? = null
    var appName: String? = null
    var appKey: String? = null
    var localImagePath: String? = null
    var updateTime: String? = null
    var showNum: String? = null
    var openUrl: String? = null
    var mediaAge: String? = null
    var ident: String? = null
    var tag: String = "0"
}
