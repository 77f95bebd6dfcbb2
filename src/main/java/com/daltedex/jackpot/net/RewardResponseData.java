package com.daltedex.jackpot.net;

import com.daltedex.jackpot.reward.RewardEntity;

/**
 * The reward server's answer: error_code 0 on success, the prizes won and the backup prizes
 * shown when a prize cannot be.
 */
public class RewardResponseData {
    public int error_code;
    public RewardEntity[] prizes;
    public RewardEntity[] backup_prizes;
}
