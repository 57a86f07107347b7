/*
 * Gson request body holding appId and trackingStr; both default to empty strings, so unset fields
 * serialize as "" rather than null.
 */
package com.hihonor.gamecenter.gcjointsdk.account.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs

data class GetLoginOutReq(
    @Keep
    @SerializedName(value = "appId")
    var appId: String = "",
    @Keep
    @SerializedName(value = "trackingStr")
    var trackingStr: String = ""
) : BaseReqs()
