/*
 * Constant codes and label text for order lists: three sort modes, three order categories (food,
 * fresh, all), and text pieces for counts, time left or overdue, remarks, expected delivery and
 * distance units. It also holds the current sort mode, shown category and group size, plus a small
 * pair type that ties a comparison value to an index.
 */
package com.garroto.flyingfish.scan.adpter;

@Deprecated
public final class TwoTypeOrderListAdapter {

    public static final int SORT_TYPE_DEFAULT = 0;
    public static final int SORT_TYPE_DISTANCE = 1;
    public static final int SORT_TYPE_LEFTTIME = 2;

    public static final int FOOD_TYPE = 0;
    public static final int FRESH_TYPE = 1;
    public static final int ALL_TYPE = 2;

    public static final String FOOD_ORDER_COUNT_PREFIX = "订单份数: ";
    public static final String FRESH_ORDER_COUNT_PREFIX = "商品种数: ";
    public static final String OVER_TIME_PREFIX = "超时";
    public static final String LEFT_TIME_PREFIX = "还剩";
    public static final String LEFT_TIME_POSTFIX = "分钟";
    public static final String REMARK_PREFIX = "备注：";
    public static final String EXPIRE_TIME_PREFIX = "期望";
    public static final String EXPIRE_TIME_POSTFIX = "送达";
    /**
     * Both unit suffixes start with a space so they can be appended straight after a number, e.g.
     * "2.5 km" or "300 m".
     */
    public static final String DISTANCE_KM = " km";//千米
    public static final String DISTANCE_M = " m";//米

    private int type = SORT_TYPE_DEFAULT;
    private int curShowType = ALL_TYPE;
    private String curOrderID;
    private int sizeOfGroup = 1;

    private static int BEARABLE_TIME = 10;//最长的可承受时间

    /**
     * Keeps the value being compared next to the position it came from, so the index is still
     * known after sorting by the value.
     */
    final class OrderIndexWithT<T> {
        public int index;
        public T compareValue;

        private OrderIndexWithT(T compareValue, int index) {
            this.compareValue = compareValue;
            this.index = index;
        }
    }

}
