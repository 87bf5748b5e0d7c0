/*
 * Common base for the rows of the order detail page. The constructor takes the display metrics
 * from the context and keeps the shared CommonModel. A fixed map turns tag names into drawable
 * ids. Callers run createTags first to filter tag names into resource ids, then addTags to turn
 * those ids into a spanned string of inline icons. Subclasses assign id in their constructor and
 * override only the onRender overload for their own view holder. The remaining interface methods
 * are empty here.
 */
package com.garroto.flyingfish.history_new.model.detail;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.history_new.model.list.IFilterRule;
import com.garroto.flyingfish.history_new.model.list.IHistoryListRender;
import com.garroto.flyingfish.history_new.viewholder.detail.HistoryDetailSkuViewHolder;
import com.garroto.flyingfish.history_new.viewholder.detail.HistoryDetailTipsViewHolder;
import com.garroto.flyingfish.history_new.viewholder.detail.HistoryDetailViewHolder;
import com.garroto.flyingfish.order.span.CenteredImageSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 代表订单详情页中的一组数据的基准 BaseModel
  */
public abstract class HistoryDetailBaseOrderInfo implements IHistoryDetailRender {
    /**
     * Stays -1 unless a subclass constructor overwrites it; the summary, sku and tips rows set 0,
     * 1 and 2.
     */
    protected int id = -1;

    public static final String B2C = "b2c";
    public static final String SPEED = "speed";
    public static final String LARGE = "large";
    public static final String HOT = "hot";
    public static final String GROUP = "group";
    public static final String ELEME = "eleme";

    private static final long serialVersionUID = 5578183335019634015L;
    /**
     * Captured once at construction, so dp2px can convert units without a Context.
     */
    private final DisplayMetrics mDisplayMetrics;
    private CommonModel mCommonModel;

    public HistoryDetailBaseOrderInfo(Context context, CommonModel commonModel) {
        mDisplayMetrics = context.getResources().getDisplayMetrics();
        mCommonModel = commonModel;
    }

    public CommonModel getmCommonModel() {
        return mCommonModel;
    }

    /**
     * 标签名到图标资源的映射
     */
    private static final Map<String, Integer> TABLE = new ArrayMap<String, Integer>() {{
        // Keys are the tag constants above; any other string gets null from convert, and
        // createTags drops it.
        put(B2C, R.drawable.tag_b2c);
        put(SPEED, R.drawable.tag_speed);
        put(LARGE, R.drawable.tag_large);
        put(HOT, R.drawable.tag_hot);
        put(GROUP, R.drawable.tag_group);
        put(ELEME, R.drawable.tag_eleme);
    }};

    protected int dp2px(float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to nearest. For example, 3.3dp at
        // density 1.5 gives 4.95, then 5.45, which truncates to 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, this.mDisplayMetrics) + 0.5f);
    }

    @Override
    public int getId() {
        return this.id;
    }

    /**
     * Returns null when the tag is not a key of TABLE.
     */
    protected Integer convert(String tag) {
        return TABLE.get(tag);
    }

    /**
     * An empty array yields an empty builder. Each id adds two spaces, so the icons keep the
     * array's order.
     */
    protected Spanned addTags(Context context, Integer[] resIds) {
        SpannableStringBuilder placeholder = new SpannableStringBuilder();

        for (final Integer ignored : resIds) {
            placeholder.append("  ");
        }

        // 每个标签占两个字符，图标覆盖其中第一个
        for (int index = 0, end = placeholder.length(); index < end; index += "  ".length()) {
            // index / 2 picks the matching id, and the span ends at index + 1, so the second space
            // of each pair stays a visible gap. For example, three ids give a length of 6 and
            // icons over [0,1), [2,3) and [4,5).
            placeholder.setSpan(new CenteredImageSpan(context, resIds[index / "  ".length()]),
                    index, index + "  ".length() / "  ".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return placeholder;
    }

    /**
     * Keeps the input order and skips unknown names. A null array gives an empty result, which
     * addTags renders as empty text.
     */
    protected Integer[] createTags(String[] tags) {
        List<Integer> list = new ArrayList<>();

        if (tags != null) {
            for (String tag : tags) {
                Integer tagRes = this.convert(tag);

                if (tagRes != null) {
                    list.add(tagRes);
                }
            }
        }

        return list.toArray(new Integer[0]);
    }

    /**
     * No-op defaults, so each subclass overrides just the onRender overload for its own view
     * holder.
     */
    @Override
    public void onFilter(List<IHistoryListRender> set, IFilterRule rule) {

    }

    @Override
    public void onRender(HistoryDetailViewHolder viewHolder) {

    }

    @Override
    public void onRender(HistoryDetailSkuViewHolder viewHolder) {

    }

    @Override
    public void onRender(HistoryDetailTipsViewHolder viewHolder) {

    }

    @Override
    public void injectKeyword(boolean isSearchMode, String searchContent) {

    }
}
