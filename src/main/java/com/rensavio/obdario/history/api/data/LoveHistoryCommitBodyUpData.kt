/*
 * Serializable record of one history post to commit: its text, type and status, media size,
 * rotation and bitrate, image URL list or video fields, target user, sync flag and origin.
 */
package com.rensavio.obdario.history.api.data

import java.io.Serializable

data class LoveHistoryCommitBodyUpData(
    var id: String,
    var type: Int,
    var description: String,
    var width: Int,
    var height: Int,
    var story_status: String,
    var urlList: List<String>?,
    var video_url: String?,
    var video_time: String?,
    var rotation: Int,
    var bitrate: Int,
    var picture: String?,
    var to_userid: String?,
    var sync: String,
    var comeFrom: String?
) : Serializable
