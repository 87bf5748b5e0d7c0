package com.amap.api.services.route;

/**
 * Stand-in for the search SDK's bus route answer; the stand-in route search answers walking
 * queries only, so none is ever made.
 */
public class BusRouteResult {
}
