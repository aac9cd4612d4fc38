// Stand-in for the AMap SDK's GeocodeResult: a forward-geocode answer (the stand-in never makes one).
package com.amap.api.services.geocoder;

/**
 * Has no geocode addresses, unlike the AMap SDK class.
 */
public class GeocodeResult {
}
