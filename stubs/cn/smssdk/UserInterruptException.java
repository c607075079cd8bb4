// Stand-in for Mob's cn.smssdk.UserInterruptException (not served here): a request the user broke off.
package cn.smssdk;

public class UserInterruptException extends Exception {
}
