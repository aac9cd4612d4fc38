// Stand-in for the AMap SDK's LocalWeatherForecastResult: a forecast answer (the stand-in has no forecasts).
package com.amap.api.services.weather;

/**
 * There is no getForecastResult or getWeatherForecastQuery here, unlike AMap's class.
 */
public class LocalWeatherForecastResult {
}
