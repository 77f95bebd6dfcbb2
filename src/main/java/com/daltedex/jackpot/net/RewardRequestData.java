package com.daltedex.jackpot.net;

import java.util.List;

/**
 * The reward request's body, sent as JSON.
 */
public class RewardRequestData {
    public String mnc;
    public String mcc;
    public String locale;
    public String country_code;
    public boolean is_login;
    public boolean is_vip;
    public List<String> installed_emoji;
    public List<String> installed_fonts;
    public List<String> installed_skins;
    public int chance_limit;
    public String source;
    public String package_name;
    public boolean gp_installed;
}
