// Stand-in for the ad service's request: there is no ad service, so it carries nothing.
package com.google.android.gms.ads;

public class c_2 {

    public static class a {

        /** Names a test device; the stand-in has none to tell. */
        public a b(String deviceId) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
