/*
 * Tells "no text" apart from given text: the one-argument constructor sets textSet even when the
 * text passed is null.
 */
package cn.solrania.mobileshop.event;

/**
 * 字符串事件
 */
public class OptionalText {
    private boolean textSet;
    private String text;

    public OptionalText() {
        this.textSet = false;
    }

    public OptionalText(String text) {
        this.textSet = true;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isTextSet() {
        return textSet;
    }
}
