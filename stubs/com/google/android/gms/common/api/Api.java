// Stand-in for Play services' API key type (play-services-base is not served here): names an API
// that GoogleApiClient.Builder.addApi takes with its options.
package com.google.android.gms.common.api;

public final class Api<O> {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
