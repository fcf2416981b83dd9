/*
 * Unchangeable pair of an address string and its IP version; NetDataReader sets 4 for IPv4 and 6
 * for every other address.
 */
package br.net.rallazo.Util.AppInfor.Network.Model;

/**
 * One address of a network interface, with its IP version (4 or 6).
 */
public class IpAddress {

    private final String address;
    private final int version;

    public IpAddress(String address, int version) {
        this.address = address;
        this.version = version;
    }

    public String getAddress() {
        return address;
    }

    public int getVersion() {
        return version;
    }
}
