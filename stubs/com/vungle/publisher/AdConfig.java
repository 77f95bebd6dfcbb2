// Stand-in for the Vungle publisher SDK (not served): play options.
package com.vungle.publisher;

public class AdConfig {
}
