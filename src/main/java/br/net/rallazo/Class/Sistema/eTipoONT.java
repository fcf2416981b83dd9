/*
 * Lists the two ONT modes the code distinguishes, BRIDGE and ROUTER.
 */
package br.net.rallazo.Class.Sistema;

public enum eTipoONT {
	BRIDGE, ROUTER
}
