/*
 * Describes one stock equipment item that Gson fills from JSON through the @SerializedName keys
 * and that ObjectBox persists as an entity, with codProduto as its id. The MAC address has colons
 * and hyphens stripped in every constructor, in the setter and again in the getter, so the value
 * EquipamentoCursor stores through getMac is always free of separators. The @Transient fields
 * (selection flag and success or error messages) travel in JSON but are never written to the
 * database.
 */
package br.net.rallazo.Class.Estoque.Equipamento;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

@Entity
public class Equipamento {

    /**
     * With assignable ids the caller supplies the id, here the stocked item code from the JSON,
     * instead of ObjectBox choosing it; EquipamentoCursor writes the stored id back into this
     * field after each put.
     */
    @Id(assignable = true)
    @SerializedName("CodItemEstocavel")
    private Long codProduto;

    @SerializedName("NomeProduto")
    private String nomeProduto;

    @SerializedName("MACProduto")
    private String mac;

    /**
     * Public because EquipamentoCursor reads it directly as entity.codTecnico instead of through
     * the getter.
     */
    @SerializedName("IdTecnico")
    public Long codTecnico;

    @SerializedName("NumeroPatrimonio")
    private Long numeroPatrimonio;

    @SerializedName("ItemCode")
    private String itemCode;

    @SerializedName("IdFilial")
    private Long idFilial;

    @SerializedName("DocEntry")
    private Long docEntry;

    @SerializedName("LineNum")
    private Long lineNum;

    @SerializedName("OpenQty")
    private Long openQty;

    @SerializedName("Devolvido")
    private boolean devolvido;

    @SerializedName("IDProduto")
    private Long idProduto;

    @SerializedName("IDItemCatalogo")
    private Long idItemCatalogo;

    @SerializedName("ValorCusto")
    private String valorCusto;

    @Transient
    @SerializedName("Selecionado")
    private Boolean selecionado;

    @Transient
    @SerializedName("Sucesso")
    private String sucesso;

    @Transient
    @SerializedName("Erro")
    private String erro;

    public Equipamento() {
    }

    /**
     * mac must not be null: replaceAll runs on it at once and would throw NullPointerException.
     */
    public Equipamento(Long codProduto, String nomeProduto, String mac) {
        this.codProduto = codProduto;
        this.nomeProduto = nomeProduto;
        this.mac = mac.replaceAll(":", "").replaceAll("-", "");
    }

    /**
     * This constructor and the next two leave docEntry, lineNum and openQty null.
     */
    public Equipamento(Long codTecnico, Long codProduto, Long numeroPatrimonio, String nomeProduto, String mac, String itemCode) {
        this.codTecnico = codTecnico;
        this.codProduto = codProduto;
        this.nomeProduto = nomeProduto;
        this.numeroPatrimonio = numeroPatrimonio;
        this.itemCode = itemCode;
        this.mac = mac.replaceAll(":","").replaceAll("-","");
        this.numeroPatrimonio = null;
    }

    public Equipamento(Long codTecnico, Long codProduto, Long numeroPatrimonio, String nomeProduto, String mac, String itemCode, Long idFilial) {
        this.codTecnico = codTecnico;
        this.codProduto = codProduto;
        this.nomeProduto = nomeProduto;
        this.numeroPatrimonio = numeroPatrimonio;
        this.itemCode = itemCode;
        this.mac = mac.replaceAll(":","").replaceAll("-","");
        this.numeroPatrimonio = null;
        this.idFilial = idFilial;
    }
    public Equipamento(Long codTecnico, Long codProduto, Long numeroPatrimonio, String nomeProduto, String mac, String itemCode, Long idFilial, boolean devolvido) {
        this.codTecnico = codTecnico;
        this.codProduto = codProduto;
        this.nomeProduto = nomeProduto;
        this.numeroPatrimonio = numeroPatrimonio;
        this.itemCode = itemCode;
        this.mac = mac.replaceAll(":","").replaceAll("-","");
        this.numeroPatrimonio = null;
        this.idFilial = idFilial;
        this.devolvido = devolvido;
    }

