/*
 * Keeps a list of orders plus three parallel lists of position entries, each sorted its own way:
 * default (speedy orders first, then remaining time), by distance, and by remaining time.
 * initOrders computes distance, remaining time and a phone-number hash once per order, then sorts
 * by the current sort type and applies the current show type. getOrderList maps the active sorted
 * list back to orders and filters them by food or fresh type. Under the default sort,
 * updateGroupCombine also pulls orders sharing the first visible order's POI name up next to it
 * and counts them in sizeOfGroup. Sort and show type persist across initOrders calls.
 */
package com.garroto.flyingfish.scan.adpter;

import com.garroto.flyingfish.location.FFLocationManager;
import com.garroto.flyingfish.mtop.response.OrderModel;
import com.garroto.flyingfish.utils.TimeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 订单列表数据：维护三种排序和类型过滤
 */

public final class OrderListData {


    /**
     * Show-type filter values, held in curShowType; changeShowType accepts only these three.
     */
    public static final int FOOD_TYPE = 0;
    public static final int FRESH_TYPE = 1;
    public static final int ALL_TYPE = 2;


    /**
     * 3种排序
     */
    public static final int SORT_TYPE_DEFAULT = 0;  //　急送优先，再时间等距离
    public static final int SORT_TYPE_DISTANCE = 1; //　距离等时间
    public static final int SORT_TYPE_LEFTTIME = 2; //　时间等距离


    /**
     * Held as the same list passed to initOrders. Each entry's index field refers to a position in
     * it, so any removal must be mirrored in all three sorted lists.
     */
    public List<OrderModel> allOrders;

    private int sortType = SORT_TYPE_DEFAULT;
    private int curShowType = OrderListData.ALL_TYPE;
    /**
     * Example: if the group's first order has 5 minutes left, a same-POI order with 14 joins (14 −
     * 5 = 9 ≤ 10), but one with 20 does not (15 > 10).
     */
    private static int BEARABLE_TIME = 10;    // 剩余时间差在此值内可以考虑并成一起
    /**
     * Number of orders in the combined group at the front of the visible default list, counting
     * the start order. It is reset to 1 for any other sort type.
     */
    private int sizeOfGroup = 1;


    /**
     * Three lists of the same orders, each sorted independently by its own comparator;
     * getOrderList reads only the one matching sortType.
     */
    private List<OrderIndexWithValue> distances;
    private List<OrderIndexWithValue> leftTimes;
    private List<OrderIndexWithValue> defaultType;


    /**
     * With a null or empty list, only allOrders is replaced; the sorted lists and sort settings
     * are left as they were.
     */
    public void initOrders(List<OrderModel> orderModels) {
        allOrders = orderModels;
        if (allOrders != null && allOrders.size() > 0) {
            distances = new ArrayList<>();
            leftTimes = new ArrayList<>();
            defaultType = new ArrayList<>();

            for (int i = 0; i < allOrders.size(); i++) {
                OrderModel orderModel = allOrders.get(i);
                double dis = FFLocationManager.getDistanceFromMyPoint(orderModel.getPoiLongitude(), orderModel.getPoiLatitude());
                int left = TimeManager.getLeftTime(orderModel.getOrder_expire());
                // The contact number's hash is only a final tie-breaker, so orders equal in time
                // and distance still get a fixed order.
                int phoneNumHashCode = orderModel.getContact_tel().hashCode();

                boolean isSpeedy = (orderModel.getOrder_arrive_type() == 3);
                // Each list gets its own entry objects. removeOrder decrements index once per
                // list, so entries shared between lists would be decremented more than once.
                distances.add(new OrderIndexWithValue(left, dis, phoneNumHashCode, i, isSpeedy));
                leftTimes.add(new OrderIndexWithValue(left, dis, phoneNumHashCode, i, isSpeedy));
                defaultType.add(new OrderIndexWithValue(left, dis, phoneNumHashCode, i, isSpeedy));
            }
            // Sorts only the list for the current sort type; the other two are sorted when the
            // user switches to them.
            changeSortType(sortType);    //触发当前排序方式对应数组的排序
            // Re-applies the stored show type, which under the default sort also regroups by POI.
            changeShowType(curShowType);    //触发分组合并
        }
    }

    private int getSizeOfGroup() {
        return sizeOfGroup;
    }

    private int getSortType() {
        return this.sortType;
    }

    private int getShowType() {
        return curShowType;
    }

