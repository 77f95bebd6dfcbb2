/*
 * Holds one feed entry's parsed fields (text, ids, links, images, tags, layout code, counts) in a
 * mutable bean, with a nested fluent builder for putting one together. The builder gathers values
 * in its own fields, and build() copies them into a fresh bean through the setters. It writes the
 * two cover-image fields directly, because the bean has no setters for them. List values are
 * passed by reference at every step, so caller, builder and bean share the same ArrayList objects.
 * equals() and hashCode() cover all fields except the ratio, the two counts and the two source
 * ids, and isVideoType() classifies an entry from its layout code alone.
 */
package com.daltedex.smallvideo.item.feeds;

import com.daltedex.smallvideo.model.api.response.NewsResponse;

import java.util.ArrayList;

public class NewsBean {

    /**
     * Stored and returned by reference; it is the only field toString() leaves out, and it takes
     * no part in equals() or hashCode().
     */
    private ArrayList<Integer> mRatio;
    private String mTitle; //标题
    private String mAdId; // 广告ID
    private String mNewsId; //新闻ID
    private String mUrl; // 新闻url地址
    private ArrayList<String> mEdMonitorUrls; // 广告有效曝光监测链接
    private ArrayList<String> mClkMonitorUrls; // 广告有效点击检测连接
    /**
     * Also serves as the RecyclerView view type in NewsItem and is the only input to
     * isVideoType().
     */
    private int mLayout; // 新闻的布局方式
    private ArrayList<String> mImageUrlList; // 图片列表
    private String mSource; // 新闻来源
    private String mTime; // 新闻时间的string
    /**
     * Boxed Long, so it stays null on a bean made with new NewsBean() until setTimeStamp is
     * called; a bean from NewsItemBuilder.build() always holds a non-null value, because the
     * builder keeps a primitive long that is 0 when never set.
     */
    private Long mTimeStamp; // 新闻发布时间戳
    private ArrayList<String> mTags; // 标签列表
    private ArrayList<Integer> mIsHighLights; // 是否高亮标签列表
    private ArrayList<Integer> mTagStyles; // 标签样式列表
    private int mFollowAdn;
    private int mAdDisableTag;
    private String mS;
    private int mDuration = 0; // 视频时长
    private ArrayList<String> mKeywords;
    private String mPn;
    private int mStickIndex;
    private int mPageType;
    private String mShareUrl;
    private String mShareIconUrl;
    private int mDetailAdBanner;
    /**
     * Neither this list nor mCoverImageCount has a setter; in the code shown, only
     * NewsItemBuilder.build() assigns them, writing the fields directly.
     */
    private ArrayList<NewsResponse.NewsBean.CtsBean.CoverImage> mCoverImageUrls; //缩略图列表
    private int mCoverImageCount; //缩略图数量
    /**
     * The like and click counts, videoUpId and sourceId are all excluded from equals() and
     * hashCode(), so two beans that differ only in these values compare equal and hash alike.
     */
    private int mLikes_count; //点赞数
    private int mClick_count; //点击数
    private String videoUpId; //视频来源Id
    private String sourceId;//新闻来源Id

