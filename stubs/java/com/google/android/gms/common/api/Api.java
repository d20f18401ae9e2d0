package com.google.android.gms.common.api;

/**
 * Stand-in for a Google Play services API token, as handed to GoogleApiClient.Builder.addApi.
 */
public final class Api {
}
