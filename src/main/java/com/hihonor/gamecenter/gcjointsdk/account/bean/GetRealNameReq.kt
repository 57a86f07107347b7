/*
 * Gson request body carrying idNumber and realName under matching JSON keys; both default to empty
 * strings when unset.
 */
package com.hihonor.gamecenter.gcjointsdk.account.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs

data class GetRealNameReq(
    @Keep
    @SerializedName(value = "idNumber")
    var idNumber: String = "",
    @Keep
    @SerializedName(value = "realName")
    var realName: String = ""
) : BaseReqs()
