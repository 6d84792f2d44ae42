/*
 * Describes one host end of a heartbeat: a host id plus either a socket address (IP, port, and an
 * optional NAT IP and port) or a serial port with baud rate. The type byte chooses between them,
 * with 1 meaning socket, and it is set at construction because readObject and writeObject branch
 * on it. initialize fills the fields from a StructHbtInfo, taking the remote or local side
 * depending on isTgt. readObject and writeObject use matching attribute names.
 */
package com.velnorel.webapp.model.struct;

import com.rose.config.ConfigFileInput;
import com.rose.config.ConfigFileObject;
import com.rose.config.ConfigFileOutput;
import com.rose.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import rose.hbt.struct.StructGuid;
import rose.hbt.struct.StructHbtInfo;
import rose.hbt.struct.StructIpAddr;

public final class StructHbtNode implements ConfigFileObject {
    private byte type;
    private String hostId;
    private short port;
    private StructResIp.StructHAIpAddr ip;
    private short com;
    private int baudRate;
    private boolean isNat;
    private StructResIp.StructHAIpAddr natIP;
    private short natPort;

    public StructHbtNode() {
        this.hostId = "";
        this.ip = null;
    }

    public StructHbtNode(byte type) {
        this.hostId = "";
        this.ip = null;
        this.type = type;
    }

    public void initialize(StructHbtInfo info, StructGuid hostGuid, boolean isTgt) {
        // The guid bytes are turned into a String. getHostGuid turns it back with getBytes(); both
        // use ISO-8859-1, which maps every byte to one char and back.
        this.hostId = new String(hostGuid.getBytes(), StandardCharsets.ISO_8859_1);
        // Socket nodes always get a fresh ip. The four branches below pick the target or local
        // side, each with or without NAT.
        if (this.isSocket()) {
            this.ip = new StructResIp.StructHAIpAddr();
            if (isTgt) {
                if (info.isNat()) {
                    // For a target over NAT with remote NAT config set, isNat becomes true and
                    // natIP and natPort come from the remote NAT fields, while ip and port still
                    // come from the remote info. Without that config, only ip and port are set.
                    if (info.m_dataDnat.isRemoteNatConfig()) {
                        this.isNat = true;
                        (this.natIP = new StructResIp.StructHAIpAddr()).copyOfHbtIpAddr(info.m_dataDnat.getRemoteNatIP());
                        this.natPort = info.m_dataDnat.getRemoteNatPort();
                    }
                    this.port = info.m_dataDnat.getRemoteInfo().m_remotePort;
                    this.ip.copyOfHbtIpAddr(info.m_dataDnat.getRemoteInfo().m_remoteIP);
                } else {
                    this.port = info.m_dataSocket.m_remotePort;
                    this.ip.copyOfHbtIpAddr(info.m_dataSocket.m_remoteIP);
                }
            } else if (info.isNat()) {
                if (info.m_dataDnat.isLocalNatConfig()) {
                    this.isNat = true;
                    (this.natIP = new StructResIp.StructHAIpAddr()).copyOfHbtIpAddr(info.m_dataDnat.getLocalNatIP());
                    this.natPort = info.m_dataDnat.getLocalNatPort();
                }
                this.port = info.m_dataDnat.getRemoteInfo().m_localPort;
                this.ip.copyOfHbtIpAddr(info.m_dataDnat.getRemoteInfo().m_localIP);
            } else {
                this.port = info.m_dataSocket.m_localPort;
                this.ip.copyOfHbtIpAddr(info.m_dataSocket.m_localIP);
            }
        } else if (isTgt) {
            this.com = info.m_dataSerial.m_remoteCom;
            this.baudRate = info.m_dataSerial.m_remoteBaudRate;
        } else {
            this.com = info.m_dataSerial.m_localCom;
            this.baudRate = info.m_dataSerial.m_localBaudRate;
        }
    }

    public String getHostId() {
        return this.hostId;
    }

    public StructGuid getHostGuid() {
        // An empty hostId gives a 16-byte array, so StructGuid always gets 16 bytes. Otherwise the
        // chars turn back into bytes with the same charset initialize used.
        byte[] bytes = this.hostId.isEmpty() ? new byte[16] : this.hostId.getBytes(StandardCharsets.ISO_8859_1);
        return new StructGuid(bytes);
    }

    public short getPort() {
        return this.port;
    }

    public StructIpAddr getIp() {
        return this.ip.toHbtIpAddr();
    }

    public short getCom() {
        return this.com;
    }

    public int getBaudRate() {
        return this.baudRate;
    }

    public boolean isNat() {
        return this.isNat;
    }

    public StructResIp.StructHAIpAddr getNatIP() {
        return this.natIP;
    }

    public short getNatPort() {
        return this.natPort;
    }

    @Override
    public int readObject(ConfigFileInput in) throws IOException {
        this.hostId = in.readAttribute("HostId", "");
        int ret = 0;
        if (this.isSocket()) {
            this.port = in.readAttribute("Port", (short) 3000);
            // IsNat decides whether NatPort and NatIP follow. Port and NatPort both default to
            // 3000.
            this.isNat = in.readAttribute("IsNat", false);
            if (this.isNat) {
                this.natPort = in.readAttribute("NatPort", (short) 3000);
                this.natIP = new StructResIp.StructHAIpAddr();
                ret = ConfigFileStreamFactory.readConfigFileObject(in, "NatIP", this.natIP);
            }
            this.ip = new StructResIp.StructHAIpAddr();
            // ret ends up as the IP section's result, because this call replaces the NatIP result.
            ret = ConfigFileStreamFactory.readConfigFileObject(in, "IP", this.ip);
        } else {
            this.com = in.readAttribute("Com", (short) 0);
            // readObject and writeObject use the same "BaundRate" key, so values round-trip; the
            // default is 4800.
            this.baudRate = in.readAttribute("BaundRate", 4800);
        }
        return ret;
    }

    @Override
    public void writeObject(ConfigFileOutput out) throws IOException {
        out.writeAttribute("HostId", this.hostId);
        if (this.isSocket()) {
            out.writeAttribute("Port", this.port);
            out.writeAttribute("IsNat", this.isNat);
            // NAT fields are written only when isNat is set, which matches the branch in
            // readObject.
            if (this.isNat) {
                out.writeAttribute("NatPort", this.natPort);
                ConfigFileStreamFactory.writeConfigFileObject(out, "NatIP", this.natIP);
            }
            ConfigFileStreamFactory.writeConfigFileObject(out, "IP", this.ip);
        } else {
            out.writeAttribute("Com", this.com);
            out.writeAttribute("BaundRate", this.baudRate);
        }
    }

    private boolean isSocket() {
        // A type of 1 means a socket heartbeat, and any other value means serial.
        return this.type == 1;
    }
}
