// Stand-in for the AMap SDK's AMapLocException: the error state of a fix; the stand-in's fixes never fail.
package com.amap.api.location;

public class AMapLocException extends Exception {
    /**
     * Always 0 here, unlike the SDK, which reports each fix's own error code.
     */
    public int getErrorCode() {
        return 0;
    }
}
