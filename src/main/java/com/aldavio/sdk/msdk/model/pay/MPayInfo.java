/*
 * Holds one order as plain mutable fields, each with a getter and a setter. The game fills it, and
 * Platform.pay copies every field into JSON under channel key names. Nothing is checked here:
 * strings never set stay null, and numbers never set stay 0.
 */
package com.aldavio.sdk.msdk.model.pay;

/**
 * An order the game pays: the product, its price and the role and server that buy it.
 */
public class MPayInfo {

    /**
     * Sent unchanged under the key moid.
     */
    private String moid;
    /**
     * The price as a float; Platform.pay puts it under the key money.
     */
    private float dmoney;
    private String productName;
    private String productDesc;
    /**
     * Sent as product_num, and 0 if never set.
     */
    private int productNum;
    /**
     * The dr* role fields and ds* server fields go out as role_id, role_name, role_level,
     * server_id and server_name.
     */
    private String drid;
    private String drname;
    /**
     * Role level is kept as text here, unlike the int level in GameRoleInfoCenter.
     */
    private String drlevel;
    private String dsid;
    private String dsname;

    public String getMoid() {
        return moid;
    }

    public void setMoid(String moid) {
        this.moid = moid;
    }

    public float getDmoney() {
        return dmoney;
    }

    public void setDmoney(float dmoney) {
        this.dmoney = dmoney;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public String getDrid() {
        return drid;
    }

    public void setDrid(String drid) {
        this.drid = drid;
    }

    public String getDrname() {
        return drname;
    }

    public void setDrname(String drname) {
        this.drname = drname;
    }

    public String getDrlevel() {
        return drlevel;
    }

    public void setDrlevel(String drlevel) {
        this.drlevel = drlevel;
    }

    public String getDsid() {
        return dsid;
    }

    public void setDsid(String dsid) {
        this.dsid = dsid;
    }

    public String getDsname() {
        return dsname;
    }

    public void setDsname(String dsname) {
        this.dsname = dsname;
    }
}
