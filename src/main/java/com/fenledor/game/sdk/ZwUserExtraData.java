/*
 * Holder for role data submitted to a channel, with no validation or defaults beyond Java's. Only
 * dataType, serverID, serverName, roleID, roleName, roleLevel, vip and power have getters; the
 * remaining fields can be set but are not read back through this class.
 */
package com.fenledor.game.sdk;

/**
 * 角色数据上报：dataType 为 createrole / entergame / levelup
 */
public class ZwUserExtraData {
    /**
     * Free text; this class does not restrict it to the values in its own comment, and a null is
     * kept as is.
     */
    private String dataType;
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * Kept as text, so a numeric level such as 12 must be converted to "12" by the caller.
     */
    private String roleLevel;
    /**
     * Boxed Long, so an unset amount stays null, while roleCreateTime, a primitive, defaults to 0.
     */
    private Long moneyNum;
    private long roleCreateTime;
    private String vip;
    /**
     * Plain int with no range check; 0 when never set.
     */
    private int roleGender;
    /**
     * Power is text too, so large values meet no numeric range limit.
     */
    private String power;
    private String partyID;
    private String partyName;
    private String partyMasterID;
    private String partyMasterName;
    private String professionID;
    private String professionName;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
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

    public void setMoneyNum(Long moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setRoleGender(int roleGender) {
        this.roleGender = roleGender;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyMasterID(String partyMasterID) {
        this.partyMasterID = partyMasterID;
    }

    public void setPartyMasterName(String partyMasterName) {
        this.partyMasterName = partyMasterName;
    }

    public void setProfessionID(String professionID) {
        this.professionID = professionID;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }
}
