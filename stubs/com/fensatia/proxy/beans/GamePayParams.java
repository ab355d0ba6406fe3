/* Stand-in for the Gamble SDK front's payment bean (outside code, not rebuilt here). */
package com.fensatia.proxy.beans;

public class GamePayParams {

    public int balance;
    public int buyNum;
    public String callBackUrl;
    public String extension;
    public String gameOrderID;
    public String partyName;
    public int per_price;
    public String productDesc;
    public String productId;
    public String productName;
    public int ratio;
    public String roleId;
    public int roleLevel;
    public String roleName;
    public int serverId;
    public String serverName;
    public long timeStamp;
    public int totalPrice;
    public String vip;

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setGameOrderID(String gameOrderID) {
        this.gameOrderID = gameOrderID;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPer_price(int per_price) {
        this.per_price = per_price;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
