/*
 * Request for the reward ranking list path, which is appended to ApiConfig.baseUrl with no
 * separator; the callback goes to ApiRequest.
 */
package com.valvoza.net.request;

import com.valvoza.net.ApiConfig;
import com.valvoza.net.callback.ResponseCallback;

public class RewardRankingRequest extends ApiRequest {

    public RewardRankingRequest(ResponseCallback callback) {
        super(ApiConfig.baseUrl + "xe.get.reward.ranking.list/1.0.0", callback);
    }
}
