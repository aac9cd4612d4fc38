// Stand-in for the AMap SDK's NaviInfo: a navigation callback payload the app never reads.
package com.amap.api.navi.model;

/**
 * Has no fields, unlike the AMap SDK class.
 */
public class NaviInfo {
}
