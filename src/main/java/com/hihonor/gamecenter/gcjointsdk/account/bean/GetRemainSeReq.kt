/*
 * Gson request body sending only appId, which serializes as an empty string when left unset.
 */
package com.hihonor.gamecenter.gcjointsdk.account.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs

data class GetRemainSeReq(
    @Keep
    @SerializedName(value = "appId")
    var appId: String = ""
) : BaseReqs()
