/*
 * Declares no fields or methods, so an instance carries no data.
 */
package br.net.rallazo.Class.API;

public class LogRetorno {
}
