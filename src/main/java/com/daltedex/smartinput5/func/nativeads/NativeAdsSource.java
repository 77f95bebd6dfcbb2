package com.daltedex.smartinput5.func.nativeads;

/** The app's native ad spaces, each under its mediation ad-space id. */
public enum NativeAdsSource implements AdSource {
    smartinput_toolbar_S(1201),
    a_l(1202),
    t_b_l(1203),
    t_b_sh(1204),
    ltr_ttb(1205),
    gmn_st_ol_ppl_th_abt_b(1206),
    gmn_st_ol_f_abt_b(1207),
    gmn_st_lo_d_abt_b(1208),
    gmn_st_ol_n_abt_b(1209),
    gmn_st_ol_h_abt_b(1210),
    gmn_st_ol_emj(1211),
    gmn_st_ol_stck(1212),
    gmn_st_ol_bt(1213),
    gmn_st_ol_f_g(1214),
    // the jackpot's spaces, also named in jackpot's CommonConstant
    jackpot(535),
    jackpot_rewarded(536);

    private final int adSpace;

    NativeAdsSource(int adSpace) {
        this.adSpace = adSpace;
    }

    @Override
    public int getAdSpace() {
        return adSpace;
    }

    /** The source of that name, or null. */
    public static NativeAdsSource findSource(String name) {
        for (NativeAdsSource source : values()) {
            if (source.name().equals(name)) {
                return source;
            }
        }
        return null;
    }
}
