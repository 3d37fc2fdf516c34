/*
 * Turns a fetched audio detail or a list of downloaded files into the AudioPlayEntity objects the
 * player uses. For a detail, setAudioDetail takes the entity from AudioMediaPlayer.getAudio(), or
 * builds a new one, and changes it in place. It fills in the purchase, share, preview and state
 * fields, with the state code chosen by updateResourceState. It then posts a refresh event on the
 * main thread. For downloads, convertLocalResources maps each audio row to a local, already-bought
 * entity whose play URL is the file path.
 */
package com.valvoza.shop.wxb.business.audio.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.valvoza.common.app.UserManager;
import com.valvoza.common.entitys.AudioPlayEntity;
import com.valvoza.common.entitys.DownloadResourceTableInfo;
import com.valvoza.common.util.Base64Utils;
import com.valvoza.net.thread.AsyncExecutor;
import com.valvoza.shop.wxb.click.PagingState;
import com.valvoza.xebusiness.model.bean.course.XESingleGoodsAudioBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AudioDataProcessor {

    private static AudioDataProcessor instance;

    private AudioDataProcessor() {
    }

    /**
     * Builds the single processor on the first call under the class lock; every later call returns
     * that same object.
     */
    public static AudioDataProcessor getInstance() {
        if (instance == null) {
            synchronized (AudioDataProcessor.class) {
                if (instance == null) {
                    synchronized (AudioDataProcessor.class) {
                        instance = new AudioDataProcessor();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Picks the resource state code from the bean's sale fields. Checks run in order and the first
     * match wins: 2 for on sale or detail state 1, then 3 for stopped sale, then 4 for a positive
     * time left, then 3004 or 0. For example, a bought item with saleStatus 0, detailState 2,
     * isStopSell 0 and timeLeft 0 enters the cascade and ends at 3004.
     */
    private void updateResourceState(XESingleGoodsAudioBean audioBean, boolean isBuyed, AudioPlayEntity playEntity) {
        audioBean.isFree();
        int detailState = audioBean.getDetailState();
        int saleStatus = audioBean.getSaleStatus();
        int isStopSell = audioBean.isStopSell();
        long timeLeft = audioBean.getTimeLeft();
        int isTry = audioBean.isTry();
        if (isBuyed) {
            // A bought item goes through the state checks only if its detail state is 2 or its
            // sale status is non-zero; otherwise it is simply playable.
            if (detailState == 2 || saleStatus != 0) {
                if (saleStatus == 1 || detailState == 1) {
                    playEntity.setResourceStateCode(2);
                } else if (isStopSell == 1) {
                    playEntity.setResourceStateCode(3);
                } else if (timeLeft > 0) {
                    playEntity.setResourceStateCode(4);
                } else if (detailState != 2) {
                    playEntity.setResourceStateCode(0);
                } else {
                    playEntity.setResourceStateCode(3004);
                }
            } else {
                // Only this bought branch copies the try flag from the bean.
                playEntity.setIsTry(isTry);
                playEntity.setResourceStateCode(0);
            }
        } else {
            // A not-bought item always goes through the same ordered checks, so an item that is on
            // sale gives 2 before stop-sell or time left are looked at.
            if (saleStatus == 1 || detailState == 1) {
                playEntity.setResourceStateCode(2);
            } else if (isStopSell == 1) {
                playEntity.setResourceStateCode(3);
            } else if (timeLeft > 0) {
                playEntity.setResourceStateCode(4);
            } else if (detailState == 2) {
                playEntity.setResourceStateCode(3004);
            } else {
                playEntity.setResourceStateCode(0);
            }
        }
    }


    /**
     * Posts a PagingState with page number 1006 through EventBus on the main thread, so
     * subscribers handle the refresh there.
     */
    private void postRefreshEvent(boolean isPlay) {
        AsyncExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PagingState pagingState = new PagingState();
                pagingState.setPageNumber(1006);
                EventBus.getDefault().post(pagingState);

            }
        });
    }


    /**
     * An empty or null input gives an empty list, not null.
     */
    public List<AudioPlayEntity> convertLocalResources(List<DownloadResourceTableInfo> localResources) {
        List<AudioPlayEntity> playEntities = new ArrayList<>();
        if (localResources == null || localResources.isEmpty()) return playEntities;
        int index = 0;
        for (DownloadResourceTableInfo resourceTableInfo : localResources) {
            // Only rows with resource type 1 are turned into audio entries; every other row is
            // skipped without using an index.
            if (resourceTableInfo.getResourceType() != 1) {
                continue;
            }
            AudioPlayEntity playEntity = new AudioPlayEntity();
            // Indexes count only the kept rows, so they run 0, 1, 2 and so on with no gaps.
            playEntity.setIndex(index);
            playEntity.setAppId(resourceTableInfo.getAppId());
            playEntity.setBigColumnId(resourceTableInfo.getTopParentId());
            playEntity.setColumnId(resourceTableInfo.getParentId());
            playEntity.setResourceId(resourceTableInfo.getResourceId());
            playEntity.setImgUrl(resourceTableInfo.getImgUrl());
            playEntity.setLocalResource(true);
            playEntity.setTitle(resourceTableInfo.getTitle());
            // Downloaded items are marked as bought, and their play URL is the local file path,
            // not a network URL.
            playEntity.setHasBuy(1);
            playEntity.setPlayUrl(resourceTableInfo.getLocalFilePath());
            playEntity.setTotalDuration(resourceTableInfo.getTotalDuration());
            index++;
            playEntities.add(playEntity);
        }
        return playEntities;
    }

    /**
     * Applies the detail only when it is for the resource the entity already holds. A null
     * resource id on the entity counts as a match.
     */
    public void setAudioDetail(XESingleGoodsAudioBean audioBean, String mResourceId, boolean isCache) {
        AudioPlayEntity playEntity = AudioMediaPlayer.getAudio();
        if (playEntity == null) {
            playEntity = new AudioPlayEntity();
            playEntity.setResourceId(mResourceId);
            playEntity.setAppId(UserManager.getShopId());
            playEntity.setIndex(0);
            playEntity.setPlay(false);
        }
        // A detail for a different resource is dropped and the current entity is left as it was.
        if (playEntity.getResourceId() != null && !playEntity.getResourceId().equals(mResourceId)) {
            Log.d("AudioDataProcessor", "setAudioDetail: !playEntity.getResourceId().equals(resourceId)");
            return;
        }
        playEntity.setCache(isCache);
        int code = audioBean.getResponseCode();
        // Any non-zero response code other than 3004 becomes the general error code 1, and none of
        // the detail fields are applied.
        if (code != 0) {
            if (code == 3004) {
                playEntity.setCode(3004);
            } else {
                playEntity.setCode(1);
            }
        } else {
            boolean available = audioBean.getAvailable();
            int isBuyed = available ? 1 : 0;
            // 收藏
            if (isBuyed == 1) {
                playEntity.setHasFavorite(audioBean.isFavorite());
            } else {
                playEntity.setHasFavorite(audioBean.isFavorite());
                // Only items that are not bought take a price.
                playEntity.setPrice(audioBean.getPrice());
            }

            String wxShareUrl = audioBean.getWxShareUrl();
            // When the entity belongs to a column, the last path part of the share URL is decoded
            // as Base64 JSON, product_id is set to the column id, and the part is encoded again.
            // For example, "…/X" becomes "…/" followed by the new encoding of X with product_id
            // added.
            if (!TextUtils.isEmpty(playEntity.getColumnId())) {
                JSONObject jsonObject = Base64Utils.decodeJson(wxShareUrl.substring(wxShareUrl.lastIndexOf("/") + 1));//取到链接中有效信息ID
                jsonObject.put("product_id", playEntity.getColumnId());//添加入专栏id
                wxShareUrl = wxShareUrl.substring(0, wxShareUrl.lastIndexOf("/") + 1) + Base64Utils.encodeJson(jsonObject);//合成字符串成为新链接
            }

            playEntity.setShareUrl(wxShareUrl);
            playEntity.setCurrentPlayState(1);
            playEntity.setTitle(audioBean.getTitle());
            playEntity.setPlayCount(audioBean.getViewCount());
            playEntity.setHasBuy(isBuyed);
            playEntity.setResourceId(audioBean.getResourceId());
            playEntity.setImgUrl(audioBean.getImgUrl());
            playEntity.setImgUrlCompressed(audioBean.getImgUrlCompressed());
            playEntity.setFlowId(mResourceId);
            playEntity.setFree(audioBean.isFree() != 0);
            playEntity.setCommentCount(audioBean.getCommentCount());
            if (isBuyed == 1) {
                // A bought item keeps its local file path or cached URL; the network audio URL is
                // used only when neither applies.
                if (!playEntity.isLocalResource() && !isCache) {
                    playEntity.setPlayUrl(audioBean.getAudioUrl());
                }
                try {
                    updateResourceState(audioBean, true, playEntity);
                    playEntity.setContent(audioBean.getOrgContent());
                    playEntity.setCode(0);
                    postRefreshEvent(playEntity.isPlay());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // 未购买播放片段（试听片段）
                String previewAudioUrl = audioBean.getPreviewAudioUrl();
                // Without a preview URL the play URL is left unchanged and the try flag is not
                // set.
                if (!TextUtils.isEmpty(previewAudioUrl)) {
                    playEntity.setPlayUrl(previewAudioUrl);
                    playEntity.setTryPlayUrl(previewAudioUrl);
                    playEntity.setIsTry(1);
                }
                // A failure in the state or content step is printed, and the code and refresh
                // event after it are then skipped.
                try {
                    updateResourceState(audioBean, false, playEntity);
                    playEntity.setCode(0);
                    playEntity.setContent(audioBean.getOrgContent());
                    postRefreshEvent(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
