/*
 * Plain holder for one reading: a MAC string plus five Integer values named tx, rx, signal, ccq
 * and distance, each with its own getter and setter. All numeric fields are boxed, so a value
 * never set stays null rather than 0, and callers unboxing it must check for null.
 */
package br.net.rallazo.Class.Atendimento;

public class DadosLeitura {

    private String mac;
    private Integer tx;
    private Integer rx;
    private Integer signal;
    private Integer ccq;
    private Integer distance;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public Integer getTx() {
        return tx;
    }

    public void setTx(Integer tx) {
        this.tx = tx;
    }

    public Integer getRx() {
        return rx;
    }

    public void setRx(Integer rx) {
        this.rx = rx;
    }

    public Integer getSignal() {
        return signal;
    }

    public void setSignal(Integer signal) {
        this.signal = signal;
    }

    public Integer getCcq() {
        return ccq;
    }

    public void setCcq(Integer ccq) {
        this.ccq = ccq;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }
}
