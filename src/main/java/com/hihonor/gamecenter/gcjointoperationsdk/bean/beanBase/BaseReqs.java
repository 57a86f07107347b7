package com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase;

/**
 * Open base of the request beans; the Kotlin data classes extend it.
 */
public class BaseReqs {
}
