/*
 * Holds a tab index and maps tab names to indexes.
 */
package cn.solrania.mobileshop.event;

public class TabPosition {
    private int tabIndex;

    public TabPosition(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * "订单" gives 1, "购物车" gives 3 and "我的" gives 4; any other name, null included, gives 0.
     */
    public static int indexOfTab(String tabName) {
        int tabIndex = 0;
        if ("订单".equals(tabName)) {
            tabIndex = 1;
        } else if ("购物车".equals(tabName)) {
            tabIndex = 3;
        } else if ("我的".equals(tabName)) {
            tabIndex = 4;
        }
        return tabIndex;
    }
}
