/*
 * Contract for one entry in the feed list: selection and visibility flags, tu and ftu codes, view
 * and feed type, display data such as title, tags and images, and either a NewsBean or an AdUnit
 * payload, whose setters also update tu and ftu.
 */
package com.daltedex.smallvideo.item.feeds;

import com.daltedex.smallvideo.ad.AdUnit;
import com.daltedex.smallvideo.util.FeedsConst;

import java.util.ArrayList;

public interface IFeedsItem {

    boolean isSelected();

    void setSelected(boolean val);

    boolean isVisible();

    void setVisible(boolean val);

    int getTu();

    int getFtu();

    int getItemViewType();

    FeedsConst.FEEDS_TYPE getItemType();

    String getSourceId();

    int getLikesCount();

    int getClickCount();

    String getVideoUpId();

    String getSource();

    Long getTime();

    ArrayList<Integer> getTagStyles();

    ArrayList<String> getTags();

    ArrayList<String> getImageList();

    String getTitle();

    String getUrl();

    void setUrl(String url);

    /**
     * NewsBaseItem returns its bean here and AdBaseItem returns null; getAdItem works the other
     * way round.
     */
    NewsBean getNewsItem();

    void setNewsItem(NewsBean newsItem, int tu, int ftu);

    AdUnit getAdItem();

    void setAdItem(AdUnit adItem, int tu, int ftu);
}
