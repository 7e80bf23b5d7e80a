// Stand-in for AppLovin MAX's error of a failed load or display.
package com.applovin.mediation;

public interface MaxError {
}
