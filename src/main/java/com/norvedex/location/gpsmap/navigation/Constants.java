/*
 * Final class with no members, so it holds no values at all.
 */
package com.norvedex.location.gpsmap.navigation;

public final class Constants {
}
