package com.daltedex.smallvideo.feeds;

/**
 * One page request of a feed: the channel, the feed type (ftu), where the page starts (offset, or
 * the cursor s handed out with the last page) and how many items it holds.
 */
public class FeedsRequest {

    int channelId;
    int ftu;
    int offset;
    int count = 12;
    String loadType;
    String s;
    String ctid;
    String sourceTag;
    String category;
    String subCategory;
    String channelName;
    String extraKey;

    public int getChannelId() {
        return channelId;
    }

    public int getFtu() {
        return ftu;
    }

    public int getOffset() {
        return offset;
    }

    public int getCount() {
        return count;
    }

    public String getLoadType() {
        return loadType;
    }

    public String getS() {
        return s;
    }

    public String getCtid() {
        return ctid;
    }
}
