package com.lanverix.rmi.interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Stand-in for the maker's RMI module: the remote interface of the real-time monitor.
 */
public interface RealTimeMonitorInterface extends Remote {

	void pauseMonitor() throws RemoteException;

	void resumeMonitor() throws RemoteException;

	void reloadAllDevices() throws RemoteException;
}
