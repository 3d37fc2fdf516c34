package com.valvoza.shop.wxb.business.audio.presenter;

import com.valvoza.common.entitys.AudioPlayEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The play queue: the audios in list order, and the order they play in (the player goes on to
 * the next of that one when an audio ends).
 */
public final class AudioPlayUtil {

    private static final AudioPlayUtil instance = new AudioPlayUtil();

    private List<AudioPlayEntity> audioList = new ArrayList<>();

    private List<AudioPlayEntity> playOrderList = new ArrayList<>();

    private AudioPlayUtil() {
    }

    public static AudioPlayUtil getInstance() {
        return instance;
    }

    public List<AudioPlayEntity> getAudioList() {
        return audioList;
    }

    public void setAudioList(List<AudioPlayEntity> audioList) {
        this.audioList = new ArrayList<>(audioList);
    }

    public List<AudioPlayEntity> getPlayOrderList() {
        return playOrderList;
    }

    public void setPlayOrderList(List<AudioPlayEntity> playOrderList) {
        this.playOrderList = playOrderList;
    }
}
