/*
 * Builds two groups of overlay entries, LEFT (ALL, FRESH, FOOD) and RIGHT (DEFAULT, TIME,
 * DISTANCE), that all share one CommonModel, and renders each entry with its selected state.
 * getData fills the static cache that from(Type) reads, so it must run first. Each call replaces
 * the cached entries and creates a new CommonModel. An entry counts as selected only if it is the
 * same instance stored for its category. Clicks pass the tapped entry to the listener.
 */
package com.garroto.flyingfish.order.model.overlay;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.order.listener.OnClickListener;
import com.garroto.flyingfish.order.model.IBaseRender;
import com.garroto.flyingfish.order.viewholder.overlay.OverlayViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * overlay info.
 *
 */
public final class OverlayInfo extends OverlayBaseInfo {
    private static final long serialVersionUID = 6748545288161401190L;
    /**
     * Static and shared by every instance; only getData fills it, one entry per Type, and later
     * calls overwrite earlier ones.
     */
    private static Map<Type, OverlayInfo> cache = new ArrayMap<>();
    /**
     * Position within its group, taken from the constructor's id argument; the base id is always
     * 0.
     */
    private int pos;
    private Type type;

    // listener.
    private OnClickListener listener;

    /**
     * overlays sort and filter types.
     *  this is an type-safe enumeration pattern.
     */
    public enum Type {
        /**
         * val values repeat across categories, for example FOOD and DEFAULT are both 0, which
         * affects convert.
         */
        INVALID(-1, Category.NONE),
        ALL(2, Category.LEFT),
        FRESH(1, Category.LEFT),
        FOOD(0, Category.LEFT),
        DEFAULT(0, Category.RIGHT),
        TIME(2, Category.RIGHT),
        DISTANCE(1, Category.RIGHT);

        Type(int val, Category category) {
            this.val = val;
            this.category = category;
        }

        private int val;
        private Category category;

        /**
         * Returns the first declared constant whose val matches. convert(0) checks INVALID(-1),
         * ALL(2) and FRESH(1), then returns FOOD, so it never reaches DEFAULT, TIME or DISTANCE.
         * An unmatched value such as 5 gives INVALID.
         */
        public static Type convert(int val) {
            Type[] types = Type.values();
            for (Type type : types) {
                if (val == type.val) {
                    return type;
                }
            }
            return INVALID;
        }

        public final Category getCategory() {
            return category;
        }

        public final int getVal() {
            return val;
        }

        public enum Category {
            NONE("none"),
            LEFT("left"),
            RIGHT("right");

            Category(String val) {
                this.val = val;
            }

            private String val;

            public final String getVal() {
                return val;
            }
        }
    }

    public OverlayInfo(String name, int id, Type type, OnClickListener listener) {
        // The base id is fixed at 0, and the caller's id goes into pos instead.
        super(name, 0);
        this.listener = listener;
        this.pos = id;
        this.type = type;
    }

    /**
     * Returns a map with LEFT and RIGHT keys, each holding its entries in display order. If out is
     * non-null and non-empty, out[0] receives the shared CommonModel. pos follows list order while
     * Type.val runs the other way on the left: ALL has pos 0 and val 2, FOOD has pos 2 and val 0.
     */
    public static Map<Type.Category, List<IBaseRender>> getData(OnClickListener listener, CommonModel[] out) {
        Map<Type.Category, List<IBaseRender>> map = new ArrayMap<>();
        List<IBaseRender> renders = new ArrayList<>();
        OverlayInfo all = new OverlayInfo("全部任务", 0, Type.ALL, listener);
        renders.add(all);
        cache.put(all.getType(), all);
        OverlayInfo fresh = new OverlayInfo("生鲜任务", 1, Type.FRESH, listener);
        renders.add(fresh);
        cache.put(fresh.getType(), fresh);
        OverlayInfo food = new OverlayInfo("外卖任务", 2, Type.FOOD, listener);
        renders.add(food);
        cache.put(food.getType(), food);
        // Type.ALL's category is LEFT, so this list is stored under LEFT.
        map.put(Type.ALL.getCategory(), renders);
        List<IBaseRender> other = new ArrayList<>();
        OverlayInfo defaultRender = new OverlayInfo("默认排序", 0, Type.DEFAULT, listener);
        cache.put(defaultRender.getType(), defaultRender);
        other.add(defaultRender);
        OverlayInfo time = new OverlayInfo("时间排序", 1, Type.TIME, listener);
        cache.put(time.getType(), time);
        other.add(time);
        OverlayInfo distance = new OverlayInfo("距离排序", 2, Type.DISTANCE, listener);
        cache.put(distance.getType(), distance);
        other.add(distance);
        map.put(Type.DEFAULT.getCategory(), other);

        // The starting selection is ALL for LEFT and DEFAULT for RIGHT, and all six entries share
        // this model.
        CommonModel commonModel = new CommonModel();
        commonModel.setSelected(all.getType().getCategory(), all);
        all.setCommonModel(commonModel);
        fresh.setCommonModel(commonModel);
        food.setCommonModel(commonModel);

        commonModel.setSelected(defaultRender.getType().getCategory(), defaultRender);
        defaultRender.setCommonModel(commonModel);
        time.setCommonModel(commonModel);
        distance.setCommonModel(commonModel);

        if (out != null && out.length > 0) {
            out[0] = commonModel;
        }
        return map;
    }

    /**
     * Returns null until getData has run.
     */
    public static OverlayInfo from(Type type) {
        return cache.get(type);
    }

    public final int getPos() {
        return pos;
    }

    public final Type getType() {
        return type;
    }

    @Override
    public final void onRender(final OverlayViewHolder viewHolder) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Compares by identity, so only the exact instance stored in CommonModel counts as
        // selected; if no CommonModel was set, this line throws NullPointerException.
        final boolean selected = this == getCommonModel().getSelected(type.getCategory());
        viewHolder.name.setSelected(selected);
        viewHolder.name.setText(getName());
        if (selected) {
            // The selected entry also writes its name into the header view that the holder's
            // facade map keeps for its category.
            viewHolder.facade.get(type.getCategory()).setText(getName());
        }
        // set listener for response.
        viewHolder.response.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                // The listener is not checked for null, so an entry built with a null listener
                // throws when tapped.
                listener.onClick(OverlayInfo.this);
            }
        });
    }
}
