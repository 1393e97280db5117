package com.applovin.sdk;

/** Stand-in for the AppLovin MAX SDK, which no registry here serves. */
public interface AppLovinSdkConfiguration {
}
