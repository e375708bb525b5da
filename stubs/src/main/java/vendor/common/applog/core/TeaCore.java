// Stand-in for the byte-dance app-log core: the singleton its parts are wired into, and the
// callback of its worker thread's handler, which counts the messages it handles.
package vendor.common.applog.core;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import vendor.common.applog.sink.EventSink;
import vendor.common.applog.store.ConfigStore;
import vendor.common.applog.store.DeviceStore;

public final class TeaCore implements Handler.Callback {
    private static final TeaCore INSTANCE = new TeaCore();

    public volatile Application application;
    public volatile EventSink eventSink;
    public volatile ConfigStore configStore;
    public volatile DeviceStore deviceStore;
    public volatile EventDispatcher dispatcher;
    public volatile Handler handler;
    /** Messages handled so far. */
    public volatile int handledCount;

    private TeaCore() {
    }

    public static TeaCore getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean handleMessage(Message msg) {
        handledCount++;
        return true;
    }
}
