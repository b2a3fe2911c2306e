// Stand-in for the ad SDK's initialisation status, which the game does not read.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
