/* Stand-in for the Gamble SDK front's role bean (outside code, not rebuilt here). */
package com.fensatia.proxy.beans;

public class GameRoleInfo {

    public int submitType;
    public int balance;
    public String partyName;
    public int roleCreateTime;
    public String roleId;
    public String roleName;
    public int roleLevel;
    public int roleLevelUpTime;
    public int serverId;
    public String serverName;

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setRoleCreateTime(int roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleLevelUpTime(int roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
