// Stand-in for the DaVinci ad SDK (goblin; its own service is not reachable here): what its ads
// share.
package com.daltedex.goblin;

public abstract class BaseAd {
}
