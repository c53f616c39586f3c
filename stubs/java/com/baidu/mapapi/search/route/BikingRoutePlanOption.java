// Stand-in for the Baidu Map search SDK (not the real SDK).
package com.baidu.mapapi.search.route;

public class BikingRoutePlanOption {
    PlanNode from, to;

    public BikingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public BikingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
