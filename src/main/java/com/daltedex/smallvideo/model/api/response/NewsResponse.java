/*
 * Models a news feed result as mutable beans: a top-level list of NewsBean entries, each holding
 * its own fields plus a list of CtsBean items, and each CtsBean in turn holding links, counters,
 * several lists and a list of CoverImage sizes. The classes only hold data. Nothing is computed,
 * validated or defaulted, so reference fields stay null and primitive fields stay zero until
 * something assigns them. Each level's toString prints the next level by way of the lists' own
 * toString, so one call on the top object prints the whole tree.
 */
package com.daltedex.smallvideo.model.api.response;

import java.util.List;

/**
 * Top-level holder with no declared constructor, so a new instance starts with news set to null
 * and callers must null-check before iterating.
 */
public class NewsResponse {
    private List<NewsBean> news;

    @Override
    public String toString() {
        // Hands the list body to List.toString, which calls NewsBean.toString for each element.
        // One entry prints as NewsResponse{news=[NewsBean{...}]}, and a null list prints as
        // news=null.
        return "NewsResponse{" +
                "news=" + news +
                '}';
    }

    /**
     * Returns the stored list itself, not a copy, so callers that add or remove entries change
     * this response as well.
     */
    public List<NewsBean> getNews() {
        return news;
    }

    /**
     * Stores the caller's list without copying or null checks, so later changes the caller makes
     * to that list show up here too.
     */
    public void setNews(List<NewsBean> news) {
        this.news = news;
    }

    /**
     * One feed entry. It is static, so it can be created without a NewsResponse instance, and it
     * reaches its content items only through the cts list.
     */
    public static class NewsBean {
        /**
         * The string-typed fields here keep whatever single string is assigned and are never split
         * or parsed by this class.
         */
        private String app_list;
        /**
         * Held as a 64-bit long, so values beyond the int range fit. An unset value reads as 0,
         * which cannot be told apart from a real 0.
         */
        private long uid;
        private String locale;
        private String clk_ctids;
        private String tu;
        private String s;
        private String cates;
        private String terms;
        private int ctn;
        private String pn;
        private List<CtsBean> cts;

        @Override
        public String toString() {
            // String fields are wrapped in single quotes and numbers are not. A null locale prints
            // as locale='null', and an unset ctn prints as ctn=0. Each element of cts is printed
            // through CtsBean.toString.
            return "NewsBean{" +
                    "app_list='" + app_list + '\'' +
                    ", uid=" + uid +
                    ", locale='" + locale + '\'' +
                    ", clk_ctids='" + clk_ctids + '\'' +
                    ", tu='" + tu + '\'' +
                    ", s='" + s + '\'' +
                    ", cates='" + cates + '\'' +
                    ", terms='" + terms + '\'' +
                    ", ctn=" + ctn +
                    ", pn='" + pn + '\'' +
                    ", cts=" + cts +
                    '}';
        }

        public String getApp_list() {
            return app_list;
        }

