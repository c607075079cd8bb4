/*
 * A public interface with no methods; AuthManager keeps a field of this type.
 */
package com.cydavo.login;

public interface TokenListener {
}
