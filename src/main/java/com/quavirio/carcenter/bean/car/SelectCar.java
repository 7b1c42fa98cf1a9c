/*
 * Describes one filter of a car chooser: its display name and key, a type code, an optional price
 * range with matching slider positions, flags for expansion and selection, and options that can
 * each hold sub-items. Selection state is spread over the choose flag here and the select flags of
 * every option and sub-item, so clearing or applying filters means walking all three levels.
 */
package com.quavirio.carcenter.bean.car;

import java.io.Serializable;
import java.util.List;

/**
 * A filter of the car chooser (config 8): its options, each maybe with sub-items; a price filter has a range
 */
public class SelectCar implements Serializable {
    private String name;
    private String value;
    private int type;
    /**
     * startPrice and endPrice default to 0, and nothing here checks that the start is no greater
     * than the end.
     */
    private int startPrice;
    private int endPrice;
    private boolean more;
    private boolean choose;
    /**
     * startPos and endPos sit beside the prices, but nothing in this class converts between a
     * position and a price, so a caller must update both pairs together.
     */
    private float startPos;
    private float endPos;
    private List<OptionsBean> options;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(int startPrice) {
        this.startPrice = startPrice;
    }

    public int getEndPrice() {
        return endPrice;
    }

    public void setEndPrice(int endPrice) {
        this.endPrice = endPrice;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public float getStartPos() {
        return startPos;
    }

    public void setStartPos(float startPos) {
        this.startPos = startPos;
    }

    public float getEndPos() {
        return endPos;
    }

    public void setEndPos(float endPos) {
        this.endPos = endPos;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    public static class OptionsBean implements Serializable, Comparable<OptionsBean> {
        private String id;
        private String name;
        private String value;
        /**
         * select starts false and changes only through setSelect; the sub-items keep their own
         * select flags, and this class does not keep them in step with it.
         */
        private boolean select;
        private List<SubItemsBean> subItems;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<SubItemsBean> getSubItems() {
            return subItems;
        }

        public void setSubItems(List<SubItemsBean> subItems) {
            this.subItems = subItems;
        }

        @Override
        public int compareTo(OptionsBean o) {
            // Compares names by UTF-16 code unit, so "B" sorts before "a" and CJK names sort by
            // character code. A null name becomes the text "null" instead of throwing. Equal names
            // compare as 0 although equals is not overridden, so a sorted set keeps only one of
            // them.
            return String.valueOf(name).compareTo(String.valueOf(o.name));
        }

        /**
         * A leaf entry under an option, with the same id, name, value and select fields but no
         * further nesting.
         */
        public static class SubItemsBean implements Serializable {
            private String id;
            private String name;
            private String value;
            private boolean select;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
