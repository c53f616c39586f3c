package cn.solrania.mobileshop.event;

/**
 * 数据需要刷新
 */
public class RefreshEvent {
}
