/*
 * Holds one entry that groups a list of Brand objects, with its name, initial, count, image links,
 * url spelling and a selected flag, all set and read through plain accessors. Sorting goes by
 * initial with "#" placed first. Equality needs both initial and name to match, and the hash uses
 * the name alone, so equal entries always hash alike.
 */
package com.quavirio.carcenter.bean.car;

import com.quavirio.carcenter.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class Master extends BaseEntity implements Serializable, Comparable<Master> {

    private int id;
    private String img30;
    private String initial;
    private String img100;
    private String name;
    private int carserialcount;
    private String urlspell;
    /**
     * Null until setBrandList is called; the getter hands back the same list reference, so edits
     * through it change this entry's list.
     */
    private List<Brand> brandList;
    private String img55;
    private boolean selected;

    public List<Brand> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<Brand> brandList) {
        this.brandList = brandList;
    }

    public String getImg100() {
        return img100;
    }

    public void setImg100(String img100) {
        this.img100 = img100;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg30(String img30) {
        this.img30 = img30;
    }

    public String getImg30() {
        return img30;
    }

    public void setCarserialcount(int carserialcount) {
        this.carserialcount = carserialcount;
    }

    public int getCarserialcount() {
        return carserialcount;
    }

    public void setUrlspell(String urlspell) {
        this.urlspell = urlspell;
    }

    public String getUrlspell() {
        return urlspell;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getInitial() {
        return initial;
    }

    @Override
    public String toString() {
        return "Master{" +
                "Name='" + name + '\'' +
                '}';
    }


    /**
     * Needs name set before hashing; because equals also requires equal names, equal entries share
     * a hash.
     */
    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof Master))
            throw new ClassCastException("不是brand对象");
        Master b = (Master)obj;
        return this.initial.equals(b.getInitial()) && this.name.equals(b.getName());
    }

    /**
     * An initial of "#" sorts ahead of any other initial; otherwise String.compareTo on initials
     * decides: "#" vs "A" gives -1, "A" vs "#" gives 1, "C" vs "A" gives 2. Entries sharing an
     * initial compare as 0, so name plays no part in the order.
     */
    @Override
    public int compareTo(Master another) {

        if (initial.equals("#")&& !another.getInitial().equals("#")){
            return -1;
        }else if (!initial.equals("#")&& another.getInitial().equals("#")){
            return 1;
        }else {
            return initial.compareTo(another.getInitial());
        }
    }

    public String getImg55() {
        return img55;
    }

    public void setImg55(String img55) {
        this.img55 = img55;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns id as decimal text, e.g. 42 becomes "42".
     */
    public String getIdStr() {
        return id + "";
    }
}
