/*
 * Declares no methods; implementing it only marks a type.
 */
package com.cydavo.smart.widget;

public interface Marker {
}
