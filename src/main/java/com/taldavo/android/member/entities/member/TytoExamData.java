/*
 * TytoExamData describes one exam data item, with a timestamp, id, type and a selection flag, and
 * is parceled through the AbsParcelableCreator in CREATOR. The no-arg constructor leaves the entry
 * unselected. The three-argument constructor marks it selected, and the list class reads that flag
 * when it collects chosen ids.
 */
package com.taldavo.android.member.entities.member;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;

import java.util.Date;

/**
 * Object representing integration (e.g. TytoCare) data asset
 */
public class TytoExamData extends AbsEntity {

    public static final AbsParcelableEntity.AbsParcelableCreator<TytoExamData> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<TytoExamData>(TytoExamData.class);

    /**
     * A mutable Date held by reference. Neither the constructor nor setDate copies it, so later
     * changes to the caller's Date show up here.
     */
    private Date dateTime;
    private String id;
    private String type;
    private boolean isSelected;

    public TytoExamData() {
    }

    /**
     * Returns the dateTime field; the accessor pair is named getDate/setDate rather than after the
     * field.
     */
    public Date getDate() {
        return dateTime;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDate(Date dateTime) {
        this.dateTime = dateTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The arguments arrive as date, type, id, which is not the field order, so swapping the two
     * String arguments still compiles.
     */
    public TytoExamData(Date date, String type, String id){
        this.dateTime = date;
        this.type = type;
        this.id = id;
        // New entries start out selected
        this.isSelected = true;
    }
}
