/*
 * Holds one gateway read from JSON by Gson: its id, its description and a list of per-interface
 * statistics records of type Interface. toString returns the description, so the object displays
 * as that text.
 */
package br.net.rallazo.Class.Fechamento.Radio.Gateway;

import androidx.annotation.NonNull;

import br.net.rallazo.Class.Fechamento.Radio.Interface.Interface;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Gateway {

	@SerializedName("IDGateway")
	private Long idGateway;
	@SerializedName("DescricaoGateway")
	private String descricaoGateway;
	@SerializedName("Estatisticas")
	private List<Interface> estatistica = new ArrayList<>();

	public String getDescricaoGateway() {
		return descricaoGateway;
	}

	public void setDescricaoGateway(String descricaoGateway) {
		this.descricaoGateway = descricaoGateway;
	}

	public Long getIdGateway() {
		return idGateway;
	}

	public void setIdGateway(Long idGateway) {
		this.idGateway = idGateway;
	}

	public List<Interface> getEstatistica() {
		return estatistica;
	}

	public void setEstatistica(List<Interface> estatistica) {
		this.estatistica = estatistica;
	}

	@NonNull
	@Override
	public String toString() {
		return descricaoGateway;
	}
}
