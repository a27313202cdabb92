/*
 * Plain holder that pairs an equipment name with a selection flag; it has no JSON mapping, and a
 * new item starts unselected.
 */
package com.daltavo.puexam.Modal;

public class EquipmentItem {


    public String getEquipmentname() {
        return equipmentname;
    }

    public void setEquipmentname(String equipmentname) {
        this.equipmentname = equipmentname;
    }

    private String equipmentname;
    private boolean isSelected;
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
