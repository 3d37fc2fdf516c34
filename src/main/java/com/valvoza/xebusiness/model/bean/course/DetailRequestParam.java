/*
 * Names one goods item by goodsId and goodsType for a detail request. agentType is final at 2 and
 * has only a getter.
 */
package com.valvoza.xebusiness.model.bean.course;

/**
 * 商品详情请求参数
 */
public final class DetailRequestParam {
    private final int agentType = 2;
    private String goodsId = "";
    private int goodsType;

    public final int getAgentType() {
        return this.agentType;
    }

    public final String getGoodsId() {
        return this.goodsId;
    }

    public final int getGoodsType() {
        return this.goodsType;
    }

    public final void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public final void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }
}
