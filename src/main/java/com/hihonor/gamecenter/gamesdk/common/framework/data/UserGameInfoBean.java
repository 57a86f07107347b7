/*
 * The empty-string initializers survive Gson parsing, so a role missing a key gets "" rather than
 * null.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data;

/**
 * The player's role as the service path sends it to the game-service app; read from the JSON of
 * the game's UserGameInfoParam.
 */
public final class UserGameInfoBean {
    private String roleId = "";
    private String roleName = "";
    private String roleLevel = "";
    private String serverId = "";
    private String serverName = "";
}