    /**
     * 获取当前的订单列表(外部逻辑)
     */
    public List<OrderModel> getOrderList() {
        // The active sorted list is first turned into a list of positions in allOrders, and those
        // positions are then turned into orders that pass the show-type filter. Order is kept, so
        // the result follows the current sort, including any grouping.
        List<OrderModel> orderModelList = new ArrayList<>();
        List<Integer> sortIndexList = new ArrayList<>();

        switch (sortType) {
            // The default branch serves both SORT_TYPE_DEFAULT and any unrecognised sortType
            // value.
            default:
                if (defaultType != null && defaultType.size() > 0) {
                    for (int i = 0; i < defaultType.size(); i++) {
                        sortIndexList.add(defaultType.get(i).index);
                    }
                }
                break;
            case SORT_TYPE_DISTANCE:
                for (int i = 0; distances != null && i < distances.size(); i++) {
                    sortIndexList.add(distances.get(i).index);
                }
                break;

            case SORT_TYPE_LEFTTIME:
                for (int i = 0; leftTimes != null && i < leftTimes.size(); i++) {
                    sortIndexList.add(leftTimes.get(i).index);
                }
                break;
        }

        switch (curShowType) {
            case FOOD_TYPE: //轻食
                for (Integer index : sortIndexList) {
                    // The bounds check skips positions no longer valid in allOrders, rather than
                    // letting an out-of-range get throw.
                    if (index < allOrders.size() && allOrders.get(index).isFoodOrder()) {
                        orderModelList.add(allOrders.get(index));
                    }
                }
                break;
            case FRESH_TYPE://生鲜
                for (Integer index : sortIndexList) {
                    if (index < allOrders.size() && (!allOrders.get(index).isFoodOrder())) {
                        orderModelList.add(allOrders.get(index));
                    }

                }
                break;
            case ALL_TYPE:
                for (Integer index : sortIndexList) {
                    if (index < allOrders.size())
                        orderModelList.add(allOrders.get(index));
                }
                break;
        }
        return orderModelList;
    }


    /**
     * 切换排序方式
     */
    public void changeSortType(int type) {
        // The value is stored even if it matches no case; getOrderList then falls back to the
        // default list.
        sortType = type;

        sizeOfGroup = 1;
        switch (sortType) {
            case SORT_TYPE_DEFAULT:
                // Grouping must run after sorting, because it takes the first visible order of the
                // freshly sorted list as its start.
                if (defaultType != null) Collections.sort(defaultType, defaultTypeComparator);
                updateGroupCombine();
                break;
            case SORT_TYPE_DISTANCE:
                if (distances != null) Collections.sort(distances, distanceComparator);
                break;
            case SORT_TYPE_LEFTTIME:
                if (leftTimes != null) Collections.sort(leftTimes, leftTimesComparator);
                break;
        }
    }


    /**
     * 切换显示过滤方式
     */
    public void changeShowType(int type) {
        if (type == ALL_TYPE || type == FOOD_TYPE || type == FRESH_TYPE) {
            curShowType = type;

            // Regrouping is needed because the start order depends on which type is visible; other
            // sort types keep no groups.
            if (sortType == SORT_TYPE_DEFAULT) {
                updateGroupCombine();
            } else {
                sizeOfGroup = 1;
            }
        }
    }


    /**
     * 所有数组被删一个之后怎么办？其后面的所有元素索引值均-1
     */
    private int removeOrder(String orderID) {
        // Finds the first order with the matching id and removes it. The loop index is kept after
        // the loop because it is the position later entries must be renumbered against.
        int index = 0;
        for (; index < allOrders.size(); index++) {
            if (allOrders.get(index).getOrder_id().equals(orderID)) {
                allOrders.remove(index);
                break;
            }
        }

        // Example: removing position 2 from five orders drops entries pointing at 2 and changes 3
        // and 4 to 2 and 3. The i-- re-checks the element that moved into slot i after a removal.
        for (int i = 0; i < distances.size(); i++) {
            OrderIndexWithValue orderIndexWithValue = distances.get(i);
            if (orderIndexWithValue.index == index) {
                distances.remove(i);
                i--;
            } else if (orderIndexWithValue.index > index) {
                orderIndexWithValue.index--;
            }
        }
        for (int i = 0; i < leftTimes.size(); i++) {
            OrderIndexWithValue orderIndexWithValue = leftTimes.get(i);
            if (orderIndexWithValue.index == index) {
                leftTimes.remove(i);
                i--;
            } else if (orderIndexWithValue.index > index) {
                orderIndexWithValue.index--;
            }
        }
        for (int i = 0; i < defaultType.size(); i++) {
            OrderIndexWithValue orderIndexWithValue = defaultType.get(i);
            if (orderIndexWithValue.index == index) {
                defaultType.remove(i);
                i--;
            } else if (orderIndexWithValue.index > index) {
                orderIndexWithValue.index--;
            }
        }

        // The default list's grouping may change after a removal, so it is rebuilt; other sort
        // types keep no groups.
        if (sortType == SORT_TYPE_DEFAULT) {
            updateGroupCombine();
        }
        return allOrders.size();
    }


