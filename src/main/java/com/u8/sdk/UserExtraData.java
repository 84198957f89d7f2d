/*
 * Holds one role event the game reports, passed on to U8UserAdapter.submitExtraData. Setters store
 * values as given, with no checks, so unset text is null and unset numbers are 0.
 */
package com.u8.sdk;

/**
 * The game's role data, for the channel and the U8 server. dataType: 2 create role, 3 enter
 * game, 4 level up.
 */
public class UserExtraData {

    private int dataType;
    /**
     * An int, while the server name and the role fields are text.
     */
    private int serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * Text here, unlike PayParams, which keeps the role level as an int.
     */
    private String roleLevel;
    private String power;
    private int moneyNum;
    private String vip;
    private String partyName;
    /**
     * Longs with no unit fixed here; both times are set independently of dataType.
     */
    private long roleCreateTime;
    private long roleLevelUpTime;
    /**
     * Free-form text carried alongside the role fields.
     */
    private String customData;

    public int getDataType() {
        return dataType;
    }

    /**
     * Not validated, so a code outside the listed ones reaches the plug-in unchanged.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public long getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }
}
