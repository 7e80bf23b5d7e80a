// Stand-in for AppLovin MAX's ad handed to the listener.
package com.applovin.mediation;

public interface MaxAd {
}
