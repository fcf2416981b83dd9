/*
 * update builds a fresh NetData from the interfaces and the connectivity service and only then
 * replaces the stored one. Because of that, getNetData never returns an object that is still being
 * filled. Before the first update it returns an empty NetData.
 */
package br.net.rallazo.Util.AppInfor.Network.Reader;

import android.content.Context;
import android.net.ConnectivityManager;

import br.net.rallazo.Util.AppInfor.Network.Model.Interface;
import br.net.rallazo.Util.AppInfor.Network.Model.IpAddress;
import br.net.rallazo.Util.AppInfor.Network.Model.NetData;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Reads the interfaces that are up, with their addresses, and the active network.
 */
public class NetDataReader {

    private final Context context;
    private NetData netData = new NetData();

    public NetDataReader(Context context) {
        this.context = context;
    }

    public void update() {
        NetData dados = new NetData();
        try {
            // getNetworkInterfaces can return null when there are no interfaces, and
            // Collections.list then throws, which ends in the catch below.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces that are down are left out entirely.
                if (!networkInterface.isUp()) {
                    continue;
                }
                Interface anInterface = new Interface(networkInterface.getName());
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    String ip = address.getHostAddress();
                    // IPv6 addresses carry their scope after '%', e.g. fe80::1%wlan0.
                    int escopo = ip.indexOf('%');
                    // Anything that is not an Inet4Address is recorded as version 6; IPv4 text has
                    // no '%' and is kept whole.
                    anInterface.getAddresses().add(new IpAddress(escopo < 0 ? ip : ip.substring(0, escopo), address instanceof Inet4Address ? 4 : 6));
                }
                dados.getInterfaces().add(anInterface);
            }
        } catch (Exception e) {
            // A failure while listing keeps the interfaces gathered so far, and the active network
            // is still read.
            e.printStackTrace();
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            dados.setNetworkInfo(connectivityManager.getActiveNetworkInfo());
        }
        netData = dados;
    }

    public NetData getNetData() {
        return netData;
    }
}
