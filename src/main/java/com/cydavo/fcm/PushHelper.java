/*
 * A package-private class with no fields or methods.
 */
package com.cydavo.fcm;

class PushHelper {
}
