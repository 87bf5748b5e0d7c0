/*
 * A vertical LinearLayout for grid items. It inflates the shared grid item layout into itself and
 * passes optional placeholder and error image resource ids from XML to the item's image view.
 * After the children are drawn, it paints two one-pixel gray lines along its bottom edge. Both ids
 * are read once in the constructor, so later attribute changes have no effect.
 */
package com.taobao.uikit.extend.component.unify;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pnf.dex2jar2;
import com.taobao.uikit.extend.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class TBGridItemLayout extends LinearLayout{

    /**
     * The two line colors: the first is drawn on the second-to-last pixel row and the second on
     * the last row.
     */
    private static int sShadow1 = Color.parseColor("#d9d9d9");
    private static int sShadow2 = Color.parseColor("#e7e7e7");
    
    /**
     * One paint is reused on every draw. Its 1 px stroke is set once in the constructor, and only
     * its color changes per line.
     */
    private Paint mPaint = new Paint();
    public TBGridItemLayout(Context context) {
        this(context, null);
    }
    public TBGridItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public TBGridItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setStrokeWidth(1);

        setOrientation(LinearLayout.VERTICAL);
        int placeHoldResourceId = 0;
        int errorResourceId = 0;
        if (attrs != null) {
            // The styleable is read by index: 0 is the placeholder id and 1 is the error id. A
            // value of 0 means the attribute is unset, so the image view keeps its own defaults.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemLayout,
                    defStyle, 0);
            if (ta != null) {
                placeHoldResourceId = ta.getResourceId(0, 0);
                errorResourceId = ta.getResourceId(1, 0);
                ta.recycle();
            }
        }
        
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The layout is inflated with this view as its parent and attached, so the returned view
        // is this layout and findViewById searches the inflated children.
        View contentView = layoutInflater.inflate(R.layout.uik_grid_base_item, this);
        TUrlImageView itemImage = (TUrlImageView) contentView.findViewById(R.id.uik_item_pic);
        if (placeHoldResourceId != 0) {
            itemImage.setPlaceHoldImageResId(placeHoldResourceId);
        }
        if (errorResourceId != 0) {
            itemImage.setErrorImageResId(errorResourceId);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // Children are drawn first so the lines land on top of them.
        super.dispatchDraw(canvas);

        mPaint.setColor(sShadow1);
        // With a height of 100, the lines run across the full width at y=98 and y=99, the bottom
        // two pixel rows.
        canvas.drawLine(0, getHeight() - 2, getWidth(), getHeight() - 2, mPaint);
        
        mPaint.setColor(sShadow2);
        canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, mPaint);
    }
}
