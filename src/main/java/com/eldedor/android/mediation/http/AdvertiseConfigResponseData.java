package com.eldedor.android.mediation.http;

/**
 * The ad config of one ad space as the server sends it: groups of networks, tried in order.
 * trans_back is the server's tag of this config, sent back with the next request.
 */
public class AdvertiseConfigResponseData {
    public int error_code;
    public String trans_back;
    public int ad_config_id;
    public boolean auto_cache;
    public Group[] groups;

    public static class Group {
        public boolean follow_priority;
        public boolean auto_reload;
        /** seconds */
        public int timeout;
        public Network[] platforms;
    }

    public static class Network {
        /** the loader kind's name, e.g. facebook_native */
        public String name;
        public String placement;
        /** minutes; 0 keeps the network's default */
        public int expire;
        /** minutes between impressions */
        public int impression_interval;
        /** impressions a day */
        public int impression_times;
        public Refresh[] refresh;
    }

    public static class Refresh {
        public String start;
        public String end;
        /** seconds */
        public int interval;
        public int max_times;
        /** seconds */
        public int start_delay;
    }
}
