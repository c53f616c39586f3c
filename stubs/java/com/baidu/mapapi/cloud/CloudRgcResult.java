// Stand-in for the Baidu LBS cloud search SDK (not the real SDK).
package com.baidu.mapapi.cloud;

public class CloudRgcResult {
}
