package com.daltedex.noah.ararat;

/**
 * A data name's configuration, handed in by the host's AraratData subclass.
 */
public interface DataConf {
}
