// Stand-in for the Kuaishou Turbo SDK's OAIDProxy: the app's source of the device OAID.
package com.kwai.monitor.log;

public interface OAIDProxy {
    String getOAID();
}
