/*
 * TytoExamDataList wraps a list of TytoExamData entries and parcels it through the
 * AbsParcelableCreator in CREATOR. getSelectedExamDataIds walks the list and gathers the ids of
 * entries whose selected flag is set.
 */
package com.taldavo.android.member.entities.member;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * List of TytoExamData entries
 */
public class TytoExamDataList extends AbsEntity {

    private List<TytoExamData> examDataList;

    public static final AbsParcelableEntity.AbsParcelableCreator<TytoExamDataList> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<TytoExamDataList>(TytoExamDataList.class);

    public TytoExamDataList() {
        examDataList = new ArrayList<>();
    }

    /**
     * Returns the live list, so adding to it or toggling selection on its entries changes what
     * getSelectedExamDataIds returns next.
     */
    public List<TytoExamData> getIntegrationExamDataList() {
        return examDataList;
    }

    /**
     * Returns null only when the list itself is null. Otherwise it returns an array, empty when
     * nothing is selected, with ids in list order; duplicates and null ids pass through unchanged.
     * For example, entries A (selected), B (not selected) and C (selected) give {"A", "C"}. A null
     * element in the list throws NullPointerException.
     */
    public String[] getSelectedExamDataIds(){
        String[] selectedExamIds = null;
        if (examDataList != null){
            List<String> selected = new ArrayList<>();
            for(int i = 0; i < examDataList.size(); i++){
                if (examDataList.get(i).isSelected()) {
                    selected.add(examDataList.get(i).getId());
                }
            }
            selectedExamIds = selected.toArray(new String[0]);
        }
        return selectedExamIds;
    }

    public void setIntegrationExamDataList(List<TytoExamData> examDataList) {
        this.examDataList = examDataList;
    }

    /**
     * Stores the given list without copying it, and null is accepted. In that case
     * getSelectedExamDataIds returns null.
     */
    public TytoExamDataList(List<TytoExamData> dataList){
        this.examDataList = dataList;
    }
}
