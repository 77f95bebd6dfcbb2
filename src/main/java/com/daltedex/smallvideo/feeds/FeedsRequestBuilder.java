package com.daltedex.smallvideo.feeds;

public class FeedsRequestBuilder {

    private final FeedsRequest request = new FeedsRequest();

    public FeedsRequestBuilder setChannelId(int channelId) {
        request.channelId = channelId;
        return this;
    }

    public FeedsRequestBuilder setFtu(int ftu) {
        request.ftu = ftu;
        return this;
    }

    public FeedsRequestBuilder setOffset(int offset) {
        request.offset = offset;
        return this;
    }

    public FeedsRequestBuilder setCount(int count) {
        request.count = count;
        return this;
    }

    public FeedsRequestBuilder setLoadType(String loadType) {
        request.loadType = loadType;
        return this;
    }

    /** The cursor of the next page: the s value of the last news item received. */
    public FeedsRequestBuilder setS(String s) {
        request.s = s;
        return this;
    }

    public FeedsRequestBuilder setCtid(String ctid) {
        request.ctid = ctid;
        return this;
    }

    public FeedsRequestBuilder setSourceTag(String sourceTag) {
        request.sourceTag = sourceTag;
        return this;
    }

    public FeedsRequestBuilder setCategory(String category) {
        request.category = category;
        return this;
    }

    public FeedsRequestBuilder setSubCategory(String subCategory) {
        request.subCategory = subCategory;
        return this;
    }

    public FeedsRequestBuilder setChannelName(String channelName) {
        request.channelName = channelName;
        return this;
    }

    public FeedsRequestBuilder setExtraKey(String extraKey) {
        request.extraKey = extraKey;
        return this;
    }

    public FeedsRequest build() {
        return request;
    }
}
