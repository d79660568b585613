// Stand-in for the legacy AdMob SDK's AdRequest: an empty request that asks for nothing.
package com.google.ads;

public class AdRequest {
}
