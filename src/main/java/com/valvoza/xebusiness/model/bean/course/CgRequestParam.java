/*
 * Carries paging parameters for a catalog request: an id, a lastId cursor, pageNum starting at 1
 * and pageSize at 10. It also holds three fixed values that have getters but no setters.
 */
package com.valvoza.xebusiness.model.bean.course;

/**
 * 大专栏目录请求参数
 */
public final class CgRequestParam {
    /**
     * agentVersion, client and agentType are final, so every instance carries "1", "6" and 1 and
     * no caller can change them.
     */
    private final String agentVersion = "1";
    private String id = "";
    private final String client = "6";
    private int pageSize = 10;
    private final int agentType = 1;
    /**
     * pageNum starts at 1, not 0. A caller that never calls setPageNum gets page 1.
     */
    private int pageNum = 1;
    private String lastId = "";

 public final int getAgentType() {
        return this.agentType;
    }

 public final String getAgentVersion() {
        return this.agentVersion;
    }

 public final String getClient() {
        return this.client;
    }

 public final String getId() {
        return this.id;
    }

 public final String getLastId() {
        return this.lastId;
    }

 public final int getPageNum() {
        return this.pageNum;
    }

 public final int getPageSize() {
        return this.pageSize;
    }

 public final void setId(String id) {
        this.id = id;
    }

 public final void setLastId(String lastId) {
        this.lastId = lastId;
    }

 public final void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

 public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
