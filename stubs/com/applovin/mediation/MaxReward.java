// Stand-in for AppLovin MAX's reward given to the user.
package com.applovin.mediation;

public interface MaxReward {
}
