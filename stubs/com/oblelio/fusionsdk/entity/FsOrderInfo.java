// Stand-in for the fusion framework (com.oblelio.fusionsdk) that hosts SDKzongyouAdapter; not rebuilt here.
package com.oblelio.fusionsdk.entity;

public class FsOrderInfo {
    private double payMoney;
    private String goodsId;
    private String goodsName;
    private String goodsDesc;
    private String fsBillNo;

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getFsBillNo() {
        return fsBillNo;
    }

    public void setFsBillNo(String fsBillNo) {
        this.fsBillNo = fsBillNo;
    }
}
