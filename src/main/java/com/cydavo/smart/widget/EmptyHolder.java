/*
 * A class with no members, so its instances carry no state.
 */
package com.cydavo.smart.widget;

class EmptyHolder
{
}
