/*
 * One list section: an optional header model plus body items kept sorted in a TreeSet. index()
 * copies the set into an array, and getItem answers from that array only, returning null before
 * the first index() call or outside its range. compareTo delegates to the header, so the header
 * must be set before the section enters a sorted collection, or it throws NullPointerException.
 */
package com.garroto.flyingfish.wallet.cashdetail.model;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.TreeSet;

public class Section implements Serializable, Comparable<Section> {

    private static final long serialVersionUID = -7516933647238572439L;
    private TreeSet<CashDetailBaseModel>            items;
    private CashDetailBaseModel<String>             header;
    private CashDetailBaseModel[]                   indices;

    public Section() {
        this.items = new TreeSet<>();
    }

    public CashDetailBaseModel getHeader() {
        return header;
    }

    public void setHeader(CashDetailBaseModel<String> header) {
        this.header = header;
    }

    public CashDetailBaseModel getItem(int position) {
        return valid(position) ? indices[position] : null;
    }

    public void addItem(CashDetailBaseModel item) {
        this.items.add(item);
    }

    /**
     * Returns the live set rather than a copy, so items added through the Sections map value reach
     * this section.
     */
    public TreeSet<CashDetailBaseModel> getItems() {
        return this.items;
    }

    public void addAll(Section section) {
        this.items.addAll(section.items);
    }

    public void index() {
        indices = this.items.toArray(new CashDetailBaseModel[0]);
    }

    public int itemCount() {
        return this.items.size();
    }

    private boolean valid(int position) {
        return indices != null && position >= 0 && position < indices.length;
    }

    @Override
    public int compareTo(@NonNull Section o) {
        return this.header.compareTo(o.header);
    }

}