    public ArrayList<Integer> getRatio() {
        return mRatio;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes made through that
     * reference show up in this bean; every list setter in this class works the same way.
     */
    public void setRatio(ArrayList<Integer> ratio) {
        mRatio = ratio;
    }

    public int getClick_count() {
        return mClick_count;
    }

    public int getLikes_count() {
        return mLikes_count;
    }

    public void setClick_count(int click_count) {
        mClick_count = click_count;
    }

    public void setLikes_count(int likes_count) {
        mLikes_count = likes_count;
    }

    /**
     * Returns the stored list itself, which is null if the builder never received cover images;
     * changing the returned list changes this bean's contents and its hashCode().
     */
    public ArrayList<NewsResponse.NewsBean.CtsBean.CoverImage> getCoverImageUrls() {
        return mCoverImageUrls;
    }

    public int getCoverImageCount() {
        return mCoverImageCount;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getAdId() {
        return mAdId;
    }

    public void setAdId(String adId) {
        mAdId = adId;
    }

    public String getNewsId() {
        return mNewsId;
    }

    public void setNewsId(String newsId) {
        mNewsId = newsId;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public ArrayList<String> getEdMonitorUrls() {
        return mEdMonitorUrls;
    }

    public void setEdMonitorUrls(ArrayList<String> edMonitorUrls) {
        mEdMonitorUrls = edMonitorUrls;
    }

    public ArrayList<String> getClkMonitorUrls() {
        return mClkMonitorUrls;
    }

    public void setClkMonitorUrls(ArrayList<String> clkMonitorUrls) {
        mClkMonitorUrls = clkMonitorUrls;
    }

    public int getLayout() {
        return mLayout;
    }

    public void setLayout(int layout) {
        mLayout = layout;
    }

    public ArrayList<String> getImageUrlList() {
        return mImageUrlList;
    }

    public void setImageUrlList(ArrayList<String> imageUrlList) {
        mImageUrlList = imageUrlList;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    /**
     * Null for a directly created bean that was never given a timestamp, and 0L for a builder-made
     * bean whose builder never received one.
     */
    public Long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public ArrayList<String> getTags() {
        return mTags;
    }

    public void setTags(ArrayList<String> tags) {
        mTags = tags;
    }

    public ArrayList<Integer> getIsHighLights() {
        return mIsHighLights;
    }

    public void setIsHighLights(ArrayList<Integer> isHighLights) {
        mIsHighLights = isHighLights;
    }

    public ArrayList<Integer> getTagStyles() {
        return mTagStyles;
    }

    public void setTagStyles(ArrayList<Integer> tagStyles) {
        mTagStyles = tagStyles;
    }

    public int getFollowAdn() {
        return mFollowAdn;
    }

    public void setFollowAdn(int followAdn) {
        mFollowAdn = followAdn;
    }

    public int getAdDisableTag() {
        return mAdDisableTag;
    }

    public void setAdDisableTag(int adDisableTag) {
        mAdDisableTag = adDisableTag;
    }

    public String getS() {
        return mS;
    }

    public void setS(String s) {
        mS = s;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public ArrayList<String> getKeywords() {
        return mKeywords;
    }

    public void setKeywords(ArrayList<String> keywords) {
        mKeywords = keywords;
    }

    public String getPn() {
        return mPn;
    }

    public void setPn(String pn) {
        mPn = pn;
    }

    public int getStickIndex() {
        return mStickIndex;
    }

    public void setStickIndex(int stickIndex) {
        mStickIndex = stickIndex;
    }

    public int getPageType() {
        return mPageType;
    }

    public void setPageType(int pageType) {
        mPageType = pageType;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        mShareUrl = shareUrl;
    }

    public String getShareIconUrl() {
        return mShareIconUrl;
    }

    public void setShareIconUrl(String shareIconUrl) {
        mShareIconUrl = shareIconUrl;
    }

    public int getDetailAdBanner() {
        return mDetailAdBanner;
    }

    public void setDetailAdBanner(int detailAdBanner) {
        mDetailAdBanner = detailAdBanner;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getVideoUpId() {
        return videoUpId;
    }

    public void setVideoUpId(String videoUpId) {
        this.videoUpId = videoUpId;
    }

    @Override
    public String toString() {
        // Prints every field except mRatio, with string fields wrapped in single quotes and lists
        // rendered by ArrayList.toString(); string concatenation turns a null field into the text
        // null, so an unset title appears as mTitle='null'.
        return "NewsBean{" +
                "mTitle='" + mTitle + '\'' +
                ", mAdId='" + mAdId + '\'' +
                ", mNewsId='" + mNewsId + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mEdMonitorUrls=" + mEdMonitorUrls +
                ", mClkMonitorUrls=" + mClkMonitorUrls +
                ", mLayout=" + mLayout +
                ", mImageUrlList=" + mImageUrlList +
                ", mSource='" + mSource + '\'' +
                ", mTime='" + mTime + '\'' +
                ", mTimeStamp=" + mTimeStamp +
                ", mTags=" + mTags +
                ", mIsHighLights=" + mIsHighLights +
                ", mTagStyles=" + mTagStyles +
                ", mFollowAdn=" + mFollowAdn +
                ", mAdDisableTag=" + mAdDisableTag +
                ", mS='" + mS + '\'' +
                ", mDuration=" + mDuration +
                ", mKeywords=" + mKeywords +
                ", mPn='" + mPn + '\'' +
                ", mStickIndex=" + mStickIndex +
                ", mPageType=" + mPageType +
                ", mShareUrl='" + mShareUrl + '\'' +
                ", mShareIconUrl='" + mShareIconUrl + '\'' +
                ", mDetailAdBanner=" + mDetailAdBanner +
                ", mCoverImageUrls=" + mCoverImageUrls +
                ", mCoverImageCount=" + mCoverImageCount +
                ", mLikes_count=" + mLikes_count +
                ", mClick_count=" + mClick_count +
                ", videoUpId='" + videoUpId + '\'' +
                ", sourceId='" + sourceId + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // The same instance is always equal to itself, with no field comparison needed.
        if (this == o) return true;
        // getClass() is used rather than instanceof, so an instance of any subclass is never equal
        // to a plain NewsBean, which keeps the comparison symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        NewsBean bean = (NewsBean) o;

        // The primitive int fields are compared first; any mismatch returns false at once, before
        // any reference field is touched.
        if (mLayout != bean.mLayout) return false;
        if (mFollowAdn != bean.mFollowAdn) return false;
        if (mAdDisableTag != bean.mAdDisableTag) return false;
        if (mDuration != bean.mDuration) return false;
        if (mStickIndex != bean.mStickIndex) return false;
        if (mPageType != bean.mPageType) return false;
        if (mDetailAdBanner != bean.mDetailAdBanner) return false;
        if (mCoverImageCount != bean.mCoverImageCount) return false;
        // Each reference field uses the null-safe pattern: two nulls match, null against non-null
        // fails, and otherwise the value's own equals() decides. For the lists this means
        // ArrayList.equals(), which needs the same size and equal elements in the same order.
        if (mTitle != null ? !mTitle.equals(bean.mTitle) : bean.mTitle != null) return false;
        if (mAdId != null ? !mAdId.equals(bean.mAdId) : bean.mAdId != null) return false;
        if (mNewsId != null ? !mNewsId.equals(bean.mNewsId) : bean.mNewsId != null) return false;
        if (mUrl != null ? !mUrl.equals(bean.mUrl) : bean.mUrl != null) return false;
        if (mEdMonitorUrls != null ? !mEdMonitorUrls.equals(bean.mEdMonitorUrls) : bean.mEdMonitorUrls != null)
            return false;
        if (mClkMonitorUrls != null ? !mClkMonitorUrls.equals(bean.mClkMonitorUrls) : bean.mClkMonitorUrls != null)
            return false;
        if (mImageUrlList != null ? !mImageUrlList.equals(bean.mImageUrlList) : bean.mImageUrlList != null)
            return false;
        if (mSource != null ? !mSource.equals(bean.mSource) : bean.mSource != null) return false;
        if (mTime != null ? !mTime.equals(bean.mTime) : bean.mTime != null) return false;
        // mTimeStamp is a boxed Long, so the 0L a builder stores does not equal the null timestamp
        // of a bean created directly.
        if (mTimeStamp != null ? !mTimeStamp.equals(bean.mTimeStamp) : bean.mTimeStamp != null)
            return false;
        if (mTags != null ? !mTags.equals(bean.mTags) : bean.mTags != null) return false;
        if (mIsHighLights != null ? !mIsHighLights.equals(bean.mIsHighLights) : bean.mIsHighLights != null)
            return false;
        if (mTagStyles != null ? !mTagStyles.equals(bean.mTagStyles) : bean.mTagStyles != null)
            return false;
        if (mS != null ? !mS.equals(bean.mS) : bean.mS != null) return false;
        if (mKeywords != null ? !mKeywords.equals(bean.mKeywords) : bean.mKeywords != null)
            return false;
        if (mPn != null ? !mPn.equals(bean.mPn) : bean.mPn != null) return false;
        if (mShareUrl != null ? !mShareUrl.equals(bean.mShareUrl) : bean.mShareUrl != null)
            return false;
        if (mShareIconUrl != null ? !mShareIconUrl.equals(bean.mShareIconUrl) : bean.mShareIconUrl != null)
            return false;
        // The last field's comparison result is returned directly instead of being tested with one
        // more if.
        return mCoverImageUrls != null ? mCoverImageUrls.equals(bean.mCoverImageUrls) : bean.mCoverImageUrls == null;
    }

    @Override
    public int hashCode() {
        // Uses the standard 31-multiplier fold over exactly the fields compared in equals(), with
        // null contributing 0, so equal beans always get equal hashes; a new NewsBean() with
        // nothing set folds 0 at every step and hashes to 0.
        int result = mTitle != null ? mTitle.hashCode() : 0;
        result = 31 * result + (mAdId != null ? mAdId.hashCode() : 0);
        result = 31 * result + (mNewsId != null ? mNewsId.hashCode() : 0);
        result = 31 * result + (mUrl != null ? mUrl.hashCode() : 0);
        // List hashes depend on element order, which matches the ordered list comparison in
        // equals().
        result = 31 * result + (mEdMonitorUrls != null ? mEdMonitorUrls.hashCode() : 0);
        result = 31 * result + (mClkMonitorUrls != null ? mClkMonitorUrls.hashCode() : 0);
        // int fields are added as their raw value; if the running total overflows it wraps around,
        // as all Java int arithmetic does.
        result = 31 * result + mLayout;
        result = 31 * result + (mImageUrlList != null ? mImageUrlList.hashCode() : 0);
        result = 31 * result + (mSource != null ? mSource.hashCode() : 0);
        result = 31 * result + (mTime != null ? mTime.hashCode() : 0);
        result = 31 * result + (mTimeStamp != null ? mTimeStamp.hashCode() : 0);
        result = 31 * result + (mTags != null ? mTags.hashCode() : 0);
        result = 31 * result + (mIsHighLights != null ? mIsHighLights.hashCode() : 0);
        result = 31 * result + (mTagStyles != null ? mTagStyles.hashCode() : 0);
        result = 31 * result + mFollowAdn;
        result = 31 * result + mAdDisableTag;
        result = 31 * result + (mS != null ? mS.hashCode() : 0);
        result = 31 * result + mDuration;
        result = 31 * result + (mKeywords != null ? mKeywords.hashCode() : 0);
        result = 31 * result + (mPn != null ? mPn.hashCode() : 0);
        result = 31 * result + mStickIndex;
        result = 31 * result + mPageType;
        result = 31 * result + (mShareUrl != null ? mShareUrl.hashCode() : 0);
        result = 31 * result + (mShareIconUrl != null ? mShareIconUrl.hashCode() : 0);
        result = 31 * result + mDetailAdBanner;
        result = 31 * result + (mCoverImageUrls != null ? mCoverImageUrls.hashCode() : 0);
        result = 31 * result + mCoverImageCount;
        // Every field folded in here is mutable, so changing one after the bean is put in a
        // HashSet or used as a HashMap key leaves it filed under its old hash.
        return result;
    }

    /**
     * Depends only on the layout code: 5, 9, 10, 11 and 12 return true, and any other value,
     * including the 0 of an unset layout, returns false. Each of these five codes also selects its
     * own holder in NewsItem.render(), while every other code goes to the default holder.
     */
    public boolean isVideoType() {
        return mLayout == 5
                || mLayout == 9
                || mLayout == 11
                || mLayout == 10
                || mLayout == 12;
    }

    /**
     * Each builder method stores its value and returns this, so calls can be chained in any order.
     * build() can be called more than once, and each call makes a new bean from the builder's
     * current state; beans built from the same builder share its list references.
     */
    public static class NewsItemBuilder {

        ArrayList<Integer> mRatio;
        String mTitle;
        String mAdId;
        String mNewsId;
        String mUrl;
        ArrayList<String> mEdMonitorUrls;
        ArrayList<String> mClkMonitorUrls;
        int mLayout;
        ArrayList<String> mImageUrlList;
        String mSource;
        String mTime;
        /**
         * Primitive long, so an unset timestamp is 0 rather than null; build() boxes it into the
         * bean's Long field.
         */
        long mTimeStamp;
        ArrayList<String> mTags;
        ArrayList<Integer> mIsHighLights;
        ArrayList<Integer> mTagStyles;
        int mFollowAdn;
        int mAdDisableTag;
        String mS;
        int mDuration = 0;
        ArrayList<String> mKeywords;
        String mPn;
        /**
         * A bean's int fields start at 0, but the builder starts stick index and page type at -1,
         * so a built bean reports -1 for either one unless the matching builder method was called.
         */
        int mStickIndex = -1;
        int mPageType = -1;
        String mShareUrl;
        String mShareIconUrl;
        int mDetailAdBanner;
        ArrayList<NewsResponse.NewsBean.CtsBean.CoverImage> mCoverImages;
        int mCoverImageCount;
        int mLikes_count;
        int mClick_count;
        String videoUpId;
        String sourceId;

        public NewsItemBuilder() {
        }


        public NewsItemBuilder ratio(ArrayList<Integer> ratio) {
            mRatio = ratio;
            return this;
        }

        public NewsItemBuilder videoUpId(String videoUpId) {
            this.videoUpId = videoUpId;
            return this;
        }

        public NewsItemBuilder sourceId(String sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public NewsItemBuilder likes_count(int likes_count) {
            mLikes_count = likes_count;
            return this;
        }

        public NewsItemBuilder click_count(int click_count) {
            mClick_count = click_count;
            return this;
        }

        public NewsItemBuilder title(String title) {
            mTitle = title;
            return this;
        }

        public NewsItemBuilder adId(String adId) {
            mAdId = adId;
            return this;
        }

        public NewsItemBuilder newsId(String newsId) {
            mNewsId = newsId;
            return this;
        }

        public NewsItemBuilder url(String url) {
            mUrl = url;
            return this;
        }

        public NewsItemBuilder edMonitorUrls(ArrayList<String> edMonitorUrls) {
            mEdMonitorUrls = edMonitorUrls;
            return this;
        }

        public NewsItemBuilder clkMonitorUrls(ArrayList<String> clkMonitorUrls) {
            mClkMonitorUrls = clkMonitorUrls;
            return this;
        }

        public NewsItemBuilder layout(int layout) {
            mLayout = layout;
            return this;
        }

        public NewsItemBuilder imageUrlList(ArrayList<String> imageUrlList) {
            mImageUrlList = imageUrlList;
            return this;
        }

        public NewsItemBuilder source(String source) {
            mSource = source;
            return this;
        }

        public NewsItemBuilder time(String time) {
            mTime = time;
            return this;
        }

        public NewsItemBuilder timeStamp(long timeStamp) {
            mTimeStamp = timeStamp;
            return this;
        }

        public NewsItemBuilder tags(ArrayList<String> tags) {
            mTags = tags;
            return this;
        }

        public NewsItemBuilder isHighLights(ArrayList<Integer> isHighLights) {
            mIsHighLights = isHighLights;
            return this;
        }

        public NewsItemBuilder tagStyles(ArrayList<Integer> tagStyles) {
            mTagStyles = tagStyles;
            return this;
        }

        public NewsItemBuilder followAdn(int followAdn) {
            mFollowAdn = followAdn;
            return this;
        }

        public NewsItemBuilder adDisableTag(int adDisableTag) {
            mAdDisableTag = adDisableTag;
            return this;
        }

        public NewsItemBuilder duration(int duration) {
            mDuration = duration;
            return this;
        }

        public NewsItemBuilder s(String s) {
            mS = s;
            return this;
        }

        public NewsItemBuilder keywords(ArrayList<String> keywords) {
            mKeywords = keywords;
            return this;
        }

        public NewsItemBuilder stickIndex(int stickIndex) {
            mStickIndex = stickIndex;
            return this;
        }

        public NewsItemBuilder pn(String pn) {
            mPn = pn;
            return this;
        }

        public NewsItemBuilder pageType(int pageType) {
            mPageType = pageType;
            return this;
        }

        public NewsItemBuilder shareUrl(String shareUrl) {
            mShareUrl = shareUrl;
            return this;
        }

        public NewsItemBuilder shareIconUrl(String shareIconUrl) {
            mShareIconUrl = shareIconUrl;
            return this;
        }

        public NewsItemBuilder detailAdBanner(int detailAdBanner) {
            mDetailAdBanner = detailAdBanner;
            return this;
        }

        /**
         * Stored by reference and later assigned straight into the bean's mCoverImageUrls, which
         * has no setter.
         */
        public NewsItemBuilder coverImages(ArrayList<NewsResponse.NewsBean.CtsBean.CoverImage> coverImages) {
            mCoverImages = coverImages;
            return this;
        }

        /**
         * The count is not taken from the cover image list, so it is kept exactly as given;
         * passing three cover images and a count of 1 gives a bean whose getCoverImageCount()
         * returns 1.
         */
        public NewsItemBuilder coverImagesCount(int coverImageCount) {
            mCoverImageCount = coverImageCount;
            return this;
        }

        /**
         * Creates a new bean and copies every builder field into it; the order of the setter calls
         * has no effect, because each setter writes only its own field.
         */
        public NewsBean build() {
            NewsBean newsBean = new NewsBean();
            newsBean.setRatio(mRatio);
            newsBean.setTitle(this.mTitle);
            newsBean.setAdId(this.mAdId);
            newsBean.setNewsId(this.mNewsId);
            newsBean.setUrl(this.mUrl);
            newsBean.setEdMonitorUrls(this.mEdMonitorUrls);
            newsBean.setClkMonitorUrls(this.mClkMonitorUrls);
            newsBean.setLayout(this.mLayout);
            newsBean.setImageUrlList(this.mImageUrlList);
            newsBean.setSource(this.mSource);
            newsBean.setTime(this.mTime);
            // Autoboxes the primitive long into the bean's Long field, so a built bean's timestamp
            // is never null.
            newsBean.setTimeStamp(this.mTimeStamp);
            newsBean.setTags(this.mTags);
            newsBean.setIsHighLights(this.mIsHighLights);
            newsBean.setTagStyles(this.mTagStyles);
            newsBean.setFollowAdn(this.mFollowAdn);
            newsBean.setAdDisableTag(this.mAdDisableTag);
            newsBean.setS(this.mS);
            newsBean.setDuration(this.mDuration);
            newsBean.setStickIndex(this.mStickIndex);
            newsBean.setPn(this.mPn);
            newsBean.setKeywords(this.mKeywords);
            newsBean.setShareUrl(this.mShareUrl);
            newsBean.setPageType(this.mPageType);
            newsBean.setShareIconUrl(this.mShareIconUrl);
            newsBean.setDetailAdBanner(this.mDetailAdBanner);
            // A nested class may write the enclosing class's private fields directly, which is
            // needed here because NewsBean exposes no setters for these two.
            newsBean.mCoverImageUrls = this.mCoverImages;
            newsBean.mCoverImageCount = this.mCoverImageCount;
            newsBean.setClick_count(this.mClick_count);
            newsBean.setLikes_count(this.mLikes_count);
            newsBean.setSourceId(sourceId);
            newsBean.setVideoUpId(videoUpId);
            return newsBean;
        }

    }

}
