/*
 * Mutable, serializable request body for a history entry; being a data class, its equals,
 * hashCode, copy and componentN functions cover all fourteen constructor properties.
 */
package com.rensavio.obdario.history.api.data

import java.io.Serializable

data class LoveHistoryCommitBody (
        var type:Int,
        var description:String,
        var width:Int,
        var height:Int,
        var story_status:String,
        var urlList:List<String>?,
        var video_url:String?,
        var video_time:String?,
        var rotation:Int,
        var bitrate:Int,
        var picture:String?,
        var to_userid:String?,
        var sync:String,
        var comeFrom:String?
    ):Serializable
