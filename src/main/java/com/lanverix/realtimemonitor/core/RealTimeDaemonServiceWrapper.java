/*
 * Runs the daemon under the Tanuki Java Service Wrapper, which calls start, stop and controlEvent;
 * main hands control to WrapperManager.
 */
package com.lanverix.realtimemonitor.core;

import org.tanukisoftware.wrapper.WrapperListener;
import org.tanukisoftware.wrapper.WrapperManager;

public class RealTimeDaemonServiceWrapper implements WrapperListener {
  private RealTimeDaemon daemon = null;

  /**
   * A repeated start stops the running daemon and starts it again; returning null tells the
   * wrapper that startup succeeded.
   */
  public Integer start(String[] args) {
    if (daemon == null) {    
        daemon = new RealTimeDaemon();
      } else
      {
        daemon.stop();
      }
    
      daemon.start();    
    
    return null;
  }

  public int stop(int exitCode) {

    if(daemon != null) {
      daemon.stop();
      daemon = null;
    }

    System.gc();

    return exitCode;
  }

  public void controlEvent(int event) {
    // Ctrl-C becomes an orderly wrapper stop with exit code 0.
    if (event == WrapperManager.WRAPPER_CTRL_C_EVENT) {
      WrapperManager.stop(0);
    }
  }
  
  public static void main(String[] args) {
    WrapperManager.start(new RealTimeDaemonServiceWrapper(), args);
  }
}
