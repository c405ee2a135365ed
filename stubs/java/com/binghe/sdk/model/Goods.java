// Stand-in for the Binghe SDK's order (the SDK is not served).
package com.binghe.sdk.model;

public class Goods {
    private final String cpOrderId;
    private final String gameId;
    private final String serverId;
    private final String price;
    private String cpExt;

    public Goods(String cpOrderId, String gameId, String serverId, String price) {
        this.cpOrderId = cpOrderId;
        this.gameId = gameId;
        this.serverId = serverId;
        this.price = price;
    }

    public void setCpExt(String cpExt) {
        this.cpExt = cpExt;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getPrice() {
        return price;
    }
}
