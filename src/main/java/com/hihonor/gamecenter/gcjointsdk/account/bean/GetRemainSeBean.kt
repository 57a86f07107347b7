/*
 * Gson response bean whose nullable data holds remainSeconds.
 */
package com.hihonor.gamecenter.gcjointsdk.account.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.hihonor.gamecenter.gcjointoperationsdk.bean.BaseRespBean

data class GetRemainSeBean(
    var data: GetRemainSeInfo? = null
) : BaseRespBean() {
    data class GetRemainSeInfo(
        @Keep
        @SerializedName(value = "remainSeconds")
        var remainSeconds: Long? = 0L
    )
}
