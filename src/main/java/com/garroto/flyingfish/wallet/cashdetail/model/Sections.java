/*
 * Builds the adapter's sectioned data from a list of CashDetailInfo. Each detail yields a body
 * model, grouped into a Section whose header comes from the first detail of its group, and
 * sections sit in a TreeMap ordered by header. After grouping, index() freezes the map keys and
 * each section's items into arrays, which get() and Section.getItem read. Two statics span
 * instances: innerIDForBody numbers bodies in arrival order, and reserved holds the last map so a
 * later inject can merge onto it. Callers use Builder: set flags, inject, then build.
 */
package com.garroto.flyingfish.wallet.cashdetail.model;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import com.garroto.flyingfish.mtop.model.cashdetail.CashDetailInfo;
import com.garroto.flyingfish.wallet.cashdetail.FFCashDetailFragment;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public final class Sections implements Serializable {

    private static final long                              serialVersionUID = 5982856686383526698L;
    /**
     * Each new body takes the next value, so later bodies sort after earlier ones, even across
     * inject calls; clear resets it to 0 only for INIT_LOAD and DOWN_LOAD.
     */
    private static       long                              innerIDForBody = 0L;
    /**
     * Last injected map, kept across instances so a later inject with reserved set can merge it.
     * Its models hold the activity they were built with, so the screen releases it when destroyed.
     */
    private static       Map<Section, TreeSet<CashDetailBaseModel>> reserved       = null;
    /**
     * inject stores each new Section with its own item set as the value, so adding to the value
     * also adds to the key's section.
     */
    private Map<Section, TreeSet<CashDetailBaseModel>> sections         = new TreeMap<>();
    /**
     * Snapshot of the map keys in TreeMap order, built by index(); it stays null until then, which
     * makes size() 0.
     */
    private Section[]                                  indices          = null;

    private Sections() {}

    /**
     * Any other request type keeps the count: after bodies 0 to 2, the next inject starts at 3.
     */
    public static void clear(FFCashDetailFragment.RequestType requestType) {
        switch (requestType) {
            case INIT_LOAD:
            case DOWN_LOAD:
                innerIDForBody = 0L;
                break;
        }
    }

    public static void release() {
        reserved = null;
    }

    private void inject(Activity activity, List<CashDetailInfo> details, boolean reserved, boolean hasMore) {
        // A null list skips grouping and reuses the last reserved map instead.
        if (null != details) {
            // Details that are equal under CashDetailInfo's equals and hashCode share one Section;
            // the first one supplies the header, and the rest only add bodies.
            final Map<CashDetailInfo, Section> sectionCache = new ArrayMap<>();

            Section tempSection;
            for (CashDetailInfo detail : details) {
                tempSection = sectionCache.get(detail);
                if (null == tempSection) {
                    // Post-increment passes the current value and then advances it: with the
                    // counter at 5, this body gets 5 and the next body gets 6.
                    tempSection = buildSection(activity, detail, innerIDForBody++);
                    this.sections.put(tempSection, tempSection.getItems());
                    sectionCache.put(detail, tempSection);
                } else {
                    tempSection.addItem(buildSectionBody(activity, detail, innerIDForBody++));
                }
            }
            // The parameter shadows the static field, hence the class-qualified name. An old
            // section whose header key matches a new one has its items merged into the new set,
            // with equal innerIDs dropped; any other old section is carried over whole.
            if (reserved && null != Sections.reserved) {
                TreeSet<CashDetailBaseModel> models;
                for (final Map.Entry<Section, TreeSet<CashDetailBaseModel>> entry : Sections.reserved.entrySet()) {
                    models = this.sections.get(entry.getKey());
                    if (null != models) {
                        models.addAll(entry.getValue());
                    } else {
                        this.sections.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            index(hasMore, activity);
            // Saves this map for the next reserved inject; the null-details branch below does not
            // update it.
            Sections.reserved = this.sections;
        } else if (null != Sections.reserved) {
            // Copies the entries but not the item sets, so this instance shares its sets with the
            // reserved map.
            this.sections.putAll(Sections.reserved);
            index(hasMore, activity);
        }
    }

    private void index(boolean hasMore, Activity activity) {
        // A TreeMap's key set iterates in sorted order, so indices follows the headers' reversed
        // key order.
        this.indices = this.sections.keySet().toArray(new Section[0]);
        // The no-more row is added before each section is indexed, so the last section's array
        // already contains it.
        if (!hasMore) addNoMore(activity);
        if (null != this.indices) {
            for (final Section section : this.indices) {
                section.index();
            }
        }
    }

    private Section buildSection(Activity activity, CashDetailInfo detail, long innerID) {
        final Section section = new Section();

        section.setHeader(buildSectionHeader(activity, detail));
        section.addItem(buildSectionBody(activity, detail, innerID));

        return section;
    }

    private CashDetailHeaderModel buildSectionHeader(Activity activity, CashDetailInfo detail) {
        return new CashDetailHeaderModel(detail.getHeaderBackground(), detail.getDate(), detail.getDateTime(), activity);
    }

    private CashDetailBodyModel buildSectionBody(Activity activity, CashDetailInfo detail, long innerID) {
        return new CashDetailBodyModel(detail.getIncomePayDetailId(), detail.getCreateWeek(),
                detail.getTime(), detail.getTagType(), detail.getTagColor(), detail.getTagName(), detail.getAmount(),
                detail.getRemark(), detail.getAppStatusName(), detail.getAppStatusRemarkColor(), activity, detail.getWithdrawSuccess(),
                innerID);
    }

    private CashDetailNoModel buildNoMore(Activity activity, String noMore) {
        return new CashDetailNoModel(activity, noMore);
    }

    private void addNoMore(Activity activity) {
        Section section = null;
        if (null != this.indices) {
            final int length = this.indices.length;
            if (0 != length) {
               // The last section in sort order has the smallest header key, so the marker lands
               // at the end of the list; an empty map adds nothing.
               section = this.indices[length - 1];
               if (null != section) {
                   section.addItem(buildNoMore(activity, "没有更多了..."));
               }
            }
        }
    }

    /**
     * An out-of-range position, or any position before index(), gives null, which the adapter
     * treats as an empty section.
     */
    public final Section get(int position) {
        return valid(position) ? this.indices[position] : null;
    }

    public final int size() {
        return this.indices == null ? 0 : this.indices.length;
    }

    private boolean valid(int position) {
        // Checked against the map size, which equals indices.length as long as the map has not
        // changed since index().
        return this.indices != null && position >= 0 && position < this.sections.size();
    }

    ////////////////////////
    /////// BUILDER ///////
    ///////////////////////
    public static final class Builder implements Serializable {

        private static final long serialVersionUID = -6375284127750492364L;
        /**
         * Each Builder owns one Sections; build returns that same instance, and repeated inject
         * calls add into the same map.
         */
        private final Sections  sections = new Sections();
        private       boolean   hasMore  = false;
        private       boolean   reserved = false;

        public final Builder setReserved(boolean reserved) {
            this.reserved = reserved;
            return this;
        }

        public final Builder setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
            return this;
        }

        public final Builder inject(Activity activity, List<CashDetailInfo> details) {
            // The flags are read at call time, so setReserved and setHasMore must be called before
            // inject to take effect.
            this.sections.inject(activity, details, this.reserved, hasMore);
            return this;
        }

        public final Sections build() {
            return this.sections;
        }
    }
}
