/*
 * Groups one page of bill data: a load status plus separate lists for inbound bills, orders, gifts
 * and reward conversions. Each list is independent and is null when not set.
 */
package cn.solrania.mobileshop.model.resp;

import java.io.Serializable;
import java.util.List;

public class BillListModel implements Serializable {


    /**
     * Kept as a string; this class neither defines nor checks its allowed values.
     */
    private String loadStatus;
    private List<BillInboundModel> inboundList;
    private List<OrderModel> orderList;
    private List<BillGiftModel> giftList;
    /**
     * Holds BillConvertModel items and is reached through getRewardList.
     */
    private List<BillConvertModel> rewardList;

    public String getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(String loadStatus) {
        this.loadStatus = loadStatus;
    }

    public List<BillInboundModel> getInboundList() {
        return inboundList;
    }

    public void setInboundList(List<BillInboundModel> inboundList) {
        this.inboundList = inboundList;
    }

    public List<OrderModel> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderModel> orderList) {
        this.orderList = orderList;
    }

    public List<BillGiftModel> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<BillGiftModel> giftList) {
        this.giftList = giftList;
    }

    public List<BillConvertModel> getRewardList() {
        return rewardList;
    }

    public void setRewardList(List<BillConvertModel> rewardList) {
        this.rewardList = rewardList;
    }
}
