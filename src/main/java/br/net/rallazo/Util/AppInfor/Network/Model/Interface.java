/*
 * Groups the addresses read for one named network interface. The list starts empty and is filled
 * in place through getAddresses, as NetDataReader does.
 */
package br.net.rallazo.Util.AppInfor.Network.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * A network interface of the device and its addresses.
 */
public class Interface {

    private final String name;
    private final List<IpAddress> addresses = new ArrayList<>();

    public Interface(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<IpAddress> getAddresses() {
        return addresses;
    }
}
