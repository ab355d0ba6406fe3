/*
 * Holds one role as values set only by the constructor, with no setters. Level and server id are
 * ints here, so text ids must be parsed before one is built.
 */
package com.fensatia.center.beans;

/**
 * The role that the game last submitted, as the account center shows it.
 */
public class GameRoleInfoCenter {

	private String roleId;
	private String roleName;
	private int roleLevel;
	private int serverId;
	private String serverName;

	public GameRoleInfoCenter(String roleId, String roleName, int roleLevel, int serverId, String serverName) {
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.serverId = serverId;
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public int getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}
}