    /**
     * 根据过滤方式显式，显示出组合个数(默认排序才能呼叫)
     */
    private void updateGroupCombine() {
        // First finds startIndex, the first position in the default list whose order matches the
        // show type (0 for all types, −1 if none). Each later matching order with the same POI
        // name is then moved to just after the group.
        sizeOfGroup = 1;
        int startIndex = -1;

        switch (curShowType) {
            case FOOD_TYPE: {
                if (defaultType != null) {
                    int defSize = defaultType.size();

                    for (int i = 0; i < defSize; i++) {
                        int theIndex = defaultType.get(i).index;
                        if (allOrders == null || theIndex < 0 || theIndex >= allOrders.size())
                            continue;

                        if (allOrders.get(theIndex).isFoodOrder()) {
                            startIndex = i;
                            break;
                        }
                    }
                }
                break;
            }
            case FRESH_TYPE: {
                if (allOrders != null) {
                    int totalSize = allOrders.size();
                    for (int i = 0; i < totalSize; i++) {
                        if (defaultType == null || (i < 0 || i >= defaultType.size())) {
                            continue;
                        }
                        int theIndex = defaultType.get(i).index;
                        if (!allOrders.get(theIndex).isFoodOrder()) {
                            startIndex = i;
                            break;
                        }
                    }
                }
                break;
            }
            default:
                // With every type visible, the first entry in the sorted default list starts the
                // group.
                startIndex = 0;
                break;
        }


        // No grouping when the list is empty or no order matches the visible type.
        if (defaultType != null && defaultType.size() > 0 && startIndex >= 0) {
            if (allOrders.size() > 0) {
                int startOrderIndex = defaultType.get(startIndex).index;
                OrderModel startOrder = allOrders.get(startOrderIndex);

                // The group's first order is fixed before the loop; later orders are compared with
                // it, not with each other.
                for (int i = startIndex + 1; i < defaultType.size(); i++) {
                    int nextIndex = defaultType.get(i).index;
                    OrderModel nextOrder = allOrders.get(nextIndex);
                    Boolean isRightType;
                    switch (curShowType) {
                        case FOOD_TYPE:
                            isRightType = nextOrder.isFoodOrder();
                            break;
                        case FRESH_TYPE:
                            isRightType = !nextOrder.isFoodOrder();
                            break;

                        default: //即ALL_TYPE
                            isRightType = true;
                            break;
                    }
                    // Orders hidden by the current filter neither join the group nor stop the
                    // scan.
                    if (!isRightType) {
                        continue;
                    }
                    // Only orders whose POI names are both non-null and equal can join.
                    if (startOrder != null && startOrder.getPoi() != null && startOrder.getPoi().getPoi_name() != null &&
                            nextOrder != null && nextOrder.getPoi() != null && nextOrder.getPoi().getPoi_name() != null &&
                            startOrder.getPoi().getPoi_name().equals(nextOrder.getPoi().getPoi_name())) {
                        // An order already past its deadline (negative time) joins the group
                        // whatever its gap to the start order.
                        if (defaultType.get(i).leftTime < 0) {
                            OrderIndexWithValue timeout = defaultType.remove(i);
                            // Moving entry i back to position startIndex + sizeOfGroup only shifts
                            // entries between those two positions, so the entry after i stays at i
                            // + 1 and the loop skips nothing.
                            defaultType.add(sizeOfGroup + startIndex, timeout);
                            sizeOfGroup++;
                        } else {
                            // Only orders due at most BEARABLE_TIME later than the start order
                            // join. An order due earlier gives a negative gap and always joins.
                            if ((defaultType.get(i).leftTime - defaultType.get(startIndex).leftTime) <= BEARABLE_TIME) {
                                OrderIndexWithValue timeout = defaultType.remove(i);
                                defaultType.add(sizeOfGroup + startIndex, timeout);
                                sizeOfGroup++;
                            }
                        }
                    }
                }

            }

        }
    }

