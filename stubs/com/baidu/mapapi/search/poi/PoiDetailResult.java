// Stand-in for the Baidu Map SDK's PoiDetailResult (search service stand-in; the SDK is not served
// and needs native libraries). The stand-in never delivers one.
package com.baidu.mapapi.search.poi;

/**
 * Result of a point-of-interest detail search (older form).
 */
public class PoiDetailResult {
}
