// Stand-in for the Baidu Map SDK's PoiIndoorResult (search service stand-in; the SDK is not served
// and needs native libraries). The stand-in never delivers one.
package com.baidu.mapapi.search.poi;

/**
 * Result of an indoor search.
 */
public class PoiIndoorResult {
}
