/*
 * Mutable holder for a place's name, address, coordinates, area codes and integer type, all
 * optional.
 */
package com.zaaach.citypicker.model

class HistoryTargetBean {
    var name:String?=null
    var address:String?=null
    var lat:String?=null
    var lgt:String?=null
    var adCode:String?=null
    var cityCode:String?=null
    var type:Int? = 0
}
