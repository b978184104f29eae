// Stand-in for the Facebook Audience Network Ad type; no ad service is built into this app.
package com.facebook.ads;

public interface Ad {
}
