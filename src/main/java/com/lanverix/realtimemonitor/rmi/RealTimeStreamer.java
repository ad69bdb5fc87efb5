/*
 * Remote object that lets RMI clients pause and resume the real-time monitor, with each call
 * delegating to the singleton held in a static field.
 */
package com.lanverix.realtimemonitor.rmi;

import com.lanverix.realtimemonitor.core.RealTimeMonitor;
import com.lanverix.rmi.interfaces.RealTimeMonitorInterface;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public final class RealTimeStreamer extends UnicastRemoteObject implements RealTimeMonitorInterface {

    /**
     * Fetched once at class load, so every exported instance drives the same monitor.
     */
    private static RealTimeMonitor monitor = RealTimeMonitor.getInstance();

    /**
     * Constructor
     *
     * @throws RemoteException
     */
    public RealTimeStreamer() throws RemoteException {
    }

    @Override
    public void pauseMonitor() throws RemoteException {
        monitor.pause();
    }

    @Override
    public void resumeMonitor() throws RemoteException {
        // Resuming is done by resetting the monitor's processor.
        monitor.resetProcessor();
    }

    @Override
    public void reloadAllDevices() throws RemoteException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
