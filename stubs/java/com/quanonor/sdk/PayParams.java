// Stand-in for the QuanoNor SDK's order (the SDK is not served): the fields the adapter sets.
package com.quanonor.sdk;

public class PayParams {
    private String extension, productId, productName, cpOrderID, productDesc;
    private String roleId, roleName, serverId, serverName, vip;
    private int buyNum, coinNum, price, roleLevel;

    public void setExtension(String extension) { this.extension = extension; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setVip(String vip) { this.vip = vip; }
    public void setBuyNum(int buyNum) { this.buyNum = buyNum; }
    public void setCoinNum(int coinNum) { this.coinNum = coinNum; }
    public void setPrice(int price) { this.price = price; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }

    public String getCpOrderID() { return cpOrderID; }
    public String getProductName() { return productName; }
    public int getPrice() { return price; }
}
