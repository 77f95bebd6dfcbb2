package com.daltedex.smallvideo.reward;

/** Where the reward progress is kept between sessions. */
public abstract class Storage {

    public abstract Object load(String key, Object param);

    public abstract void save(String key, Object param);
}
