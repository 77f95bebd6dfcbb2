package com.daltedex.jackpot.ijackpot;

import android.content.Context;

import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.sdk.AdsSource;

import java.io.File;
import java.util.List;

/**
 * Host-side hooks the jackpot uses to apply rewards (fonts, skins, apps, emoji), open URLs, reach
 * the host server and request or fetch native ads.
 */
public interface IHandleReward {

    boolean setFontEnable(String fontPkgname);
    /**
     *
     * @param packPath 主题包全路径
     */
    void setSkinEnable(String packPath);

    void setAppsEnable(File apks);

    void nativeOpenUrl(final String url, Context context);

    boolean setEmojiEnable(String downloadPath, String emojiUrl);

    // 得到和主程序服务器通讯的url
    String getServerUrl();

    /**
     * 从广告位取广告数据
     * @param count 个数
     * @param callBack 回调
     */
    void requestAd(int count,AdsSource.LoadAdsCallBack callBack);

    /**
     * 得到已经请求到的广告
     * @param frequencyType 优先级
     * @return 列表
     */
    List<NativeAds> fetchAd(int frequencyType);
}
