// Stand-in for the DangLe channel SDK (com.rhsdk), a sign-in and billing service not rebuilt here.
package com.rhsdk.data;

public class RoleInfo {
    private long roleCreateTime;
    private long roleLevelUpTime;
    private int serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private String power;
    private String vip;

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    @Override
    public String toString() {
        return "RoleInfo{roleCreateTime=" + roleCreateTime + ", roleLevelUpTime=" + roleLevelUpTime
                + ", serverID=" + serverID + ", serverName=" + serverName + ", roleID=" + roleID
                + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", power=" + power
                + ", vip=" + vip + "}";
    }
}
