/*
 * A plain mutable holder for six values (a channel number and five strings), each read and written
 * through its own getter and setter with no checks. It also renders all of them in one string
 * through toString.
 */
package com.valvoza.common.entitys;

public class ContentPageBean {


    /**
     * Sets nothing, so until the setters run, channel_id is 0 and every string field is null.
     */
    public ContentPageBean() {

    }


    /**
     * A primitive int, so an unset channel and an explicit 0 look the same.
     */
    private int channel_id;
    private String type;
    private String resource_type;
    private String resource_id;
    private String product_id;
    private String app_id;


    public String getApp_id() {
        return app_id;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getResource_id() {
        return resource_id;
    }

    public String getResource_type() {
        return resource_type;
    }

    public String getType() {
        return type;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public void setResource_type(String resource_type) {
        this.resource_type = resource_type;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Each string is wrapped in single quotes and a null prints as 'null'; channel_id 3 with type
     * "a" gives ContentPageBean{channel_id=3, type='a', ...}.
     */
    @Override
    public String toString() {
        return "ContentPageBean{" +
                "channel_id=" + channel_id +
                ", type='" + type + '\'' +
                ", resource_type='" + resource_type + '\'' +
                ", resource_id='" + resource_id + '\'' +
                ", product_id='" + product_id + '\'' +
                ", app_id='" + app_id + '\'' +
                '}';
    }
}
