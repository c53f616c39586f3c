// Stand-in for the Baidu Map search SDK (not the real SDK).
package com.baidu.mapapi.search.route;

public class SuggestAddrInfo {
}
