/*
 * Carries one purchase from the game through U8SDK to the channel's pay plug-in. The game fills
 * the product, price and role fields, and U8SDK sends them to order creation. It then writes the
 * server's order id back with setOrderID and hands the same object to U8PayAdapter.pay. Setters
 * store values as given, with no checks; unset text fields stay null and numbers stay 0.
 */
package com.u8.sdk;

/**
 * What the game pays for. The price is in whole units; primaryPrice, when given, is the exact
 * price as text. orderID is the U8 server's order.
 */
public class PayParams {

    /**
     * U8SDK.pay overwrites this on every successful order, so a value the game sets does not reach
     * the plug-in.
     */
    private String orderID;
    private String productId;
    private String productName;
    private String productDesc;
    private int price;
    /**
     * U8SDK logs this value when order creation throws NumberFormatException.
     */
    private String primaryPrice;
    private String cpOrderId;
    private String extension;
    private String payNotifyUrl;
    private String roleId;
    private String roleName;
    /**
     * An int here, while UserExtraData keeps the role level as text.
     */
    private int roleLevel;
    private String serverId;
    private String serverName;
    private String vip;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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

    public int getPrice() {
        return price;
    }

    /**
     * There is no range check, so a zero or negative price is stored as is.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public String getPrimaryPrice() {
        return primaryPrice;
    }

    public void setPrimaryPrice(String primaryPrice) {
        this.primaryPrice = primaryPrice;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
