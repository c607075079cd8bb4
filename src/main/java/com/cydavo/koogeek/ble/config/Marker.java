/*
 * Empty package-private class with no fields or methods.
 */
package com.cydavo.koogeek.ble.config;

class Marker {

}
