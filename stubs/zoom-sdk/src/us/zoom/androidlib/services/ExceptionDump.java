/* Stand-in for the meeting SDK's crash-report service type. */
package us.zoom.androidlib.services;

public interface ExceptionDump {
    void dumpException(Thread thread, Throwable throwable, String where);
}
