/*
 * Empty package-private class; it declares no fields or methods.
 */
package com.cydavo.ttcom.view.activity;

class ActivityMarker {
}
