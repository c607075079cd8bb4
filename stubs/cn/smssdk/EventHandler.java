// Stand-in for Mob's cn.smssdk.EventHandler (not served here): hears the outcome of SMSSDK calls.
package cn.smssdk;

public class EventHandler {
    /**
     * event is SMSSDK.EVENT_*, result SMSSDK.RESULT_COMPLETE or RESULT_ERROR; on an error data is a Throwable
     * whose message is JSON with "status" and "detail".
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
