/*
 * Mutable holder of init settings. Every property has a default (false, 0 or an empty string), so
 * any value not set stays at that default and is never null.
 */
package com.hihonor.gamecenter.service.init.model

/**
 * The game's init settings as the dispatcher reads them from FallbackSdk's Bundle.
 */
class InitConfig {
    var enableLog: Boolean = false
    var dialogStyle: Int = 0
    var appId: String = ""
    var cpCloudUrl: String = ""
    /**
     * The dispatcher test fills this from the Bundle key "scan_box_token".
     */
    var sandboxToken: String = ""
    var sdkVersionCode: Int = 0
    var isProfile: Boolean = false
}
