package com.hihonor.gamecenter.gcjointoperationsdk.bean;

/**
 * Open base of the response beans; the Kotlin data classes extend it.
 */
public class BaseRespBean {
}
