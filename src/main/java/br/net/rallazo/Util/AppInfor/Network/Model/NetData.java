/*
 * Snapshot of the interface list and the active network info. The list is filled through its
 * getter, and networkInfo stays null when no network is active or no ConnectivityManager was
 * found.
 */
package br.net.rallazo.Util.AppInfor.Network.Model;

import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's interfaces that are up and the active network, as last read by NetDataReader.
 */
public class NetData {

    private final List<Interface> interfaces = new ArrayList<>();
    private NetworkInfo networkInfo;

    public List<Interface> getInterfaces() {
        return interfaces;
    }

    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    public void setNetworkInfo(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }
}
