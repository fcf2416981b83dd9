/*
 * Wraps the JSON object whose Repetidoras array Gson turns into Repetidor items; the list starts
 * empty, so an absent key still gives a list.
 */
package br.net.rallazo.Class.Fechamento.Radio.Repetidor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Repetidoras {

	@SerializedName("Repetidoras")
	private List<Repetidor> repetidoras = new ArrayList<>();

	public List<Repetidor> getRepetidoras() {
		return repetidoras;
	}

	public void setRepetidoras(List<Repetidor> repetidoras) {
		this.repetidoras = repetidoras;
	}
}
