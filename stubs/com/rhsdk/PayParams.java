// Stand-in for the DangLe channel SDK (com.rhsdk), a sign-in and billing service not rebuilt here.
package com.rhsdk;

public class PayParams {
    private int amount;
    private int price;
    private int count;
    private String productId;
    private String productName;
    private String productDesc;
    private String roleId;
    private int roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    private String vip;
    private String cpOrderId;
    private String extension;
    private String cpNotifyUrl;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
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

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setCpNotifyUrl(String cpNotifyUrl) {
        this.cpNotifyUrl = cpNotifyUrl;
    }

    @Override
    public String toString() {
        return "PayParams{amount=" + amount + ", price=" + price + ", count=" + count
                + ", productId=" + productId + ", productName=" + productName
                + ", productDesc=" + productDesc + ", roleId=" + roleId + ", roleLevel=" + roleLevel
                + ", roleName=" + roleName + ", serverId=" + serverId + ", serverName=" + serverName
                + ", vip=" + vip + ", cpOrderId=" + cpOrderId + ", extension=" + extension
                + ", cpNotifyUrl=" + cpNotifyUrl + "}";
    }
}