    /**
     * Fills docEntry, lineNum and openQty, which the other constructors leave unset; idFilial and
     * devolvido keep their defaults of null and false.
     */
    public Equipamento(Long codTecnico, Long codProduto, Long numeroPatrimonio, String nomeProduto, String mac, String itemCode, Long docEntry, Long lineNum, Long openQty) {
        this.codTecnico = codTecnico;
        this.codProduto = codProduto;
        this.nomeProduto = nomeProduto;
        this.itemCode = itemCode;
        this.mac = mac.replaceAll(":","").replaceAll("-","");
        this.numeroPatrimonio = numeroPatrimonio;
        this.docEntry = docEntry;
        this.lineNum = lineNum;
        this.openQty = openQty;
    }

    public Long getCodProduto() {
        return codProduto;
    }

    public void setCodProduto(Long codProduto) {
        this.codProduto = codProduto;
    }

    public String getNomeProduto() {
        return nomeProduto;
    }

    public void setNomeProduto(String nomeProduto) {
        this.nomeProduto = nomeProduto;
    }

    /**
     * Stripping again here covers values that Gson writes straight into the field by reflection,
     * bypassing setMac; for example "AA:BB-CC" becomes "AABBCC", and a null field yields "" rather
     * than null.
     */
    public String getMac() {
        return mac != null ? this.mac.replaceAll(":","").replaceAll("-","") : "";
    }

    /**
     * Throws NullPointerException for a null argument, since replaceAll runs before the
     * assignment.
     */
    public void setMac(String mac) {
        this.mac = mac.replaceAll(":","").replaceAll("-","");
    }

    public Long getCodTecnico() {
        return codTecnico;
    }

    public void setCodTecnico(Long codTecnico) {
        this.codTecnico = codTecnico;
    }

    public Long getNumeroPatrimonio() {
        return numeroPatrimonio;
    }

    public void setNumeroPatrimonio(Long numeroPatrimonio) {
        this.numeroPatrimonio = numeroPatrimonio;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public Long getDocEntry() {
        return docEntry;
    }

    public void setDocEntry(Long docEntry) {
        this.docEntry = docEntry;
    }

    public Long getLineNum() {
        return lineNum;
    }

    public void setLineNum(Long lineNum) {
        this.lineNum = lineNum;
    }

    public Long getOpenQty() {
        return openQty;
    }

    public void setOpenQty(Long openQty) {
        this.openQty = openQty;
    }

    /**
     * Boxed Boolean, so an item never marked returns null rather than false.
     */
    public Boolean getSelecionado() {
        return selecionado;
    }

    public void setSelecionado(Boolean selecionado) {
        this.selecionado = selecionado;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    /**
     * Primitive boolean, so it is always persisted and stays false when the JSON omits Devolvido.
     */
    public boolean isDevolvido() {
        return devolvido;
    }

    public void setDevolvido(boolean devolvido) {
        this.devolvido = devolvido;
    }

    public String getSucesso() { return sucesso; }

    public void setSucesso(String sucesso) { this.sucesso = sucesso; }

    public String getErro() {
        return erro;
    }

    public void setErro(String erro) {
        this.erro = erro;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public Long getIdItemCatalogo() {
        return idItemCatalogo;
    }

    public void setIdItemCatalogo(Long idItemCatalogo) {
        this.idItemCatalogo = idItemCatalogo;
    }

    public String getValorCusto() {
        return valorCusto;
    }

    public void setValorCusto(String valorCusto) {
        this.valorCusto = valorCusto;
    }

    /**
     * Builds "numeroPatrimonio - mac - name", dropping "WIRELESS " from the name and trimming it;
     * for example null, "AA:BB" and "WIRELESS ROUTER " give " - AABB - ROUTER". nomeProduto must
     * not be null or the replace call throws.
     */
    @Override
    @NonNull
    public String toString() {
        return String.format("%s - %s - %s",
                getNumeroPatrimonio() != null ? getNumeroPatrimonio() : "",
                getMac() != null ? getMac().replaceAll(":","").replaceAll("-","") : "",
                getNomeProduto().replace("WIRELESS ","").trim());
    }

}
