/*
 * Holds one repeater record from JSON, its id and its description, and renders as the description.
 */
package br.net.rallazo.Class.Fechamento.Radio.Repetidor;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class Repetidor {

	@SerializedName("IDRepetidora")
	private Long idRepetidora;
	@SerializedName("DescricaoRepetidora")
	private String descricaoRepetidora;

	public String getDescricaoRepetidora() {
		return descricaoRepetidora;
	}

	public void setDescricaoRepetidora(String descricaoRepetidora) {
		this.descricaoRepetidora = descricaoRepetidora;
	}

	public Long getIdRepetidora() {
		return idRepetidora;
	}

	public void setIdRepetidora(Long idRepetidora) {
		this.idRepetidora = idRepetidora;
	}

	@NonNull
	@Override
	public String toString() {
		// Returns the description exactly as the JSON held it, untrimmed.
		return descricaoRepetidora;
	}
}
