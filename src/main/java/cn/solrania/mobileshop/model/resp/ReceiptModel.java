/*
 * Plain holder pairing an order id with two int scores. Unlike its sibling response models it is
 * not Serializable, and a score that was never set reads as 0.
 */
package cn.solrania.mobileshop.model.resp;

public class ReceiptModel {

    private String orderId;
    private int orderScore;
    private int commentScore;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderScore() {
        return orderScore;
    }

    public void setOrderScore(int orderScore) {
        this.orderScore = orderScore;
    }

    public int getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(int commentScore) {
        this.commentScore = commentScore;
    }
}
