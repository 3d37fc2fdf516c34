/*
 * Extends BaseResponse with a data field whose Data holds public fields: version and download_url
 * strings, update_mode and is_update ints, and a msg string array.
 */
package com.valvoza.shop.wxb.business.upgrade;

import com.valvoza.model.BaseResponse;

public class UpgradeResult extends BaseResponse {

    public UpgradeResult() {
        super();
    }

    public UpgradeResult(int ret, String msg) {
        super(ret, msg);
    }

    public Data data;

    public static class Data {

        public String version;
        public String download_url;
        public int update_mode;
        public int is_update;
        public String[] msg;

    }
}