    /**
     * Returns whether an order passes the current show-type filter, by the same rule
     * updateGroupCombine uses inline.
     */
    private Boolean isOrderTypeEqualToCurShowType(OrderModel order) {
        Boolean isRightType;
        switch (curShowType) {
            case FOOD_TYPE:
                isRightType = order.isFoodOrder();
                break;
            case FRESH_TYPE:
                isRightType = !order.isFoodOrder();
                break;

            default: //即ALL_TYPE
                isRightType = true;
                break;
        }
        return isRightType;
    }


    /**
     * 以关键字匹配手机尾号，过滤当前可见的列表；空关键字返回全部订单
     */
    private List<OrderModel> filterByKeyWord(String keyWord) {
        // Keeps the orders whose contact number contains the keyword last at index 7 or later.
        // Searched orders come from the current sorted, filtered list, so results follow the
        // visible order.
        List<OrderModel> tempOrders = new ArrayList<>();
        getOrderList();
        if (keyWord != null && keyWord.length() > 0) {
            for (OrderModel orderModel : getOrderList()) {
                if (orderModel.getContact_tel().lastIndexOf(keyWord) >= 7) {
                    tempOrders.add(orderModel);
                }
            }
        } else if (keyWord != null && keyWord.length() == 0) {
            // An empty keyword returns allOrders itself, unsorted and unfiltered. A null keyword
            // returns an empty list.
            tempOrders = allOrders;
        }
        return tempOrders;
    }

    public OrderListData() {
    }

    /**
     * Speedy orders come before non-speedy ones. Within each group, less remaining time comes
     * first, then shorter distance, then the phone hash.
     */
    private Comparator<OrderIndexWithValue> defaultTypeComparator = new Comparator<OrderIndexWithValue>() {
        @Override
        public int compare(OrderIndexWithValue lhs, OrderIndexWithValue rhs) {
            return lhs.isSpeedy && !rhs.isSpeedy ? -1 :
                    (!lhs.isSpeedy && rhs.isSpeedy ? 1 :
                            (lhs.leftTime.equals(rhs.leftTime) ? (lhs.distance.equals(rhs.distance) ?
                                    lhs.phoneNumHashCode.compareTo(rhs.phoneNumHashCode) :
                                    lhs.distance.compareTo(rhs.distance)) :
                                    lhs.leftTime.compareTo(rhs.leftTime)));
        }
    };

    /**
     * Nearest first; equal distances fall back to remaining time, then the phone hash.
     */
    private Comparator<OrderIndexWithValue> distanceComparator = new Comparator<OrderIndexWithValue>() {
        @Override
        public int compare(OrderIndexWithValue lhs, OrderIndexWithValue rhs) {
            return lhs.distance.equals(rhs.distance) ?
                    (lhs.leftTime.equals(rhs.leftTime) ?
                            lhs.phoneNumHashCode.compareTo(rhs.phoneNumHashCode) :
                            lhs.leftTime.compareTo(rhs.leftTime)) :
                    lhs.distance.compareTo(rhs.distance);
        }
    };

    /**
     * Least remaining time first; ties fall back to distance, then the phone hash.
     */
    private Comparator<OrderIndexWithValue> leftTimesComparator = new Comparator<OrderIndexWithValue>() {
        @Override
        public int compare(OrderIndexWithValue lhs, OrderIndexWithValue rhs) {
            return lhs.leftTime.equals(rhs.leftTime) ?
                    (lhs.distance.equals(rhs.distance) ?
                            lhs.phoneNumHashCode.compareTo(rhs.phoneNumHashCode) :
                            lhs.distance.compareTo(rhs.distance)) :
                    lhs.leftTime.compareTo(rhs.leftTime);
        }
    };


    /**
     * 订单在allOrders中的索引及排序用到的值
     */
    static final class OrderIndexWithValue {
        /**
         * The sort values are boxed because the comparators rely on equals and compareTo to detect
         * ties.
         */
        public Integer leftTime;
        public Double distance;
        public Integer phoneNumHashCode;
        /**
         * Position in allOrders; removeOrder changes it, so the field is left mutable.
         */
        public int index;
        public boolean isSpeedy;

        public OrderIndexWithValue(int leftTime, Double distance, int phoneNumHashCode, int index, boolean isSpeedy) {
            this.leftTime = leftTime;
            this.distance = distance;
            this.phoneNumHashCode = phoneNumHashCode;
            this.index = index;
            this.isSpeedy = isSpeedy;
        }
    }


}
