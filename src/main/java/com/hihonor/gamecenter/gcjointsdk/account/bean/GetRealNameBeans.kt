/*
 * Gson response whose nullable data holds the hasRealName and isAdult flags.
 */
package com.hihonor.gamecenter.gcjointsdk.account.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.hihonor.gamecenter.gcjointoperationsdk.bean.BaseRespBean

data class GetRealNameBeans(
    @Keep
    @SerializedName(value = "data")
    var data: GetRelInfo? = null
) : BaseRespBean() {
    /**
     * Both flags are nullable, so an explicit JSON null yields null, while a missing key keeps the
     * false default.
     */
    data class GetRelInfo(
        @Keep
        @SerializedName(value = "hasRealName")
        var hasRealName: Boolean? = false,
        @Keep
        @SerializedName(value = "isAdult")
        var isAdult: Boolean? = false,
    )
}
