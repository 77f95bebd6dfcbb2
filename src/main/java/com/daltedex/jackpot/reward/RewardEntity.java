package com.daltedex.jackpot.reward;

/**
 * One prize as the reward server sends it; RewardFactory builds the Reward from its JSON.
 */
public class RewardEntity {
    public String type;
    public String title;
    public String image_url;
    public String action_type;
    public String action_title;
    public String action_url;
    public String id_in_app;
    public String price;
}
