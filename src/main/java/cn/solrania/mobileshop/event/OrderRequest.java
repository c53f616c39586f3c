/*
 * Carries a set of order and page-navigation options as flags, strings and cart lists. They are
 * filled through chaining setters or one of three constructors, and read through accessors. Many
 * accessors read a field under a different name, for example isSettle reads needInvoice and
 * getCity reads address, and the final block exposes the same fields under more names. Several
 * setters that take a value also raise a companion flag, so a reader checks that flag before using
 * the value.
 */
package cn.solrania.mobileshop.event;

import cn.solrania.mobileshop.model.CartModel;
import cn.solrania.mobileshop.model.RedeemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单请求
 */
public class OrderRequest {
    private boolean priority;
    private boolean selfPickup;
    private boolean useBalance;
    private boolean useCoupon;
    private boolean useIntegral;
    private boolean sendGift;
    private boolean expressDelivery;
    private boolean agreed;
    private String address;
    private boolean insured;
    private String invoiceTitle;
    private boolean pointsUsed;
    private String receiverName;
    private String receiverPhone;
    private boolean giftWrap;
    private String giftMessage;
    private boolean cartAttached;
    private String cartSource;
    /**
     * Set together with cartSource by setCart and returned by getGoods.
     */
    private ArrayList<CartModel> cartList;
    private boolean checkedOut;
    private String orderNo;
    private List<CartModel> cartItems;

    private boolean needInvoice;
    private boolean needReceipt;
    private String remarks;

    private String couponCode;
    private boolean urgent;
    private boolean couponUsed;
    private RedeemModel redeem;
    private boolean legacyFlag;
    private String legacyText;
    private boolean legacyFlagE;

    public OrderRequest() {

    }

    /**
     * Fills the checkedOut, orderNo and cartItems trio. They are read back by isCheckedOut,
     * getOrderNo and getCartItems, and by the aliases isSaveCart, getCartType and getCartList.
     */
    public OrderRequest(boolean checkedOut, String orderNo, List<CartModel> cartItems) {
        this.checkedOut = checkedOut;
        this.orderNo = orderNo;
        this.cartItems = cartItems;
    }

    /**
     * Fills the two legacy fields, which only the deprecated isPayOrder and getOrderId read.
     */
    public OrderRequest(boolean legacyFlag, String legacyText) {
        this.legacyFlag = legacyFlag;
        this.legacyText = legacyText;
    }

