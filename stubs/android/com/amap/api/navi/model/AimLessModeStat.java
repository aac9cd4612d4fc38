// Stand-in for the AMap SDK's AimLessModeStat: a navigation callback payload the app never reads.
package com.amap.api.navi.model;

/**
 * Has no fields, unlike the AMap SDK class.
 */
public class AimLessModeStat {
}
