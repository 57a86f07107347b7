package com.hihonor.gamecenter.gcjointsdk.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The player's role that the game reports with GCJointSdk.reportUserGameInfoData.
 */
@Keep
data class UserGameInfoParam(
    @SerializedName(value = "roleId")
    var roleId: String = "",
    @SerializedName(value = "roleName")
    var roleName: String = "",
    @SerializedName(value = "roleLevel")
    var roleLevel: String = "",
    @SerializedName(value = "serverId")
    var serverId: String = "",
    @SerializedName(value = "serverName")
    var serverName: String = ""
)
