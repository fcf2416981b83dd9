package br.net.rallazo.Class.Extra;

import com.google.gson.annotations.SerializedName;

import java.util.List;

//CAMADA EXTRA ( NÃO SALVA NADA, SÓ SERVE PARA TIRAR UM NÍVEL DA HIERARQUIA QUE A SAP RETORNA)

public class ItensSap {

    /**
     * The list sits under the "Lista" key and stays null if that key is missing.
     */
    @SerializedName(value = "Lista")
    private List<ItemSap> itensSap;

    public ItensSap() {
    }


    public ItensSap(List<ItemSap> itensSap) {
        this.itensSap = itensSap;
    }

    public List<ItemSap> getItensSap() {
        return itensSap;
    }

    public void setItensSap(List<ItemSap> itensSap) {
        this.itensSap = itensSap;
    }
}
