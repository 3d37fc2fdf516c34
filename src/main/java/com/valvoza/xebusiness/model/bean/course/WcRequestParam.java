/*
 * Mutable holder of a product id, a resource id and an int resource type, each read and written
 * through a plain getter and setter with no checks.
 */
package com.valvoza.xebusiness.model.bean.course;

public final class WcRequestParam {
    /**
     * Both ids start as empty strings rather than null, and resourceType starts at 0 like any int
     * field.
     */
    private String productId = "";
    private String resourceId = "";
    private int resourceType;

    public final String getProductId() {
        return this.productId;
    }

    public final String getResourceId() {
        return this.resourceId;
    }

    public final int getResourceType() {
        return this.resourceType;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }

    public final void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public final void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }
}