        public void setApp_list(String app_list) {
            this.app_list = app_list;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getLocale() {
            return locale;
        }

        public void setLocale(String locale) {
            this.locale = locale;
        }

        public String getClk_ctids() {
            return clk_ctids;
        }

        public void setClk_ctids(String clk_ctids) {
            this.clk_ctids = clk_ctids;
        }

        public String getTu() {
            return tu;
        }

        public void setTu(String tu) {
            this.tu = tu;
        }

        public String getS() {
            return s;
        }

        public void setS(String s) {
            this.s = s;
        }

        public String getCates() {
            return cates;
        }

        public void setCates(String cates) {
            this.cates = cates;
        }

        public String getTerms() {
            return terms;
        }

        public void setTerms(String terms) {
            this.terms = terms;
        }

        public int getCtn() {
            return ctn;
        }

        public void setCtn(int ctn) {
            this.ctn = ctn;
        }

        public String getPn() {
            return pn;
        }

        public void setPn(String pn) {
            this.pn = pn;
        }

        /**
         * Like the top-level list, cts is returned and stored by reference, with no copying and no
         * replacement of null by an empty list.
         */
        public List<CtsBean> getCts() {
            return cts;
        }

        public void setCts(List<CtsBean> cts) {
            this.cts = cts;
        }

        /**
         * One content item inside a NewsBean. Its fields are declared in three places: ratio
         * first, most of them after toString, and keywords, materials and tags at the very end.
         * Java resolves fields regardless of where they are declared, so toString can use fields
         * declared further down.
         */
        public static class CtsBean {
            /**
             * Has its own getter and setter, but it is the only field that toString leaves out of
             * its output.
             */
            private List<Integer> ratio;

            @Override
            public String toString() {
                // Lists are printed through their own toString without quotes, so an empty
                // keywords list prints as keywords=[] and a null one as keywords=null. Elements of
                // cover_img_url print as Object's default class-and-hash text, because CoverImage
                // does not override toString.
                return "CtsBean{" +
                        "edurl='" + edurl + '\'' +
                        ", reserved='" + reserved + '\'' +
                        ", video_url='" + video_url + '\'' +
                        ", clk_url='" + clk_url + '\'' +
                        ", ad_disable_tag=" + ad_disable_tag +
                        ", jumpurl='" + jumpurl + '\'' +
                        ", duration=" + duration +
                        ", curl='" + curl + '\'' +
                        ", layout=" + layout +
                        ", title='" + title + '\'' +
                        ", share_url='" + share_url + '\'' +
                        ", count_image=" + count_image +
                        ", source='" + source + '\'' +
                        ", squared_icon_url='" + squared_icon_url + '\'' +
                        ", page_type=" + page_type +
                        ", type=" + type +
                        ", description='" + description + '\'' +
                        ", timestamp=" + timestamp +
                        ", src_url='" + src_url + '\'' +
                        ", follow_adn=" + follow_adn +
                        ", likes_count=" + likes_count +
                        ", news_index=" + news_index +
                        ", click_count=" + click_count +
                        ", detail_ad_banner=" + detail_ad_banner +
                        ", share_icon_url='" + share_icon_url + '\'' +
                        ", slot_id='" + slot_id + '\'' +
                        ", time='" + time + '\'' +
                        ", keywords=" + keywords +
                        ", materials=" + materials +
                        ", cover_img_url=" + cover_img_url +
                        ", tags=" + tags +
                        ", clk_monitor_url=" + clk_monitor_url +
                        ", ed_monitor_url=" + ed_monitor_url +
                        ", is_highlight=" + is_highlight +
                        ", tag_style=" + tag_style +
                        ", videoup_id='" + videoup_id + '\'' +
                        ", source_id='" + source_id + '\'' +
                        '}';
            }

            /**
             * Typed as List<Integer>, so callers that read elements into an int unbox them, and a
             * null element throws at that point.
             */
            public List<Integer> getRatio() {
                return ratio;
            }

            public void setRatio(List<Integer> ratio) {
                this.ratio = ratio;
            }

            /**
             * String fields from here on default to null, and the int and long fields default to 0
             * until a setter runs.
             */
            private String edurl;
            private String reserved;
            private String video_url;
            private String clk_url;
            private int ad_disable_tag;
            private String jumpurl;
            private int duration;
            private String curl;
            private int layout;
            private String title;
            private String share_url;
            private int count_image;
            private String source;
            private String squared_icon_url;
            private int page_type;
            private int type;
            private String description;
            /**
             * Declared long rather than int, so values above 2,147,483,647 are held without
             * overflow.
             */
            private long timestamp;
            private String src_url;
            private int follow_adn;
            private int likes_count;
            private int news_index;
            private int click_count;
            private int detail_ad_banner;
            private String share_icon_url;
            private String slot_id;
            /**
             * Kept as text. It is not derived from timestamp and is not checked against it.
             */
            private String time;
            /**
             * This list and ed_monitor_url are independent of each other. Each may be null, empty
             * or hold any number of entries.
             */
            private List<String> clk_monitor_url;
            /**
             * Elements are CoverImage objects rather than strings, and each one pairs a url with
             * its own width and height.
             */
            private List<CoverImage> cover_img_url;
            private List<String> ed_monitor_url;
            /**
             * Nested in CtsBean but static, so it can be built on its own. Width and height are
             * plain ints that default to 0 when unset and are checked neither against each other
             * nor against the url.
             */
            public static class CoverImage {
                private String url;
                private int width;
                private int height;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }
            }
            /**
             * Both this list and tag_style hold boxed Integers, but their getters hand them out as
             * List<?>.
             */
            private List<Integer> is_highlight;
            private List<Integer> tag_style;
            private String videoup_id;
            private String source_id;

            public String getEdurl() {
                return edurl;
            }

            public void setEdurl(String edurl) {
                this.edurl = edurl;
            }

            public String getReserved() {
                return reserved;
            }

            public void setReserved(String reserved) {
                this.reserved = reserved;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public String getClk_url() {
                return clk_url;
            }

            public void setClk_url(String clk_url) {
                this.clk_url = clk_url;
            }

            public int getAd_disable_tag() {
                return ad_disable_tag;
            }

            public void setAd_disable_tag(int ad_disable_tag) {
                this.ad_disable_tag = ad_disable_tag;
            }

            public String getJumpurl() {
                return jumpurl;
            }

            public void setJumpurl(String jumpurl) {
                this.jumpurl = jumpurl;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public String getCurl() {
                return curl;
            }

            public void setCurl(String curl) {
                this.curl = curl;
            }

            public int getLayout() {
                return layout;
            }

            public void setLayout(int layout) {
                this.layout = layout;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public int getCount_image() {
                return count_image;
            }

            public void setCount_image(int count_image) {
                this.count_image = count_image;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getSquared_icon_url() {
                return squared_icon_url;
            }

            public void setSquared_icon_url(String squared_icon_url) {
                this.squared_icon_url = squared_icon_url;
            }

            public int getPage_type() {
                return page_type;
            }

            public void setPage_type(int page_type) {
                this.page_type = page_type;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(long timestamp) {
                this.timestamp = timestamp;
            }

            public String getSrc_url() {
                return src_url;
            }

            public void setSrc_url(String src_url) {
                this.src_url = src_url;
            }

            public int getFollow_adn() {
                return follow_adn;
            }

            public void setFollow_adn(int follow_adn) {
                this.follow_adn = follow_adn;
            }

            public int getLikes_count() {
                return likes_count;
            }

            public void setLikes_count(int likes_count) {
                this.likes_count = likes_count;
            }

            public int getNews_index() {
                return news_index;
            }

            public void setNews_index(int news_index) {
                this.news_index = news_index;
            }

            public int getClick_count() {
                return click_count;
            }

            public void setClick_count(int click_count) {
                this.click_count = click_count;
            }

            public int getDetail_ad_banner() {
                return detail_ad_banner;
            }

            public void setDetail_ad_banner(int detail_ad_banner) {
                this.detail_ad_banner = detail_ad_banner;
            }

            public String getShare_icon_url() {
                return share_icon_url;
            }

            public void setShare_icon_url(String share_icon_url) {
                this.share_icon_url = share_icon_url;
            }

            public String getSlot_id() {
                return slot_id;
            }

            public void setSlot_id(String slot_id) {
                this.slot_id = slot_id;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public List<String> getKeywords() {
                return keywords;
            }

            public void setKeywords(List<String> keywords) {
                this.keywords = keywords;
            }

            /**
             * Returned as List<?> although the field is List<String>, so callers get Object
             * elements and must cast them. setMaterials still requires a List<String>.
             */
            public List<?> getMaterials() {
                return materials;
            }

            public void setMaterials(List<String> materials) {
                this.materials = materials;
            }

            public List<CoverImage> getCover_img_url() {
                return cover_img_url;
            }

            public void setCover_img_url(List<CoverImage> cover_img_url) {
                this.cover_img_url = cover_img_url;
            }

            /**
             * Widened to List<?> like getMaterials, while setTags accepts only List<String>.
             */
            public List<?> getTags() {
                return tags;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }

            /**
             * Unlike getEd_monitor_url, this getter widens to List<?>, so the two monitor lists
             * are read through different types even though both hold strings.
             */
            public List<?> getClk_monitor_url() {
                return clk_monitor_url;
            }

            public void setClk_monitor_url(List<String> clk_monitor_url) {
                this.clk_monitor_url = clk_monitor_url;
            }

            public List<String> getEd_monitor_url() {
                return ed_monitor_url;
            }

            public void setEd_monitor_url(List<String> ed_monitor_url) {
                this.ed_monitor_url = ed_monitor_url;
            }

            /**
             * Elements come back as Object. Callers needing int values cast to Integer and unbox,
             * which throws if an element is null.
             */
            public List<?> getIs_highlight() {
                return is_highlight;
            }

            public void setIs_highlight(List<Integer> is_highlight) {
                this.is_highlight = is_highlight;
            }

            public List<?> getTag_style() {
                return tag_style;
            }

            public void setTag_style(List<Integer> tag_style) {
                this.tag_style = tag_style;
            }

            public String getVideoup_id() {
                return videoup_id;
            }

            public void setVideoup_id(String videoup_id) {
                this.videoup_id = videoup_id;
            }

            public String getSource_id() {
                return source_id;
            }

            public void setSource_id(String source_id) {
                this.source_id = source_id;
            }

            /**
             * These three fields are declared after their accessors. Placement has no effect on
             * initialization, and all three start as null.
             */
            private List<String> keywords;
            private List<String> materials;
            private List<String> tags;
        }
    }
}
