/*
 * Gson creates the wrapper through its implicit no-arg constructor, so the initial list is in
 * place before any JSON is read.
 */
package br.net.rallazo.Class.Fechamento.Radio.Gateway;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper for the "Gateways" array of a response.
 */
public class Gateways {

	/**
	 * Starts empty, so a missing key yields an empty list rather than null.
	 */
	@SerializedName("Gateways")
	private List<Gateway> gateways = new ArrayList<>();

	/**
	 * Returns the live list, so changes made to it are seen by every holder of this object.
	 */
	public List<Gateway> getGateways() {
		return gateways;
	}
}
