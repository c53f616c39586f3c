/*
 * Wraps one message string set at construction and read through getMessage.
 */
package cn.solrania.mobileshop.event;

public class MessageHolder {
    private String message;

    public MessageHolder(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