    public boolean isCheckedOut() {
        return checkedOut;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public List<CartModel> getCartItems() {
        return cartItems;
    }

    /**
     * Reads needInvoice, the flag written by setNeedInvoice.
     */
    public boolean isSettle() {
        return needInvoice;
    }

    public OrderRequest setNeedInvoice(boolean needInvoice) {
        this.needInvoice = needInvoice;
        return this;
    }

    @Deprecated
    public boolean isPayOrder() {
        return legacyFlag;
    }

    @Deprecated
    public String getOrderId() {
        return legacyText;
    }

    /**
     * Reads needReceipt, written by setNeedReceipt.
     */
    public boolean isGradevinPay() {
        return needReceipt;
    }

    public OrderRequest setNeedReceipt(boolean needReceipt) {
        this.needReceipt = needReceipt;
        return this;
    }

    /**
     * Reads remarks, written by setRemarks.
     */
    public String getInboundId() {
        return remarks;
    }

    public OrderRequest setRemarks(String remarks) {
        this.remarks = remarks;
        return this;
    }

    /**
     * Reads urgent, written by setUrgent.
     */
    public boolean isRedeem() {
        return urgent;
    }

    public OrderRequest setUrgent(boolean urgent) {
        this.urgent = urgent;
        return this;
    }

    /**
     * Reads couponCode, written by setCouponCode.
     */
    public String getRedeemOrderId() {
        return couponCode;
    }

    public OrderRequest setCouponCode(String couponCode) {
        this.couponCode = couponCode;
        return this;
    }

    /**
     * Reads redeem, written by setRedeem.
     */
    public RedeemModel getRedeemModel() {
        return redeem;
    }

    public OrderRequest setRedeem(RedeemModel redeem) {
        this.redeem = redeem;
        return this;
    }

    public boolean isCouponUsed() {
        return couponUsed;
    }

    /**
     * priority has no accessor of its own; only isIgnored in the alias block reads it.
     */
    public OrderRequest setPriority(boolean priority) {
        this.priority = priority;
        return this;
    }

    public boolean isSelfPickup() {
        return selfPickup;
    }

    public OrderRequest setSelfPickup(boolean selfPickup) {
        this.selfPickup = selfPickup;
        return this;
    }

    public boolean isUseBalance() {
        return useBalance;
    }

    public OrderRequest setUseBalance(boolean useBalance) {
        this.useBalance = useBalance;
        return this;
    }

    public boolean isUseCoupon() {
        return useCoupon;
    }

    public OrderRequest setUseCoupon(boolean useCoupon) {
        this.useCoupon = useCoupon;
        return this;
    }

    public boolean isUseIntegral() {
        return useIntegral;
    }

    public OrderRequest setUseIntegral(boolean useIntegral) {
        this.useIntegral = useIntegral;
        return this;
    }

    public boolean isSendGift() {
        return sendGift;
    }

    public OrderRequest setSendGift(boolean sendGift) {
        this.sendGift = sendGift;
        return this;
    }

    @Deprecated
    public boolean isBackIndex() {
        return legacyFlagE;
    }

    /**
     * Writes legacyFlagE, which only the deprecated isBackIndex reads back.
     */
    @Deprecated
    public OrderRequest setBackToFuture(boolean legacyFlagE) {
        this.legacyFlagE = legacyFlagE;
        return this;
    }

    public boolean isExpressDelivery() {
        return expressDelivery;
    }

    public OrderRequest setExpressDelivery(boolean expressDelivery) {
        this.expressDelivery = expressDelivery;
        return this;
    }

    /**
     * Reads agreed, written by setAgreed.
     */
    public boolean isSwitchCity() {
        return agreed;
    }

    public OrderRequest setAgreed(boolean agreed) {
        this.agreed = agreed;
        return this;
    }

    /**
     * Reads address, written by setAddress.
     */
    public String getCity() {
        return address;
    }

    public OrderRequest setAddress(String address) {
        this.address = address;
        return this;
    }

    public boolean isInsured() {
        return insured;
    }

    /**
     * Also raises insured, so isInsured and its alias isSwitchTab become true whenever a title is
     * supplied, even a null one.
     */
    public OrderRequest setInvoiceTitle(String invoiceTitle) {
        this.insured = true;
        this.invoiceTitle = invoiceTitle;
        return this;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public boolean isPointsUsed() {
        return pointsUsed;
    }

    /**
     * Also raises pointsUsed, so isOpenWeb reports true. getWebTitle returns the first argument
     * and getWebUrl the second.
     */
    public OrderRequest setReceiver(String receiverName, String receiverPhone) {
        this.pointsUsed = true;
        this.receiverName = receiverName;
        this.receiverPhone = receiverPhone;
        return this;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public boolean isGiftWrap() {
        return giftWrap;
    }

    /**
     * Also raises giftWrap, which isOpenCart reports; getCartPageType returns this message.
     */
    public OrderRequest setGiftMessage(String giftMessage) {
        this.giftWrap = true;
        this.giftMessage = giftMessage;
        return this;
    }

    public String getGiftMessage() {
        return giftMessage;
    }

    public boolean isOpenOrderConfirm() {
        return cartAttached;
    }

    /**
     * Also raises cartAttached, read by isOpenOrderConfirm. The source string comes back from
     * getConfirmType and the list from getGoods.
     */
    public OrderRequest setCart(String cartSource, ArrayList<CartModel> cartList) {
        this.cartAttached = true;
        this.cartSource = cartSource;
        this.cartList = cartList;
        return this;
    }

    public String getConfirmType() {
        return cartSource;
    }

    public ArrayList<CartModel> getGoods() {
        return cartList;
    }

    // H5事件在WebviewActivity中的命名
    public boolean isSaveCart() { return isCheckedOut(); }
    public String getCartType() { return getOrderNo(); }
    public List<CartModel> getCartList() { return getCartItems(); }
    public boolean isIgnored() { return priority; }
    public boolean isLogout() { return isSelfPickup(); }
    /**
     * Writes selfPickup, so isLogout afterwards returns this value.
     */
    public OrderRequest setWeixinPage(boolean weixinPage) { return setSelfPickup(weixinPage); }
    /**
     * isContactService, isRecharge, isInvitePrize, isBackHome and isProductSearch read useBalance,
     * useCoupon, useIntegral, sendGift and expressDelivery, in that order.
     */
    public boolean isContactService() { return isUseBalance(); }
    public boolean isRecharge() { return isUseCoupon(); }
    public boolean isInvitePrize() { return isUseIntegral(); }
    public boolean isBackHome() { return isSendGift(); }
    public boolean isProductSearch() { return isExpressDelivery(); }
    public boolean isSwitchTab() { return isInsured(); }
    public String getTabName() { return getInvoiceTitle(); }
    public boolean isOpenWeb() { return isPointsUsed(); }
    public String getWebTitle() { return getReceiverName(); }
    public String getWebUrl() { return getReceiverPhone(); }
    public boolean isOpenCart() { return isGiftWrap(); }
    public String getCartPageType() { return getGiftMessage(); }
}
