// Stand-in for the Facebook Audience Network SDK (not served): its Ad type.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
