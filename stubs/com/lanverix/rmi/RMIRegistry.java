package com.lanverix.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 * Stand-in for the maker's RMI module: a java.rmi registry on port 1099 of this machine, where
 * bindMe(id, obj) binds obj under the name "RMIService" + id.
 */
public final class RMIRegistry {

	private final Registry registry;

	public RMIRegistry() throws RemoteException {
		registry = LocateRegistry.createRegistry(1099);
	}

	public void bindMe(int id, Remote obj) throws RemoteException {
		registry.rebind("RMIService" + id, obj);
	}
}
