// Stand-in for the navigation engine's TrafficFacilityInfo: a callback payload the app never reads.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
