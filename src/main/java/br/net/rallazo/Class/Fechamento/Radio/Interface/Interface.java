/*
 * Describes one radio interface listed in a Gateway's statistics. Code, interface name, ESSID and
 * client count come from JSON, while selecionado is a local selection flag.
 */
package br.net.rallazo.Class.Fechamento.Radio.Interface;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class Interface {

	@SerializedName("Codigo")
	private Long codigo;
	@SerializedName("Interface")
	private String interfaceName;
	@SerializedName("ESSID")
	private String essid;
	@SerializedName("NumeroDeClientes")
	private Integer numeroDeClientes;

	/**
	 * Has no SerializedName and starts false, so it stays false unless setSelecionado is called or
	 * the JSON carries a key spelled selecionado.
	 */
	private Boolean selecionado = false;

	public Long getCodigo() {
		return codigo;
	}

	public void setCodigo(Long codigo) {
		this.codigo = codigo;
	}

	public String getEssid() {
		return essid;
	}

	public void setEssid(String essid) {
		this.essid = essid;
	}

	public Integer getNumeroDeClientes() {
		return numeroDeClientes;
	}

	public void setNumeroDeClientes(Integer numeroDeClientes) {
		this.numeroDeClientes = numeroDeClientes;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public Boolean getSelecionado() {
		return selecionado;
	}

	public void setSelecionado(Boolean selecionado) {
		this.selecionado = selecionado;
	}

	@NonNull
	@Override
	public String toString() {
		// Trims both parts before joining, e.g. " wlan0 " and "Campo " give "wlan0 - Campo"; both
		// fields must be set before this is called.
		return String.format("%s - %s", interfaceName.trim(), essid.trim());
	}
}
