/*
 * Base for each row model of the cash detail list: a model renders into the holder type it
 * supports and sorts by a key from its subclass. The onRender overloads do nothing by default, so
 * a subclass overrides only its own holder's overload. Section's TreeSet and Sections' TreeMap
 * depend on this ordering.
 */
package com.garroto.flyingfish.wallet.cashdetail.model;

import android.support.annotation.NonNull;

import com.garroto.flyingfish.wallet.cashdetail.viewholder.CashDetailBodyViewHolder;
import com.garroto.flyingfish.wallet.cashdetail.viewholder.CashDetailHeaderViewHolder;
import com.garroto.flyingfish.wallet.cashdetail.viewholder.CashDetailNoMoreViewHolder;

import java.io.Serializable;

/**
 * 附注: 当key不是基本类型时， 务必实现Comparable的接口
 */

public abstract class CashDetailBaseModel<T extends Comparable<T>> implements IRenderer, Serializable, Comparable<CashDetailBaseModel<T>> {

    private static final long serialVersionUID = -6764080288011065958L;

    @Override
    public void onRender(CashDetailHeaderViewHolder holder) {

    }

    @Override
    public void onRender(CashDetailBodyViewHolder holder) {

    }

    @Override
    public void onRender(CashDetailNoMoreViewHolder holder) {

    }

    protected abstract T getKey();

    protected boolean reverse() { return false; }

    @Override
    public int compareTo(@NonNull CashDetailBaseModel<T> o) {
        // With keys 3 and 5, normal order returns a negative value and 3 comes first; reversed, 5
        // comes first. A result of 0 makes a TreeSet drop the second model as a duplicate.
        return reverse() ? o.getKey().compareTo(getKey()) : getKey().compareTo(o.getKey());
    }
}
