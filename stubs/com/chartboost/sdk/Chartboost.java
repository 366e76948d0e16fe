// Stand-in for the Chartboost SDK (not served here): only the type that AdServices holds.
package com.chartboost.sdk;

public class Chartboost {
}
