package com.amap.api.mapcore2d;

/**
 * Stand-in for the 2D map SDK's tile source type. The tile engine is not rebuilt, so no tile is
 * ever asked of it.
 */
public interface TileProvider {
}
