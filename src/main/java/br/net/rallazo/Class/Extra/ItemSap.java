/*
 * Gson fills the code and the name from the catalogue reply. The class has only getters and the
 * implicit constructor.
 */
package br.net.rallazo.Class.Extra;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * One SAP catalogue item, code and name.
 */
public class ItemSap {

    @SerializedName("ItemCode")
    private String itemCode;

    @SerializedName("ItemName")
    private String itemName;

    public String getItemCode() {
        return itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    /**
     * Prints "itemCode - itemName", for example "ONU001 - ONU GPON".
     */
    @NonNull
    @Override
    public String toString() {
        // A missing part prints as "null", for example "ONU001 - null".
        return String.format("%s - %s", itemCode, itemName);
    }
}
